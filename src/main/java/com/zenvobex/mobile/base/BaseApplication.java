package com.zenvobex.mobile.base;

import android.app.Application;

/**
 * Base of the app's Application: onCreate runs the subclass hooks init and setCrashHandler.
 */
public abstract class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        init();
        setCrashHandler();
    }

    /**
     * 初始化，在onCreate中调用
     */
    protected abstract void init();

    /**
     * 设置异常处理，在onCreate中调用
     */
    protected abstract void setCrashHandler();

    /**
     * 是否已登录
     */
    public abstract boolean isLogin();
}
