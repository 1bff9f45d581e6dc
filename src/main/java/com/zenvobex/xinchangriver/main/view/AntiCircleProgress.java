/*
 * CircleProgress drawn counter-clockwise in green.
 */
package com.zenvobex.xinchangriver.main.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * 逆时针画进度弧的圆形进度。
 */
public class AntiCircleProgress extends CircleProgress {

    public AntiCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressColor = Color.parseColor("#2CDF7A");
        // Set after super returns, so both fields are in place before the first onDraw; -1 makes
        // the sweep negative, turning the arc counter-clockwise from the top.
        direction = -1;
    }
}
