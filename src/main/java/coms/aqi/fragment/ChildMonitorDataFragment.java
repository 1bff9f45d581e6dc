/*
 * Shows a list of sub-site AQI entries under two column headings and can open a map screen for
 * them. updateData sets the headings from a type string, drops entries named 行政区划, moves entries
 * without an AQI value to the end, and refills childSiteDatas in place. It then refreshes
 * ChildSiteDataAdapter and stretches the ListView to the full height of its rows. Tapping
 * layoutMap copies the current rows into the static data list and starts MapActivity. updateData
 * relies on onCreateView having built the views first.
 */
package coms.aqi.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvobex.mobile.base.BaseFragment;

import coms.aqi.R;
import coms.aqi.act.MapActivity;
import coms.aqi.adapter.ChildSiteDataAdapter;
import coms.aqi.bean.AQICurrentDto;

import java.util.ArrayList;
import java.util.Collection;

public class ChildMonitorDataFragment extends BaseFragment {
	private View mView;
	private Context mContext;
	private ListView childSiteListView;
	private ChildSiteDataAdapter mAdapter;
	private Context context;
	private TextView tvMainLast,tvTodayAqi;
	private LinearLayout layoutMap;

	/**
	 * Process-wide list that is cleared and refilled from childSiteDatas on every map tap, just
	 * before MapActivity starts. Its contents are whatever the last tap copied.
	 */
	public static ArrayList<AQICurrentDto> data = new ArrayList<>();
	/**
	 * Backing list handed to ChildSiteDataAdapter in initView. updateData clears and refills this
	 * same object instead of assigning a new one, then tells the adapter to redraw.
	 */
	ArrayList<AQICurrentDto> childSiteDatas = new ArrayList<>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView == null) {
			initView(inflater, container);
			setListener();
		}

		return mView;
	}

	@Override
	public void preData() {
		
	}

	private void setListener() {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	private void initView(LayoutInflater inflater,ViewGroup container) {
		mView = inflater.inflate(R.layout.aqi_detail_child_monitor,container,false);
		mContext = mView.getContext();
		tvMainLast = (TextView) mView.findViewById(R.id.tvmainlast);
		tvTodayAqi = (TextView) mView.findViewById(R.id.tvtodayaqi);
		childSiteListView = (ListView) mView.findViewById(R.id.childsiteitem_list);
		mAdapter = new ChildSiteDataAdapter(mContext,inflater,childSiteDatas);
		childSiteListView.setAdapter(mAdapter);
		layoutMap = (LinearLayout)mView.findViewById(R.id.layout_map);
		layoutMap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cleared first so that rows from an earlier tap do not pile up in the shared
				// list.
				data.clear();

				for (int i = 0; i < childSiteDatas.size(); i++) {
					data.add(childSiteDatas.get(i));
				}

				Intent intent = new Intent(mContext, MapActivity.class);
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * Sums each row's measured height plus one divider between consecutive rows and sets the total
	 * as the ListView height, so every row is laid out at once. For example, three 100 px rows
	 * with a 2 px divider give 300 + 2 × 2 = 304 px. Calling measure(0, 0) measures each row with
	 * no size limit.
	 */
	private void setPullLvHeight(ListView pull) {
		ListAdapter adapter = pull.getAdapter();
		int totalHeight = 0;

		int len = adapter.getCount();
		for (int i = 0; i < len; i++) {
			View listItem = adapter.getView(i, null, pull);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = pull.getLayoutParams();
		params.height = totalHeight
				+ (pull.getDividerHeight() * (pull.getCount() - 1));

		pull.setLayoutParams(params);
	}

	public void updateData(ArrayList<AQICurrentDto> childMonitors,String type) {
		// type must be non-null. Any type containing 考核 switches the headings to 去年同期 and 今年累计;
		// every other value uses 首要污染物 and AQI指数.
		if(type.contains("考核")) {
			tvMainLast.setText("去年同期");
			tvTodayAqi.setText("今年累计");
		}else{
			tvMainLast.setText("首要污染物");
			tvTodayAqi.setText("AQI指数");
		}
		childSiteDatas.clear();
		// A null list only hides the ListView, and childSiteDatas has already been emptied by the
		// line above.
		if(childMonitors==null){
			childSiteListView.setVisibility(View.GONE);
		}else{
			childSiteListView.setVisibility(View.VISIBLE);
			childSiteDatas.clear();
			// Removes matching entries from the caller's own list. The i-- makes the loop check
			// again the index that the next element shifted into, so two adjacent 行政区划 entries are
			// both removed.
			for (int i = 0; i <childMonitors.size() ; i++) {
				if ("行政区划".equals(childMonitors.get(i).getName()))
				{
					childMonitors.remove(i);
					i--;
				}
			}
			childSiteDatas.addAll(sortList(childMonitors));
			mAdapter.setIsCheck(type);
			mAdapter.notifyDataSetChanged();
			// Runs after notifyDataSetChanged so that the height is measured from the new rows.
			setPullLvHeight(childSiteListView);
			childSiteListView.setFocusable(false);
			mView.setVisibility(View.VISIBLE);
		}



	}

	//将没有数据的排列在有数据的后面
private Collection<? extends AQICurrentDto> sortList(ArrayList<AQICurrentDto> childMonitors) {
	// Stable split: entries whose AQI value is empty or exactly "0" keep their relative order but
	// move after the others. For example, AQI values 56, "", 0, 80 come out as 56, 80, "", 0.
	ArrayList<AQICurrentDto> listEmpty = new ArrayList<>();
	ArrayList<AQICurrentDto> listNotEmpty = new ArrayList<>();
	for (AQICurrentDto aqiCurrentDto:childMonitors) {
		if (TextUtils.isEmpty(aqiCurrentDto.getAqiValue())||"0".equals(aqiCurrentDto.getAqiValue())) {
			listEmpty.add(aqiCurrentDto);

		}else{
			listNotEmpty.add(aqiCurrentDto);
		}
	}
	listNotEmpty.addAll(listEmpty);
	return listNotEmpty;
}
}
