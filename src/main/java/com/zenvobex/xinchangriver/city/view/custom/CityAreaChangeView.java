/*
 * Draws one labelled row per item as a vertical-axis chart. Each row's name sits right-aligned to
 * the left of a vertical axis, and each row's value becomes a point placed value times a
 * pixels-per-unit scale to the right of that axis. setData fills the name, value and row-position
 * arrays and clears mHeight. The next onDraw then calls setHeightAndX to lay out the row
 * boundaries and read the scale from the CityChangeView three parents up. drawLine then paints the
 * axis and labels, and drawPath joins the points with thick white segments and fills the area
 * between them and the axis with translucent white.
 */
package com.zenvobex.xinchangriver.city.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.section.modle.ItemDto;

import java.util.ArrayList;

//该控件用于水质概况中的 地表水断面类别变化（内容、换行、折线、粗线）
public class CityAreaChangeView extends View {
    private Paint paintMsg,fillPaint,linePaint;
    private float mDensity; //屏幕密度
    private String[] mContent;
    private int mTextColor; //文字颜色
    private int mMsgTextSize; //字体
    private int mHeight; //控件高度
    private int mWidth; //控件宽度
    /**
     * Holds size+1 row boundaries, so row i spans mPointY[i] to mPointY[i+1]; with 30dp rows at
     * density 2 these are 0, 60, 120 and so on.
     */
    private int[] mPointY; //每行文字的高度
    Path path ;
    /**
     * Parsed item values, never below zero; multiplied by levelLength to give pixel offsets from
     * the axis.
     */
    private float[] mPointX;
    private int mXLineX = 90; //直线x坐标
    private int mRectHeight = 15;//每个矩形的高度
    private int mPointLength;//每行的高度
    /**
     * Pixels per unit value, copied from the enclosing CityChangeView's grade.
     */
    private int levelLength; //每个等级水质的长度

    public CityAreaChangeView(Context context) {
        this(context, null);
    }

    public CityAreaChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CountryView);
        mTextColor = array.getColor(0, Color.WHITE);
        float densityText = this.getResources().getDisplayMetrics().scaledDensity;
        mMsgTextSize = array.getDimensionPixelSize(2, (int) (10 * densityText));
        mDensity = this.getResources().getDisplayMetrics().density;
        mXLineX = (int) (mXLineX*mDensity);
        mRectHeight = (int) (mRectHeight*mDensity);
        paintMsg = new Paint();
        paintMsg.setAntiAlias(true);
        paintMsg.setColor(mTextColor);
        paintMsg.setTextSize(mMsgTextSize);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.parseColor("#40ffffff"));
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.parseColor("#ffffff"));
        linePaint.setStrokeWidth(5);
        path = new Path();
        array.recycle();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mHeight == 0) {
            setHeightAndX();
        }
        drawLine(canvas);
        if(mPointY!=null&&mPointY.length>0)
            drawPath(canvas);
    }

    /**
     * Runs from onDraw while mHeight is 0; the cast requires this view to sit exactly three levels
     * below a CityChangeView.
     */
    private void setHeightAndX() {
        mWidth = this.getWidth();
        mHeight = this.getHeight();
        mPointLength = (int)(30*mDensity);//每行的高度
        if (mContent != null) {
            for (int i = 0; i <= mContent.length; i++) {
                mPointY[i] = i*mPointLength;
            }
        }
        CityChangeView cityChangeView = (CityChangeView) this.getParent().getParent().getParent();
        levelLength = cityChangeView.grade;
    }

    //画X轴表示的坐标轴和对应的内容
    private void drawLine(Canvas canvas) {
        canvas.drawLine(mXLineX, 0, mXLineX, mHeight, paintMsg);
        if (mContent != null) {
            float textWidth;
            for(int i = 0; i < mContent.length; i++) {
                canvas.drawLine(mXLineX - 5, mPointY[i], mXLineX, mPointY[i], paintMsg);
                textWidth = paintMsg.measureText(mContent[i]);
                // Baseline is the row midpoint plus half the text size, e.g. a row from 60 to 120
                // with 20px text gives baseline 100; the text ends 5dp left of the axis.
                canvas.drawText(mContent[i], mXLineX - textWidth - 5 * mDensity, (mPointY[i + 1] + mPointY[i]) / 2 + mMsgTextSize / 2, paintMsg);
            }
            canvas.drawLine(mXLineX - 5, mPointY[mContent.length], mXLineX, mPointY[mContent.length], paintMsg);
        }

    }

    private void drawPath(Canvas canvas){
        path.reset();
        // Starts on the axis at the middle of the first row so the filled shape closes against the
        // axis.
        path.moveTo(mXLineX, mPointY[0]+mPointLength/2);
        for (int i = 0; i < mContent.length; i++) {
            path.lineTo(mXLineX +  mPointX[i] * levelLength,  mPointY[i]+mPointLength/2);
            // Each point is joined to the next; the last point has no successor, so it draws no
            // segment.
            if(i != mContent.length - 1)
                canvas.drawLine(mXLineX +mPointX[i] * levelLength,mPointY[i]+mPointLength/2,mXLineX +  mPointX[i+1] * levelLength,mPointY[i+1]+mPointLength/2,linePaint);
        }
        // The last boundary minus half a row is the middle of the last row, so the path returns to
        // the axis level with the last point before the fill closes it.
        path.lineTo(mXLineX, mPointY[mPointY.length - 1]-mPointLength/2);
        canvas.drawPath(path, fillPaint);
    }



    public void setData(ArrayList<ItemDto> items) {
        fillPaint.setColor(Color.parseColor("#40ffffff"));
        linePaint.setColor(Color.parseColor("#ffffff"));
        // Zeroing mHeight makes the next onDraw rerun setHeightAndX, which fills the newly
        // allocated mPointY; otherwise every boundary would stay 0.
        mHeight = 0;
        if(items != null) {
            int size = items.size();
            mContent = new String[size];
            mPointY = new int[size+1];
            mPointX = new float[size];
            for (int i = 0; i < size; i++) {
                mContent[i] = items.get(i).getItemName();
                // Names longer than six characters keep their first six followed by "...", so
                // "ABCDEFGH" becomes "ABCDEF...".
                if(mContent[i].length() > 6)
                    mContent[i] = mContent[i].substring(0,6) + "...";
                try {
                    mPointX[i] = Float.parseFloat(items.get(i).getFactorValue());
                    // Negative values are drawn as zero; a value that fails to parse leaves the
                    // array default of 0.
                    mPointX[i] = mPointX[i]>0?mPointX[i]:0;
                }catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }else {
            // With null data no rows are left, and the fill and line are hidden by zero alpha.
            mContent = null;
            mPointY = null;
            fillPaint.setColor(Color.parseColor("#00ffffff"));
            linePaint.setColor(Color.parseColor("#00ffffff"));
        }
        invalidate();
        requestLayout();
    }


}
