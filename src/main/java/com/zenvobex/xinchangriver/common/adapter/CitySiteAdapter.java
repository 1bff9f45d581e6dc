/*
 * Adapts per-city test counts into a table. Position 0 is a header row whose cells show the
 * entries of item, and each later position shows one CityTestDto as six G+S pairs. Rows are
 * horizontal LinearLayouts created in code, with one fixed 188 by 110 px TextView per header
 * entry. Each layout is its own tag, so recycled rows keep their cells. Data rows are offset by
 * one throughout, so the cityData index is the position minus 1.
 */
package com.zenvobex.xinchangriver.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvobex.xinchangriver.main.model.CityTestDto;

import java.util.ArrayList;

public class CitySiteAdapter extends BaseAdapter{
    private ArrayList item;
    private ArrayList<CityTestDto> cityData;
    private Context mContext;

    public CitySiteAdapter(Context mContext,ArrayList item,ArrayList<CityTestDto> cityData){
        this.mContext=mContext;
        this.item=item;
        this.cityData=cityData;
    }
    @Override
    public int getCount(){
        // First row is the header built from item
        return cityData.size()+1;
    }

    @Override
    public Object getItem(int position){
        // The header row's item is the header list; data rows are offset by one.
        return position == 0 ? item : cityData.get(position - 1);
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LinearLayout ll;
        if (convertView == null) {
            ll = new LinearLayout(mContext);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setGravity(Gravity.CENTER);
            // The column count is fixed by the size of item when a row is first created; a
            // recycled row keeps the count it was built with.
            for(int i=0;i<item.size();i++){
                LinearLayout.LayoutParams sp_params = new LinearLayout.LayoutParams(188, 110);
                TextView text = new TextView(mContext);
                text.setTextColor(0xFFFFFFFF);
                text.setGravity(Gravity.CENTER);
                text.setEllipsize(TextUtils.TruncateAt.END);
                text.setTextSize(12);
                text.setPadding(4,0,4,0);
                ll.addView(text,sp_params);
            }
            convertView = ll;
            convertView.setTag(ll);
        } else {
            ll = (LinearLayout) convertView.getTag();
        }

        // Iterating over the row's actual children keeps cell access in range even if item has
        // changed size since the row was built.
        for(int i=0;i<ll.getChildCount();i++){
            TextView text = (TextView) ll.getChildAt(i);
            if(position==0){
                // String concatenation turns any header entry, including null, into text.
                text.setText(item.get(i)+"");
            }else{
                // Cells 0 to 5 map to the access, before, last, current-no, current-yes and
                // current-num pairs. Each is written as the G value, a plus sign, then the S
                // value, so G 3 and S 2 show as 3+2.
                if(i==0){
                    text.setText(cityData.get(position - 1).getAccessG()+"+"+cityData.get(position - 1).getAccessS());
                }
                if(i==1){
                    text.setText(cityData.get(position - 1).getBeforeG()+"+"+cityData.get(position - 1).getBeforeS());
                }
                if(i==2){
                    text.setText(cityData.get(position - 1).getLastG()+"+"+cityData.get(position - 1).getLastS());
                }
                if(i==3){
                    text.setText(cityData.get(position - 1).getCurrentNoG()+"+"+cityData.get(position - 1).getCurrentNoS());
                }
                if(i==4){
                    text.setText(cityData.get(position - 1).getCurrentYesG()+"+"+cityData.get(position - 1).getCurrentYesS());
                }
                if(i==5){
                    text.setText(cityData.get(position - 1).getCurrentNumG()+"+"+cityData.get(position - 1).getCurrentNumS());
                }
            }
        }
        return convertView;
    }
}
