/*
 * Abstract fragment base with the same helpers as the activity base, but working through the host
 * activity captured in onAttach. onCreateView fetches the child fragment manager and calls the
 * subclass hook preData, then returns no view. Navigation helpers build Intents from a class or an
 * in-app class name plus optional string extras and start them from the fragment, optionally for a
 * result or followed by finishing the host activity. The keyboard manager and one progress dialog
 * are created lazily and reused, and onDestroy dismisses the dialog.
 */
package com.zenvobex.mobile.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvobex.mobile.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class BaseFragment extends Fragment {
    /**
     * Created once from the host activity on first showProgress and reused afterwards.
     */
    protected ProgressDialog progressDialog;
    /**
     * Null until onAttach runs; every helper that touches it needs the fragment to be attached.
     */
    protected Activity mActivity;
    /**
     * Obtained lazily from the host activity by the keyboard helpers.
     */
    private InputMethodManager imm;



    /**
     * 管理fragment
     */
    protected FragmentManager fragmentManager;
    /**
     * Holds only the latest transaction begun by getFragmentTransaction; null before the first
     * call.
     */
    protected FragmentTransaction fragmentTransaction;



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Captured here so that Intents, Toasts, dialogs and finish() can reach the host activity.
        this.mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The manager is set before preData so preData can use it.
        init();
        preData();
        // Returning null gives the fragment no UI; a subclass that needs one must override this
        // and return its own view. preData runs again each time the view is created.
        return null;
    }

    private void init(){
        // The child manager holds fragments nested inside this one, not the host activity's own
        // fragments.
        fragmentManager = getChildFragmentManager();
    }

    /**
     * 启用fragment功能，开启fragment事务
     */
    protected void getFragmentTransaction() {
        // Each call starts a new transaction and replaces the field.
        fragmentTransaction = fragmentManager.beginTransaction();
    }



    /**
     * 跳转页面并关闭本页(无参数)
     * @param tClass
     * @param <T>
     */
    protected <T> void goActivityAndFinish(Class<T> tClass){
        goActivity(tClass,"","");
        // This finishes the host activity, which closes every fragment it contains, not just this
        // one.
        mActivity.finish();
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
        // An extra is sent only when both key and values are non-empty.
        Intent intent = new Intent(mActivity, tClass);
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
        Intent intent = new Intent(mActivity, tClass);
        if(map != null){
            Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = iter.next();
                String key = entry.getKey().toString();
                // A null value is sent as "", so the key is still present for the receiver.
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
        Intent intent = new Intent(mActivity, tClass);
        //选择性传值
        if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(values)){
            intent.putExtra(key,values);
        }
        // Started through the fragment, so the result comes back to this fragment's
        // onActivityResult with reqCode.
        startActivityForResult(intent,reqCode);
    }
    /**
     * 带参数跳转，跳转类型用 class<T>
     * @param tClass
     * @param <T>
     */
    protected <T> void goActivityForResult(Class<T> tClass,int reqCode,HashMap<String,String> map){
        // intent传值
        Intent intent = new Intent(mActivity, tClass);
        if(map != null){
            Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = iter.next();
                String key = entry.getKey().toString();
                // Same copying rules as the map-based goActivity.
                String val = entry.getValue() == null ? "" :entry.getValue().toString();
                intent.putExtra(key, val);
            }
        }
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
        mActivity.finish();
    }



    /** 带参数跳转
     * @param activityName
     * @param keyVal Key，Value 参数
     */
    protected void  goActivityByName(String activityName,String key,String keyVal){
        try {
            Intent intent = new Intent();
            // activityName must be a full class name within the host app's package.
            intent.setClassName(mActivity.getPackageName(), activityName);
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
            // The package comes from the host activity, as in goActivityByName.
            intent.setClassName(mActivity.getPackageName(), activityName);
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
        // Unlike the activity version, an empty string still produces a Toast here.
        Toast.makeText(mActivity,str,Toast.LENGTH_SHORT).show();
    }

    protected String getResourcesString(int str){
        return  getResources().getString(str);
    }

    protected int getResourcesColor(int color){
        return  getResources().getColor(color);
    }

    /**
     * 隐藏软键盘
     */
    protected void hideSoftKeyword() {
        if (imm == null) {
            // Fetched once through the host activity and cached.
            imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        //隐藏软键盘
        imm.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 显示软键盘
     */
    protected void showSoftKeyword() {
        if (imm == null) {
            imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        //切换软键盘显示状态
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    protected void showProgress(){
        showProgress("");
    }

    protected void showProgress(String msg) {
        if (progressDialog == null) {
            // Built on the host activity because a dialog needs an activity window; cancellable
            // with the back key but not by tapping outside.
            progressDialog = new ProgressDialog(mActivity, R.style.CustomProgressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(true);
        }
        progressDialog.show();
        // Set after show() so it replaces the dialog's default layout; it is re-inflated on every
        // call, which resets tv_msg when msg is empty.
        progressDialog.getWindow().setContentView(R.layout.progress_dialog);
        if (!TextUtils.isEmpty(msg)) {
            TextView tv_msg = (TextView) progressDialog.findViewById(R.id.tv_msg);
            tv_msg.setText(msg);
        }
    }


    protected void dismissProgress(){
        if(progressDialog != null && progressDialog.isShowing()){
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here stops the dialog from outliving the fragment.
        dismissProgress();
    }


    /**
     * 初始化数据，在onCreateView中调用
     */
    public abstract void preData();
}
