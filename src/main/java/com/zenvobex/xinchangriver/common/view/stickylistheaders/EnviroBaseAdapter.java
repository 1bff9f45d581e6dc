/*
 * Flattens grouped string-array resources into one list for a sticky-header list: each row keeps
 * the index of its group, and that index picks both the header text and the header id, so
 * consecutive rows of one group share one header.
 */
package com.zenvobex.xinchangriver.common.view.stickylistheaders;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvobex.xinchangriver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 环境信息列表：条目来自资源 R.array.enviro_groups（每组一个字符串数组），
 * 组名 R.array.enviro_headers 作为悬停的头部。
 */
public class EnviroBaseAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private Context mContext;
    private String[] headers;
    /**
     * Parallel to groups: items.get(p) is the row text and groups.get(p) its group index, with one
     * entry in each list per row.
     */
    private List<String> items = new ArrayList<>();
    //每一条所属组的序号
    private List<Integer> groups = new ArrayList<>();

    public EnviroBaseAdapter(Context context) {
        mContext = context;
        headers = context.getResources().getStringArray(R.array.enviro_headers);
        // TypedArray of string-array resource ids; group i's title is headers[i], so
        // enviro_headers needs at least as many entries as enviro_groups.
        TypedArray groupArrays = context.getResources().obtainTypedArray(R.array.enviro_groups);
        // Example: groups of 2 and 3 strings give 5 rows and groups [0,0,1,1,1], so position 3
        // shows under headers[1].
        for (int i = 0; i < groupArrays.length(); i++) {
            for (String item : context.getResources().getStringArray(groupArrays.getResourceId(i, 0))) {
                items.add(item);
                groups.add(i);
            }
        }
        // The TypedArray must be recycled once its ids are read.
        groupArrays.recycle();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_enviro, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.enviro_item_tv)).setText(items.get(position));
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_enviro_header, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.enviro_header_tv)).setText(headers[groups.get(position)]);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The group index doubles as header id, so rows with equal ids fall under one header.
        return groups.get(position);
    }
}
