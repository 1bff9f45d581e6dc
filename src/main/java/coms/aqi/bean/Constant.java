/*
 * Shared string keys for ranking and history-line queries, split into pollutant factor and hour or
 * day granularity, plus int codes that pick which icon set WeatherBase returns. Inherits the
 * constants of ConstantBase.
 */
package coms.aqi.bean;

import com.zenvobex.mobile.constant.ConstantBase;

public class Constant extends ConstantBase {  
	public final static String RANK_FACTOR_O3 = "o3";
	public final static String RANK_FACTOR_PM25 = "pm25";
	public final static String RANK_FACTOR_AQI = "aqi";
	public final static String RANK_DATE_HOUR = "hour";
	public final static String RANK_DATE_DAY = "day";
	/**
	 * WeatherBase compares against only these three codes; any other value falls through to the
	 * default forecast fine icon.
	 */
	public final static int CURRENT_WEATHER = 0;
	public final static int FORCAST_WEATHER = 1;
	public final static int CURRENT_WEATHER_DETAIL = 2;	
	public final static String HISTORYLINE_FACTOR_O3 = "o3";
	public final static String HISTORYLINE_FACTOR_PM25 = "pm25";
	public final static String HISTORYLINE_FACTOR_AQI = "aqi";
	public final static String HISTORYLINE_DATE_HOUR = "hour";
	public final static String HISTORYLINE_DATE_DAY = "day";
}
