/*
 * Shows each ItemDto's name as one centred line of white 12sp text. getView builds a horizontal
 * LinearLayout with a single TextView only when no recycled view is given, and stores the layout
 * as its own tag. On every call it takes child 0 of that layout and writes the name for the
 * position.
 */
package com.zenvobex.xinchangriver.section.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvobex.xinchangriver.section.modle.ItemDto;

import java.util.ArrayList;

public class ItemAdapter extends BaseAdapter{
    private ArrayList<ItemDto> mList;
    private Context mContext;
    public ItemAdapter(Context context,ArrayList<ItemDto> mList){
        this.mContext = context;
        this.mList = mList;
    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        LinearLayout ll;
        if (convertView == null) {
            ll = new LinearLayout(mContext);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setGravity(Gravity.CENTER);

                // The cell is a fixed 110 pixels high and as wide as its text.
                LinearLayout.LayoutParams sp_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 110);

                TextView text = new TextView(mContext);
                text.setTextColor(0xffffffff);
                text.setGravity(Gravity.CENTER);
                text.setMaxLines(2);
                // setSingleLine runs after setMaxLines, so the text is held to one line and a long
                // name ends in an ellipsis.
                text.setSingleLine(true);
                text.setEllipsize(TextUtils.TruncateAt.END);
                text.setPadding(8, 30, 8, 30);
                text.setTextSize(12);
                ll.addView(text, sp_params);

            //将创建的View保存在tag中，复用的时候不用重新创建View
            convertView = ll;
            convertView.setTag(ll);
        } else {
            ll = (LinearLayout) convertView.getTag();
        }

            // Child 0 is the only child: the TextView added when the row was built.
            TextView text = (TextView) ll.getChildAt(0);
            text.setText(mList.get(position).getItemName());
        return convertView;
    }

}
