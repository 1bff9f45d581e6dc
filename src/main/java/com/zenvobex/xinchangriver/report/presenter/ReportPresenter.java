/*
 * Fetches the monthly report list of one type and passes each stage of the request to a
 * ReportInterFace view. The constructor builds the ReportService through RetrofitUtilsToResult.
 * getWorkReport first shows loading and cancels any earlier request. It then runs the call on a
 * new thread and delivers the results on the Android main thread. detachView cancels the
 * subscription that is still pending, so its callbacks stop once the view is gone.
 */
package com.zenvobex.xinchangriver.report.presenter;

import com.zenvobex.xinchangriver.base.BaseInterface;
import com.zenvobex.xinchangriver.base.BasePresenter;
import com.zenvobex.xinchangriver.common.http.RetrofitUtilsToResult;
import com.zenvobex.xinchangriver.report.api.ReportService;
import com.zenvobex.xinchangriver.report.model.ReportDto;

import java.util.ArrayList;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReportPresenter implements BasePresenter{
    private ReportInterFace reportInterFace;
    private ReportService reportService;
    private Subscription mSubscription;

    public ReportPresenter(ReportInterFace reportInterFace) {
        this.reportInterFace = reportInterFace;
        reportService = RetrofitUtilsToResult.createApi(ReportService.class);
    }

    //reportType 0 水质月报   1是工程月报
    public void getWorkReport(final String reportType){
        reportInterFace.loadding();
        // Cancelling the earlier subscription means only the newest request's answer is delivered.
        // Both report fragments call this again on every visibility change.
        if (mSubscription != null) mSubscription.unsubscribe();
        mSubscription = reportService.getWorkReport(reportType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<ReportDto>>() {
                    @Override
                    public void onCompleted() {
                        reportInterFace.loaddingFinish();
                    }
                    @Override
                    public void onError(Throwable e) {
                        // On error only requestError is called, never loaddingFinish, so the view
                        // has to dismiss its own progress indicator here.
                        reportInterFace.requestError("服务器错误");
                    }
                    @Override
                    public void onNext(ArrayList<ReportDto> reportDtos) {
                        reportInterFace.requestSuccess(reportDtos);
                    }
                });
    }

    @Override
    public void attachView(BaseInterface mvpView) {
    }

    @Override
    public void detachView() {
        if(mSubscription != null){
            mSubscription.unsubscribe();
        }
    }
}
