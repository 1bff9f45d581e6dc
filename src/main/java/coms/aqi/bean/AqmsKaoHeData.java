/*
 * Holds appraisal figures in four parallel groups: the stored figures, a display set suffixed
 * "One", last year's figures, and last year's display set. Each group counts days in six levels
 * and carries a percentage and a PM2.5 average. Counters start at 0, so an unset figure reads as
 * zero rather than missing. Plain accessors keep the groups independent; nothing copies between
 * them. The two date getters of the display sets rewrite their stored string on read.
 */
package coms.aqi.bean;

import com.zenvobex.mobile.utils.NumberUtil;

import java.io.Serializable;
import java.util.Date;

public class AqmsKaoHeData implements Serializable {
	/**
	 * A Date kept alongside the string date; no method here keeps the two in step.
	 */
	Date datetime;
	// 当前的日期 用于保存
	String date;
	// 一类天数
	int firstLevel = 0;
	// 二类天数
	int secondLevel = 0;
	// 三类天数
	int thirdLevel = 0;
	// 四类天数
	int forLevel = 0;
	// 五类天数
	int fiveLevel = 0;
	// 六类天数
	int sixLevel = 0;
	// 细微颗粒物监测结果年平均小时浓度百分比（%）
	float per = 0;
	// PM2.5平均浓度(μg/m³)
	int pm25 = 0;

	// 当前显示的日期 用于显示
	String dateOne;
	/**
	 * The six day counters of the display set, matching the stored-set counters level by level.
	 */
	int firstLevelOne = 0;
	int secondLevelOne = 0;
	int thirdLevelOne = 0;
	int forLevelOne = 0;
	int fiveLevelOne = 0;
	int sixLevelOne = 0;
	// 细微颗粒物监测结果年平均小时浓度百分比（%）
	float percentOne = 0;
	// PM2.5平均浓度(μg/m³)
	int pm25One = 0;

	/**
	 * Last year's stored group mirrors the current stored group field by field and defaults to
	 * zero.
	 */
	String lastYearDate;
	int lastYearFirstLevel = 0;
	int lastYearSecondLevel = 0;
	int lastYearThirdLevel = 0;
	int lastYearForLevel = 0;
	int lastYearFiveLevel = 0;
	int lastYearSixLevel = 0;
	float lastYearPercent = 0;
	int lastYearPm25 = 0;

	/**
	 * Last year's display group, whose date string gets the same rewrite as dateOne.
	 */
	String lastYearDateOne;
	int lastYearFirstLevelOne = 0;
	int lastYearSecondLevelOne = 0;
	int lastYearThirdLevelOne = 0;
	int lastYearForLevelOne = 0;
	int lastYearFiveLevelOne = 0;
	int lastYearSixLevelOne = 0;
	float lastYearPercentOne = 0;
	int lastYearPm25One = 0;

	public Date getDatetime() {
		return datetime;
	}

