/*
 * Serializable row of paired int counts for one area, identified by areaDto and carried in
 * CityTest.cityTestDtoArr. The fields come in G and S pairs that line up with CityTest's year
 * fields (before, last, and current-year No, Yes and Num), plus access and no-data counts. The
 * class only stores and prints these values; it computes and validates nothing.
 */
package com.zenvobex.xinchangriver.main.model;

import java.io.Serializable;

public class CityTestDto implements Serializable {
    /**
     * With an explicit UID the JVM does not derive one from the class shape, so the serialized
     * form stays readable when fields are added.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Serializing this row also serializes areaDto, so AreaDto has to be Serializable or
     * writeObject fails with NotSerializableException; a null areaDto serializes fine.
     */
    private AreaDto areaDto;
    /**
     * All counts are primitive ints, so a value the response omits reads as 0 and cannot be told
     * apart from a real zero.
     */
    private int accessG;
    private int accessS;
    private int beforeG;
    private int beforeS;
    private int lastG;
    private int lastS;
    private int currentNoG;
    private int currentNoS;
    private int currentYesG;
    private int currentYesS;
    private int currentNumG;
    private int currentNumS;
    private int noDataNumG;
    private int noDataNumS;
    public AreaDto getAreaDto() {
        return areaDto;
    }

    public void setAreaDto(AreaDto areaDto) {
        this.areaDto = areaDto;
    }

    public int getAccessG() {
        return accessG;
    }

    public void setAccessG(int accessG) {
        this.accessG = accessG;
    }

    public int getAccessS() {
        return accessS;
    }

    public void setAccessS(int accessS) {
        this.accessS = accessS;
    }

    public int getBeforeG() {
        return beforeG;
    }

    public void setBeforeG(int beforeG) {
        this.beforeG = beforeG;
    }

    public int getBeforeS() {
        return beforeS;
    }

    public void setBeforeS(int beforeS) {
        this.beforeS = beforeS;
    }

    public int getLastG() {
        return lastG;
    }

    public void setLastG(int lastG) {
        this.lastG = lastG;
    }

    public int getLastS() {
        return lastS;
    }

    public void setLastS(int lastS) {
        this.lastS = lastS;
    }

    public int getCurrentNoG() {
        return currentNoG;
    }

    public void setCurrentNoG(int currentNoG) {
        this.currentNoG = currentNoG;
    }

    public int getCurrentNoS() {
        return currentNoS;
    }

    public void setCurrentNoS(int currentNoS) {
        this.currentNoS = currentNoS;
    }

    public int getCurrentYesG() {
        return currentYesG;
    }

    public void setCurrentYesG(int currentYesG) {
        this.currentYesG = currentYesG;
    }

    public int getCurrentYesS() {
        return currentYesS;
    }

    public void setCurrentYesS(int currentYesS) {
        this.currentYesS = currentYesS;
    }

    public int getCurrentNumG() {
        return currentNumG;
    }

    public void setCurrentNumG(int currentNumG) {
        this.currentNumG = currentNumG;
    }

    public int getCurrentNumS() {
        return currentNumS;
    }

    public void setCurrentNumS(int currentNumS) {
        this.currentNumS = currentNumS;
    }

    public int getNoDataNumG() {
        return noDataNumG;
    }

    public void setNoDataNumG(int noDataNumG) {
        this.noDataNumG = noDataNumG;
    }

    public int getNoDataNumS() {
        return noDataNumS;
    }

    public void setNoDataNumS(int noDataNumS) {
        this.noDataNumS = noDataNumS;
    }


    /**
     * Prints every field in declaration order, with areaDto shown through its own toString, or as
     * null when unset. For example, a row with only accessG set to 3 prints accessG=3 and zeros
     * for every other count.
     */
    @Override
    public String toString() {
        return "CityTestDto{" +
                "areaDto=" + areaDto +
                ", accessG=" + accessG +
                ", accessS=" + accessS +
                ", beforeG=" + beforeG +
                ", beforeS=" + beforeS +
                ", lastG=" + lastG +
                ", lastS=" + lastS +
                ", currentNoG=" + currentNoG +
                ", currentNoS=" + currentNoS +
                ", currentYesG=" + currentYesG +
                ", currentYesS=" + currentYesS +
                ", currentNumG=" + currentNumG +
                ", currentNumS=" + currentNumS +
                ", noDataNumG=" + noDataNumG +
                ", noDataNumS=" + noDataNumS +
                '}';
    }

}
