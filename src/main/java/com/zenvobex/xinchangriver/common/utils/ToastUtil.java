/*
 * Shows short toasts through one shared Toast instance, so a new message replaces the current
 * toast's text instead of stacking another toast. Each request starts a thread that only posts the
 * update to a Handler on the main looper, so callers on any thread can show a message. The update
 * itself runs under a lock on mSynObj.
 */
package com.zenvobex.xinchangriver.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 统一toast，复用同一个Toast实例
 * */
public class ToastUtil {
    /**
     * Created on the first show from that call's context and reused by later calls.
     */
    private static Toast mToast = null;
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    private static Object mSynObj = new Object();

    public static void dismiss() {
        if (mToast != null) mToast.cancel();
    }

    public static void show(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT, Gravity.BOTTOM);
    }

    public static void showCenter(Context context, int msg) {
        showToast(context, msg, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    public static void showCenter(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    /**
     * This resource-id version cancels the visible toast before reusing it, while the String
     * version below updates the toast in place without cancelling it.
     */
    private static void showToast(final Context context, final int resId, final int duration, final int gravity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (mSynObj) {
                            if (mToast != null) {
                                mToast.cancel();
                                mToast.setText(resId);
                                mToast.setDuration(duration);
                            } else {
                                mToast = Toast.makeText(context, resId, duration);
                            }
                            // Gravity is set again on each call because the shared toast may last
                            // have been shown at the other position.
                            mToast.setGravity(gravity, 0, 0);
                            mToast.show();
                        }
                    }
                });
            }
        }).start();
    }

    private static void showToast(final Context context, final String msg, final int duration, final int gravity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (mSynObj) {
                            if (mToast != null) {
                                mToast.setText(msg);
                                mToast.setDuration(duration);
                            } else {
                                mToast = Toast.makeText(context, msg, duration);
                            }
                            mToast.setGravity(gravity, 0, 0);
                            mToast.show();
                        }
                    }
                });
            }
        }).start();
    }
}
