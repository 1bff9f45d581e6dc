package com.zenvobex.mobile.network;

/**
 * Presenter bound to one view between attachView and detachView.
 */
public interface BasePresenter<T> {
    void attachView(T view);

    void detachView();
}
