/*
 * Shows a Baidu map centred on a fixed point, outlines a county found by district search with
 * dotted polylines, and draws monitoring points through GraphicsLayerCompany from
 * ChildMonitorDataFragment.data. A marker tap builds an info window above the marker from the
 * AQICurrentDto in its extras and recentres the map on that point, and a map tap closes the
 * window. After each map move, the points layer is rebuilt when the zoom crosses zoomMax, and the
 * district outline is searched and drawn again. The MapView follows the activity's resume, pause
 * and destroy, and both searchers are destroyed with it.
 */
package coms.aqi.act;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.zenvobex.mobile.base.BaseActivity;
import com.zenvobex.mobile.utils.ScreenUtil;
import com.zenvobex.mobile.utils.StringTool;
import com.zenvobex.mobile.utils.ViewUtil;

import coms.aqi.R;
import coms.aqi.bean.AQICurrentDto;
import coms.aqi.constant.Constants;
import coms.aqi.fragment.ChildMonitorDataFragment;
import coms.aqi.view.GraphicsLayerCompany;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class MapActivity extends BaseActivity implements View.OnClickListener, OnGetGeoCoderResultListener {

    /**
     * The current zoom. It starts at the initial level, is overwritten after every status change,
     * and is compared with zoomMax for both the layer choice and the info-window offset.
     */
    private float zoom = 12.3f;
    private double latitude = 29.505469721191872;
    private double longitude = 120.91041245292725;

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private LocationClientOption option;
    GeoCoder mSearch = null; // 搜索模块，也可去掉地图模块独立使用
    private InfoWindow mInfoWindow;
    /**
     * Records which layer variant the status listener last built. It starts false even though
     * onCreate builds the true variant, so the first status change above zoomMax builds that
     * variant again.
     */
    private Boolean isZoomedInLayer = false;
    /**
     * Starts false, so district results recentre the map. After the first status change it is
     * true, and later results only redraw the outline without moving the view.
     */
    private boolean isZoomCenter = false;// 地图缩放时，是否是以屏幕中心进行缩放
    /**
     * The threshold between the two layer variants. The initial zoom of 12.3 is above it, so the
     * map starts in the zoomed-in case.
     */
    private float zoomMax = 12.2f;
    private ImageView ivBack;
    private DistrictSearch mDistrictSearch;
    /**
     * Passed as the city, while name is passed as the district, to both the district search and
     * the geocoder.
     */
    private String province = "绍兴市";
    private String name = "新昌县";
    private GraphicsLayerCompany mGraphicsLayer;

    /**
     * The centre point of the most recent district result.
     */
    LatLng districtP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 存在自定义样式文件时启用自定义地图样式
        File file = new File(Constants.FILE_DIR, Constants.BAIDU_MAP_NAME);
        // The style path is set before setContentView inflates the MapView from the layout.
        if (file.exists()) {
            MapView.setCustomMapStylePath(Constants.FILE_DIR
                    + Constants.BAIDU_MAP_NAME);
        }
        setContentView(R.layout.act_map);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        mDistrictSearch = DistrictSearch.newInstance();

        // The search answers asynchronously, and its result draws on mBaiduMap, which initMap
        // assigns further down in this method.
        addStroke(province, name);
        mSearch = GeoCoder.newInstance();
        if (!StringTool.isEmpty(name) && !StringTool.isEmpty(province)) {
            mSearch.geocode(new GeoCodeOption().city(province).address(name));
        }
        mSearch.setOnGetGeoCodeResultListener(this);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initMap();
        // The true variant matches the initial zoom, which is above zoomMax.
        mGraphicsLayer = new GraphicsLayerCompany(MapActivity.this, ChildMonitorDataFragment.data, mMapView, true);
        mGraphicsLayer.updateView();
    }

    private void initMap() {
        mMapView = (MapView) findViewById(R.id.view_map);
        mBaiduMap = mMapView.getMap();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");// 设置定位sdk获取地图类型
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        //隐藏百度logo
        View child = mMapView.getChildAt(1);
        if (child != null
                && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        option.setIsNeedAddress(true);
        MapStatus mMapStatus = new MapStatus.Builder().zoom(zoom).build();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));
        initListener();
        if (mBaiduMap != null) {
            LatLng latLngTemp = new LatLng(latitude, longitude);
            MapStatusUpdate msuTemp = MapStatusUpdateFactory.newLatLng(latLngTemp);
            MapStatusUpdate msuZoom = MapStatusUpdateFactory.zoomTo(zoom);
            mBaiduMap.setMapStatus(msuZoom);
            // The zoom and the centre are applied as two separate updates, zoom first.
            mBaiduMap.setMapStatus(msuTemp);
        }
    }

    /**
     * 动态添加行政区域边界
     *
     * @param cityName
     * @param areaName
     */
    private void addStroke(String cityName, String areaName) {
        mDistrictSearch.setOnDistrictSearchListener(new OnGetDistricSearchResultListener() {

            @Override
            public void onGetDistrictResult(DistrictResult districtResult) {
                if (districtResult != null) {
                    // The centre is read before the error code is checked, so even a result with
                    // an error can move the map while isZoomCenter is false.
                    districtP = districtResult.getCenterPt();
                    if (!isZoomCenter) {
                        setLocation(districtP);
                    }
                    if (districtResult.error == SearchResult.ERRORNO.NO_ERROR) {
                        List<List<LatLng>> polyLines = districtResult.getPolylines();
                        if (polyLines == null) {
                            return;
                        }
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        for (List<LatLng> polyline : polyLines) {

                            // A ring with fewer than 2 points is skipped; the rings after it are
                            // still drawn.
                            if (polyline.size() >= 2) {
                                OverlayOptions ooPolyline11 = new PolylineOptions()
                                        .width(3).points(polyline).dottedLine(true).color(Color.parseColor("#1361AE"));
                                // Each result adds new overlays and removes none, so repeated
                                // searches stack further copies of the outline.
                                mBaiduMap.addOverlay(ooPolyline11);
                                for (LatLng latLng : polyline) {
                                    builder.include(latLng);
                                }
                            } else {
                                continue;
                            }

                        }
                    }
                }
            }
        });
        // The listener is registered before the request, so the result reaches the callback above.
        mDistrictSearch.searchDistrict(new DistrictSearchOption().cityName(
                cityName).districtName(areaName));
    }

    /**
     * 设置中心点
     */
    private void setLocation(LatLng latLng) {
        dismissProgress();
        MapStatus mMapStatus = new MapStatus.Builder().target(latLng).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);
        if (mBaiduMap != null)
            mBaiduMap.setMapStatus(mMapStatusUpdate);
    }

    private void setLocation(String latitude, String longitude) {
        // An empty latitude or longitude becomes 0.0. A non-numeric string makes Double.valueOf
        // throw NumberFormatException.
        LatLng latLng = new LatLng(Double
                .valueOf(StringTool.isEmpty(latitude) ? "0.0" : latitude), Double
                .valueOf(StringTool.isEmpty(longitude) ? "0.0" : longitude));
        MapStatus mMapStatus = new MapStatus.Builder().target(latLng).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);
        if (mBaiduMap != null)
            mBaiduMap.setMapStatus(mMapStatusUpdate);
    }

    private void initListener() {
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            public boolean onMarkerClick(final Marker marker) {
                // A marker with no extras bundle gets no window, but returning true still consumes
                // the click.
                Bundle bundle = marker.getExtraInfo();
                if (bundle != null) {
                    AQICurrentDto model = (AQICurrentDto) bundle.getSerializable("model");
                    mInfoWindow = generalInfoWindow(marker, model);
                    mBaiduMap.showInfoWindow(mInfoWindow);
                }
                return true;
            }
        });
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

            public boolean onMapPoiClick(MapPoi poi) {
                //不调用此方法下面的onMapClick（）不响应
                return false;
            }

            public void onMapClick(LatLng Point) {
                mBaiduMap.hideInfoWindow();
            }
        });
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            public void onMapStatusChangeStart(MapStatus status) {

            }

            public void onMapStatusChange(MapStatus status) {


            }

            public void onMapStatusChangeFinish(MapStatus status) {
                // For example, with the flag false, pinching to 13.0 gives 13.0 > 12.2, so the
                // true layer is built and the flag is set. Zooming back to 12.0 builds the false
                // layer once. Further zooms on the same side rebuild nothing.
                zoom = status.zoom;
                isZoomCenter = true;
                if (zoom > zoomMax) {
                    if (!isZoomedInLayer) {
                        isZoomedInLayer = true;
                        mGraphicsLayer = new GraphicsLayerCompany(MapActivity.this, ChildMonitorDataFragment.data, mMapView, true);
                        mGraphicsLayer.updateView();
                    }
                } else {
                    if (isZoomedInLayer) {
                        isZoomedInLayer = false;
                        mGraphicsLayer = new GraphicsLayerCompany(MapActivity.this, ChildMonitorDataFragment.data, mMapView, false);
                        mGraphicsLayer.updateView();
                    }
                }
                // This runs after every status change, pans included, so the district search and
                // the outline drawing repeat each time.
                addStroke(province, name);
            }
        });
    }

    /**
     * 生成监测点的InfoWindow
     *
     * @param marker 监测点
     */
    private InfoWindow generalInfoWindow(Marker marker, AQICurrentDto modelMonitorBase) {

        // The marker position is moved into screen space, lifted 15dp when zoomed past zoomMax
        // (0dp otherwise), and converted back, so the window sits above the icon.
        LatLng ll = marker.getPosition();
        Point p = mBaiduMap.getProjection().toScreenLocation(ll);
        if (zoom > zoomMax) {
            p.y -= ScreenUtil.dip2px(15f);
        } else {
            p.y -= ScreenUtil.dip2px(0f);
        }
        LatLng llInfo = mBaiduMap.getProjection().fromScreenLocation(p);
        View view = getLayoutInflater().inflate(R.layout.map_info_window_company, null);
        TextView name = (TextView) view.findViewById(R.id.tv_name);
        // Names whose StringTool.getLengthChinese exceeds 6 are shortened through getStringFixed
        // with a trailing ellipsis.
        if (StringTool.getLengthChinese(modelMonitorBase.getName()) > 6) {
            ViewUtil.setText(name, StringTool.getStringFixed(modelMonitorBase.getName(), 6, "..."));
        } else {
            ViewUtil.setText(name, modelMonitorBase.getName());
        }

        HashMap<String, String> water = new HashMap<String, String>();
        water.put("0", "正常");
        water.put("1", "超标");
        water.put("2", "异常");
        water.put("3", "断线");
        if (modelMonitorBase != null) {
            String latitude = modelMonitorBase.getLatitude();
            String longitude = modelMonitorBase.getLongitude();
            // Building the window also recentres the map on the monitor's own coordinates.
            setLocation(latitude, longitude);
        }
        LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.name_info);

        // A y offset of 0 is used because the anchor point was already shifted above.
        mInfoWindow = new InfoWindow(view, llInfo, 0);
        return mInfoWindow;
    }

    @Override
    public void preData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mMapView) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mMapView) {
            mMapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The searchers are released and the location layer is turned off before the MapView is
        // destroyed. mMapView is then nulled, so the resume and pause null checks skip it.
        if (null != mDistrictSearch) {
            mDistrictSearch.destroy();
        }
        if (null != mSearch) {
            mSearch.destroy();
        }
        if (null != mBaiduMap) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (null != mMapView) {
            mMapView.onDestroy();
            mMapView = null;
        }
    }


}
