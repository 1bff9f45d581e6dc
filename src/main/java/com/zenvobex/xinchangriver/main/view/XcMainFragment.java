/*
 * Shows a county water-quality dashboard with two circular gauges for qualified and unqualified
 * section counts, two grids of trend counts (monthly and cumulative), and a switch between two
 * modes labelled 自动 and 考核. Mode and type changes from the popup, either title bar or any other
 * poster travel as one shared AutoCheckType instance over EventBus. changeType receives them on
 * the main thread, updates the visible layout and asks MainPresenter for new statistics. The
 * presenter answers through requestSuccess, which stores the CountyStatistic and redraws gauges
 * and grids through initData. Static flags on ModelAutoCheck carry the chosen mode so autoCheck
 * can restore it.
 */
package com.zenvobex.xinchangriver.main.view;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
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
import com.zenvobex.xinchangriver.common.adapter.ItemDecoration;
import com.zenvobex.xinchangriver.common.utils.CommonValue;
import com.zenvobex.xinchangriver.common.utils.LocalSetting;
import com.zenvobex.xinchangriver.common.view.RecyclerViewGridLayoutManager;
import com.zenvobex.xinchangriver.common.view.TitleBarView;
import com.zenvobex.xinchangriver.common.view.TitleBarViewTwo;
import com.zenvobex.xinchangriver.common.widget.RecyclerItemClickListener;
import com.zenvobex.xinchangriver.main.adapter.CountryAdapter;
import com.zenvobex.xinchangriver.main.model.AutoCheckType;
import com.zenvobex.xinchangriver.main.model.CountyStatistic;
import com.zenvobex.xinchangriver.main.model.MonthlySection;
import com.zenvobex.xinchangriver.main.presenter.MainInterface;
import com.zenvobex.xinchangriver.main.presenter.MainPresenter;

import java.util.ArrayList;

