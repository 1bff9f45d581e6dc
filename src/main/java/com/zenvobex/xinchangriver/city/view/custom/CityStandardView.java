/*
 * Draws a district compliance chart header with a centered title, a three-entry colored legend,
 * and a horizontal axis with nine tick labels scaled to a maximum value. It then places its first
 * child, a scroll view, below the axis line. Vertical positions are fixed in the constructor from
 * screen density. Width-dependent positions and tick labels are computed lazily on the first
 * onDraw after construction, or after setMaxValue resets mHeight to zero. onTouchEvent claims
 * every touch that reaches this view.
 */
package com.zenvobex.xinchangriver.city.view.custom;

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
import com.zenvobex.xinchangriver.common.view.NoPullDownDragScrollView;

public class CityStandardView extends LinearLayout {

    private int mWidth, mHeight;

    private int mTextColor;

    private int mLineColor;

    /**
     * Pixels per unit of value along the axis, computed as mXLineLength / mMaxX with integer
     * division; it is left unchanged while mMaxX is 0.
     */
    public int grade;

    /**
     * Left x of the axis, given as 90 in dp; the constructor scales it to pixels and truncates to
     * int, so density 2.75 gives 247.
     */
    public int mXLineX = 90;

    /**
     * Y of the axis line, also used as the top edge of the child scroll view; the constructor
     * overwrites this initial value.
     */
    public int mXLineDrawY = 200;

    private int mXLineLength;

    /**
     * 屏幕密度
     */
    private float mDensity;

    /**
     * 文字间距
     */
    private float mTextSpace;

    private String mTitle = "各区达标情况统计";

    private float mTitleTopPadding = 10;

    private float mMsgTopPadding = 25;

    private int mTitleTextSize;

    private int mMsgTextSize;

    private int[] mColors = {Color.parseColor("#2FDC68"), Color.parseColor("#FF3366"), Color.parseColor("#C7C7C7")};

    private String[] mMsg = {"达标", "未达标", "无数据"};

    /**
     * Legend x anchors, filled by setHeightAnd; the array is sized from the three default legend
     * entries.
     */
    private int[] mMsgX = new int[mMsg.length];

    private String[] grades;
    private int[] mGradesX;

    /**
     * Vertical center of the legend row, shared by drawMsg and, as the base for tick labels, by
     * drawXLine.
     */
    float y;

    private int[] value;
    /**
     * Maximum value on the axis; initValue rounds it up in place to a multiple of 8.
     */
    private int mMaxX;

    private NoPullDownDragScrollView dragScrollView;


    public CityStandardView(Context context) {
        super(context);
    }

    public CityStandardView(Context context, AttributeSet attrs) {
        super(context, attrs);


        // Attributes are read by index from the CountryView styleable: 0 is the text color, 1 is
        // the line color, and 2 is one dimension used for both text sizes. Each falls back to
        // white or a font-scaled default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountryView);
        mTextColor = a.getColor(0, 0xffffffff);
        mLineColor = a.getColor(1, 0xffffffff);

        float fontScale = getResources().getDisplayMetrics().scaledDensity;
        mTitleTextSize = a.getDimensionPixelSize(2, (int) (13 * fontScale));
        mMsgTextSize = a.getDimensionPixelSize(2, (int) (12 * fontScale));
        mDensity = getResources().getDisplayMetrics().density;
        mXLineX *= mDensity;
        mTextSpace = 4 * mDensity;
        mTitleTopPadding = 20 * mDensity;
        mMsgTopPadding = 20 * mDensity;
        // Example with density 3 and a default title size of 39: y = 60 + 39 + 60 = 159, and the
        // axis goes at 159 + 120 + 5 = 284.
        y = mTitleTopPadding + mTitleTextSize + mMsgTopPadding;
        mXLineDrawY = (int) ((y) + mMsgTopPadding * 2 + 5);


        a.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.i("999999","parent-----------onLayout");

        // Only child 0 is positioned, and it must be a NoPullDownDragScrollView or the cast
        // throws.
        dragScrollView = (NoPullDownDragScrollView) this.getChildAt(0);
        if (dragScrollView.getVisibility() != View.GONE) {
            int childWidth = dragScrollView.getMeasuredWidth();
            int childHeight = dragScrollView.getMeasuredHeight();

            //下部分
            dragScrollView.layout(0, mXLineDrawY, childWidth, childHeight);
        }


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims each touch that reaches this view, so it is not passed up to the
        // parents.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.i("999999","parent-----------onDraw");
        super.onDraw(canvas);
        // Width-dependent values are computed on the first draw after construction or setMaxValue;
        // drawXLine depends on the grades arrays that initValue builds.
        if (mHeight == 0) {
            setHeightAnd();
        }
        drawTitle(canvas);
        drawMsg(canvas);
        drawXLine(canvas);
    }

