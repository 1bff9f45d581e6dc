/*
 * Shows a city's air-quality history as a horizontally scrolling line chart, with one toggle group
 * choosing the pollutant (aqi, pm25 or o3) and another choosing the period (hour or day). Two
 * string fields hold the current selection and are shared by the click handlers, the cache lookup,
 * the toggle painting and the network request. A toggle change first fills the chart from the city
 * bean's cached map, keyed by factor plus period, then repaints the toggles and requests fresh
 * data for the same pair. A reply replaces the chart data only if that pair is still selected when
 * it arrives. Views exist only after onCreateView, so the public update and reset methods must not
 * run before it.
 */
package coms.aqi.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvobex.mobile.base.BaseFragment;
import com.zenvobex.mobile.network.RetrofitManager;
import com.zenvobex.mobile.network.response.CommonResult;
import com.zenvobex.mobile.network.response.ResponseHandler;
import com.zenvobex.mobile.utils.CollectionUtils;
import com.zenvobex.mobile.utils.ScreenUtil;

import coms.aqi.R;
import coms.aqi.bean.AQIHistoryData;
import coms.aqi.bean.CityDataBean;
import coms.aqi.network.AqiInterface;
import coms.aqi.view.InnerHorizontalScrollView;
import coms.aqi.view.line.AQIHistoryLineView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 历史数据
 *
 */
@SuppressLint("ValidFragment")
public class HistroyDataLineFragment extends BaseFragment {

    /**
     * Read only in the click handlers. While it is null, a toggle change clears the chart until
     * the network reply arrives.
     */
    CityDataBean cityDataBean;
    LinearLayout mLineContent = null;

    AQIHistoryLineView historyLine_view = null;
    /**
     * Data now drawn by the chart. updateHistroyDatas points this field at whatever list it is
     * given, so it can be a cached or a response list rather than this initial one.
     */
    List<AQIHistoryData> historyDatas = new ArrayList<AQIHistoryData>();

    /**
     * Selected pollutant, one of "aqi", "pm25" or "o3". It forms the first half of the cache key
     * and is sent with the request.
     */
    private String FACTOR = "aqi";
    /**
     * Selected period, "hour" or "day". It forms the second half of the cache key and is sent with
     * the request.
     */
    private String DATE = "hour";

    private InnerHorizontalScrollView innerHorizontalScrollView;
    private ViewPager mPager;
    private View mView;
    private Context mContext;

    private String cityId;
    private TextView aqiHistoryLine,pm25HistoryLine,pm25HistoryLineMark,o3HistoryLine, o3HistoryLineMark,hoursHistoryLine, daysHistoryLine;
    private LinearLayout layoutpm25HistoryLine, layouto3HistoryLine;

    /**
     * Available width in pixels. The day chart uses it, reduced by a 67 dp margin, while the hour
     * chart uses a fixed width.
     */
    private int width;

    /**
     * Used when the system recreates the fragment. cityId and width are then taken from the
     * arguments in initView.
     */
    public HistroyDataLineFragment() {
    }

    /**
     * The pager, city id and available width in pixels come only through this constructor. The
     * city id and width are also kept in the arguments, so the system can recreate the fragment
     * through the no-argument constructor; a recreated fragment has no pager.
     */
    public HistroyDataLineFragment(ViewPager mPager, String cityId, int width) {
        this.mPager = mPager;
        this.cityId = cityId;
        this.width = width;
        Bundle args = new Bundle();
        args.putString("cityId", cityId);
        args.putInt("width", width);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and kept. Later calls return the same view and keep the
        // current selection, because the reset to aqi/hour happens only on first creation.
        if (null == mView) {
            initView(inflater, container);
            FACTOR = "aqi";
            DATE = "hour";
            // Paints the toggles for the default selection without sending a request.
            setBackgroundDrawableOption(false);
        }

        // Runs on every call, so each view creation sets the same handlers again on the kept
        // views.
        setLinstener();

        return mView;
    }

    @Override
    public void preData() {
    }

