/*
 * Login screen that prefills stored credentials, checks that both fields are filled, and passes
 * the trimmed values to MainPresenter.login. The isLogining flag lets only one login run at a
 * time; it is set when a request starts and cleared by loaddingFinish or requestError. On success
 * the returned UserInfo is saved through LocalSetting with the name and password from the fields,
 * then MainActivity opens and this screen finishes.
 */
package com.zenvobex.xinchangriver.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenvobex.mobile.utils.StringTool;
import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.base.BaseActivity;
import com.zenvobex.xinchangriver.common.utils.LocalSetting;
import com.zenvobex.xinchangriver.login.UserInfo;
import com.zenvobex.xinchangriver.main.presenter.MainInterface;
import com.zenvobex.xinchangriver.main.presenter.MainPresenter;
import com.zenvobex.xinchangriver.main.view.MainActivity;

public class LoginActivity extends BaseActivity implements MainInterface {
    private EditText etUserName;// 用户名
    private EditText etPwd;// 密码
    private Button mButton;
    /**
     * True from the moment a login is sent until the presenter reports finish or error; taps in
     * between are ignored.
     */
    private boolean isLogining = false;
    private MainPresenter mainPresenter;

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setContentView(R.layout.act_login);
        // The presenter is created here, not in initPresenter, so onDestroy depends on
        // initComponent having run.
        if (mainPresenter == null) {
            mainPresenter = new MainPresenter(this);
        }
        initView();
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        // Stops a pending answer from reaching this screen once it has gone.
        mainPresenter.detachView();
        super.onDestroy();
    }

    private void initView() {
        etUserName = (EditText) findViewById(R.id.edit_use);
        etPwd = (EditText) findViewById(R.id.edit_password);
        mButton = (Button) findViewById(R.id.button);
        if (LocalSetting.getInstance().getUserInfo() != null && !StringTool.isEmpty(LocalSetting.getInstance().getUserInfo().getUserId())) {
            etUserName.setText(LocalSetting.getInstance().getUserInfo().getUserName());
            etPwd.setText(LocalSetting.getInstance().getUserInfo().getPassword());
        }
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a second tap while a request is pending; the empty-field messages
                // appear only when no login is running.
                if (!isLogining) {
                    if (StringTool.isEmpty(etUserName.getText().toString())) {
                        showToast("请输入用户名");
                    } else if (StringTool.isEmpty(etPwd.getText().toString())) {
                        showToast("请输入密码");
                    } else {
                        isLogining = true;
                        mainPresenter.login(etUserName.getText().toString().trim(), etPwd.getText().toString().trim());
                    }
                }
            }
        });

    }

    @Override
    public void loadding() {
        showProgressDialog("");
    }

    @Override
    public void loaddingFinish() {
        isLogining = false;
        dismissProgressDialog();
    }

    @Override
    public void requestSuccess(Object o) {
        // Only a UserInfo result is handled; any other object is ignored here.
        if (o instanceof UserInfo) {
            UserInfo useInfo = (UserInfo) o;
            useInfo.setUserId(useInfo.getUserId());
            useInfo.setUserName(etUserName.getText().toString());
            useInfo.setPassword(etPwd.getText().toString());
            // Saving before MainActivity starts means the next screen can read this user from
            // LocalSetting.
            LocalSetting.getInstance().saveUserInfo(useInfo);
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void requestError(String error) {
        // The presenter's error text is not shown; the flag and dialog are reset here as well as
        // in loaddingFinish, so a failed attempt leaves the button usable.
        showToast("登录失败");
        isLogining = false;
        dismissProgressDialog();
    }
}
