package com.zenvobex.xinchangriver.city.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvobex.xinchangriver.R;

//该控件用于水质概况中的 地表水断面类别变化（X轴及刻度）
public class CityChangeView extends LinearLayout {
    private float mDensity; //屏幕密度
    private String[] grades;
    private int mTextColor,mMsgTextSize; //文字颜色、字体
    private float mMsgTopPadding = 10 ;
    public int mXLineDrawY;//X轴等级文字画笔与顶部距离
    public int mXLineX = 90; //直线x坐标
    private int mHeight; //控件高度
    private int mWidth; //控件宽度
    private int[] mGradesX; //记录等级内容（坐标值）
    public int grade;
    private double mMaxX; //最大值
    private double xNum = 1;
    private int mXLineLength;
    private int xNum2;
    private View dragScrollView;
    public CityChangeView(Context context) {
        super(context);
    }

    public CityChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CountryView);
        mTextColor = array.getColor(0, Color.WHITE);
        float densityText = this.getResources().getDisplayMetrics().scaledDensity;
        mMsgTextSize = array.getDimensionPixelSize(2, (int) (12 * densityText));
        mDensity = this.getResources().getDisplayMetrics().density;
        mXLineX = (int) (mXLineX * mDensity);
        mMsgTopPadding = mMsgTopPadding * mDensity;
        // The axis line lies text size plus top padding below the top, under the tick labels. The
        // child is placed starting at this y.
        mXLineDrawY = Math.round(mMsgTopPadding+mMsgTextSize);
        array.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // At least one child is required. Only the first child is laid out, and its bottom edge is
        // set to its measured height.
        dragScrollView = getChildAt(0);
        if(dragScrollView.getVisibility()!=View.GONE){
            int childWidth = dragScrollView.getMeasuredWidth();
            int childHightH = dragScrollView.getMeasuredHeight();
            dragScrollView.layout(0,mXLineDrawY,childWidth,childHightH);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is consumed here, so none reaches the parent.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(mHeight == 0) {
            setHeightAnd();
        }
        drawXLine(canvas);
    }

    private void setHeightAnd() {
        mHeight = this.getHeight();
        mWidth = this.getWidth();
        // initValue must run first because it rounds mMaxX up before grade divides by it.
        initValue();
        // The axis length leaves 50px on the right.
        mXLineLength = mWidth - mXLineX - 50;//X轴线长度
        // grade is pixels per unit of value. A maximum ≤0.5 maps 0.5 to the full axis, a maximum
        // ≤1 maps 1, and larger maxima map the rounded mMaxX. A 770px axis with maximum 12
        // (rounded to 15) gives 51.
        if(mMaxX<=0.5) {
            grade = new Double(mXLineLength / 0.5).intValue();
        }else if(mMaxX<=1){
            grade = new Double(mXLineLength / 1).intValue();
        }else if(mMaxX>1){
            grade = new Double(mXLineLength / mMaxX).intValue();
        }
    }
    private  void initValue(){
        if(mMaxX<=0.5) {
            xNum = 5;
        }else if(mMaxX<=1){
            xNum = 5;
        }else{
            xNum = 5;
            // The value is rounded up, then raised to a multiple of 5. So 12.3 becomes 15 and 10.5
            // becomes 15.
            mMaxX= new Double(Math.ceil(mMaxX)).intValue();
            while (mMaxX%xNum!=0){
                mMaxX++;
            }
        }
        xNum2= new Double(xNum).intValue();
        grades = new String[xNum2+1];
        mGradesX = new int[xNum2+1];
        // Tick spacing uses integer division, so ticks sit at whole-pixel steps from the axis
        // start.
        int lenght = (mWidth-mXLineX-50)/xNum2;
        if(mMaxX<=0.5) {
            for (int i = 0; i<=xNum2 ; i++) {
                // Labels run from 0.0 to 0.5 in steps of 0.1.
                grades[i] = String.valueOf((0.5*i)/xNum);
                mGradesX[i] = mXLineX+lenght*i;
            }
        }else if(mMaxX<=1){
            for (int i = 0; i<=xNum2 ; i++) {
                grades[i] = String.valueOf((1*i)/xNum);
                mGradesX[i] = mXLineX+lenght*i;
            }
        }else{
            for (int i = 0; i<=xNum2 ; i++) {
                // A rounded maximum of 15 gives labels 0.0, 3.0 and so on up to 15.0.
                grades[i] = String.valueOf((mMaxX*i)/xNum2);
                mGradesX[i] = mXLineX+lenght*i;
            }
        }
    }

    private void drawMsg(Canvas canvas) {
        Paint rectPaint = new Paint();
        rectPaint.setAntiAlias(true);

        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(mTextColor);
        textPaint.setTextSize(mMsgTextSize);
        textPaint.setTextAlign(Paint.Align.LEFT);
    }
//绘制X轴及刻度
    private void drawXLine(Canvas canvas) {
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(mTextColor);
        textPaint.setTextSize(mMsgTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (grades != null) {
            for (int i = 0; i < grades.length; i++) {
                // Labels are centred on their ticks at twice the top padding.
                canvas.drawText(grades[i], mGradesX[i], mMsgTopPadding*2, textPaint);
            }
        }
        // The axis ends 55px from the right, 5px past the tick area.
        canvas.drawLine(mXLineX, mXLineDrawY, mWidth-55, mXLineDrawY, textPaint);
    }

    public void setMaxValue(double max) {
        this.mMaxX = max;
        // Resetting the height makes the next draw recompute the ticks and grade.
        mHeight = 0;
        invalidate();
    }
}
