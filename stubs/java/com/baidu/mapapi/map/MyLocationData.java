// Stand-in for the Baidu SDK's MyLocationData: a location fix for the map's location layer.
package com.baidu.mapapi.map;

public final class MyLocationData {
    final float accuracy;
    final double latitude;
    final double longitude;

    MyLocationData(float accuracy, double latitude, double longitude) {
        this.accuracy = accuracy;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public static final class Builder {
        private float accuracy;
        private double latitude;
        private double longitude;

        public Builder accuracy(float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(accuracy, latitude, longitude);
        }
    }
}
