/*
 * Carries one section-map response, used for both the national and the city section requests: a
 * launcher time string and the list of MapSiteItem points.
 */
package com.zenvobex.xinchangriver.section.modle;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 断面信息接口
 */

public class MapGeneralInfo implements Serializable{

    private static final long serialVersionUID = 1L;
    private String launcherTime;
    /**
     * Null until set; callers get the stored list itself.
     */
    private ArrayList<MapSiteItem> mapSiteItemArr;

    public String getLauncherTime() {
        return launcherTime;
    }

    public void setLauncherTime(String launcherTime) {
        this.launcherTime = launcherTime;
    }

    public ArrayList<MapSiteItem> getMapSiteItemArr() {
        return mapSiteItemArr;
    }

    public void setMapSiteItemArr(ArrayList<MapSiteItem> mapSiteItemArr) {
        this.mapSiteItemArr = mapSiteItemArr;
    }
}
