/*
 * Base for the app's fragments that defers data loading until the fragment is both visible and
 * resumed, and offers shared UI helpers. initPresenter runs at most once, from whichever of
 * setUserVisibleHint or onResume first sees both conditions, and isFirstload guards it. Subclasses
 * build their view in initComponent, which onCreateView calls, and handle clicks in onClick.
 * onAttach supplies mContext, which the network check, the window-dimming helper and the progress
 * dialog depend on, so those need the fragment attached. The progress dialog and the toast are
 * each created once and then reused.
 */
package com.zenvobex.xinchangriver.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.common.utils.NetWorkUtil;
import com.zenvobex.xinchangriver.common.utils.UIHandler;

public  abstract class BaseFragment  extends Fragment implements OnClickListener {
	protected Context mContext;
	protected String TAG;
	protected UIHandler handler = new UIHandler(Looper.getMainLooper());

	protected ProgressDialog progressDialog=null;
	protected Toast mToast;

	/**
	 * Cleared after the first initPresenter call so later visibility or resume events do not load
	 * again.
	 */
	private boolean isFirstload = true;
	/**
	 * fragment可见后执行
	 */
	protected abstract void initPresenter();
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The visibility hint can arrive before the fragment is resumed; the isResumed check
		// leaves that case to onResume.
		if (isVisibleToUser && isFirstload && isResumed()) {
			initPresenter();
			isFirstload = false;
		}
	}

	protected abstract View initComponent(LayoutInflater layoutInflater,
			Bundle savedInstanceState);

	@Override
	public abstract void onClick(View view);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		TAG = this.getClass().getSimpleName();
		mContext = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = initComponent(inflater, savedInstanceState);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 在页面切换再次回到可见状态时做数据加载
		if (getUserVisibleHint() && isFirstload) {
			initPresenter();
			isFirstload = false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Dismissing before the reference is dropped keeps a showing dialog from outliving the
		// fragment.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
		super.onDestroy();
	}

	protected boolean isNetWorkAvailable(){
		boolean available=true;
		if (!NetWorkUtil.isNetworkAvailable(mContext)){
			showToast("当前网络不可用");
			available=false;
		}
		return available;
	}

	public void backgroundAlpha(float bgAlpha)
	{
		// Dims the whole host activity window: 0.5 while the progress dialog shows, and 1 restores
		// full opacity on dismiss.
		WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		((Activity) mContext).getWindow().setAttributes(lp);
	}

	/**
	 * 显示加载对话框
	 */
	protected void showProgressDialog(String text) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(mContext, R.style.CustomProgressDialog);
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
		progressDialog.show();
		// Called after show() so this layout replaces the content ProgressDialog sets up when
		// first shown; it is reapplied on every call.
		progressDialog.getWindow().setContentView(R.layout.progress_dialog);
		try {
			TextView txtMessage = (TextView)progressDialog.findViewById(R.id.txt_message);
			if(txtMessage!=null)txtMessage.setText(text);
		}catch(NullPointerException e){
			e.printStackTrace();
		}
	}

	/**
	 * 隐藏加载对话框
	 */
	protected void dismissProgressDialog() {
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
	}
	protected void showToast(String msg) {
		// A single toast is reused so a new message replaces the current one instead of queueing
		// behind it.
		if (mToast == null) {
			mToast = Toast.makeText(getActivity().getApplicationContext(), msg, Toast.LENGTH_SHORT);
		}
		mToast.setText(msg);
		mToast.show();
	}

	protected void showCenterToast(String msg){
		// Shares mToast with showToast, and centering is applied only when this method creates the
		// toast, so a toast first made by showToast keeps its default position.
		if (mToast==null){
			mToast=Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT);
			mToast.setGravity(Gravity.CENTER, 0, 0);
		}else {
			mToast.setText(msg);
		}
		mToast.show();
	}

	public  int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest: 3dp at density 1.5 is 4.5, +0.5 gives
		// 5, where plain truncation would give 4.
		return (int) (dpValue * scale + 0.5f);
	}

	public  int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding in reverse: 5px at density 1.5 is about 3.33, +0.5 gives 3.83, which
		// truncates to 3.
		return (int) (pxValue / scale + 0.5f);
	}
	/**
	 * 获取屏幕的宽度px
	 *
	 * @param context 上下文
	 *
	 * @return 屏幕宽px
	 */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
