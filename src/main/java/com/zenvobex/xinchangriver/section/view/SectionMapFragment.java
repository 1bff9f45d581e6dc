/*
 * Shows monitoring sites on a Baidu map as level-coloured markers, with a dashed county outline
 * and a popup for each site. Data arrives through setData or requestSuccess, and both go to
 * initView, which sets the release-time banner, redraws every marker through setMap and sets the
 * map listeners again. setMap clears the map, so it also starts a new district search through
 * addStroke; that search's callback recentres the map and draws the outline on top of the markers.
 * Tapping a marker builds a popup in generalInfoWindow, tapping the popup's link opens
 * WaterDetailActivity for sites that have data, and tapping the map hides the popup. The map view
 * follows the fragment's resume, pause and destroy calls.
 */
package com.zenvobex.xinchangriver.section.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.base.BaseFragment;
import com.zenvobex.xinchangriver.common.constants.Constants;
import com.zenvobex.xinchangriver.common.utils.CommonUtils;
import com.zenvobex.xinchangriver.common.utils.StringUtil;
import com.zenvobex.xinchangriver.detail.view.WaterDetailActivity;
import com.zenvobex.xinchangriver.section.modle.Factor;
import com.zenvobex.xinchangriver.section.modle.MapGeneralInfo;
import com.zenvobex.xinchangriver.section.modle.MapSiteItem;
import com.zenvobex.xinchangriver.section.presenter.SectionMapInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 地图模式
 */
public class SectionMapFragment extends BaseFragment implements SectionMapInterface {
    private MapView mapView;
    private BaiduMap baiduMap;
    private MapGeneralInfo mapGeneralInfo;
    private InfoWindow mInfoWindow;
    private BitmapDescriptor bdInfoWindow;
    private MarkerOptions overlayOptions;
    /**
     * Starting zoom level; onMapStatusChangeFinish overwrites it with the map's zoom after every
     * completed move or zoom.
     */
    private float zoom = 13.5f;


    /**
     * When true, the next completed map move triggers one delayed redraw and sets it back to
     * false; it starts out false.
     */
    private Boolean isFirst = false;
    /**
     * Vertical offset given to each new InfoWindow; it is 0 until the one-shot redraw branch sets
     * it to 10.
     */
    private int distance = 0;
    private String type;
    /**
     * Marker options for the current site list, rebuilt from scratch by every setMap call.
     */
    private ArrayList<OverlayOptions> mOverlayList = new ArrayList<>();
    private RelativeLayout rlTime;
    private TextView startTimeTv;
    /**
     * District name that addStroke searches to draw the outline.
     */
    private String areaName = "新昌县";

