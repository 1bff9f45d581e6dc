/*
 * Static helpers for Android UI work: showing and hiding the soft keyboard, toggling whether an
 * EditText can be edited, converting between sp, dp and pixels, formatting durations, attaching
 * one click or touch listener to many views, reading screen and status bar sizes, and turning a
 * file or content Uri into a file path. Screen width and height are cached in static fields after
 * the first lookup and shared by every caller.
 */
package com.zenvobex.xinchangriver.common.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class CommonUtils {
    /**
     * Cache fields shared by all callers, where 0 means not yet measured; getStatusBarHeight reads
     * statusBarHeight but does not store its own lookup into it.
     */
    public static int statusBarHeight = 0;
    public static int screenWidth = 0;
    public static int screenHeight = 0;

    /**
     * Edittext获取焦点，并弹出软键盘
     *
     * @param act
     * @param edt
     */
    public static void edtRequestSoftKey(Activity act, EditText edt) {

        if (act != null && edt != null) {
            // Focus is requested first so the keyboard has a target view when showSoftInput runs.
            edt.requestFocus();
            InputMethodManager imm = (InputMethodManager) act
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // 得到InputMethodManager的实例
            imm.showSoftInput(edt, 0);
        }

    }

    /**
     * 清空并编辑开始
     *
     * @param act
     * @param edt
     */
    public static void edtRequestSoftKeyClear(Activity act, EditText edt) {
        if (act != null && edt != null) {
            // The text is cleared before delegating, so the keyboard opens on an empty field.
            edt.setText("");
            edtRequestSoftKey(act, edt);
        }
    }

    /**
     * 隐藏输入法
     */
    public static void hideSoftKey(Activity act) {
        // Any exception, including the NullPointerException from a null act, is caught and
        // ignored, so hiding the keyboard does not interrupt the caller.
        try {

            View focus = act.getCurrentFocus();
            // With no focused view there is no window token to hide the keyboard from, so nothing
            // is done.
            if (focus != null) {
                InputMethodManager imm = (InputMethodManager) act
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // 得到InputMethodManager的实例
                imm.hideSoftInputFromWindow(focus.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

            }
        } catch (Exception e) {

        }
    }


    /**
     * 设置EditText是否能修改的特性
     */
    public static void setEditable(Activity act, EditText et, boolean editable) {
        // A null EditText is ignored; act must be non-null whenever et is, because its resources
        // supply the text colour.
        if (et != null) {
            if (editable) {
                et.setEnabled(true);
                et.setTextColor(act.getResources().getColor(android.R.color.black));
            } else {
                et.setEnabled(false);
                et.setTextColor(act.getResources().getColor(android.R.color.darker_gray));
            }
        }

    }

    /**
     * sp转px
     *
     * @param sp
     * @return
     */
    public static int sp2px(float sp) {
        // Uses the system-wide scaledDensity, which includes the user's font size setting, and
        // adds 0.5 before the int cast to round to nearest, e.g. 14sp at scale 3.0 gives 42px.
        float fontScale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (sp * fontScale + 0.5f);
    }

    /**
     * px转sp
     *
     * @param px
     * @return
     */
    public static int px2sp(float px) {
        // Inverse of sp2px with the same rounding, e.g. 44px at scale 3.0 gives 14.67 + 0.5,
        // truncated to 15sp.
        float fontScale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (px / fontScale + 0.5f);
    }

    /**
     * dp转px
     *
     * @param dp
     * @return
     */
    public static int dp2px(float dp) {
        // densityDpi divided by 160 gives the density factor, e.g. at 480 dpi 10dp becomes 10 × 3
        // + 0.5, which truncates to 30px.
        final float scale = Resources.getSystem().getDisplayMetrics().densityDpi;
        return (int) (dp * (scale / 160) + 0.5f);
    }

    /**
     * px转dp
     *
     * @param px
     * @return
     */
    public static int px2dp(float px) {
        // Inverse of dp2px, e.g. 45px at 480 dpi is 45 × 160 / 480 = 15dp.
        final float scale = Resources.getSystem().getDisplayMetrics().densityDpi;
        return (int) (px * 160 / scale + 0.5f);
    }

    // 显示时间格式化函数
    public static String getDateStr(long ms) {
        // Splits a millisecond duration into hours, minutes and seconds and leaves out zero parts,
        // e.g. 3 723 000 ms gives 1小时2分3秒; anything under one second returns an empty string.
        String dateStr = "";
        long hour = 0;
        long minute = 0;
        long second = 0;
        if (ms / (1000 * 60 * 60) > 0) {
            hour = ms / (1000 * 60 * 60);
            dateStr = hour + "小时";
        }
        // Only the counted hours are subtracted, leaving the remainder for the minute step; hour
        // stays 0 under one hour, so ms is unchanged then.
        ms = ms - 1000 * 60 * 60 * hour;

        if (ms / (1000 * 60) > 0) {
            minute = ms / (1000 * 60);
            dateStr += minute + "分";
        }
        ms = ms - 1000 * 60 * minute;

        if (ms / (1000) > 0) {
            second = ms / 1000;
            dateStr += second + "秒";
        }
        return dateStr;
    }

    // 给所有id对应的控件都加上listener
    public static void setOnClickListener(View v, View.OnClickListener listener, int ids[]) {
        // Ids with no matching view are skipped, so one id list can serve layouts that lack some
        // of the views.
        for (int id : ids) {
            View tmpV = v.findViewById(id);
            if (tmpV != null) {
                tmpV.setOnClickListener(listener);
            }
        }
    }

    // 给所有控件都加上listener
    public static void setOnClickListener(View.OnClickListener listener, View[] views) {
        // Null entries in the array are skipped rather than causing an exception.
        for (View v : views) {
            if (v != null) {
                v.setOnClickListener(listener);
            }
        }
    }

    // 给所有id对应的控件都加上listener
    public static void setOnClickListener(Activity act, View.OnClickListener listener, int ids[]) {
        for (int id : ids) {
            View tmpV = act.findViewById(id);
            if (tmpV != null) {
                tmpV.setOnClickListener(listener);
            }
        }
    }

    public static void setOnTouchListener(View.OnTouchListener listener, View[] views) {
        for (View v : views) {
            if (v != null) {
                v.setOnTouchListener(listener);
            }
        }
    }

    public static int getScreenWidth(Activity act) {
        // Measured only on the first call, and later calls return the cached value, so a size
        // change afterwards is not seen unless the field is reset to 0.
        if (screenWidth == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            act.getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
        }
        return screenWidth;
    }

    public static int getScreenHeight(Activity act) {
        // Cached the same way as the width, on the first call only.
        if (screenHeight == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            act.getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenHeight = dm.heightPixels;
        }
        return screenHeight;
    }

    public static int getStatusBarHeight(Activity activity) {
        // Returns early only if some other code has stored a value, because the lookup below
        // returns its result without caching it, so it runs on each call otherwise.
        if (statusBarHeight != 0)
            return statusBarHeight;
        // Looks up the platform's status_bar_height dimension by name; an id of 0 means it was not
        // found, and 0 is returned then.
        int resourceId = activity.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return activity.getResources().getDimensionPixelSize(
                    resourceId);
        }
        return 0;
    }

    /**
     * A null uri yields null; a missing or file scheme uses the path directly; a content uri is
     * queried for the MediaStore DATA column of its first row; any other scheme, an empty cursor
     * or a missing column leaves the result null.
     */
    public static String Uri2Path(Context c, Uri uri) {
        if (uri == null) return null;
        String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = c.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed after reading so the query does not leave it open.
                cursor.close();
            }
        }
        return data;
    }
}
