/*
 * Shows the national-assessment page: a header CountryView and a CountryCountView table inflated
 * from fragment_country_count. initComponent builds the views, and initPresenter creates a
 * CountryPresenter and starts the request. The presenter calls back loadding, requestSuccess,
 * loaddingFinish or requestError, which show or hide a progress dialog and fill both views from
 * the answer. onDestroy cancels a pending request through detachView.
 */
package com.zenvobex.xinchangriver.country.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.base.BaseFragment;
import com.zenvobex.xinchangriver.country.custom.CountryCountView;
import com.zenvobex.xinchangriver.country.custom.CountryView;
import com.zenvobex.xinchangriver.country.model.NationalTestRequire;
import com.zenvobex.xinchangriver.country.presenter.CountryCountInterface;
import com.zenvobex.xinchangriver.country.presenter.CountryPresenter;

/**
 * 国考
 */
public class CountryFragment extends BaseFragment implements CountryCountInterface{
	
	private CountryView countryView;
	private CountryCountView countryCountView;
	private float mDensity;
	/**
	 * Holds the last answer that passed the check in requestSuccess.
	 */
	private NationalTestRequire nationalTestRequire;
	private CountryPresenter countryPresenter;

	public CountryFragment() {

	}

	@Override
	protected View initComponent(LayoutInflater inflater, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_country_count, null);
		countryView = (CountryView)v.findViewById(R.id.country_count_view);
		countryCountView = (CountryCountView)v.findViewById(R.id.country_count);
		mDensity = getResources().getDisplayMetrics().density;
		// Densities below 3.0 are replaced by 2.8, so 2.0 becomes 2.8 while 3.5 is kept.
		if (mDensity < 3.0f) {
			mDensity = 2.8f;
		}
		return v;
	}
	

	@Override
	protected void initPresenter() {
		countryPresenter = new CountryPresenter(this);
		// The request starts as soon as the presenter is initialised. The presenter is kept so
		// that onDestroy can cancel a request still running.
		countryPresenter.getCountryData();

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
		// Only the dialog is closed; the error text is not shown and earlier content stays on
		// screen.
		dismissProgressDialog();
	}

	@Override
	public void requestSuccess(Object value) {
		// A null result, or one without its list, is ignored and the previous content stays on
		// screen.
		if (value != null && ((NationalTestRequire) value).getNationalTestRequireDtoArr() != null){
			nationalTestRequire = (NationalTestRequire)value;
			countryView.setMsg(new String[]{"目标(年均值)", nationalTestRequire.getLastYearMonth(), nationalTestRequire.getCurrentYearMonth()});
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) countryCountView.getLayoutParams();
			// The table gets one 30dp row per item plus two more, converted to pixels by dip2px; 5
			// items give 7 * 30 = 210dp. The existing params object is changed in place.
			params.height = this.dip2px(getActivity(), (nationalTestRequire.getNationalTestRequireDtoArr().size() + 2) * 30);
			countryCountView.setCountryData(nationalTestRequire.getNationalTestRequireDtoArr());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (countryPresenter != null) {
			countryPresenter.detachView();
		}
	}
	

}