    private void setLinstener() {
        // Each handler acts only when its choice differs from the current one. It refills the
        // chart from the cache for the new pair, then repaints the toggles and requests data
        // (setBackgroundDrawableOption(true)).
        aqiHistoryLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(FACTOR != "aqi") {
                    FACTOR = "aqi";

                    // Emptied before the cache lookup, so a missing bean, map or key leaves the
                    // chart empty until the reply comes.
                    historyDatas.clear();
                    if (cityDataBean != null) {
                        HashMap<String, ArrayList<AQIHistoryData>> tempMap = cityDataBean.getAqiHistoryDatas();
                        if(tempMap != null) {
                            List<AQIHistoryData> tempList = getHistoryData(tempMap);
                            if(tempList != null) {
                                historyDatas.addAll(tempList);
                            }
                        }
                    }
                    updateHistroyDatas(historyDatas);
                    setBackgroundDrawableOption(true);
                }
            }
        });

        layoutpm25HistoryLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(FACTOR != "pm25") {
                    FACTOR = "pm25";

                    historyDatas.clear();
                    if (cityDataBean != null) {
                        HashMap<String, ArrayList<AQIHistoryData>> tempMap = cityDataBean.getAqiHistoryDatas();
                        if(tempMap != null) {
                            List<AQIHistoryData> tempList = getHistoryData(tempMap);
                            if(tempList != null) {
                                historyDatas.addAll(tempList);
                            }
                        }
                    }
                    updateHistroyDatas(historyDatas);
                    setBackgroundDrawableOption(true);
                }
            }
        });

        layouto3HistoryLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(FACTOR != "o3") {
                    FACTOR = "o3";

                    historyDatas.clear();
                    if (cityDataBean != null) {
                        HashMap<String, ArrayList<AQIHistoryData>> tempMap = cityDataBean.getAqiHistoryDatas();
                        if(tempMap != null) {
                            List<AQIHistoryData> tempList = getHistoryData(tempMap);
                            if(tempList != null) {
                                historyDatas.addAll(tempList);
                            }
                        }
                    }
                    updateHistroyDatas(historyDatas);
                    setBackgroundDrawableOption(true);
                }
            }
        });

        hoursHistoryLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chart width is set before the change check, so tapping the already selected
                // hour toggle still resets it to 550 dp.
                ViewGroup.LayoutParams lp = historyLine_view.getLayoutParams();
                lp.width = ScreenUtil.dip2px(550);
                historyLine_view.setLayoutParams(lp);

                if(DATE != "hour") {
                    DATE = "hour";

                    historyDatas.clear();
                    if (cityDataBean != null) {
                        HashMap<String, ArrayList<AQIHistoryData>> tempMap = cityDataBean.getAqiHistoryDatas();
                        if(tempMap != null) {
                            List<AQIHistoryData> tempList = getHistoryData(tempMap);
                            if(tempList != null) {
                                historyDatas.addAll(tempList);
                            }
                        }
                    }
                    updateHistroyDatas(historyDatas);
                    setBackgroundDrawableOption(true);
                }
            }
        });

        daysHistoryLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup.LayoutParams lp = historyLine_view.getLayoutParams();
                // Example: if width is 1080 and dip2px(67) returns 201, the day chart becomes 879
                // px wide. It fits the screen instead of the wider scrolling hour chart.
                lp.width = width - ScreenUtil.dip2px(67);
                historyLine_view.setLayoutParams(lp);

                if(DATE != "day") {
                    DATE = "day";


                    historyDatas.clear();
                    if (cityDataBean != null) {
                        HashMap<String, ArrayList<AQIHistoryData>> tempMap = cityDataBean.getAqiHistoryDatas();
                        if(tempMap != null) {
                            List<AQIHistoryData> tempList = getHistoryData(tempMap);
                            if(tempList != null) {
                                historyDatas.addAll(tempList);
                            }
                        }
                    }
                    updateHistroyDatas(historyDatas);
                    setBackgroundDrawableOption(true);
                }
            }
        });


    }

    /**
     * The key is FACTOR followed by DATE, so pm25 with day looks up "pm25day". Returns null when
     * the key is absent, and every caller skips null.
     */
    private List<AQIHistoryData> getHistoryData(HashMap<String, ArrayList<AQIHistoryData>> map) {
        if(map.containsKey(FACTOR + DATE)) {
            return map.get(FACTOR + DATE);
        }
        return null;
    }

    private void initView(LayoutInflater inflater, ViewGroup container) {
        // The container is passed only for layout parameters and is not attached to (false). The
        // fragment framework adds the returned view itself.
        mView = inflater.inflate(R.layout.aqi_detail_historyline, container, false);
        mContext = mView.getContext();
        // Arguments take priority over the constructor fields. After recreation they are the only
        // source of cityId and width.
        if (getArguments() != null) {
            cityId = getArguments().getString("cityId");
            width = getArguments().getInt("width");
        }
        innerHorizontalScrollView = (InnerHorizontalScrollView) mView.findViewById(R.id.innerScrollview_historyline);
        // The pager is handed to the scroll view only when the fragment was built with the
        // three-argument constructor.
        if (mPager != null) {
            innerHorizontalScrollView.parentScrollView = mPager;
        }
        mLineContent = (LinearLayout) mView.findViewById(R.id.historyline_layout);
        historyLine_view = (AQIHistoryLineView) mView.findViewById(R.id.historyLine_view);

        aqiHistoryLine = (TextView)mView.findViewById(R.id.tv_aqi_historyline_aqidetail);
        pm25HistoryLine = (TextView)mView.findViewById(R.id.tv_pm25_historyline_aqidetail);
        pm25HistoryLineMark = (TextView)mView.findViewById(R.id.tv_pm25_historyline_aqidetail_mark);
        o3HistoryLine = (TextView)mView.findViewById(R.id.tv_o3_historyline_aqidetail);
        o3HistoryLineMark = (TextView)mView.findViewById(R.id.tv_o3_historyline_aqidetail_mark);
        hoursHistoryLine = (TextView)mView.findViewById(R.id.tv_hours_historyline_aqidetail);
        daysHistoryLine = (TextView)mView.findViewById(R.id.tv_days_historyline_aqidetail);
        layoutpm25HistoryLine = (LinearLayout)mView.findViewById(R.id.layout_pm25_historyline_aqidetail);
        layouto3HistoryLine = (LinearLayout)mView.findViewById(R.id.layout_o3_historyline_aqidetail);
    }

    /**
     * Needs the views from initView. Besides drawing, it keeps a reference to the list and scrolls
     * the chart to its right end, so the rightmost points are in view after each update.
     */
    public void updateHistroyDatas(List<AQIHistoryData> datas) {
        historyLine_view.setmDatas(datas);
        historyDatas = datas;
        innerHorizontalScrollView.fullScroll(View.FOCUS_RIGHT);
    }

    /**
     * Colours the selected factor and period toggles white on a "select" background and the rest
     * blue on an "unselect" background. A FACTOR or DATE outside the known values leaves that
     * group as it was.
     */
    private void setBackgroundDrawableOption(boolean isRequest) {
        if(FACTOR.equals("aqi")) {
            aqiHistoryLine.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tv_left_select));
            layoutpm25HistoryLine.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tv_middle_unselect));
            layouto3HistoryLine.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tv_right_unselect));
            aqiHistoryLine.setTextColor(mContext.getResources().getColor(R.color.white));
            pm25HistoryLine.setTextColor(mContext.getResources().getColor(R.color.tv_option_blue));
            pm25HistoryLineMark.setTextColor(mContext.getResources().getColor(R.color.tv_option_blue));
            o3HistoryLine.setTextColor(mContext.getResources().getColor(R.color.tv_option_blue));
            o3HistoryLineMark.setTextColor(mContext.getResources().getColor(R.color.tv_option_blue));
        } else if(FACTOR.equals("pm25")) {
            aqiHistoryLine.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tv_left_unselect));
            layoutpm25HistoryLine.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tv_middle_select));
            layouto3HistoryLine.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tv_right_unselect));
            aqiHistoryLine.setTextColor(mContext.getResources().getColor(R.color.tv_option_blue));
            pm25HistoryLine.setTextColor(mContext.getResources().getColor(R.color.white));
            pm25HistoryLineMark.setTextColor(mContext.getResources().getColor(R.color.white));
            o3HistoryLine.setTextColor(mContext.getResources().getColor(R.color.tv_option_blue));
            o3HistoryLineMark.setTextColor(mContext.getResources().getColor(R.color.tv_option_blue));
        } else if(FACTOR.equals("o3")) {
            aqiHistoryLine.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tv_left_unselect));
            layoutpm25HistoryLine.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tv_middle_unselect));
            layouto3HistoryLine.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tv_right_select));
            aqiHistoryLine.setTextColor(mContext.getResources().getColor(R.color.tv_option_blue));
            pm25HistoryLine.setTextColor(mContext.getResources().getColor(R.color.tv_option_blue));
            pm25HistoryLineMark.setTextColor(mContext.getResources().getColor(R.color.tv_option_blue));
            o3HistoryLine.setTextColor(mContext.getResources().getColor(R.color.white));
            o3HistoryLineMark.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        if(DATE.equals("hour")) {
            hoursHistoryLine.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tv_left_select));
            daysHistoryLine.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tv_right_unselect));
            hoursHistoryLine.setTextColor(mContext.getResources().getColor(R.color.white));
            daysHistoryLine.setTextColor(mContext.getResources().getColor(R.color.tv_option_blue));
        } else if(DATE.equals("day")) {
            hoursHistoryLine.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tv_left_unselect));
            daysHistoryLine.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tv_right_select));
            hoursHistoryLine.setTextColor(mContext.getResources().getColor(R.color.tv_option_blue));
            daysHistoryLine.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        // The request is sent after FACTOR and DATE are set, since requestData reads both.
        if(isRequest) {
            requestData();
        }
    }

    /**
     * Public reset to aqi/hour with the 550 dp chart width. It repaints the toggles and fields
     * only: it neither refills the chart nor requests data, and it needs the views to exist.
     */
    public void initBackgroundDrawableOption() {
        ViewGroup.LayoutParams lp = historyLine_view.getLayoutParams();
        lp.width = ScreenUtil.dip2px(550);
        historyLine_view.setLayoutParams(lp);

        aqiHistoryLine.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tv_left_select));
        layoutpm25HistoryLine.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tv_middle_unselect));
        layouto3HistoryLine.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tv_right_unselect));
        aqiHistoryLine.setTextColor(mContext.getResources().getColor(R.color.white));
        pm25HistoryLine.setTextColor(mContext.getResources().getColor(R.color.tv_option_blue));
        pm25HistoryLineMark.setTextColor(mContext.getResources().getColor(R.color.tv_option_blue));
        o3HistoryLine.setTextColor(mContext.getResources().getColor(R.color.tv_option_blue));
        o3HistoryLineMark.setTextColor(mContext.getResources().getColor(R.color.tv_option_blue));

        hoursHistoryLine.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tv_left_select));
        daysHistoryLine.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tv_right_unselect));
        hoursHistoryLine.setTextColor(mContext.getResources().getColor(R.color.white));
        daysHistoryLine.setTextColor(mContext.getResources().getColor(R.color.tv_option_blue));
        // The fields are set after the painting, which uses fixed drawables rather than reading
        // them.
        FACTOR = "aqi";
        DATE = "hour";
    }

    private void requestData() {
        // A service instance is created for each request from the shared Retrofit setup.
        AqiInterface aqiInterface = RetrofitManager.getRetrofit().create(AqiInterface.class);
        // Snapshot of the selection at send time. The callback compares it with the live fields,
        // which further taps may have changed.
        final String factor = FACTOR, date = DATE;
        // cityId comes from the constructor or the arguments. The request carries the same pair
        // that the snapshot holds.
        Call<CommonResult> call = aqiInterface.aqiGetHistoryDataByCityId(cityId, FACTOR, DATE);
        call.enqueue(new Callback<CommonResult>() {
            @Override
            public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {

                // The body is read only after handleResponse accepts the response. An answer for a
                // factor or period no longer selected is dropped.
                if(ResponseHandler.getInstance().handleResponse(response,true) && factor.equals(FACTOR) && date.equals(DATE)){
                    // The response body is converted into a list of history points for the chart.
                    List<AQIHistoryData> temps = response.body().getList(AQIHistoryData.class);
                    // An empty reply does not clear the chart, so cached data from the click stays
                    // visible.
                    if (!CollectionUtils.isEmpty(temps)) {
                        updateHistroyDatas(temps);
                    }
                }
            }
            @Override
            public void onFailure(Call<CommonResult> call, Throwable t) {
            }
        });
    }


}
