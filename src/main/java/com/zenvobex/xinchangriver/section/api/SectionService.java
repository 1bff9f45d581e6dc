package com.zenvobex.xinchangriver.section.api;

import com.zenvobex.xinchangriver.section.modle.CityTestRequire;
import com.zenvobex.xinchangriver.section.modle.MapGeneralInfo;
import com.zenvobex.xinchangriver.section.modle.NationalTest;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 断面总服务器回去的一些数据接口
 */

public interface SectionService {

    /**
     * 获取国控断面数据
     */
    @POST("wqaeRequestNationalSectionData.do")
    Observable<MapGeneralInfo> getNationalSectionDatas();


    /**
     * 获取国控断面检测数据
     */
    @POST("wqaeRequestNationalTestData.do")
    Observable<NationalTest> getNationalTestDatas(@Query("isTargetOrder") String isTargetOrder,
                                                  @Query("isCategoryOrder") String isCategoryOrder);

    /**
     * 获取市控断面参数
     */
    @POST("wqaeRequestCitySectionData.do")
    Observable<MapGeneralInfo> getCitySectionDatas(@Query("areaId") String areaId);

    /**
     * 获取市控断面检测要求
     */
    @POST("wqaeRequestCityTestRequireStandard.do")
    Observable<CityTestRequire> getCityTestRequireStandard(@Query("areaId") String areaId);
}
