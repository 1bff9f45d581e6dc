/*
 * ViewPager that neither intercepts nor consumes touch events, so swipes never change pages while
 * the child pages still receive touches.
 */
package com.zenvobex.xinchangriver.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能用手指滑动翻页的ViewPager，只能通过setCurrentItem切换页面。
 */
public class NotSlidViewPager extends ViewPager {

    public NotSlidViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // False lets the events go on to the child pages.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
