package com.zenvobex.xinchangriver.common.http;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;
import com.zenvobex.mobile.network.response.CommonResult;

public interface RetrofitService {

    //登录
    @POST("userLogin.do")
    Observable<CommonResult> getPhoneResult(@Query("userName") String userName, @Query("password") String password);

}
