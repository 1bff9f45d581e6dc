/*
 * Requirement row for city-controlled sections. It adds no fields to the national type and only
 * declares its own serial version.
 */
package com.zenvobex.xinchangriver.section.modle;

import com.zenvobex.xinchangriver.country.model.NationalTestRequireDto;

/**
 * 市控断面检测要求：与国考断面同样的河流、断面名称和目标、上年同期、本年水质等级
 */

public class CityTestRequireDto extends NationalTestRequireDto {

    private static final long serialVersionUID = 1L;
}
