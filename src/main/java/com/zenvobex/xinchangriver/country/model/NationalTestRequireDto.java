/*
 * Read-only row for one national section: river, section name and three water-quality levels.
 */
package com.zenvobex.xinchangriver.country.model;

import java.io.Serializable;

/**
 * 国考断面水质（等级 1..6 为 Ⅰ..劣Ⅴ）
 */
public class NationalTestRequireDto implements Serializable {

    private static final long serialVersionUID = 1L;
    private String riverName; //河流名称
    private String name; //断面名称
    /**
     * Levels use 1..6, so 3 is Ⅲ and 6 is 劣Ⅴ; a level never filled stays 0.
     */
    private int targetLevel; //目标水质
    private int lastLevel; //上年同期水质
    private int currentLevel; //本年水质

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
