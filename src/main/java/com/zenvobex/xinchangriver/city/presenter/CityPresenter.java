/*
 * Fetches the water standard data from CityService and reports it to a view callback.
 * getCountryWaterStandardData calls loadding, then subscribes on a new thread and delivers results
 * on the Android main thread. There onNext maps to requestSuccess, onCompleted to loaddingFinish
 * and onError to requestError. The latest Subscription is kept so that detachView can cancel it.
 */
package com.zenvobex.xinchangriver.city.presenter;

import com.zenvobex.xinchangriver.base.BaseInterface;
import com.zenvobex.xinchangriver.base.BasePresenter;
import com.zenvobex.xinchangriver.city.api.CityService;
import com.zenvobex.xinchangriver.common.http.RetrofitUtilsToResult;
import com.zenvobex.xinchangriver.main.model.CityTest;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CityPresenter implements BasePresenter{
    private CityAreaStandardInterface cityAreaInterface;
    private CityChangeInterface cityChangeInterface;
    private CityService mCityService;
    private Subscription mSubscription;
    public CityPresenter(CityAreaStandardInterface cityAreaInterface){
        this.cityAreaInterface = cityAreaInterface;
        mCityService = RetrofitUtilsToResult.createApi(CityService.class);
    }
    /**
     * getCountryWaterStandardData needs an instance built with the first constructor, since it
     * dereferences cityAreaInterface, which this constructor leaves null.
     */
    public CityPresenter(CityChangeInterface cityChangeInterface){
        this.cityChangeInterface = cityChangeInterface;
        mCityService = RetrofitUtilsToResult.createApi(CityService.class);
    }
    /**获取国控水质达标情况数据**/
    public void getCountryWaterStandardData() {
        cityAreaInterface.loadding();
        // Each call overwrites mSubscription, so detachView cancels only the most recent request.
        mSubscription=mCityService.getCountryWaterStandardData().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CityTest>() {
                    @Override
                    public void onCompleted() {
                        cityAreaInterface.loaddingFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error itself is not passed on: the view gets an empty string.
                        // loaddingFinish is not reached on this path, because RxJava does not call
                        // onCompleted after onError.
                        cityAreaInterface.requestError("");
                    }

                    @Override
                    public void onNext(CityTest areaStandardData) {
                        cityAreaInterface.requestSuccess(areaStandardData);
                    }
                });
    }
    @Override
    public void attachView(BaseInterface mvpView) {

    }

    @Override
    public void detachView() {
        // mSubscription stays null until a request starts, so detaching before any call does
        // nothing.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}