    @Override
    protected View initComponent(LayoutInflater inflater, Bundle savedInstanceState) {
        // The style file is applied before the layout is inflated, so the MapView is created with
        // the style already set.
        File file = new File(Constants.FILE_DIR, Constants.BAIDU_MAP_NAME);
        if (file.exists()) {
            MapView.setCustomMapStylePath(Constants.FILE_DIR + Constants.BAIDU_MAP_NAME);
        }
        View view = inflater.inflate(R.layout.section_map, null);
        mapView = (MapView) view.findViewById(R.id.section_bmapView);
        rlTime = (RelativeLayout) view.findViewById(R.id.time);
        rlTime.setVisibility(View.VISIBLE);
        rlTime = (RelativeLayout) view.findViewById(R.id.time);
        startTimeTv = (TextView) view.findViewById(R.id.start_time);
        mapView.showZoomControls(false);
        // After removeViewAt(1) the later children shift down by one, so removeViewAt(2) removes
        // the child that was originally at index 3.
        mapView.removeViewAt(1);
        mapView.removeViewAt(2);
        baiduMap = mapView.getMap();
        // The zoom is applied at once and the map then animates to the fixed starting centre;
        // setLocation recentres it later when district or marker data arrive.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(zoom).build()));
        LatLng ll = new LatLng(29.505469721191872,120.91041245292725);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(ll);
        baiduMap.animateMapStatus(mapStatusUpdate);
        return view;
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initPresenter() {

    }

    /**
     * Entry point for callers that already hold the data; type is only kept so the popup can
     * forward it to WaterDetailActivity.
     */
    public void setData(MapGeneralInfo mapGeneralInfo, String type) {
        this.mapGeneralInfo = mapGeneralInfo;
        this.type = type;
        initView(mapGeneralInfo);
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
    public void requestError(String errMsg) {

    }

    @Override
    public void requestSuccess(Object requestDatas) {
        if (requestDatas != null) {
            mapGeneralInfo = (MapGeneralInfo) requestDatas;
            initView(mapGeneralInfo);
        }
    }

    private void initView(MapGeneralInfo mapGeneralInfo) {

        // An empty or null release time hides the banner; otherwise the banner is shown with 发布
        // appended after the time.
        if (!TextUtils.isEmpty(mapGeneralInfo.getLauncherTime())) {
            if (rlTime.getVisibility() == View.GONE) {
                rlTime.setVisibility(View.VISIBLE);
            }
            startTimeTv.setText(mapGeneralInfo.getLauncherTime() + "发布");
        } else {
            rlTime.setVisibility(View.GONE);

        }

            setMap(mapGeneralInfo.getMapSiteItemArr());

        // The listeners are set again on every data update.
        initListener();
    }

    /**
     * 绘制地图
     *
     * @param maps
     */
    public void setMap(ArrayList<MapSiteItem> maps) {
        // Clearing first removes the old markers and outline; clearing the list keeps only the
        // options built in this call.
        baiduMap.clear();
        mOverlayList.clear();
        int size = maps.size();
        for (int i = 0; i < size; i++) {
            MapSiteItem model = maps.get(i);
            Bundle bundle = new Bundle();
            // The site is stored on the marker under the key "map" so generalInfoWindow can read
            // it back when the marker is tapped.
            bundle.putSerializable("map", model); //构建Marker图标

            // An empty latitude or longitude falls back to 0.0; a non-numeric string makes
            // Double.valueOf throw NumberFormatException, which stops the whole redraw.
            LatLng point = new LatLng(Double.valueOf(StringUtil.isEmpty(model.getLatitude()) ? "0.0" : model.getLatitude()), Double.valueOf(StringUtil.isEmpty(model.getLongitude()) ? "0.0" : model.getLongitude()));

            //坐标转换
            point = convertLatLng(point);

            HashMap levelIcons = new HashMap();

            putLevelIcons(maps, i, levelIcons);

            // The level picks the icon: 0 gives the no-data icon and 1 to 6 give the factor icons;
            // any other level gets null from the map, and the int cast throws NullPointerException
            // on unboxing.
            overlayOptions = new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromResource((int) levelIcons.get(model.getLevel()))).extraInfo(bundle);
            mOverlayList.add(overlayOptions);

        }
        // All markers are added in one addOverlays call, and the outline search starts afterwards
        // so its polyline is drawn on the same cleared map.
        baiduMap.clear();
        baiduMap.addOverlays(mOverlayList);
        addStroke(areaName);

    }

    /**
     * Treats the input as a GPS fix and converts it with the SDK's CoordinateConverter into the
     * coordinates the map draws in; both the marker and its popup use the converted point.
     */
    private LatLng convertLatLng(LatLng sourceLatLng){
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        // sourceLatLng待转换坐标
        converter.coord(sourceLatLng);
        return converter.convert();
    }

    DistrictSearchOption searchOption;
    PolylineOptions polylineOptions;
    LatLng districtP;
    DistrictSearch search;

    private void addStroke(String name) {
        searchOption = new DistrictSearchOption();
        // With the default areaName, the district name and the fixed city name are both 新昌县.
        searchOption = searchOption.districtName(name).cityName("新昌县");
        // Only the latest search is kept; the one before is released with its listener.
        if (search != null) search.destroy();
        search = DistrictSearch.newInstance();
        search.searchDistrict(searchOption);
        search.setOnDistrictSearchListener(new OnGetDistricSearchResultListener() {
            @Override
            public void onGetDistrictResult(DistrictResult districtResult) {
                // The callback runs whenever the search answers, and it recentres on the district
                // centre even when no boundary comes back.
                List<List<LatLng>> list = districtResult.getPolylines();
                districtP = districtResult.getCenterPt();
                setLocation(districtP);
                if (list == null || list.isEmpty()) {
                    return;
                }
                // Only the first boundary ring is drawn, as a dashed blue line of width 3.
                polylineOptions = new PolylineOptions().points(list.get(0)).dottedLine(true).color(Color.parseColor("#1361AE")).width(3);
                baiduMap.addOverlay(polylineOptions);
            }
        });
    }
    /**
     * Fills levelIcons with the marker icon for each level 0 to 6, where 0 is the no-data icon.
     */
    private void putLevelIcons(ArrayList<MapSiteItem> map, int i, HashMap levelIcons) {
        // The map is cleared first, so repeated calls leave exactly these seven entries; the keys
        // are Integers, which match the autoboxed getLevel() lookup in setMap.
        levelIcons.clear();
        levelIcons.put(0, R.mipmap.map_nodata);
        levelIcons.put(1, R.mipmap.factor_1);
        levelIcons.put(2, R.mipmap.factor_2);
        levelIcons.put(3, R.mipmap.factor_3);
        levelIcons.put(4, R.mipmap.factor_4);
        levelIcons.put(5, R.mipmap.factor_5);
        levelIcons.put(6, R.mipmap.factor_6);
    }

    private void initListener() {
        //mark点击事件
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {


            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true marks the tap as handled; the popup is shown only when the marker
                // carries extra info.
                Bundle bundle = marker.getExtraInfo();
                mInfoWindow = generalInfoWindow(marker);
                if (bundle != null) {
                    baiduMap.showInfoWindow(mInfoWindow);
                }

                return true;
            }
        });
        //地图点击事件，主要用于隐藏弹窗
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {


            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }

