/*
 * Retrofit declaration of a POST endpoint that returns the work report list as an RxJava
 * Observable, filtered by report type.
 */
package com.zenvobex.xinchangriver.report.api;

import com.zenvobex.xinchangriver.report.model.ReportDto;

import java.util.ArrayList;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ReportService {

    @POST("wqaeGetWorkReport.do")
    Observable<ArrayList<ReportDto>> getWorkReport(
            @Query("reportType") String flag
    );


}
