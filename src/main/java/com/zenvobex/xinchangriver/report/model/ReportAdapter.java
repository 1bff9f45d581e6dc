package com.zenvobex.xinchangriver.report.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 月报列表：每行显示一份月报的名称。列表由调用方原地更新后 notifyDataSetChanged。
 */
public class ReportAdapter extends BaseAdapter {
    private List<ReportDto> contents;
    private Context mContext;

    public ReportAdapter(List<ReportDto> contents, Context context) {
        this.contents = contents;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return contents.size();
    }

    @Override
    public Object getItem(int position) {
        return contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(android.R.id.text1);
        name.setText(contents.get(position).getName());
        return convertView;
    }
}
