/*
 * Pairs one AQICurrentDto with one WeatherCurrentDto in a Serializable wrapper, so a city's
 * current air and weather readings travel as one object. Either may be null until set.
 */
package coms.aqi.bean;

import java.io.Serializable;

public class CityCurrentDataDto implements Serializable {
	private static final long serialVersionUID = 6901694823147012630L;
	private AQICurrentDto aqiCurrentDto;
	private WeatherCurrentDto weatherCurrentDto;

	public AQICurrentDto getAqiCurrentDto() {
		return aqiCurrentDto;
	}

	public void setAqiCurrentDto(AQICurrentDto aqiCurrentDto) {
		this.aqiCurrentDto = aqiCurrentDto;
	}

	public WeatherCurrentDto getWeatherCurrentDto() {
		return weatherCurrentDto;
	}

	public void setWeatherCurrentDto(WeatherCurrentDto weatherCurrentDto) {
		this.weatherCurrentDto = weatherCurrentDto;
	}

}
