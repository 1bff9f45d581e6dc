// Stand-in for the Baidu SDK's OverlayOptions: each kind adds itself to the map as a child view.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay add(BaiduMap map);
}
