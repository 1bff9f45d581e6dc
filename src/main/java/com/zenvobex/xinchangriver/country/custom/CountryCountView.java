/*
 * Draws a horizontal bar chart of water-quality grades, one 30dp row per monitoring section, next
 * to a vertical axis at mXLineX. A setter fills parallel arrays with row labels and three grade
 * levels per row. It sets mHeight to zero, so the next onDraw rebuilds the row boundaries in
 * setHeightAndX. That method also copies the pixels-per-grade width from the CountryView three
 * parents up, which must already have computed it. drawLine then renders labels and ticks, and
 * drawLoaf renders three stacked bars per row whose lengths are level times that width.
 */
package com.zenvobex.xinchangriver.country.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.country.model.NationalTestRequireDto;
import com.zenvobex.xinchangriver.section.modle.CityTestRequireDto;

import java.util.ArrayList;

public class CountryCountView extends View {
    private Paint mRectPaint;
    /**
     * Vertical gap in raw pixels between the middle bar and the bars above and below it.
     */
    int spec=7;
    private String[] mContent = new String[]{};
    private int mWidth;
    private int mTitleTextSize;
    private int mMsgTextSize;
    /**
     * X of the vertical axis, scaled by density in the constructor (220 px at density 2), the same
     * base value CountryView scales for its own axis.
     */
    private int mXLineX = 110;
    private int mXLineY = 0;
    private float mTextSpace;
    private float mDensity;
    private int mHeight;
    private int mTextColor;
    private int mLineColor;
    /**
     * Bar thickness in raw pixels, not scaled by density.
     */
    private int mRectHeight=10;
    /**
     * Pixels per grade step, copied from CountryView.grade, so a level of 3 with grade 135 gives a
     * 405 px bar.
     */
    private int levelLength;
    /**
     * Row boundary y values, one more entry than there are labels.
     */
    private int[] mPointY;
    private int[] currentLevels;
    private int[] lastLevels;
    private int[] targetLevels;
    private CountryView countryView;
    private View mScrollView;
    private float mSpace;

    public CountryCountView(Context context) {
        this(context, null);
    }

