/*
 * Feeds a list widget with one row per child monitoring site from a list of AQICurrentDto, filling
 * a name, a middle text column, an AQI number and a level image. The string given to setIsCheck
 * picks the mode. If it contains "考核", a row shows the last-year average and average AQI.
 * Otherwise it shows chief pollutants and the current AQI. setIsCheck must run before the first
 * getView, which calls contains on that string. getImageResourceIdForValue turns every numeric
 * value into one of seven level drawables.
 */
package coms.aqi.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import coms.aqi.R;
import coms.aqi.bean.AQICurrentDto;
import coms.aqi.utils.Util;

import java.util.ArrayList;

public class ChildSiteDataAdapter extends BaseAdapter {
	Context mContext;
	LayoutInflater mLayoutInflater;
	String isCheck;

	/**
	 * Kept as passed to the constructor, with no copy, so getCount and getItem read whatever list
	 * the caller handed over.
	 */
	ArrayList<AQICurrentDto> mDatas;

	public ChildSiteDataAdapter(Context context, LayoutInflater layoutInflater,
			ArrayList<AQICurrentDto> datas) {
		super();
		this.mDatas = datas;
		this.mContext = context;
		this.mLayoutInflater = layoutInflater;
	}

	public void setIsCheck(String isCheck) {
		this.isCheck = isCheck;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids are stable only while the list order is
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// Views are recycled: the layout is inflated and its children looked up only for a new
		// row, and the Holder rides in the view tag so reused rows skip the lookups.
		if (convertView == null) {
			holder = new Holder();
			convertView = mLayoutInflater.inflate(
					R.layout.aqi_detail_child_monitor_item, null);
			holder.tv_child_name = (TextView) convertView
					.findViewById(R.id.tv_child_name);
			holder.tv_chiefPollutants = (TextView) convertView
					.findViewById(R.id.tv_chiefPollutants);
			holder.tv_child_aqi = (TextView) convertView
					.findViewById(R.id.tv_child_aqi);

			holder.iv_child_aqi = (ImageView) convertView
					.findViewById(R.id.iv_child_aqi);
			convertView.setTag(holder);
		}  else
			holder = (Holder) convertView.getTag();

		final AQICurrentDto data = mDatas.get(position);
		// Mode switch. In this branch both AQI strings go through Integer.valueOf, so when
		// non-null they must be whole-number text, or a NumberFormatException is thrown.
		if (isCheck.contains("考核")) {
			if (!TextUtils.isEmpty(data.getName()))
				holder.tv_child_name.setText(data.getName());
			else
				holder.tv_child_name.setText("");
			if (data.getLastYearAvgAqi() != null) {
				holder.tv_chiefPollutants.setText(data.getLastYearAvgAqi());
				String color = data.getLastYearAvgAqiColor();
				// The background level comes from the last-year value itself, through the same
				// thresholds as the AQI image.
				holder.tv_chiefPollutants
						.setBackgroundDrawable(mContext.getResources()
								.getDrawable(getImageResourceIdForValue(Integer.valueOf(data.getLastYearAvgAqi()))));
			} else {
				holder.tv_chiefPollutants.setText(" ");
				holder.tv_chiefPollutants.setBackgroundDrawable(null);
			}
			if (data.getAvgAqi() != null) {
				holder.tv_child_aqi.setText(data.getAvgAqi());
				holder.iv_child_aqi.setImageResource(getImageResourceIdForValue(Integer.valueOf(data.getAvgAqi())));
			} else {
				holder.tv_child_aqi.setText("");
				holder.iv_child_aqi.setImageResource(R.drawable.aqi_child_monitor_type_0);
			}
		} else {
			if (!TextUtils.isEmpty(data.getName())){
				holder.tv_child_name.setText(data.getName());
			} else {
				holder.tv_child_name.setText("");
			}
			if (!TextUtils.isEmpty(data.getChiefPollutants())) {
				// The comma-separated list is rebuilt token by token, each converted by
				// Util.handleChiefPollutant and followed by a space. "PM10,,O3" yields two
				// entries, because the empty middle token is skipped.
				String[] chiefPollutants = data.getChiefPollutants().split(",");
				SpannableStringBuilder chiefString = new SpannableStringBuilder();
				if (chiefPollutants != null) {
					for (String chief: chiefPollutants) {
						if (!TextUtils.isEmpty(chief)) {
							chiefString.append(Util.handleChiefPollutant(chief));
							chiefString.append(" ");
						}
					}
				}
				holder.tv_chiefPollutants.setText(chiefString);
			} else {
				holder.tv_chiefPollutants.setText("");
			}
			// An empty value or "0" counts as no reading, so it gets the blank text and the type_0
			// image without being parsed.
			if (TextUtils.isEmpty(data.getAqiValue()) || "0".equals(data.getAqiValue())) {
				holder.tv_child_aqi.setText("");
				holder.iv_child_aqi.setImageResource(R.drawable.aqi_child_monitor_type_0);
			} else {
				holder.tv_child_aqi.setText(data.getAqiValue());
				holder.iv_child_aqi.setImageResource(getImageResourceIdForValue(Integer.valueOf(data.getAqiValue())));
			}
		}
		// The font asset is loaded on every bind and applied only to the AQI number.
		Typeface mFace = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/lveticaneueltproroman.ttf");
		holder.tv_child_aqi.setTypeface(mFace);
		return convertView;
	}

	/**
	 * Ranges are upper-inclusive. For example, 75 gives type_2, 300 gives type_5 and 301 gives
	 * type_6, while 0 and negatives keep the type_0 default.
	 */
	private int getImageResourceIdForValue(int aqiData) {
		int imageResourceId = R.drawable.aqi_child_monitor_type_0;
		if (aqiData > 0 && aqiData <= 50) {
			imageResourceId = R.drawable.aqi_child_monitor_type_1;
		} else if (aqiData > 50 && aqiData <= 100) {
			imageResourceId = R.drawable.aqi_child_monitor_type_2;
		} else if (aqiData > 100 && aqiData <= 150) {
			imageResourceId = R.drawable.aqi_child_monitor_type_3;
		} else if (aqiData > 150 && aqiData <= 200) {
			imageResourceId = R.drawable.aqi_child_monitor_type_4;
		} else if (aqiData > 200 && aqiData <= 300) {
			imageResourceId = R.drawable.aqi_child_monitor_type_5;
		} else if (aqiData > 300) {
			imageResourceId = R.drawable.aqi_child_monitor_type_6;
		}
		return imageResourceId;
	}

	/**
	 * Caches the four child views of one row so findViewById runs once per inflated row.
	 */
	private static class Holder {
		TextView tv_child_name;
		TextView tv_chiefPollutants;
		TextView tv_child_aqi;
		ImageView iv_child_aqi;
	}
}
