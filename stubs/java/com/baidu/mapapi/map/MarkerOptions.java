// Stand-in for the Baidu SDK's MarkerOptions: the marker is a small ImageView of its icon on the map.
package com.baidu.mapapi.map;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

/**
 * Each added marker becomes a clickable ImageView child of the map view, unlike the Baidu SDK,
 * which draws markers in its map engine.
 */
public final class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private Bundle extraInfo;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    @Override
    Overlay add(final BaiduMap map) {
        final Marker marker = new Marker(position, extraInfo);
        ImageView view = new ImageView(map.view.getContext());
        if (icon.resId != 0) {
            view.setImageResource(icon.resId);
        } else {
            view.setImageBitmap(icon.bitmap);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.markerClicked(marker);
            }
        });
        map.view.addOverlayView(view, position, 0);
        return marker;
    }
}
