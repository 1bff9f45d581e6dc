/*
 * Declares Retrofit POST calls to three sync endpoints. Each call sends a sessionId query
 * parameter with its other arguments, and each returns a Call that yields a CommonResult once
 * executed or enqueued.
 */
package coms.aqi.network;

import com.zenvobex.mobile.network.response.CommonResult;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SyncInterface {
	@POST("/mobile/mobile/service/synchGetChangedNodes.do")
	Call<CommonResult> synchGetChangedNodes(@Query("maxvalue") String maxvalue,
											@Query("typeCode") String typeCode,
											@Query("sessionId") String sessionId);

	@POST("/mobile/mobile/service/synchGetFullDtoMap.do")
	Call<CommonResult> synchGetFullDtoMap(@Query("typeCode") String typeCode,
										  @Query("id") String id,
										  @Query("sessionId") String sessionId);

	@POST("/mobile/mobile/service/synchGetNeedDeleteNodes.do")
	Call<CommonResult> synchGetNeedDeleteNodes(@Query("nodeTypeCode") String nodeTypeCode,
											   @Query("ids") String ids,
											   @Query("sessionId") String sessionId);


}
