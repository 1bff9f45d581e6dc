/*
 * Shows the current air-quality detail: six pollutant readings, the chief pollutants tinted by AQI
 * category, an advice sentence and a row of suggestion icons. onCreateView inflates the layout
 * once and keeps the view and its widgets in fields. updateData writes to those fields, so it must
 * run after the view exists. updateData takes readings, chief pollutants, category and index from
 * an AQICurrentDto, and temperature and weather text from a WeatherCurrentDto. It calls
 * getChiefPollutantColor to turn the category into a background color resource.
 */
package coms.aqi.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvobex.mobile.base.BaseFragment;

import coms.aqi.R;
import coms.aqi.bean.AQICurrentDto;
import coms.aqi.bean.WeatherCurrentDto;
import coms.aqi.utils.Util;

import java.util.Map;

/**
 * 空气当前的主要因子和建议
 */
public class CurrentFactorDataFragment extends BaseFragment
{

    private Context mContext;

    /**
     * Cached root view; it stays non-null after the first onCreateView, so later calls reuse the
     * same widgets instead of inflating again.
     */
    private View mView;

    /**
     * The *Value labels get the readings and the chief-pollutant backgrounds; tvChiefPollutants
     * gets the pollutant list and tv_suggest_aqi_detail_factor the advice sentence, all in
     * updateData.
     */
    private TextView tvSO,  tvNO,  tvO,  tvPM25, tvPM10, tvCO, tvSOMark, tvNOMark,
			tvOMark, tvPM25Mark, tvPM10Mark, tvSOValue,
			tvNOValue, tvOValue, tvPM25Value, tvPM10Value, tvCOValue,
			tvChiefPollutants, tv_suggest_aqi_detail_factor;
    /**
     * Suggestion icons that updateData switches between drawable variants by AQI index,
     * temperature and weather text; they sit in layout_aqi_sug, whose visibility updateData also
     * decides.
     */
    private ImageView aqi_sug_aqi_image,aqi_sug_clothe_image,aqi_sug_weather_image,aqi_sug_sport_image,aqi_sug_window_image;
    private LinearLayout layout_aqi_sug;

