/*
 * Declares the app's main server calls for Retrofit, each returning an RxJava 1 Observable that
 * MainPresenter subscribes to on a new thread and observes on the Android main thread. Only
 * userLogin sends a form-encoded body. Every other call is a POST whose arguments travel as URL
 * query parameters, and Retrofit leaves out any query parameter whose argument is null.
 */
package com.zenvobex.xinchangriver.main.api;

import com.zenvobex.xinchangriver.eval.Destrict;
import com.zenvobex.xinchangriver.login.UserInfo;
import com.zenvobex.xinchangriver.main.model.CountyStatistic;
import com.zenvobex.xinchangriver.section.modle.MapGeneralInfo;
import com.zenvobex.xinchangriver.section.modle.MapSiteItem;
import com.zenvobex.xinchangriver.section.modle.NationalTest;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 服务器api请求类
 */

public interface MainService {

    //获取用户登录
    @FormUrlEncoded
    @POST("wmsLogin.do")
    Observable<UserInfo> userLogin(@Field("name") String name, @Field("password") String password);


    //获取区县列表
    @POST("wmsRequestDestrict.do")
    Observable<Destrict> requestDestrict();

    //根据筛选条件获取断面数据列表
    @POST("wmsRequestSectionDataByChange.do")
    Observable<List<MapSiteItem>> requestSectionDatraByChange(@Query("source") String source,
                                                              @Query("status") String status,
                                                              @Query("type") String type,
                                                              @Query("userId") String id);


    //获取断面月度评价和累计评价数据
    @POST("wmsRequestMapSectionData.do")
    Observable<MapGeneralInfo> requestMapSectionData(@Query("userId") String userId, @Query("isStandard") String isStandard, @Query("type") String type);

    //获取市数字地图数据
    @POST("wmsRequestCountyStatisticData.do")
    Observable<CountyStatistic> requestCountyStatisticData(@Query("userId") String userId, @Query("type") String type);

    /**
     * Returns the same MapGeneralInfo shape as requestMapSectionData, but selects the data by
     * areaId rather than by user.
     */
    @POST("wqaeRequestNationalSectionData.do")
    Observable<MapGeneralInfo> getNationalSectionDatas(@Query("areaId") String areaId);

    /**
     * Same response type and parameter as the national variant above; only the endpoint differs.
     */
    @POST("wqaeRequestCitySectionData.do")
    Observable<MapGeneralInfo> getCitySectionDatas(@Query("areaId") String areaId);

    /**
     * Both ordering flags are sent as strings, and MainPresenter.getCounyryTestData passes them
     * through unchanged.
     */
    @POST("wqaeRequestNationalTestData.do")
    Observable<NationalTest> getNationalTestDatas(@Query("isTargetOrder") String isTargetOrder, @Query("isCategoryOrder") String isCategoryOrder);

}
