// Stand-in for the Baidu SDK's BaiduMap: map status, overlays as child views of its MapView, and the code's listeners.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    final MapView view;
    LatLng target = new LatLng(39.914935, 116.403119);
    float zoom = 12;
    private final Projection projection = new Projection(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapStatusChangeListener statusChangeListener;
    private InfoWindow infoWindow;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private boolean statusPending;
    private boolean destroyed;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = Math.max(3, Math.min(21, update.zoom));
        }
        statusChanged();
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // Applies the change at once, with no animation, unlike the Baidu SDK, which animates the
        // map to the new status.
        setMapStatus(update);
    }

    public Overlay addOverlay(OverlayOptions options) {
        return options.add(this);
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> overlays = new ArrayList<>();
        for (OverlayOptions o : options) {
            overlays.add(o.add(this));
        }
        return overlays;
    }

    public void clear() {
        view.clearOverlays();
        infoWindow = null;
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        view.addOverlayView(window.view, window.position, window.yOffset);
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            view.removeOverlayView(infoWindow.view);
            infoWindow = null;
        }
    }

    public Projection getProjection() {
        return projection;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    /**
     * Only stored: this stub draws no location layer, unlike the Baidu SDK, which shows the
     * location data on the map when it is enabled.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    void markerClicked(Marker marker) {
        if (markerClickListener != null) {
            markerClickListener.onMarkerClick(marker);
        }
    }

    /**
     * Only onMapClick is reported; onMapPoiClick is never called here, whereas the Baidu SDK calls
     * it when a POI is tapped.
     */
    void mapClicked(int x, int y) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
        }
    }

    /** Redraws, then tells the listener once (on the main thread) for all changes made until then. */
    void statusChanged() {
        view.relayout();
        if (statusPending) {
            return;
        }
        statusPending = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                statusPending = false;
                if (statusChangeListener != null && !destroyed) {
                    MapStatus status = new MapStatus(target, zoom);
                    statusChangeListener.onMapStatusChangeStart(status);
                    statusChangeListener.onMapStatusChange(status);
                    statusChangeListener.onMapStatusChangeFinish(status);
                }
            }
        });
    }

    void destroy() {
        destroyed = true;
        clear();
    }
}
