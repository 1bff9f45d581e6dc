/*
 * Current weather. It adds temperature, wind direction, wind force and humidity, all as text, to
 * WeatherBase's weather and high/low temperatures. It has getters only.
 */
package coms.aqi.bean;

import java.io.Serializable;

/**
 * 当前天气：温度、风向、风力、湿度，天气和高低温在 WeatherBase 中。
 */
public class WeatherCurrentDto extends WeatherBase implements Serializable {
	private static final long serialVersionUID = -3817604917231846093L;
	String tempCurrent;
	/** 风向 */
	String wd;
	/** 风力 */
	String ws;
	/** 湿度 */
	String sd;

	public String getTempCurrent() {
		return tempCurrent;
	}

	public String getWd() {
		return wd;
	}

	public String getWs() {
		return ws;
	}

	public String getSd() {
		return sd;
	}
}
