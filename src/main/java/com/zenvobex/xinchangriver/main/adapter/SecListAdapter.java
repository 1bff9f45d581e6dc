/*
 * Lists one row per area name under sticky headers; each row holds a GridView of the MapSiteItem
 * entries whose area name equals that row's name. Headers group rows by the first character of the
 * area name and show the name with its site count, found by scanning every site. getView builds a
 * fresh SectionListAdapter for each row it shows and fills it by the same linear scan. The
 * SectionIndexer methods map between sections and positions through mSectionIndices.
 */
package com.zenvobex.xinchangriver.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.common.view.stickylistheaders.StickyListHeadersAdapter;
import com.zenvobex.xinchangriver.section.adapter.SectionListAdapter;
import com.zenvobex.xinchangriver.section.modle.MapSiteItem;

import java.util.ArrayList;
import java.util.List;

public class SecListAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    /**
     * All sites across all areas; each row and each header filters this list by area name, so
     * every bind costs one full pass over it.
     */
    private List<MapSiteItem> mapSiteItems;
    private List<String> areaNames;
    private Context mContext;
    private int[] mSectionIndices;
    private String category, source;


    public SecListAdapter(Context context, List<String> sites, List<MapSiteItem> mapSiteItemList, String tag) {
        mContext = context;
        areaNames = sites;
        mapSiteItems = mapSiteItemList;
        source = tag;
    }


    @Override
    public int getCount() {
        return areaNames.size();
    }

    @Override
    public Object getItem(int i) {
        return areaNames.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public long getHeaderId(int i) {
        // Rows whose names start with the same character share a header whose id is that
        // character's code; an empty area name would throw here.
        return areaNames.get(i).subSequence(0, 1).charAt(0);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.header, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // Counts the sites matching this row's area by exact equals, so the number shown equals
        // the size of that row's grid.
        int sizez = 0;
        for (int i = 0; i < mapSiteItems.size(); i++) {
            if (mapSiteItems.get(i).getAreaName().equals(areaNames.get(position))) {
                sizez++;
            }
        }
        holder.text.setText(areaNames.get(position) + "(" + sizez + ")");
        return convertView;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_list, viewGroup, false);
            viewHolder.gridView = (GridView) view.findViewById(R.id.item_ist);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        ArrayList<MapSiteItem> sites = new ArrayList<>();
        if (source.equals("国考")) {
            category = "country";
        } else if (source.equals("市考")) {
            category = "city";
        }
        // A new grid adapter is made on every call, so a recycled row never keeps a previous
        // area's adapter.
        SectionListAdapter adapter = new SectionListAdapter(mContext, sites);
        adapter.initImageMap();
        sites.clear();
        // Gathers the sites whose area name equals this row's, keeping their order from
        // mapSiteItems.
        for (int j = 0; j < mapSiteItems.size(); j++) {
            if (mapSiteItems.get(j).getAreaName().equals(areaNames.get(i))) {
                sites.add(mapSiteItems.get(j));
            }
        }
        viewHolder.gridView.setAdapter(adapter);
        return view;
    }

    class HeaderViewHolder {
        TextView text;
    }

    class ViewHolder {
        GridView gridView;
    }

    @Override
    public Object[] getSections() {
        // No section labels are offered to the list.
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int section) {
        // With no sections, every lookup goes to the first position.
        if (mSectionIndices.length == 0) {
            return 0;
        }
        // Out-of-range sections are clamped: with three sections, a request for section 5 returns
        // the start of section 2.
        if (section >= mSectionIndices.length) {
            section = mSectionIndices.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return mSectionIndices[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the last section whose start is at or before the position: with starts {0, 3,
        // 7}, position 5 first meets 7 at index 2 and returns 1, and position 9 falls through to
        // return 2.
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
    }
}
