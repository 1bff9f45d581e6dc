/*
 * Holds process-wide state for the app. onCreate saves the application context and initializes the
 * Baidu map SDK. It then takes a first network reading, registers a connectivity receiver that
 * keeps that reading current, registers the crash manager and records the screen size. Static
 * members expose the context, the cached network flag and the window size to the rest of the
 * program, so they read null, false or zero until onCreate has run. A shared activity list lets
 * exitApplication finish every tracked activity before ending the process.
 */
package com.zenvobex.xinchangriver.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.baidu.mapapi.SDKInitializer;
import com.zenvobex.xinchangriver.common.utils.NetWorkUtil;
import com.pgyersdk.crash.PgyCrashManager;

import java.io.File;
import java.util.ArrayList;

public class  BaseApplication extends com.zenvobex.mobile.base.BaseApplication{
	private static Context applicationContext;
	/**
	 * Filled only through addActivityToList and drained through removeActivityFromList;
	 * exitApplication finishes whatever it still holds at that moment.
	 */
	private static ArrayList<Activity> activityArray = new ArrayList<Activity>();
    /**
     * Set lazily by getBaseDir and stays null while no external storage is mounted.
     */
    private static String baseDir = null;
	/**
	 * Cached connectivity state, set in onCreate and refreshed on each connectivity broadcast, so
	 * isNetworkAvailable reads it without querying the system.
	 */
	private static boolean netWorkFlag;
	public BaseApplication() {
		super();
	}
	public static void  addActivityToList(Activity activity){
		activityArray.add(activity);
	}

	public static void  removeActivityFromList(Activity activity){
		activityArray.remove(activity);
	}
	
	public static void exitApplication(){
    	try {
			for(Activity activity:activityArray){
				activity.finish();
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
    	// Reached even when finishing an activity throws, so the process always ends here.
    	System.exit(0);
    }
	public static Context getContext() {
		return applicationContext;
	}

	public static boolean isNetworkAvailable() {
		return netWorkFlag;
	}

	public static boolean hasSDcard() {
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;  
		}
	}

	@Override
	public void onCreate() {
		applicationContext = getApplicationContext();
		SDKInitializer.initialize(applicationContext);
		// Seeded before the receiver is registered so the flag holds a real value before any
		// broadcast arrives.
		netWorkFlag = NetWorkUtil.isNetworkAvailable(applicationContext);
		registerReceiver(new NetWorkStatusChangeReceiver(),
				new IntentFilter(
						ConnectivityManager.CONNECTIVITY_ACTION));
		 PgyCrashManager.register(this);
		 initSize();
		super.onCreate();
	}
	class NetWorkStatusChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			netWorkFlag = NetWorkUtil
					.isNetworkAvailable(getApplicationContext());
		}
	};

	
	public void onLowMemory() {
		super.onLowMemory();
		System.gc();
	}
	@Override
	protected void init() {
		
	}
	@Override
	protected void setCrashHandler() {
		
	}
	@Override
	public boolean isLogin() {
		return false;
	}
	public   String getBaseDir() {
        if (baseDir==null){
            // With no card this returns an empty string without caching it, so a later call tries
            // again once storage is mounted.
            if (!hasSDcard()){
                return "";
            }
            File path = Environment.getExternalStorageDirectory();  //获得外部存放设备
            File dir=new File(path,"/fpi/"+applicationContext.getPackageName()); //磁盘上 保存实体文件的位置
            if (!dir.exists()){
                dir.mkdirs();
            }
            // The trailing slash lets callers append a file name directly, e.g. baseDir + "a.txt".
            baseDir=dir.getAbsolutePath()+"/";
        }
        return baseDir;
    }
	/**
	 * Both sizes are filled by initSize during onCreate and read zero before that.
	 */
	public static  int windowWidth=0;
	public static  int windowHeight=0;

	public void initSize() {

		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		windowWidth = dm.widthPixels;
		windowHeight = dm.heightPixels;
	}

}
