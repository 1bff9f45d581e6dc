/*
 * One monitoring value of a factor at one time, both kept as text.
 */
package com.zenvobex.xinchangriver.detail.model;

import java.io.Serializable;

/**
 * 因子历史数据（一个时间点）
 */
public class FactorDataDto implements Serializable {

    private static final long serialVersionUID = 1L;
    private String time; //时间
    private String value; //监测值

    public String getTime() {
        return time;
    }

    public String getValue() {
        return value;
    }

    /**
     * value is the only field with a setter, so it is the one field that can be replaced after
     * loading.
     */
    public void setValue(String value) {
        this.value = value;
    }
}
