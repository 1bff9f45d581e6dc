/*
 * Scroller whose every scroll lasts mDuration milliseconds, whatever duration the caller asks for.
 */
package com.zenvobex.xinchangriver.common.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 固定时长的Scroller，替换ViewPager的mScroller后翻页都用mDuration毫秒。
 */
public class FixedSpeedScroller extends Scroller {
    private int mDuration = 250;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The requested duration is dropped; a request for 600 still runs 250 ms by default.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    /**
     * Affects only scrolls started after the call.
     */
    public void setmDuration(int mDuration) {
        this.mDuration = mDuration;
    }
}
