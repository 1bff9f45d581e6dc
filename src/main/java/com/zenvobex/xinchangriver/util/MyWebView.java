/*
 * Wraps WebView with JavaScript on, optional file, DOM, database and app caching rooted at a given
 * directory, a thin progress bar and an inflated error page laid over the content as child views.
 * MyWebViewClient records a load error in showFailView, and when the page finishes it shows or
 * hides the error view from that flag. Tapping the error text clears the flag and asks the
 * LoadErroInterface listener to reload. MyWebChromeClient drives the progress bar, passes
 * full-screen show and hide to ScreenInterface, and asks the user about geolocation. Each listener
 * is a plain field that must be set before its flag is turned on or its event can fire.
 */
package com.zenvobex.xinchangriver.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvobex.xinchangriver.R;

public class MyWebView extends WebView {
    private webViewFinishInterface mFinishInterface;
    private LoadErroInterface mLoadErrorInterface;
    private webViewOtherInterface mInterfaceOther;
    private ScreenInterface mScreenInterface;
    private Context context;
    /**
     * When true, mFinishInterface is called from onPageFinished and also from every
     * onReceivedTitle, so it can fire more than once per load.
     */
    private boolean needFinishListener;
    /**
     * When true, each intercepted link URL is also handed to mInterfaceOther after this view has
     * started loading it.
     */
    private boolean needOverrind;
    /**
     * Set by onReceivedError and read in onPageFinished. It is cleared only by tapping the fail
     * text, so it stays set across later loads until then.
     */
    private boolean showFailView;
    private ProgressBar progressBar;
    private TextView tvFail;
    private View failView;

    /**
     * Only this constructor applies settings, clients and child views. A null or empty
     * cacheDirPath leaves file access and caching at the WebView defaults.
     */
    public MyWebView(Context context, String cacheDirPath) {
        super(context);
        this.context = context;
        // This bar is replaced by the horizontal one built in initProgressBar, and only that one
        // is added as a child.
        progressBar = new ProgressBar(context);
        WebSettings webseting = this.getSettings();
        webseting.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webseting.setUseWideViewPort(true);// 设置此属性， 可任意比例缩放。大视图模式
        webseting.setJavaScriptEnabled(true); // 设置js可用
        webseting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        this.setWebChromeClient(new MyWebChromeClient());
        this.setWebViewClient(new MyWebViewClient());

        if (!TextUtils.isEmpty(cacheDirPath)) {
            //support file
            webseting.setAllowFileAccess(true);
            //support cache
            webseting.setAppCacheEnabled(true);
            webseting.setDomStorageEnabled(true);
            webseting.setDatabaseEnabled(true);
            // LOAD_CACHE_ELSE_NETWORK serves cached content even when it is stale, and goes to the
            // network only when nothing is cached.
            webseting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webseting.setDatabasePath(cacheDirPath);
            webseting.setAppCachePath(cacheDirPath);
        }
        // The progress bar is added first. The fail view is then inserted at index 0, so it draws
        // beneath the bar.
        initProgressBar();
        initfailView();
    }

    /**
     * The inflation constructors only call super, so context stays null and no settings, clients,
     * progress bar or fail view are created.
     */
    public MyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 重新加载view
     */
    private void initfailView() {
        // The layout is inflated with no parent, which is why its layout params are set explicitly
        // on the next line.
        failView = LayoutInflater.from(context).inflate(R.layout.error_load_page, null);
        // WebView lays out children like an AbsoluteLayout, so these params at offset 0,0 make the
        // fail view cover the whole view.
        failView.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, AbsoluteLayout.LayoutParams.MATCH_PARENT, 0, 0));
        addView(failView, 0);
        // Kept hidden until onPageFinished finds showFailView set.
        failView.setVisibility(View.GONE);
        tvFail = (TextView) failView.findViewById(R.id.tv_fail_webview);
        tvFail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared first, so the next onPageFinished hides the fail view unless
                // another error has arrived by then.
                showFailView = false;
                tvFail.setVisibility(View.GONE);
                mLoadErrorInterface.onClickReload();
            }
        });
    }


    /**
     * 首次加载的load图片条
     */
    private void initProgressBar() {
        progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);
        // The height of 8 is in pixels, not dp, and the bar sits at the top-left of the web
        // content.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, 8, 0, 0));
        Drawable drawable = context.getResources().getDrawable(R.drawable.progressbar_drawable);
        progressBar.setProgressDrawable(drawable);
        addView(progressBar);
    }

    /**
     * 可以重写加载动作
     */
    public void setShouldOverrideUrl(boolean needOverrind) {
        this.needOverrind = needOverrind;
    }

    public void setWebViewListener(ScreenInterface screenInterface) {
        this.mScreenInterface = screenInterface;
    }

    public void setOtherListener(webViewOtherInterface ontherInterface) {
        this.mInterfaceOther = ontherInterface;
    }

    public void setFailReloadListener(LoadErroInterface loadErrorInterface) {
        this.mLoadErrorInterface = loadErrorInterface;
    }

    public void setNeedFinishListener(boolean needFinishListener) {
        this.needFinishListener = needFinishListener;
    }

    public void setOnPageFinishedListener(webViewFinishInterface finishInterface) {
        this.mFinishInterface = finishInterface;
    }

    public interface ScreenInterface {
        /**
         * 全屏
         *
         * @param view
         * @param callback
         */
        void fullScreen(View view, WebChromeClient.CustomViewCallback callback);

        /**
         * 退出全屏
         */
        void exitFullScreen();
    }

    /**
     * 处理其他业务逻辑只会提供controller特别方法
     *
     */
    public interface webViewOtherInterface {
        void shouldOverrideUrlloading(WebView view, String url);
    }

    /**
     * 失败监听刷新界面，为天添加点击事件
     *
     */
    public interface LoadErroInterface {
        void onClickReload();
    }

    /**
     * 页面加载完成监听
     *
     */
    public interface webViewFinishInterface {
        void onPageFinished(WebView view);
    }

    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded in this same view and true is returned, so no other app is
            // asked to handle it. The optional listener sees the URL only after loading has begun.
            view.loadUrl(url);
            if (needOverrind) {
                mInterfaceOther.shouldOverrideUrlloading(view, url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The flag that onReceivedError set during this load decides whether the error page or
            // the web content is shown.
            if (showFailView) {
                tvFail.setVisibility(View.VISIBLE);
                failView.setVisibility(View.VISIBLE);
            } else {
                failView.setVisibility(View.GONE);
            }
            if (needFinishListener) {
                mFinishInterface.onPageFinished(view);
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Only the flag is set here; the error page itself is shown later, in onPageFinished.
            showFailView = true;
        }
    }

    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides, and any lower value shows it again, so each new load brings it
            // back. For example, 40 shows the bar at 40 of its default maximum of 100.
            if (newProgress == 100) {
                progressBar.setVisibility(GONE);
            } else {
                if (progressBar.getVisibility() == GONE)
                    progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }


        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            mScreenInterface.fullScreen(view, callback);
        }

        // 配置权限 （在WebChromeClinent中实现）
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // The dialog does not block. The callback is invoked later from the allow button, the
            // deny button or a cancel. In each case the third argument false keeps the choice from
            // being retained.
            new AlertDialog.Builder(getContext())
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onHideCustomView() {
            mScreenInterface.exitFullScreen();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The finish listener also fires when a title arrives, which can happen before loading
            // completes and is repeated in onPageFinished.
            if (needFinishListener) {
                mFinishInterface.onPageFinished(view);
            }
            super.onReceivedTitle(view, title);
        }
    }
}
