/*
 * Shows statistics for one monitoring item. The item comes in as a serialized ItemDto extra, the
 * title bar shows its name, and a SectionPresenter asks for the test-requirement data for its id.
 * The answer arrives in requestSuccess. That method labels the CountryView header, sets the
 * CountryCountView height from the row count and then hands the rows over. initPresenter reads
 * itemDto, so it relies on initComponent having loaded it first.
 */
package com.zenvobex.xinchangriver.section.view;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.base.BaseActivity;
import com.zenvobex.xinchangriver.common.view.TitleBarView;
import com.zenvobex.xinchangriver.country.custom.CountryCountView;
import com.zenvobex.xinchangriver.country.custom.CountryView;
import com.zenvobex.xinchangriver.section.modle.CityTestRequire;
import com.zenvobex.xinchangriver.section.modle.ItemDto;
import com.zenvobex.xinchangriver.section.presenter.SectionCountInterface;
import com.zenvobex.xinchangriver.section.presenter.SectionPresenter;

public class SectionCountActivity extends BaseActivity implements SectionCountInterface{
    private CountryView countryView;
    private TitleBarView title_bv;
    private ItemDto itemDto;
    private CountryCountView countryCountView;
    private float mDensity;
    private SectionPresenter presenter;
    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_section);
        countryView = (CountryView) findViewById(R.id.city_count_view);
        countryCountView = (CountryCountView) findViewById(R.id.city_count);
        // The caller must put an ItemDto under the "itemDto" key, because initBar and
        // initPresenter both dereference it.
        itemDto=(ItemDto)getIntent().getSerializableExtra("itemDto");
        mDensity=getResources().getDisplayMetrics().density;
        // Sets a floor on the scale used for row heights. A density of 2.0 becomes 2.8, while 3.0
        // or higher is kept as it is.
        if(mDensity<3){
            mDensity=2.8f;
        }
        initBar();
    }

    /**
     * 设置头条
     */
    private void initBar(){
        title_bv=(TitleBarView)findViewById(R.id.title_bv);
        // The title is the item's name followed by the fixed suffix "断面统计".
        title_bv.setMidderText(itemDto.getItemName()+"断面统计");
        title_bv.setLeftImageResource(R.mipmap.back_white);
        title_bv.setOnTitleBarLeftClickListener(new TitleBarView.TitleBarleftClickListener() {
            @Override
            public void leftClick() {
                SectionCountActivity.this.finish();
            }
        });
    }
    @Override
    protected void initPresenter() {
        presenter = new SectionPresenter(this);
        presenter.RequestCityTestRequireStandard(itemDto.getItemId());
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onDestroy() {
        // Stops a pending answer from reaching this screen once it has gone.
        presenter.detachView();
        super.onDestroy();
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
    public void requestSuccess(Object obj) {
        // A null answer leaves the views as they were. Anything else must be a CityTestRequire.
        if(obj!=null){
            CityTestRequire model=(CityTestRequire)obj;
            Log.i("hxy",model.toString());
            // The header gets three labels: the annual-mean target, then the last-year and
            // current-year month strings from the answer.
            countryView.setMsg(new String[]{"目标(年均值)",model.getLastYearMonth(),model.getCurrentYearMonth()});
            countryView.invalidate();
            LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)countryCountView.getLayoutParams();
            // Gives 30 scaled units to each data row plus five extra rows of space. With 4 rows on
            // a density-2.0 screen (clamped to 2.8), the height is 30*2.8*9 = 756 px.
            params.height=(int)(30*mDensity*(model.getCityTestRequireDtoArr().size()+5));
            countryCountView.setLayoutParams(params);
            countryCountView.setCityData(model.getCityTestRequireDtoArr());
            countryCountView.invalidate();
        }
    }

    @Override
    public void requestError(String str) {
        // Only closes the progress dialog. The previously drawn data stays on screen.
        dismissProgressDialog();
    }
}
