/*
 * Holds everything shown for one city in a single Serializable object: the current AQI reading,
 * AQI forecast and history lists, current weather, weather forecasts and a refresh time string.
 * The getters and setters hand back and store the same references, so any caller that edits a
 * returned list changes the data held here. Every field except refreshDateTime stays null until
 * its setter is called.
 */
package coms.aqi.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CityDataDto implements Serializable {

	/**
	 * Keep this value fixed, or previously serialized instances will fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -7208786127660824743L;
	private AQICurrentDto aqiCurrentDto;
	private ArrayList<AQIForcastDto> aqiForcastDtos;
	private ArrayList<AQIHistoryData> aqiHistoryDatas;
	private WeatherCurrentDto weatherCurrentDto;
	private ArrayList<WeatherForcast> weatherForcasts;
	/**
	 * Defaults to an empty string, so getRefreshDateTime returns "" rather than null before the
	 * setter runs.
	 */
	private String refreshDateTime = "";

	public String getRefreshDateTime() {
		return refreshDateTime;
	}

	public void setRefreshDateTime(String refreshDateTime) {
		this.refreshDateTime = refreshDateTime;
	}

	public AQICurrentDto getAqiCurrentDto() {
		return aqiCurrentDto;
	}

	public void setAqiCurrentDto(AQICurrentDto aqiCurrentDto) {
		this.aqiCurrentDto = aqiCurrentDto;
	}

	public ArrayList<AQIForcastDto> getAqiForcastDtos() {
		return aqiForcastDtos;
	}

	public void setAqiForcastDtos(ArrayList<AQIForcastDto> aqiForcastDtos) {
		this.aqiForcastDtos = aqiForcastDtos;
	}

	public ArrayList<AQIHistoryData> getAqiHistoryDatas() {
		return aqiHistoryDatas;
	}

	public void setAqiHistoryDatas(ArrayList<AQIHistoryData> aqiHistoryDatas) {
		this.aqiHistoryDatas = aqiHistoryDatas;
	}

	public WeatherCurrentDto getWeatherCurrentDto() {
		return weatherCurrentDto;
	}

	public void setWeatherCurrentDto(WeatherCurrentDto weatherCurrentDto) {
		this.weatherCurrentDto = weatherCurrentDto;
	}

	public ArrayList<WeatherForcast> getWeatherForcasts() {
		return weatherForcasts;
	}

	public void setWeatherForcasts(ArrayList<WeatherForcast> weatherForcasts) {
		this.weatherForcasts = weatherForcasts;
	}

}
