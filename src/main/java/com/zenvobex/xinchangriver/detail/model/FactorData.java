/*
 * Serializable result of one factor's chart request. valueArr, standard and limitType are handed
 * together to AQILevelColorView to draw the scale beside the chart. dataArr is passed to
 * AQIHistoryLineView, and its size sets the chart's width.
 */
package com.zenvobex.xinchangriver.detail.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FactorData implements Serializable{

    private static final long serialVersionUID = 1L;
    private ArrayList<YItemDto> valueArr; // 因子标准值数组
    private int standard;
    private int limitType;//限制类型
    /**
     * Data points of the chart; WaterChartFragment leaves the chart width as it was when this is
     * null or empty.
     */
    private ArrayList<FactorDataDto> dataArr;

    public ArrayList<YItemDto> getValueArr() {
        return valueArr;
    }

    public void setValueArr(ArrayList<YItemDto> valueArr) {
        this.valueArr = valueArr;
    }

    public int getStandard() {
        return standard;
    }

    public void setStandard(int standard) {
        this.standard = standard;
    }

    public int getLimitType() {
        return limitType;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public ArrayList<FactorDataDto> getDataArr() {
        return dataArr;
    }

    public void setDataArr(ArrayList<FactorDataDto> dataArr) {
        this.dataArr = dataArr;
    }
}
