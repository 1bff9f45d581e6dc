/*
 * Abstract activity base that gives every screen shared plumbing: onCreate fetches the support
 * fragment manager and then calls the subclass hook preData. The navigation helpers build an
 * Intent either from a class or from a class name inside this app's package, copy optional string
 * extras into it, and start it directly, for a result, or followed by finish(). The input method
 * manager and a single progress dialog are created lazily on first use and kept in fields for
 * reuse. onDestroy dismisses the dialog so it does not outlive the activity.
 */
package com.zenvobex.mobile.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvobex.mobile.R;
import com.githang.statusbar.StatusBarCompat;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Built once on the first showProgress call and reused afterwards; null until then.
     */
    protected ProgressDialog progressDialog;
    /**
     * Set to this at construction, so the helpers can use it as the Intent and Toast context.
     */
    protected Context mContext = this;
    /**
     * Looked up lazily by the soft keyboard helpers and cached for later calls.
     */
    private InputMethodManager imm;
    /**
     * 管理fragment
     */
    protected FragmentManager fragmentManager;
    /**
     * Holds only the most recent transaction begun by getFragmentTransaction; it stays null until
     * that method is called.
     */
    protected FragmentTransaction fragmentTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager is set before preData so subclasses can use fragmentManager inside preData.
        initFragmentManager();
        // preData runs inside super.onCreate, so a subclass that calls setContentView after
        // super.onCreate cannot find its views here yet.
        preData();
    }


    protected void setStatusBar(int colorId) {
        // 0 means no colour was chosen: setStatusBar(0) falls back to R.color.black.
        if (colorId == 0) {
            colorId = R.color.black;
        }
        // colorId is a resource id, resolved to a colour value here before it is applied to the
        // status bar.
        StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(colorId));
    }

    private void initFragmentManager() {
        fragmentManager = getSupportFragmentManager();
    }

    /**
     * 启用fragment功能，开启fragment事务
     */
    protected void getFragmentTransaction() {
        // Each call begins a fresh transaction and overwrites the field, so call it again before
        // each new batch of fragment operations.
        fragmentTransaction = fragmentManager.beginTransaction();
    }




    /**
     * 跳转页面并关闭本页(无参数)
     * @param tClass
     * @param <T>
     */
    protected <T> void goActivityAndFinish(Class<T> tClass){
        // Empty key and value make goActivity skip the extra, so the Intent carries no data.
        goActivity(tClass,"","");
        // finish() comes after startActivity, so the new screen is already launched when this one
        // closes.
        this.finish();
    }

    /**
     * 跳转页面（无参数）
     * @param tClass
     * @param <T>
     */
    protected <T> void goActivity(Class<T> tClass){
        goActivity(tClass,"","");
    }
    /**
     * 带参数跳转
     * @param tClass
     * @param key
     * @param values
     * @param <T>
     */
    protected <T> void goActivity(Class<T> tClass,String key,String values){
        // An extra is added only when both key and values are non-empty; goActivity(cls, "id", "")
        // sends no extra at all.
        Intent intent = new Intent(mContext, tClass);
        //选择性传值
        if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(values)){
            intent.putExtra(key,values);
        }
        startActivity(intent);
    }

    /**
     * 带参数跳转，跳转类型用 class<T>
     * @param tClass
     * @param <T>
     */
    protected <T> void goActivity(Class<T> tClass,HashMap<String,String> map){
        // intent传值
        Intent intent = new Intent(mContext, tClass);
        if(map != null){
            Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                // Every entry becomes a String extra; a null value is sent as "", so the receiver
                // sees the key with an empty string.
                Map.Entry entry = iter.next();
                String key = entry.getKey().toString();
                String val = entry.getValue() == null ? "" :entry.getValue().toString();
                intent.putExtra(key, val);
            }
        }
        startActivity(intent);
    }
    /**
     * 带参数跳转(无参数)
     * @param tClass
     * @param <T>
     */
    protected <T> void goActivityForResult(Class<T> tClass,int reqCode){
        goActivityForResult(tClass,reqCode,"","");
    }
    /**
     * 带参数跳转，传一个值
     * @param tClass
     * @param key
     * @param values
     * @param <T>
     */
    protected <T> void goActivityForResult(Class<T> tClass,int reqCode,String key,String values){
        // intent传值
        Intent intent = new Intent(mContext, tClass);
        //选择性传值
        if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(values)){
            intent.putExtra(key,values);
        }
        // The result comes back to this activity's onActivityResult, tagged with reqCode.
        startActivityForResult(intent,reqCode);
    }
    /**
     * 带参数跳转，跳转类型用 class<T>
     * @param tClass
     * @param <T>
     */
    protected <T> void goActivityForResult(Class<T> tClass,int reqCode,HashMap<String,String> map){
        // intent传值
        Intent intent = new Intent(mContext, tClass);
        if(map != null){
            Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = iter.next();
                String key = entry.getKey().toString();
                String val = entry.getValue() == null ? "" :entry.getValue().toString();
                intent.putExtra(key, val);
            }
        }
        // Same copying rules as the map-based goActivity: null values become "".
        startActivityForResult(intent,reqCode);
    }
    /**
     * 按类名跳转（无参数）
     * @param activityName
     */
    protected <T> void goActivityByName(String activityName){
        goActivityByName(activityName,"","");
    }



    /**
     * 跳转界面
     * @param activityName
     */
    protected void goActivityByNameAndFinish(String activityName){
        goActivityByName(activityName);
        this.finish();
    }



    /** 带参数跳转
     * @param activityName
     * @param keyVal Key，Value 参数
     */
    protected void  goActivityByName(String activityName,String key,String keyVal){
        try {
            Intent intent = new Intent();
            // activityName must be the full class name; the package is always this app's own
            // package.
            intent.setClassName(getPackageName(), activityName);
            //选择性传值
            if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(keyVal)){
                intent.putExtra(key,keyVal);
            }
            startActivity(intent);

        }catch(Exception e) {
            e.printStackTrace();
        }
    }
    /** 带参数跳转
     * @param activityName
     * @param map 参数Map（key,value）
     */
    protected void  goActivity(String activityName,HashMap<String,String> map){
        try {
            Intent intent = new Intent();
            // The class name is resolved in this app's package, as in goActivityByName.
            intent.setClassName(getPackageName(), activityName);
            //选择性传值
            if(map != null){
                Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = iter.next();
                    String key = entry.getKey().toString();
                    String val = entry.getValue() == null ? "" :entry.getValue().toString();
                    intent.putExtra(key, val);
                }
            }
            startActivity(intent);

        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toast弹窗信息显示
     * @param str
     */
    protected void showToast(String str) {
        // Null or empty text shows nothing, so callers may pass a possibly empty message.
        if (!TextUtils.isEmpty(str)) {

            Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
        }
    }

    protected String getResourcesString(int str) {
        return getResources().getString(str);
    }

    protected int getResourcesColor(int color) {
        return getResources().getColor(color);
    }

    /**
     * 隐藏软键盘
     */
    protected void hideSoftKeyword() {
        if (imm == null) {
            // Fetched once and kept in imm for later calls.
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        //隐藏软键盘
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 显示软键盘
     */
    protected void showSoftKeyword() {
        // This one calls toggleSoftInput, so the result depends on whether the keyboard is
        // currently shown.
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        //切换软键盘显示状态
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    protected void showProgress() {
        showProgress("");
    }

    protected void showProgress(String msg) {
        if (progressDialog == null) {
            // The dialog is created once and reused; it can be cancelled with the back key but not
            // by tapping outside.
            progressDialog = new ProgressDialog(this, R.style.CustomProgressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(true);
        }
        progressDialog.show();
        // The content view is set after show() because the dialog installs its own layout on first
        // show, which would otherwise replace this one. It is re-inflated on each call, so
        // showProgress("") after showProgress("Loading") shows the layout's default text again.
        progressDialog.getWindow().setContentView(R.layout.progress_dialog);
        if (!TextUtils.isEmpty(msg)) {
            TextView tv_msg = (TextView) progressDialog.findViewById(R.id.tv_msg);
            tv_msg.setText(msg);
        }
    }


    protected void dismissProgress() {
        // Dismissing only when showing avoids work on a dialog that was never created or is
        // already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving its activity window.
        dismissProgress();
    }


    /**
     * 初始化数据，在onCreate中调用
     */
    public abstract void preData();


}
