/*
 * Shows each string of the list in the platform's simple_list_item_1 row.
 */
package com.zenvobex.xinchangriver.main.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 弹出列表的适配器，每行显示一个字符串（区域名或月份）。
 */
public class AreaAdapter extends ArrayAdapter<String> {

    public AreaAdapter(Context mContext, List<String> names) {
        // ArrayAdapter keeps this list itself, so later changes to it show after
        // notifyDataSetChanged.
        super(mContext, android.R.layout.simple_list_item_1, names);
    }
}
