/*
 * Extends the site record with current-reading fields: average and last-year average AQI with
 * their colour strings, time and publish-time strings, a map of factor values, a rank, and nested
 * child monitors of the same type. ChildSiteDataAdapter reads the name, the AQI strings and the
 * pollutants from these objects.
 */
package coms.aqi.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class AQICurrentDto extends AQIBase implements Serializable {
	private static final long serialVersionUID = -5839199555637432909L;
	/**
	 * The adapter parses this with Integer.valueOf when it is non-null, so it should hold
	 * whole-number text.
	 */
	private String avgAqi;
	private String avgAqiColor;
	private String lastYearAvgAqi;
	private String lastYearAvgAqiColor;
	/**
	 * Starts as "" rather than null, so getRefreshTime returns non-null unless null is set
	 * explicitly.
	 */
	private String refreshTime = "";
	
	String time;
	String publishTime;

	/**
	 * Exposed only through getFactorDatas and setFactorDatas, and stored by reference.
	 */
	Map<String, String> datas;
	/**
	 * Child entries are the same type, so a reading can nest into a tree of sites.
	 */
	ArrayList<AQICurrentDto> childMonitors;
	String aqiRank;

	public String getAvgAqi() {
		return avgAqi;
	}

	public void setAvgAqi(String avgAqi) {
		this.avgAqi = avgAqi;
	}

	public String getAvgAqiColor() {
		return avgAqiColor;
	}

	public void setAvgAqiColor(String avgAqiColor) {
		this.avgAqiColor = avgAqiColor;
	}

	public String getLastYearAvgAqi() {
		return lastYearAvgAqi;
	}

	public void setLastYearAvgAqi(String lastYearAvgAqi) {
		this.lastYearAvgAqi = lastYearAvgAqi;
	}

	public String getLastYearAvgAqiColor() {
		return lastYearAvgAqiColor;
	}

	public void setLastYearAvgAqiColor(String lastYearAvgAqiColor) {
		this.lastYearAvgAqiColor = lastYearAvgAqiColor;
	}

	public String getRefreshTime() {
		return refreshTime;
	}

	public void setRefreshTime(String refreshTime) {
		this.refreshTime = refreshTime;
	}

	public String getAqiRank() {
		return aqiRank;
	}

	public void setAqiRank(String aqiRank) {
		this.aqiRank = aqiRank;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publiseTime) {
		this.publishTime=publiseTime;
	}

	public Map<String, String> getFactorDatas() {
		return datas;
	}

	public void setFactorDatas(Map<String, String> datas) {
		this.datas = datas;
	}

	public ArrayList<AQICurrentDto> getChildMonitors() {
		return childMonitors;
	}

	public void setChildMonitors(ArrayList<AQICurrentDto> childMonitors) {
		this.childMonitors = childMonitors;
	}

}
