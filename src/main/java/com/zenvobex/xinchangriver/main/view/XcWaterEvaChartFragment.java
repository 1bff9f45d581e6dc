/*
 * Switches between a project report and a water report inside a custom pager driven by a radio
 * group. initComponent finds the views, initRadioGroup maps each button to a page index, and
 * initViewPager fills the pager with the two fragments. The pager's private scroller is swapped by
 * reflection for a FixedSpeedScroller with zero duration. A page listener keeps the radio buttons
 * in step with the page shown.
 */
package com.zenvobex.xinchangriver.main.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.base.BaseFragment;
import com.zenvobex.xinchangriver.common.view.NotSlidViewPager;
import com.zenvobex.xinchangriver.common.widget.FixedSpeedScroller;
import com.zenvobex.xinchangriver.report.view.ProjectReportFragment;
import com.zenvobex.xinchangriver.report.view.WaterReportFragment;
import com.zenvobex.xinchangriver.util.MainPagerAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 上部的viewpager
 */

public class XcWaterEvaChartFragment extends BaseFragment {
    //ViewPager的布局
    private NotSlidViewPager vpager;
    private RadioGroup rgReport;
    private RadioButton rbProject, rbWater;
    /**
     * Holds the buttons in page order (project 0, water 1); onPageSelected indexes this list by
     * page position.
     */
    private List<RadioButton> radioButtonList = new ArrayList<>();
    private FixedSpeedScroller mScroller;

    @Override
    protected View initComponent(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report, null);
        vpager = (NotSlidViewPager) view.findViewById(R.id.vpager_report);
        rgReport = (RadioGroup) view.findViewById(R.id.rg_report);
        rbProject = (RadioButton) view.findViewById(R.id.rb_project_report);
        rbWater = (RadioButton) view.findViewById(R.id.rb_water_report);
        initRadioGroup();
        initViewPager();
        return view;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * The project button starts checked to match page 0. Checked ids map to pages 0 and 1, and any
     * other id is ignored.
     */
    private void initRadioGroup() {
        radioButtonList.add(rbProject);
        radioButtonList.add(rbWater);
        rbProject.setChecked(true);
        rgReport.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_project_report:
                        vpager.setCurrentItem(0);
                        break;
                    case R.id.rb_water_report:
                        vpager.setCurrentItem(1);
                        break;
                }
            }
        });
    }

    private void initViewPager() {
        try {
            // mScroller is a private field of ViewPager, so it is looked up on the ViewPager class
            // and made accessible. If any step throws, the trace is printed and mScroller stays
            // null.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mScroller = new FixedSpeedScroller(vpager.getContext(), new AccelerateInterpolator());
            mField.set(vpager, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //创建一个集合,装填Fragment
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        //装填
        ProjectReportFragment reportFragment = new ProjectReportFragment();
        WaterReportFragment waterReportFragment = new WaterReportFragment();
        // The order of adding fixes the page indices, project 0 and water 1, which match the radio
        // mapping and radioButtonList.
        fragmentList.add(reportFragment);
        fragmentList.add(waterReportFragment);
        //创建适配器
        MainPagerAdapter mAdapter = new MainPagerAdapter(getChildFragmentManager(), fragmentList);
        //加载适配器
        vpager.setAdapter(mAdapter);
        vpager.setCurrentItem(0);
        // A zero duration on the replaced scroller applies to page changes made through
        // setCurrentItem from the radio group. Without it the pager keeps its own scroller.
        if (mScroller != null) mScroller.setmDuration(0);
        // viewpager滑动监听
        vpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Unchecks every button, then checks the one at position modulo the list size; with
            // two buttons, page 1 checks the water button.
            @Override
            public void onPageSelected(int position) {
                vpager.setCurrentItem(position);
                for (int j = 0; j < radioButtonList.size(); j++) {
                    RadioButton rb = radioButtonList.get(j);
                    rb.setChecked(false);
                }
                RadioButton rb = radioButtonList.get(position % radioButtonList.size());
                rb.setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
