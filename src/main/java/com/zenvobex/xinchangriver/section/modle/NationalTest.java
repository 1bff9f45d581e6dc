/*
 * Holds the national test-data response that SectionService.getNationalTestDatas emits and
 * SectionPresenter passes to SectionStatisticInterface.requestSuccess: stop and issue times, a
 * water-quality summary string and the per-section entries.
 */
package com.zenvobex.xinchangriver.section.modle;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 国控检测数据实体
 */

public class NationalTest implements Serializable {
    /**
     * Constant version for Java serialization.
     */
    private static final long serialVersionUID = 1L;

    // 停检时间
    private String stopTime;
    // 发布时间
    private String issueTime;
    // 水质情况
    private String waterLevelStr;

    /**
     * One NationalSiteDto per section; null until set, and the getter hands out this same list.
     */
    private ArrayList<NationalSiteDto> nationalSiteDtoArr;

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

    public ArrayList<NationalSiteDto> getNationalSiteDtoArr() {
        return nationalSiteDtoArr;
    }

    public void setNationalSiteDtoArr(ArrayList<NationalSiteDto> nationalSiteDtoArr) {
        this.nationalSiteDtoArr = nationalSiteDtoArr;
    }

    public String getWaterLevelStr() {
        return waterLevelStr;
    }

    public void setWaterLevelStr(String waterLevelStr) {
        this.waterLevelStr = waterLevelStr;
    }
}
