/*
 * Runs the section screens' server requests and feeds each result back to one view. Each
 * constructor stores a single view interface, leaving the other three null, and builds its own
 * SectionService through RetrofitUtilsToResult.createApi, so each request method must run on an
 * instance built with its own view. A request shows loading, cancels the previous request, runs on
 * a new thread and delivers on the Android main thread, calling requestSuccess then
 * loaddingFinish, or loaddingFinish then requestError on failure. All four request methods share
 * mSubscription, and detachView cancels whatever is left.
 */
package com.zenvobex.xinchangriver.section.presenter;

import com.zenvobex.xinchangriver.base.BaseInterface;
import com.zenvobex.xinchangriver.base.BasePresenter;
import com.zenvobex.xinchangriver.common.http.RetrofitUtilsToResult;
import com.zenvobex.xinchangriver.section.api.SectionService;
import com.zenvobex.xinchangriver.section.modle.CityTestRequire;
import com.zenvobex.xinchangriver.section.modle.MapGeneralInfo;
import com.zenvobex.xinchangriver.section.modle.NationalTest;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 所有的关于section 这个dome下面的请求都有这个类来处理
 */

public class SectionPresenter implements BasePresenter {

    /**
     * Holds only the latest request; each call cancels the one still pending, so detachView
     * cancels whichever is left.
     */
    private Subscription mSubscription;
    /**
     * Created in every constructor, so each presenter has its own service proxy.
     */
    private SectionService sectionService;
    /**
     * Of these four view fields only the one given to the constructor is non-null; the others stay
     * null for the life of the instance.
     */
    private SectionMapInterface sectionMapInterface;
    private CityMapInterface cityMapInterface;
    private SectionStatisticInterface sectionStatisticInterface;
    private SectionCountInterface sectionCountInterface;

    /**
     * 统计页面请求接口信息
     */
    public SectionPresenter(SectionCountInterface sectionCountInterface) {
        // Pairs with RequestCityTestRequireStandard, the only method that reports to
        // sectionCountInterface.
        this.sectionCountInterface = sectionCountInterface;
       sectionService = RetrofitUtilsToResult.createApi(SectionService.class);
    }

    /**
     * 请求市控检测要求
     */
    public void RequestCityTestRequireStandard(String areaId){
        // Called before the request so the view shows progress; it is cleared in onCompleted or
        // onError.
        sectionCountInterface.loadding();
        // Drops a still-pending earlier call from any method of this presenter; its callbacks,
        // including its loaddingFinish, never arrive, so after two quick calls only the second one
        // ends the loading.
        if (mSubscription != null) mSubscription.unsubscribe();
        // subscribeOn starts a new thread per call for the network work, and observeOn moves every
        // callback to the main thread so the view can be touched directly.
        mSubscription = sectionService.getCityTestRequireStandard(areaId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CityTestRequire>() {
                    @Override
                    public void onCompleted() {
                        // Rx ends with either onCompleted or onError, never both, so onError
                        // ends the loading itself.
                        sectionCountInterface.loaddingFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The cause e is not passed on; the view always gets the same fixed
                        // message.
                        sectionCountInterface.loaddingFinish();
                        sectionCountInterface.requestError("服务器错误");
                    }

                    @Override
                    public void onNext(CityTestRequire cityTestRequire) {
                        // Gets the whole response object, before onCompleted fires.
                        sectionCountInterface.requestSuccess(cityTestRequire);
                    }
                });
    }

    /**
     * 统计页面请求接口信息
     */
    public SectionPresenter(SectionStatisticInterface sectionStatisticInterface) {
        // Pairs with getNationalTestData.
        this.sectionStatisticInterface = sectionStatisticInterface;
        sectionService = RetrofitUtilsToResult.createApi(SectionService.class);
    }

    /**
     * 地图页面请求接口信息
     */
    public SectionPresenter(SectionMapInterface sectionMapInterface) {
        // Pairs with getNationalSectionData.
        this.sectionMapInterface = sectionMapInterface;
        sectionService = RetrofitUtilsToResult.createApi(SectionService.class);
    }

    /**
     * 市控地图页面请求接口信息
     */
    public SectionPresenter(CityMapInterface cityMapInterface) {
        // Pairs with getCitySectionData.
        this.cityMapInterface = cityMapInterface;
        sectionService = RetrofitUtilsToResult.createApi(SectionService.class);

    }

    /**
     * 请求国控的关于地图的接口信息,参数一个方法不同地方调用 url 也就差不多
     */
    public void getNationalSectionData(){
        sectionMapInterface.loadding();
        if (mSubscription != null) mSubscription.unsubscribe();
        // No parameters: the national map request sends no query values.
        mSubscription = sectionService.getNationalSectionDatas()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MapGeneralInfo>() {
                    @Override
                    public void onCompleted() {
                        sectionMapInterface.loaddingFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        sectionMapInterface.loaddingFinish();
                        sectionMapInterface.requestError("服务器错误");
                    }

                    @Override
                    public void onNext(MapGeneralInfo mapGeneralInfo) {
                        sectionMapInterface.requestSuccess(mapGeneralInfo);
                    }
                });
    }

    /**
     * 请求市控信息
     *
     * 根据断面的areaID 请求不同的
     * @param areaId
     */
    public void getCitySectionData(String areaId){
        // Needs an instance built with CityMapInterface.
        cityMapInterface.loadding();
        if (mSubscription != null) mSubscription.unsubscribe();
        // areaId is sent as the areaId query parameter, so different sections load different city
        // data.
        mSubscription = sectionService.getCitySectionDatas(areaId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MapGeneralInfo>() {
                    @Override
                    public void onCompleted() {
                        cityMapInterface.loaddingFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        cityMapInterface.loaddingFinish();
                        cityMapInterface.requestError("服务器错误");
                    }

                    @Override
                    public void onNext(MapGeneralInfo mapGeneralInfo) {
                        cityMapInterface.requestSuccess(mapGeneralInfo);
                    }
                });
    }

    /**
     * 请求统计页面数据信息
     */
    public void getNationalTestData(String isTargetOrder,String isCategoryOrder){
        sectionStatisticInterface.loadding();
        if (mSubscription != null) mSubscription.unsubscribe();
        // Both ordering strings are sent as query parameters without any check here.
        mSubscription = sectionService.getNationalTestDatas(isTargetOrder,isCategoryOrder)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NationalTest>() {
                    @Override
                    public void onCompleted() {
                        sectionStatisticInterface.loaddingFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        sectionStatisticInterface.loaddingFinish();
                        sectionStatisticInterface.requestError("服务器错误");
                    }

                    @Override
                    public void onNext(NationalTest nationalTest) {
                        sectionStatisticInterface.requestSuccess(nationalTest);
                    }
                });
    }


    /**
     * Does nothing; the view only comes in through a constructor, so mvpView is ignored.
     */
    @Override
    public void attachView(BaseInterface mvpView) {

    }

    @Override
    public void detachView() {
        // 只要销毁页面的时候 那么就取消订阅
        if(mSubscription != null){
            // Cancels only the latest request, which is the only one that can still be pending;
            // afterwards the view gets no further callbacks, not even loaddingFinish.
            // mSubscription is not cleared, and unsubscribing again is harmless.
            mSubscription.unsubscribe();
        }
    }

}
