/*
 * Draws a horizontal stacked bar chart with one row per area. Each row has a name right-aligned
 * against a vertical axis, then a bar of three segments whose lengths are counts times a
 * pixels-per-unit scale. setData sums each area's counts into three arrays, records the row count
 * for onMeasure and clears mHeight. The next onDraw then runs setHeightAndX to set the row
 * boundaries and read the scale from the CityStandardView three parents up, before drawLine and
 * drawLoaf paint. onMeasure sizes a wrap_content height from the row count, so each row gets its
 * fixed 30dp band.
 */
package com.zenvobex.xinchangriver.city.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.main.model.CityTestDto;

import java.util.ArrayList;

//该控件用于水质概况中的 地表水断面达标状况（所有文字向右对齐）
public class CityAreaStandardView extends View {
    private Paint mStandardPaint,mUnStandardPaint,mNotDataPaint,mTextPaint;
    private float mDensity; //屏幕密度
    private String[] mContent;
    private int mTextColor; //文字颜色
    private int mLineColor; //线条颜色
    private int mMsgTextSize; //说明性文字字体
    private int mNumTextSize; //数字字体
    private float mTextSpace; //文字外的空白
    private int mHeight; //控件高度
    private int mWidth; //控件宽度
    private float mSpace; //矩形筐于文字间的空白的宽度
    /**
     * Holds size+1 row boundaries; row i lies between mPointY[i] and mPointY[i+1].
     */
    private int[] mPointY; //每行文字的高度
    private int[] mColors = {Color.parseColor("#2FDC68"),Color.parseColor("#FF3366"),Color.parseColor("#C7C7C7")};
    /**
     * Per-row totals, each the sum of the two matching CityTestDto counters.
     */
    private int[] standardNums,notStandardNums,noDataNums;
    private int mXLineX = 90; //直线x坐标
    private int mRectHeight = 15;//每个矩形的高度
    int mPointLength;//每行的高度
    /**
     * Pixels per counted item, copied from the enclosing CityStandardView's grade.
     */
    private int levelLength; //每个等级水质的长度
    private View mScrollView;
    private int mTitleTextSize;


    public CityAreaStandardView(Context context) {
        this(context, null);
    }

