/*
 * Shows the current weather on the AQI detail screen: temperature, weather text, the day's
 * low-to-high range, wind, humidity and a weather picture. onCreateView inflates the layout once
 * and keeps the view and its widgets in fields. updateData then copies the fields of a
 * WeatherCurrentDto into those widgets, so it must run after the view exists.
 */
package coms.aqi.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvobex.mobile.base.BaseFragment;

import coms.aqi.R;
import coms.aqi.bean.Constant;
import coms.aqi.bean.WeatherCurrentDto;

/**
 * 当前的天气数据
 */
public class CurrentWeatherDataFragment extends BaseFragment
{

    private Context mContext;

    /**
     * Cached root view; later onCreateView calls reuse it, so the widgets and their text are kept.
     */
    private View mView;

    private TextView tv_current_temp,tv_mark,tv_current_weather,tv_temp,tv_wind,tv_humid;

    private ImageView iv_current_weather;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // initView runs only on the first call.
        if (mView == null) {
            initView(inflater, container);
        }
        // Detach the cached view from its old parent before returning it. The parent's other
        // children stay.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    @Override
    public void preData()
    {

    }

    /**
     * 初始化控件
     * 
     * @param inflater
     * @param container
     */
    private void initView(LayoutInflater inflater, ViewGroup container)
    {
        mView = inflater.inflate(R.layout.aqi_detail_current_weather, container, false);

        mContext = mView.getContext();

        tv_current_temp = (TextView) mView.findViewById(R.id.tv_current_temp_aqi_detail_current_weather);
        tv_mark = (TextView) mView.findViewById(R.id.tv_mark_aqi_detail_current_weather);
        tv_current_weather = (TextView) mView.findViewById(R.id.tv_current_weather_aqi_detail_current_weather);
        tv_temp = (TextView) mView.findViewById(R.id.tv_temp_aqi_detail_current_weather);
        tv_wind = (TextView) mView.findViewById(R.id.tv_wind_aqi_detail_current_weather);
        tv_humid = (TextView) mView.findViewById(R.id.tv_humidity_aqi_detail_current_weather);
        iv_current_weather = (ImageView)mView.findViewById(R.id.iv_current_weather_aqi_detail_current_weather);

    }

    /**
     * 将当前的天气的数据显示在页面上
     * @param weatherCurrentDto
     */
    public void updateData(WeatherCurrentDto weatherCurrentDto){

        // Each field is written only when it is non-empty; an empty field leaves the label with
        // its previous text or its layout text. tv_mark becomes visible with the first temperature
        // and is not hidden again here.
        if(!TextUtils.isEmpty(weatherCurrentDto.getTempCurrent())){
            tv_current_temp.setText(weatherCurrentDto.getTempCurrent());
            tv_mark.setVisibility(View.VISIBLE);
        }

        if(!TextUtils.isEmpty(weatherCurrentDto.getWeather())){
            tv_current_weather.setText(weatherCurrentDto.getWeather());
        }

        if(!TextUtils.isEmpty(weatherCurrentDto.getLowerTemp()) && !TextUtils.isEmpty(weatherCurrentDto.getHighTemp())){
            // Low temperature comes first, for example "12~20℃".
            tv_temp.setText(weatherCurrentDto.getLowerTemp() +  "~" + weatherCurrentDto.getHighTemp() + "℃");
        }

        if(!TextUtils.isEmpty(weatherCurrentDto.getWd()) && !TextUtils.isEmpty(weatherCurrentDto.getWs()) ){
            // The text starts with a full-width comma and ends with 级; for example, Wd "东风" and Ws
            // "3" give "，东风3级". Both parts must be non-empty.
            tv_wind.setText("，" + weatherCurrentDto.getWd() + weatherCurrentDto.getWs() + "级");
        }

        if(!TextUtils.isEmpty(weatherCurrentDto.getSd())){
            // Uses the same leading comma; for example, Sd "65%" gives "，湿度65%".
            tv_humid.setText("，湿度" + weatherCurrentDto.getSd());
        }

        // Runs on every call, unlike the fields above; the DTO supplies the image resource for the
        // CURRENT_WEATHER_DETAIL constant.
        iv_current_weather.setImageResource(weatherCurrentDto.getWeatherThemePictureName(Constant.CURRENT_WEATHER_DETAIL));

    }
}
