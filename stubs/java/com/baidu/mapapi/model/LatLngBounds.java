// Stand-in for the Baidu SDK's LatLngBounds: only the builder the code feeds points to.
package com.baidu.mapapi.model;

public class LatLngBounds {

    public static class Builder {
        private double south = 90, west = 180, north = -90, east = -180;

        public Builder include(LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            west = Math.min(west, point.longitude);
            east = Math.max(east, point.longitude);
            return this;
        }
    }
}
