/*
 * Draws a factor's history as a line over horizontal grid rows, one row per level band in the
 * FactorData's value list. setmDatas copies the series and bands, picks the reference value and
 * the red-line indexes, finds the series maximum and maps each value to a y position. It also
 * resets mHeight so that the next onDraw re-measures. There initValue derives the row height and x
 * slots from the view size and recomputes the y positions. drawChart then paints grid lines, time
 * labels and the connecting line. Bands are counted from the bottom, in the same order as
 * AQILevelColorView's colour scale.
 */
package com.zenvobex.xinchangriver.detail.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenvobex.xinchangriver.detail.model.FactorData;
import com.zenvobex.xinchangriver.detail.model.FactorDataDto;
import com.zenvobex.xinchangriver.detail.model.YItemDto;

import java.util.ArrayList;

/**
 * 历史折线图
 */
public class AQIHistoryLineView extends View {

    private int mHeight;
    private int mWidth;
    int j = 0;
    /**
     * Y1 and Y2 are band-edge indexes counted from the bottom, set by getYDividerValue; drawXLine
     * turns the grid line at each nonzero one red, and zero means no red line.
     */
    int Y1 = 0;
    int Y2 = 0;
    private int itemNum = 6; //区间数
    /**
     * Integer pixel height of one band row. initValue sets it from the drawable height and the
     * band count, and until then it keeps its previous value (0 at first).
     */
    int itemHeight; //每个区间高度
    private int marginTop = 10; //顶部间距
    private int marginBottom = 30; //底部间距

    /**
     * Largest value in the current series, recomputed by setmDatas. getYValue reads it as this.max
     * because a local max there hides it.
     */
    private float max; //最大值
    /**
     * For limitType 0 this is the FactorData standard; otherwise it is the last band's min, where
     * getYValue starts the top row.
     */
    private float standard; //标准值
    private float standard2;
    private ArrayList<FactorDataDto> mDatas = new ArrayList<>();
    private ArrayList<YItemDto> yItemDtos = new ArrayList<>();
    private int limitType = 0; //0 有标准值  1  无标准值 大值优  2 无标准值  小值优

    private Paint linePaint; //线
    private Paint textPaint; //文字
    private Paint linePaint2; //时间趋势线

    /**
     * dateX[k + 1] is the x of data point k and dateX[0] is the left edge; valueY[i] is the y of
     * grid line i counted from the top. setmDatas nulls both when data arrives, and initValue
     * rebuilds them.
     */
    int[] dateX;
    int[] valueY;

    float yValue;
    float value;
    /**
     * yValues[n] is the pixel y of mDatas entry n, filled by getYValue.
     */
    Float[] yValues;
    float judgrValue;
    Float[] yDividerValues;

    public AQIHistoryLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AQIHistoryLineView(Context context) {
        super(context);
        init();
    }

    //数据赋值
    public void setmDatas(FactorData data) {
        max = 0;

        // Zeroing mHeight makes the next onDraw call initValue, so row height and x slots are
        // rebuilt for the new band and point counts.
        mHeight = 0;
        if (data != null) {
            yValues = null;
            yDividerValues = null;
            dateX = null;
            valueY = null;
            mDatas.clear();
            mDatas.addAll(data.getDataArr());
            yItemDtos.clear();
            yItemDtos.addAll(data.getValueArr());

            // With no bands the previous itemNum is kept.
            if (yItemDtos != null && yItemDtos.size() > 0) {
                itemNum = yItemDtos.size();
            }
            limitType = data.getLimitType();
            if (limitType == 0) { //有标准值
                standard = data.getStandard();
            } else {
                standard = Float.parseFloat(yItemDtos.get(yItemDtos.size() - 1).getMin()); //无标准值时，取最后一级的最小值
            }
            getYDividerValue();
        }
        // max is the largest parsed value; empty, "null" and dashed strings are skipped, as
        // getYValue plots them as 0. max starts at 0, so it is never negative. For example, 3.2,
        // null, 7.5 gives 7.5.
        int len = mDatas.size();
        for (int i = 0; i < len; i++) {
            String value = mDatas.get(i).getValue();
            if (!TextUtils.isEmpty(value) && !"null".equals(value) && !value.contains("-")) {
                float f = Float.parseFloat(value);
                if (max < f) {
                    max = f;
                }
            }
        }
        // This first pass uses whatever itemHeight the last layout left; initValue runs getYValue
        // again once the new geometry is known.
        getYValue();
        invalidate();
    }