    private void setHeightAnd() {
        mHeight = getHeight();
        mWidth = getWidth();
        int v = mWidth / 2;
        mMsgX[0] = v;
        mMsgX[1] = v * 2;
        mMsgX[2] = v * 3;
        // initValue must run first because it rounds mMaxX, and grade uses the rounded value. With
        // width 1080 and mXLineX 270 the length is 760; a max of 13 rounds to 16, so grade is 760
        // / 16 = 47.
        initValue();
        mXLineLength = mWidth - mXLineX - 50;
        if (mMaxX > 0) {
            grade = mXLineLength / mMaxX;
        }

    }

    private void initValue() {
        // Round the maximum up to a multiple of 8 so the axis has 8 even steps
        while (true) {
            if (mMaxX % 8 != 0) {
                mMaxX++;
            } else {
                break;
            }
        }
        // A max of 13 gives step 2 and labels 0, 2, up to 16. A max of 0 stays 0, so every label
        // is blank. A negative max counts up to 0.
        int num = mMaxX / 8;
        grades = new String[8 + 1];
        mGradesX = new int[8 + 1];
        if (num == 0) {
            for (int i = 0; i < grades.length; i++) {
                grades[i] = "";
            }
        } else {
            // Tick spacing: with width 1080 and mXLineX 270, (1080 - 270 - 50) / 8 = 95, so ticks
            // sit at 270, 365, up to 1030.
            int lenght = (mWidth - mXLineX - 50) / 8;
            for (int i = 0; i <= 8; i++) {
                grades[i] = i * num + "";
                mGradesX[i] = mXLineX + i * lenght;
            }
        }
    }

    private void drawTitle(Canvas canvas) {
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(mTitleTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);

        // The baseline sits mTextSpace below the top padding, and the title is centered
        // horizontally.
        canvas.drawText(mTitle, (mWidth) / 2, mTitleTopPadding + mTextSpace, mPaint);
    }

    private void drawMsg(Canvas canvas) {
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);

        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(mTextColor);
        p.setTextSize(mMsgTextSize);

        float rect_width = 11 * mDensity;
        float rect_height = 7 * mDensity;
        for (int i = 0; i < mMsg.length; i++) {
            float width = p.measureText(mMsg[i]);

            // Each swatch's left edge is half of its anchor minus the label width and spacing.
            // With width 1080 the anchors are 540, 1080 and 1620, so a 72 px label with 12 px
            // spacing puts the first swatch at (540 - 84) / 2 = 228. The label follows the swatch,
            // with its baseline a third of the swatch height below the row center.
            RectF rectF = new RectF((mMsgX[i] - width - mTextSpace) / 2, y - rect_height / 2, ((mMsgX[i] - width - mTextSpace) / 2) + rect_width, (y + rect_height / 2));
            mPaint.setColor(mColors[i]);
            canvas.drawRoundRect(rectF, 6, 6, mPaint);
            canvas.drawText(mMsg[i], rectF.right + mTextSpace, (y + rect_height / 3), p);
        }
    }

    private void drawXLine(Canvas canvas) {
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(mMsgTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < grades.length; i++) {
            // Tick labels sit at y + 2 * mMsgTopPadding, which is 5 px above the axis line at
            // mXLineDrawY.
            canvas.drawText(grades[i], mGradesX[i], (y + mMsgTopPadding * 2), mPaint);
        }
        canvas.drawLine(mXLineX, mXLineDrawY, mWidth - 55, mXLineDrawY, mPaint);
    }


    public void setTitle(String str) {
        this.mTitle = str;
    }

    public void setMsg(String[] msg) {
        this.mMsg = msg;
    }

    private void setGrades(String[] grades) {
        this.grades = grades;
    }

    /**
     * Resetting mHeight makes the next onDraw recompute the tick labels and grade from the new
     * maximum.
     */
    public void setMaxValue(int max) {
        mHeight = 0;
        this.mMaxX = max;
        invalidate();
    }

}
