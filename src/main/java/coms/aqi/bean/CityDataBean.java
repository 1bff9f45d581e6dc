/*
 * Serializable cache of everything shown for one site: a server time string, three long
 * timestamps, site info, the current AQI reading, history lists keyed by string, child monitors,
 * current weather, and AQI and weather forecasts. Each part is set on its own through plain
 * accessors. The separate timestamps let callers track when the whole record, the child list and
 * the current reading were last refreshed. Collections are stored by reference.
 */
package coms.aqi.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class CityDataBean implements Serializable {
    private static final long serialVersionUID = 7449764774521401103L;

    /** 传输服务器数据时间 */
	private String dateServer;
    /** 上次更新时间 */
    private long date;
    /** 上次更新时间 */
    private long dateChildMonitor;
    /** 上次更新时间 */
    private long dateCurrent;
    /** 站点基本信息 */
    private CityInfoDto cityInfoDto;
    /** aqi实时 */
    private AQICurrentDto aqiCurrentDto;
    /** 历史空气质量 */
    private HashMap<String, ArrayList<AQIHistoryData>> aqiHistoryDatas;

	/** 子监测点空气质量 */
	private ArrayList<AQICurrentDto> childMonitors;
    /** 站点天气 */
    private WeatherCurrentDto weatherCurrentDto;
    /** 空气质量预报 */
    private ArrayList<AQIForcastDto> aqiForcastDtos;
    /** 天气预报 */
    private ArrayList<WeatherForcast> weatherForcasts;

	/**
	 * Kept as text as received from the server, unlike the three long timestamps below.
	 */
	public String getDateServer() {
		return dateServer;
	}

	public void setDateServer(String dateServer) {
		this.dateServer = dateServer;
	}

	/**
	 * The general refresh time. The child-monitor list and the current reading each carry their
	 * own time, so one part can be refreshed without touching the others.
	 */
	public long getDate() {
		return date;
	}

    public void setDate(long date) {
        this.date = date;
    }

	/**
	 * Refresh time for the childMonitors list only.
	 */
	public long getDateChildMonitor() {
		return dateChildMonitor;
	}

	public void setDateChildMonitor(long dateChildMonitor) {
		this.dateChildMonitor = dateChildMonitor;
	}

    /**
     * Refresh time for the current reading only.
     */
    public long getDateCurrent() {
        return dateCurrent;
    }

    public void setDateCurrent(long dateCurrent) {
        this.dateCurrent = dateCurrent;
    }

    public CityInfoDto getCityInfoDto() {
        return cityInfoDto;
    }

    public void setCityInfoDto(CityInfoDto cityInfoDto) {
        this.cityInfoDto = cityInfoDto;
    }

    public AQICurrentDto getAqiCurrentDto() {
        return aqiCurrentDto;
    }

    public void setAqiCurrentDto(AQICurrentDto aqiCurrentDto) {
        this.aqiCurrentDto = aqiCurrentDto;
    }

    /**
     * Each key maps to its own list of history rows, and the map is returned as stored, so callers
     * edit the cached copy.
     */
    public HashMap<String, ArrayList<AQIHistoryData>> getAqiHistoryDatas() {
        return aqiHistoryDatas;
    }

    public void setAqiHistoryDatas(HashMap<String, ArrayList<AQIHistoryData>> aqiHistoryDatas) {
        this.aqiHistoryDatas = aqiHistoryDatas;
    }

	/**
	 * A list held directly on this bean, separate from any childMonitors inside aqiCurrentDto;
	 * setting one does not update the other.
	 */
	public ArrayList<AQICurrentDto> getChildMonitors() {
		return childMonitors;
	}

	public void setChildMonitors(ArrayList<AQICurrentDto> childMonitors) {
		this.childMonitors = childMonitors;
	}

	public WeatherCurrentDto getWeatherCurrentDto() {
        return weatherCurrentDto;
    }

    public void setWeatherCurrentDto(WeatherCurrentDto weatherCurrentDto) {
        this.weatherCurrentDto = weatherCurrentDto;
    }

    public ArrayList<AQIForcastDto> getAqiForcastDtos() {
        return aqiForcastDtos;
    }

    public void setAqiForcastDtos(ArrayList<AQIForcastDto> aqiForcastDtos) {
        this.aqiForcastDtos = aqiForcastDtos;
    }

    /**
     * Returned as stored, so changes made by callers show up in the cached record.
     */
    public ArrayList<WeatherForcast> getWeatherForcasts() {
        return weatherForcasts;
    }

    public void setWeatherForcasts(ArrayList<WeatherForcast> weatherForcasts) {
        this.weatherForcasts = weatherForcasts;
    }
}
