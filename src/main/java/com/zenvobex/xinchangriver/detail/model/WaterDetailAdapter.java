/*
 * Binds each Factor to one row of the water detail list, showing its name with unit, the current
 * value coloured by standard level, and the same-period value. getView reuses recycled rows
 * through a ViewHolder kept in the view tag. It reads from the list the activity passed in, so the
 * activity's in-place updates followed by notifyDataSetChanged reach the rows.
 */
package com.zenvobex.xinchangriver.detail.model;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.section.modle.Factor;

import java.util.ArrayList;

public class WaterDetailAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor replaces this initial list with the caller's own list reference, which is
     * what lets in-place changes show up.
     */
    private ArrayList<Factor> factorArr = new ArrayList<Factor>();

    public WaterDetailAdapter(Context context, ArrayList<Factor> factorArr) {
        this.context = context;
        this.factorArr = factorArr;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return factorArr.get(position);
    }

    @Override
    public int getCount() {
        return factorArr.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // Only a new row inflates and looks up its three TextViews; a recycled one takes them from
        // its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_water_detail, null);
            viewHolder = new ViewHolder();
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name_water_detail);
            viewHolder.tvValue = (TextView) convertView.findViewById(R.id.tv_value_water_detail);
            viewHolder.tvPeroid = (TextView) convertView.findViewById(R.id.tv_peroid_water_detail);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Name and unit are joined as name(unit); a null unit prints as the text null.
        viewHolder.tvName.setText(factorArr.get(position).getName() + "(" + factorArr.get(position).getUnit() + ")");
        // The colour is set in both branches because a recycled row keeps the colour of its
        // previous factor.
        if (factorArr.get(position).getStandardLevel() == 1) {
            viewHolder.tvValue.setTextColor(Color.GREEN);
        } else {
            viewHolder.tvValue.setTextColor(Color.WHITE);
        }
        // A null or empty value shows as --, and the same holds for the period value below.
        if (!TextUtils.isEmpty(factorArr.get(position).getValue()))
            viewHolder.tvValue.setText(factorArr.get(position).getValue());
        else
            viewHolder.tvValue.setText("--");
        if (!TextUtils.isEmpty(factorArr.get(position).getPeriodValue()))
            viewHolder.tvPeroid.setText(factorArr.get(position).getPeriodValue());
        else
            viewHolder.tvPeroid.setText("--");
        return convertView;
    }

    class ViewHolder {
        TextView tvName; // 标题
        // 参数，如：氨氮；温度
        TextView tvValue; // 当期参数值
        TextView tvPeroid; // 同期参数值

    }
}
