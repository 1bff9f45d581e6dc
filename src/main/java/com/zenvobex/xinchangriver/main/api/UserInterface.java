package com.zenvobex.xinchangriver.main.api;

import com.zenvobex.mobile.network.response.CommonResult;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Unlike MainService, this returns a Retrofit Call holding a generic CommonResult, not an
 * Observable.
 */
public interface UserInterface {
    /**
     * 用户登录接口
     */
    @POST("mobile/mobile/service/userLogin.do")
    Call<CommonResult> userLogin(@Query("userName") String userName, @Query("password") String password);

}
