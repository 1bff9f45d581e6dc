/*
 * Environment tab page: a titled, sticky-header expandable list backed by EnviroBaseAdapter, whose
 * group expand and collapse are animated by the inner AnimationExecutor. The executor grows or
 * shrinks a view's layout height over 200 ms between 0 and the height the view had when the
 * executor first saw it. That height is remembered in mOriginalViewHeightPool, a weak map, so
 * views that are no longer referenced elsewhere can be released.
 */
package com.zenvobex.xinchangriver.main.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.base.BaseFragment;
import com.zenvobex.xinchangriver.common.view.TitleBarView;
import com.zenvobex.xinchangriver.common.view.stickylistheaders.EnviroBaseAdapter;
import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

import java.util.WeakHashMap;

public class XcEnvironmentalFragment extends BaseFragment {

    private TitleBarView title_bv;
    private ExpandableStickyListHeadersListView mListView;
    private EnviroBaseAdapter mEnviroAdapter;
    @Override
    protected View initComponent(LayoutInflater inflater, Bundle savedInstanceState) {

        // Inflated without a parent; the view is returned for the base fragment to attach.
        View view = inflater.inflate(R.layout.fragment_environmental, null);
        title_bv= (TitleBarView) view.findViewById(R.id.title_bv);
        initTitleBar();
        mListView = (ExpandableStickyListHeadersListView)view.findViewById(R.id.expand_view_enviroment);

        // The executor is installed before the adapter, so the first expand or collapse already
        // uses it.
        mListView.setAnimExecutor(new AnimationExecutor());

        mEnviroAdapter = new EnviroBaseAdapter(getActivity());

        mListView.setAdapter(mEnviroAdapter);

        return view;
    }

    @Override
    protected void initPresenter() {

    }
    private void initTitleBar(){
        // Only the middle title text is shown on this tab.
        title_bv.setLeftHidden(true);
        title_bv.setRightHidden(true);
        title_bv.setMidderText(mContext.getString(R.string.environment));
    }

    @Override
    public void onClick(View v) {

    }
    /**
     * Here, we customize how the group view animate, applying expand/collapse
     * animation using height value
     *
     */
    class AnimationExecutor implements ExpandableStickyListHeadersListView.IAnimationExecutor {



        @Override
        public void executeAnim(final View target, final int animType) {
            // Because && binds tighter than ||, this skips only requests that would change
            // nothing: expanding a visible view or collapsing a hidden one.
            if (animType == ExpandableStickyListHeadersListView.ANIMATION_EXPAND
                    && target.getVisibility() == View.VISIBLE
                    || animType == ExpandableStickyListHeadersListView.ANIMATION_COLLAPSE
                    && target.getVisibility() != View.VISIBLE) {
                return;
            }

            // The height is recorded once per view and reused, so every run for that view ends at
            // the same height.
            if (mOriginalViewHeightPool.get(target) == null) {
                mOriginalViewHeightPool.put(target, target.getHeight());
            }
            final int viewHeight = mOriginalViewHeightPool.get(target);
            // Example: with viewHeight 120, expand animates 0 to 120 and collapse animates 120 to
            // 0.
            float animStartY = animType == ExpandableStickyListHeadersListView.ANIMATION_EXPAND ? 0f : viewHeight;
            float animEndY = animType == ExpandableStickyListHeadersListView.ANIMATION_EXPAND ? viewHeight : 0f;
            final ViewGroup.LayoutParams lp = target.getLayoutParams();
            ValueAnimator animator = ValueAnimator.ofFloat(animStartY, animEndY);
            animator.setDuration(200);
            // Made visible before starting, so a collapse can be seen shrinking and an expand
            // grows from height 0.
            target.setVisibility(View.VISIBLE);
            animator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    if (animType == ExpandableStickyListHeadersListView.ANIMATION_EXPAND) {
                        target.setVisibility(View.VISIBLE);
                    } else {
                        target.setVisibility(View.GONE);
                    }
                    // The recorded height is restored after the visibility change, so a collapsed
                    // view regains its full size the next time it is shown.
                    target.getLayoutParams().height = viewHeight;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame truncates the float to an int, for example 59.7 becomes 59, and
                    // re-lays out the view.
                    lp.height = ((Float) animation.getAnimatedValue()).intValue();
                    target.setLayoutParams(lp);
                    target.requestLayout();
                }
            });
            animator.start();
        }
    }

    /**
     * Weak keys let views that are no longer referenced elsewhere drop out of the map on their
     * own.
     */
    WeakHashMap<View, Integer> mOriginalViewHeightPool = new WeakHashMap<View, Integer>();

}