    /**
     * Advice sentences, one per AQI band, picked by updateData: 0 for up to 50, 1 for up to 100, 2
     * for up to 150, 3 for up to 200, 4 for up to 300, 5 above 300; the order must match those
     * thresholds.
     */
    private String[] contentDes = {"空气质量令人满意，基本无空气污染，各类人群可正常活动 。",
            "空气质量可接受，但某些污染物可能对极少数异常敏感人群健康有较弱影响，建议极少数异常敏感人群应减少户外活动。",
            "易感人群症状有轻度加剧，健康人群出现刺激症状。建议儿童、老年人及心脏病、呼吸系统疾病患者应减少长时间、高强度的户外锻炼。",
            "进一步加剧易感人群症状，可能对健康人群心脏、呼吸系统有影响，建议疾病患者避免长时间、高强度的户外锻练，一般人群适量减少户外运动。",
            "心脏病和肺病患者症状显著加剧，运动耐受力降低，健康人群普遍出现症状，建议儿童、老年人和心脏病、肺病患者应停留在室内，停止户外运动，一般人群减少户外运动。",
            "健康人群运动耐受力降低，有明显强烈症状，提前出现某些疾病，建议儿童、老年人和病人应当留在室内，避免体力消耗，一般人群应避免户外活动。"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Only the first call inflates; later calls return the same widgets, so data already shown
        // is kept.
        if (mView == null) {
            initView(inflater, container);
        }
        // The cached view may still be attached to its previous parent, and adding a view that
        // already has a parent throws. This removes only mView from that parent.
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
        // attachToRoot is false: the container only supplies layout params, and the fragment
        // framework attaches the returned view itself.
        mView = inflater.inflate(R.layout.aqi_detail_current_factor, container, false);

        mContext = mView.getContext();

        layout_aqi_sug = (LinearLayout)mView.findViewById(R.id.aqi_sug_linearlayout);
        tv_suggest_aqi_detail_factor = (TextView) mView.findViewById(R.id.tv_suggest_aqi_detail_factor);
        tvChiefPollutants = (TextView) mView.findViewById(R.id.tv_chiefpollutants_aqidetail_factor);

        tvSO = (TextView) mView.findViewById(R.id.aqidetail_factor_so2);
        tvNO = (TextView) mView.findViewById(R.id.aqidetail_factor_no2);
        tvO = (TextView) mView.findViewById(R.id.aqidetail_factor_o3);
        tvPM25 = (TextView) mView.findViewById(R.id.aqidetail_factor_pm25);
        tvPM10 = (TextView) mView.findViewById(R.id.aqidetail_factor_pm10);
        tvCO = (TextView) mView.findViewById(R.id.aqidetail_factor_co);

        tvSOMark = (TextView) mView.findViewById(R.id.aqidetail_factor_so2_mark);
        tvNOMark = (TextView) mView.findViewById(R.id.aqidetail_factor_no2_mark);
        tvOMark = (TextView) mView.findViewById(R.id.aqidetail_factor_o3_mark);
        tvPM25Mark = (TextView) mView.findViewById(R.id.aqidetail_factor_pm25_mark);
        tvPM10Mark = (TextView) mView.findViewById(R.id.aqidetail_factor_pm10_mark);

        tvSOValue = (TextView) mView.findViewById(R.id.aqidetail_factor_so2_value);
        tvNOValue = (TextView) mView.findViewById(R.id.aqidetail_factor_no2_value);
        tvOValue = (TextView) mView.findViewById(R.id.aqidetail_factor_o3_value);
        tvPM25Value = (TextView) mView.findViewById(R.id.aqidetail_factor_pm25_value);
        tvPM10Value = (TextView) mView.findViewById(R.id.aqidetail_factor_pm10_value);
        tvCOValue = (TextView) mView.findViewById(R.id.aqidetail_factor_co_value);

        TextView[] tvAll = {tvSO , tvNO , tvO , tvPM25, tvPM10, tvCO, tvSOMark, tvNOMark, tvOMark, tvPM25Mark, tvPM10Mark};
        TextView[] tvAllValue = {tvSOValue , tvNOValue , tvOValue , tvPM25Value, tvPM10Value, tvCOValue};
        aqi_sug_aqi_image = (ImageView)mView.findViewById(R.id.aqi_sug_aqi_image);
        aqi_sug_clothe_image = (ImageView)mView.findViewById(R.id.aqi_sug_clothe_image);
        aqi_sug_weather_image = (ImageView)mView.findViewById(R.id.aqi_sug_weather_image);
        aqi_sug_sport_image = (ImageView)mView.findViewById(R.id.aqi_sug_sport_image);
        aqi_sug_window_image = (ImageView)mView.findViewById(R.id.aqi_sug_window_image);

    }

