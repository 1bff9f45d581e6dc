/*
 * Runs the two water detail requests against WaterDetailService and reports back to a view
 * callback. Each constructor stores only one callback and leaves the other null. So
 * requestSiteItemData needs an instance built with WaterDeatilInterface, and requestShowFactorData
 * needs one built with WaterDetailChartInterface. A request calls loadding, runs the network call
 * on a new thread and delivers on the main thread. It then ends in either loaddingFinish or
 * requestError, since Rx calls only one of onCompleted and onError. mSubscription holds the latest
 * request of either method.
 */
package com.zenvobex.xinchangriver.detail.presenter;

import com.zenvobex.xinchangriver.base.BasePresenter;
import com.zenvobex.xinchangriver.common.http.RetrofitUtilsToResult;
import com.zenvobex.xinchangriver.detail.api.WaterDetailService;
import com.zenvobex.xinchangriver.detail.model.FactorData;
import com.zenvobex.xinchangriver.detail.model.SiteItemData;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WaterDetailPresenter implements BasePresenter<WaterDeatilInterface> {

    private Subscription mSubscription;
    private WaterDeatilInterface waterDeatilInterface;
    private WaterDetailChartInterface waterDetailChartInterface;

    private WaterDetailService waterDetailService;


    public WaterDetailPresenter(WaterDeatilInterface waterDeatilInterface) {
        this.waterDeatilInterface = waterDeatilInterface;
        waterDetailService = RetrofitUtilsToResult.createApi(WaterDetailService.class);
    }

    /**
     * WaterChartFragment implements only WaterDetailChartInterface, so overload resolution picks
     * this constructor for it.
     */
    public WaterDetailPresenter(WaterDetailChartInterface waterDetailChartInterface) {
        this.waterDetailChartInterface = waterDetailChartInterface;
        waterDetailService = RetrofitUtilsToResult.createApi(WaterDetailService.class);
    }

    public void requestSiteItemData(String itemId, String type) {
        waterDeatilInterface.loadding();
        mSubscription = waterDetailService.requestSiteItemData(itemId, type)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SiteItemData>() {
                    @Override
                    public void onCompleted() {
                        waterDeatilInterface.loaddingFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view gets an empty message, and onCompleted will not follow, so
                        // requestError must end the loading state itself.
                        waterDeatilInterface.requestError("");
                    }

                    @Override
                    public void onNext(SiteItemData siteItemData) {
                        // Each emitted SiteItemData goes to the view as a plain Object, which the
                        // view casts back.
                        waterDeatilInterface.requestSuccess(siteItemData);
                    }
                });
    }

    public void requestShowFactorData(String itemId, String factorId, String type) {
        waterDetailChartInterface.loadding();
        // A request still running is cancelled, so only the latest factor's answer is shown.
        if (mSubscription != null) mSubscription.unsubscribe();
        mSubscription = waterDetailService.requestShowFactorData(itemId, factorId, type)
                .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<FactorData>() {
            @Override
            public void onCompleted() {
                waterDetailChartInterface.loaddingFinish();
            }

            @Override
            public void onError(Throwable e) {
                waterDetailChartInterface.requestError("");
            }

            @Override
            public void onNext(FactorData factorData) {
                waterDetailChartInterface.requestSuccess(factorData);
            }
        });
    }

    @Override
    public void attachView(WaterDeatilInterface waterDeatilInterface) {

    }

    @Override
    public void detachView() {

    }
}