import main.commonlibrary.ModelAutoCheck;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XcMainFragment extends BaseFragment implements MainInterface {

    /**
     * The left gauge shows the qualified share and the right gauge the unqualified share.
     * setProgress fills each with a fraction between 0 and 1, and tapping either one opens
     * MapActivity.
     */
    private AntiCircleProgress mLeftCircleProgress;
    private CircleProgress mRightCircleProgress;


    private TextView mStartTime;
    private TextView qualifiedTv;
    private TextView unQualifiedTv;


    private RecyclerView monthlyRecyclerView;
    private RecyclerView cumulativeRecyclerView;

    private CountryAdapter monthlyAdapter;
    private CountryAdapter cumulativeAdapter;


    /**
     * These are the backing lists given to the two CountryAdapters. setMonthlyValue and
     * setCumulatieValue clear and refill these same instances, so the adapters keep pointing at
     * them and only need notifyChange. Item clicks index into them by position.
     */
    private ArrayList<CommonValue> comulativeList = new ArrayList<CommonValue>();
    private ArrayList<CommonValue> monthliList = new ArrayList<CommonValue>();

    private MainPresenter mainPresenter;
    private CountyStatistic countyStatic;
    /**
     * Holds the currently shown type, which is sent with map launches and compared in changeType
     * to skip events that do not change it. It stays null until a mode is picked or an event
     * arrives.
     */
    private String type;
    /**
     * One event object is reused for every post. Each poster overwrites isAutoCheck ("1" for the
     * 自动 mode, "2" for 考核) and type before posting it.
     */
    private AutoCheckType autoCheckType = new AutoCheckType();
    private TitleBarView title_bv;
    private TitleBarViewTwo title_bv_two;
    private TextView tvAutoCheck;
    private PopupWindow typeAutoCheckPopup;
    private TextView tvAuto, tvCheck;
    private LinearLayout layoutAuto, layoutCheck;
    private boolean isFirst = true;


    /**
     * Hold the trend counts behind the monthly and cumulative grids, taken from the last
     * CountyStatistic.
     */
    private MonthlySection monthlySection;
    private MonthlySection cumulativeSection;

    /**
     * Builds the view, wires the gauges, the mode selector and both title bars, and registers for
     * EventBus events. The 自动 layout starts visible and the 考核 layout hidden until a mode switch.
     */
    @Override
    protected View initComponent(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, null);
        //左边进度
        mLeftCircleProgress = (AntiCircleProgress) view.findViewById(R.id.circle_progress_left_main);
        mRightCircleProgress = (CircleProgress) view.findViewById(R.id.circle_progress_right_main);
        monthlyRecyclerView = (RecyclerView) view.findViewById(R.id.rv_monthly_main);
        cumulativeRecyclerView = (RecyclerView) view.findViewById(R.id.rv_cumulative_main);
        mStartTime = (TextView) view.findViewById(R.id.tv_time_main);

        // These two text views show the qualified and unqualified counts next to the gauges;
        // setProgress fills them.
        qualifiedTv = (TextView) view.findViewById(R.id.tv_country_main);
        unQualifiedTv = (TextView) view.findViewById(R.id.tv_city_main);
        tvAutoCheck = (TextView) view.findViewById(R.id.tv_auto_check);

        layoutAuto = (LinearLayout) view.findViewById(R.id.layout_auto);
        layoutCheck = (LinearLayout) view.findViewById(R.id.layout_check);
        layoutAuto.setVisibility(View.VISIBLE);
        layoutCheck.setVisibility(View.GONE);
        // Runs before any data arrives, binding both adapters to the still empty lists.
        initRecycleView();
        mLeftCircleProgress.setContent(getString(R.string.qualified_main));
        mRightCircleProgress.setContent(getString(R.string.unqualified_main));

        // Both gauges open MapActivity. The category extra tells the qualified view ("standard")
        // from the unqualified one ("offStandard"), and the type extra passes the current type,
        // which may be null before the first selection.
        mLeftCircleProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MapActivity.class);
                intent.putExtra("category", "standard");
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
        mRightCircleProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MapActivity.class);
                intent.putExtra("category", "offStandard");
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
        tvAutoCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopwindow();
            }
        });
        // The first bar serves the 自动 mode and the second the 考核 mode, as the popup handlers and
        // changeType show.
        initBarTwo(view);
        initBar(view);
        // Overrides the setLeftHidden(false) made inside initBar, so this call must stay after
        // initBar.
        title_bv.setLeftHidden(true);
        // Because the fragment registers here, changeType also receives the events it posts itself
        // from the popup and the title bars.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Holds the screen y of the mode label, captured once when the popup is first built and reused
     * to place it on API 24 and above.
     */
    int y;

    /**
     * Builds the mode popup lazily on the first call, then shows it under the mode label and
     * attaches the two option handlers. Each option switches the visible layout, stores the mode
     * in ModelAutoCheck, posts the shared event and requests statistics for the new type.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void showPopwindow() {
        if (typeAutoCheckPopup == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.pop_auto_check, null);
            // Tapping anywhere on the popup content closes it.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    typeAutoCheckPopup.dismiss();
                }
            });
            typeAutoCheckPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tvAuto = (TextView) view.findViewById(R.id.tv_auto);
            tvCheck = (TextView) view.findViewById(R.id.tv_check);


            typeAutoCheckPopup.setContentView(view);
            typeAutoCheckPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // A non-null background, together with focusable and outside-touchable, lets a touch
            // outside the popup or the back key dismiss it.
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


        // Below API 24 the popup drops down under the label. From API 24 on it is placed at
        // absolute coordinates, x 0 and y = stored top + current label height; for example, a
        // label top of 300 px and a height of 48 give y 348.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            typeAutoCheckPopup.showAsDropDown(tvAutoCheck, 0, 0);
        } else {
            typeAutoCheckPopup.showAtLocation(tvAutoCheck, Gravity.NO_GRAVITY, 0, y + tvAutoCheck.getHeight());
        }
        // The option handlers are assigned after each show, replacing the previous ones; tvAuto
        // and tvCheck exist only once the popup has been built.
        tvAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("自动".equals(tvAutoCheck.getText().toString())) {

                }
                tvAutoCheck.setText("自动");
                layoutAuto.setVisibility(View.VISIBLE);
                layoutCheck.setVisibility(View.GONE);
                // type is set before the post. changeType also receives this post and reloads only
                // if the bar reports a selection different from type. The explicit request below
                // loads data for the chosen type.
                type = "国控";
                title_bv.setSelectedType(type);
                autoCheckType.isAutoCheck = "1";
                autoCheckType.type = title_bv.getSlectedType();
                EventBus.getDefault().post(autoCheckType);
                // These static flags record the mode for autoCheck; after either option exactly
                // one of them is true.
                ModelAutoCheck.isAuto = true;
                ModelAutoCheck.isCheck = false;

                typeAutoCheckPopup.dismiss();
                // The presenter may still be null here, and the request is skipped in that case.
                if (mainPresenter != null) {
                    mainPresenter.requestCountyStatisticData(LocalSetting.getInstance().getUserInfo().getUserId(), autoCheckType.type);
                }

            }
        });
        tvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("考核".equals(tvAutoCheck.getText().toString())) {

                }
                tvAutoCheck.setText("考核");
                layoutAuto.setVisibility(View.GONE);
                type = "省考";
                layoutCheck.setVisibility(View.VISIBLE);
                ModelAutoCheck.isAuto = false;
                ModelAutoCheck.isCheck = true;

                title_bv_two.setSelectedType(type);
                // "2" marks the 考核 mode; changeType uses it to pick the second title bar and its
                // layout.
                autoCheckType.isAutoCheck = "2";
                autoCheckType.type = title_bv_two.getSlectedType();
                EventBus.getDefault().post(autoCheckType);


                typeAutoCheckPopup.dismiss();
                if (mainPresenter != null) {
                    mainPresenter.requestCountyStatisticData(LocalSetting.getInstance().getUserInfo().getUserId(), autoCheckType.type);
                }
            }
        });
    }

    /**
     * Restores the label, layout and event from the static ModelAutoCheck flags, and returns early
     * while the views are not inflated yet. The flags are checked one after the other, so if both
     * were true the 自动 branch runs last and its state wins. If neither is true, nothing changes.
     * Each branch posts the shared event, which also reaches changeType.
     */
    public void autoCheck() {
        if (tvAutoCheck == null || layoutCheck == null) return;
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

    /**
     * Sets up the first title bar: its left control is shown here but hidden again in
     * initComponent, and its right control is hidden. Its type listener posts the shared event as
     * mode "1" with the bar's current selection.
     */
    private void initBar(View view) {
        title_bv = (TitleBarView) view.findViewById(R.id.title_bv);
        title_bv.setLeftHidden(false);
        title_bv.setRightHidden(true);
        title_bv.setTypeClickListener(new TitleBarView.TitleBarTypeCilckListener() {
            @Override
            public void getType(String type) {
                autoCheckType.isAutoCheck = "1";
                autoCheckType.type = title_bv.getSlectedType();
                EventBus.getDefault().post(autoCheckType);
            }
        });
        title_bv.setSelectedType(type);
    }

    /**
     * Works like initBar for the second bar, posting mode "2"; both its left and right controls
     * stay hidden.
     */
    private void initBarTwo(View view) {
        title_bv_two = (TitleBarViewTwo) view.findViewById(R.id.title_bv_two);
        title_bv_two.setLeftHidden(true);
        title_bv_two.setRightHidden(true);
        title_bv_two.setTypeClickListener(new TitleBarViewTwo.TitleBarTypeCilckListener() {
            @Override
            public void getType(String type) {
                autoCheckType.isAutoCheck = "2";
                autoCheckType.type = title_bv_two.getSlectedType();
                EventBus.getDefault().post(autoCheckType);

            }
        });
        title_bv_two.setSelectedType(type);
    }

    /**
     * Receives every posted AutoCheckType on the main thread. If the type differs from the current
     * one, it records the type, shows the label and layout for the event's mode, selects the type
     * on the matching title bar and requests statistics. An event with an unchanged type does
     * nothing. Any isAutoCheck other than "1" is treated as the 考核 mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeType(AutoCheckType autoCheckType) {

        if (!autoCheckType.type.equals(type)) {
            type = autoCheckType.type;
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
            // Creates the presenter if none exists yet, so the request below always has one.
            if (mainPresenter == null) {
                mainPresenter = new MainPresenter(this);
            }
            mainPresenter.requestCountyStatisticData(LocalSetting.getInstance().getUserInfo().getUserId(), autoCheckType.type);
        }


    }

    /**
     * Both grids share one ItemDecoration instance, which is also passed to each layout manager. A
     * tap on a cell whose value is 0 does nothing. Otherwise SectionListActivity opens with the
     * cell key as status, a source naming the grid, and the type from the title bar that matches
     * the current mode label.
     */
    private void initRecycleView() {
        ItemDecoration itemDecoration = new ItemDecoration(20, 25, 20, 0);
        monthlyRecyclerView.addItemDecoration(itemDecoration);
        monthlyRecyclerView.setHasFixedSize(true);
        monthlyRecyclerView.setLayoutManager(new RecyclerViewGridLayoutManager(4, 1, itemDecoration));
        monthlyAdapter = new CountryAdapter(getActivity(), monthliList);
        monthlyRecyclerView.setAdapter(monthlyAdapter);
        monthlyRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (monthliList.get(position).getValue() != 0) {
                            Intent intent = new Intent(getActivity(), SectionListActivity.class);
                            String type = "";
                            // The mode is read from the label text, not from ModelAutoCheck, so it
                            // follows whatever changeType, autoCheck or the popup last displayed.
                            if (tvAutoCheck.getText().toString().trim().equals("考核")) {
                                type = title_bv_two.getSlectedType();
                            } else {
                                type = title_bv.getSlectedType();
                            }
                            intent.putExtra("type", type);
                            intent.putExtra("source", "月均值");
                            intent.putExtra("status", monthliList.get(position).getKey());
                            startActivity(intent);
                        }
                    }
                }));

        cumulativeRecyclerView.addItemDecoration(itemDecoration);
        cumulativeRecyclerView.setHasFixedSize(true);
        cumulativeRecyclerView.setLayoutManager(new RecyclerViewGridLayoutManager(4, 1, itemDecoration));
        cumulativeAdapter = new CountryAdapter(getActivity(), comulativeList);
        cumulativeRecyclerView.setAdapter(cumulativeAdapter);
        cumulativeRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (comulativeList.get(position).getValue() != 0) {
                            Intent intent = new Intent(getActivity(), SectionListActivity.class);
                            intent.putExtra("source", "累计月均值");
                            String type = "";
                            if (tvAutoCheck.getText().toString().trim().equals("考核")) {
                                type = title_bv_two.getSlectedType();
                            } else {
                                type = title_bv.getSlectedType();
                            }
                            intent.putExtra("type", type);
                            intent.putExtra("status", comulativeList.get(position).getKey());
                            startActivity(intent);
                        }
                    }
                }));
    }

    @Override
    protected void initPresenter() {
        mainPresenter = new MainPresenter(this);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void loadding() {
    }

    /**
     * Both the finish and the error callbacks only close the progress dialog; the error text is
     * not shown.
     */
    @Override
    public void loaddingFinish() {
        dismissProgressDialog();
    }

    @Override
    public void requestError(String error) {
        dismissProgressDialog();
    }

    /**
     * Only CountyStatistic results are handled; any other result is ignored.
     */
    @Override
    public void requestSuccess(Object result) {
        if (result instanceof CountyStatistic) {
            countyStatic = (CountyStatistic) result;
            initData();
        }
    }


    /**
     * Sets the launch-time text and stores both sections before redrawing; setProgress,
     * setMonthlyValue and setCumulatieValue read countyStatic and these sections, so they must
     * follow the assignments.
     */
    private void initData() {
        mStartTime.setText(countyStatic.getLauncherTime());
        monthlySection = countyStatic.getMonthlySection();
        cumulativeSection = countyStatic.getCumulativeSection();
        setProgress();
        setMonthlyValue();
        setCumulatieValue();

    }

    /**
     * Each gauge gets its count divided by the total; for example, 3 qualified and 1 unqualified
     * give all = 4, so the left gauge gets 0.75 and the right 0.25. A zero count is passed through
     * as 0 without dividing, which also keeps 0/0 (NaN in float) out when both counts are 0.
     */
    private void setProgress() {
        float qualified = countyStatic.getQualifiedNum();
        float unQualified = countyStatic.getUnQualifiedNum();
        float all = qualified + unQualified;
        if (qualified == 0) {

            mLeftCircleProgress.setProgress(qualified);
        } else {
            mLeftCircleProgress.setProgress(qualified / all);

        }
        mLeftCircleProgress.invalidate();
        if (unQualified == 0) {
            mRightCircleProgress.setProgress(unQualified);
        } else {
            mRightCircleProgress.setProgress(unQualified / all);
        }
        mRightCircleProgress.invalidate();

        // The counts are truncated to int and suffixed. The span styles only the digits before 个:
        // in "12个断面", 个 is at index 2, so characters 0 and 1 get the style.
        String q = (int) qualified + "个断面";
        String u = (int) unQualified + "个断面";
        SpannableString qulifiedSpan = new SpannableString(q);
        SpannableString unqulifiedSpan = new SpannableString(u);
        qulifiedSpan.setSpan(new TextAppearanceSpan(getActivity(), R.style.text_style0), 0, q.indexOf("个"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        unqulifiedSpan.setSpan(new TextAppearanceSpan(getActivity(), R.style.text_style1), 0, u.indexOf("个"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        qualifiedTv.setText(qulifiedSpan, TextView.BufferType.SPANNABLE);
        unQualifiedTv.setText(unqulifiedSpan, TextView.BufferType.SPANNABLE);
    }

    /**
     * Rebuilds the cumulative grid from cumulativeSection. Cells for up, equal and down are always
     * added in that order with fixed colours, and the no-data cell is added only when its count is
     * non-zero, so the list holds 3 or 4 cells in the order the click handler indexes.
     */
    private void setCumulatieValue() {
        int upNum = cumulativeSection.getUpNum();
        int equalNum = cumulativeSection.getEqualNum();
        int downNum = cumulativeSection.getDownNum();
        int noDataNum = cumulativeSection.getNoDataNum();

        CommonValue upCell = new CommonValue();
        upCell.setKey("提升");
        upCell.setValue(upNum);
        upCell.setColor("#2CDF7A");

        CommonValue equalCell = new CommonValue();
        equalCell.setKey("持平");
        equalCell.setValue(equalNum);
        equalCell.setColor("#FFFFFF");

        CommonValue downCell = new CommonValue();
        downCell.setKey("下降");
        downCell.setValue(downNum);
        downCell.setColor("#FF62BF");

        CommonValue noDataCell = new CommonValue();
        noDataCell.setKey("无数据");
        noDataCell.setColor("#9CA9D6");
        noDataCell.setValue(noDataNum);

        comulativeList.clear();
        comulativeList.add(upCell);
        comulativeList.add(equalCell);
        comulativeList.add(downCell);
        if (noDataCell.getValue() != 0) {
            comulativeList.add(noDataCell);
        }

        cumulativeAdapter.notifyChange();
    }

    /**
     * Fills monthliList from monthlySection in the same way as setCumulatieValue. For example,
     * counts 2, 5, 1 and 0 give three cells and no no-data cell.
     */
    private void setMonthlyValue() {
        int upNum = monthlySection.getUpNum();
        int equalNum = monthlySection.getEqualNum();
        int downNum = monthlySection.getDownNum();
        int noDataNum = monthlySection.getNoDataNum();

        CommonValue upCell = new CommonValue();
        upCell.setKey("提升");
        upCell.setValue(upNum);
        upCell.setColor("#2CDF7A");

        CommonValue equalCell = new CommonValue();
        equalCell.setKey("持平");
        equalCell.setValue(equalNum);
        equalCell.setColor("#FFFFFF");

        CommonValue downCell = new CommonValue();
        downCell.setKey("下降");
        downCell.setValue(downNum);
        downCell.setColor("#FF62BF");

        CommonValue noDataCell = new CommonValue();
        noDataCell.setKey("无数据");
        noDataCell.setColor("#9CA9D6");
        noDataCell.setValue(noDataNum);

        monthliList.clear();
        monthliList.add(upCell);
        monthliList.add(equalCell);
        monthliList.add(downCell);

        if (noDataCell.getValue() != 0) {
            monthliList.add(noDataCell);
        }

        monthlyAdapter.notifyChange();
    }

    /**
     * Unregisters from EventBus so changeType is no longer delivered to this fragment, then
     * detaches the presenter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mainPresenter != null) mainPresenter.detachView();
    }
}
