/*
 * Renders a forecast strip of up to eight columns, labelled yesterday, today, tomorrow and then by
 * weekday, from weather and AQI lists. The fragment builds its view once and keeps it across view
 * recreations. initView inflates the layout, sizes eight column containers from the stored width,
 * and gathers each column's date, temperature, weather and level views into four lists aligned by
 * index. updateData writes into those lists by position, so onCreateView must have run first;
 * before that the layout and list fields are null. Either input list may be null, and each
 * non-null list is handled on its own.
 */
package coms.aqi.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvobex.mobile.base.BaseFragment;
import com.zenvobex.mobile.utils.CollectionUtils;

import coms.aqi.R;
import coms.aqi.bean.AQIForcastDto;
import coms.aqi.bean.Constant;
import coms.aqi.bean.WeatherForcast;
import coms.aqi.utils.Util;

import java.util.ArrayList;

/**
 * Fragment showing up to eight forecast columns, each with a date, a temperature range, a weather
 * icon and an AQI level icon. Lint's ValidFragment check is suppressed because the width arrives
 * through a non-default constructor; it is also kept in the arguments, so the system can recreate
 * the fragment through the no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class ForcastDataFragment extends BaseFragment {
    /**
     * Root view inflated once in initView and returned again by every later onCreateView, so the
     * columns keep their text and images when the fragment's view is recreated.
     */
    private View mView;
    /**
     * Taken from the inflated view; updateData uses it to look up the highlight color, so it is
     * null until initView runs.
     */
    private Context mContext;
    private TextView tv_date0, tv_date1, tv_date2, tv_date3, tv_date4, tv_date5, tv_date6, tv_date7;
    private TextView tv_temp0, tv_temp1, tv_temp2, tv_temp3, tv_temp4, tv_temp5, tv_temp6, tv_temp7;
    private ImageView iv_level0, iv_level1, iv_level2, iv_level3, iv_level4, iv_level5, iv_level6, iv_level7;
    private ImageView iv_weather0, iv_weather1, iv_weather2, iv_weather3, iv_weather4, iv_weather5, iv_weather6, iv_weather7;

    /**
     * Total width handed to LayoutParams, which measures in pixels; it is read again from the
     * arguments in initView.
     */
    private int width;

    /**
     * Column containers sized in initView; updateData changes the visibility of only the sixth to
     * eighth.
     */
    LinearLayout layout1, layout2, layout3, layout4, layout5, layout6, layout7, layout8;
    /**
     * Filled in column order 0 to 7, so index i in each of the four lists refers to the same
     * column; updateData indexes all four by that shared position.
     */
    ArrayList<TextView> tv_dates, tv_temps;
    ArrayList<ImageView> iv_levels, iv_weathers;

    /**
     * Last lists passed to updateData, stored by reference as given.
     */
    private ArrayList<AQIForcastDto> aqiForcastDtos;
    private ArrayList<WeatherForcast> weatherForcasts;

    /**
     * Used when the system recreates the fragment; width stays 0 here and is restored from the
     * arguments in initView.
     */
    public ForcastDataFragment() {
    }

    /**
     * The width set here, or restored from the arguments, is the only source for the column widths
     * computed in initView.
     */
    @SuppressLint("ValidFragment")
    public ForcastDataFragment(int width) {
        this.width = width;
        // Keeping the width in the arguments bundle lets it survive recreation, where this
        // constructor is not called.
        Bundle args = new Bundle();
        args.putInt("width", width);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate only the first time; later calls reuse the cached view and whatever content it
        // already shows.
        if (null == mView) {
            initView(inflater, container);
        }
        // The reused view may still be attached to the container from the previous view creation,
        // and a view can have only one parent, so it is detached before being returned to be added
        // again.
        ViewGroup p = (ViewGroup) mView.getParent();
        if (null != p) {
            p.removeView(mView);
        }

        return mView;
    }

    /**
     * Nothing is prepared here; content arrives only through updateData.
     */
    @Override
    public void preData() {
    }

    private void initView(LayoutInflater inflater, ViewGroup container) {
        mView = inflater.inflate(R.layout.aqi_detail_forcast, container, false);
        mContext = mView.getContext();
        // Overrides the field with the stored argument; getInt returns 0 when the key is absent,
        // so a fragment created without arguments gets width 0.
        if (getArguments() != null) {
            width = getArguments().getInt("width");
        }
        tv_dates = new ArrayList<>();
        tv_temps = new ArrayList<>();
        iv_levels = new ArrayList<>();
        iv_weathers = new ArrayList<>();
        layout1 = mView.findViewById(R.id.layout1_aqi_detail_forcast);
        layout2 = mView.findViewById(R.id.layout2_aqi_detail_forcast);
        layout3 = mView.findViewById(R.id.layout3_aqi_detail_forcast);
        layout4 = mView.findViewById(R.id.layout4_aqi_detail_forcast);
        layout5 = mView.findViewById(R.id.layout5_aqi_detail_forcast);
        layout6 = mView.findViewById(R.id.layout6_aqi_detail_forcast);
        layout7 = mView.findViewById(R.id.layout7_aqi_detail_forcast);
        layout8 = mView.findViewById(R.id.layout8_aqi_detail_forcast);
        // each column takes a fifth of the given width
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width / 5 - 1,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Worked numbers: width 1080 gives 1080 / 5 - 1 = 215 for every column, so eight columns
        // add up to 1720. Width 0 gives -1, which equals MATCH_PARENT, and widths 5 to 9 give 0. A
        // single params object is shared by all eight containers.
        layout1.setLayoutParams(lp);
        layout2.setLayoutParams(lp);
        layout3.setLayoutParams(lp);
        layout4.setLayoutParams(lp);
        layout5.setLayoutParams(lp);
        layout6.setLayoutParams(lp);
        layout7.setLayoutParams(lp);
        layout8.setLayoutParams(lp);
        // Each of these ids must exist in the inflated layout; findViewById returns null for a
        // missing id, and that null would then sit in the lists updateData reads.
        tv_date0 = (TextView) mView.findViewById(R.id.tv_date0_aqi_detail_forcast);
        tv_date1 = (TextView) mView.findViewById(R.id.tv_date1_aqi_detail_forcast);
        tv_date2 = (TextView) mView.findViewById(R.id.tv_date2_aqi_detail_forcast);
        tv_date3 = (TextView) mView.findViewById(R.id.tv_date3_aqi_detail_forcast);
        tv_date4 = (TextView) mView.findViewById(R.id.tv_date4_aqi_detail_forcast);
        tv_date5 = (TextView) mView.findViewById(R.id.tv_date5_aqi_detail_forcast);
        tv_date6 = (TextView) mView.findViewById(R.id.tv_date6_aqi_detail_forcast);
        tv_date7 = (TextView) mView.findViewById(R.id.tv_date7_aqi_detail_forcast);
        tv_temp0 = (TextView) mView.findViewById(R.id.tv_temp0_aqi_detail_forcast);
        tv_temp1 = (TextView) mView.findViewById(R.id.tv_temp1_aqi_detail_forcast);
        tv_temp2 = (TextView) mView.findViewById(R.id.tv_temp2_aqi_detail_forcast);
        tv_temp3 = (TextView) mView.findViewById(R.id.tv_temp3_aqi_detail_forcast);
        tv_temp4 = (TextView) mView.findViewById(R.id.tv_temp4_aqi_detail_forcast);
        tv_temp5 = (TextView) mView.findViewById(R.id.tv_temp5_aqi_detail_forcast);
        tv_temp6 = (TextView) mView.findViewById(R.id.tv_temp6_aqi_detail_forcast);
        tv_temp7 = (TextView) mView.findViewById(R.id.tv_temp7_aqi_detail_forcast);
        iv_level0 = (ImageView) mView.findViewById(R.id.iv_aqilevel0_aqi_detail_forcast);
        iv_level1 = (ImageView) mView.findViewById(R.id.iv_aqilevel1_aqi_detail_forcast);
        iv_level2 = (ImageView) mView.findViewById(R.id.iv_aqilevel2_aqi_detail_forcast);
        iv_level3 = (ImageView) mView.findViewById(R.id.iv_aqilevel3_aqi_detail_forcast);
        iv_level4 = (ImageView) mView.findViewById(R.id.iv_aqilevel4_aqi_detail_forcast);
        iv_level5 = (ImageView) mView.findViewById(R.id.iv_aqilevel5_aqi_detail_forcast);
        iv_level6 = (ImageView) mView.findViewById(R.id.iv_aqilevel6_aqi_detail_forcast);
        iv_level7 = (ImageView) mView.findViewById(R.id.iv_aqilevel7_aqi_detail_forcast);
        iv_weather0 = (ImageView) mView.findViewById(R.id.iv_weather0_aqi_detail_forcast);
        iv_weather1 = (ImageView) mView.findViewById(R.id.iv_weather1_aqi_detail_forcast);
        iv_weather2 = (ImageView) mView.findViewById(R.id.iv_weather2_aqi_detail_forcast);
        iv_weather3 = (ImageView) mView.findViewById(R.id.iv_weather3_aqi_detail_forcast);
        iv_weather4 = (ImageView) mView.findViewById(R.id.iv_weather4_aqi_detail_forcast);
        iv_weather5 = (ImageView) mView.findViewById(R.id.iv_weather5_aqi_detail_forcast);
        iv_weather6 = (ImageView) mView.findViewById(R.id.iv_weather6_aqi_detail_forcast);
        iv_weather7 = (ImageView) mView.findViewById(R.id.iv_weather7_aqi_detail_forcast);
        // The order of these adds is the column order that updateData indexes by.
        tv_dates.add(tv_date0);
        tv_dates.add(tv_date1);
        tv_dates.add(tv_date2);
        tv_dates.add(tv_date3);
        tv_dates.add(tv_date4);
        tv_dates.add(tv_date5);
        tv_dates.add(tv_date6);
        tv_dates.add(tv_date7);
        tv_temps.add(tv_temp0);
        tv_temps.add(tv_temp1);
        tv_temps.add(tv_temp2);
        tv_temps.add(tv_temp3);
        tv_temps.add(tv_temp4);
        tv_temps.add(tv_temp5);
        tv_temps.add(tv_temp6);
        tv_temps.add(tv_temp7);
        iv_levels.add(iv_level0);
        iv_levels.add(iv_level1);
        iv_levels.add(iv_level2);
        iv_levels.add(iv_level3);
        iv_levels.add(iv_level4);
        iv_levels.add(iv_level5);
        iv_levels.add(iv_level6);
        iv_levels.add(iv_level7);
        iv_weathers.add(iv_weather0);
        iv_weathers.add(iv_weather1);
        iv_weathers.add(iv_weather2);
        iv_weathers.add(iv_weather3);
        iv_weathers.add(iv_weather4);
        iv_weathers.add(iv_weather5);
        iv_weathers.add(iv_weather6);
        iv_weathers.add(iv_weather7);
    }

    /**
     * Fills the columns from two lists that may each be null; nothing happens when both are null.
     * When both are given, the weather list drives dates, temperatures and weather icons and the
     * AQI list drives level icons, each by index. It dereferences the layouts and lists built in
     * initView, so it must follow onCreateView.
     */
    public void updateData(ArrayList<AQIForcastDto> aqiForcastDtos,
                           ArrayList<WeatherForcast> weatherForcasts) {
        this.aqiForcastDtos = aqiForcastDtos;
        this.weatherForcasts = weatherForcasts;
        if (aqiForcastDtos != null && weatherForcasts != null) {
            int weatherForcastsSize, aqiForcastDtosSize;
            weatherForcastsSize = weatherForcasts.size();
            aqiForcastDtosSize = aqiForcastDtos.size();
            // Capped at the eight columns the view lists hold; for example, ten entries fill only
            // the first eight columns.
            if (weatherForcastsSize > 8) {
                weatherForcastsSize = 8;
            }
            // Columns six to eight are shown again first; sizes 5, 6 and 7 then hide the trailing
            // ones. With fewer than five entries, the extra columns keep whatever they showed
            // before.
            layout6.setVisibility(View.VISIBLE);
            layout7.setVisibility(View.VISIBLE);
            layout8.setVisibility(View.VISIBLE);
            if (weatherForcastsSize == 5) {
                layout6.setVisibility(View.GONE);
                layout7.setVisibility(View.GONE);
                layout8.setVisibility(View.GONE);
            } else if (weatherForcastsSize == 6) {
                layout7.setVisibility(View.GONE);
                layout8.setVisibility(View.GONE);
            } else if (weatherForcastsSize == 7) {
                layout8.setVisibility(View.GONE);
            }
            for (int i = 0; i < weatherForcastsSize; i++) {
                WeatherForcast weatherForcast = weatherForcasts.get(i);
                TextView tvDate = tv_dates.get(i);
                TextView tvTemp = tv_temps.get(i);
                ImageView ivWeather = iv_weathers.get(i);
                // Column 0 reads yesterday, 1 today and 2 tomorrow, and later columns get a short
                // weekday from the entry's time. A column whose time is empty keeps its previous
                // label.
                if (!TextUtils.isEmpty(weatherForcast.getTime())) {
                    switch (i) {
                        case 0:
                            tvDate.setText("昨天");
                            break;
                        case 1:
                            tvDate.setText("今天");
                            break;
                        case 2:
                            tvDate.setText("明天");
                            break;
                        default:
                            tvDate.setText(Util.convertDateToWeekSmall(weatherForcast
                                    .getTime()));
                            break;
                    }
                }
                // Both bounds are required; for example, low 3 and high 12 show "3~12", while a
                // missing bound on either side shows the placeholder for both.
                if (!TextUtils.isEmpty(weatherForcast.getLowerTemp())
                        && !TextUtils.isEmpty(weatherForcast.getHighTemp())) {
                    tvTemp.setText(weatherForcast.getLowerTemp() + "~"
                            + weatherForcast.getHighTemp() );
                } else {
                    tvTemp.setText("--~--");
                }
                if (!TextUtils.isEmpty(weatherForcast.getWeather())) {
                    ivWeather
                            .setImageResource(weatherForcast.getWeatherThemePictureName(Constant.FORCAST_WEATHER));
                } else {
                    // Resource id 0 clears the image, so an icon left over from an earlier update
                    // does not remain.
                    ivWeather.setImageResource(0);
                }
                // index 1 is today: highlight it
                if (i == 1) {
                    tvDate.setTextColor(mContext.getResources().getColor(R.color.child_monitor_name));
                    tvTemp.setTextColor(mContext.getResources().getColor(R.color.child_monitor_name));
                    // Today's icon is replaced with the current-weather variant even when
                    // getWeather was empty and the image had just been cleared. The highlight
                    // color is only ever set on column 1 and is not reset on other columns.
                    ivWeather
                            .setImageResource(weatherForcasts.get(i).getWeatherThemePictureName(Constant.CURRENT_WEATHER));
                }
            }
            // Level icons cover the whole AQI list, which has no cap at eight; iv_levels holds
            // eight views, so only indexes 0 to 7 can be looked up. The AQI count has no effect on
            // column visibility.
            for (int i = 0; i < aqiForcastDtosSize; i++) {
                AQIForcastDto aqiForcastDto = aqiForcastDtos.get(i);
                ImageView ivLevel = iv_levels.get(i);
                if (!TextUtils.isEmpty(aqiForcastDto.getAqiType())) {
                    String AQIType = aqiForcastDto.getAqiType();
                    // The six Chinese AQI category names, from excellent and good through light,
                    // moderate, heavy and severe pollution, map to level drawables 1 to 6. A
                    // non-empty name that matches none of them leaves the icon as it was, while an
                    // empty one shows level 0.
                    if ("优".equals(AQIType))
                        ivLevel.setImageResource(R.drawable.aqidetail_forcast_aqi_level_1);
                    else if ("良".equals(AQIType))
                        ivLevel.setImageResource(R.drawable.aqidetail_forcast_aqi_level_2);
                    else if ("轻度污染".equals(AQIType))
                        ivLevel.setImageResource(R.drawable.aqidetail_forcast_aqi_level_3);
                    else if ("中度污染".equals(AQIType))
                        ivLevel.setImageResource(R.drawable.aqidetail_forcast_aqi_level_4);
                    else if ("重度污染".equals(AQIType))
                        ivLevel.setImageResource(R.drawable.aqidetail_forcast_aqi_level_5);
                    else if ("严重污染".equals(AQIType))
                        ivLevel.setImageResource(R.drawable.aqidetail_forcast_aqi_level_6);
                } else {
                    ivLevel.setImageResource(R.drawable.aqidetail_forcast_aqi_level_0);
                }
            }
        } else if (aqiForcastDtos != null) {
            // Same level mapping as above, used when no weather list was given; dates,
            // temperatures, weather icons and column visibility are left as they were.
            int aqiForcastDtosSize = aqiForcastDtos.size();
            for (int i = 0; i < aqiForcastDtosSize; i++) {
                AQIForcastDto aqiForcastDto = aqiForcastDtos.get(i);
                ImageView ivLevel = iv_levels.get(i);
                if (!TextUtils.isEmpty(aqiForcastDto.getAqiType())) {
                    String AQIType = aqiForcastDto.getAqiType();
                    if ("优".equals(AQIType))
                        ivLevel.setImageResource(R.drawable.aqidetail_forcast_aqi_level_1);
                    else if ("良".equals(AQIType))
                        ivLevel.setImageResource(R.drawable.aqidetail_forcast_aqi_level_2);
                    else if ("轻度污染".equals(AQIType))
                        ivLevel.setImageResource(R.drawable.aqidetail_forcast_aqi_level_3);
                    else if ("中度污染".equals(AQIType))
                        ivLevel.setImageResource(R.drawable.aqidetail_forcast_aqi_level_4);
                    else if ("重度污染".equals(AQIType))
                        ivLevel.setImageResource(R.drawable.aqidetail_forcast_aqi_level_5);
                    else if ("严重污染".equals(AQIType))
                        ivLevel.setImageResource(R.drawable.aqidetail_forcast_aqi_level_6);
                } else {
                    ivLevel.setImageResource(R.drawable.aqidetail_forcast_aqi_level_0);
                }
            }
        } else if (weatherForcasts != null) {
            // The weather-only branch shows and hides the columns as the branch above does.
            int weatherForcastsSize = weatherForcasts.size();
            if (weatherForcastsSize > 8) {
                weatherForcastsSize = 8;
            }
            layout6.setVisibility(View.VISIBLE);
            layout7.setVisibility(View.VISIBLE);
            layout8.setVisibility(View.VISIBLE);
            if (weatherForcastsSize == 5) {
                layout6.setVisibility(View.GONE);
                layout7.setVisibility(View.GONE);
                layout8.setVisibility(View.GONE);
            } else if (weatherForcastsSize == 6) {
                layout7.setVisibility(View.GONE);
                layout8.setVisibility(View.GONE);
            } else if (weatherForcastsSize == 7) {
                layout8.setVisibility(View.GONE);
            }
            for (int i = 0; i < weatherForcastsSize; i++) {
                WeatherForcast weatherForcast = weatherForcasts.get(i);
                // Ends the whole update when the date list is empty. The check comes after the
                // visibility changes above, so those still take effect.
                if (CollectionUtils.isEmpty(tv_dates)) {
                    return;
                }
                TextView tvDate = tv_dates.get(i);
                TextView tvTemp = tv_temps.get(i);
                ImageView ivWeather = iv_weathers.get(i);
                // Same labelling as the combined branch: yesterday, today, tomorrow, then a
                // weekday from the entry's time.
                if (!TextUtils.isEmpty(weatherForcast.getTime())) {
                    switch (i) {
                        case 0:
                            tvDate.setText("昨天");
                            break;
                        case 1:
                            tvDate.setText("今天");
                            break;
                        case 2:
                            tvDate.setText("明天");
                            break;
                        default:
                            tvDate.setText(Util.convertDateToWeekSmall(weatherForcast
                                    .getTime()));
                            break;
                    }
                }
                // As above, both temperature bounds must be present, or the column shows the
                // placeholder.
                if (!TextUtils.isEmpty(weatherForcast.getLowerTemp()) && !TextUtils.isEmpty(weatherForcast.getHighTemp())) {
                    tvTemp.setText(weatherForcast.getLowerTemp() + "~"
                            + weatherForcast.getHighTemp() );
                } else {
                    tvTemp.setText("--~--");
                }
                if (!TextUtils.isEmpty(weatherForcast.getWeather())) {
                    ivWeather
                            .setImageResource(weatherForcast.getWeatherThemePictureName(Constant.FORCAST_WEATHER));
                } else {
                    ivWeather.setImageResource(0);
                }
                // index 1 is today: highlight it
                if (i == 1) {
                    // Same highlight as in the combined branch, including replacing today's icon
                    // with the current-weather variant.
                    tvDate.setTextColor(mContext.getResources().getColor(R.color.child_monitor_name));
                    tvTemp.setTextColor(mContext.getResources().getColor(R.color.child_monitor_name));
                    ivWeather
                            .setImageResource(weatherForcasts.get(i).getWeatherThemePictureName(Constant.CURRENT_WEATHER));
                }
            }
        }
    }

}
