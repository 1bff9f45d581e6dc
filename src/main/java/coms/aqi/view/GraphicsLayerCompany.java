/*
 * Turns a list of AQI readings into Baidu map markers. Each icon is a drawable chosen by value
 * range, with the value drawn over it. The constructor builds the marker options once from the
 * list. updateView clears every overlay on the map before adding these markers, so markers from
 * other sources are removed as well. Each marker's extraInfo bundle carries its reading under
 * "model", so a marker click handler can read it back.
 */
package coms.aqi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.zenvobex.mobile.utils.NumberUtil;
import com.zenvobex.mobile.utils.ScreenUtil;
import com.zenvobex.mobile.utils.StringTool;

import coms.aqi.R;
import coms.aqi.bean.AQICurrentDto;

import java.util.ArrayList;

public class GraphicsLayerCompany {

    /**
     * Filled once by geneteOverlays and reused by every updateView call; it is not rebuilt if
     * datas changes afterwards.
     */
    ArrayList<OverlayOptions> mOverlayList = new ArrayList<OverlayOptions>();
    ArrayList<AQICurrentDto> datas = new ArrayList<AQICurrentDto>();
    private Context mContext;
    private MapView mMapView;
    private boolean isBig = false;

    public GraphicsLayerCompany(Context context, ArrayList<AQICurrentDto> companyDtos, MapView mapView, boolean isBig) {
        // The caller's list is kept by reference, not copied.
        this.datas = companyDtos;
        this.mContext = context;
        this.mMapView = mapView;
        this.isBig = isBig;
        geneteOverlays();

    }

    private void geneteOverlays() {
        mOverlayList.clear();
        // The list is cleared first, so an empty input leaves no markers.
        if (datas.size() == 0) return;
        for (AQICurrentDto dataItem : datas) {
            // A reading whose latitude or longitude parses to 0 gets no marker.
            if (NumberUtil.parseDouble(dataItem.getLatitude()) == 0 || NumberUtil.parseDouble(dataItem.getLongitude()) == 0) {
                continue;
            }
            OverlayOptions overlayOptions = getOverlayOptions(dataItem);
            mOverlayList.add(overlayOptions);
        }
    }

    public void updateView() {
        mMapView.getMap().clear();
        mMapView.getMap().addOverlays(this.mOverlayList);
    }

    public OverlayOptions getOverlayOptions(AQICurrentDto model) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("model", model);
        // Empty coordinates fall back to "0.0" because this public method can be called without
        // the filter above. A non-empty, non-numeric string makes Double.valueOf throw
        // NumberFormatException.
        LatLng point = new LatLng(Double.valueOf(StringTool.isEmpty(model.getLatitude()) ? "0.0" : model.getLatitude()), Double.valueOf(StringTool.isEmpty(model.getLongitude()) ? "0.0" : model.getLongitude()));
        return new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromBitmap(getMonitorSiteBitmap(model.getAqiValue()))).extraInfo(bundle);
    }

    private Bitmap getMonitorSiteBitmap(String value) {

        // Each marker decodes its own copy of the drawable. Its size sets the icon size, and dst
        // equals src, so the drawable is copied unscaled.
        Bitmap photo = BitmapFactory.decodeResource(mContext.getResources(), getGisThemePictureResourceId(value));
        int width = photo.getWidth();
        int hight = photo.getHeight();
        Bitmap icon = Bitmap.createBitmap(width, hight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(icon);
        Paint photoPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        photoPaint.setDither(true);
        photoPaint.setFilterBitmap(true);

        Rect src = new Rect(0, 0, photo.getWidth(), photo.getHeight());
        Rect dst = new Rect(0, 0, width, hight);
        canvas.drawBitmap(photo, src, dst, photoPaint);
        photoPaint.setTextSize(ScreenUtil.dip2px(13));
        photoPaint.setTypeface(Typeface.DEFAULT_BOLD);
        photoPaint.setColor(Color.WHITE);
        Rect rect = new Rect();
        // An empty value or "0" leaves the drawable without text.
        if (!StringTool.isEmpty(value) && !"0".equals(value)) {
            photoPaint.getTextBounds(value, 0, value.length(), rect);
            // The text is centred, and y is the baseline. Example: width 60 and text width 20 give
            // x = 20; height 80 and text height 14 give y = 47.
            float xPos = (float) ((width - rect.width()) / 2.0);
            float yPos = (float) ((rect.height() + hight) / 2.0);
            canvas.drawText(value, xPos, yPos, photoPaint);
        }
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return icon;
    }

    public int getGisThemePictureResourceId(String aqiValue) {

        int value = NumberUtil.parseInteger(aqiValue);

        // Upper bounds are inclusive. For example, "75" gives type_2, "300" gives type_5, "301"
        // gives type_6, and any value at or below 0 gives type_0.
        int resId = value <= 0
                ? R.drawable.aqi_child_monitor_type_0
                : (value <= 50 ? R.drawable.aqi_child_monitor_type_1
                : (value <= 100 ? R.drawable.aqi_child_monitor_type_2
                : (value <= 150 ? R.drawable.aqi_child_monitor_type_3
                : (value <= 200 ? R.drawable.aqi_child_monitor_type_4
                : (value <= 300 ? R.drawable.aqi_child_monitor_type_5
                : R.drawable.aqi_child_monitor_type_6)))));
        return resId;

    }
}
