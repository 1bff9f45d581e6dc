package coms.aqi;

/**
 * 自动/考核模式与当前类型。isAutoCheck: "1" 自动, "2" 考核。
 */
public class AutoCheckType {
	public String isAutoCheck;
	public String type;
}
