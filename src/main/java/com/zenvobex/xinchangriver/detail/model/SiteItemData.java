/*
 * Serializable result of the site detail request, read field by field in
 * WaterDetailActivity.requestSuccess to fill the header icons, the factor list and the chart tabs.
 */
package com.zenvobex.xinchangriver.detail.model;

import com.zenvobex.xinchangriver.section.modle.Factor;

import java.io.Serializable;
import java.util.ArrayList;

public class SiteItemData implements Serializable {
    private String time;
    private boolean standard;//是否达标
    /**
     * Water class level; only values 1 to 6 choose an icon, and any other value leaves the icon as
     * it was.
     */
    private int level;
    /**
     * Matched against literal strings, where 提升 also counts as a rise; null or any other text
     * shows the no-data icon.
     */
    private String monthChange; // 月变化 上升、下降、持平
    private String cumlitiveChange; // 累计变化 上升 下降、持平
    /**
     * Every factor here becomes a row of WaterDetailAdapter; it must not be null, since the
     * activity passes it to addAll.
     */
    private ArrayList<Factor> factorArr; // 水质各指标值
    /**
     * Each factor here becomes one tab of WaterChartFragment, and the first one is charted at
     * once.
     */
    private ArrayList<Factor> showFactorArr; // 要显示的指标值
    private int targetlevel;//目标水质
    /**
     * A non-empty value makes the activity show it in a dialog.
     */
    private String specialReason;//特殊情况说明

    public int getTargetlevel() {
        return targetlevel;
    }

    public String getSpecialReason() {
        return specialReason;
    }

    public void setSpecialReason(String specialReason) {
        this.specialReason = specialReason;
    }

    public void setTargetlevel(int targetlevel) {
        this.targetlevel = targetlevel;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isStandard() {
        return standard;
    }

    public void setStandard(boolean standard) {
        this.standard = standard;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getMonthChange() {
        return monthChange;
    }

    public void setMonthChange(String monthChange) {
        this.monthChange = monthChange;
    }

    public String getCumlitiveChange() {
        return cumlitiveChange;
    }

    public void setCumlitiveChange(String cumlitiveChange) {
        this.cumlitiveChange = cumlitiveChange;
    }

    public ArrayList<Factor> getFactorArr() {
        return factorArr;
    }

    public void setFactorArr(ArrayList<Factor> factorArr) {
        this.factorArr = factorArr;
    }

    public ArrayList<Factor> getShowFactorArr() {
        return showFactorArr;
    }

    public void setShowFactorArr(ArrayList<Factor> showFactorArr) {
        this.showFactorArr = showFactorArr;
    }
}
