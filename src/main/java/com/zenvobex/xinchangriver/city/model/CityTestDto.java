/*
 * Serializable snapshot of city-wide water test results tied to an AreaDto. It holds paired counts
 * with G and S suffixes, as the field comments describe: passing results, the previous period, the
 * same period last year, functional-zone failures and passes, totals, and sections with no valid
 * data. Each getter returns the value its setter last stored, and no method derives one count from
 * another. Any ratio or period comparison is therefore left to the caller. Unset ints read 0 and
 * an unset areaDto reads null.
 */
package com.zenvobex.xinchangriver.city.model;

import com.zenvobex.xinchangriver.main.model.AreaDto;

import java.io.Serializable;

public class CityTestDto implements Serializable{
    /**
     * An explicit ID keeps the serialized identity from being recomputed when the class changes.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The setter stores the given reference itself, so later changes to that AreaDto show through
     * this object.
     */
    private AreaDto areaDto;//检测断面
    private int accessG;//指标结果达到标准的国控数
    private int accessS;//指标结果达到标准的地表水数
    /**
     * The previous-period and last-year counts are kept only for comparison; no method here
     * computes the change between them and the current counts.
     */
    private int beforeG;//上期国控断面数（测定期）
    private int beforeS;//上期地表水数（测定期）
    private int lastG;//去年同期国控断面数（测定期）
    private int lastS;//去年同期地表水数（测定期）
    /**
     * The failing and passing counts are not tied to the totals: currentNoG 3 with currentYesG 6
     * and currentNumG 10 is stored as given.
     */
    private int currentNoG;//功能区未达标的国控断面数（测定期）
    private int currentNoS;//功能区未达标的地表水数（测定期）
    private int currentYesG;//功能区达标的国控断面数（测定期）
    private int currentYesS;//功能区达标的地表水数（测定期）
    private int currentNumG;//太湖功能区的国控断面总数
    private int currentNumS;//太湖功能区的地表水总数
    /**
     * No-data counts are separate from the pass and fail counts, so a total can exceed their sum
     * by this amount, e.g. 3 + 6 + 1 = 10.
     */
    private int noDataNumG;//当期指标无有效检测值的断面数
    private int noDataNumS;//当期白地表水无有效检测值的断面数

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
     * A static accessor, so it belongs to the class rather than to each instance's bean
     * properties.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