    private void init() {
        //自适应分辨率
        float density = getResources().getDisplayMetrics().scaledDensity; //获取屏幕密度
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#FFFFFF"));
        textPaint.setTextSize(8 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.parseColor("#FFFFFF"));
        linePaint.setStrokeWidth(1);

        linePaint2 = new Paint();
        linePaint2.setAntiAlias(true);
        linePaint2.setColor(Color.parseColor("#FFFFFF"));
        linePaint2.setStrokeWidth(5);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch this view receives is consumed without action, so it is not passed on to a
        // parent's handler.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // mHeight is 0 after construction and after each setmDatas, so geometry is computed once
        // per data set, on the first draw; later size changes are not picked up until new data
        // arrives.
        if (mHeight == 0) {
            initValue();
        }
        drawChart(canvas);
    }

    private void drawChart(Canvas canvas) {

        drawXLine(canvas);
        drawXDate(canvas);
        drawPoint(canvas);
    }


    private void initValue() {
        // With no points it returns before setting mHeight and is retried on each draw. With
        // points but no bands mHeight is already set, so it is not retried until setmDatas resets
        // it.
        if (mDatas.size() == 0) {
            return;
        }
        mWidth = getWidth();
        mHeight = getHeight();

        int num = yItemDtos.size();
        if (num == 0) {
            return;
        }
        // Example: a height of 400 with 6 bands gives (400 - 30 - 10) / 6 = 60 pixels per row;
        // integer division leaves any remainder as extra bottom space.
        itemHeight = (mHeight - marginBottom - marginTop) / num;


        //记录每个Y轴坐标值
        valueY = new int[num + 1];

        //记录每个X轴坐标值
        int xNum = mDatas.size();
        // The width is split into one slot more than there are points, so the first slot stays
        // empty; 6 points on 700 pixels sit at 100, 200 and so on up to 600.
        int xUnit = mWidth / (xNum + 1);
        dateX = new int[xNum + 1];
        for (int i = 0; i <= xNum; i++) {
            dateX[i] = xUnit * i;
        }

        // Grid index 0 is the top at marginTop and index num the bottom at marginTop + num *
        // itemHeight, where getYValue places zero values.
        for (int i = 0; i <= num; i++) {
            //计算Y轴值
            valueY[i] = marginTop+ itemHeight * i;
        }
        getYValue();
    }

    /**
     * 绘制X轴网格线
     */
    private void drawXLine(Canvas canvas) {
        if (valueY == null || valueY.length == 0) {
            return;
        }
        for (int i = 0; i < valueY.length; i++) {

            if (i == 0) {
                linePaint.setColor(Color.parseColor("#FFFFFF"));
            } else if ((Y1 != 0 && i == yItemDtos.size() - Y1) || (Y2 != 0 && i == yItemDtos.size() - Y2)) {
                linePaint.setColor(Color.parseColor("#FF3366"));
            } else {
                linePaint.setColor(Color.parseColor("#FFFFFF"));
            }
            canvas.drawLine(0, valueY[i], mWidth, valueY[i], linePaint);
        }
    }

    /**
     * 绘制底部时间
     */
    private void drawXDate(Canvas canvas) {
        if (dateX == null) {
            return;
        }
        int len = dateX.length;
        int j = 0;
        for (int i = 0; i < len; i++) {
            // Slot 0 is the empty left slot, so only a blank is drawn there.
            if (i == 0) {
                canvas.drawText(" ", dateX[i], mHeight, textPaint);
            } else if (len > 15) {
                if ((i - 1) % 3 == 0 && j < 15) {
                    j++;
                    // Labels sit at mHeight - 10, inside the bottom margin and below the lowest
                    // grid line.
                    canvas.drawText(mDatas.get(i - 1).getTime(), dateX[i], mHeight - marginBottom / 2 + 5, textPaint);
                }
            } else {
                canvas.drawText(mDatas.get(i - 1).getTime(), dateX[i], mHeight - marginBottom / 2 + 5, textPaint);
            }

        }
    }

    /**
     * 绘制数据点
     */
    private void drawPoint(Canvas canvas) {
        if (dateX == null || dateX.length == 0 || yValues == null || yValues.length == 0) {
            return;
        }
        // Each pass joins point i to point i + 1, so n points give n - 1 segments, and a single
        // point draws nothing.
        for (int i = 0; i < dateX.length - 2; i++) {
            canvas.drawLine(dateX[i + 1], yValues[i], dateX[i + 2], yValues[i + 1], linePaint2);
        }


    }



