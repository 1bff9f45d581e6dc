package com.zenvobex.xinchangriver.section.modle;

import java.io.Serializable;

/**
 * 市控断面检测要求
 */

public class CityTestRequireDto implements Serializable {

    private static final long serialVersionUID = 1L;

    // 所属河流
    private String riverName;
    // 断面名称
    private String name;
    // 目标水质等级 0~6
    private int targetLevel;
    // 去年同期水质等级 0~6
    private int lastLevel;
    // 本年同期水质等级 0~6
    private int currentLevel;

    public String getRiverName() {
        return riverName;
    }

    public String getName() {
        return name;
    }

    public int getTargetLevel() {
        return targetLevel;
    }

    public int getLastLevel() {
        return lastLevel;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }
}
