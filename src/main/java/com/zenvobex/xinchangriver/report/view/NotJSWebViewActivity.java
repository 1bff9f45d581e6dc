/*
 * Shows one report page in a MyWebView that is built in code and placed into the layout's
 * container. initComponent wires the title bar and creates the web view. initPresenter then reads
 * the ReportDto and title extras and loads the server's web base URL followed by the report's url.
 * It uses mWebView and mTitleBar, so it must run after initComponent. Both the title bar's left
 * button and the back key call goback, which steps back through the web history and closes the
 * activity only when there is no page to return to. Link loads that the web view hands over are
 * opened by other apps.
 */
package com.zenvobex.xinchangriver.report.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.zenvobex.mobile.network.RetrofitManager;
import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.base.BaseActivity;
import com.zenvobex.xinchangriver.common.constants.Constants;
import com.zenvobex.xinchangriver.common.view.TitleBarView;
import com.zenvobex.xinchangriver.report.model.ReportDto;
import com.zenvobex.xinchangriver.util.MyWebView;

public class NotJSWebViewActivity extends BaseActivity {
    private TitleBarView mTitleBar;
    private ReportDto reportDto;
    private MyWebView mWebView;
    int i = 0;

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webview_not_js);
        LinearLayout mLinearParent = (LinearLayout)findViewById(R.id.linear_no_js);
        mTitleBar = (TitleBarView)findViewById(R.id.title_bv);
        mTitleBar.setOnTitleBarLeftClickListener(new TitleBarView.TitleBarleftClickListener() {
            @Override
            public void leftClick() {
                // Same path as the back key, so both controls behave alike.
                goback();
            }
        });
        mTitleBar.setOnTitleBarRightClickListener(new TitleBarView.TitleBarRightCilckListener() {
            @Override
            public void rightClick() {

            }
        });
        mTitleBar.setOnTitleBarMiddleClickListener(new TitleBarView.TitleBarmiddleCilckListener() {
            @Override
            public void middleCilck() {

            }
        });
        initWebView();
        // The container comes from the layout, but the web view exists only after initWebView, so
        // it has to be added here, after that call.
        mLinearParent.addView(mWebView);
    }

    private void goback(){
        if(mWebView != null && mWebView.canGoBack()){
            mWebView.goBack();
        }else{
            finish();
        }
    }

    @Override
    protected void initPresenter() {
        reportDto = (ReportDto)getIntent().getSerializableExtra("ReportDto");
        String title = getIntent().getStringExtra("title");
        // Without a ReportDto extra the title is not set and nothing loads. The two parts of the
        // URL are joined directly with no separator, so the stored url must fit onto the end of
        // the base as it is.
        if(reportDto != null){
            mTitleBar.setMidderText(title);
            mWebView.loadUrl(RetrofitManager.server(Constants.WEB_URL) + reportDto.getUrl());
        }
    }

    private void initWebView(){
        mWebView = new MyWebView(this,"");
        mWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // After a load failure, the reload action reloads the page the web view last tried.
        mWebView.setFailReloadListener(new MyWebView.LoadErroInterface() {
            @Override
            public void onClickReload() {
                mWebView.reload();
            }
        });
        mWebView.setShouldOverrideUrl(true);
        // Each URL passed to this callback is handed to an ACTION_VIEW intent, so whichever app
        // handles it opens it; when no app handles it, nothing opens.
        mWebView.setOtherListener(new MyWebView.webViewOtherInterface() {
            @Override
            public void shouldOverrideUrlloading(WebView view, String url) {
                Uri uri = Uri.parse(url);

                Intent intent = new Intent(Intent.ACTION_VIEW,uri);

                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // History is cleared before destroy(), because the WebView must not be used after it is
        // destroyed.
        mWebView.clearHistory();
        mWebView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is never called, so for back the only handling is goback. Every key
        // returns false.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            goback();
        }
        return false;
    }
}
