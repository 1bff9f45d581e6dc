/*
 * Fetches evaluation data through EvalService and reports back to the view through EvalInterface.
 * Each request method first tells the view it is loading, cancels whatever call the shared
 * subscription still holds, then runs the new call on a fresh thread and delivers the answer on
 * the Android main thread. Because all three request kinds share one subscription, starting any of
 * them drops a pending answer of any other. A result goes to requestSuccess, a normal end to
 * loaddingFinish and a failure to requestError, and detachView should be called when the view goes
 * away.
 */
package com.zenvobex.xinchangriver.eval.presenter;

import com.zenvobex.xinchangriver.common.http.RetrofitUtilsToResult;
import com.zenvobex.xinchangriver.detail.model.FactorData;
import com.zenvobex.xinchangriver.eval.service.EvalService;
import com.zenvobex.xinchangriver.main.model.CountyTest;
import com.zenvobex.xinchangriver.main.presenter.EvalInterface;
import com.zenvobex.xinchangriver.section.modle.ItemDto;

import java.util.ArrayList;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 评价
 */
public class EvalPresenter {
    private EvalInterface evalInterface;
    /**
     * The one call in flight; each request replaces it, and the next request or detachView cancels
     * it.
     */
    private Subscription mSubscription;
    private EvalService service;

    public EvalPresenter(EvalInterface evalInterface) {
        this.evalInterface = evalInterface;
        // The Retrofit-backed service is built once per presenter and reused for every request.
        service = RetrofitUtilsToResult.createApi(EvalService.class);
    }

    /**
     * 查询站点数据
     *
     * @param userId
     */
    public void requestCountyTestData(String userId, String area, String areaId,
                                 String time, String type, String factor, String sort) {
        evalInterface.loadding();
        // Cancels the earlier call so that its late answer cannot overwrite the result of this
        // one.
        if (mSubscription != null) mSubscription.unsubscribe();
        mSubscription = service.requestCountyTestData(userId, area, areaId, time, type, factor, sort).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CountyTest>() {
            @Override
            public void onCompleted() {
                evalInterface.loaddingFinish();
            }

            @Override
            public void onError(Throwable e) {
                // On failure loaddingFinish is not called, so the view's requestError has to end
                // the loading state itself.
                evalInterface.requestError("服务器错误");
            }

            @Override
            public void onNext(CountyTest countyTest) {
                // All three request kinds hand their result to the same requestSuccess, so the
                // view must tell them apart by the object it receives.
                evalInterface.requestSuccess(countyTest);
            }
        });
    }

    /**
     * 请求因子数据
     *
     * @param itemId
     */
    public void requestShowFactorData(String itemId, String factorId) {
        evalInterface.loadding();
        if (mSubscription != null) mSubscription.unsubscribe();
        mSubscription = service.requestShowFactorData(itemId, factorId).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<FactorData>() {
            @Override
            public void onCompleted() {
                evalInterface.loaddingFinish();
            }

            @Override
            public void onError(Throwable e) {
                evalInterface.requestError("");
            }

            @Override
            public void onNext(FactorData factorData) {
                evalInterface.requestSuccess(factorData);
            }
        });
    }

    /**
     * 请求流域站点
     *
     * @param userId
     * @param area
     * @param areaId
     * @param time
     * @param type
     * @param factorId
     */
    public void requestBasinData(String userId, String area, String areaId,
                                 String time, String type, String factorId) {
        evalInterface.loadding();
        if (mSubscription != null) mSubscription.unsubscribe();
        // Same flow as the other requests; the basin answer arrives as a single list of ItemDto.
        mSubscription = service.requestBasinData(userId, area, areaId, time, type, factorId).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ArrayList<ItemDto>>() {
            @Override
            public void onCompleted() {
                evalInterface.loaddingFinish();
            }

            @Override
            public void onError(Throwable e) {
                evalInterface.requestError("服务器错误");
            }

            @Override
            public void onNext(ArrayList<ItemDto> itemDtos) {
                evalInterface.requestSuccess(itemDtos);
            }
        });
    }

    /**
     * Cancels the request still pending, so no answer reaches a view that has gone.
     */
    public void detachView() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}
