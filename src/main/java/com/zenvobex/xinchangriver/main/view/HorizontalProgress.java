/*
 * View whose state is value, max and colour, set together by setProgress; onDraw paints a
 * translucent white pill track, then a coloured pill sized by value/max.
 */
package com.zenvobex.xinchangriver.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向进度条：底条上按 value/max 的比例画出给定颜色的进度。
 */
public class HorizontalProgress extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();
    private int value;
    private int max;
    private int color = Color.WHITE;

    public HorizontalProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int value, int max, String colorHex) {
        this.value = value;
        this.max = max;
        // Color.parseColor throws IllegalArgumentException for text it cannot read, such as a
        // value missing its '#'.
        this.color = Color.parseColor(colorHex);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height as corner radius gives fully rounded ends.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(0x33FFFFFF);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // With max 0 only the track is drawn, avoiding a division by zero.
        if (max > 0) {
            // Dividing by a float keeps fractions: width 300, value 30 and max 120 give a right
            // edge of 75.
            rect.right = getWidth() * value / (float) max;
            paint.setColor(color);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
