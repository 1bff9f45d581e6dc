/*
 * Wraps one vertical LinearLayout holding a header, a content area and a footer. It drives
 * pull-to-refresh and load-more from onTouchEvent and onScrollChanged. Pulling at the top grows
 * the header, and releasing past mHeaderHeight starts a refresh that lasts until stopRefresh.
 * Releasing after an upward drag at the bottom starts a load that lasts until stopLoadMore. So
 * does any scroll that reaches the bottom while auto load is also enabled. Both callbacks go to
 * the single IXScrollViewListener.
 */
package coms.aqi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 可下拉刷新的 ScrollView。内容由 setView 放入；在顶部下拉超过刷新头高度后松手，显示刷新中并回调
 * onRefresh，直到 stopRefresh。开启上拉加载时，在底部上拉松手（或开启自动加载时滚动到底部）回调
 * onLoadMore，直到 stopLoadMore。
 */
public class XScrollView extends ScrollView {

    /** 下拉距离与刷新头增高的比例 */
    private static final float OFFSET_RADIO = 1.8f;

    private LinearLayout mHeader;
    private ProgressBar mHeaderProgress;
    private TextView mHeaderHint;
    private LinearLayout mContentLayout;
    private TextView mFooter;

    /** 松手即刷新的刷新头高度 */
    private int mHeaderHeight;
    /**
     * -1 marks that no position of the current gesture has been recorded yet.
     */
    private float mLastY = -1;
    /**
     * Set during a gesture when the finger moves up while the content can scroll no further down.
     * It is checked on release and reset on the next down.
     */
    private boolean mPullUpAtBottom = false;

    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad = false;
    private boolean mEnableAutoLoad = false;
    /**
     * mPullRefreshing and mPullLoading block a second start until the owner calls stopRefresh or
     * stopLoadMore.
     */
    private boolean mPullRefreshing = false;
    private boolean mPullLoading = false;

    private IXScrollViewListener mListener;

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 60 dp threshold, truncated to pixels: 60 at density 1, 120 at density 2. The footer
        // uses the same height.
        mHeaderHeight = (int) (60 * getResources().getDisplayMetrics().density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        mHeader = new LinearLayout(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeaderProgress = new ProgressBar(context);
        mHeaderProgress.setVisibility(View.GONE);
        // The spinner is half the header height on each side and stays GONE until a refresh
        // starts.
        mHeader.addView(mHeaderProgress, new LinearLayout.LayoutParams(mHeaderHeight / 2, mHeaderHeight / 2));
        mHeaderHint = new TextView(context);
        mHeaderHint.setText("下拉刷新");
        mHeader.addView(mHeaderHint);
        // The header starts at height 0, so it is hidden until a pull grows it.
        layout.addView(mHeader, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        mContentLayout = new LinearLayout(context);
        mContentLayout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(mContentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setText("上拉加载更多");
        mFooter.setVisibility(View.GONE);
        // The footer stays GONE until setPullLoadEnable(true).
        layout.addView(mFooter, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderHeight));

        addView(layout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        mFooter.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setAutoLoadEnable(boolean enable) {
        mEnableAutoLoad = enable;
    }

    public void setIXScrollViewListener(IXScrollViewListener listener) {
        mListener = listener;
    }

    /** 移除当前内容 */
    public void deleteView() {
        // Clears only the content area; the header and footer stay.
        mContentLayout.removeAllViews();
    }

    /** 放入新内容 */
    public void setView(View view) {
        // Adds below any earlier content. Call deleteView first to replace it.
        mContentLayout.addView(view);
    }

    public void stopRefresh() {
        // The flag is cleared before setHeaderHeight so that setHeaderHeight treats the view as
        // idle.
        mPullRefreshing = false;
        mHeaderProgress.setVisibility(View.GONE);
        mHeaderHint.setText("下拉刷新");
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        mPullLoading = false;
        mFooter.setText("上拉加载更多");
    }

    private int getHeaderHeight() {
        return mHeader.getLayoutParams().height;
    }

    /**
     * Negative heights clamp to 0, so pushing back up past the top hides the header instead of
     * failing.
     */
    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeader.getLayoutParams();
        lp.height = height < 0 ? 0 : height;
        mHeader.setLayoutParams(lp);
        if (!mPullRefreshing) {
            // The threshold is strictly greater. With mHeaderHeight 120, a header of 120 still
            // shows the pull hint and 121 shows the release hint. While refreshing, the hint is
            // left alone.
            mHeaderHint.setText(lp.height > mHeaderHeight ? "松开刷新" : "下拉刷新");
        }
    }

    private void startRefresh() {
        // The flag is set first so that setHeaderHeight does not overwrite the hint. The header
        // then settles at exactly mHeaderHeight while the refresh runs.
        mPullRefreshing = true;
        setHeaderHeight(mHeaderHeight);
        mHeaderProgress.setVisibility(View.VISIBLE);
        mHeaderHint.setText("正在刷新...");
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        mPullLoading = true;
        mFooter.setText("正在加载...");
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Covers gestures whose ACTION_DOWN never reached this method, so the first move gives a
        // delta of 0 instead of a jump from -1.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mPullUpAtBottom = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down the screen. Raw coordinates keep the delta
                // steady while the view itself scrolls.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Only at scroll position 0. A downward move grows the header, and while the
                // header is open an upward move shrinks it, and returning true keeps the content
                // from scrolling meanwhile.
                if (mEnablePullRefresh && !mPullRefreshing && getScrollY() == 0
                        && (deltaY > 0 || getHeaderHeight() > 0)) {
                    // The header grows by finger travel divided by 1.8. A 90 px move adds 50 px,
                    // so with a 120 px threshold the finger must travel more than 216 px.
                    setHeaderHeight((int) (getHeaderHeight() + deltaY / OFFSET_RADIO));
                    return true;
                }
                // canScrollVertically(1) is false at the bottom, so an upward drag there arms
                // load-more.
                if (deltaY < 0 && !canScrollVertically(1)) {
                    mPullUpAtBottom = true;
                }
                break;
            // Up, cancel and every other non-down, non-move action end the pull here.
            default:
                mLastY = -1;
                if (mEnablePullRefresh && !mPullRefreshing && getHeaderHeight() > 0) {
                    // Past the threshold, a refresh starts and the header stays open. Otherwise
                    // the header collapses. Either way the release is consumed.
                    if (getHeaderHeight() > mHeaderHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                    return true;
                }
                // Load-more starts only after a pull that touched the header has been handled, so
                // one release never starts both.
                if (mEnablePullLoad && !mPullLoading && mPullUpAtBottom) {
                    startLoadMore();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Runs on any scroll that leaves the content at its bottom. mPullLoading stops repeats
        // until stopLoadMore, after which the next scroll at the bottom fires again.
        if (mEnablePullLoad && mEnableAutoLoad && !mPullLoading && !canScrollVertically(1)) {
            startLoadMore();
        }
    }

    /**
     * Both methods are called on the thread that delivers touches and scrolls, from inside touch
     * or scroll handling.
     */
    public interface IXScrollViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
