/*
 * Lets the table header and every row scroll sideways together. Each CHScrollView forwards its
 * scroll offsets to its own listeners, which move the others. A single static reference picks the
 * one view allowed to forward, so a follower moved by a listener does not forward again.
 */
package com.zenvobex.xinchangriver.section.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;

/**
 * 表头与各行共用的横向滚动条：滚动时通知监听者，让其他滚动条跟随。
 * 只有用户正在拖动的那一个（尚未触摸时为最先滚动的那一个）向外通知，
 * 跟随者自己的滚动不再回传，免得互相拉扯。
 */
public class CHScrollView extends HorizontalScrollView {

    /**
     * Shared by every instance. It points to the view whose scrolling drives the rest, or is null
     * before any touch or scroll and after that view is detached.
     */
    private static CHScrollView mTouchView;
    private ArrayList<OnScrollChangedListener> mListeners = new ArrayList<OnScrollChangedListener>();

    public CHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void AddOnScrollChangedListener(OnScrollChangedListener listener) {
        mListeners.add(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new gesture makes the touched view the driver, even if another view was driving
            // before.
            mTouchView = this;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Before any touch, such as a scroll set from code, whichever view scrolls first becomes
        // the driver.
        if (mTouchView == null) {
            mTouchView = this;
        }
        // Followers fail this check, so a move made by a listener ends here instead of bouncing
        // back to the driver.
        if (mTouchView == this) {
            for (OnScrollChangedListener listener : mListeners) {
                listener.onScrollChanged(l, t, oldl, oldt);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the reference lets the next view that scrolls take over, instead of a view that
        // is no longer on screen.
        if (mTouchView == this) {
            mTouchView = null;
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
