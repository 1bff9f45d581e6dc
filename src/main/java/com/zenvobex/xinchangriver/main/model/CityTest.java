/*
 * Serializable holder for a statistics response: header fields for the area, the times and the
 * year values, plus cityTestDtoArr with one CityTestDto of counts per entry. Every field is plain
 * state, set and read through its accessors; none is derived or checked.
 */
package com.zenvobex.xinchangriver.main.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 断面统计数据
 */

public class CityTest implements Serializable {
    /**
     * The UID is fixed, so adding or removing fields later keeps older serialized instances
     * readable, with new fields left at their defaults.
     */
    private static final long serialVersionUID = 1L;
    private String areaId;
    private String stopTime;//更新时间
    private String issueTime;//更新时间
    private boolean isNoData;
    private String beforeYear;//前年
    private String lastYear;//前一年
    /**
     * The current-year values are kept as strings here, while the matching per-entry counts in
     * CityTestDto are ints.
     */
    private String currentYearNo;
    private String currentYearYes;
    private String currentYearNum;
    /**
     * Serializing a CityTest also serializes every element of this list, which works because
     * CityTestDto is Serializable; a null list stays null.
     */
    private ArrayList<CityTestDto> cityTestDtoArr;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public String getIssueTime() {
        return issueTime;
    }

    public void setIssueTime(String issueTime) {
        this.issueTime = issueTime;
    }

    public boolean isNoData() {
        return isNoData;
    }

    public void setNoData(boolean noData) {
        isNoData = noData;
    }

    public String getBeforeYear() {
        return beforeYear;
    }

    public void setBeforeYear(String beforeYear) {
        this.beforeYear = beforeYear;
    }

    public String getLastYear() {
        return lastYear;
    }

    public void setLastYear(String lastYear) {
        this.lastYear = lastYear;
    }

    public String getCurrentYearNo() {
        return currentYearNo;
    }

    public void setCurrentYearNo(String currentYearNo) {
        this.currentYearNo = currentYearNo;
    }

    public String getCurrentYearYes() {
        return currentYearYes;
    }

    public void setCurrentYearYes(String currentYearYes) {
        this.currentYearYes = currentYearYes;
    }

    public String getCurrentYearNum() {
        return currentYearNum;
    }

    public void setCurrentYearNum(String currentYearNum) {
        this.currentYearNum = currentYearNum;
    }

    public ArrayList<CityTestDto> getCityTestDtoArr() {
        return cityTestDtoArr;
    }

    public void setCityTestDtoArr(ArrayList<CityTestDto> cityTestDtoArr) {
        this.cityTestDtoArr = cityTestDtoArr;
    }
}
