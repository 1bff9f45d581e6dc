/*
 * Form-encoded login call that returns an untyped CommonResult, which LoginPresenter checks with
 * ResponseHandler and converts to ModelUserInfo.
 */
package com.zenvobex.xinchangriver.main.api;

import com.zenvobex.mobile.network.response.CommonResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserInterface {
    /**
     * 用户登录接口
     */
    @FormUrlEncoded
    @POST("mobile/mobile/service/userLogin.do")
    Call<CommonResult> userLogin(@Field("userName") String userName, @Field("password") String password);

}
