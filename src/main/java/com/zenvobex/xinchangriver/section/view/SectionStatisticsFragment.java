/*
 * Shows water-quality statistics as two paired lists: a vertical list of row names and a
 * horizontal list of value columns. Callers choose one of two modes: setCountrydatas builds
 * section rows from a NationalTest, and setCitydatas builds area rows from a CityTest. Each mode
 * makes its own header block visible and hides the other, puts a header row with id "0" first, and
 * then sets new adapters on both lists. An empty site or area list leaves the previous adapters
 * and data in place.
 */
package com.zenvobex.xinchangriver.section.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.base.BaseFragment;
import com.zenvobex.xinchangriver.common.adapter.CityItemAdapter;
import com.zenvobex.xinchangriver.common.adapter.CitySiteAdapter;
import com.zenvobex.xinchangriver.common.widget.WrapListView;
import com.zenvobex.xinchangriver.main.model.AreaDto;
import com.zenvobex.xinchangriver.main.model.CityTest;
import com.zenvobex.xinchangriver.main.model.CityTestDto;
import com.zenvobex.xinchangriver.section.adapter.ItemAdapter;
import com.zenvobex.xinchangriver.section.adapter.NationalSiteAdapter;
import com.zenvobex.xinchangriver.section.modle.ItemDto;
import com.zenvobex.xinchangriver.section.modle.NationalSiteDto;
import com.zenvobex.xinchangriver.section.modle.NationalTest;

import java.util.ArrayList;

/**
 * 统计图模式
 */
public class SectionStatisticsFragment extends BaseFragment {
    /**
     * Vertical list that holds the row labels, with the header row first.
     */
    private WrapListView mListViewForScrollView;
    /**
     * Horizontal list that holds the value columns for the same rows.
     */
    private WrapListView mHorizontalListView;
    /**
     * Row labels for country mode, rebuilt on each call that brings a non-empty site list.
     */
    private ArrayList<ItemDto> itemList = new ArrayList<ItemDto>();
    private NationalTest nationalTest;
    private CityTest cityTest;
    private String country;
    private String city;
    private String waterLevelStr;
    private LinearLayout city_text, country_text;
    /**
     * Row labels for city mode, built the same way as itemList.
     */
    private ArrayList<AreaDto> cityItemList=new ArrayList<>();

    @Override
    protected View initComponent(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statistics, null);
        city_text = (LinearLayout) view.findViewById(R.id.city_text);
        country_text = (LinearLayout) view.findViewById(R.id.country_text);
        mListViewForScrollView = (WrapListView) view.findViewById(R.id.listview);
        mHorizontalListView = (WrapListView) view.findViewById(R.id.hor_listview);
        return view;
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initPresenter() {

    }
    public void setCountrydatas(NationalTest nationalTest, String country) {
        this.nationalTest = nationalTest;
        this.country = country;
        // The water-level string is read before drawing, because the site adapter receives it.
        waterLevelStr = nationalTest.getWaterLevelStr();
        initListView();
    }
    private void initListView() {
        city_text.setVisibility(View.GONE);
        country_text.setVisibility(View.VISIBLE);
        if (nationalTest != null) {
            ArrayList<NationalSiteDto> nationalSiteDtoArr = nationalTest.getNationalSiteDtoArr();
                // With no sites nothing is redrawn, so the lists keep whatever they showed before.
                if (nationalSiteDtoArr.size() > 0) {
                    itemList.clear();
                    ItemDto itemDto = new ItemDto();
                    // The header row uses id "0" and the section_name string, and each site's own
                    // ItemDto follows in site order.
                    itemDto.setItemId("0");
                    itemDto.setItemName(getResources().getString(R.string.section_name));
                    itemList.add(itemDto);
                    for (int i = 0; i < nationalSiteDtoArr.size(); i++) {
                        itemList.add(nationalSiteDtoArr.get(i).getItemDto());
                    }
                    setDada(nationalSiteDtoArr);
                }

        }
    }
    public void setDada(ArrayList<NationalSiteDto> siteDtoArr) {
        ItemAdapter itemAdapter = new ItemAdapter(getActivity(), itemList);
        mListViewForScrollView.setAdapter(itemAdapter);
        NationalSiteAdapter siteAdapter = new NationalSiteAdapter(getActivity(), waterLevelStr, siteDtoArr);
        // Category and target levels are loaded into the adapter before it is set on the list.
        siteAdapter.putCategoryLevel();//设置水质类别
        siteAdapter.puttTargetLevel();
        mHorizontalListView.setAdapter(siteAdapter);

    }




    public void setCitydatas(CityTest cityTest, String city) {
        this.cityTest = cityTest;
        this.city = city;
        initView();
    }
    private void initView() {
        city_text.setVisibility(View.VISIBLE);
        country_text.setVisibility(View.GONE);
        ArrayList<CityTestDto> cityTestDtoArr = cityTest.getCityTestDtoArr();
            // With no entries nothing is redrawn; otherwise the header area with id "0" and the
            // name string comes first, then one AreaDto per city entry in order.
            if (cityTestDtoArr.size() > 0) {
                cityItemList.clear();
                AreaDto areaDto = new AreaDto();
                areaDto.setAreaId("0");
                areaDto.setAreaName(getResources().getString(R.string.name));
                cityItemList.add(areaDto);
                for (int i = 0; i < cityTestDtoArr.size(); i++) {
                    cityItemList.add(cityTestDtoArr.get(i).getAreaDto());
                }
                setCityData(cityTestDtoArr);
            }

    }
    public void setCityData(ArrayList<CityTestDto> cityTestDtoArr) {
        CityItemAdapter cityItemAdapter = new CityItemAdapter(getActivity(), cityItemList);
        mListViewForScrollView.setAdapter(cityItemAdapter);//区县相关信息

        // Six labels in a fixed order: the assessment total caption, then the getBeforeYear,
        // getLastYear, getCurrentYearNo, getCurrentYearYes and getCurrentYearNum values, passed to
        // CitySiteAdapter along with the entries.
        ArrayList item = new ArrayList<>();
        item.add(getResources().getString(R.string.assessment_total));
        item.add(cityTest.getBeforeYear());
        item.add(cityTest.getLastYear());
        item.add(cityTest.getCurrentYearNo());
        item.add(cityTest.getCurrentYearYes());
        item.add(cityTest.getCurrentYearNum());
        CitySiteAdapter siteAdapter = new CitySiteAdapter(getActivity(), item, cityTestDtoArr);
        mHorizontalListView.setAdapter(siteAdapter);

    }
}
