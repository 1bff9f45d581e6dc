/*
 * Lists monitoring sections grouped by area in a sticky-header list, with a popup of area names
 * for jumping through it. initBar reads the status extra into the title. initPresenter reads
 * source and type and requests data with status, type and the user id. requestSuccess stores the
 * items, collects distinct area names in first-seen order through setMapSiteItems, and builds a
 * SecListAdapter from both lists. The popup's AreaAdapter is built on the same areaNames list
 * object.
 */
package com.zenvobex.xinchangriver.main.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.base.BaseActivity;
import com.zenvobex.xinchangriver.common.utils.LocalSetting;
import com.zenvobex.xinchangriver.common.view.TitleBarView;
import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import com.zenvobex.xinchangriver.main.adapter.AreaAdapter;
import com.zenvobex.xinchangriver.main.adapter.SecListAdapter;
import com.zenvobex.xinchangriver.main.presenter.MainPresenter;
import com.zenvobex.xinchangriver.main.presenter.SecListInterface;
import com.zenvobex.xinchangriver.section.modle.MapSiteItem;

import java.util.ArrayList;
import java.util.List;

public class SectionListActivity extends BaseActivity implements SecListInterface{
    private ExpandableStickyListHeadersListView mListView;
    private TitleBarView title_bv;
    private PopupWindow popupWindow;
    private SecListAdapter adapter;
    private List<MapSiteItem> mapSiteItems=new ArrayList<MapSiteItem>();
    /**
     * Only ever appended to, never cleared; SecListAdapter and AreaAdapter both receive this same
     * list.
     */
    private List<String> areaNames=new ArrayList<String>();
    /**
     * Serves only as the per-item flag inside setMapSiteItems and is reset for each item.
     */
    private boolean isNewArea=true;
    private String source;
    private String status,type;
    private TextView tvNotice;
    private MainPresenter presenter;
    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_section_list);
        mListView=(ExpandableStickyListHeadersListView)findViewById(R.id.expand_view_list);
        tvNotice=(TextView) findViewById(R.id.notify_sections_tv);
        initBar();
    }

    @Override
    protected void initPresenter() {
        source=getIntent().getStringExtra("source");
        tvNotice.setText("注：断面水质类别为该断面的水质类别"+source+"数据");
        type=getIntent().getStringExtra("type");
        presenter=new MainPresenter(this);
        // status must already be set, which initBar does from initComponent.
        presenter.requestSectionDatraByChange(source,status,type, LocalSetting.getInstance().getUserInfo().getUserId());
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        // Stops a pending answer from reaching this screen once it has gone.
        presenter.detachView();
        super.onDestroy();
    }
    private void initBar(){
        status=getIntent().getStringExtra("status");
        title_bv=(TitleBarView)findViewById(R.id.title_bv);
        title_bv.setMidderText(status);
        title_bv.setLeftImageResource(R.mipmap.back_white);
        title_bv.setOnTitleBarLeftClickListener(new TitleBarView.TitleBarleftClickListener() {
            @Override
            public void leftClick() {
                finish();
            }
        });
        title_bv.setRightImageResource(R.mipmap.normalselectarea);
        title_bv.setOnTitleBarRightClickListener(new TitleBarView.TitleBarRightCilckListener() {
            @Override
            public void rightClick() {
                showPopwindow();
            }
        });
    }
    /**
     * Collects distinct area names by a linear search over areaNames for each item; index 0 is
     * appended without searching. Example: areas A, B, A, C give A, B, C.
     */
    private void setMapSiteItems(){
        for(int i=0;i<mapSiteItems.size();i++){
            isNewArea=true;
            String areaName=mapSiteItems.get(i).getAreaName();
            if(i!=0){
                for (int j=0;j<areaNames.size();j++){
                    String area=areaNames.get(j);
                    if(area.equals(areaName)){
                        isNewArea=false;
                        break;
                    }
                }
                if(isNewArea){
                     areaNames.add(areaName);
                }
            }else{
                areaNames.add(areaName);
            }
        }
    }
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void showPopwindow(){
        // The window attributes are re-set unchanged, and the dismiss listener re-sets the same
        // object.
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setAttributes(lp);
        // The popup and its list are built only on the first call; later calls only re-show it.
        if (popupWindow == null) {
            View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_area, null);
            ListView listView = (ListView) view.findViewById(R.id.area_lV);
            View blankView=view.findViewById(R.id.view_time_popup);
            AreaAdapter adapter=new AreaAdapter(this,areaNames);
            listView.setAdapter(adapter);
            blankView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped area's index is used directly as the position to scroll the
                    // section list to.
                    mListView.setSelection(position);
                }
            });
            // The popup is 300 px wide and full height, which the x offsets below subtract to
            // align it to the right edge.
            popupWindow = new PopupWindow(300, RelativeLayout.LayoutParams.MATCH_PARENT);
            popupWindow.setContentView(view);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // A background drawable is needed on older platform versions for outside touches to
            // dismiss the popup.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                getWindow().setAttributes(lp);
            }
        });


        // Example: a screen width of 1080 gives x 780. On N and later the y position is computed
        // as the title bar's top on screen plus its height, such as 60 + 144 = 204.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.N){
            popupWindow.showAsDropDown(title_bv, getScreenWidth(SectionListActivity.this) - 300, 0);
        }else {
            int[] location = new int[2];
            title_bv.getLocationOnScreen(location);
            int y=location[1];
            popupWindow.showAtLocation(title_bv, Gravity.NO_GRAVITY, getScreenWidth(SectionListActivity.this) - 300, title_bv.getHeight()+y);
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
    public void requestError(String msg) {
        // An error only hides the progress dialog; no message is shown.
        dismissProgressDialog();

    }

    @Override
    public void requestSuccess(Object object) {
        if(object!=null){
            // The unchecked cast requires the presenter to deliver a List of MapSiteItem.
            List<MapSiteItem> mapSiteItems=(List<MapSiteItem>)object;
            this.mapSiteItems=mapSiteItems;
            setMapSiteItems();
            // A new adapter is built on each successful response.
            adapter=new SecListAdapter(this,areaNames,mapSiteItems,source);
            mListView.setAdapter(adapter);
        }
    }
}
