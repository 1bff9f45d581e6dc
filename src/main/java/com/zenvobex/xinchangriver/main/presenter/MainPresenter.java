/*
 * Runs MainService requests through RxJava and reports to the single view interface its
 * constructor received. Each request method shows loading and, except login, first unsubscribes
 * the pending request. It then subscribes on a new thread and observes on the Android main thread,
 * calling requestSuccess before loaddingFinish on success, or loaddingFinish and requestError on
 * failure. All requests share one mSubscription field, so a new request silences the previous one
 * and detachView cancels only the latest.
 */
package com.zenvobex.xinchangriver.main.presenter;

import com.zenvobex.xinchangriver.base.BaseInterface;
import com.zenvobex.xinchangriver.base.BasePresenter;
import com.zenvobex.xinchangriver.common.http.RetrofitUtilsToResult;
import com.zenvobex.xinchangriver.eval.Destrict;
import com.zenvobex.xinchangriver.login.UserInfo;
import com.zenvobex.xinchangriver.main.api.MainService;
import com.zenvobex.xinchangriver.main.model.CountyStatistic;
import com.zenvobex.xinchangriver.section.modle.MapGeneralInfo;
import com.zenvobex.xinchangriver.section.modle.MapSiteItem;
import com.zenvobex.xinchangriver.section.modle.NationalTest;
import com.zenvobex.xinchangriver.section.presenter.SectionMapInterface;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainPresenter implements BasePresenter {
    /**
     * Every constructor sets this through RetrofitUtilsToResult.createApi, so request methods
     * never see it null.
     */
    private MainService mainService;
    /**
     * The single subscription shared by every request method; it is reassigned on each request and
     * unsubscribed by detachView.
     */
    private Subscription mSubscription;
    /**
     * Each constructor sets exactly one of these view fields and leaves the rest null, so a
     * request method works only on a presenter built with its view type. For example,
     * requestDestrict on a presenter made with MainInterface fails on the null evalInterface.
     */
    private MainInterface mainInterface;
    private SubAreaDataInterface subAreaDataInterface;
    private SecListInterface secListInterface;
    private CountryTestDataInterface countryTestDataInterface;
    private CityTestDataInterface cityTestDataInterface;
    private SectionMapInterface sectionMapInterface;
    private EvalInterface evalInterface;

    public MainPresenter(SecListInterface secListInterface) {
        this.secListInterface = secListInterface;
        mainService = RetrofitUtilsToResult.createApi(MainService.class);
    }

    public MainPresenter(MainInterface mainInterface) {
        this.mainInterface = mainInterface;
        mainService = RetrofitUtilsToResult.createApi(MainService.class);
    }

    public MainPresenter(EvalInterface evalInterface) {
        this.evalInterface = evalInterface;
        mainService = RetrofitUtilsToResult.createApi(MainService.class);
    }

    public MainPresenter(CountryTestDataInterface countryTestDataInterface) {
        this.countryTestDataInterface = countryTestDataInterface;
        mainService = RetrofitUtilsToResult.createApi(MainService.class);
    }

    public MainPresenter(SubAreaDataInterface subAreaDataInterface) {
        this.subAreaDataInterface = subAreaDataInterface;
        mainService = RetrofitUtilsToResult.createApi(MainService.class);
    }

    /**
     * 区县选择的接口
     */
    public void requestDestrict() {
        evalInterface.loadding();
        if (mSubscription != null) mSubscription.unsubscribe();
        // Retrofit's Observable performs the call only when subscribed, here on a newly created
        // thread, and observeOn moves every callback onto the Android main thread so the view can
        // update directly.
        mSubscription = mainService.requestDestrict()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Destrict>() {
                    @Override
                    public void onCompleted() {
                        // RxJava calls onCompleted only after a successful stream and never after
                        // onError, so onError ends the loading itself.
                        evalInterface.loaddingFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure gets this same fixed server-error text, and the Throwable
                        // itself is dropped.
                        evalInterface.loaddingFinish();
                        evalInterface.requestError("服务器错误");
                    }

                    @Override
                    public void onNext(Destrict destrict) {
                        // Destrict arrives once, before onCompleted, so requestSuccess runs while
                        // loading is still shown.
                        evalInterface.requestSuccess(destrict);
                    }
                });
    }


    //根据筛选条件获取断面数据列表
    public void requestSectionDatraByChange(String source, String status, String type, String userId) {
        secListInterface.loadding();
        // Each request cancels the one still pending, so detachView cancels whichever is left.
        if (mSubscription != null) mSubscription.unsubscribe();
        // Example: if the filter changes twice quickly, the first request is unsubscribed when the
        // second starts, so only the second list reaches requestSuccess and only its
        // loaddingFinish runs.
        mSubscription = mainService.requestSectionDatraByChange(source, status, type, userId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MapSiteItem>>() {
                    @Override
                    public void onCompleted() {
                        secListInterface.loaddingFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        secListInterface.loaddingFinish();
                        secListInterface.requestError("服务器错误");
                    }

                    @Override
                    public void onNext(List<MapSiteItem> mapSiteItems) {
                        // The whole list is passed through unchanged, an empty list included.
                        secListInterface.requestSuccess(mapSiteItems);
                    }
                });
    }

    /**
     * 请求获取用户验证信息
     */
    public void login(String userName, String password) {
        mainInterface.loadding();
        // Login does not unsubscribe a pending request before storing its own. A later
        // requestCountyStatisticData or requestMapSectionData on the same presenter unsubscribes
        // this login, since all three share mSubscription.
        mSubscription = mainService.userLogin(userName, password)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfo>() {
                    @Override
                    public void onCompleted() {
                        mainInterface.loaddingFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mainInterface.loaddingFinish();
                        mainInterface.requestError("服务器错误");
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        mainInterface.requestSuccess(userInfo);
                    }
                });
    }

    /**
     * 请求获取市级统计断面数据
     */
    public void requestCountyStatisticData(String userId, String type) {
        // Shares mainInterface with login and requestMapSectionData. The view must tell
        // results apart by their runtime type: UserInfo, CountyStatistic or MapGeneralInfo.
        mainInterface.loadding();
        // 取消上一次尚未返回的请求，只显示最后一次请求的结果
        if (mSubscription != null) mSubscription.unsubscribe();
        // Example: calling requestMapSectionData while this is pending unsubscribes it, so its
        // CountyStatistic never reaches the view.
        mSubscription = mainService.requestCountyStatisticData(userId, type)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CountyStatistic>() {
                    @Override
                    public void onCompleted() {
                        mainInterface.loaddingFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mainInterface.loaddingFinish();
                        mainInterface.requestError("服务器错误");
                    }

                    @Override
                    public void onNext(CountyStatistic countyStatistic) {
                        mainInterface.requestSuccess(countyStatistic);
                    }
                });
    }

    /**
     * 请求获取国控断面检测数据
     */
    public void getCounyryTestData(String isTargetOrder, String isCategoryOrder) {
        countryTestDataInterface.loadding();
        if (mSubscription != null) mSubscription.unsubscribe();
        // The two ordering flags go straight into the query string, and a null flag is left out of
        // the URL.
        mSubscription = mainService.getNationalTestDatas(isTargetOrder, isCategoryOrder)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NationalTest>() {
                    @Override
                    public void onCompleted() {
                        countryTestDataInterface.loaddingFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        countryTestDataInterface.loaddingFinish();
                        countryTestDataInterface.requestError("服务器错误");
                    }

                    @Override
                    public void onNext(NationalTest nationalTest) {
                        // NationalTest is forwarded as is; this presenter does no sorting of its
                        // own.
                        countryTestDataInterface.requestSuccess(nationalTest);
                    }
                });
    }

    /**
     * 获取地图上断面评价统计数据
     */
    public void requestMapSectionData(String userId, String isStandard, String type) {
        mainInterface.loadding();
        if (mSubscription != null) mSubscription.unsubscribe();
        // isStandard and type pass through as query strings unchanged, and a null one is left out
        // of the request.
        mSubscription = mainService.requestMapSectionData(userId, isStandard, type)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MapGeneralInfo>() {
                    @Override
                    public void onCompleted() {
                        mainInterface.loaddingFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mainInterface.loaddingFinish();
                        mainInterface.requestError("服务器错误");
                    }

                    @Override
                    public void onNext(MapGeneralInfo mapGeneralInfo) {
                        mainInterface.requestSuccess(mapGeneralInfo);
                    }
                });
    }

    /**
     * Does nothing: views are fixed by the constructors, so attaching a different view after
     * construction has no effect.
     */
    @Override
    public void attachView(BaseInterface mvpView) {

    }

    @Override
    public void detachView() {
        // Stops delivery of the latest request only; the view fields stay set, so a request
        // started after this still reports to the same view.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

}
