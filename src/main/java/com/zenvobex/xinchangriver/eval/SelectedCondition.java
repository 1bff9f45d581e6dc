/*
 * Mutable bundle of the evaluation page's filters: user, area name and id, month, type, factor and
 * sort; each field stays null until its setter runs.
 */
package com.zenvobex.xinchangriver.eval;

/**
 * 评价页的查询条件，通过EventBus发给列表和统计图。
 */
public class SelectedCondition {
    private String userId;
    //区域 或 流域
    private String area;
    /**
     * Id matching area, whether that holds a region or a basin.
     */
    private String areaId;
    //yyyy-MM
    private String time;
    /**
     * type, factor and sort are free strings; nothing here checks them.
     */
    private String type;
    private String factor;
    private String sort;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFactor() {
        return factor;
    }

    public void setFactor(String factor) {
        this.factor = factor;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
