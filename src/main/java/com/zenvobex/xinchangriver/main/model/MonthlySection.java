/*
 * Serializable set of four trend counts that CountyStatistic uses for both its monthly and
 * cumulative breakdowns. The counts are ints, so any unset one reads as 0.
 */
package com.zenvobex.xinchangriver.main.model;

import java.io.Serializable;

/**
 * 评价统计
 */

public class MonthlySection implements Serializable {
    private static final long serialVersionUID = 1L;
    private int upNum;//上升
    private int downNum;//下降
    private int equalNum;//稳定
    private int noDataNum;//无数据

    /**
     * Static accessor that always returns the fixed UID of 1; it belongs to the class, not to any
     * instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public int getNoDataNum() {
        return noDataNum;
    }

    public void setNoDataNum(int noDataNum) {
        this.noDataNum = noDataNum;
    }

    public int getUpNum() {
        return upNum;
    }

    public void setUpNum(int upNum) {
        this.upNum = upNum;
    }

    public int getEqualNum() {
        return equalNum;
    }

    public void setEqualNum(int equalNum) {
        this.equalNum = equalNum;
    }

    public int getDownNum() {
        return downNum;
    }

    public void setDownNum(int downNum) {
        this.downNum = downNum;
    }

}
