/*
 * Holds the city test-requirement response that SectionService.getCityTestRequireStandard emits
 * and SectionPresenter hands unchanged to SectionCountInterface.requestSuccess: text for the stop
 * and issue times and two year-month periods, plus a list of CityTestRequireDto rows.
 */
package com.zenvobex.xinchangriver.section.modle;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 市控检测要求实体
 */

public class CityTestRequire implements Serializable{
    /**
     * Fixed at 1, so Java serialization accepts stored or passed instances only while the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    // 停检时间
    private String stopTime;
    // 发布时间、
    private String issueTime;
    // 去年同期
    private String lastYearMonth;
    // 本年同期
    private String currentYearMonth;
    /**
     * Stays null until set; the getter returns this same list, not a copy.
     */
    private ArrayList<CityTestRequireDto> cityTestRequireDtoArr;

    /**
     * Static, so it reads the constant without an instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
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

    public String getLastYearMonth() {
        return lastYearMonth;
    }

    public void setLastYearMonth(String lastYearMonth) {
        this.lastYearMonth = lastYearMonth;
    }

    public String getCurrentYearMonth() {
        return currentYearMonth;
    }

    public void setCurrentYearMonth(String currentYearMonth) {
        this.currentYearMonth = currentYearMonth;
    }

    public ArrayList<CityTestRequireDto> getCityTestRequireDtoArr() {
        return cityTestRequireDtoArr;
    }

    public void setCityTestRequireDtoArr(ArrayList<CityTestRequireDto> cityTestRequireDtoArr) {
        this.cityTestRequireDtoArr = cityTestRequireDtoArr;
    }
}
