/*
 * Base for the app's screens: a lazily built progress dialog that dims the window while shown, a
 * single reused toast, and in onDestroy the dialog is closed and the activity unregistered.
 */
package com.zenvobex.xinchangriver.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvobex.xinchangriver.R;

/**
 * Base activity: onCreate registers it with BaseApplication, then runs initComponent and
 * initPresenter in that order.
 */
public abstract class BaseActivity extends AppCompatActivity implements OnClickListener {
	private ProgressDialog progressDialog = null;
	private Toast mToast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before the subclass hooks run; onDestroy removes it again.
		BaseApplication.addActivityToList(this);
		// initComponent sets the layout first, so initPresenter can rely on the views already
		// existing.
		initComponent(savedInstanceState);
		initPresenter();
	}

	/**
	 * 初始化界面，setContentView 在这里调用
	 */
	protected abstract void initComponent(Bundle savedInstanceState);

	/**
	 * 界面初始化之后执行
	 */
	protected abstract void initPresenter();

	@Override
	public abstract void onClick(View view);

	@Override
	protected void onDestroy() {
		// A dialog still showing is dismissed before the activity goes away, so its window is not
		// left attached; its dismiss listener also restores the window alpha.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
		BaseApplication.removeActivityFromList(this);
		super.onDestroy();
	}

	/**
	 * Sets the activity window's alpha: 0.5 while the progress dialog shows, 1 once it closes.
	 */
	private void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		getWindow().setAttributes(lp);
	}

	/**
	 * 显示加载对话框
	 */
	protected void showProgressDialog(String text) {
		// Built once and reused across calls; the listeners are attached only when it is created.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this, R.style.CustomProgressDialog);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(true);
			progressDialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialog) {
					backgroundAlpha(0.5f);
				}
			});
			progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					backgroundAlpha(1f);
				}
			});
		}
		// The custom layout is set after show, replacing the content the dialog builds when first
		// shown; only then can the message view be looked up.
		progressDialog.show();
		progressDialog.getWindow().setContentView(R.layout.progress_dialog);
		TextView txtMessage = (TextView) progressDialog.findViewById(R.id.txt_message);
		if (txtMessage != null) txtMessage.setText(text);
	}

	/**
	 * 隐藏加载对话框
	 */
	protected void dismissProgressDialog() {
		if (progressDialog != null) {
			// An IllegalArgumentException from dismiss is printed and swallowed, so that exception
			// does not reach the caller.
			try {
				progressDialog.dismiss();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
	}

	protected void showToast(String msg) {
		// One Toast, built on the application context, is kept; later calls only change its text
		// and show it again.
		if (mToast == null) {
			mToast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
		}
		mToast.setText(msg);
		mToast.show();
	}

	/**
	 * 获取屏幕的宽度px
	 */
	public static int getScreenWidth(Context context) {
		// Width in pixels from the given context's display metrics.
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
