/*
 * ScrollView with over-scroll turned off, so dragging past either end shows no glow or stretch.
 */
package com.zenvobex.xinchangriver.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 不可下拉越界拖动的ScrollView
 */
public class NoPullDownDragScrollView extends ScrollView {

    public NoPullDownDragScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }
}
