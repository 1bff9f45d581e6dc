/*
 * Serializable water-quality factor of one section. It holds id, name and unit, the measured value
 * and the same-period value as text, and an integer pass flag. Only name and value have setters;
 * the other fields are read-only here.
 */
package com.zenvobex.xinchangriver.section.modle;

import java.io.Serializable;

/**
 * 水质指标
 */

public class Factor implements Serializable {

    private static final long serialVersionUID = 1L;

    // 指标id
    private String factorId;
    // 指标名称
    private String name;
    // 单位
    private String unit;
    // 监测值
    private String value;
    // 同期值
    private String periodValue;
    // 是否达标，0 为未达标，1为达标
    private int standardLevel;

    public String getFactorId() {
        return factorId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Text, not a number: callers must parse it themselves and handle values that are empty or not
     * numeric.
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getPeriodValue() {
        return periodValue;
    }

    public int getStandardLevel() {
        return standardLevel;
    }
}
