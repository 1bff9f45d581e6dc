/*
 * Response model for the city map statistics, returned by MainService.requestCountyStatisticData
 * and handed to the view through MainInterface.requestSuccess. It holds qualified and unqualified
 * counts plus two MonthlySection breakdowns, one monthly and one cumulative.
 */
package com.zenvobex.xinchangriver.main.model;

import java.io.Serializable;

/**
 * 获取市区数据
 */

public class CountyStatistic implements Serializable{
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape, and any field
     * change makes older serialized copies unreadable.
     */
    private String areaId;
    private String launcherTime;//发布时间
    private int qualifiedNum;//达标河流
    private int unQualifiedNum;//未达标河流
    /**
     * Nested objects stay null until set, unlike the int counts, which default to 0.
     */
    private MonthlySection monthlySection;//河流月度评价统计
    private MonthlySection cumulativeSection;//河流累计评价统计;

    public String getLauncherTime() {
        return launcherTime;
    }

    public void setLauncherTime(String launcherTime) {
        this.launcherTime = launcherTime;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public int getQualifiedNum() {
        return qualifiedNum;
    }

    public void setQualifiedNum(int qualifiedNum) {
        this.qualifiedNum = qualifiedNum;
    }

    public int getUnQualifiedNum() {
        return unQualifiedNum;
    }

    public void setUnQualifiedNum(int unQualifiedNum) {
        this.unQualifiedNum = unQualifiedNum;
    }

    public MonthlySection getMonthlySection() {
        return monthlySection;
    }

    public void setMonthlySection(MonthlySection monthlySection) {
        this.monthlySection = monthlySection;
    }

    public MonthlySection getCumulativeSection() {
        return cumulativeSection;
    }

    public void setCumulativeSection(MonthlySection cumulativeSection) {
        this.cumulativeSection = cumulativeSection;
    }

}
