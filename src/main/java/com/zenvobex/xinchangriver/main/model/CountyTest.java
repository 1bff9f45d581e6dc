/*
 * Holds a list of CountyTestDto rows and two Factor lists, one for factors and one for basins.
 * Unlike the other models here, it does not implement Serializable.
 */
package com.zenvobex.xinchangriver.main.model;

import com.zenvobex.xinchangriver.section.modle.Factor;

import java.util.ArrayList;

public class CountyTest {
    private ArrayList<CountyTestDto> countyTestDtoArr;
    /**
     * factorArr and basinArr share the Factor type, so only the field they sit in tells them
     * apart.
     */
    private ArrayList<Factor> factorArr;
    private ArrayList<Factor> basinArr;

    public ArrayList<Factor> getFactorArr() {
        return factorArr;
    }

    public void setFactorArr(ArrayList<Factor> factorArr) {
        this.factorArr = factorArr;
    }

    public ArrayList<CountyTestDto> getCountyTestDtoArr() {
        return countyTestDtoArr;
    }

    public void setCountyTestDtoArr(ArrayList<CountyTestDto> countyTestDtoArr) {
        this.countyTestDtoArr = countyTestDtoArr;
    }

    public ArrayList<Factor> getBasinArr() {
        return basinArr;
    }

    public void setBasinArr(ArrayList<Factor> basinArr) {
        this.basinArr = basinArr;
    }

}
