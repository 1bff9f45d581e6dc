/*
 * Serializable holder of one area's section counts in the city water-quality change report, which
 * CityService returns as a list. Fields are plain values with getter and setter pairs, with no
 * validation and no derived totals. Unset ints read 0 and an unset area reads null.
 */
package com.zenvobex.xinchangriver.city.model;

import java.io.Serializable;

/**
 * 全市的水质变化情况
 *
 * @function area & waterQualityChange
 */
public class CitySection implements Serializable{

	/**
	 * An explicit ID keeps the serialized identity from being recomputed when the class changes.
	 */
	private static final long serialVersionUID = 1L;
	private String area;
	/**
	 * Each count is stored independently; nothing here checks that the standard and unstandard
	 * counts, or the change counts below, add up to any total.
	 */
	private int standardNum;
	private int unstandardNum;
	private int betterNum;
	private int goodNum;
	private int equalNum;
	private int badNum;
	private int worseNum;
	private int sknostandardNum;
	private int noDataNum;

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	public int getStandardNum() {
		return standardNum;
	}

	public void setStandardNum(int standardNum) {
		this.standardNum = standardNum;
	}

	public int getUnstandardNum() {
		return unstandardNum;
	}

	public void setUnstandardNum(int unstandardNum) {
		this.unstandardNum = unstandardNum;
	}

	public int getNoDataNum() {
		return noDataNum;
	}

	public void setNoDataNum(int noDataNum) {
		this.noDataNum = noDataNum;
	}

	public int getSknostandardNum() {
		return sknostandardNum;
	}

	public void setSknostandardNum(int sknostandardNum) {
		this.sknostandardNum = sknostandardNum;
	}

	public int getBetterNum() {
		return betterNum;
	}

	public void setBetterNum(int betterNum) {
		this.betterNum = betterNum;
	}

	public int getGoodNum() {
		return goodNum;
	}

	public void setGoodNum(int goodNum) {
		this.goodNum = goodNum;
	}

	public int getEqualNum() {
		return equalNum;
	}

	public void setEqualNum(int equalNum) {
		this.equalNum = equalNum;
	}

	public int getBadNum() {
		return badNum;
	}

	public void setBadNum(int badNum) {
		this.badNum = badNum;
	}

	public int getWorseNum() {
		return worseNum;
	}

	public void setWorseNum(int worseNum) {
		this.worseNum = worseNum;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}
}
