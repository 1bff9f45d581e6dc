/*
 * Horizontal scroller placed inside a parent that also handles horizontal swipes. From finger down
 * to up or cancel it asks parentScrollView not to intercept, so the swipe scrolls this view and
 * does not move the parent.
 */
package coms.aqi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * 嵌在可横向滑动的父控件（如 ViewPager）中的横向滚动视图：手指按下期间父控件不拦截触摸，
 * 横向拖动由本视图处理。
 */
public class InnerHorizontalScrollView extends HorizontalScrollView {

    /**
     * Set by the owning code. While it is null, touches pass straight to the normal scrolling with
     * no parent handling.
     */
    public ViewGroup parentScrollView;

    public InnerHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (parentScrollView != null) {
            // Uses getAction without masking, so pointer-down and pointer-up events of a second
            // finger carry index bits and fall to default.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    parentScrollView.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Releasing on both up and cancel lets the parent intercept its own gestures
                    // again.
                    parentScrollView.requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
