/*
 * Paints up to three extra strings in one fixed green onto a TextView. Each string is placed
 * relative to the view's width and height and is skipped while it is empty. The three setters only
 * store their string, and the drawing happens in onDraw. onDraw paints the extras first and then
 * lets TextView draw its own text over them, so a newly set string shows only on the next redraw.
 */
package com.zenvobex.xinchangriver.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Description: 彩色标题
 */
public class ColorTextView extends TextView {
    private int mWidth;
    private int mHeight;
    private String mStandard = "";
    private String mUnStandard = "";
    private String mNotData = "";
    private int mNumTextSize;
    private int mContentTextSize;
    private int mTextSpace;

    public ColorTextView(Context context) {
        super(context);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Sizes are in scaled pixels, so they follow the user's font scale; with a scaledDensity
        // of 3 they become 48, 36 and 6 px. Only this constructor sets them, and the one-argument
        // constructor leaves all three at zero.
        float density = getResources().getDisplayMetrics().scaledDensity;
        mNumTextSize = (int) (16 * density);
        mContentTextSize = (int) (12 * density);
        mTextSpace = (int) (2 * density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Width and height are cached at the first draw where the cached height is still zero.
        // Once it is nonzero, later size changes are not picked up.
        if (mHeight == 0) {
            mHeight = getHeight();
            mWidth = getWidth();
        }
        drawStandard(canvas);
        drawUnStandare(canvas);
        drawNotData(canvas);
        super.onDraw(canvas);
    }


    private void drawNotData(Canvas canvas) {
        if (!TextUtils.isEmpty(mNotData)) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.parseColor("#2FDC68"));
            paint.setTextSize(mNumTextSize);
            int width = (int) paint.measureText(mNotData);
            // With a width of 400, a text width of 30 and a space of 2, x = 100 - 30 - 2 = 68, so
            // the text ends just left of the quarter line. Its baseline sits two spaces below the
            // view's height.
            canvas.drawText(mNotData, mWidth / 4 - width - mTextSpace, mHeight + mTextSpace * 2, paint);
        }

    }

    private void drawUnStandare(Canvas canvas) {
        if (!TextUtils.isEmpty(mUnStandard)) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.parseColor("#2FDC68"));
            paint.setTextSize(mNumTextSize);
            int width = (int) paint.measureText(mUnStandard);
            // With the same numbers, x = 300 + 30 + 2 = 332. Here the measured width pushes the
            // text further right of the three-quarter line instead of ending at it.
            canvas.drawText(mUnStandard, mWidth * 3 / 4 + width + mTextSpace, mHeight, paint);
        }

    }

    private void drawStandard(Canvas canvas) {
        if (!TextUtils.isEmpty(mStandard)) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.parseColor("#2FDC68"));
            paint.setTextSize(mContentTextSize);
            int width = (int) paint.measureText(mStandard);
            // The baseline is at half the height, and this string uses the smaller content size
            // rather than the number size.
            canvas.drawText(mStandard, mWidth / 4 - width - mTextSpace, mHeight / 2, paint);
        }
    }


    public void setmStandard(String mStandard) {
        this.mStandard = mStandard;
    }

    public void setmUnStandard(String mUnStandard) {
        this.mUnStandard = mUnStandard;
    }

    public void setmNotData(String mNotData) {
        this.mNotData = mNotData;
    }
}
