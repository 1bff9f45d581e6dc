/*
 * Callbacks a view receives around a request whose result arrives as T.
 */
package com.zenvobex.xinchangriver.base;

public interface BaseInterface <T>{
    void loadding();
    void requestSuccess(T vo);
    void requestError(String error);
    void loaddingFinish();
}
