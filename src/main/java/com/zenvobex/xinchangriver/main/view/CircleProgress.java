/*
 * Custom view whose state is content and progress; each setter stores its value and calls
 * invalidate, and onDraw recomputes all geometry from the current size.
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
 * 圆形进度：灰色底环上从顶部顺时针画出进度弧，中间写百分比，下面写内容文字。
 */
public class CircleProgress extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();
    private String content = "";
    /**
     * 0..1
     */
    private float progress;
    protected int progressColor = Color.parseColor("#FF62BF");
    /**
     * 1 顺时针，-1 逆时针
     */
    protected int direction = 1;

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(String content) {
        this.content = content;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a 120×100 view gives size 100, stroke 8.33 and radius 41.67; the stroke is
        // centred on the circle, so its outer edge at 45.8 stays inside the half-size of 50.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = size / 2f - stroke;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0x33FFFFFF);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(progressColor);
        // Start angle -90 is the top; the sweep is direction × 360 × progress, so 0.25 draws 90°
        // clockwise, or counter-clockwise when direction is -1.
        canvas.drawArc(oval, -90, direction * 360 * progress, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 5);
        // Still drawn in progressColor with its baseline at the centre; a progress of 0.456 rounds
        // to 46%.
        canvas.drawText(Math.round(progress * 100) + "%", cx, cy, paint);
        // White is used only for the content line; the next onDraw sets the ring colour again
        // before drawing.
        paint.setColor(Color.WHITE);
        paint.setTextSize(size / 9);
        canvas.drawText(content, cx, cy + size / 6, paint);
    }
}
