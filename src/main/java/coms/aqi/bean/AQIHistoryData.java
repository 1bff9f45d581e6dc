/*
 * One history-curve point. Time and value are package-private text fields exposed through getters
 * only.
 */
package coms.aqi.bean;

import java.io.Serializable;

/**
 * 历史曲线上的一个点：时间和数值（数值为文本，"" 或 "0" 表示无数据）。
 */
public class AQIHistoryData implements Serializable {
	private static final long serialVersionUID = 3215457385412045478L;
	String time;
	String value;

	public String getTime() {
		return time;
	}

	public String getValue() {
		return value;
	}
}
