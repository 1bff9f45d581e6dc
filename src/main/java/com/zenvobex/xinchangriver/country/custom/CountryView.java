/*
 * Chart frame that draws a three-entry color legend and a labeled grade axis above its first
 * child, which it lays out below that axis line. On its first onDraw it splits its width into six
 * equal grade steps and publishes the step width in the package field grade, which
 * CountryCountView reads to size its bars. Measurement gives children the height left below
 * mXLineDrawY. Every touch event that reaches this view is consumed.
 */
package com.zenvobex.xinchangriver.country.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvobex.xinchangriver.R;

public class CountryView extends LinearLayout {
    /**
     * Centered horizontally by drawTitle.
     */
    private String mTitle = "2016年要求达标断面水质状况";


    private int mTitleTextSize;//标题字体大小
    private float mDensity;
    private int mMsgTextSize;
    private int mHeight;
    public int mXLineX=110;
    private float mTextSpace;
    private float mTitleTopPadding=10;
    private float mMsgTopPadding=25;
    /**
     * Y of the x-axis line and the top edge of the first child: with 26 px titles and density 2 it
     * is 26 + 36 + 72 + 5 = 139.
     */
    public int mXLineDrawY;
    private String[] mMsg = new String[]{"目标(年均值)", "2015年1~7月", "2016年1~7月"};
    /**
     * Legend colors in mMsg order; pink, purple and cyan match the bars CountryCountView draws for
     * target, last and current levels.
     */
    private int[] mColors = new int[]{Color.parseColor("#FF7FCF"), Color.parseColor("#7277D6"), Color.parseColor("#00BBE4")};
    private int mWidth;
    private View dragScrollView;
    private int[] mMsgX=new int[3];
    /**
     * The empty first label sits at the axis origin, leaving six steps for the remaining grades.
     */
    private String[] grades=new String[]{"","Ⅰ","Ⅱ","Ⅲ","Ⅳ","Ⅴ","劣Ⅴ"};
    private int[] mGradesX =new int[7];
    private int mTextColor;
    private int mLineColor;
    private CountryCountView countryCountView;
    private int mXLineLength;
    /**
     * Pixels per grade step, read by CountryCountView after setHeightAnd has run.
     */
    int grade;
    float y;
    private int[] value;
    public CountryView(Context context) {
        super(context);
    }

    public CountryView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CountryView);
        mTextColor = a.getColor(1, -1);
        mLineColor = a.getColor(2, -1);
        final float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        // Title and message sizes both read styleable index 3, differing only in their defaults of
        // 13sp and 12sp.
        mTitleTextSize = a.getDimensionPixelSize(
                3, (int) (13 * scaledDensity));
        mMsgTextSize = a.getDimensionPixelSize(
                3, (int) (12 * scaledDensity));
        mDensity = getResources().getDisplayMetrics().density;
        mXLineX = (int) (mXLineX * mDensity);
        mTextSpace = 4*mDensity;
        mTitleTopPadding = 20 * mDensity;
        mMsgTopPadding = 18 * mDensity;
        // Legend row baseline: the title size plus 18dp.
        y=mTitleTextSize+mMsgTopPadding;
        mXLineDrawY=(int)(y+2*mMsgTopPadding+5);
        a.recycle();


    }
    /**
     * With an 800 px height and mXLineDrawY 139, children are measured against 661 px in the
     * incoming mode.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measures the children for the space below the x axis, where onLayout places the first child.
        measureChildren(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - mXLineDrawY), MeasureSpec.getMode(heightMeasureSpec)));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only the first child is positioned, so the layout needs at least one child.
        dragScrollView = getChildAt(0);
        // place the first child below the x axis line
        if(dragScrollView.getVisibility()!=GONE){

            int childWidth = dragScrollView.getMeasuredWidth();
            int childHeight = dragScrollView.getMeasuredHeight();
            dragScrollView.layout(0,mXLineDrawY,childWidth,mXLineDrawY+childHeight);
        }
    }

    /**
     * Returning true consumes every touch reaching this view instead of passing it to parents.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.i("999999", "parent-----------onDraw");
        super.onDraw(canvas);
        if(mHeight==0){
            setHeightAnd();
        }
        drawMsg(canvas);
        drawXLine(canvas);
    }

    /**
     * Runs once, since mHeight is never reset. For width 1080 and mXLineX 220: c = 360, legend
     * anchors are 360, 1080 and 1800. The axis length is 810, grade is 810 / 6 = 135, and ticks
     * fall at 0 to 810.
     */
    private void setHeightAnd() {
        mHeight=getHeight();
        mWidth=getWidth();
       int c = mWidth/mMsg.length;
        mMsgX[0]=c;
        mMsgX[1]=c*3;
        mMsgX[2]=c*5;
        mXLineLength=mWidth-mXLineX-50;
        grade=mXLineLength/(grades.length-1);
        mGradesX[0]=(grade*0);
        mGradesX[1]=(grade*1);
        mGradesX[2]=(grade*2);
        mGradesX[3]=(grade*3);
        mGradesX[4]=(grade*4);
        mGradesX[5]=(grade*5);
        mGradesX[6]=(grade*6);
    }

    private void drawTitle(Canvas canvas) {
        final Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(mTextColor);
        textPaint.setTextSize(mTitleTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(mTitle,mWidth/2,mTitleTopPadding+mTextSpace,textPaint);
    }

    private void drawMsg(Canvas canvas) {
        final Paint rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        final Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(mTextColor);
        textPaint.setTextSize(mMsgTextSize);
        float rectWidth = 11 * mDensity;
        float rectHeight = 7 * mDensity;
        for (int i = 0; i < mMsg.length; i++) {
            final float text_len = textPaint.measureText(mMsg[i]);
            // Swatch left edge is half of the anchor minus text width and gap: anchor 360, text
            // 160 and gap 8 give 96.
            final RectF rectF = new RectF((mMsgX[i]-text_len-mTextSpace)/2, y -rectHeight/2, (mMsgX[i]-text_len-mTextSpace)/2 + rectWidth, y +rectHeight/2);

            rectPaint.setColor(mColors[i]);
            canvas.drawRoundRect(rectF, 6, 6, rectPaint);
            canvas.drawText(mMsg[i], rectF.right + mTextSpace,
                   y +rectHeight/3, textPaint);
        }
    }
    private void drawXLine(final Canvas canvas) {
        final Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(mTextColor);
        textPaint.setTextSize(mMsgTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i=0;i<grades.length;i++){
            // Grade labels are centered 5 px right of each step position along the axis.
            canvas.drawText(grades[i],mXLineX+mGradesX[i]+5,y+2*mMsgTopPadding,textPaint);
        }
        //x轴线
        canvas.drawLine(mXLineX,mXLineDrawY,mWidth-20,mXLineDrawY,textPaint);

    }
    //设置标题
    public void setTitle(String title){
        mTitle = title;

    }
    //设置字段
    public void setMsg(String[] msg){
        // drawMsg indexes three-slot mMsgX and mColors, so msg can hold at most three entries; its
        // length also divides the width in setHeightAnd.
        mMsg = msg;
        invalidate();
    }
    //设置等级
    private void setGrades(String[] grades){
        // drawXLine indexes the seven-slot mGradesX with these labels, so at most seven entries
        // fit, and setHeightAnd divides by their count minus one.
        this.grades = grades;

    }


}
