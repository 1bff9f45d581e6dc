/*
 * Paints a coloured level scale: one block per band in a 22-pixel strip at the right edge, with a
 * boundary value written to its left. The bands, standard and limitType come from the constructor,
 * and band edges are computed once from the view size on the first draw. Type 0 colours each band
 * red or green by whether its level exceeds the standard and labels each top edge with the band's
 * max. Other types take colours from a six-entry palette and label each bottom edge with the
 * band's min.
 */
package com.zenvobex.xinchangriver.detail.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.zenvobex.xinchangriver.detail.model.YItemDto;

import java.util.ArrayList;

/**
 * AQI自定义图表
 */
public class AQILevelColorView extends View {
    private int mHeight; //表盘高度
    private int mWidth; //表盘宽度
    private Paint rectPaint;//画笔
    private Paint textPaint;//画笔
    int[] yValue;
    /**
     * Strip width in pixels; labels are centred in the space to its left.
     */
    int yRoundWidth = 22;
    private int marginTop = 10; //顶部间距
    private int marginBottom = 30; //底部间距
    private float mDensity;
    /**
     * In type 0, a band whose level is strictly above this value is painted red.
     */
    private int standard; //标准线值
    private int limitType; //类型(0 有标准值、1 大值优、2 小值优)
    private ArrayList<YItemDto> yItemDtos = new ArrayList<>();
    private String[] colors = {"#1976D2", "#03A8F3", "#83C741", "#D7CA4C", "#EE8E00", "#EF2437"};

    /**
     * The band list is stored as passed, and yValue is built from it on the first draw.
     */
    public AQILevelColorView(Context context,ArrayList<YItemDto> dtos, int standad, int limitType) {
        super(context);
        yItemDtos = dtos;
        this.standard = standad;
        this.limitType = limitType;
        initPaint();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);//设置抗锯齿
        textPaint.setColor(Color.parseColor("#FFFFFF"));//设置颜色
        mDensity = getResources().getDisplayMetrics().scaledDensity; //获取屏幕密度
        textPaint.setTextSize(8 * mDensity);//设置字号
        textPaint.setTextAlign(Paint.Align.CENTER);

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);//设置抗锯齿
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // mHeight is set even when the list is empty, so positions are computed only on the first
        // draw.
        if (mHeight == 0) {
            initValue();
        }
        drawY(canvas);
    }

    private void initValue() {
        //获取宽高
        mWidth = getWidth();
        mHeight = getHeight();
        if (yItemDtos == null || yItemDtos.size() == 0) {
            return;
        }
        int num = yItemDtos.size();//y轴等分数
        int onelenth = (mHeight - marginBottom -marginTop) / num;//y轴每一等分的像素高度

        //记录每个Y轴坐标值
        yValue = new int[num + 1];
        for (int i = 0; i <= num; i++) {
            // yValue[0] is the bottom edge and yValue[num] the top, each 5 pixels lower than the
            // history chart's matching grid line. Example: a height of 400 with 6 bands gives a
            // 60-pixel step, yValue[6] = 15 and yValue[0] = 375.
            yValue[num-i] = marginTop + 5 + onelenth * i; //5 为y轴原点偏移
        }
    }

    /**
     * 绘制Y轴色块及刻度值
     * @param canvas
     */
    private void drawY(Canvas canvas) {
        if (yItemDtos == null || yItemDtos.size() == 0) {
            return;
        }
        if (limitType == 0) {
            // Walking from the top band down, band i - 1 fills the space from yValue[i] to
            // yValue[i - 1].
            for (int i = yValue.length - 1; i > 0; i--) {
                if (yItemDtos.get(i - 1).getLevel() > standard) {
                    rectPaint.setColor(Color.parseColor("#FF3366"));
                } else {
                    rectPaint.setColor(Color.parseColor("#2FDC68"));
                }
                canvas.drawRect(mWidth - yRoundWidth, yValue[i], mWidth, yValue[i - 1], rectPaint);
                // The label is centred 3 pixels left of the middle of the free space and 8 pixels
                // below the band's top edge.
                canvas.drawText(yItemDtos.get(i - 1).getMax(), (mWidth - yRoundWidth)/2 - 3, yValue[i] + 8, textPaint);
            }
            // The loop ends at i = 1, so rectPaint still holds band 0's colour and the bottom
            // block is drawn again. The 0 label marks the base, where the history chart places
            // zero values.
            canvas.drawRect(mWidth - yRoundWidth, yValue[1], mWidth, yValue[0], rectPaint);
            canvas.drawText("0", (mWidth - yRoundWidth)/2 - 3, yValue[0] + 8, textPaint);
        }else {
            // Band i fills the space from yValue[i + 1] down to yValue[i], walking from the top
            // band to the bottom, and its min labels its lower edge.
            for (int i = yValue.length - 2; i >= 0; i--) {
                    // limitType 1 (larger is better) puts colors[0] at the top band, and type 2
                    // at the bottom one.
                    if (limitType == 1) {
                        rectPaint.setColor(Color.parseColor(colors[colors.length - 1 - i]));
                    }else {
                        rectPaint.setColor(Color.parseColor(colors[i]));
                    }
                canvas.drawRect(mWidth - yRoundWidth, yValue[i+1], mWidth, yValue[i], rectPaint);
                        String strValue = "" + yItemDtos.get(i).getMin();
                        canvas.drawText(strValue, (mWidth - yRoundWidth)/2 -3, yValue[i] + 8, textPaint);
            }
        }
    }
}