    /**
     * 将当前的因子和建议信息显示在控件上
     * 
     * @param mAQICurrentDto
     * @param weatherCurrentDto
     */
    public void updateData(AQICurrentDto mAQICurrentDto, WeatherCurrentDto weatherCurrentDto)
    {

        // Without AQI data nothing is touched, so every widget keeps what the previous call
        // showed.
        if (mAQICurrentDto == null) {
            return;
        }

        // 六个因子的值
        if (mAQICurrentDto.getFactorDatas() != null) {
            Map<String, String> mapValueDatas = mAQICurrentDto.getFactorDatas();

            // Each reading shows "--" when it is null, empty or exactly "0"; only the string "0"
            // counts, so "0.0" is shown as it is.
            if (!TextUtils.isEmpty(mapValueDatas.get("SO2"))
                    && !"0".equals(mapValueDatas.get("SO2"))) {
                tvSOValue.setText(mapValueDatas.get("SO2"));
            }
            else {
                tvSOValue.setText("--");
            }

            if (!TextUtils.isEmpty(mapValueDatas.get("NO2"))
                    && !"0".equals(mapValueDatas.get("NO2"))) {
                tvNOValue.setText(mapValueDatas.get("NO2"));
            }
            else {
                tvNOValue.setText("--");
            }

            if (!TextUtils.isEmpty(mapValueDatas.get("O3"))
                    && !"0".equals(mapValueDatas.get("O3"))) {
                tvOValue.setText(mapValueDatas.get("O3"));
            }
            else {
                tvOValue.setText("--");
            }

            if (!TextUtils.isEmpty(mapValueDatas.get("PM2.5"))
                    && !"0".equals(mapValueDatas.get("PM2.5"))) {
                tvPM25Value.setText(mapValueDatas.get("PM2.5"));
            }
            else {
                tvPM25Value.setText("--");
            }

            if (!TextUtils.isEmpty(mapValueDatas.get("PM10"))
                    && !"0".equals(mapValueDatas.get("PM10"))) {
                tvPM10Value.setText(mapValueDatas.get("PM10"));
            }
            else {
                tvPM10Value.setText("--");
            }

            if (!TextUtils.isEmpty(mapValueDatas.get("CO"))
                    && !"0".equals(mapValueDatas.get("CO"))) {
                tvCOValue.setText(mapValueDatas.get("CO"));
            }
            else {
                tvCOValue.setText("--");
            }
        }


        // All six backgrounds go back to the default color before the chief pollutants are marked,
        // so a pollutant that was chief in an earlier update loses its tint. This also runs when
        // the factor map is null, and in that case the readings keep their earlier text.
        tvSOValue.setBackgroundResource(R.color.nav_home_weather_color);
        tvNOValue.setBackgroundResource(R.color.nav_home_weather_color);
        tvOValue.setBackgroundResource(R.color.nav_home_weather_color);
        tvPM25Value.setBackgroundResource(R.color.nav_home_weather_color);
        tvPM10Value.setBackgroundResource(R.color.nav_home_weather_color);
        tvCOValue.setBackgroundResource(R.color.nav_home_weather_color);
        // Cleared first; both branches below set it again, to the pollutant list or to 无 (none).
        tvChiefPollutants.setText("");
        // 主要污染物

        if (!TextUtils.isEmpty(mAQICurrentDto.getChiefPollutants())) {
            // Stays null when the AQI type is empty, and then getChiefPollutantColor returns the
            // default color.
            String pullutantsLevel = null;
            if (!TextUtils.isEmpty(mAQICurrentDto.getAqiType())) {
                pullutantsLevel = mAQICurrentDto.getAqiType();
            }
            // Codes are comma-separated; empty pieces, as in "PM2.5,,O3", are skipped. Each code
            // that matches one of the six labels tints that label with the category color.
            // Example: "PM2.5,O3" with type 轻度污染 gives both labels quality_color_3, and the text
            // holds Util.handleChiefPollutant of each code, each followed by a space.
            String[] chiefPollutants = mAQICurrentDto.getChiefPollutants().split(",");
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            if (chiefPollutants != null) {
                for (String item : chiefPollutants) {
                    if (!TextUtils.isEmpty(item)) {
                        if("SO2".equals(item)){
                            tvSOValue.setBackgroundResource(getChiefPollutantColor(pullutantsLevel));
                        }
                        if("NO2".equals(item)){
                            tvNOValue.setBackgroundResource(getChiefPollutantColor(pullutantsLevel));
                        }
                        if("O3".equals(item)){
							tvOValue.setBackgroundResource(getChiefPollutantColor(pullutantsLevel));
						}
						if("PM2.5".equals(item)){
							tvPM25Value.setBackgroundResource(getChiefPollutantColor(pullutantsLevel));
						}
						if("PM10".equals(item)){
							tvPM10Value.setBackgroundResource(getChiefPollutantColor(pullutantsLevel));
						}
						if("CO".equals(item)){
							tvCOValue.setBackgroundResource(getChiefPollutantColor(pullutantsLevel));
						}

						// Every non-empty code is listed, also one that matches none of the six
						// labels.
						stringBuilder.append(Util.handleChiefPollutant(item));
						stringBuilder.append(" ");
						
					}
				}
            }

            tvChiefPollutants.setText(stringBuilder);
        }
        else {
            tvChiefPollutants.setText("无");
        }
        // The suggestion row needs a non-empty index other than "0". The index is parsed with
        // Integer.valueOf each time it is compared, so it must be a whole number.
        if (!TextUtils.isEmpty(mAQICurrentDto.getAqiValue()) && !"0".equals(mAQICurrentDto.getAqiValue())) {
            layout_aqi_sug.setVisibility(View.VISIBLE);
            // The AQI, sport and window icons use variant 1 up to 100 and variant 2 above it.
            if(Integer.valueOf(mAQICurrentDto.getAqiValue()) <= 100){
                aqi_sug_aqi_image.setImageResource(R.drawable.aqi_sug_aqi1);
                aqi_sug_sport_image.setImageResource(R.drawable.aqi_sug_sport1);
                aqi_sug_window_image.setImageResource(R.drawable.aqi_sug_window1);
            }else{
                aqi_sug_aqi_image.setImageResource(R.drawable.aqi_sug_aqi2);
                aqi_sug_sport_image.setImageResource(R.drawable.aqi_sug_sport2);
                aqi_sug_window_image.setImageResource(R.drawable.aqi_sug_window2);
            }
            // Example: index "120" fails the tests for 50 and 100 and picks contentDes[2].
            if(Integer.valueOf(mAQICurrentDto.getAqiValue()) <= 50){
                tv_suggest_aqi_detail_factor.setText(contentDes[0]);
            }else if(Integer.valueOf(mAQICurrentDto.getAqiValue()) <= 100){
                tv_suggest_aqi_detail_factor.setText(contentDes[1]);
            }else if(Integer.valueOf(mAQICurrentDto.getAqiValue()) <= 150){
                tv_suggest_aqi_detail_factor.setText(contentDes[2]);
            }else if(Integer.valueOf(mAQICurrentDto.getAqiValue()) <= 200){
                tv_suggest_aqi_detail_factor.setText(contentDes[3]);
            }else if(Integer.valueOf(mAQICurrentDto.getAqiValue()) <= 300){
                tv_suggest_aqi_detail_factor.setText(contentDes[4]);
            }else{
                tv_suggest_aqi_detail_factor.setText(contentDes[5]);
            }
            // The last visibility call wins. The row ends VISIBLE only when weather data exists
            // and has both a temperature and a weather text. Otherwise it is hidden, even though
            // the icons were already set.
            if (weatherCurrentDto == null){
                layout_aqi_sug.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(weatherCurrentDto.getTempCurrent())){
                layout_aqi_sug.setVisibility(View.VISIBLE);
                // Parsed as a float, so "25.5" is accepted. Below 16 gives clothe3, 16 to 25
                // inclusive gives clothe2, and above 25 gives clothe1; for example, 25.5 gives
                // clothe1.
                float tempCurrent = Float.parseFloat(weatherCurrentDto.getTempCurrent());
                if(tempCurrent < 16){
                    aqi_sug_clothe_image.setImageResource(R.drawable.aqi_sug_clothe3);
                }else if (tempCurrent <= 25){
                    aqi_sug_clothe_image.setImageResource(R.drawable.aqi_sug_clothe2);
                }else {
                    aqi_sug_clothe_image.setImageResource(R.drawable.aqi_sug_clothe1);
                }

                if (!TextUtils.isEmpty(weatherCurrentDto.getWeather())){
                    layout_aqi_sug.setVisibility(View.VISIBLE);
                    // Weather text containing 雨 (rain) or 雪 (snow), such as 小雨 or 雨夹雪, selects
                    // weather2; any other text selects weather1.
                    int yuIndex = weatherCurrentDto.getWeather().indexOf("雨");
                    int xueIndex = weatherCurrentDto.getWeather().indexOf("雪");
                    if (yuIndex >= 0 || xueIndex >= 0){
                        aqi_sug_weather_image.setImageResource(R.drawable.aqi_sug_weather2);
                    }else {
                        aqi_sug_weather_image.setImageResource(R.drawable.aqi_sug_weather1);
                    }
                }else {
                    // Hidden when the weather text is empty, even though the clothing icon was
                    // just set.
                    layout_aqi_sug.setVisibility(View.GONE);
                }

            }else {
                layout_aqi_sug.setVisibility(View.GONE);
            }
        } else {
            layout_aqi_sug.setVisibility(View.GONE);
        }

    }

    /**
     * Maps a Chinese AQI category name to a color resource id for setBackgroundResource. Null, and
     * any name not listed here such as 优, give the default nav_home_weather_color.
     */
    public int getChiefPollutantColor(String pullutantsLevel){
        if (pullutantsLevel == null)
            return R.color.nav_home_weather_color;
        if ("良".equals(pullutantsLevel)) {
            return R.color.quality_color_2;
        } else if ("轻度污染".equals(pullutantsLevel)) {
            return R.color.quality_color_3;
        } else if ("中度污染".equals(pullutantsLevel)) {
            return R.color.quality_color_4;
        } else if ("重度污染".equals(pullutantsLevel)) {
            return R.color.quality_color_5;
        } else if ("严重污染".equals(pullutantsLevel)) {
            return R.color.quality_color_6;
        }else{
            return R.color.nav_home_weather_color;
        }
    }
}
