/*
 * Fills a list of map sites. Each row shows the site's name, its river and a level icon, using an
 * item_section view whose children are cached in a ViewHolder. A row is inflated once and found
 * again through its tag. getView then rewrites the name width, both texts and the icon for the
 * position. The icon's drawable id comes from imageMap, which maps levels 0 to 6.
 */
package com.zenvobex.xinchangriver.section.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.section.modle.MapSiteItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * initImageMap must be called before the first getView, because rows read imageMap.
 */
public class SectionListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<MapSiteItem> mapSiteItemArr;
    private HashMap redMap;
    private HashMap imageMap;

    public SectionListAdapter(Context mContext, ArrayList<MapSiteItem> mapSiteItemArr) {
        this.mContext = mContext;
        this.mapSiteItemArr = mapSiteItemArr;
    }

    public void initImageMap() {
        imageMap = new HashMap();
        imageMap.clear();
        imageMap.put(0, R.mipmap.no_stand);
        imageMap.put(1, R.mipmap.list_first);
        imageMap.put(2, R.mipmap.list_second);
        imageMap.put(3, R.mipmap.list_third);
        imageMap.put(4, R.mipmap.list_fourth);
        imageMap.put(5, R.mipmap.list_fifth);
        imageMap.put(6, R.mipmap.list_red_six);
    }

    @Override
    public int getCount() {
        return mapSiteItemArr.size();
    }

    @Override
    public Object getItem(int i) {
        return mapSiteItemArr.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (null == view) {
            viewHolder = new ViewHolder();
            // No parent is passed, so the item layout's root layout parameters are not applied
            // against the list.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_section, null);
            viewHolder.line = view.findViewById(R.id.line);
            viewHolder.name = (TextView) view.findViewById(R.id.section_name);
            viewHolder.rivnName = (TextView) view.findViewById(R.id.section_rivename);
            viewHolder.stendard = (ImageView) view.findViewById(R.id.section_standard);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Names over five characters get a fixed width of four ems; others take their own width.
        if (mapSiteItemArr.get(i).getName().length() > 5) {
            viewHolder.name.setEms(4);
        } else {
            // setEms fixes both the minimum and the maximum width, so both are reset here.
            // Otherwise a recycled row would keep the width of a longer name.
            viewHolder.name.setMinWidth(0);
            viewHolder.name.setMaxWidth(Integer.MAX_VALUE);
        }
        viewHolder.name.setText(mapSiteItemArr.get(i).getName());
        viewHolder.rivnName.setText(mapSiteItemArr.get(i).getRiver());
        // A level outside 0–6 returns null from the map, and unboxing that null throws a
        // NullPointerException.
        viewHolder.stendard.setImageResource((Integer) imageMap.get(mapSiteItemArr.get(i).getLevel()));


        return view;
    }

    /**
     * Holds the row's child views so that recycled rows skip findViewById.
     */
    class ViewHolder {
        ImageView stendard;
        TextView rivnName;
        TextView name;
        View line;
    }
}
