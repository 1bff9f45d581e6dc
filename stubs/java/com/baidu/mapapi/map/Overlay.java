// Stand-in for the Baidu SDK's Overlay: something added to a BaiduMap.
package com.baidu.mapapi.map;

public class Overlay {
    Overlay() {
    }
}
