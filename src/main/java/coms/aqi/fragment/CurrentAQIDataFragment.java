/*
 * Shows the current AQI reading of one AQICurrentDto: its time, the publish time, the AQI number
 * and a level icon. onCreateView inflates the layout once and returns the cached root after
 * detaching it from any earlier parent. updateData then writes into the views looked up in
 * initView, so it must be called after the view exists.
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
import coms.aqi.bean.AQICurrentDto;
import coms.aqi.utils.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CurrentAQIDataFragment extends BaseFragment{

	private Context mContext;
	private View mView;
	private TextView tv_current_date;//更新时间
	private TextView tv_publish_date;//发布时间
	private TextView tv_aqi_aqi_detail;//AQI
	private TextView tv_aqimark;//aqi标志
	private TextView tv_aqilimit;//AQI等级阈值范围
	private ImageView iv_aqi_type;//aqi分级图标
	private ImageView iv_warning;//是否告警图标

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView == null) {
			initView(inflater, container);
		}
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}
		return mView;
	}

	@Override
	public void preData() {
		
	}

	private void initView(LayoutInflater inflater,  ViewGroup container) {
		mView = inflater.inflate(R.layout.aqi_detail_current_aqi,container, false);
		mContext = mView.getContext();

		tv_current_date = (TextView) mView.findViewById(R.id.tv_current_date_aqi_detail_current_aqi);
		tv_publish_date = (TextView) mView.findViewById(R.id.tv_publish_date_aqi_detail_current_aqi);
		tv_aqi_aqi_detail = (TextView) mView.findViewById(R.id.tv_aqi_aqi_detail_current_aqi);
		tv_aqimark = (TextView) mView.findViewById(R.id.tv_aqimark_aqi_detail_current_aqi);
		tv_aqilimit = (TextView) mView.findViewById(R.id.tv_aqilimit_aqi_detail_current_aqi);
		iv_aqi_type = (ImageView) mView.findViewById(R.id.iv_aqi_type_aqi_detail_current_aqi);
		iv_warning = (ImageView) mView.findViewById(R.id.iv_warning_aqi_detail_current_aqi);
	}

	/**
	 * mAQICurrentDto must be non-null. An empty time or refresh time leaves its label unchanged,
	 * while an empty AQI value blanks its label and an empty category hides the icon.
	 */
	public void updateData(AQICurrentDto mAQICurrentDto,String reFreshTime) {
		if (!TextUtils.isEmpty(mAQICurrentDto.getTime())){
			tv_current_date.setText(Util.convertDateToMonthDateAndWeek(mAQICurrentDto.getTime()));
		}
		if (!TextUtils.isEmpty(reFreshTime)){
			// reFreshTime must match yyyy-MM-dd HH:mm:ss. A mismatch throws ParseException, which
			// is printed, and the publish label keeps its previous text.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				Date excTime = df.parse(reFreshTime);
				if (excTime!=null){
					tv_publish_date.setText(Util.HourDateFormat(excTime)+"发布");

				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// An AQI value of "0" is treated the same as no value and shows an empty label.
		if (!TextUtils.isEmpty(mAQICurrentDto.getAqiValue())&&!"0".equals(mAQICurrentDto.getAqiValue())){
			tv_aqi_aqi_detail.setText(mAQICurrentDto.getAqiValue());
		}else{
			tv_aqi_aqi_detail.setText("");
		}
		if(!TextUtils.isEmpty(mAQICurrentDto.getAqiType())) {
			String AQIType = mAQICurrentDto.getAqiType();
			iv_aqi_type.setVisibility(View.VISIBLE);
			// Maps the six category names to the level_1 through level_6 drawables in order. A
			// non-empty name that matches none of them leaves the icon visible with whatever image
			// it showed before.
			if("优".equals(AQIType))
				iv_aqi_type.setImageResource(R.drawable.nav_home_aqi_level_1);
			else if("良".equals(AQIType))
				iv_aqi_type.setImageResource(R.drawable.nav_home_aqi_level_2);
			else if("轻度污染".equals(AQIType))
				iv_aqi_type.setImageResource(R.drawable.nav_home_aqi_level_3);
			else if("中度污染".equals(AQIType))
				iv_aqi_type.setImageResource(R.drawable.nav_home_aqi_level_4);
			else if("重度污染".equals(AQIType))
				iv_aqi_type.setImageResource(R.drawable.nav_home_aqi_level_5);
			else if("严重污染".equals(AQIType))
				iv_aqi_type.setImageResource(R.drawable.nav_home_aqi_level_6);
		}else{
			// INVISIBLE rather than GONE keeps the icon's space in the layout.
			iv_aqi_type.setVisibility(View.INVISIBLE);
		}
	}
}
