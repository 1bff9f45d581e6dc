/*
 * Draws a chart of one chosen factor's values for a selection made elsewhere, driven by EventBus
 * events. A SelectedCondition event stores the query and sets the title. An AutoCheckType event
 * writes a new type into that stored condition. An ArrayList<Factor> event rebuilds a row of tab
 * TextViews, selects the first tab and requests data. EvalPresenter calls back into loadding,
 * requestSuccess and the rest. requestSuccess finds the maximum value for the parent view and
 * hands the list to the lower view. A request needs both a condition and a factor id.
 */
package com.zenvobex.xinchangriver.city.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.base.BaseFragment;
import com.zenvobex.xinchangriver.city.view.custom.CityAreaChangeView;
import com.zenvobex.xinchangriver.city.view.custom.CityChangeView;
import com.zenvobex.xinchangriver.eval.SelectedCondition;
import com.zenvobex.xinchangriver.eval.presenter.EvalPresenter;
import com.zenvobex.xinchangriver.main.model.AutoCheckType;
import com.zenvobex.xinchangriver.main.presenter.EvalInterface;
import com.zenvobex.xinchangriver.section.modle.Factor;
import com.zenvobex.xinchangriver.section.modle.ItemDto;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EvalChartFragment extends BaseFragment implements EvalInterface {
    private EvalPresenter presenter;
    /**
     * type holds the last AutoCheckType value, so a repeated post of the same type is ignored.
     * factorId is the factor of the highlighted tab.
     */
    private String type, factorId;

    private LinearLayout factorLinear;
    private CityAreaChangeView mCityView;//下面的view
    private CityChangeView mCityViewParent;
    private SelectedCondition condition;
    /**
     * Starts empty and is replaced by assignment, not copied, when the factor list event arrives.
     */
    private ArrayList<Factor> factors = new ArrayList<>();
    private TextView tvMsg;

    @Override
    protected View initComponent(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_city_area_change, null);
        factorLinear = (LinearLayout) view.findViewById(R.id.linear_parent_factor_eval);
        mCityViewParent = (CityChangeView) view.findViewById(R.id.view_change_city);
        mCityView = (CityAreaChangeView) view.findViewById(R.id.view_area_city);
        tvMsg = (TextView) view.findViewById(R.id.msg_titile_eval);
        // Registered here and unregistered in onDestroyView, so events can arrive before
        // initPresenter runs, and a view made again registers again.
        EventBus.getDefault().register(this);
        return view;
    }


    @Override
    protected void initPresenter() {
        presenter = new EvalPresenter(this);
        // Rebuilds tabs only when factors are held but none are drawn, e.g. when the view is made
        // again and this fragment still holds the earlier list.
        if (factorLinear.getChildCount() == 0 && factors.size() > 0) {
            setFactorView();
        }
    }

    private void setFactorView() {
        for (int i = 0; i < factors.size(); i++) {
            String name = factors.get(i).getName();
            // A null or empty name shows as a blank tab.
            name = TextUtils.isEmpty(name) ? "" : name;
            TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.textview_for_chart, null);
            tv.setText(name);
            tv.setVisibility(View.VISIBLE);
            // The first tab is selected by default: its factor id is stored and it gets the blue
            // border, while the other tabs keep the layout's background.
            if (i == 0) {
                factorId = factors.get(i).getFactorId();
                tv.setBackgroundResource(R.drawable.border_blue);
            }
            factorLinear.addView(tv);
        }
        // Tabs are added in list order, and only to an empty row, so child i always matches
        // factors.get(i). That lets the click handler map a tab back to its factor by index.
        setListener();
        requestData();
    }

    private void setListener() {
        for (int i = 0; i < factorLinear.getChildCount(); i++) {
            TextView tv = (TextView) factorLinear.getChildAt(i);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = factorLinear.indexOfChild(tv);
                    // Clicking the tab of the factor the chart already shows does nothing.
                    if (!factors.get(index).getFactorId().equals(factorId)) {
                        factorId = factors.get(index).getFactorId();
                        // All tabs go transparent first, so only the clicked tab keeps the blue
                        // border.
                        clearFactorHighlights();
                        factorLinear.getChildAt(index).setBackgroundResource(R.drawable.border_blue);
                        requestData();
                    }
                }
            });
        }
    }

    private void clearFactorHighlights() {
        for (int i = 0; i < factorLinear.getChildCount(); i++) {
            factorLinear.getChildAt(i).setBackgroundResource(R.color.transparent);
        }
    }


    private void requestData() {
        // Nothing is requested without a condition and a factor id. For example, factors posted
        // before any SelectedCondition draw tabs but fetch no data until a different tab is
        // clicked once a condition exists.
        if (condition != null && !TextUtils.isEmpty(factorId)) {
            presenter.requestBasinData(condition.getUserId(), condition.getArea(), condition.getAreaId(), condition.getTime(), condition.getType(), factorId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeType(AutoCheckType type) {
        Log.d("-------------chart:",type.toString());
        // An AutoCheckType only takes effect once a condition exists. The new type is written into
        // the shared condition object, and changeData then only stores it and updates the title.
        if (!type.type.equals(this.type) && condition != null) {
            this.type = type.type;
            condition.setType(type.type);
            changeData(condition);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(SelectedCondition condition) {
        this.condition = condition;
        // The title changes only for the two area values compared here; any other value keeps the
        // previous text.
        if ("流域".equals(condition.getArea())){
            tvMsg.setText("流域沿程水质变化情况统计图");
        }else if ("区域".equals(condition.getArea())){
            tvMsg.setText("区域断面水质变化情况统计图");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(ArrayList<Factor> factors) {
        // A null or empty list is ignored, so the existing tabs and factorId stay.
        if (factors != null && factors.size() > 0) {
            this.factors = factors;
            factorLinear.removeAllViews();
            setFactorView();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void loadding() {
        showProgressDialog("");
    }

    @Override
    public void loaddingFinish() {
        dismissProgressDialog();
    }

    @Override
    public void requestError(String error) {
        // The dialog has to be dismissed here too, because loaddingFinish is not expected after an
        // error.
        dismissProgressDialog();
    }

    @Override
    public void requestSuccess(Object object) {
        if (object != null) {
            // The cast only checks for ArrayList; the element type is checked when getFactorValue
            // is first called on an element.
            ArrayList<ItemDto> list = (ArrayList<ItemDto>) object;
            if (list.size() > 0) {
                double[] values = new double[list.size()];
                for (int i = 0; i < values.length; i++) {
                    try {
                        // A value that does not parse stays 0.0 and still takes part in the sort,
                        // e.g. {"2.5", "abc", "1"} gives {2.5, 0, 1}, sorted {0, 1, 2.5}, maximum
                        // 2.5.
                        values[i] = Double.valueOf(list.get(i).getFactorValue());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                // Ascending bubble sort on the separate array, so the last element is the maximum
                // while list keeps its original order for the lower view.
                for (int i = 0; i < values.length; i++) {
                    for (int j = values.length - 1; j > i; j--) {
                        if (values[j - 1] > values[j]) {
                            double a = values[j - 1];
                            values[j - 1] = values[j];
                            values[j] = a;
                        }
                    }
                }
                mCityViewParent.setMaxValue(values[values.length - 1]);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mCityView.getLayoutParams();
                // The height is 30 dp per item plus two extra rows, e.g. 4 items give 30*6 = 180
                // dp.
                params.height = dip2px(getActivity(), 30 * (list.size() + 2));
                mCityView.setData(list);
            } else {
                // An empty result clears the lower view and sets the parent's maximum to 0.
                mCityViewParent.setMaxValue(0.0);
                mCityView.setData(null);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in initComponent. EventBus rejects a second register of the same
        // subscriber, so each view lifetime must unregister before the next one registers.
        EventBus.getDefault().unregister(this);
        if (presenter != null) presenter.detachView();
    }
}
