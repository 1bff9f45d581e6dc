/*
 * One forecast day. It adds its date text to the WeatherBase fields and has a getter only.
 */
package coms.aqi.bean;

import java.io.Serializable;

/**
 * 一天的天气预报，time 为该天的日期。
 */
public class WeatherForcast extends WeatherBase implements Serializable {
	private static final long serialVersionUID = 2470119458006322514L;
	String time;

	public String getTime() {
		return time;
	}
}
