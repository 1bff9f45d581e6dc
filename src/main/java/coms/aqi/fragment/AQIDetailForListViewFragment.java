/*
 * Shows an air-quality detail screen for one city inside a pull-to-refresh scroll view and
 * switches it between an auto mode and a check (考核) mode. onCreateView builds the view once
 * through initView, which reads the screen size, builds the content table with updateViewTable,
 * wires the mode popup and title bar, then requests data. updateViewTable creates the child
 * fragments, calls their onCreateView directly and stacks their views in two layouts sized from
 * the screen height. aqiGetCityDataDto fetches city data asynchronously and hands the first result
 * to updateView, which feeds every child fragment and picks the header background. The mode lives
 * in the label text, the two layouts' visibility and the static ModelAutoCheck flags, which must
 * be kept in step.
 */
package coms.aqi.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvobex.mobile.base.BaseFragment;
import com.zenvobex.mobile.network.RetrofitManager;
import com.zenvobex.mobile.network.response.CommonResult;
import com.zenvobex.mobile.network.response.ResponseHandler;
import com.zenvobex.mobile.utils.CollectionUtils;
import com.zenvobex.mobile.utils.ScreenUtil;

import coms.aqi.AutoCheckType;
import coms.aqi.R;
import coms.aqi.bean.AQICurrentDto;
import coms.aqi.bean.AQIHistoryData;
import coms.aqi.bean.AqmsKaoHeData;
import coms.aqi.bean.CityDataBean;
import coms.aqi.bean.CityDataDto;
import coms.aqi.bean.WeatherCurrentDto;
import coms.aqi.network.AqiInterface;
import coms.aqi.view.TitleBarViewAQI;
import coms.aqi.view.XScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import main.commonlibrary.ModelAutoCheck;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AQIDetailForListViewFragment extends BaseFragment implements XScrollView.IXScrollViewListener {
	//父布局
	private ViewGroup container;
    private LayoutInflater inflater;
	CityDataBean cityDataBean;
	/**
	 * Data type sent with city requests; onRefresh resends it, so it must hold the current
	 * selection.
	 */
	private String type;
	public ViewPager mPager;
	/**
	 * Child fragments are replaced on every updateViewTable call, and updateView writes into
	 * whichever instances these fields hold at that moment.
	 */
	HistroyDataLineFragment histroyDataLineFragment;
	AqiReportFragment reportFragment;
	CurrentAQIDataFragment currentAQIDataFragment;
	CurrentWeatherDataFragment currentWeatherDataFragment;
	ForcastDataFragment forcastDataFragment;
	CurrentFactorDataFragment currentFactorDataFragment;
	/**
	 * Refresh time from the last city response, passed to the current AQI fragment with its data.
	 */
	String reFreshTime;
	ChildMonitorDataFragment childMonitorDataFragment;
	/**
	 * City sent with every city data request and given to the history fragment when it is built.
	 */
	private String cityId = "4028e47a58a567080158a9caffb5020d";

	/**
	 * Reassigned by each table rebuild; mLayoutCurrnent is also the view whose background
	 * updateCityBackground changes.
	 */
	LinearLayout mLayout, mLayoutCurrnent, mLayoutAd;

	/**
	 * Cached root, so initView runs only once per fragment instance even when onCreateView is
	 * called again.
	 */
	private View mView;

	ArrayList<View> childViews = new ArrayList<View>();
    LinearLayout aqiDetailView_layout;
	XScrollView mScrollView = null;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Kept because the popup handlers and autoCheck later rebuild the table with the same
        // inflater and container.
        this.inflater = inflater;
        this.container = container;
		if (mView == null) {
			initView(inflater, container);
		}
		// A reused mView may still be attached to its previous parent, and adding it again would
		// throw. Only mView is removed from that parent.
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}
		return mView;
	}

	@Override
	public void preData() {

	}

	boolean hasCache = true;
	private boolean isNetDataError = false;
    /**
     * Screen size in pixels, read before the table is built because updateViewTable sizes sections
     * from height.
     */
    private int width;
    private int height;
	private Context mContext;

	private void initView(LayoutInflater inflater, ViewGroup container) {

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        height = wm.getDefaultDisplay().getHeight();
        width = wm.getDefaultDisplay().getWidth();

		// Inflated without attaching; onCreateView returns it and the host attaches it.
		mView = inflater.inflate(R.layout.aqi_detail_scrollview, container, false);
		mContext = mView.getContext();
		mScrollView = (XScrollView) mView.findViewById(R.id.aqiDetailView_scroll);
		// Only pull-to-refresh is enabled, so onRefresh fires and onLoadMore stays empty.
		mScrollView.setPullRefreshEnable(true);
		mScrollView.setPullLoadEnable(false);
		mScrollView.setAutoLoadEnable(false);
		mScrollView.setIXScrollViewListener(this);

		aqiDetailView_layout = (LinearLayout) mView.findViewById(R.id.aqiDetailView_layout);
        // An exception while building the table is printed and swallowed so the mode controls and
        // title bar below still get wired.
        try {
			updateViewTable(inflater,container,1,true);
        } catch (Exception e) {
            e.printStackTrace();
        }

		tvAutoCheck = (TextView) mView.findViewById(R.id.tv_auto_check);
		layoutAuto = (LinearLayout) mView.findViewById(R.id.layout_auto);
		layoutCheck = (LinearLayout) mView.findViewById(R.id.layout_check);
		layoutAuto.setVisibility(View.VISIBLE);
		layoutCheck.setVisibility(View.GONE);
		// Starts in auto mode with type 省级; the request must come after tvAutoCheck is found
		// because aqiGetCityDataDto reads its text.
		type = "省级";
		aqiGetCityDataDto(type);
		tvAutoCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showPopwindow();
			}
		});

		// Runs after type is set because initBar passes it to the title bar.
		initBar(mView);
	}
	/**
	 * Created lazily on the first tap and reused afterwards.
	 */
	private PopupWindow typeAutoCheckPopup;
	private TextView tvAuto;
	private TextView tvCheck;
	private TextView tvAutoCheck;
	private LinearLayout layoutAuto;
	private LinearLayout layoutCheck;
	/**
	 * Screen y of the mode label, captured once when the popup is first built.
	 */
	int y;
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void showPopwindow(){
		if (typeAutoCheckPopup == null){
			View view = LayoutInflater.from(mContext).inflate(R.layout.pop_auto_check, null);
			// Tapping anywhere in the popup content closes it; the two choices get their own
			// listeners below.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					typeAutoCheckPopup.dismiss();
				}
			});
			typeAutoCheckPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			tvAuto = (TextView) view.findViewById(R.id.tv_auto);
			tvCheck = (TextView) view.findViewById(R.id.tv_check);
			typeAutoCheckPopup.setContentView(view);
			typeAutoCheckPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// A background drawable with focus and outside-touch enabled lets a touch outside the
			// popup dismiss it.
			typeAutoCheckPopup.setBackgroundDrawable(new BitmapDrawable());
			typeAutoCheckPopup.setFocusable(true);
			typeAutoCheckPopup.setOutsideTouchable(true);
			typeAutoCheckPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
				}
			});

			int[] location = new int[2];
			tvAutoCheck.getLocationOnScreen(location);
			y = location[1];
		}

		// Below Android N the popup drops down from the label; from N on it is placed at the saved
		// y plus the label height, e.g. label top 200px and height 40px puts the popup top at
		// 240px.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			typeAutoCheckPopup.showAsDropDown(tvAutoCheck, 0, 0);
		}else{
			typeAutoCheckPopup.showAtLocation(tvAutoCheck, 0,0, y + tvAutoCheck.getHeight());
		}
		// Both listeners are set again on every show, replacing the previous ones.
		tvAuto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Auto choice: rebuilds the table with the child monitor block, resets the type
				// and title bar, and sets the static flags so autoCheck restores the same mode.
				updateViewTable(inflater,container,1,true);
				tvAutoCheck.setText("自动");
				layoutAuto.setVisibility(View.VISIBLE);
				layoutCheck.setVisibility(View.GONE);
				type = "省级";
				title_bv.setSelectedType(type);
				autoCheckType.isAutoCheck = "1";
				// Read back from the title bar after setSelectedType, so it records what the bar
				// actually holds.
				autoCheckType.type = title_bv.getSlectedType();
				aqiGetCityDataDto(autoCheckType.type);
				typeAutoCheckPopup.dismiss();
				ModelAutoCheck.isAuto = true;
				ModelAutoCheck.isCheck = false;
			}
		});
		tvCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Check choice: rebuilds the table with the report block; the label becomes 考核
				// before the request, so aqiGetCityDataDto also fetches the monthly report.
				updateViewTable(inflater,container,1,false);
				tvAutoCheck.setText("考核");
				layoutAuto.setVisibility(View.GONE);
				type = "省级";
				layoutCheck.setVisibility(View.VISIBLE);
				autoCheckType.isAutoCheck = "2";
				autoCheckType.type = type;
				// 考核 goes out as the request type while the type field stays 省级, so a
				// pull-to-refresh in this mode sends 省级 and, the label still reading 考核, fetches
				// the report again.
				aqiGetCityDataDto("考核");
				ModelAutoCheck.isAuto = false;
				ModelAutoCheck.isCheck = true;
				typeAutoCheckPopup.dismiss();
			}
		});
	}

	/**
	 * Syncs the label, the visible layout and the data with the static ModelAutoCheck flags. It
	 * does nothing before initView has run. Auto mode rebuilds the table with the child monitor
	 * block, check mode with the report block. If both flags are true, the auto branch runs last and wins.
	 */
	public void autoCheck() {
		if (tvAutoCheck != null && layoutAuto != null) {
			if (ModelAutoCheck.isCheck) {
				updateViewTable(inflater,container,1,false);
				tvAutoCheck.setText("考核");
				layoutAuto.setVisibility(View.GONE);
				layoutCheck.setVisibility(View.VISIBLE);
				aqiGetCityDataDto("考核");
			}
			if (ModelAutoCheck.isAuto) {
				updateViewTable(inflater,container,1,true);
				tvAutoCheck.setText("自动");
				layoutAuto.setVisibility(View.VISIBLE);
				layoutCheck.setVisibility(View.GONE);
				type = "省级";
				title_bv.setSelectedType(type);
				aqiGetCityDataDto("省级");
			}

		}
	}

	private TitleBarViewAQI title_bv;
	private AutoCheckType autoCheckType = new AutoCheckType();

	/**
	 * Hides both side buttons and turns a type tap into auto mode with a new request for the
	 * selected type.
	 */
	private void initBar(View view) {
		title_bv = (TitleBarViewAQI) view.findViewById(R.id.title_bv);

		title_bv.setLeftHidden(true);
		title_bv.setRightHidden(true);
		title_bv.setTypeClickListener(new TitleBarViewAQI.TitleBarTypeCilckListener() {
			@Override
			public void getType(String string) {
				autoCheckType.isAutoCheck = "1";
				autoCheckType.type = title_bv.getSlectedType();
				type = title_bv.getSlectedType();
				// contains is true when the selected type is a substring of 负氧离子, e.g. the whole
				// word; then that literal is sent, otherwise the selected type as it is.
				if ("负氧离子".contains(title_bv.getSlectedType())) {
					aqiGetCityDataDto("负氧离子");
				} else {
					aqiGetCityDataDto(title_bv.getSlectedType());
				}


			}
		});
		title_bv.setSelectedType(type);
	}

	/**
	 * Builds a fresh content table on every call; only index 1 adds sections, so any other index
	 * leaves an empty table in the scroll view.
	 */
	private void updateViewTable(LayoutInflater inflater, ViewGroup container, int index, boolean isAuto) {
		View mViewTable = inflater.inflate(R.layout.aqi_detail_content, container, false);
		mLayout = (LinearLayout) mViewTable.findViewById((R.id.layout_detail_content_aqi_detail_table));
		mLayoutCurrnent = (LinearLayout) mViewTable.findViewById(R.id.layout_current_aqi_detail_table);

		if(1==index){
			// Sizes come from the screen height, e.g. 1920px gives a current block of 1288px, an
			// AQI view of 960px and a forecast row of 359px.
			mLayoutCurrnent.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) (height * 0.671)));
			currentAQIDataFragment = new CurrentAQIDataFragment();
			LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (height * 0.5));
			// The child fragments' onCreateView is called directly, not through a fragment
			// transaction, so their views are plain children of these layouts.
			View view =  currentAQIDataFragment.onCreateView(inflater, container, null);
			mLayoutCurrnent.addView(view, param);

			currentWeatherDataFragment = new CurrentWeatherDataFragment();
			LayoutParams param1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			view =  currentWeatherDataFragment.onCreateView(inflater, container, null);
			mLayoutCurrnent.addView(view, param1);

			forcastDataFragment = new ForcastDataFragment(width);
			LayoutParams param2 = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (height * 0.187));
			view =  forcastDataFragment.onCreateView(inflater, container, null);
			mLayout.addView(view, param2);

			currentFactorDataFragment = new CurrentFactorDataFragment();
			LayoutParams param3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			param3.topMargin = ScreenUtil.dip2px(10);
			view =  currentFactorDataFragment.onCreateView(inflater, container, null);
			mLayout.addView(view, param3);
			histroyDataLineFragment = new HistroyDataLineFragment(mPager, cityId, width);
			LayoutParams param4 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			param4.topMargin = ScreenUtil.dip2px(10);
			view =  histroyDataLineFragment.onCreateView(inflater, container, null);
			mLayout.addView(view, param4);

			//自动
			if (isAuto) {
				// The monitor block is added only while isMonitor is false, its default.
				if (!isMonitor) {
					childMonitorDataFragment = new ChildMonitorDataFragment();
					LayoutParams param5 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					param5.topMargin = ScreenUtil.dip2px(10);
					if (!isMonitor) {
						view = childMonitorDataFragment.onCreateView(inflater, container, null);
					}
					mLayout.addView(view, param5);
				}
			} else {//考核
				// getReportData binds into this field, so a report arriving after a rebuild fills
				// the newest report view.
				reportFragment = new AqiReportFragment();
				LayoutParams param5 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				param5.topMargin = ScreenUtil.dip2px(10);
				View view1 = reportFragment.onCreateView(inflater, container, null);
				mLayout.addView(view1, param5);
			}
		}

		// Old content is removed before the new table is set, so the scroll view holds one table
		// at a time.
		mScrollView.deleteView();
		mScrollView.setView(mViewTable);

	}

	/**
	 * Ends both indicators; called on every outcome of the city request so the refresh spinner
	 * never stays on.
	 */
	private void onLoad() {
		mScrollView.stopRefresh();
		mScrollView.stopLoadMore();
	}

	boolean isMonitor;

	@Override
	public void onRefresh() {
		aqiGetCityDataDto(type);
	}

	@Override
	public void onLoadMore() {

	}

	/**
	 * Fetches the monthly report; a handled response is bound to reportFragment, while a failure
	 * only shows a toast and leaves the refresh state alone.
	 */
	private void getReportData() {
		AqiInterface aqiInterface = RetrofitManager.getRetrofit("http://203.0.113.10:8076").create(AqiInterface.class);
		Call<CommonResult> call = aqiInterface.getMonthData();

		call.enqueue(new Callback<CommonResult>() {
			@Override
			public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {
				if (ResponseHandler.getInstance().handleResponse(response, true)) {
					reportFragment.bindView(response.body().getObject(AqmsKaoHeData.class));
				}
			}

			@Override
			public void onFailure(Call<CommonResult> call, Throwable t) {
				showToast("获取质量月报失败");
			}
		});
	}

	public void aqiGetCityDataDto(String type) {

		// The report is chosen by the label text, not by the type argument, so it is fetched in
		// check mode whatever type is passed.
		if ("考核".equals(tvAutoCheck.getText().toString())) {
			//获取月报
			getReportData();
		}

		AqiInterface aqiInterface = RetrofitManager.getRetrofit("http://203.0.113.10:8076").create(AqiInterface.class);
		// Enqueued asynchronously; Retrofit on Android delivers the callbacks on the main thread,
		// where they update views.
		Call<CommonResult> call = aqiInterface.aqiGetCityDataDto(cityId, type);

		call.enqueue(new Callback<CommonResult>() {
			@Override
			public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {
				if (ResponseHandler.getInstance().handleResponse(response, true)) {
					List<CityDataDto> temps = response.body().getList(CityDataDto.class);
					// Only the first entry is used; a null or empty list leaves the views
					// untouched but still stops the refresh.
					if (!CollectionUtils.isEmpty(temps)) {
						updateView(temps.get(0));
					}
				}
				onLoad();
			}

			@Override
			public void onFailure(Call<CommonResult> call, Throwable t) {
				onLoad();
			}
		});
	}

	/**
	 * Does nothing for a null result; each section is updated only when its part of the response
	 * is present.
	 */
	private void updateView(CityDataDto cityDataDto) {
		if (cityDataDto != null) {
			reFreshTime = cityDataDto.getRefreshDateTime();
			AQICurrentDto mAqiCurrentDto = cityDataDto.getAqiCurrentDto();
			WeatherCurrentDto mWeatherCurrentDto = cityDataDto.getWeatherCurrentDto();
			if (mAqiCurrentDto != null) {
				if (childMonitorDataFragment != null) {
					// The tag passed follows the visible layout: 考核 when the check layout shows,
					// otherwise ss.
					if (layoutCheck.getVisibility() == View.VISIBLE) {
						childMonitorDataFragment.updateData(mAqiCurrentDto.getChildMonitors(),"考核");
					} else {
						childMonitorDataFragment.updateData(mAqiCurrentDto.getChildMonitors(),"ss");
					}
				}
				// The background changes only when both the current AQI and the weather are
				// present.
				if (mWeatherCurrentDto != null) {
					updateCityBackground(mAqiCurrentDto.getAqiType(), mAqiCurrentDto.getAqiValue(), mWeatherCurrentDto.getWeather());
				}

			}
			if (mWeatherCurrentDto != null)
				currentWeatherDataFragment.updateData(mWeatherCurrentDto);
			// Receives whatever getAqiCurrentDto returns, null included.
			currentAQIDataFragment.updateData(cityDataDto.getAqiCurrentDto(), reFreshTime);


			// Both forecasts give one call; only AQI forecasts go with a null weather list; only a
			// non-empty weather list goes with null AQI; with neither, the previous forecast
			// stays.
			if (cityDataDto.getAqiForcastDtos() != null && cityDataDto.getWeatherForcasts() != null) {
				forcastDataFragment.updateData(cityDataDto.getAqiForcastDtos(), cityDataDto.getWeatherForcasts());
			} else {
				if (cityDataDto.getAqiForcastDtos() != null) {
					forcastDataFragment.updateData(cityDataDto.getAqiForcastDtos(), null);
				}
				if (cityDataDto.getWeatherForcasts() != null && cityDataDto.getWeatherForcasts().size() != 0) {
					forcastDataFragment.updateData(null, cityDataDto.getWeatherForcasts());
				}
			}

			if (cityDataDto.getAqiCurrentDto() != null) {
				if (currentFactorDataFragment != null) {
					currentFactorDataFragment.updateData(cityDataDto.getAqiCurrentDto(), cityDataDto.getWeatherCurrentDto());
				}
			}
			ArrayList<AQIHistoryData> historyDatas;
            if (cityDataDto.getAqiHistoryDatas()!=null) {
				historyDatas = cityDataDto.getAqiHistoryDatas();
				// AQIHistoryData  历史
				if(historyDatas != null) {
					if (histroyDataLineFragment != null) {
                        // The history fragment's background options are set up before the new
                        // series is drawn.
                        histroyDataLineFragment.initBackgroundDrawableOption();
                        histroyDataLineFragment.updateHistroyDatas(historyDatas);
					}
				}
            }


		}
	}

	// Picks the header background from the weather text, the AQI level and whether it is daytime.
	private void updateCityBackground(String aqiType, String aqiValue, String weather) {
		// A null weather text falls back to the default daytime background.
		if (weather == null) {
			mLayoutCurrnent.setBackgroundResource(R.drawable.aqidetail_background_1);
		} else {
			int rainIndex = weather.indexOf("雨");
			int snowIndex = weather.indexOf("雪");
			int thunderIndex = weather.indexOf("雷");
			Calendar ca = Calendar.getInstance();

			// Daytime is hours 7 to 17; at 6:30 the hour is 6, so night backgrounds are used, and
			// 18:00 already counts as night.
			if (ca.get(Calendar.HOUR_OF_DAY) > 6 && ca.get(Calendar.HOUR_OF_DAY) < 18) {
				// By day snow wins over everything, rain only changes the 优 and 良 backgrounds, and
				// thunder is ignored.
				if (snowIndex >= 0) {
					mLayoutCurrnent.setBackgroundResource(R.drawable.aqidetail_background_snow);
				} else {
					if (!TextUtils.isEmpty(aqiType)) {
						if ("优".equals(aqiType)) {
							if (rainIndex >= 0)
								mLayoutCurrnent.setBackgroundResource(R.drawable.aqidetail_background_rain_1);
							else
								mLayoutCurrnent.setBackgroundResource(R.drawable.aqidetail_background_1);
						} else if ("良".equals(aqiType)) {
							if (rainIndex >= 0)
								mLayoutCurrnent.setBackgroundResource(R.drawable.aqidetail_background_rain_2);
							else
								mLayoutCurrnent.setBackgroundResource(R.drawable.aqidetail_background_2);
						} else if ("轻度污染".equals(aqiType))
							mLayoutCurrnent.setBackgroundResource(R.drawable.aqidetail_background_3);
						else if ("中度污染".equals(aqiType))
							mLayoutCurrnent.setBackgroundResource(R.drawable.aqidetail_background_4);
						else if ("重度污染".equals(aqiType))
							mLayoutCurrnent.setBackgroundResource(R.drawable.aqidetail_background_5);
						else if ("严重污染".equals(aqiType) && !TextUtils.isEmpty(aqiValue)) {
							// Serious pollution splits on the value, e.g. 499 gives background 6
							// and 500 gives 7; a non-numeric value makes Integer.valueOf throw
							// NumberFormatException, and an unknown level keeps the current
							// background.
							if (Integer.valueOf(aqiValue) < 500) {
								mLayoutCurrnent.setBackgroundResource(R.drawable.aqidetail_background_6);
							} else {
								mLayoutCurrnent.setBackgroundResource(R.drawable.aqidetail_background_7);
							}
						}
					} else {
						mLayoutCurrnent.setBackgroundResource(R.drawable.aqidetail_background_1);
					}
				}
			} else {
				// By night snow wins, then thunder, then the AQI level; an empty level falls back
				// to the default daytime background.
				if (snowIndex >= 0) {
					mLayoutCurrnent.setBackgroundResource(R.drawable.aqidetail_background_night_snow);
				} else if (thunderIndex >= 0) {
					mLayoutCurrnent.setBackgroundResource(R.drawable.aqidetail_background_night_thounder);
				} else {
					if (!TextUtils.isEmpty(aqiType)) {
						if ("优".equals(aqiType)) {
							if (rainIndex >= 0) {
								mLayoutCurrnent.setBackgroundResource(R.drawable.aqidetail_background_rain_night_1);
							} else {
								mLayoutCurrnent.setBackgroundResource(R.drawable.aqidetail_background_night_1);
							}
						} else if ("良".equals(aqiType)) {
							if (rainIndex >= 0)
								mLayoutCurrnent.setBackgroundResource(R.drawable.aqidetail_background_rain_night_2);
							else
								mLayoutCurrnent.setBackgroundResource(R.drawable.aqidetail_background_night_2);
						} else if ("轻度污染".equals(aqiType))
							mLayoutCurrnent.setBackgroundResource(R.drawable.aqidetail_background_night_3);
						else if ("中度污染".equals(aqiType))
							mLayoutCurrnent.setBackgroundResource(R.drawable.aqidetail_background_night_4);
						else if ("重度污染".equals(aqiType))
							mLayoutCurrnent.setBackgroundResource(R.drawable.aqidetail_background_night_5);
						else if ("严重污染".equals(aqiType))
							mLayoutCurrnent.setBackgroundResource(R.drawable.aqidetail_background_night_6);
					} else {
						mLayoutCurrnent.setBackgroundResource(R.drawable.aqidetail_background_1);
					}
				}
			}
		}
	}

	/**
	 * Returns the list stored under the hourly AQI key, or null when the map lacks that key.
	 */
	private List<AQIHistoryData> getHistoryData(HashMap<String, ArrayList<AQIHistoryData>> map) {
		if (map.containsKey("main/aqis/aqihour")) {
			return map.get("main/aqis/aqihour");
		} else
			return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
