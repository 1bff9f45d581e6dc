/*
 * Shows the detail of one monitoring item: a header of icons and dates, a list of all factor
 * values, and an embedded chart fragment for a chosen subset of factors. initComponent binds the
 * views, hands factorArr to the adapter and finds the fragment. initPresenter reads itemId and
 * type from the intent and starts the site request. requestSuccess then fills everything from the
 * SiteItemData and passes the chart factors, itemId and type on to the fragment. It therefore
 * needs the adapter and fragment that initComponent sets up.
 */
package com.zenvobex.xinchangriver.detail.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.base.BaseActivity;
import com.zenvobex.xinchangriver.common.utils.StringUtil;
import com.zenvobex.xinchangriver.common.view.TitleBarView;
import com.zenvobex.xinchangriver.common.widget.WrapListView;
import com.zenvobex.xinchangriver.detail.model.SiteItemData;
import com.zenvobex.xinchangriver.detail.model.WaterDetailAdapter;
import com.zenvobex.xinchangriver.detail.presenter.WaterDeatilInterface;
import com.zenvobex.xinchangriver.detail.presenter.WaterDetailPresenter;
import com.zenvobex.xinchangriver.section.modle.Factor;

import java.util.ArrayList;

public class WaterDetailActivity extends BaseActivity implements WaterDeatilInterface{

    private TitleBarView mTitleBar;
    private ImageView ivKinds;//水质类别
    private ImageView ivStandrd;//是否达标
    private ImageView ivChange;//月变化
    private ImageView ivCumulative;//累计变化
    private ImageView ivTargetWater;//目标水质
    private TextView tvTime;//日期
    private TextView tvTime2;//日期2
    /**
     * Shared with the adapter by reference and only changed in place, so notifyDataSetChanged is
     * enough to refresh the list.
     */
    private ArrayList<Factor> factorArr = new ArrayList<Factor>();
    private WaterDetailAdapter mAdapter;
    private WaterChartFragment waterChartFragment;

    private String itemId;
    private String type;

