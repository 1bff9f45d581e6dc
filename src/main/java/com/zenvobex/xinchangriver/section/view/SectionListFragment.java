/*
 * Shows county test results as a table: a header row of factor columns above a list of data rows.
 * Each row scrolls sideways in step with the header and every other row. Query changes arrive over
 * EventBus on the main thread as SelectedCondition or AutoCheckType events and are passed to an
 * EvalPresenter. Its answer lands in requestSuccess, which rebuilds the rows through setCitydatas
 * and posts the basin list back on the bus. Each horizontal scroller, the header's and one per
 * inflated row, is kept in mHScrollViews so that scrolling any one moves the rest.
 */
package com.zenvobex.xinchangriver.section.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.base.BaseFragment;
import com.zenvobex.xinchangriver.common.widget.WrapListView;
import com.zenvobex.xinchangriver.eval.SelectedCondition;
import com.zenvobex.xinchangriver.eval.presenter.EvalPresenter;
import com.zenvobex.xinchangriver.main.model.AutoCheckType;
import com.zenvobex.xinchangriver.main.model.CountyTest;
import com.zenvobex.xinchangriver.main.model.CountyTestDto;
import com.zenvobex.xinchangriver.main.presenter.EvalInterface;
import com.zenvobex.xinchangriver.section.adapter.CHScrollView;
import com.zenvobex.xinchangriver.section.modle.Factor;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SectionListFragment extends BaseFragment implements EvalInterface {

    private LinearLayout mLinearFactors, city_notes;
    /**
     * The header scroller is added first, then one scroller for each newly inflated row view.
     * Entries are never removed, and recycled rows are not added again.
     */
    protected ArrayList<CHScrollView> mHScrollViews = new ArrayList<CHScrollView>();
    private WrapListView mListView;
    private ReportSurfaceAdapter reportSurfaceAdapter;
    private boolean isList = false;
    private EvalPresenter presenter;
    /**
     * The adapter holds this same list instance, so it must be changed in place with clear and
     * addAll rather than replaced.
     */
    private ArrayList<CountyTestDto> countyTestDtoArr = new ArrayList<CountyTestDto>();
    private SelectedCondition condition;
    private ArrayList<Factor> factorArr = new ArrayList<>();
    private String type;
    /**
     * Holds one "0" or "1" flag per header column. The flag of the clicked column is sent as the
     * sort value of the next request.
     */
    private String[] sort;

    @Override
    protected View initComponent(LayoutInflater inflater, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_city_list, null);
        city_notes = (LinearLayout) view.findViewById(R.id.city_notes);

        CHScrollView headerScroll = (CHScrollView) view.findViewById(R.id.head_scroll_title);
        headerScroll.AddOnScrollChangedListener(new OnScrollChangedListenerImp(headerScroll));
        mHScrollViews.add(headerScroll);
        mLinearFactors = (LinearLayout) view.findViewById(R.id.factors_eval_linear);
        mListView = (WrapListView) view.findViewById(R.id.cit_scroll_list);
        initListView();
        // Registers for SelectedCondition and AutoCheckType events. The matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        return view;
    }

    private void initListView() {
        //初始化界面
        mListView.setDivider(null);
        mListView.setFocusable(true);
        mListView.setFocusableInTouchMode(true);
        mListView.requestFocus();
        mListView.requestFocusFromTouch();
        mListView.setEnabled(false);

        // The adapter is built over the shared countyTestDtoArr, so later in-place changes show
        // after notifyDataSetChanged.
        reportSurfaceAdapter = new ReportSurfaceAdapter(getActivity(), countyTestDtoArr);

        mListView.setAdapter(reportSurfaceAdapter);
    }

    @Override
    protected void initPresenter() {
        presenter = new EvalPresenter(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeType(AutoCheckType check) {
        Log.d("-------------list:", check.toString());
        // type starts as null, so the first event always counts as a change. type is recorded only
        // once a condition exists, so a type that arrives earlier is compared again on the next
        // event.
        if (!check.type.equals(type)) {
            if (condition != null) {
                type = check.type;
                condition.setType(check.type);
                changeData(condition);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(SelectedCondition condition) {
        // Keeps the condition so that header clicks and type changes can update it and ask again.
        // All seven fields are passed straight to the presenter.
        this.condition = condition;
        presenter.requestCountyTestData(condition.getUserId(),
                condition.getArea(), condition.getAreaId(), condition.getTime(),
                condition.getType(), condition.getFactor(), condition.getSort());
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
    public void requestError(String str) {
        dismissProgressDialog();
    }

    @Override
    public void requestSuccess(Object obj) {
        // Fills the table, then publishes the answer's basin list for other subscribers on the
        // bus.
        if (obj != null) {
            CountyTest countyTest = (CountyTest) obj;
            setCitydatas(countyTest);
            EventBus.getDefault().post(countyTest.getBasinArr());

        }
    }

    /**
     * 表格内容对齐
     *
     * @param hScrollView
     */
    public void addHViews(final CHScrollView hScrollView) {
        // Lines a new row up with the scroller registered last. For example, if the header sits at
        // x=120, the new row is scrolled to (120, 0). The scroll is posted through the list view
        // so it runs after the row has been laid out, and it is skipped when the offset is 0.
        if (!mHScrollViews.isEmpty()) {
            int size = mHScrollViews.size();
            CHScrollView scrollView = mHScrollViews.get(size - 1);
            final int scrollX = scrollView.getScrollX();
            if (scrollX != 0) {
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        hScrollView.scrollTo(scrollX, 0);
                    }
                });
            }
        }
        hScrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(hScrollView));
        mHScrollViews.add(hScrollView);
    }

    /**
     * Forwards one scroller's movement to all the others. Each listener remembers its own source
     * so it can skip that scroller.
     */
    class OnScrollChangedListenerImp implements CHScrollView.OnScrollChangedListener {
        HorizontalScrollView mScrollViewArg;

        private OnScrollChangedListenerImp(
                HorizontalScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // Every registered scroller except the source is smooth-scrolled to the same offset,
            // which keeps the header and all rows in line.
            for (CHScrollView scrollView : mHScrollViews) {
                if (mScrollViewArg != scrollView) {
                    scrollView.smoothScrollTo(l, t);
                }
            }
        }
    }

    public void setCitydatas(CountyTest countyTest) {
        // Rebuilds the column list for each answer, with the water-quality column first and then
        // the server's factors. Three server factors give four columns.
        factorArr.clear();
        Factor factor = new Factor();
        factor.setName("水质");
        factorArr.add(factor);
        factorArr.addAll(countyTest.getFactorArr());
        if (factorArr != null) {
            // The header cells and sort flags are built only while the header is empty. Later
            // answers reuse the existing cells and keep their sort flags.
            if (mLinearFactors.getChildCount() == 0) {
                sort = new String[factorArr.size()];
                for (int i = 0; i < factorArr.size(); i++) {
                    sort[i] = "0";
                    final View view = LayoutInflater.from(mContext).inflate(R.layout.textview_factor, null);
                    TextView tv_factor = (TextView) view.findViewById(R.id.factor_eval_tv);
                    final ImageView iv_sort = (ImageView) view.findViewById(R.id.factor_sort_iv);
                    tv_factor.setText(factorArr.get(i).getName());
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The cell's index in the header matches its index in factorArr and
                            // sort, because the cells were added in that order.
                            int position = mLinearFactors.indexOfChild(view);

                            for (int i = 0; i < mLinearFactors.getChildCount(); i++) {
                                if (i != position) {
                                    ((ImageView) mLinearFactors.getChildAt(i).findViewById(R.id.factor_sort_iv))
                                            .setImageResource(R.mipmap.sort);
                                } else {
                                    // Each click flips the column's flag. "0" becomes "1" and
                                    // shows the sequence icon; "1" becomes "0" and shows the
                                    // reverse icon. All other columns go back to the neutral sort
                                    // icon.
                                    if ("0".equals(sort[position])) {
                                        iv_sort.setImageResource(R.mipmap.sequence);
                                        sort[position] = "1";
                                    } else {
                                        iv_sort.setImageResource(R.mipmap.reverse);
                                        sort[position] = "0";
                                    }
                                }
                            }


                            // Stores the clicked column's name and its new flag in the shared
                            // condition and requests data again. This relies on a condition having
                            // been received before the header is clicked.
                            condition.setFactor(factorArr.get(position).getName());
                            condition.setSort(sort[position]);
                            changeData(condition);
                        }
                    });
                    mLinearFactors.addView(view);
                }
            }
        }
        // Updates the shared list in place so the adapter sees the new rows when
        // notifyDataSetChanged is called.
        countyTestDtoArr.clear();
        countyTestDtoArr.addAll(countyTest.getCountyTestDtoArr());
        reportSurfaceAdapter.notifyDataSetChanged();
    }

    class ReportSurfaceAdapter extends BaseAdapter {

        private Context mContext;
        private ArrayList<CountyTestDto> countyTestDtoArr;
        /**
         * A scratch list that setData clears and refills for every row it binds.
         */
        private ArrayList<Factor> factors = new ArrayList<>();

        private ReportSurfaceAdapter(Context mContext, ArrayList<CountyTestDto> countyTestDtoArr) {
            this.mContext = mContext;
            this.countyTestDtoArr = countyTestDtoArr;
        }

        @Override
        public int getCount() {
            return countyTestDtoArr.size();
        }

        @Override
        public Object getItem(int position) {
            return countyTestDtoArr.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            // A new row view gets a Holder, its factor cells and scroll syncing. A recycled row
            // reuses its Holder from the view tag.
            Holder mHolder;
            if (convertView == null) {
                mHolder = new Holder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_city_list_item, null);
                mHolder.city_ll = (LinearLayout) convertView.findViewById(R.id.linear_section_name_eavl);

                mHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_section_name_eval);
                mHolder.tv_area = (TextView) convertView.findViewById(R.id.tv_area_eval);
                mHolder.tv_river = (TextView) convertView.findViewById(R.id.tv_river_eval);
                mHolder.tv_period = (TextView) convertView.findViewById(R.id.tv_peroid_eval);

                mHolder.factorLinear = (LinearLayout) convertView.findViewById(R.id.factors_eval_value_linear);
                // The column count comes from row 0 plus the water-quality column. setData adds
                // the cells a row with more factors needs.
                for (int i = 0; i < countyTestDtoArr.get(0).getFactorArr().size() + 1; i++) {
                    // Each value cell reuses the header cell layout with its sort icon hidden.
                    // INVISIBLE keeps the icon's space, so cell widths stay the same as in the
                    // header.
                    View view = LayoutInflater.from(mContext)
                            .inflate(R.layout.textview_factor, null);
                    view.findViewById(R.id.factor_sort_iv).setVisibility(View.INVISIBLE);
                    mHolder.factorLinear.addView(view);
                }
                // Each newly inflated row is lined up with the current scroll position and then
                // joins the synced group.
                addHViews((CHScrollView) convertView.findViewById(R.id.item_scroll_eval));
                convertView.setTag(mHolder);
            } else {
                mHolder = (Holder) convertView.getTag();
            }
            setData(mHolder, position);

            return convertView;
        }

        private void setData(Holder mHolder, int position) {
            // The name, area, river and period cells come from the row model. The period shows
            // last year's level through getLevel.
            CountyTestDto model = countyTestDtoArr.get(position);
            mHolder.tv_name.setText(model.getItemDto().getItemName());
            mHolder.tv_area.setText(model.getAreaName());
            mHolder.tv_river.setText(model.getRiverName());
            mHolder.tv_period.setText(getLevel(model.getLastYearLevel()));

            factors.clear();
            Factor factor = new Factor();
            factor.setName("水质");
            factor.setValue("" + countyTestDtoArr.get(position).getCategoryLevel());
            // Column 0 is the water-quality category level, placed before the row's own factors,
            // the same way the header is built.
            factors.add(0, factor);
            factors.addAll(countyTestDtoArr.get(position).getFactorArr());
            // A recycled row may have been built for an answer with fewer factors.
            for (int i = mHolder.factorLinear.getChildCount(); i < factors.size(); i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.textview_factor, null);
                view.findViewById(R.id.factor_sort_iv).setVisibility(View.INVISIBLE);
                mHolder.factorLinear.addView(view);
            }
            for (int i = 0; i < factors.size(); i++) {
                TextView textview = ((TextView) mHolder.factorLinear.getChildAt(i).findViewById(R.id.factor_eval_tv));
                // The factor name is set as a hint, so it shows only when a cell has no text.
                textview.setHint(factors.get(i).getName());
                if (i == 0) {
                    // The water-quality cell shows the category level as a numeral through
                    // getLevel.
                    textview.setText(getLevel(countyTestDtoArr.get(position).getCategoryLevel()));
                } else {
                    // Both colours are set on purpose, because a recycled cell keeps the colour
                    // from its last use. A standard level of 0 gets #D04B55; anything else gets
                    // #FFFFFF.
                    if (factors.get(i).getStandardLevel() == 0) {
                        textview.setTextColor(Color.parseColor("#D04B55"));
                    } else {
                        textview.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                    // An empty or null value is shown as "--".
                    if (!TextUtils.isEmpty(factors.get(i).getValue())) {
                        textview.setText(factors.get(i).getValue());
                    } else {
                        textview.setText("--");
                    }
                }


            }
        }

        class Holder {
            private LinearLayout city_ll, factorLinear;
            private TextView tv_name, tv_area, tv_river, tv_period;
        }
    }

    /**
     * Turns a level string into a Roman-numeral grade. Empty, null or the text "null" gives "--";
     * "3" gives "Ⅲ"; "6" gives "劣Ⅴ"; any number outside 1 to 6, such as "7", gives "--".
     */
    private String getLevel(String level) {
        String strlevel;
        if (TextUtils.isEmpty(level) || "null".equals(level)) {
            return "--";
        }
        int index = Integer.valueOf(level);
        switch (index) {
            case 1:
                strlevel = "Ⅰ";
                break;
            case 2:
                strlevel = "Ⅱ";
                break;
            case 3:
                strlevel = "Ⅲ";
                break;
            case 4:
                strlevel = "Ⅳ";
                break;
            case 5:
                strlevel = "Ⅴ";
                break;
            case 6:
                strlevel = "劣Ⅴ";
                break;
            default:
                strlevel = "--";
                break;
        }
        return strlevel;
    }

    /**
     * Same mapping for an int level, with 1 to 5 as Ⅰ to Ⅴ, 6 as "劣Ⅴ", and any other value as
     * "--".
     */
    private String getLevel(int level) {
        String strlevel;
        switch (level) {
            case 1:
                strlevel = "Ⅰ";
                break;
            case 2:
                strlevel = "Ⅱ";
                break;
            case 3:
                strlevel = "Ⅲ";
                break;
            case 4:
                strlevel = "Ⅳ";
                break;
            case 5:
                strlevel = "Ⅴ";
                break;
            case 6:
                strlevel = "劣Ⅴ";
                break;
            default:
                strlevel = "--";
                break;
        }
        return strlevel;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the EventBus registration made in initComponent. The presenter is checked for null
        // because it is set only in initPresenter.
        EventBus.getDefault().unregister(this);
        if (presenter != null) presenter.detachView();
    }

}
