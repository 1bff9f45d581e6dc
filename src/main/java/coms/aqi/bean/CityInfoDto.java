/*
 * Declares no fields of its own, only a fixed serial version.
 */
package coms.aqi.bean;

import java.io.Serializable;

/**
 * 站点基本信息
 */
public class CityInfoDto implements Serializable {
	private static final long serialVersionUID = 5569862370339203457L;
}
