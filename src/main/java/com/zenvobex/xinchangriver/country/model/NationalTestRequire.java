/*
 * Model for one answer of national-assessment data: issue and cut-off dates, the labels for the
 * same month last year and this year, and the list of per-item rows. It is Serializable with a
 * fixed version of 1L, and its getters and setters store and return values without any checks.
 */
package com.zenvobex.xinchangriver.country.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 国考指标
 */
public class NationalTestRequire implements Serializable{
    private static final long serialVersionUID = 1L;

    private String stopTime; //截止日期
    private String issueTime; //发布日期

    /**
     * CountryFragment shows lastYearMonth and then currentYearMonth as the second and third header
     * strings of its CountryView, after the fixed target label.
     */
    private String lastYearMonth; //上年同月
    private String currentYearMonth; //本年同月

    /**
     * Nothing here initialises this list, so it stays null until set. CountryFragment ignores an
     * answer without it.
     */
    private ArrayList<NationalTestRequireDto> nationalTestRequireDtoArr;

    /**
     * Static accessor for the version constant; it reads no instance state.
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

    public ArrayList<NationalTestRequireDto> getNationalTestRequireDtoArr() {
        return nationalTestRequireDtoArr;
    }

    public void setNationalTestRequireDtoArr(ArrayList<NationalTestRequireDto> nationalTestRequireDtoArr) {
        this.nationalTestRequireDtoArr = nationalTestRequireDtoArr;
    }
}