    /**
     * Built on the first result that has a special reason and shown again for later ones, keeping
     * the message it was built with.
     */
    private AlertDialog dialog;

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_water_detail);

        mTitleBar = (TitleBarView) findViewById(R.id.title_bv);
        WrapListView wrapperViewList = (WrapListView) findViewById(R.id.gv_water_detail);
        ivKinds = (ImageView) findViewById(R.id.iv_kinds_water_detail);
        ivStandrd = (ImageView) findViewById(R.id.iv_standard_water_detail);
        ivChange = (ImageView) findViewById(R.id.iv_monthly_water_detail);
        ivCumulative = (ImageView) findViewById(R.id.iv_cumulative_water_detail);
        ivTargetWater = (ImageView) findViewById(R.id.iv_target_water_detail);
        tvTime = (TextView) findViewById(R.id.tv_time_water_detail);
        tvTime2 = (TextView) findViewById(R.id.tv_time2_water_detail);

        initTitleBar();
        // Looked up once here and used in requestSuccess to pass the chart factors on.
        waterChartFragment = (WaterChartFragment) getSupportFragmentManager().findFragmentById(
                R.id.fragment_water_detail);

        mAdapter = new WaterDetailAdapter(this,factorArr);
        wrapperViewList.setAdapter(mAdapter);
    }

    private void initTitleBar(){
        // The title reads river name, a dash, then item name; a missing extra prints as the text
        // null.
        String name = getIntent().getStringExtra("name");
        String riverName = getIntent().getStringExtra("riveName");
        mTitleBar.setMidderText(riverName + "-" +name);
        mTitleBar.setOnTitleBarLeftClickListener(new TitleBarView.TitleBarleftClickListener() {
            @Override
            public void leftClick() {
                finish();
            }
        });
    }

    @Override
    protected void initPresenter() {
        // Kept in fields because requestSuccess forwards them to the chart fragment.
        itemId = getIntent().getStringExtra("itemId");
        type = getIntent().getStringExtra("type");
        // This activity implements only WaterDeatilInterface, so the presenter is built with the
        // site-data callback and is held only in this local variable.
        WaterDetailPresenter waterDetailPresenter = new WaterDetailPresenter(this);
        waterDetailPresenter.requestSiteItemData(itemId,type);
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
    public void requestError(String msg) {
        // Only the progress dialog is closed; the error is not shown.
        dismissProgressDialog();
    }

    @Override
    public void requestSuccess(Object obj) {
        if (obj != null){
            SiteItemData siteItemData = (SiteItemData) obj;
            // A non-empty special reason is shown before the rest of the screen is filled.
            if (!StringUtil.isEmpty(siteItemData.getSpecialReason())){
                if (dialog == null){
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("特殊情况说明");
                    builder.setMessage(siteItemData.getSpecialReason());
                    builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // This dialog is the callback parameter, which hides the field of the
                            // same name.
                            dialog.dismiss();
                        }
                    });
                    dialog = builder.create();
                    dialog.show();
                }else {
                    dialog.show();
                }
            }
            // Both date views show the same time text.
            tvTime.setText(siteItemData.getTime());
            tvTime2.setText(siteItemData.getTime());
            factorArr.clear();
            // The result's factor list must not be null, since addAll would throw on it.
            factorArr.addAll(siteItemData.getFactorArr());
            // After the list refresh, the fragment gets showFactorArr along with the same itemId
            // and type this activity requested with.
            mAdapter.notifyDataSetChanged();

            //更新视图
            waterChartFragment.setData(siteItemData.getShowFactorArr(),itemId,type);

            // Levels 1 to 6 pick an icon; any other value, such as 0, leaves ivKinds showing what
            // it had before.
            int level = siteItemData.getLevel();
            if (level == 1){
                ivKinds.setImageResource(R.mipmap.water_level_1);
            }else if(level == 2){
                ivKinds.setImageResource(R.mipmap.water_level_2);
            }else if(level == 3){
                ivKinds.setImageResource(R.mipmap.water_level_3);
            }else if(level == 4){
                ivKinds.setImageResource(R.mipmap.water_level_4);
            }else if(level == 5){
                ivKinds.setImageResource(R.mipmap.water_level_5);
            }else if(level == 6){
                ivKinds.setImageResource(R.mipmap.water_level_6);
            }

            // isStandard picks between the two standard icons, so this icon is set on every
            // result.
            if (siteItemData.isStandard()){
                ivStandrd.setImageResource(R.mipmap.is_standard);
            }else {
                ivStandrd.setImageResource(R.mipmap.not_standard);
            }

            // Same 1 to 6 mapping as the class level; other values leave ivTargetWater unchanged.
            int targetLevel = siteItemData.getTargetlevel();
            if (targetLevel == 1){
                ivTargetWater.setImageResource(R.mipmap.water_level_1);
            }else if(targetLevel == 2){
                ivTargetWater.setImageResource(R.mipmap.water_level_2);
            }else if(targetLevel == 3){
                ivTargetWater.setImageResource(R.mipmap.water_level_3);
            }else if(targetLevel == 4){
                ivTargetWater.setImageResource(R.mipmap.water_level_4);
            }else if(targetLevel == 5){
                ivTargetWater.setImageResource(R.mipmap.water_level_5);
            }else if(targetLevel == 6){
                ivTargetWater.setImageResource(R.mipmap.water_level_6);
            }

            //月变化
            String change = siteItemData.getMonthChange();
            // The literal is on the left, so a null change reaches the last branch and shows the
            // no-data icon; 上升 and 提升 both show the rising icon.
            if ("持平".equals(change)){
                ivChange.setImageResource(R.mipmap.maintain);
            }else if ("下降".equals(change)){
                ivChange.setImageResource(R.mipmap.down_water_city);
            }else if ("上升".equals(change) || "提升".equals(change)){
                ivChange.setImageResource(R.mipmap.up_water);
            }else {
                ivChange.setImageResource(R.mipmap.no_data_water_detail);
            }

            //累计变化
            String cumulative = siteItemData.getCumlitiveChange();
            // Same string mapping as the monthly change, applied to the cumulative change.
            if ("持平".equals(cumulative)){
                ivCumulative.setImageResource(R.mipmap.maintain);
            }else if ("下降".equals(cumulative)){
                ivCumulative.setImageResource(R.mipmap.down_water_city);
            }else if ("上升".equals(cumulative) || "提升".equals(cumulative)){
                ivCumulative.setImageResource(R.mipmap.up_water);
            }else {
                ivCumulative.setImageResource(R.mipmap.no_data_water_detail);
            }
        }
    }
}
