/*
 * Read-only section used as a map point. It holds id, name, river and area, an integer
 * water-quality class, GPS latitude and longitude as text, and the section's factor list. It has
 * getters only, so it is filled from outside, not by code here.
 */
package com.zenvobex.xinchangriver.section.modle;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 断面（地图点位）
 */

public class MapSiteItem implements Serializable {

    private static final long serialVersionUID = 1L;

    // 断面id
    private String itemId;
    // 断面名称
    private String name;
    // 所属河流
    private String river;
    // 所属区域
    private String areaName;
    // 水质类别：0无数据，1~6 为Ⅰ~劣Ⅴ类
    private int level;
    // 纬度（GPS）
    private String latitude;
    // 经度（GPS）
    private String longitude;
    // 各指标值
    private ArrayList<Factor> factorArr;

    public String getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public String getRiver() {
        return river;
    }

    public String getAreaName() {
        return areaName;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Latitude and longitude are strings and must be parsed before they are placed on a map.
     */
    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Returns the held list itself, so any change made through it changes this item.
     */
    public ArrayList<Factor> getFactorArr() {
        return factorArr;
    }
}
