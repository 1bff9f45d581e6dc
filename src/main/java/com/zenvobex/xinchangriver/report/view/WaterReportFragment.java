/*
 * Lists the water quality monthly reports (type "0") and opens the tapped one in
 * NotJSWebViewActivity with the title 水质月报. It shares the fragment_project_report layout and its
 * report_lv list with the engineering page. A ReportAdapter is built over contents. initPresenter
 * creates the ReportPresenter and makes the first request. After that, setUserVisibleHint repeats
 * the request on each visibility change. requestSuccess swaps the new rows into contents and asks
 * the adapter to redraw.
 */
package com.zenvobex.xinchangriver.report.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.base.BaseFragment;
import com.zenvobex.xinchangriver.report.model.ReportAdapter;
import com.zenvobex.xinchangriver.report.model.ReportDto;
import com.zenvobex.xinchangriver.report.presenter.ReportInterFace;
import com.zenvobex.xinchangriver.report.presenter.ReportPresenter;

import java.util.ArrayList;
import java.util.List;

public class WaterReportFragment extends BaseFragment implements ReportInterFace{
    private ListView mListView;
    private  ReportPresenter presenter;
    private List<ReportDto> contents = new ArrayList<>();
    private ReportAdapter reportAdapter;
    /**
     * The type sent with every request from this page.
     */
    private String reportType = "0";

    @Override
    protected View initComponent(LayoutInflater layoutInflater, Bundle savedInstanceState) {
        // The layout is inflated without a parent, the same way the engineering page does it.
        View view = layoutInflater.inflate(R.layout.fragment_project_report,null);
        mListView = (ListView)view.findViewById(R.id.report_lv);
        reportAdapter = new ReportAdapter(contents,getActivity());
        mListView.setAdapter(reportAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(),NotJSWebViewActivity.class);
                // ReportDto must be Serializable to go in as an extra. Positions index contents
                // directly because there is no header row.
                intent.putExtra("ReportDto",contents.get(position));
                intent.putExtra("title","水质月报");
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Runs whenever visibility changes in either direction. Calls made before initPresenter
        // are skipped because the presenter is still null.
        if(presenter != null){
            presenter.getWorkReport(reportType);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void initPresenter() {
        presenter = new ReportPresenter(this);
        presenter.getWorkReport(reportType);
    }

    private void initData(){
         for (int i = 0;i < 10;i++) {
            ReportDto reportDto = new ReportDto();
            reportDto.setName(reportType);
            reportDto.setUrl("https://www.baidu.com/");
            contents.add(reportDto);
        }
    }
    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDestroy() {
        // Stops a pending answer from reaching this page once it has gone.
        if (presenter != null) presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void loadding() {
        // Shows a progress dialog with an empty message.
        showProgressDialog("");

    }

    @Override
    public void loaddingFinish() {
        dismissProgressDialog();
    }

    @Override
    public void requestError(String s) {
        // The error text is not shown. Only the dialog is closed, because the presenter skips
        // loaddingFinish on error.
        dismissProgressDialog();
    }

    @Override
    public void requestSuccess(Object object) {
        // A null answer keeps the current rows. A non-null one must be an ArrayList of ReportDto
        // for the cast to hold.
        if(object != null){
            contents.clear();
            contents.addAll((ArrayList<ReportDto>)object);
            reportAdapter.notifyDataSetChanged();
        }
    }
}
