package com.zenvobex.mobile.network;

/**
 * Callbacks a view receives for a request.
 */
public interface BaseNetworkInterface {
    void loadding();

    void requestSuccess(Object result);

    void requestError(String error);

    void loaddingFinish();
}
