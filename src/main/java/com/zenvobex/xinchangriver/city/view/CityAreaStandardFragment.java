/*
 * Shows per-area totals of the water standard data in two custom views: a parent view that takes a
 * maximum value and a child view that takes the list. initPresenter creates a CityPresenter bound
 * to this fragment and starts the request at once. The presenter's callbacks show and dismiss the
 * progress dialog and hand the CityTest result to requestSuccess. There each area's six counts are
 * summed, the largest sum goes to the parent, and the child is resized and given the list.
 */
package com.zenvobex.xinchangriver.city.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.base.BaseFragment;
import com.zenvobex.xinchangriver.city.presenter.CityAreaStandardInterface;
import com.zenvobex.xinchangriver.city.presenter.CityPresenter;
import com.zenvobex.xinchangriver.city.view.custom.CityAreaStandardView;
import com.zenvobex.xinchangriver.city.view.custom.CityStandardView;
import com.zenvobex.xinchangriver.main.model.CityTest;
import com.zenvobex.xinchangriver.main.model.CityTestDto;

import java.util.ArrayList;

public class CityAreaStandardFragment extends BaseFragment implements CityAreaStandardInterface{


    private CityStandardView mCityViewParent;
    private CityAreaStandardView mCityChild;
    private float mDensity;
    private CityTest mCityTest;
    private CityPresenter presenter;
    @Override
    protected View initComponent(LayoutInflater inflater, Bundle savedInstanceState) {
        View view=inflater.inflate(com.zenvobex.xinchangriver.R.layout.fragment_city_area_standard,null);
        mCityViewParent = (CityStandardView) view.findViewById(R.id.view_standard_city);
        mCityChild = (CityAreaStandardView) view.findViewById(com.zenvobex.xinchangriver.R.id.view_child_city);
        mDensity = getResources().getDisplayMetrics().density;
        // Any density below 3 is replaced by 2.8, so 2.0 becomes 2.8, while 3.0 or above is kept.
        if (mDensity < 3) {
            mDensity = 2.8f;
        }
        return view;
    }

    @Override
    protected void initPresenter() {
        // The request starts as soon as the presenter exists, and results come back through
        // requestSuccess. onDestroy cancels it if it is still running.
        presenter=new CityPresenter(this);
        presenter.getCountryWaterStandardData();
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
        // The dialog has to be dismissed here too, because loaddingFinish is not called after an
        // error.
        dismissProgressDialog();
    }

    @Override
    public void requestSuccess(Object object) {
        // The cast runs before any type check, so an object that is not a CityTest throws
        // ClassCastException. A null object or a null list leaves both views unchanged.
        if (object!=null && ((CityTest) object).getCityTestDtoArr() != null){
            mCityTest=(CityTest)object;
            ArrayList<CityTestDto> list = mCityTest.getCityTestDtoArr();
            int length = list.size();
            int[] totals = new int[length];
            for (int i=0;i<length;i++){
                int count = list.get(i).getCurrentNoS()
                        +list.get(i).getCurrentNoG()
                        +list.get(i).getCurrentYesS()
                        +list.get(i).getCurrentYesG()
                        +list.get(i).getNoDataNumG();
                // Each total is the sum of one area's six counts, e.g. 3+2+4+1+0+5 = 15.
                totals[i]=count+list.get(i).getNoDataNumS();
            }
            // Ascending bubble sort, so the last element is the largest total, e.g. {15, 7, 22}
            // becomes {7, 15, 22} with a maximum of 22. No areas give a maximum of 0.
            for (int i = 0; i < totals.length; i++) {
                for (int j = totals.length - 1; j > i; j--) {
                    if (totals[j - 1] > totals[j]) {
                        int a = totals[j - 1];
                        totals[j - 1] = totals[j];
                        totals[j] = a;
                    }
                }
            }
            mCityViewParent.setMaxValue(totals.length > 0 ? totals[totals.length - 1] : 0);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mCityChild.getLayoutParams();
            // The height is 30 dp per area plus two extra rows, converted to pixels by dip2px,
            // e.g. 5 areas give 30*7 = 210 dp.
            params.height = dip2px(getActivity(), 30 * (list.size()+2));
            mCityChild.setData(list);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // detachView unsubscribes the request, so a late response does not call back into a
            // destroyed fragment.
            presenter.detachView();
        }
    }
}
