/*
 * One grade band of a factor standard: text bounds and the grade they define.
 */
package com.zenvobex.xinchangriver.detail.model;

import java.io.Serializable;

/**
 * 因子标准值分级（一级一个区间）
 */
public class YItemDto implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The bounds are strings, so whoever reads this object has to convert them to numbers.
     */
    private String min; //区间最小值
    private String max; //区间最大值
    private int level; //水质等级

    public String getMin() {
        return min;
    }

    public String getMax() {
        return max;
    }

    public int getLevel() {
        return level;
    }
}
