/*
 * Declares the login call as a form-encoded POST with userName and password fields that emits the
 * server's CommonResult through an RxJava Observable.
 */
package com.zenvobex.xinchangriver.common.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import com.zenvobex.mobile.network.response.CommonResult;

public interface RetrofitService {

    //登录
    @FormUrlEncoded
    @POST("userLogin.do")
    Observable<CommonResult> getPhoneResult(@Field("userName") String userName, @Field("password") String password);

}