    public CountryCountView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CountryView);
        // Styleable indices 2 and 1 give text and line colors; the -1 default is opaque white as
        // an ARGB int.
        mTextColor = a.getColor(2, -1);
        mLineColor = a.getColor(1, -1);
        final float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        mMsgTextSize = a.getDimensionPixelSize(
                3, (int) (10 * scaledDensity));
        mDensity = getResources().getDisplayMetrics().density;
        mXLineX = (int) (mXLineX * mDensity);
        mTextSpace = 4*mDensity;
        mSpace =12 * mDensity;
        mRectPaint = new Paint();
        mRectPaint.setAntiAlias(true);
        a.recycle();

    }
    @Override
    protected void onDraw(Canvas canvas) {
        Log.i("999999", "child-----------onDraw");
        // Row boundaries and the per-level bar width are computed on the first draw that finds
        // mHeight still zero, and again after new data.
        if(mHeight==0){
            setHeightAndX();
        }
        drawLine(canvas);
        drawLoaf(canvas);
        super.onDraw(canvas);
    }

    /**
     * Row height is fixed at 30dp and does not depend on the view height: at density 2 with three
     * labels mPointY becomes {0, 60, 120, 180}.
     */
    private void setHeightAndX() {
        mWidth = getWidth();
        mHeight = getHeight();
        int mPointLength=(int) (30*mDensity);
        Log.i("oooooo","mPointLength----"+mPointLength);
        mPointY= new int[mContent.length+1];
        if(mContent!=null){
            for (int i=0;i<=mContent.length;i++){
                mPointY[i]=mPointLength*i;
            }
        }
        Log.i("hhhhhh","-----height2"+mHeight+"---size2"+mPointY.length+"---length2"+mPointLength);
        // the grade width is taken from the enclosing CountryView
        CountryView countryView=(CountryView)getParent().getParent().getParent();
        levelLength=countryView.grade;
    }
    private void drawLine(final Canvas canvas) {
        final Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(mTextColor);
        textPaint.setTextSize(mMsgTextSize);
        canvas.drawLine(mXLineX,0,mXLineX,mHeight,textPaint);
        if(mContent!=null){
            for (int i=0;i<mContent.length;i++){
                // Each label is right-aligned to end 5dp left of the axis, with its baseline at
                // the row center plus half the text size: row 1 at density 2 and 20 px text gets
                // baseline 90 + 10 = 100.
                canvas.drawLine(mXLineX-5,mPointY[i],mXLineX,mPointY[i],textPaint);
                float text_len = textPaint.measureText(mContent[i]);
                canvas.drawText(mContent[i],mXLineX-text_len-mDensity * 5
                        ,(mPointY[i+1]+mPointY[i])/2+mMsgTextSize/2,textPaint);

            }
            // The closing tick marks the bottom boundary of the last row.
            canvas.drawLine(mXLineX-mDensity*5,mPointY[mContent.length],mXLineX,mPointY[mContent.length],textPaint);
        }


    }

    private void drawLoaf(Canvas canvas) {
        // Each pass is gated on one array but draws from another; this pass paints lastLevels as
        // the purple middle bar, centered on the row: for a row center of 90 it spans y 85 to 95.
        if(currentLevels!=null&&currentLevels.length>0){
            mRectPaint.setColor(Color.parseColor("#7277D6"));
            for (int i=0;i<mPointY.length-1;i++){
                canvas.drawRect(mXLineX+1,(mPointY[i+1]+mPointY[i])/2-mRectHeight/2
                        ,mXLineX+levelLength*lastLevels[i],(mPointY[i+1]+mPointY[i])/2+mRectHeight/2,mRectPaint);
            }
        }
        // The pink bar above, from targetLevels, ends spec pixels above the middle bar: with
        // center 90 it spans y 68 to 78.
        if(lastLevels!=null&&lastLevels.length>0){
            mRectPaint.setColor(Color.parseColor("#FF7FCF"));
            for (int i=0;i<mPointY.length-1;i++){
                canvas.drawRect(mXLineX+1,(mPointY[i+1]+mPointY[i])/2-mRectHeight/2-mRectHeight-spec,
                        mXLineX+levelLength*targetLevels[i],
                        (mPointY[i+1]+mPointY[i])/2-mRectHeight/2-spec,mRectPaint);

            }
        }
        // The cyan bar below, from currentLevels, starts spec pixels under the middle bar: with
        // center 90 it spans y 97 to 107.
        if(targetLevels!=null&&targetLevels.length>0){
            mRectPaint.setColor(Color.parseColor("#00BBE4"));
            for (int i=0;i<mPointY.length-1;i++){
                canvas.drawRect(mXLineX + 1, (mPointY[i + 1] + mPointY[i]) / 2 + mRectHeight / 2+spec,
                        mXLineX + levelLength * currentLevels[i],
                        (mPointY[i + 1] + mPointY[i]) / 2+mRectHeight / 2 + mRectHeight+spec, mRectPaint);

            }
        }
    }
    /**
     * A null list is ignored. Labels longer than 8 chars are cut, so "ABCDEFGHIJ" becomes
     * "ABCDEFGH...". Zeroing mHeight makes the next draw recompute row boundaries for the new
     * count.
     */
    public void setCountryData(ArrayList<NationalTestRequireDto> nationalTestRequireDtos){
        if(nationalTestRequireDtos!=null){

            mHeight = 0;
            int num = nationalTestRequireDtos.size();
            mContent = new String[num];
            currentLevels = new int[num];
            lastLevels = new int[num];
            targetLevels=new int[num+1];
            for(int i=0;i<num;i++){
                mContent[i] = nationalTestRequireDtos.get(i).getRiverName()+"-"
                        +nationalTestRequireDtos.get(i).getName();
                if(mContent[i].length()>8){
                    mContent[i]=mContent[i].substring(0,8)+"...";
                }
                currentLevels[i]=nationalTestRequireDtos.get(i).getCurrentLevel();
                lastLevels[i]=nationalTestRequireDtos.get(i).getLastLevel();

                targetLevels[i]=nationalTestRequireDtos.get(i).getTargetLevel();

            }
            invalidate();
            requestLayout();
        }

    }
    /**
     * Fills the same label and level arrays from city DTOs, with the same 8-character truncation
     * and mHeight reset.
     */
    public void setCityData(ArrayList<CityTestRequireDto> cityTestRequireDto){
        if(cityTestRequireDto!=null){

            mHeight = 0;
            int num = cityTestRequireDto.size();
            mContent = new String[num];
            currentLevels = new int[num];
            lastLevels = new int[num];
            targetLevels=new int[num+1];
            for(int i=0;i<num;i++){
                mContent[i] = cityTestRequireDto.get(i).getRiverName()+"-"
                        +cityTestRequireDto.get(i).getName();
                if(mContent[i].length()>8){
                    mContent[i]=mContent[i].substring(0,8)+"...";
                }
                currentLevels[i]=cityTestRequireDto.get(i).getCurrentLevel();
                lastLevels[i]=cityTestRequireDto.get(i).getLastLevel();

                targetLevels[i]=cityTestRequireDto.get(i).getTargetLevel();

            }
        }

    }
}
