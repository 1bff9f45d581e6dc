// Stand-in for the Baidu SDK's Projection: Web Mercator between LatLng and MapView pixels around the map's centre.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    private double worldSize() {
        return 256 * Math.pow(2, map.zoom) * map.view.getResources().getDisplayMetrics().density;
    }

    private static double x(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    private static double y(LatLng p) {
        double s = Math.sin(Math.toRadians(p.latitude));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    /**
     * Pixels here come only from zoom, centre and view size, while the SDK's projection also
     * accounts for map rotation and overlook.
     */
    public Point toScreenLocation(LatLng point) {
        double size = worldSize();
        return new Point((int) Math.round((x(point) - x(map.target)) * size + map.view.getWidth() / 2.0),
                (int) Math.round((y(point) - y(map.target)) * size + map.view.getHeight() / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        double size = worldSize();
        double x = x(map.target) + (point.x - map.view.getWidth() / 2.0) / size;
        double y = y(map.target) + (point.y - map.view.getHeight() / 2.0) / size;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }
}
