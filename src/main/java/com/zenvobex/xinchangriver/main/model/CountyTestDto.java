/*
 * Read-only row of the county assessment table, pairing a section ItemDto with its area, river,
 * last year's and current levels, and a factor list.
 */
package com.zenvobex.xinchangriver.main.model;

import com.zenvobex.xinchangriver.section.modle.Factor;
import com.zenvobex.xinchangriver.section.modle.ItemDto;

import java.util.ArrayList;

/**
 * 县考核断面一行：断面、所属区域和流域、上年水质、本期水质类别和各因子
 */
public class CountyTestDto {
    private ItemDto itemDto;
    private String areaName;
    private String riverName;
    // 上年水质等级内码
    private String lastYearLevel;
    // 水质类别等级内码
    private int categoryLevel;
    private ArrayList<Factor> factorArr;

    public ItemDto getItemDto() {
        return itemDto;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getRiverName() {
        return riverName;
    }

    public String getLastYearLevel() {
        return lastYearLevel;
    }

    public int getCategoryLevel() {
        return categoryLevel;
    }

    public ArrayList<Factor> getFactorArr() {
        return factorArr;
    }
}
