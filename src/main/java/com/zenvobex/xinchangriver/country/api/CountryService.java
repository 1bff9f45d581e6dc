/*
 * Retrofit interface that posts the national test-requirement request and emits the parsed result
 * as an RxJava Observable.
 */
package com.zenvobex.xinchangriver.country.api;

import com.zenvobex.xinchangriver.country.model.NationalTestRequire;

import retrofit2.http.POST;

import rx.Observable;

public interface CountryService {
    @POST("wqaeRequestNationalTestRequireStandard.do")
    Observable<NationalTestRequire> getCountryData();
}
