/*
 * Declares Retrofit calls to the AQI service endpoints; each argument is sent as a URL query
 * parameter of a POST, and each method returns an unexecuted Call that the caller must execute or
 * enqueue.
 */
package coms.aqi.network;

import com.zenvobex.mobile.network.response.CommonResult;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AqiInterface {

	@POST("/mobile/mobile/service/wmsGetHistoryDataByCityId.do")
	Call<CommonResult> aqiGetHistoryDataByCityId(@Query("cityId") String cityId,
												 @Query("factorType") String factorType,
												 @Query("dateType") String dateType);

	@POST("/mobile/mobile/service/wmsGetCityDataDto.do")
	Call<CommonResult> aqiGetCityDataDto(@Query("cityIds") String cityIds,
										 @Query("type") String type);

	@POST("/mobile/mobile/service/wmsGetMonthData.do")
	Call<CommonResult> getMonthData();
}
