/*
 * Drives an evaluation screen: the user picks an area or basin, a month, and one of two modes, 自动
 * or 考核, each with its own title bar type selector, and the fragment posts a SelectedCondition on
 * EventBus whenever the area or month changes. The presenter loads district data into
 * requestSuccess, which fills both grid adapters and posts the first condition. Mode state lives
 * in several places that the handlers keep in step: the tvAutoCheck label, the visibility of the
 * two layouts, the static ModelAutoCheck flags, and the shared autoCheckType event, which
 * changeType also receives. initPresenter writes to tvTime, so it needs initComponent to have run
 * first.
 */
package com.zenvobex.xinchangriver.main.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.base.BaseFragment;
import com.zenvobex.xinchangriver.city.view.EvalChartFragment;
import com.zenvobex.xinchangriver.common.adapter.SubAreaAdapter;
import com.zenvobex.xinchangriver.common.utils.LocalSetting;
import com.zenvobex.xinchangriver.common.view.TitleBarView;
import com.zenvobex.xinchangriver.common.view.TitleBarViewTwo;
import com.zenvobex.xinchangriver.common.view.WrapGridView;
import com.zenvobex.xinchangriver.eval.Destrict;
import com.zenvobex.xinchangriver.eval.SelectedCondition;
import com.zenvobex.xinchangriver.main.adapter.AreaAdapter;
import com.zenvobex.xinchangriver.main.model.AreaDto;
import com.zenvobex.xinchangriver.main.model.AutoCheckType;
import com.zenvobex.xinchangriver.main.presenter.EvalInterface;
import com.zenvobex.xinchangriver.main.presenter.MainPresenter;
import com.zenvobex.xinchangriver.section.view.SectionListFragment;

import java.util.ArrayList;
import java.util.Calendar;

import main.commonlibrary.ModelAutoCheck;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements EvalInterface so MainPresenter can report loading, errors and the district result
 * back through loadding, loaddingFinish, requestError and requestSuccess.
 */
