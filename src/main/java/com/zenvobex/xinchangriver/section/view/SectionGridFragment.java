/*
 * Shows monitoring sites in a grid and opens a detail screen when a site is tapped. Data comes
 * either from a caller through setData or from requestSuccess. Both take the site list out of a
 * MapGeneralInfo, build a new SectionListAdapter, call its initImageMap and install it. The click
 * listener reads the mapSiteItemArr field at tap time, so it always indexes the list behind the
 * adapter set most recently.
 */
package com.zenvobex.xinchangriver.section.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.base.BaseFragment;
import com.zenvobex.xinchangriver.detail.view.WaterDetailActivity;
import com.zenvobex.xinchangriver.section.adapter.SectionListAdapter;
import com.zenvobex.xinchangriver.section.modle.MapGeneralInfo;
import com.zenvobex.xinchangriver.section.modle.MapSiteItem;
import com.zenvobex.xinchangriver.section.presenter.SectionMapInterface;

import java.util.ArrayList;

public class SectionGridFragment extends BaseFragment implements SectionMapInterface{
    private GridView gridView;
    private ArrayList<MapSiteItem> mapSiteItemArr=new ArrayList<MapSiteItem>();
    private SectionListAdapter adapter;
    private MapGeneralInfo mapGeneralInfo;
    private String type;
    /**
     * Needs gridView, which exists only after initComponent has built the view. It also stores
     * type, which is later passed to the detail screen.
     */
    public void setData(MapGeneralInfo mapGeneralInfo,String type) {
        this.mapGeneralInfo = mapGeneralInfo;
        this.type=type;
        mapSiteItemArr=mapGeneralInfo.getMapSiteItemArr();
        adapter=new SectionListAdapter(getActivity(),mapSiteItemArr);
        adapter.initImageMap();
        gridView.setAdapter(adapter);
    }

    @Override
    protected View initComponent(LayoutInflater inflater, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_list_section,null);
        gridView=(GridView)view.findViewById(R.id.section_list);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on sites whose level is 0 do nothing. Other sites open WaterDetailActivity
                // with the type, item id, name and river under the keys "type", "itemId", "name"
                // and "riveName".
                if(mapSiteItemArr.get(position).getLevel()!=0){
                    Intent intent=new Intent(getActivity(), WaterDetailActivity.class);
                    intent.putExtra("type",type);
                    intent.putExtra("itemId",mapSiteItemArr.get(position).getItemId());
                    intent.putExtra("name",mapSiteItemArr.get(position).getName());
                    intent.putExtra("riveName",mapSiteItemArr.get(position).getRiver());
                    startActivity(intent);
                }
            }
        });
        return view;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void loadding() {
        showProgressDialog("");
    }

    @Override
    public void loaddingFinish() {
        dismissProgressDialog();
    }

    @Override
    public void requestSuccess(Object obj) {
        // Replaces the grid data the same way setData does but keeps the current type. A null
        // answer changes nothing.
        if(obj!=null){
            mapGeneralInfo=(MapGeneralInfo)obj;
            mapSiteItemArr=mapGeneralInfo.getMapSiteItemArr();
            adapter=new SectionListAdapter(getActivity(),mapSiteItemArr);
            adapter.initImageMap();
            gridView.setAdapter(adapter);
        }
    }

    @Override
    public void requestError(String str) {
        dismissProgressDialog();
    }

}
