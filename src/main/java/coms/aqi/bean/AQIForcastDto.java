/*
 * One day's air-quality forecast. Its fields come from AQIBase; only a serial version is added.
 */
package coms.aqi.bean;

import java.io.Serializable;

/**
 * 一天的空气质量预报，等级在 AQIBase.aqiType 中。
 */
public class AQIForcastDto extends AQIBase implements Serializable {
	private static final long serialVersionUID = -1604390227870733871L;
}
