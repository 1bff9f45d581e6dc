/*
 * Hosts a map view and a grid list of sections as child fragments, with two title bars and a popup
 * that switch between an automatic mode and an assessment mode. Each mode or type change is posted
 * on EventBus as one reused AutoCheckType object, which this fragment also receives in changeType.
 * That handler updates the label and layouts and asks MainPresenter for map section data. The
 * presenter reports back through the MainInterface callbacks, and requestSuccess hands the result
 * to both child fragments along with the current type.
 */
package com.zenvobex.xinchangriver.map;

import android.annotation.TargetApi;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.base.BaseFragment;
import com.zenvobex.xinchangriver.common.utils.LocalSetting;
import com.zenvobex.xinchangriver.common.view.TitleBarView;
import com.zenvobex.xinchangriver.common.view.TitleBarViewTwo;
import com.zenvobex.xinchangriver.main.model.AutoCheckType;
import com.zenvobex.xinchangriver.main.presenter.MainInterface;
import com.zenvobex.xinchangriver.main.presenter.MainPresenter;
import com.zenvobex.xinchangriver.section.modle.MapGeneralInfo;
import com.zenvobex.xinchangriver.section.view.SectionGridFragment;
import com.zenvobex.xinchangriver.section.view.SectionMapFragment;

import main.commonlibrary.ModelAutoCheck;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XcMapFragment extends BaseFragment implements MainInterface {
    private SectionMapFragment fragment_map;
    private SectionGridFragment fragment_list;

    private TitleBarView title_bv;
    private TitleBarViewTwo title_bv_two;
    /**
     * True while the list fragment is shown; showFragment flips it on every call, so the call at
     * the end of initComponent turns false into true and the screen opens on the list.
     */
    private boolean isList;
    private TextView tvAuto;
    private TextView tvCheck;
    private PopupWindow typeAutoCheckPopup;
    /**
     * Screen y of the mode label, captured only when the popup is first built and reused by every
     * later showAtLocation call on API 24 and up.
     */
    int y = 0;
    private TextView tvAutoCheck;
    private LinearLayout layoutCheck;
    private LinearLayout layoutAuto;
    private MainPresenter mainPresenter;
    /**
     * Type last applied to this screen; changeType compares incoming events against it, and
     * initPresenter and requestSuccess pass it on.
     */
    private String type;
    /**
     * One instance is mutated and posted for every mode or type change, so subscribers receive the
     * same object each time.
     */
    private AutoCheckType autoCheckType = new AutoCheckType();

    @Override
    protected View initComponent(LayoutInflater inflater, Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.activity_map, null);
        // Looked up by id in the child fragment manager; showFragment and requestSuccess use both,
        // so the layout must contain them.
        fragment_map = (SectionMapFragment) getChildFragmentManager().findFragmentById(R.id.fragment_map);
        fragment_list = (SectionGridFragment) getChildFragmentManager().findFragmentById(R.id.fragment_list);
        title_bv = (TitleBarView) contentView.findViewById(R.id.title_bv);
        // Both bars are set up before showFragment runs below, because showFragment changes the
        // right icon of each bar.
        initBarTwo(contentView);
        initBar();

        tvAutoCheck = (TextView) contentView.findViewById(R.id.tv_auto_check);
        layoutAuto = (LinearLayout) contentView.findViewById(R.id.layout_auto);
        layoutCheck = (LinearLayout) contentView.findViewById(R.id.layout_check);

        // Starts in automatic mode: its layout is shown and the assessment layout hidden.
        layoutAuto.setVisibility(View.VISIBLE);
        layoutCheck.setVisibility(View.GONE);
        tvAutoCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showPopwindows();
            }
        });


        // Registered here and unregistered in onDestroy; from now on the fragment also receives
        // its own posted AutoCheckType events in changeType.
        EventBus.getDefault().register(this);
        // With isList still false, this first toggle shows the list and hides the map.
        showFragment();
        return contentView;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void showPopwindows() {
        // The popup and its two option views are built once and reused on later taps.
        if (typeAutoCheckPopup == null) {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_auto_check, null);
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping anywhere on the popup's content root closes it.
                    typeAutoCheckPopup.dismiss();
                }
            });
            typeAutoCheckPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tvAuto = (TextView) contentView.findViewById(R.id.tv_auto);
            tvCheck = (TextView) contentView.findViewById(R.id.tv_check);
            typeAutoCheckPopup.setContentView(contentView);
            typeAutoCheckPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // A background drawable together with focusable and outside-touchable lets a tap
            // outside the popup dismiss it.
            typeAutoCheckPopup.setBackgroundDrawable(new BitmapDrawable());
            typeAutoCheckPopup.setFocusable(true);
            typeAutoCheckPopup.setOutsideTouchable(true);
            typeAutoCheckPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
            int[] location = new int[2];
            tvAutoCheck.getLocationOnScreen(location);
            y = location[1];

        }
        // From API 24 on, place the popup explicitly just below the anchor
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            typeAutoCheckPopup.showAsDropDown(tvAutoCheck, 0, 0);
        } else {
            typeAutoCheckPopup.showAtLocation(tvAutoCheck, Gravity.NO_GRAVITY, 0, y + tvAutoCheck.getHeight());
        }
        // The option listeners are set again on every show; each call replaces the previous
        // listener, so they do not pile up.
        tvAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("自动".equals(tvAutoCheck.getText().toString())) {
                }
                tvAutoCheck.setText("自动");
                layoutAuto.setVisibility(View.VISIBLE);
                layoutCheck.setVisibility(View.GONE);
                // Switches to automatic mode: sets the shared ModelAutoCheck flags, selects "国控"
                // on the first bar, posts mode "1" with that bar's selected type, then requests
                // data for that type if a presenter exists.
                type = "国控";
                title_bv.setSelectedType(type);
                ModelAutoCheck.isAuto = true;
                ModelAutoCheck.isCheck = false;
                autoCheckType.isAutoCheck = "1";
                autoCheckType.type = title_bv.getSlectedType();
                // If the bar reports back the type stored just above, changeType finds it equal
                // and returns early, so the request below is what loads the data.
                EventBus.getDefault().post(autoCheckType);
                typeAutoCheckPopup.dismiss();
                if (mainPresenter != null) {
                    mainPresenter.requestMapSectionData(
                            LocalSetting.getInstance().getUserInfo()
                                    .getUserId(),
                            "all", autoCheckType.type);
                }
            }

            ;
        });
        tvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("考核".equals(tvAutoCheck.getText().toString())) {

                }
                tvAutoCheck.setText("考核");
                layoutAuto.setVisibility(View.GONE);
                // Mirrors the automatic option for assessment mode: mode "2", with "省考" selected
                // on the second bar.
                type = "省考";
                layoutCheck.setVisibility(View.VISIBLE);
                ModelAutoCheck.isAuto = false;
                ModelAutoCheck.isCheck = true;
                title_bv_two.setSelectedType(type);
                autoCheckType.isAutoCheck = "2";
                autoCheckType.type = title_bv_two.getSlectedType();
                EventBus.getDefault().post(autoCheckType);
                typeAutoCheckPopup.dismiss();
                if (mainPresenter != null) {
                    mainPresenter.requestMapSectionData(
                            LocalSetting.getInstance().getUserInfo()
                                    .getUserId(),
                            "all", autoCheckType.type);
                }

            }
        });


    }

    private void initBarTwo(View contentView) {
        title_bv_two = (TitleBarViewTwo) contentView.findViewById(R.id.title_bv_two);
        title_bv_two.setLeftHidden(true);

        title_bv_two.setRightImageResource(R.mipmap.shlist);
        title_bv_two.setOnTitleBarRightClickListener(new TitleBarViewTwo.TitleBarRightCilckListener() {
            @Override
            public void rightClick() {
                showFragment();
            }
        });

        // Picking a type on this bar posts it with mode "2"; changeType then reloads data only if
        // the type differs from the stored one.
        title_bv_two.setTypeClickListener(new TitleBarViewTwo.TitleBarTypeCilckListener() {
            @Override
            public void getType(String type) {
                autoCheckType.isAutoCheck = "2";
                autoCheckType.type = title_bv_two.getSlectedType();
                EventBus.getDefault().post(autoCheckType);
            }
        });
        title_bv_two.setSelectedType(getString(R.string.type5));
    }

    private void initBar() {
        title_bv.setLeftHidden(true);

        title_bv.setRightImageResource(R.mipmap.shlist);
        title_bv.setOnTitleBarRightClickListener(new TitleBarView.TitleBarRightCilckListener() {
            @Override
            public void rightClick() {
                showFragment();
            }
        });
        // Picking a type on this bar posts it with mode "1"; changeType reloads data only when the
        // type changed.
        title_bv.setTypeClickListener(new TitleBarView.TitleBarTypeCilckListener() {
            @Override
            public void getType(String type) {
                autoCheckType.isAutoCheck = "1";
                autoCheckType.type = title_bv.getSlectedType();
                EventBus.getDefault().post(autoCheckType);
            }
        });
        title_bv.setSelectedType(getString(R.string.type1));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeType(AutoCheckType autoCheckType) {
        // Returns early when the event's type equals the stored type, so only real type changes
        // reload data; calling equals on the event's type requires it to be non-null.
        if (!autoCheckType.type.equals(type)) {
            type = autoCheckType.type;
            // Mode "1" selects the first bar and the automatic layout; any other value is handled
            // as assessment mode.
            if (autoCheckType.isAutoCheck.equals("1")) {
                title_bv.setSelectedType(autoCheckType.type);
                tvAutoCheck.setText("自动");
                layoutAuto.setVisibility(View.VISIBLE);
                layoutCheck.setVisibility(View.GONE);

            } else {
                tvAutoCheck.setText("考核");
                title_bv_two.setSelectedType(autoCheckType.type);
                layoutAuto.setVisibility(View.GONE);
                layoutCheck.setVisibility(View.VISIBLE);
            }
            // Created here if missing, so the request still works when initPresenter has not yet
            // run.
            if (mainPresenter == null) {
                mainPresenter = new MainPresenter(this);
            }
            mainPresenter.requestMapSectionData(
                    LocalSetting.getInstance().getUserInfo()
                            .getUserId(),
                    "all", autoCheckType.type);
        }
    }

    /**
     * Reapplies the mode held in the static ModelAutoCheck flags to this screen and posts it. It
     * does nothing until initComponent has assigned the views. Each flag is checked separately, so
     * when both are true the automatic branch runs last and its state remains.
     */
    public void autoCheck() {
        if (tvAutoCheck != null && layoutCheck != null) {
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


    @Override
    protected void initPresenter() {
        if (mainPresenter == null) {
            mainPresenter = new MainPresenter(this);
        }
        // Requests all sections for whatever type has been stored by this point.
        mainPresenter.requestMapSectionData(
                LocalSetting.getInstance().getUserInfo()
                        .getUserId(),
                "all", type);
    }


    /**
     * 显示Fragment
     */
    private void showFragment() {
        // Each call swaps the two views: with isList false the list is shown, the map hidden and
        // isList set true, and the next call reverses that.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Both bars' icons show the view a tap switches to: the map icon while the list is
        // visible.
        if (!isList) {
            isList = true;
            title_bv.setRightImageResource(R.mipmap.map);
            title_bv_two.setRightImageResource(R.mipmap.map);
            ft.show(fragment_list);
            ft.hide(fragment_map);
        } else {
            isList = false;
            title_bv.setRightImageResource(R.mipmap.shlist);
            title_bv_two.setRightImageResource(R.mipmap.shlist);
            ft.show(fragment_map);
            ft.hide(fragment_list);

        }
        ft.commit();
    }

    @Override
    public void onClick(View v) {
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
    public void requestSuccess(Object object) {
        // A null result leaves both views unchanged; otherwise the result must be a
        // MapGeneralInfo, and map and list get the same data and the current type.
        if (object != null) {
            MapGeneralInfo mapGeneralInfo = (MapGeneralInfo) object;
            fragment_map.setData(mapGeneralInfo, type);
            fragment_list.setData(mapGeneralInfo, type);
        }
    }

    @Override
    public void requestError(String message) {
        // Only closes the progress dialog, so the views keep their previous data.
        dismissProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the subscription made in initComponent, so EventBus no longer holds this
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
