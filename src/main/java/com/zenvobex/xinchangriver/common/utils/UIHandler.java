package com.zenvobex.xinchangriver.common.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler on the given (UI) looper.
 */
public class UIHandler extends Handler {

	public UIHandler(Looper looper) {
		super(looper);
	}
}
