/*
 * Shows each ReportDto as one row of the platform's single-line list layout. Each row shows the
 * report's name rather than its toString text. The list is held by reference, so in-place changes
 * show up after notifyDataSetChanged.
 */
package com.zenvobex.xinchangriver.report.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 月报列表：每行显示一份月报的名称。列表由调用方原地更新后 notifyDataSetChanged。
 */
public class ReportAdapter extends ArrayAdapter<ReportDto> {

    public ReportAdapter(List<ReportDto> contents, Context context) {
        super(context, android.R.layout.simple_list_item_1, contents);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // simple_list_item_1 has a TextView as its root, so the view that super returns, new or
        // reused, can be cast directly.
        TextView name = (TextView) super.getView(position, convertView, parent);
        name.setText(getItem(position).getName());
        return name;
    }
}
