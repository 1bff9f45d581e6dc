/*
 * Describes one monitoring section inside NationalTest's list, with its river and area names,
 * target and category level codes, a converted water level, pass flag, upgrade flag, exceedance
 * text and standard requirement; itemDto goes with waterLevel for grading.
 */
package com.zenvobex.xinchangriver.section.modle;

import java.io.Serializable;

/**
 * 国控断面内容json
 */

public class NationalSiteDto implements Serializable{

    /**
     * Fixed version for Java serialization of this list entry.
     */
    private static final long serialVersionUID = 1L;

    // 断面所属流域名称
    private String riverName;
    //目标水质等级内码
    private int targetLevel;
    //水质类别等级内码
    private int categoryLevel;

    //是否达标，0 为未达标，1为达标
    private int isStandard;

    // 是否升级
    private boolean upLevel;
    // 超标情况
    private String overIndex;
    // 水质类别（水质类别等级内码转）
    private int waterLevel;
    // 标准要求
    private String standardRequest;
    // 断面名称
    private String areaName;

    // 上面的waterLevel:分级需要的对象
    private ItemDto itemDto;

    /**
     * Grading object paired with waterLevel; it may be null until set.
     */
    public ItemDto getItemDto() {
        return itemDto;
    }

    public void setItemDto(ItemDto itemDto) {
        this.itemDto = itemDto;
    }

    public String getRiverName() {
        return riverName;
    }

    public void setRiverName(String riverName) {
        this.riverName = riverName;
    }

    public int getTargetLevel() {
        return targetLevel;
    }

    public void setTargetLevel(int targetLevel) {
        this.targetLevel = targetLevel;
    }

    public int getCategoryLevel() {
        return categoryLevel;
    }

    public void setCategoryLevel(int categoryLevel) {
        this.categoryLevel = categoryLevel;
    }

    /**
     * Despite the is-prefix this returns the int flag; getIsStandard reads the same field, so both
     * always agree.
     */
    public int isStandard() {
        return isStandard;
    }

    /**
     * Writes the same field as setIsStandard; whichever is called last wins.
     */
    public void setStandard(int standard) {
        isStandard = standard;
    }

    /**
     * Reads the flag that setIsUpLevel writes.
     */
    public boolean upLevel() {
        return upLevel;
    }

    public void setIsUpLevel(boolean upLevel) {
        this.upLevel = upLevel;
    }

    public String getOverIndex() {
        return overIndex;
    }

    public void setOverIndex(String overIndex) {
        this.overIndex = overIndex;
    }

    /**
     * Holds the already converted water class; nothing here derives it from categoryLevel, so the
     * setter must be given the converted value.
     */
    public int getWaterLevel() {
        return waterLevel;
    }

    public void setWaterLevel(int waterLevel) {
        this.waterLevel = waterLevel;
    }

    public int getIsStandard() {
        return isStandard;
    }

    public void setIsStandard(int isStandard) {
        this.isStandard = isStandard;
    }

    public String getStandardRequest() {
        return standardRequest;
    }

    public void setStandardRequest(String standardRequest) {
        this.standardRequest = standardRequest;
    }


    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
