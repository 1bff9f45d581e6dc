/*
 * Presenter contract: attachView binds a BaseInterface view and detachView releases it.
 */
package com.zenvobex.xinchangriver.base;

public interface BasePresenter<T extends BaseInterface> {
    public  void   attachView(T view);
    public  void  detachView();
}
