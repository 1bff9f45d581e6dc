/*
 * Fetches the national-assessment data through a CountryService built by RetrofitUtilsToResult and
 * hands the outcome to the view given to the constructor. getCountryData first tells the view it
 * is loading, then runs the request on a new thread and delivers callbacks on the Android main
 * thread. Each value goes to requestSuccess, an error to requestError and completion to
 * loaddingFinish. The Subscription is kept so that detachView can cancel it; attachView does
 * nothing, so the callback target is fixed at construction.
 */
package com.zenvobex.xinchangriver.country.presenter;

import com.zenvobex.xinchangriver.base.BasePresenter;
import com.zenvobex.xinchangriver.common.http.RetrofitUtilsToResult;
import com.zenvobex.xinchangriver.country.api.CountryService;
import com.zenvobex.xinchangriver.country.model.NationalTestRequire;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 国考数据
 */
public class CountryPresenter implements BasePresenter<CountryCountInterface>{


    private CountryCountInterface countryCountInterface;
    private CountryService countryService;
    /**
     * Holds only the latest request; calling getCountryData again replaces it, so detachView
     * cancels only that one.
     */
    private Subscription mSubscription;

    public CountryPresenter(CountryCountInterface countryCountInterface){
        this.countryCountInterface = countryCountInterface;
        countryService = RetrofitUtilsToResult.createApi(CountryService.class);
    }

    public void getCountryData(){
        countryCountInterface.loadding();
        mSubscription = countryService.getCountryData().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NationalTestRequire>() {
                    @Override
                    public void onCompleted() {
                        countryCountInterface.loaddingFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is dropped and the view gets an empty message. Under
                        // RxJava 1, onError ends the stream, so loaddingFinish does not follow a
                        // failure.
                        countryCountInterface.requestError("");
                    }

                    @Override
                    public void onNext(NationalTestRequire value) {
                        countryCountInterface.requestSuccess(value);
                    }
                });
    }

    @Override
    public void attachView(CountryCountInterface mvpView) {

    }

    @Override
    public void detachView() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }


}
