/*
 * Retrofit declarations for the station detail screen: both calls are POSTs that send their
 * arguments as URL query parameters and return RxJava 1 Observables. One fetches a site's item
 * data and the other a factor's history at a site.
 */
package com.zenvobex.xinchangriver.detail.api;

import com.zenvobex.xinchangriver.detail.model.FactorData;
import com.zenvobex.xinchangriver.detail.model.SiteItemData;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface WaterDetailService {

    /**
     * 获取站点详情
     */
    @POST("wmsRequestSiteItemData.do")
    Observable<SiteItemData> requestSiteItemData(@Query("itemId")String itemId, @Query("type")String type);

    /**
     * 查询因子历史数据
     * @param itemId 站点ID
     * @param factorId 因子ID
     */
    @POST("wmsRequestShowFactorData.do")
    Observable<FactorData> requestShowFactorData(@Query("itemId")String itemId, @Query("factorId")String factorId,
                                                 @Query("type")String type);
}
