package com.zenvobex.mobile.network.response;

import android.util.Log;

import retrofit2.Response;

/**
 * Decides whether a CommonResult response succeeded.
 */
public class ResponseHandler {
    private static final String TAG = "ResponseHandler";
    private static ResponseHandler instance;

    private ResponseHandler() {
    }

    public static synchronized ResponseHandler getInstance() {
        if (instance == null) {
            instance = new ResponseHandler();
        }
        return instance;
    }

    /**
     * True only for an HTTP success whose body says success.
     *
     * @param showError log the reason of a failure
     */
    public boolean handleResponse(Response<CommonResult> response, boolean showError) {
        if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
            return true;
        }
        if (showError) {
            Log.w(TAG, response.isSuccessful() && response.body() != null
                    ? response.body().getMessage() : "HTTP " + response.code());
        }
        return false;
    }
}
