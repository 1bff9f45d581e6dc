package com.zenvobex.mobile.utils;

import android.widget.TextView;

public class ViewUtil {

    /**
     * A null text shows as empty.
     */
    public static void setText(TextView textView, String text) {
        textView.setText(text == null ? "" : text);
    }
}
