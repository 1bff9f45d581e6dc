/*
 * Hosts the five-tab home screen. initComponent sets the layout and calls updateAPP, which
 * registers the Pgyer update check and then builds the radio tab bar and the view pager in the
 * same call. A tab selection first asks the matching fragment to autoCheck and then moves the
 * pager to page index 0 to 4. The fragment fields are shared between the tab listener and
 * initViewPager, which creates them only after the listener is attached, so the listener checks
 * them for null. The pager's scroller is replaced through reflection, and the back key needs two
 * presses within 2 seconds to exit.
 */
package com.zenvobex.xinchangriver.main.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.base.BaseActivity;
import com.zenvobex.xinchangriver.base.BaseApplication;
import com.zenvobex.xinchangriver.common.utils.ToastUtil;
import com.zenvobex.xinchangriver.common.view.NotSlidViewPager;
import com.zenvobex.xinchangriver.common.widget.FixedSpeedScroller;
import com.zenvobex.xinchangriver.map.XcMapFragment;
import com.zenvobex.xinchangriver.util.MainPagerAdapter;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;

import coms.aqi.fragment.AQIDetailForListViewFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import main.commonlibrary.ModelAutoCheck;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    private LinearLayout floatLayout;
    private LinearLayout floatBottom;
    private LinearLayout floatTop;
    /**
     * Filled in initRadioGroup with four of the five tab buttons; rb_aqi is not added.
     */
    private List<RadioButton> radioButtonList = new ArrayList<>();
    private XcMainFragment mainFragment;
    private XcMapFragment mapFragment;
    private XcEvaFragment evaFragment;
    private XcEnvironmentalFragment environmentalFragment;
    private AQIDetailForListViewFragment aqiFragment;
    /**
     * Time in ms of the last back press that showed the exit toast. It starts at 0, so the first
     * press always gives a difference far above 2000 and shows the toast.
     */
    private long firstBackTime;
    private NotSlidViewPager vpager;
    /**
     * Set in initViewPager by reflection into the pager's private scroller field, so this class
     * can change its duration.
     */
    private FixedSpeedScroller mScroller;
    protected void initComponent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        // updateAPP also builds the tabs and the pager with findViewById, so it must run after
        // setContentView.
        updateAPP();
    }

    private void updateAPP() {
        // The listener gets the update result as a JSON string in onUpdateAvailable;
        // onNoUpdateAvailable does nothing.
        PgyUpdateManager.register(this,
                "com.zenvobex.xinchang.provider",
                new UpdateManagerListener() {

                    @Override
                    public void onUpdateAvailable(String result) {
                        String versionName;
                        String msg = "";
                        String url;
                        // The defaults are empty, so if parsing fails or code is not "0" the
                        // dialog is still built and its title reads just "新版本：V".
                        versionName="";
                        url="";
                        try{
                        final JSONObject jsonData = new JSONObject(result);
                        // Only code "0" fills the fields; for example data
                        // {"versionName":"2.1",...} gives the title "新版本：V2.1" and the releaseNote
                        // as the message.
                        if("0".equals(jsonData.getString("code"))){
                            JSONObject jsonObject=jsonData.getJSONObject("data");
                            msg=jsonObject.getString("releaseNote");
                            versionName=jsonObject.getString("versionName");
                            url=jsonObject.getString("downloadURL");
                        }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        // url is reassigned above, so the anonymous click listener needs this
                        // final copy to capture it.
                        final String finalUrl = url;
                        new AlertDialog.Builder(MainActivity.this)
                                .setTitle("新版本：V" + versionName)
                                .setMessage(msg)
                                .setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The confirm button hands the parsed download URL to
                                        // startDownloadTask; the other button only dismisses.
                                        startDownloadTask(MainActivity.this, finalUrl);
                                    }
                                }).show();

                    }

                    @Override
                    public void onNoUpdateAvailable() {

                    }
                });
        // These run right after register returns, without waiting for the update result.
        initRadioGroup();
        initViewPager();
    }

    private void initRadioGroup() {
        // Resets the static ModelAutoCheck flags before any tab is shown.
        ModelAutoCheck.isAuto = false;
        ModelAutoCheck.isCheck = true;
        RadioGroup rg_tab_bar = (RadioGroup) findViewById(R.id.rg_tab_bar);
        RadioButton rb_start = (RadioButton) findViewById(R.id.rb_start);
        RadioButton rb_country = (RadioButton) findViewById(R.id.rb_country);
        RadioButton rb_city = (RadioButton) findViewById(R.id.rb_city);
        RadioButton rb_environmental = (RadioButton) findViewById(R.id.rb_environmental);
        RadioButton button = (RadioButton) findViewById(R.id.rb_aqi);
        radioButtonList.add(rb_start);
        radioButtonList.add(rb_country);
        radioButtonList.add(rb_city);
        radioButtonList.add(rb_environmental);
        // The start tab is checked before the listener is attached, so no callback fires while
        // vpager is still null.
        rb_start.setChecked(true);
        rg_tab_bar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tab ids map to page indices that must match the order fragmentList is filled in
                // initViewPager; rb_environmental moves the pager without an autoCheck call.
                switch (checkedId) {
                    case R.id.rb_start:
                        if (mainFragment!=null)
                        mainFragment.autoCheck();
                        vpager.setCurrentItem(0);
                        break;
                    case R.id.rb_country:
                        if (mapFragment!=null)
                        mapFragment.autoCheck();
                        vpager.setCurrentItem(1);
                        break;
                    case R.id.rb_city:
                        if (evaFragment!=null)
                            evaFragment.autoCheck();
                        vpager.setCurrentItem(2);
                        break;
                    case R.id.rb_environmental:
                        vpager.setCurrentItem(3);
                        break;
                    case R.id.rb_aqi:
                        if (aqiFragment!=null)
                            aqiFragment.autoCheck();
                        vpager.setCurrentItem(4);
                        break;
                }

            }
        });
        // Tapping either the top or the bottom part hides the whole float overlay; nothing in this
        // class shows it again.
        floatLayout = (LinearLayout) findViewById(R.id.float_layout);
        floatBottom = (LinearLayout) findViewById(R.id.float_bottom);
        floatTop = (LinearLayout) findViewById(R.id.float_top);
        floatBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatLayout.setVisibility(View.GONE);
            }
        });
        floatTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatLayout.setVisibility(View.GONE);
            }
        });
    }
    private void initViewPager(){
        aqiFragment = new AQIDetailForListViewFragment();
        mainFragment =new XcMainFragment();
        mapFragment = new XcMapFragment();
        evaFragment =new XcEvaFragment();
        environmentalFragment =new XcEnvironmentalFragment();
        // The add order defines the page indices 0 to 4 that the tab listener uses.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(mainFragment);
        fragmentList.add(mapFragment);
        fragmentList.add(evaFragment);
        fragmentList.add(environmentalFragment);
        fragmentList.add(aqiFragment);
        MainPagerAdapter mAdapter = new MainPagerAdapter(getSupportFragmentManager(),fragmentList);
        vpager= (NotSlidViewPager) findViewById(R.id.vpager);
        // Swaps ViewPager's private mScroller field for a FixedSpeedScroller; any reflection
        // failure is only printed.
        try {
            Field mField;
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mScroller = new FixedSpeedScroller(vpager.getContext(),
                    new AccelerateInterpolator());
            mField.set(vpager, mScroller);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        vpager.setAdapter(mAdapter);
        vpager.setCurrentItem(0);
        // The duration is set to 0 after the first page is selected, so later setCurrentItem calls
        // from the tabs use it.
        mScroller.setmDuration(0);
        // With five pages, a limit of 5 keeps every page alive, so switching tabs does not rebuild
        // fragments.
        vpager.setOffscreenPageLimit(5);
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

           // Example: a press at 10,000 ms shows the toast and stores 10,000; a press at 11,500
           // (diff 1,500) exits; a press at 12,500 (diff 2,500) would toast again and reset the
           // time.
           if((System.currentTimeMillis() - firstBackTime) > 2000) {
               ToastUtil.showCenter(getApplicationContext(), "再按一次退出APP");
               firstBackTime = System.currentTimeMillis();
           }else{
               BaseApplication.exitApplication();
           }
            // The event is always consumed, so super never finishes the activity on back.
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }


}
