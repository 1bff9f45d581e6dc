/*
 * Adapts a list of AreaDto into rows that each show one area name in white 12sp text, ellipsized
 * at the end. Each row is a horizontal LinearLayout built in code, holding a single TextView 110
 * px tall. The layout is stored as its own tag, so recycled rows reuse that TextView instead of
 * building a new one.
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

import com.zenvobex.xinchangriver.main.model.AreaDto;

import java.util.ArrayList;

public class CityItemAdapter extends BaseAdapter{
    private ArrayList<AreaDto> mList;
    private Context mContext;

    public CityItemAdapter(Context mContext,ArrayList<AreaDto> mList){
        this.mContext=mContext;
        this.mList=mList;
    }
    @Override
    public int getCount(){
        return mList.size();
    }

    @Override
    public Object getItem(int position){
        return mList.get(position);
    }

    @Override
    public long getItemId(int position){
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){

        LinearLayout ll;
        if(convertView==null){
            ll=new LinearLayout(mContext);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams sp_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,110);
            TextView text=new TextView(mContext);
            text.setTextColor(0xFFFFFFFF);
            text.setGravity(Gravity.CENTER);
            text.setMaxLines(2);
            text.setSingleLine(true);
            text.setEllipsize(TextUtils.TruncateAt.END);
            text.setTextSize(12);
            ll.addView(text,sp_params);
            convertView=ll;
            // The row stores itself as its tag; the recycled branch reads it back, and the text
            // view is always child 0.
            convertView.setTag(ll);
        }else{
            ll=(LinearLayout)convertView.getTag();
        }
        TextView text = (TextView) ll.getChildAt(0);
        // The list is read by reference on each bind, so its changes appear once the adapter is
        // notified.
        text.setText(mList.get(position).getAreaName());
        return convertView;
    }
}
