/*
 * Id and display name of one county, town or basin; Serializable, so it can be put in a Bundle or
 * Intent.
 */
package com.zenvobex.xinchangriver.main.model;

import java.io.Serializable;

/**
 * 区域（县、乡镇或流域）
 */
public class AreaDto implements Serializable {
    private static final long serialVersionUID = 1L;
    private String areaId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
