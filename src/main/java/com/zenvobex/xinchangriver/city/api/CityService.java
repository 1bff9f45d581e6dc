/*
 * Retrofit endpoints, each a parameterless POST returning an RxJava Observable: one gives
 * city-wide water-standard test data, the other per-area quality-change counts.
 */
package com.zenvobex.xinchangriver.city.api;

import com.zenvobex.xinchangriver.city.model.CitySection;
import com.zenvobex.xinchangriver.main.model.CityTest;

import java.util.ArrayList;

import retrofit2.http.POST;

import rx.Observable;

public interface CityService {
    /** 全市水质标准状况数据 */
    @POST("wqaeRequestCityTestData.do")
    Observable<CityTest> getCountryWaterStandardData();

    @POST("wqaeRequestQualityChangeStatisticData.do")
    Observable<ArrayList<CitySection>> getAreaWaterChangeData();
}
