/*
 * Declares the three evaluation endpoints as a Retrofit interface whose calls return RxJava
 * Observables; EvalPresenter builds it through RetrofitUtilsToResult and subscribes to them. Each
 * endpoint is a POST whose arguments travel as URL query parameters, not in a body, and with
 * Retrofit's RxJava adapter no request is sent until the Observable is subscribed.
 */
package com.zenvobex.xinchangriver.eval.service;

import com.zenvobex.xinchangriver.detail.model.FactorData;
import com.zenvobex.xinchangriver.main.model.CountyTest;
import com.zenvobex.xinchangriver.section.modle.ItemDto;

import java.util.ArrayList;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 评价
 */
public interface EvalService {
    @POST("wmsRequestCountyTestData.do")//国考和市考
    Observable<CountyTest> requestCountyTestData(@Query("userId") String userId,
                                                 @Query("area") String area,@Query("areaId") String areaId,
                                                 @Query("time") String time,@Query("type") String type,
                                                 @Query("factor") String factor, @Query("sort")String sort);

    @POST("wmsRequestShowFactorData.do")//单因子/首次超标/占标率
    Observable<FactorData> requestShowFactorData(@Query("itemId")String itemId, @Query("factorId") String factorId);

    /**
     * Unlike the county query, this endpoint sends the factor under the key factorId.
     */
    @POST("wmsRequestBasinData.do")//流域站点
    Observable<ArrayList<ItemDto>> requestBasinData(@Query("userId") String userId,
                                                             @Query("area") String area,
                                                             @Query("areaId") String areaId,
                                                             @Query("time") String time,
                                                             @Query("type") String type,
                                                             @Query("factorId") String factorId);
}
