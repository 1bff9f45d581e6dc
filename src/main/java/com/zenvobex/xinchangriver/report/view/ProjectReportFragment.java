/*
 * Lists the engineering monthly reports (type "1") and opens the tapped one in
 * NotJSWebViewActivity. initComponent inflates the list and binds a ReportAdapter built over
 * contents. initPresenter creates a ReportPresenter and asks for the list. setUserVisibleHint asks
 * again on each visibility change once the presenter exists. The presenter answers through
 * loadding, loaddingFinish, requestError and requestSuccess. A successful answer replaces the
 * entries of contents in place, and the adapter is then told to redraw.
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

public class ProjectReportFragment extends BaseFragment implements ReportInterFace {
    private ListView mListView;
    private ReportPresenter presenter;
    private List<ReportDto> contents = new ArrayList<>();
    private ReportAdapter reportAdapter;
    /**
     * The type sent with every getWorkReport call from this page.
     */
    private String reportType = "1";

    @Override
    protected View initComponent(LayoutInflater layoutInflater, Bundle savedInstanceState) {
        // No parent is passed, so the layout's root layout parameters are not applied against a
        // container here.
        View view = layoutInflater.inflate(R.layout.fragment_project_report, null);
        mListView = (ListView) view.findViewById(R.id.report_lv);
        reportAdapter = new ReportAdapter(contents,getActivity());
        mListView.setAdapter(reportAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), NotJSWebViewActivity.class);
                // ReportDto is Serializable, so it goes in as a Serializable extra. Positions map
                // straight to contents because this list has no header row.
                intent.putExtra("ReportDto", contents.get(position));
                intent.putExtra("title","工程月报");
                startActivity(intent);
            }
        });
        return view;
    }

    private void initData() {
        for (int i = 0; i < 10; i++) {
            ReportDto reportDto = new ReportDto();
            reportDto.setName("百度一下，你就知道");
            reportDto.setUrl("https://www.baidu.com/");
            contents.add(reportDto);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisibleToUser is not checked, so the list reloads both when the page is shown and when
        // it is hidden. Before initPresenter the presenter is null and nothing is sent.
        if (presenter != null) {
            presenter.getWorkReport(reportType);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void initPresenter() {
        presenter = new ReportPresenter(this);
        presenter.getWorkReport(reportType);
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
        // The progress dialog is shown with an empty message.
        showProgressDialog("");

    }

    @Override
    public void loaddingFinish() {
        dismissProgressDialog();

    }

    @Override
    public void requestError(String s) {
        // The message is ignored. The dialog is closed here because the presenter does not call
        // loaddingFinish after an error.
        dismissProgressDialog();
    }

    @Override
    public void requestSuccess(Object object) {
        // A null answer leaves the old rows in place. The cast relies on ReportPresenter passing
        // an ArrayList of ReportDto.
        if (object != null) {
            contents.clear();
            contents.addAll((ArrayList<ReportDto>)object);
            reportAdapter.notifyDataSetChanged();
        }
    }
}