public class XcEvaFragment extends BaseFragment implements EvalInterface {
    private TitleBarView title_bv;
    //区域Adapter
    private SubAreaAdapter areaAdapter, basinAdapter;
    private PopupWindow areaPopup, timePopup;
    /**
     * Backing lists for basinAdapter and areaAdapter; requestSuccess refills these same instances
     * in place, so the adapters never need to be rebuilt.
     */
    private ArrayList<AreaDto> areaDtos = new ArrayList<>(), basinDtos = new ArrayList<>();
    /**
     * Currently selected area or basin; it is null until the first requestSuccess, and
     * changeDestrict and changeData dereference it.
     */
    private AreaDto areaDto;
    private SectionListFragment sectionListFragment;
    private MainPresenter mainPresenter;
    private EvalChartFragment evaChartFragment;
    private TextView tvArea, tvTime,tvAuto,tvCheck,tvAutoCheck;
    /**
     * Name last shown in tvArea; changeDestrict compares against it so that picking the same name
     * again posts nothing.
     */
    private String preAreaName;
    private SelectedCondition condition;
    /**
     * Last type seen by changeType; incoming events with an equal type are ignored, and the popup
     * handlers set it before posting so their own events are skipped when the title bar returns
     * the same string.
     */
    private String type;
    private TitleBarViewTwo title_bv_two;
    /**
     * Month labels in the form year年month月, newest first, filled once by initTime and shown by the
     * time popup.
     */
    private ArrayList<String> times = new ArrayList<>();
    private String preSelecteTime;
    //是否点击列表
    private boolean isClickColunm = true;
    private LinearLayout layoutAuto,layoutCheck;
    /**
     * One instance reused for every AutoCheckType post; its fields are overwritten right before
     * each post.
     */
    private AutoCheckType autoCheckType = new AutoCheckType();
    /**
     * Last district result from the presenter; null until the first success, and showPopwindow
     * checks it only when the popup is first built.
     */
    Destrict destrict;
    private PopupWindow typeAutoCheckPopup;
    @Override
    protected View initComponent(LayoutInflater inflater, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_city, null);
        title_bv = (TitleBarView) rootView.findViewById(R.id.title_bv);
        tvArea = (TextView) rootView.findViewById(R.id.tv_area_eva);
        tvTime = (TextView) rootView.findViewById(R.id.tv_time_eva);
        tvArea.setOnClickListener(this);
        tvTime.setOnClickListener(this);
        // Both child fragments come from the layout by id and are only hidden or shown by
        // showFragment, never replaced.
        sectionListFragment = (SectionListFragment) getChildFragmentManager()
                .findFragmentById(R.id.fragment_static_city);
        evaChartFragment = (EvalChartFragment) getChildFragmentManager().findFragmentById(R.id.fragment_count_city);
        condition = new SelectedCondition();
        // The user id is set once here and carried by every condition that changeData posts later.
        condition.setUserId(LocalSetting.getInstance().getUserInfo().getUserId());
        tvAutoCheck = (TextView) rootView.findViewById(R.id.tv_auto_check);
       layoutAuto = (LinearLayout) rootView.findViewById(R.id.layout_auto);
        layoutCheck = (LinearLayout) rootView.findViewById(R.id.layout_check);
        layoutAuto.setVisibility(View.VISIBLE);
        layoutCheck.setVisibility(View.GONE);
        tvAutoCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopwindows();
            }
        });
        initBarTwo(rootView);
        initTitleBar();
        // Registration has to come before the post below, or changeType would not receive this
        // startup event; onDestroy removes it.
        EventBus.getDefault().register(this);
        // Startup ends in 考核 mode, overriding the visibility set above. The post reaches
        // changeType while type is still null, so that call takes the else branch and applies the
        // second bar's type. The ModelAutoCheck flags are left untouched here.
        tvAutoCheck.setText("考核");
        layoutAuto.setVisibility(View.GONE);
        layoutCheck.setVisibility(View.VISIBLE);
        autoCheckType.isAutoCheck = "2";
        autoCheckType.type =title_bv_two.getSlectedType();
        EventBus.getDefault().post(autoCheckType);
        return rootView;
    }
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void showPopwindows() {
        if (typeAutoCheckPopup == null) {
            View popView = LayoutInflater.from(mContext).inflate(R.layout.pop_auto_check, null);
            popView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeAutoCheckPopup.dismiss();
                }
            });
            typeAutoCheckPopup = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tvAuto = (TextView) popView.findViewById(R.id.tv_auto);
            tvCheck = (TextView) popView.findViewById(R.id.tv_check);
            typeAutoCheckPopup.setContentView(popView);
            typeAutoCheckPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            typeAutoCheckPopup.setBackgroundDrawable(new BitmapDrawable());
            typeAutoCheckPopup.setFocusable(true);
            typeAutoCheckPopup.setOutsideTouchable(true);
            typeAutoCheckPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            // The anchor's screen y is captured only when the popup is first built and is reused
            // for every later showing.
            int[] location = new int[2];
            tvAutoCheck.getLocationOnScreen(location);
            y1 = location[1];
        }
        // Below Android N the popup drops down under the label; from N on, it is placed at an
        // absolute position that is y1 plus the label height.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            typeAutoCheckPopup.showAsDropDown(tvAutoCheck, 0, 0);
        } else {
            typeAutoCheckPopup.showAtLocation(tvAutoCheck, Gravity.NO_GRAVITY, 0, y1 +tvAutoCheck.getHeight());
        }
        tvAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("自动".equals(tvAutoCheck.getText().toString())) {
                }
                tvAutoCheck.setText("自动");
                layoutAuto.setVisibility(View.VISIBLE);
                layoutCheck.setVisibility(View.GONE);
                // The auto choice sets title_bv to 国控 and clears the check flag. The check choice
                // below sets title_bv_two to 省考 and clears the auto flag.
                type ="国控";
                title_bv.setSelectedType(type);
                // These static flags are what autoCheck reads to restore this mode later.
                ModelAutoCheck.isAuto=true;
                ModelAutoCheck.isCheck=false;
                autoCheckType.isAutoCheck = "1";
                autoCheckType.type =title_bv.getSlectedType();
                EventBus.getDefault().post(autoCheckType);
                typeAutoCheckPopup.dismiss();
            }
        });

        tvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("考核".equals(tvAutoCheck.getText().toString())) {

                }
                tvAutoCheck.setText("考核");
                layoutAuto.setVisibility(View.GONE);
                type ="省考";
                layoutCheck.setVisibility(View.VISIBLE);
                ModelAutoCheck.isAuto=false;
                ModelAutoCheck.isCheck=true;
                title_bv_two.setSelectedType(type);
                autoCheckType.isAutoCheck = "2";
                autoCheckType.type =title_bv_two.getSlectedType();
                EventBus.getDefault().post(autoCheckType);
                typeAutoCheckPopup.dismiss();

            }
        });
    }

    /**
     * Sets up the title bar for 考核 mode: its right button toggles list and chart the same way as
     * the first bar, and each type pick posts an event with isAutoCheck "2" and this bar's current
     * type. R.string.type5 is its starting type.
     */
    private void initBarTwo(View rootView) {
        title_bv_two = (TitleBarViewTwo) rootView.findViewById(R.id.title_bv_two);
        title_bv_two.setLeftHidden(true);
        title_bv_two.setRightImageResource(R.mipmap.citylist);
        title_bv_two.setOnTitleBarRightClickListener(new TitleBarViewTwo.TitleBarRightCilckListener() {
            @Override
            public void rightClick() {
                showFragment();
            }
        });

        title_bv_two.setTypeClickListener(new TitleBarViewTwo.TitleBarTypeCilckListener() {
            @Override
            public void getType(String type) {
                autoCheckType.isAutoCheck = "2";
                autoCheckType.type =title_bv_two.getSlectedType();
                EventBus.getDefault().post(autoCheckType);
            }
        });
        title_bv_two.setSelectedType(getString(R.string.type5));
    }
    /**
     * Sets up the title bar for 自动 mode, whose type picks post events with isAutoCheck "1".
     * R.string.type1 is its starting type. The closing showFragment call flips isClickColunm from
     * true to false, so the list is shown first.
     */
    private void initTitleBar() {
        title_bv.setLeftHidden(true);
        title_bv.setRightImageResource(R.mipmap.citylist);

        title_bv.setOnTitleBarRightClickListener(new TitleBarView.TitleBarRightCilckListener() {
            @Override
            public void rightClick() {
                showFragment();
            }
        });

        title_bv.setTypeClickListener(new TitleBarView.TitleBarTypeCilckListener() {
            @Override
            public void getType(String type) {
                autoCheckType.isAutoCheck = "1";
                autoCheckType.type =title_bv.getSlectedType();
                EventBus.getDefault().post(autoCheckType);
            }
        });
        title_bv.setSelectedType(getString(R.string.type1));
        showFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeType(AutoCheckType autoCheckType) {
        if (!autoCheckType.type.equals(type)) {
            type = autoCheckType.type;
            if (autoCheckType.isAutoCheck.equals("1")) {
                title_bv.setSelectedType(autoCheckType.type);
                tvAutoCheck.setText("自动");
                layoutAuto.setVisibility(View.VISIBLE);
                layoutCheck.setVisibility(View.GONE);
            }else{
                tvAutoCheck.setText("考核");
                title_bv_two.setSelectedType(autoCheckType.type);
                layoutAuto.setVisibility(View.GONE);
                layoutCheck.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Restores the mode UI from the static flags and reposts the matching event. The null checks
     * make it do nothing before initComponent has run. If both flags are true, both blocks run and
     * 自动 is left showing. If neither is true, nothing changes.
     */
    public void autoCheck() {
        if (tvAutoCheck != null) {
            if (layoutCheck != null) {
                if (ModelAutoCheck.isCheck) {
                    tvAutoCheck.setText("考核");
                    layoutAuto.setVisibility(View.GONE);
                    layoutCheck.setVisibility(View.VISIBLE);
                    autoCheckType.isAutoCheck = "2";
                    autoCheckType.type = title_bv_two.getSlectedType();
                    EventBus.getDefault().post(autoCheckType);
                }
                if (ModelAutoCheck.isAuto) {
                    tvAutoCheck.setText("自动");
                    layoutAuto.setVisibility(View.VISIBLE);
                    layoutCheck.setVisibility(View.GONE);
                    autoCheckType.isAutoCheck = "1";
                    autoCheckType.type = title_bv.getSlectedType();
                    EventBus.getDefault().post(autoCheckType);
                }
            }
        }
    }
    /**
     * Toggles between the list and the chart in one committed transaction. The right icons on both
     * title bars change together so they stay the same whichever bar is visible.
     */
    private void showFragment() {
        FragmentTransaction ft = getChildFragmentManager()
                .beginTransaction();
        if (isClickColunm) {
            isClickColunm = false;
            title_bv.setRightImageResource(R.mipmap.column);
            title_bv_two.setRightImageResource(R.mipmap.column);
            ft.hide(evaChartFragment);
            ft.show(sectionListFragment);
        } else {
            isClickColunm = true;
            title_bv.setRightImageResource(R.mipmap.citylist);
            title_bv_two.setRightImageResource(R.mipmap.citylist);
            ft.hide(sectionListFragment);
            ft.show(evaChartFragment);
        }
        ft.commit();
    }

    @Override
    protected void initPresenter() {
        mainPresenter = new MainPresenter(this);
        basinAdapter = new SubAreaAdapter(mContext, basinDtos);
        areaAdapter = new SubAreaAdapter(mContext, areaDtos);
        // The result arrives through requestSuccess or requestError.
        mainPresenter.requestDestrict();
        initTime();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_area_eva:
                showPopwindow();
                break;
            case R.id.tv_time_eva:
                showTimePopwindow();
                break;
        }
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
    public void requestError(String message) {
        dismissProgressDialog();
    }

    @Override
    public void requestSuccess(Object object) {
        if (object != null) {
            destrict= (Destrict) object;
            areaDto = destrict.getAreaDto();
            basinDtos.clear();
            basinDtos.addAll(destrict.getBasin());
            basinAdapter.notifyDataSetChanged();
            areaDtos.clear();
            areaDtos.addAll(destrict.getArea());
            areaAdapter.notifyDataSetChanged();
            preAreaName = areaDto.getAreaName();
            tvArea.setText(preAreaName);
            condition.setArea("区域");
            changeData();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mainPresenter != null) mainPresenter.detachView();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void showPopwindow() {
        if (areaPopup == null) {
            LayoutInflater inflater = (LayoutInflater) getActivity().
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popView = inflater.inflate(R.layout.popupwindow_subarea, null);
            if (destrict != null) {
                TextView tv = (TextView) popView.findViewById(R.id.subarea_tv);
                tv.setText(destrict.getAreaDto().getAreaName());
                tv.setVisibility(View.VISIBLE);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        areaDto = destrict.getAreaDto();
                        areaPopup.dismiss();
                        condition.setArea("区域");
                        changeDestrict();
                    }
                });
            }
            WrapGridView basinGv = (WrapGridView) popView.findViewById(R.id.basin_list);
            basinGv.setAdapter(basinAdapter);
            basinGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    areaDto = basinDtos.get(position);
                    areaPopup.dismiss();
                    condition.setArea("流域");
                    changeDestrict();
                }
            });
            WrapGridView areaGv = (WrapGridView) popView.findViewById(R.id.subarea_list);
            areaGv.setAdapter(areaAdapter);
            areaGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    areaDto = areaDtos.get(position);
                    areaPopup.dismiss();
                    condition.setArea("区域");
                    changeDestrict();
                }
            });
            areaPopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            areaPopup.setContentView(popView);
            areaPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            areaPopup.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.color.white));
            areaPopup.setFocusable(true);
            areaPopup.setOutsideTouchable(true);
            areaPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            int[] location = new int[2];
            tvArea.getLocationOnScreen(location);
            y = location[1];
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // The horizontal offset is the screen width minus 300 px; on a screen 1080 px wide the
            // popup starts 780 px from the anchor's left edge.
            areaPopup.showAsDropDown(tvArea, getScreenWidth(mContext) - 300, 0);
        } else {
            areaPopup.showAtLocation(tvArea, Gravity.NO_GRAVITY, getScreenWidth(mContext) - 300, y + tvArea.getHeight());
        }
    }

    /**
     * y is shared by the area and time popups and is set by whichever of them was built most
     * recently. y1 belongs to the mode popup.
     */
    int y, y1;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void showTimePopwindow() {
        if (timePopup == null) {
            View popView = LayoutInflater.from(mContext).inflate(R.layout.pop_area, null);
            ListView listView = (ListView) popView.findViewById(R.id.area_lV);
            AreaAdapter adapter = new AreaAdapter(mContext, times);
            View view = popView.findViewById(R.id.view_time_popup);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timePopup.dismiss();
                }
            });
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    changeTime(times.get(position));
                    timePopup.dismiss();
                }
            });
            timePopup = new PopupWindow(popView, 300, ViewGroup.LayoutParams.MATCH_PARENT);
            timePopup.setContentView(popView);
            timePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            timePopup.setBackgroundDrawable(new BitmapDrawable());
            timePopup.setFocusable(true);
            timePopup.setOutsideTouchable(true);
            timePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            int[] location = new int[2];
            tvTime.getLocationOnScreen(location);
            y = location[1];
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            timePopup.showAsDropDown(tvTime, getScreenWidth(mContext) - 300, 0);
        } else {
            timePopup.showAtLocation(tvTime, Gravity.NO_GRAVITY, getScreenWidth(mContext) - 300, y + tvTime.getHeight());
        }

    }

    private void initTime() {
        // Calendar.MONTH is zero-based, hence the plus one. With a month index of 2, the list
        // holds 3月, 2月 and 1月 of the current year, then twelve months for each of the two previous
        // years, newest first, which is 27 entries.
        Calendar c = Calendar.getInstance();
        final int YEAR = c.get(Calendar.YEAR);
        final int MONTH = c.get(Calendar.MONTH);
        preSelecteTime = YEAR + "年" + (MONTH + 1) + "月";
        tvTime.setText(YEAR + "年" + (MONTH + 1) + "月");
        // current year up to this month, then the two previous full years
        for (int year = YEAR; year >= YEAR - 2; year--) {
            if (year == YEAR) {
                for (int i = MONTH + 1; i > 0; i--)
                    times.add(year + "年" + i + "月");
            } else {
                for (int i = 12; i > 0; i--)
                    times.add(year + "年" + i + "月");
            }
        }
    }

    /**
     * Selections are compared by name only, so picking an entry whose name matches the current one
     * posts nothing, even if its id differs.
     */
    private void changeDestrict() {
        if (!areaDto.getAreaName().equals(preAreaName)) {
            preAreaName = areaDto.getAreaName();
            tvArea.setText(preAreaName);
            changeData();
        }
    }

    /**
     * Picking the month already shown is ignored; otherwise the label and the remembered month
     * update before changeData reads the label back.
     */
    private void changeTime(String time) {
        if (!time.equals(preSelecteTime)) {
            tvTime.setText(time);
            preSelecteTime = time;
            changeData();
        }
    }

    /**
     * Builds the query from what the screen currently shows and posts it. For a label ending 7月,
     * the month text is "7", padded to "07", and the time becomes the year followed by "-07".
     * areaDto must already be set by requestSuccess.
     */
    private void changeData() {
        String time = tvTime.getText().toString();
        String year = time.substring(0, time.indexOf("年"));
        String month = time.substring(time.indexOf("年") + 1, time.indexOf("月"));
        if (month.length() == 1) {
            month = "0" + month;
        }
        // The type comes from the bar of the visible mode: the 考核 label selects the second bar,
        // anything else selects the first.
        condition.setType("考核".equals(tvAutoCheck.getText().toString())
                ? title_bv_two.getSlectedType() : title_bv.getSlectedType());
        condition.setTime(year + "-" + month);
        condition.setAreaId(areaDto.getAreaId());
        // Factor and sort are reset to empty on every change of area or month.
        condition.setFactor("");
        condition.setSort("");
        EventBus.getDefault().post(condition);
    }
}
