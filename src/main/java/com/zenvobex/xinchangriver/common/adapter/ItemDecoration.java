/*
 * Gives every item the same pixel insets on all four sides; RecyclerView adds them around each
 * child when laying it out.
 */
package com.zenvobex.xinchangriver.common.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 给RecyclerView每一项四周留出固定间距（像素）。
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {
    private int left, top, right, bottom;

    public ItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The same offsets apply at every position, so the first and last items also get outer
        // spacing.
        outRect.set(left, top, right, bottom);
    }
}
