/*
 * Grid layout manager built from span count and orientation, with reverseLayout false so items
 * fill from the start edge.
 */
package com.zenvobex.xinchangriver.common.view;

import android.support.v7.widget.GridLayoutManager;

import com.zenvobex.xinchangriver.common.adapter.ItemDecoration;

/**
 * 网格布局，spanCount列，orientation方向。
 * 分割间距由RecyclerView测量子项时按所加的ItemDecoration扣除。
 */
public class RecyclerViewGridLayoutManager extends GridLayoutManager {

    /**
     * spanCount must be at least 1; GridLayoutManager rejects smaller values.
     */
    public RecyclerViewGridLayoutManager(int spanCount, int orientation, ItemDecoration itemDecoration) {
        // GridLayoutManager does not use the context.
        super(null, spanCount, orientation, false);
    }
}
