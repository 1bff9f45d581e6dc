/*
 * Shows a list of AreaDto as rows inflated from item_subarea, each displaying the area name. A
 * ViewHolder stored as the view's tag caches the name text view and the selection image, so
 * recycled rows skip the findViewById lookups.
 */
package com.zenvobex.xinchangriver.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.main.model.AreaDto;

import java.util.ArrayList;

public class SubAreaAdapter extends BaseAdapter{
    private Context mContext;
    private ArrayList<AreaDto> areaDtos;

    public SubAreaAdapter(Context mContext,ArrayList<AreaDto> areaDtos){
        this.mContext=mContext;
        this.areaDtos=areaDtos;
    }


    @Override
    public int getCount() {
        return areaDtos.size();
    }

    @Override
    public Object getItem(int position) {
        return areaDtos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the layout parameters on the XML root are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_subarea, null);
            holder = new ViewHolder();
            holder.subarea = (TextView) convertView.findViewById(R.id.subarea);
            holder.area_select = (ImageView) convertView.findViewById(R.id.area_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the name is bound per row; area_select is cached but not set here.
        holder.subarea.setText(areaDtos.get(position).getAreaName());

        return convertView;
    }

    class ViewHolder{
        ImageView area_select;
        TextView subarea;
    }

    /**
     * Asks the list to rebind its visible rows through getView, which reads areaDtos again.
     */
    public void changeSelected(AreaDto areaDto){
        notifyDataSetChanged();
    }
}