    private void getYValue(){


        // Without bands there is no scale to map onto, so yValues is left as it was.
        if (yItemDtos.size() == 0) {
            return;
        }
        yValues = new Float[mDatas.size()];
        yDividerValues = new Float[3];

        if(limitType==0){                    //有标准值
            for (int n = 0; n < mDatas.size(); n++) {
                // Null, empty and "null" values, and any value containing '-', are rewritten as
                // "0" in mDatas itself, so later redraws see "0".
                if(TextUtils.isEmpty(mDatas.get(n).getValue()) || "null".equals(mDatas.get(n).getValue()) || mDatas.get(n).getValue().contains("-")){
                    mDatas.get(n).setValue("0");
                }
                // Band m spans from the previous band's max (0 for the first band) up to its own
                // max and is drawn in row m counted from the bottom, as AQILevelColorView draws
                // it. The first band that holds the value places it. The last band is not scanned
                // here: values above the band below it go into the top row, which reaches up to
                // the last band's max or the series max, whichever is larger.
                for (int m = 0; m < yItemDtos.size() - 1; m++) {
                    // This local max is band m's upper bound; the series maximum is read as
                    // this.max below.
                    float max = Float.parseFloat(yItemDtos.get(m).getMax());
                    float min;
                    if(m==0){
                        min = 0;
                    }else {
                        min = Float.parseFloat(yItemDtos.get(m-1).getMax());
                    }
                    try {
                        judgrValue = Float.parseFloat(mDatas.get(n).getValue());
                        if(judgrValue ==0){
                            // Zero is plotted on the bottom line, which the colour scale labels 0.
                            yValues[n] = (float) (marginTop + itemHeight * yItemDtos.size());
                            break;
                        }else {
                            if(judgrValue<=max){
                                // Example: 6 bands, band 1 spans 10 to 20 with value 15,
                                // itemHeight 60 and marginTop 10. That gives
                                // 10 + 0.5 * 60 + 60 * 4 = 280.
                                yValues[n] = marginTop + (max - judgrValue)/(max - min) * itemHeight + itemHeight * (yItemDtos.size() - 1 - m);
                                break;
                            }else {
                                // Until a band holds the value, this result is rewritten on each
                                // pass, so the pass for the band below the last one decides it.
                                // Example: with 6 bands, band 4 max 100, last band max 150, series
                                // max 180 and value 140, top is 180 and y is 10 + (180 - 140) /
                                // (180 - 100) * 60 = 40.
                                float top = Math.max(this.max, Float.parseFloat(yItemDtos.get(yItemDtos.size() - 1).getMax()));
                                yValues[n] = marginTop +  (top -judgrValue)/(top -max) * itemHeight;
                            }
                        }

                    } catch (NumberFormatException e) {
                        // A value that is not a number is only logged, and the next band is tried
                        // with the same text.
                        e.printStackTrace();
                    }
                }
            }
        }else {                                 //大值优、小值优
            // For types 1 and 2, standard is the last band's min. Values at or above it go into
            // the top row, and lower values go into the first band whose upper min they are still
            // below.
            for (int n = 0; n < mDatas.size(); n++) {
                if(TextUtils.isEmpty(mDatas.get(n).getValue()) || "null".equals(mDatas.get(n).getValue()) || mDatas.get(n).getValue().contains("-")){
                    mDatas.get(n).setValue("0");
                }
                try {
                    value = Float.parseFloat(mDatas.get(n).getValue());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                for(int l =1;l<yItemDtos.size();l++){
                    judgrValue = Float.parseFloat(yItemDtos.get(l).getMin());
                    float min = Float.parseFloat(yItemDtos.get(l-1).getMin());
                    // Band l - 1, from its own min up to band l's min, is drawn in row l - 1
                    // counted from the bottom. Example: 6 bands with mins 0, 2, 4, 6, 7 and 8 and
                    // value 3 stop at l = 2, giving 10 + 60 * 4 + (4 - 3) / (4 - 2) * 60 = 280.
                    if(value < standard && value < judgrValue){
                        yValues[n] =marginTop + itemHeight * (yItemDtos.size()-l)+(judgrValue - value)/(judgrValue - min)*itemHeight;
                        break;
                    }else if(value >= standard){
                        // The top row runs from standard at its lower edge to the series maximum
                        // at marginTop; standard 8, max 12 and value 10 give 10 + 60 - 30 = 40.
                        yValues[n] =marginTop + ( itemHeight - itemHeight * ((value - standard)/(this.max - standard)));
                        break;
                    }
                }
            }
        }
    }

    //获取表盘上标准线的值
    private void getYDividerValue(){
        // Both indexes are cleared first, so a data set with no matching band shows no red line.
        Y1 = 0;
        Y2 = 0;
        for(int i = 0;i<yItemDtos.size();i++){
            if(limitType==0){           //有标准值
                // The first band whose level exceeds standard fixes the red line indexes, counted
                // from the bottom: its lower edge (where AQILevelColorView turns red) and its
                // upper edge.
                if(yItemDtos.get(i).getLevel()>standard){
                    Y1 = i;
                    Y2 = i+1;
                    break;
                }
            }else if(limitType==1){     //大值优
                // For types 1 and 2 only Y2 is set: the first band whose level is at least
                // standard2 for type 1, or at most standard2 for type 2.
                if(yItemDtos.get(i).getLevel()>=standard2){
                    Y2 = i;
                    break;
                }
            }else if(limitType==2){     //小值优
                if(yItemDtos.get(i).getLevel()<=standard2){
                    Y2 = i;
                    break;
                }
            }
        }
    }

}