	public void setDatetime(Date datetime) {
		this.datetime = datetime;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getFirstLevel() {
		return firstLevel;
	}

	public void setFirstLevel(int firstLevel) {
		this.firstLevel = firstLevel;
	}

	public int getSecondLevel() {
		return secondLevel;
	}

	public void setSecondLevel(int secondLevel) {
		this.secondLevel = secondLevel;
	}

	public int getThirdLevel() {
		return thirdLevel;
	}

	public void setThirdLevel(int thirdLevel) {
		this.thirdLevel = thirdLevel;
	}

	public int getForLevel() {
		return forLevel;
	}

	public void setForLevel(int forLevel) {
		this.forLevel = forLevel;
	}

	public int getFiveLevel() {
		return fiveLevel;
	}

	public void setFiveLevel(int fiveLevel) {
		this.fiveLevel = fiveLevel;
	}

	public int getSixLevel() {
		return sixLevel;
	}

	public void setSixLevel(int sixLevel) {
		this.sixLevel = sixLevel;
	}

	public float getPer() {
		return per;
	}

	public void setPer(float per) {
		this.per = per;
	}

	public int getPm25() {
		return pm25;
	}

	public void setPm25(int pm25) {
		this.pm25 = pm25;
	}

	/**
	 * Null gives the placeholder "--". Otherwise the string needs at least one "-", or strs[1]
	 * throws.
	 */
	public String getDateOne() {
		if(dateOne==null)return "--";
		else{
			// Only the first two parts survive the rebuild, so "2016-03-15" loses its third part.
			String[] strs=dateOne.split("-");
			// The second part becomes NumberUtil.parseInteger's result turned to text, so that
			// part must parse.
			strs[1]=NumberUtil.parseInteger(strs[1]).toString();
			// The result is written back into the field, so the getter changes state, and later
			// calls rewrite the already rewritten value.
			dateOne=strs[0]+"-"+strs[1];
		}
		return dateOne;
	}

	public void setDateOne(String dateOne) {
		this.dateOne = dateOne;
	}

	public int getFirstLevelOne() {
		return firstLevelOne;
	}

	public void setFirstLevelOne(int firstLevelOne) {
		this.firstLevelOne = firstLevelOne;
	}

	public int getSecondLevelOne() {
		return secondLevelOne;
	}

	public void setSecondLevelOne(int secondLevelOne) {
		this.secondLevelOne = secondLevelOne;
	}

	public int getThirdLevelOne() {
		return thirdLevelOne;
	}

	public void setThirdLevelOne(int thirdLevelOne) {
		this.thirdLevelOne = thirdLevelOne;
	}

	public int getForLevelOne() {
		return forLevelOne;
	}

	public void setForLevelOne(int forLevelOne) {
		this.forLevelOne = forLevelOne;
	}

	public int getFiveLevelOne() {
		return fiveLevelOne;
	}

	public void setFiveLevelOne(int fiveLevelOne) {
		this.fiveLevelOne = fiveLevelOne;
	}

	public int getSixLevelOne() {
		return sixLevelOne;
	}

	public void setSixLevelOne(int sixLevelOne) {
		this.sixLevelOne = sixLevelOne;
	}

	public float getPercentOne() {
		return percentOne;
	}

	public void setPercentOne(float percentOne) {
		this.percentOne = percentOne;
	}

	public int getPm25One() {
		return pm25One;
	}

	public void setPm25One(int pm25One) {
		this.pm25One = pm25One;
	}

	public String getLastYearDate() {
		return lastYearDate;
	}

	public void setLastYearDate(String lastYearDate) {
		this.lastYearDate = lastYearDate;
	}

	public int getLastYearFirstLevel() {
		return lastYearFirstLevel;
	}

	public void setLastYearFirstLevel(int lastYearFirstLevel) {
		this.lastYearFirstLevel = lastYearFirstLevel;
	}

	public int getLastYearSecondLevel() {
		return lastYearSecondLevel;
	}

	public void setLastYearSecondLevel(int lastYearSecondLevel) {
		this.lastYearSecondLevel = lastYearSecondLevel;
	}

	public int getLastYearThirdLevel() {
		return lastYearThirdLevel;
	}

	public void setLastYearThirdLevel(int lastYearThirdLevel) {
		this.lastYearThirdLevel = lastYearThirdLevel;
	}

	public int getLastYearForLevel() {
		return lastYearForLevel;
	}

	public void setLastYearForLevel(int lastYearForLevel) {
		this.lastYearForLevel = lastYearForLevel;
	}

	public int getLastYearFiveLevel() {
		return lastYearFiveLevel;
	}

	public void setLastYearFiveLevel(int lastYearFiveLevel) {
		this.lastYearFiveLevel = lastYearFiveLevel;
	}

	public int getLastYearSixLevel() {
		return lastYearSixLevel;
	}

	public void setLastYearSixLevel(int lastYearSixLevel) {
		this.lastYearSixLevel = lastYearSixLevel;
	}

	public float getLastYearPercent() {
		return lastYearPercent;
	}

	public void setLastYearPercent(float lastYearPercent) {
		this.lastYearPercent = lastYearPercent;
	}

	public int getLastYearPm25() {
		return lastYearPm25;
	}

	public void setLastYearPm25(int lastYearPm25) {
		this.lastYearPm25 = lastYearPm25;
	}

	/**
	 * Same rule as getDateOne, applied to lastYearDateOne: "--" for null, and the rebuilt two-part
	 * value is written back.
	 */
	public String getLastYearDateOne() {
		if(lastYearDateOne==null) return "--";
		else{
			String[] strs=lastYearDateOne.split("-");
			strs[1]=NumberUtil.parseInteger(strs[1]).toString();
			lastYearDateOne=strs[0]+"-"+strs[1];
		}
		return lastYearDateOne;
	}

	public void setLastYearDateOne(String lastYearDateOne) {
		this.lastYearDateOne = lastYearDateOne;
	}

	public int getLastYearFirstLevelOne() {
		return lastYearFirstLevelOne;
	}

	public void setLastYearFirstLevelOne(int lastYearFirstLevelOne) {
		this.lastYearFirstLevelOne = lastYearFirstLevelOne;
	}

	public int getLastYearSecondLevelOne() {
		return lastYearSecondLevelOne;
	}

	public void setLastYearSecondLevelOne(int lastYearSecondLevelOne) {
		this.lastYearSecondLevelOne = lastYearSecondLevelOne;
	}

	public int getLastYearThirdLevelOne() {
		return lastYearThirdLevelOne;
	}

	public void setLastYearThirdLevelOne(int lastYearThirdLevelOne) {
		this.lastYearThirdLevelOne = lastYearThirdLevelOne;
	}

	public int getLastYearForLevelOne() {
		return lastYearForLevelOne;
	}

	public void setLastYearForLevelOne(int lastYearForLevelOne) {
		this.lastYearForLevelOne = lastYearForLevelOne;
	}

	public int getLastYearFiveLevelOne() {
		return lastYearFiveLevelOne;
	}

	public void setLastYearFiveLevelOne(int lastYearFiveLevelOne) {
		this.lastYearFiveLevelOne = lastYearFiveLevelOne;
	}

	public int getLastYearSixLevelOne() {
		return lastYearSixLevelOne;
	}

	public void setLastYearSixLevelOne(int lastYearSixLevelOne) {
		this.lastYearSixLevelOne = lastYearSixLevelOne;
	}

	public float getLastYearPercentOne() {
		return lastYearPercentOne;
	}

	public void setLastYearPercentOne(float lastYearPercentOne) {
		this.lastYearPercentOne = lastYearPercentOne;
	}

	public int getLastYearPm25One() {
		return lastYearPm25One;
	}

	public void setLastYearPm25One(int lastYearPm25One) {
		this.lastYearPm25One = lastYearPm25One;
	}

	/**
	 * This class does not extend AQIBase, so this private id is its only id and is reached only
	 * through getId and setId.
	 */
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