            //地图点击后的回调
            @Override
            public void onMapClick(LatLng latLng) {
                // Tapping empty map hides the open popup; POI taps return false and do nothing
                // else.
                baiduMap.hideInfoWindow();
            }
        });

//监听地图的变化
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            //改变状态完成
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                zoom = mapStatus.zoom;
                // One-shot branch: after one second it redraws every marker behind a progress
                // dialog, and from then on popups are placed 10 pixels up.
                if (isFirst) {
                    isFirst = false;
                    showProgressDialog("");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            baiduMap.clear();
                            setMap(mapGeneralInfo.getMapSiteItemArr());
                            dismissProgressDialog();
                        }
                    }, 1000);
                    distance = 10;
                }
            }
        });
    }

    /**
     * 通用的弹窗，注意bundle的传值要与每个相对应
     */
    @SuppressLint("NewApi")
    private InfoWindow generalInfoWindow(Marker marker) {
        // The marker point is turned into screen coordinates and back with a shift of 0 dp, so
        // infoPt lands on the marker itself; a non-zero dp2px argument would raise the popup by
        // that many dp.
        LatLng pt = marker.getPosition();
        Point p = baiduMap.getProjection().toScreenLocation(pt);
        p.y -= CommonUtils.dp2px(0);
        LatLng infoPt = baiduMap.getProjection().fromScreenLocation(p);
        Bundle bundle = marker.getExtraInfo();
        // Reads back the site that setMap stored under the key "map".
        final MapSiteItem map = (MapSiteItem) bundle.getSerializable("map");
        // Recentres on the marker, which stands at the converted coordinates. infoPt was already
        // computed from the marker, so this does not move it.
        setLocation(pt);
        HashMap hashMap = new HashMap();
        hashMap.put(0, "未达标");//0未达标，1达标",2无数据
        hashMap.put(1, "达标");
        hashMap.put(2, "无数据");

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.map_info_window, null);
        LinearLayout name_info = (LinearLayout) view.findViewById(R.id.name_info);
        RelativeLayout rl_intent = (RelativeLayout) view.findViewById(R.id.rl_intent_map);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView standard_situation = (TextView) view.findViewById(R.id.standard_situation);
        TextView waterCategory = (TextView) view.findViewById(R.id.water_category);
        LinearLayout factor_ll = (LinearLayout) view.findViewById(R.id.factor_ll);

        // The title is the river name and the site name joined by a hyphen.
        name.setText(map.getRiver() + "-" + map.getName());


        //水质情况  0灰色，1、2蓝色，3绿色，4黄色，5橙色，6红色
        if (map.getLevel() == 0) {
            name_info.setBackgroundResource(R.mipmap.gray_ground);
        } else if (map.getLevel() == 1) {
            name_info.setBackgroundResource(R.mipmap.blue1_ground);
        } else if (map.getLevel() == 2) {
            name_info.setBackgroundResource(R.mipmap.blue2_ground);
        } else if (map.getLevel() == 3) {
            name_info.setBackgroundResource(R.mipmap.green_ground);
        } else if (map.getLevel() == 4) {
            name_info.setBackgroundResource(R.mipmap.yellow_ground);
        } else if (map.getLevel() == 5) {
            name_info.setBackgroundResource(R.mipmap.orange_ground);
        } else if (map.getLevel() == 6) {
            name_info.setBackgroundResource(R.mipmap.red_ground);
        }
        HashMap levelNames=new HashMap();
        levelNames.put(0,"--");
        levelNames.put(1,"Ⅰ类");
        levelNames.put(2,"Ⅱ类");
        levelNames.put(3,"Ⅲ类");
        levelNames.put(4,"Ⅳ类");
        levelNames.put(5,"Ⅴ类");
        levelNames.put(6,"劣Ⅴ类");
        // Level 6 shows 劣Ⅴ类 and level 0 shows --; a level outside 0 to 6 finds no entry, and
        // String.valueOf then shows "null".
        standard_situation.setText(String.valueOf(levelNames.get(map.getLevel())));


        rl_intent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Level 0 means no data, so its link does nothing; any other level opens the
                // detail screen with the site id, both names and the type from setData, then hides
                // the popup.
                if(map.getLevel()!=0){
                    Intent intent = new Intent(mContext, WaterDetailActivity.class);
                    intent.putExtra("itemId", map.getItemId());
                    intent.putExtra("name", map.getName());
                    intent.putExtra("riveName", map.getRiver());
                    intent.putExtra("type", type);
                    startActivity(intent);
                    if (baiduMap != null) {
                        baiduMap.hideInfoWindow();
                    }
                }

            }

        });
        ArrayList<Factor> factorArr = map.getFactorArr();

        // One inflated row per factor, showing the name with a colon, the value and the unit,
        // added in list order.
        for (int i = 0; i < factorArr.size(); i++) {
            View factor = LayoutInflater.from(getActivity()).inflate(R.layout.item_list_factor, null);
            TextView factor_name, factor_value, factor_unit;
            factor_name = (TextView) factor.findViewById(R.id.factor_name);
            factor_value = (TextView) factor.findViewById(R.id.factor_value);
            factor_unit = (TextView) factor.findViewById(R.id.factor_unit);
            factor_name.setText(factorArr.get(i).getName() + ":");
            factor_value.setText(factorArr.get(i).getValue());
            factor_unit.setText(factorArr.get(i).getUnit());

            factor_ll.addView(factor);
        }
        // Only one bitmap of the popup view is held: the previous one is recycled before the new
        // one replaces it.
        if (bdInfoWindow != null) {
            bdInfoWindow.recycle();
        }
        bdInfoWindow = BitmapDescriptorFactory.fromView(view);

        // The InfoWindow shows the view itself at infoPt, moved up by distance.
        mInfoWindow = new InfoWindow(view, infoPt, distance);
        return mInfoWindow;
    }

    /**
     * 设置地图中心点
     */
    private void setLocation(LatLng districtP) {
        // Moves the centre at once, without animation; it is used for district results and for
        // tapped markers.
        MapStatus mMapStatus = new MapStatus.Builder().target(districtP).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        baiduMap.setMapStatus(mMapStatusUpdate);
    }

    class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //mapView 销毁后不在处理新接收的位置
            if (location == null || baiduMap == null) {
                return;
            }
            // On each fix, the device position is shown with accuracy 0 and the map animates to
            // it, using the raw coordinates with no GPS conversion.
            MyLocationData locData = new MyLocationData.Builder().accuracy(0)
                    .latitude(location.getLatitude()).longitude(location.getLongitude()).build();
            baiduMap.setMyLocationData(locData);
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            LatLng latLng = new LatLng(latitude, longitude);
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(latLng);
            baiduMap.animateMapStatus(update);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mapView.onDestroy();
        if (search != null) search.destroy();
        // 关闭定位图层
        baiduMap.setMyLocationEnabled(false);
    }

    @Override
    public void onResume() {
        // The map view resumes before the base fragment does, and in onPause it also pauses before
        // the base.
        if (mapView != null) {
            mapView.onResume();
        }
        super.onResume();

    }

    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }
}