    public CityAreaStandardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CountryView);
        mTextColor = array.getColor(0, Color.WHITE);
        mLineColor = array.getColor(1, Color.WHITE);
        float densityText = this.getResources().getDisplayMetrics().scaledDensity;
        // Both text sizes read attribute index 2, so when it is set they are equal; only the
        // defaults differ, 12sp for labels and 10sp for numbers.
        mMsgTextSize = array.getDimensionPixelSize(2, (int) (12 * densityText));
        mNumTextSize = array.getDimensionPixelSize(2, (int) (10 * densityText));
        mDensity = this.getResources().getDisplayMetrics().density;
        mTextSpace = 4*mDensity;
        mSpace = 12*mDensity;
        mXLineX = (int) (mXLineX*mDensity);
        mRectHeight = (int) (mRectHeight*mDensity);
        mPointLength = (int)(30*mDensity);//每行的高度

        mStandardPaint = new Paint();
        mStandardPaint.setAntiAlias(true);
        mStandardPaint.setColor(Color.parseColor("#2FDC68"));
        mUnStandardPaint = new Paint();
        mUnStandardPaint.setAntiAlias(true);
        mUnStandardPaint.setColor(Color.parseColor("#FF3366"));
        mNotDataPaint = new Paint();
        mNotDataPaint.setAntiAlias(true);
        mNotDataPaint.setColor(Color.parseColor("#C7C7C7"));

        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setAntiAlias(true);
        // Centred alignment lets each number be placed at its segment's horizontal midpoint.
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(mNumTextSize);
        array.recycle();

    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mHeight == 0) {
            setHeightAndX();
        }
        drawLine(canvas);
        drawLoaf(canvas);
    }

    /**
     * Runs from onDraw while mHeight is 0; the cast requires a CityStandardView exactly three
     * parents up.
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
        CityStandardView cityStandardView = (CityStandardView) this.getParent().getParent().getParent();
        levelLength = cityStandardView.grade;
    }

    //画X轴表示的坐标轴和对应的内容
    private void drawLine(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(mTextColor);
        paint.setTextSize(mMsgTextSize);
        canvas.drawLine(mXLineX, 0, mXLineX, mHeight, paint);
        if (mContent != null) {
            float textWidth;
            for(int i = 0; i < mContent.length; i++) {
                canvas.drawLine(mXLineX - 5, mPointY[i], mXLineX, mPointY[i], paint);
                textWidth = paint.measureText(mContent[i]);
                // Text ends 5dp left of the axis, and its baseline sits half a text size below the
                // row midpoint.
                canvas.drawText(mContent[i], mXLineX - textWidth - 5 * mDensity, (mPointY[i + 1] + mPointY[i]) / 2 + mMsgTextSize / 2, paint);
            }
            canvas.drawLine(mXLineX - 5, mPointY[mContent.length], mXLineX, mPointY[mContent.length], paint);

        }
    }

    /**
     * Segments are laid end to end from the axis: notStandardNums in mUnStandardPaint, then
     * standardNums in mStandardPaint, then noDataNums in mNotDataPaint. With the axis at 180,
     * levelLength 20 and counts 2, 3 and 1, they cover 181 to 220, 220 to 280 and 280 to 300.
     */
    private void drawLoaf(Canvas canvas){
        // Only standardNums is checked; setData allocates all the per-row arrays together, so it
        // stands for all of them.
        if(standardNums != null) {
            for (int i = 0; i < mContent.length; i++) {
                // Each bar is mRectHeight tall and centred on the row midpoint, and the first
                // segment starts one pixel right of the axis line.
                canvas.drawRect(mXLineX + 1, (mPointY[i + 1] + mPointY[i]) / 2 - mRectHeight / 2, mXLineX + levelLength * notStandardNums[i], (mPointY[i + 1] + mPointY[i]) / 2 + mRectHeight / 2, mUnStandardPaint);
                // A zero count draws no label. A nonzero count is centred in its segment, e.g. 2
                // items at 20px each put the label at axis plus 20. Its baseline is (top + bottom
                // + number size - 5) / 2 in integer arithmetic.
                if (notStandardNums[i] != 0)
                    canvas.drawText(String.valueOf(notStandardNums[i]), mXLineX + levelLength * notStandardNums[i] / 2, (mPointY[i + 1] + mPointY[i] + mNumTextSize - 5) / 2, mTextPaint);
                canvas.drawRect(mXLineX + levelLength * notStandardNums[i], (mPointY[i + 1] + mPointY[i]) / 2 - mRectHeight / 2, mXLineX + levelLength * (standardNums[i]+notStandardNums[i]), (mPointY[i+1]+mPointY[i])/2+mRectHeight/2, mStandardPaint);
                if (standardNums[i] != 0)
                    canvas.drawText(String.valueOf(standardNums[i]), mXLineX + levelLength * notStandardNums[i] + levelLength * standardNums[i] / 2, (mPointY[i + 1] + mPointY[i] + mNumTextSize - 5) / 2, mTextPaint);
                canvas.drawRect(mXLineX + levelLength * (standardNums[i]+notStandardNums[i]), (mPointY[i + 1] + mPointY[i]) / 2 - mRectHeight / 2, mXLineX + levelLength * (standardNums[i] + notStandardNums[i]+noDataNums[i]), (mPointY[i + 1] + mPointY[i]) / 2 + mRectHeight / 2, mNotDataPaint);
                if (noDataNums[i] != 0)
                    canvas.drawText(String.valueOf(noDataNums[i]), mXLineX + levelLength * (standardNums[i] + notStandardNums[i]) + levelLength * noDataNums[i] / 2, (mPointY[i + 1] + mPointY[i] + mNumTextSize - 5) / 2, mTextPaint);
            }
        }
    }

    /**
     * Row count from the last non-null setData, read by onMeasure.
     */
    int size = 0;

    /**
     * Null input changes nothing, leaving the previous data and drawing in place.
     */
    public void setData(ArrayList<CityTestDto> mCityTestDtos) {
        mHeight = 0;
        if(mCityTestDtos != null) {
             size = mCityTestDtos.size();
            mContent = new String[size];
            standardNums = new int[size];
            notStandardNums = new int[size];
            noDataNums = new int[size];
            mPointY = new int[size+1];
            for (int i = 0; i < size; i++) {
                // Every entry must have a non-null getAreaDto, or this throws.
                mContent[i] = mCityTestDtos.get(i).getAreaDto().getAreaName();
                standardNums[i] = mCityTestDtos.get(i).getCurrentYesS()+mCityTestDtos.get(i).getCurrentYesG();
                notStandardNums[i] = mCityTestDtos.get(i).getCurrentNoS()+mCityTestDtos.get(i).getCurrentNoG();
                noDataNums[i] = mCityTestDtos.get(i).getNoDataNumS()+mCityTestDtos.get(i).getNoDataNumG();
            }
            invalidate();
            // requestLayout runs onMeasure again, so a wrap_content height follows the new row
            // count.
            requestLayout();
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /**设置宽高*/
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int realWidth = specSizeWidth;
        int realHeight = specSizeHeight;
        // EXACTLY and AT_MOST both take the offered width; UNSPECIFIED measures a width of 0.
        if (specModeWidth == MeasureSpec.EXACTLY || specModeWidth == MeasureSpec.AT_MOST) {
            realWidth = specSizeWidth;
        } else {
            realWidth = 0;
        }
        // wrap_content height is (row height + 2) per row. With no rows the given size is kept.
        if (specModeHeight == MeasureSpec.AT_MOST || specModeHeight == MeasureSpec.UNSPECIFIED) {
            //wrap_content
                if(size!=0)
                    realHeight = Math.round((mPointLength+2)*size);
        } else {
            realHeight = specSizeHeight;
        }
        // With 30dp rows at density 2, four rows measure (60 + 2) * 4 = 248px.
        setMeasuredDimension(realWidth,realHeight);
    }
}
