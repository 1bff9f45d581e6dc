/*
 * Shows a line chart of one water factor at a time, with one tab per factor for switching between
 * them. The activity calls setData, which rebuilds the tabs in the order of factors, so a tab's
 * child index equals its factor's index. setData then highlights the first tab and requests its
 * data, and a tab click requests the factor at that tab's index. Results come back through
 * requestSuccess, which keeps the FactorData and redraws the colour scale and the line chart.
 * setData needs initComponent to have run, because it uses factorLinear and layoutInflater.
 */
package com.zenvobex.xinchangriver.detail.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.base.BaseFragment;
import com.zenvobex.xinchangriver.detail.custom.AQIHistoryLineView;
import com.zenvobex.xinchangriver.detail.custom.AQILevelColorView;
import com.zenvobex.xinchangriver.detail.model.FactorData;
import com.zenvobex.xinchangriver.detail.model.YItemDto;
import com.zenvobex.xinchangriver.detail.presenter.WaterDetailChartInterface;
import com.zenvobex.xinchangriver.detail.presenter.WaterDetailPresenter;
import com.zenvobex.xinchangriver.section.modle.Factor;

import java.util.ArrayList;

public class WaterChartFragment extends BaseFragment implements WaterDetailChartInterface{

    private View view;
    private AQIHistoryLineView historyLineView;
    private LayoutInflater layoutInflater;
    private String itemId;
    private String type;

    private FrameLayout layoutColorView;
    private LinearLayout factorLinear;

    /**
     * Chart width is itemWidth times the point count plus two. For example, 40 points give 7 × 42
     * = 294 dp, which is raised to the 325 dp floor, while 60 points give 434 dp.
     */
    int itemWidth = 7;//每个数据点的宽度 单位dp

    private ArrayList<Factor> factors = new ArrayList<Factor>();
    private FactorData factorData;
    /**
     * Last clicked factor. It starts null and setData does not reset it, so a first click on the
     * already highlighted first tab still sends a request.
     */
    private Factor selectFactor;
    private WaterDetailPresenter waterDetailPresenter;



    @Override
    protected View initComponent(LayoutInflater inflater, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_monitor_chart,null);
        this.layoutInflater = inflater;

        historyLineView = (AQIHistoryLineView) view.findViewById(R.id.historyLine_view);
        layoutColorView = (FrameLayout) view.findViewById(R.id.layout_coordinates);
        factorLinear = (LinearLayout) view.findViewById(R.id.linear_parent_factor);

        // A view already inside a parent is detached first, since adding a child that has a parent
        // throws.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent!= null){
            parent.removeView(view);
        }

        return view;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void onClick(View v) {

    }

    public void setData(ArrayList<Factor> factors,String itemId,String type){
        // factors must not be null; its entries are copied so that the tab indexes keep matching
        // this list.
        this.factors.clear();
        this.factors.addAll(factors);
        this.type = type;
        factorLinear.removeAllViews();

        // The old tabs go first. An empty list builds no tabs and sends no request, and itemId
        // keeps its earlier value.
        if (factors.size() > 0){
            setFactorView();
            this.itemId = itemId;
            // The first factor is charted at once, matching the blue border given to tab 0.
            requestData(this.factors.get(0).getFactorId());
        }
    }

    /**
     * 请求图表数据
     * @param factorId
     */
    private void requestData(String factorId){
        // One presenter serves every request, so a new request cancels the one before.
        if (waterDetailPresenter == null) {
            waterDetailPresenter = new WaterDetailPresenter(this);
        }
        waterDetailPresenter.requestShowFactorData(itemId,factorId,type);
    }

    //指标Item
    private void setFactorView() {

        // One TextView is added per factor in list order; a missing name shows as empty text.
        for (int i = 0; i < factors.size(); i++) {
            Factor factor = factors.get(i);
            String factorName = factor.getName();
            if (TextUtils.isEmpty(factorName))
                factorName = "";

            TextView tvFactor = (TextView) layoutInflater.inflate(
                    R.layout.textview_for_chart, null);
            tvFactor.setText(factorName);
            tvFactor.setVisibility(View.VISIBLE);
            if (i == 0) {
                tvFactor.setBackgroundResource(R.drawable.border_blue);
            }

            factorLinear.addView(tvFactor);
        }
        // Listeners are attached after all tabs exist, since setListener walks factorLinear's
        // children.
        setListener();
    }

    //TextView监听
    private void setListener() {
        for (int i = 0; i < factorLinear.getChildCount(); i++) {
            final TextView tv = (TextView) factorLinear.getChildAt(i);
            tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The index is read at click time and used to pick the factor, which relies on
                    // tabs and factors sharing the same order.
                    int j = factorLinear.indexOfChild(tv);
                    // A click on the factor already selected does nothing.
                    if (!factors.get(j).equals(selectFactor)) {
                        clearFactorHighlights();
                        selectFactor = factors.get(j);
                        factorLinear.getChildAt(j).setBackgroundResource(
                                R.drawable.border_blue);
                        requestData(selectFactor.getFactorId());
                    }
                }
            });
        }
    }

    //指标Item背景置为透明
    private void clearFactorHighlights() {
        for (int i = 0; i < factorLinear.getChildCount(); i++) {
            factorLinear.getChildAt(i).setBackgroundResource(R.color.transparent);
        }
    }

    @Override
    public void loaddingFinish() {
        dismissProgressDialog();
    }

    @Override
    public void loadding() {
        showProgressDialog("");
    }

    @Override
    public void requestError(String msg) {
        // Only the progress dialog is closed; no message is shown.
        dismissProgressDialog();
    }

    @Override
    public void requestSuccess(Object obj) {
        // A null result leaves the previous chart as it is.
        if (obj != null) {
            factorData = (FactorData) obj;
            updateLine();
        }
    }

    //刻画视图
    private void updateLine() {
        ArrayList<YItemDto> coordinates = factorData.getValueArr();
        // Old scale views are removed, so each result replaces the scale instead of stacking a new
        // one on top.
        layoutColorView.removeAllViews();
        AQILevelColorView aqiLevelColorView;
        aqiLevelColorView = new AQILevelColorView(this.getActivity(),
                coordinates,factorData.getStandard(),factorData.getLimitType());

        // measure(0, 0) passes an UNSPECIFIED spec, so the view measures at its own size.
        aqiLevelColorView.measure(0, 0);
        layoutColorView.addView(aqiLevelColorView);

        // With null or empty data, the chart keeps whatever width it had before.
        if (factorData.getDataArr() != null && factorData.getDataArr().size() > 0){
            ViewGroup.LayoutParams lp = historyLineView.getLayoutParams();
            lp.width = dip2px(getActivity(),itemWidth) * (factorData.getDataArr().size() + 2);

            if (lp.width < dip2px(getActivity(),325.0F)){
                lp.width = dip2px(getActivity(),325.0F);
            }
            // setmDatas below runs in every case, including empty data.
            historyLineView.setLayoutParams(lp);
        }

        // 设置数据
        historyLineView.setmDatas(factorData);
    }


}
