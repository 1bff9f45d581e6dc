/*
 * Serializable base record for a monitoring site, with its id, name, coordinates and AQI value as
 * strings, plus its chief pollutants, level text, site type and an isUS flag. Beyond plain
 * accessors, it picks a map marker drawable from the level text.
 */
package coms.aqi.bean;

import android.text.TextUtils;

import coms.aqi.R;

import java.io.Serializable;

public class AQIBase implements Serializable {
	private static final long serialVersionUID = 7981560250804078637L;
	String id;
	String name;
	String latitude;
	String longitude;
	String aqiValue;
	String chiefPollutants;
	String aqiType;
	String siteType;
	boolean isUS;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getAqiValue() {
		return aqiValue;
	}

	public void setAqiValue(String aqiValue) {
		this.aqiValue = aqiValue;
	}

	public String getChiefPollutants() {
		return chiefPollutants;
	}

	public void setChiefPollutants(String chiefPollutants) {
		this.chiefPollutants = chiefPollutants;
	}

	public String getAqiType() {
		return aqiType;
	}

	public void setAqiType(String aqiType) {
		this.aqiType = aqiType;
	}

	public boolean isUS() {
		return isUS;
	}

	public void setUS(boolean isUS) {
		this.isUS = isUS;
	}

	public String getSiteType() {
		return siteType;
	}

	public void setSiteType(String siteType) {
		this.siteType = siteType;
	}

	/**
	 * Null or empty text gives aqi_gis_0. The six level words map in order to aqi_gis_1 through
	 * aqi_gis_6, so "良" gives aqi_gis_2. Any other text falls back to aqi_gis_0, so the match must
	 * be exact.
	 */
	public int getGisThemePictureResourceId() {
		return TextUtils.isEmpty(aqiType) ? R.drawable.aqi_gis_0
				: aqiType.equals("优") ? R.drawable.aqi_gis_1
						: aqiType.equals("良") ? R.drawable.aqi_gis_2
								: aqiType.equals("轻度污染") ? R.drawable.aqi_gis_3
										: aqiType.equals("中度污染") ? R.drawable.aqi_gis_4
												: aqiType
														.equals("重度污染") ? R.drawable.aqi_gis_5
														: aqiType
																.equals("严重污染") ? R.drawable.aqi_gis_6
																: R.drawable.aqi_gis_0;
	}
}
