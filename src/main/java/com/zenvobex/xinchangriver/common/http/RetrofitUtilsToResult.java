/*
 * Builds a new Retrofit on each createApi call and returns a proxy of the given service interface
 * whose methods can return RxJava Observables.
 */
package com.zenvobex.xinchangriver.common.http;

import com.zenvobex.mobile.network.RetrofitManager;
import com.zenvobex.xinchangriver.common.constants.Constants;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Creates the app's Retrofit services: base Constants.BASE_URL, Observable returns, Gson bodies.
 */
public class RetrofitUtilsToResult {

    public static <T> T createApi(Class<T> clazz) {
        // The base URL passes through RetrofitManager.server, so the app.server system property
        // can swap its scheme, host and port; no callback executor is set here.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(RetrofitManager.server(Constants.BASE_URL))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(clazz);
    }
}
