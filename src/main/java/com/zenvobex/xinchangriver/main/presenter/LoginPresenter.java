/*
 * Runs a login over Retrofit's Callback API for a BaseNetworkInterface view. login shows loading,
 * enqueues UserInterface.userLogin, and reports either a ModelUserInfo or an error message to the
 * view. The constructor attaches the view, and detachView cancels the pending call and clears the
 * view, so login must be called only while a view is attached.
 */
package com.zenvobex.xinchangriver.main.presenter;

import com.zenvobex.mobile.network.BaseNetworkInterface;
import com.zenvobex.mobile.network.BasePresenter;
import com.zenvobex.mobile.network.RetrofitManager;
import com.zenvobex.mobile.network.response.CommonResult;
import com.zenvobex.mobile.network.response.ResponseHandler;
import com.zenvobex.xinchangriver.main.api.UserInterface;
import com.zenvobex.xinchangriver.main.model.ModelUserInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPresenter implements BasePresenter<BaseNetworkInterface> {
    private UserInterface userInterface;
    private BaseNetworkInterface baseInterface;
    /**
     * Holds the most recent login call so that detachView can cancel it.
     */
    private Call<CommonResult> loginCall;

    public LoginPresenter(BaseNetworkInterface baseInterface) {
        this.attachView(baseInterface);
        // The service comes from the shared RetrofitManager instance, so it uses that instance's
        // base URL and converters.
        userInterface = RetrofitManager.getRetrofit().create(UserInterface.class);
    }

    /**
     * 用户登录接口
     *
     * @param userName
     * @param password
     */
    public void login(String userName, String password) {
        // Loading is shown before the request, and every callback path below calls loaddingFinish,
        // unless detachView cancelled the call.
        baseInterface.loadding();
        loginCall = userInterface.userLogin(userName, password);
        // enqueue returns at once and runs the request in the background; by default on Android,
        // Retrofit delivers onResponse and onFailure on the main thread.
        loginCall.enqueue(new Callback<CommonResult>() {
            @Override
            public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {
                baseInterface.loaddingFinish();
                //处理相应结果
                if (ResponseHandler.getInstance().handleResponse(response, true)) {
                    // ResponseHandler decides whether the HTTP response counts as success; only
                    // then is the body converted to ModelUserInfo and handed to requestSuccess.
                    baseInterface.requestSuccess(response.body().getObject(ModelUserInfo.class));
                } else {
                    baseInterface.loaddingFinish();
                    // A rejected response reports an empty message while a transport failure
                    // reports network error, so the view can tell them apart by text.
                    baseInterface.requestError("");
                }
            }

            @Override
            public void onFailure(Call<CommonResult> call, Throwable t) {
                // A call cancelled by detachView ends here too, with no view to tell.
                if (call.isCanceled()) return;
                baseInterface.loaddingFinish();
                baseInterface.requestError("network error");
            }
        });
    }

    @Override
    public void attachView(BaseNetworkInterface mvpView) {
        this.baseInterface = mvpView;
    }

    @Override
    public void detachView() {
        if (loginCall != null) loginCall.cancel();
        this.baseInterface = null;
    }
}
