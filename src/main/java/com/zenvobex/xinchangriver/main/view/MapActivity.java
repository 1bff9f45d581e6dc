/*
 * Shows the sections of one water-quality category either on a map or as a grid, switched from the
 * title bar's right icon. initComponent finds both fragments declared in the layout, and initBar
 * sets the title and calls showFragment once, which flips isList so the grid appears first.
 * initPresenter requests section data by user id, category and type, and it relies on initBar
 * having already stored category and type. requestSuccess passes the same result to both
 * fragments.
 */
package com.zenvobex.xinchangriver.main.view;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.base.BaseActivity;
import com.zenvobex.xinchangriver.common.utils.LocalSetting;
import com.zenvobex.xinchangriver.common.view.TitleBarView;
import com.zenvobex.xinchangriver.main.presenter.MainInterface;
import com.zenvobex.xinchangriver.main.presenter.MainPresenter;
import com.zenvobex.xinchangriver.section.modle.MapGeneralInfo;
import com.zenvobex.xinchangriver.section.view.SectionGridFragment;
import com.zenvobex.xinchangriver.section.view.SectionMapFragment;

public class MapActivity extends BaseActivity implements MainInterface{
    private SectionMapFragment fragment_map;
    private SectionGridFragment fragment_list;
    private TitleBarView title_bv;
    /**
     * Starts false; the first showFragment call in initBar turns it true and shows the grid.
     */
    private boolean isList;
    private String category,type;
    private MapGeneralInfo mapGeneralInfo;
    private MainPresenter mainPresenter;
    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_map_two);
        fragment_map = (SectionMapFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_map);
        fragment_list = (SectionGridFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_list);
        title_bv=(TitleBarView)findViewById(R.id.title_bv);
        initBar();
    }

    private void initBar() {
        category=getIntent().getStringExtra("category");
        type=getIntent().getStringExtra("type");
        // Example: category "standard" with type "A" gives "Ⅰ~Ⅲ类A断面"; any other category leaves
        // the title text unchanged.
        if("standard".equals(category)){
            title_bv.setMidderText("Ⅰ~Ⅲ类"+type+"断面");
        }else if("offStandard".equals(category)){
            title_bv.setMidderText("IV类以上"+type+"断面");
        }

        title_bv.setLeftImageResource(R.mipmap.back_white);
        title_bv.setRightImageResource(R.mipmap.shlist);
        title_bv.setOnTitleBarLeftClickListener(new TitleBarView.TitleBarleftClickListener() {
            @Override
            public void leftClick() {
                finish();
            }
        });
        title_bv.setOnTitleBarRightClickListener(new TitleBarView.TitleBarRightCilckListener() {
            @Override
            public void rightClick() {
                // The view toggles only when a non-empty category was passed in the intent.
                if(!category.isEmpty())
                   showFragment();
            }
        });
        showFragment();
    }

    @Override
    protected void initPresenter() {

        mainPresenter=new MainPresenter(this);
        // This activity is passed to the presenter as the MainInterface view whose loading and
        // result methods follow.
        mainPresenter.requestMapSectionData(LocalSetting.getInstance().getUserInfo().getUserId(),category,type);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        // Stops a pending answer from reaching this screen once it has gone.
        mainPresenter.detachView();
        super.onDestroy();
    }
    private void showFragment(){
        // Example: with isList false, isList becomes true, the map is hidden, the grid is shown,
        // and the right icon switches to the map image for toggling back.
        FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
        if(!isList){
            isList=true;
            title_bv.setRightImageResource(R.mipmap.map);
            ft.hide(fragment_map);
            ft.show(fragment_list);
        }else{
            isList=false;
            title_bv.setRightImageResource(R.mipmap.shlist);
            ft.hide(fragment_list);
            ft.show(fragment_map);
        }
        ft.commit();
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
        if(object!=null){
            // The cast requires the presenter to deliver a MapGeneralInfo.
            mapGeneralInfo=(MapGeneralInfo)object;
            // Data reaches both fragments, whichever of them is visible when the response arrives.
            fragment_map.setData(mapGeneralInfo,type);
            fragment_list.setData(mapGeneralInfo, type);

        }

    }

    @Override
    public void requestError(String msg) {

    }
}
