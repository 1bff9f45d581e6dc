/*
 * Holds one area together with two lists of areas, named area and basin, as a plain bean; each
 * setter keeps the list it is given rather than a copy, and nothing is checked or derived.
 */
package com.zenvobex.xinchangriver.eval;

import com.zenvobex.xinchangriver.main.model.AreaDto;

import java.util.ArrayList;

/**
 * 行政区
 */
public class Destrict {
    private AreaDto areaDto;
    private ArrayList<AreaDto> area;
    private ArrayList<AreaDto> basin;

    public AreaDto getAreaDto() {
        return areaDto;
    }

    public void setAreaDto(AreaDto areaDto) {
        this.areaDto = areaDto;
    }

    public ArrayList<AreaDto> getArea() {
        return area;
    }

    public void setArea(ArrayList<AreaDto> area) {
        this.area = area;
    }

    public ArrayList<AreaDto> getBasin() {
        return basin;
    }

    public void setBasin(ArrayList<AreaDto> basin) {
        this.basin = basin;
    }


}
