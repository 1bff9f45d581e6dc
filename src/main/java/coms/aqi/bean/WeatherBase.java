/*
 * Base weather record holding an id, a name, the weather description text and low and high
 * temperature strings. It also maps that description to a drawable resource ID by searching the
 * text for Chinese weather keywords, with the icon family chosen by one of the weather-type codes
 * in Constant.
 */
package coms.aqi.bean;

import coms.aqi.R;

import java.io.Serializable;
import java.util.Calendar;

public class WeatherBase implements Serializable {

	private static final long serialVersionUID = 7908775736724828204L;
	String id;
	String name;
	String weather;

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public String getLowerTemp() {
		return lowerTemp;
	}

	public void setLowerTemp(String lowerTemp) {
		this.lowerTemp = lowerTemp;
	}

	public String getHighTemp() {
		return highTemp;
	}

	public void setHighTemp(String highTemp) {
		this.highTemp = highTemp;
	}

	private String lowerTemp;
	private String highTemp;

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

	/**
	 * Keywords are tested in a fixed order: rain, snow, thunder, overcast, cloud, fog, and
	 * otherwise fine. The first match wins, so "雷阵雨" contains 雨 and yields the rain icon even
	 * though it also contains 雷. The same order is used for every weatherType, and only the
	 * resource family differs.
	 */
	public int getWeatherThemePictureName(int weatherType) {
		// This stays the result when weatherType matches none of the three branches.
		int picture = R.drawable.aqidetail_forcast_weather_fine;
		// A null description returns the forecast fine icon, whatever weatherType was passed.
		if (weather == null) {
			return R.drawable.aqidetail_forcast_weather_fine;
		}
		boolean hasRain = (weather.indexOf("雨") >= 0);
		boolean hasSnow = (weather.indexOf("雪") >= 0);
		boolean hasThounder = (weather.indexOf("雷") >= 0);
		boolean hasOvercast = (weather.indexOf("阴") >= 0);
		boolean hasCloudy = (weather.indexOf("云") >= 0);
		boolean hasFog = (weather.indexOf("雾") >= 0);
		if (weatherType == Constant.FORCAST_WEATHER) {
			if (hasRain) {
				picture = R.drawable.aqidetail_forcast_weather_rain;
			} else if (hasSnow) {
				picture = R.drawable.aqidetail_forcast_weather_snow;
			} else if (hasThounder) {
				picture = R.drawable.aqidetail_forcast_weather_thounder;
			} else if (hasOvercast) {
				picture = R.drawable.aqidetail_forcast_weather_overcast;
			} else if (hasCloudy) {
				picture = R.drawable.aqidetail_forcast_weather_cloudy;
			} else if (hasFog) {
				picture = R.drawable.aqidetail_forcast_weather_forg;
			} else {
				picture = R.drawable.aqidetail_forcast_weather_fine;
			}
		} else if (weatherType == Constant.CURRENT_WEATHER) {
			if (hasRain) {
				picture = R.drawable.aqidetail_forcast_weather_rain_selected;
			} else if (hasSnow) {
				picture = R.drawable.aqidetail_forcast_weather_snow_selected;
			} else if (hasThounder) {
				picture = R.drawable.aqidetail_forcast_weather_thounder_selected;
			} else if (hasOvercast) {
				picture = R.drawable.aqidetail_forcast_weather_overcast_selected;
			} else if (hasCloudy) {
				picture = R.drawable.aqidetail_forcast_weather_cloudy_selected;
			} else if (hasFog) {
				picture = R.drawable.aqidetail_forcast_weather_forg_selected;
			} else {
				picture = R.drawable.aqidetail_forcast_weather_fine_selected;
			}
		} else if (weatherType == Constant.CURRENT_WEATHER_DETAIL) {
			if (hasRain) {
				picture = R.drawable.aqidetail_current_weather_rain;
			} else if (hasSnow) {
				picture = R.drawable.aqidetail_current_weather_snow;
			} else if (hasThounder) {
				picture = R.drawable.aqidetail_current_weather_thounder;
			} else if (hasOvercast) {
				picture = R.drawable.aqidetail_current_weather_overcast;
			} else if (hasCloudy) {
				// Both bounds are strict, so only HOUR_OF_DAY values 7 to 17 count as day. For
				// example, 06:45 gives 6 and 18:00 gives 18, so both get the night icon.
				// Calendar.getInstance uses the current time in the default time zone, so the same
				// object can return a different icon when called at a different time.
				Calendar ca = Calendar.getInstance();
				// 根据系统时间判断所处的时段：6点之后、18点之前为白天，其余为晚上
				if (ca.get(Calendar.HOUR_OF_DAY) > 6
						&& ca.get(Calendar.HOUR_OF_DAY) < 18) {
					picture = R.drawable.aqidetail_current_weather_cloudy;
				} else {
					picture = R.drawable.aqidetail_current_weather_cloudy_night;
				}
			} else if (hasFog) {
				picture = R.drawable.aqidetail_current_weather_forg;
			} else {
				// Fine weather uses the same day and night rule as cloudy. The other conditions
				// have no night variant.
				Calendar ca = Calendar.getInstance();
				if (ca.get(Calendar.HOUR_OF_DAY) > 6
						&& ca.get(Calendar.HOUR_OF_DAY) < 18) {
					picture = R.drawable.aqidetail_current_weather_fine;
				} else {
					picture = R.drawable.aqidetail_current_weather_fine_night;
				}
			}
		}
		return picture;
	}
}
