/*
 * Shows the welcome screen, stores a fixed user record, and after a one-second delay opens
 * MainActivity and closes itself. When a one-time preference flag is still set, it also checks for
 * a local database file and, if the file is missing, starts a background copy through
 * CheckAndTransportDBFile. The delay travels through a Handler for which this activity is the
 * callback.
 */
package com.zenvobex.xinchangriver.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.common.constants.Constants;
import com.zenvobex.xinchangriver.common.utils.LocalSetting;
import com.zenvobex.xinchangriver.login.UserInfo;
import com.zenvobex.xinchangriver.main.presenter.CheckAndTransportDBFile;
import com.zenvobex.xinchangriver.main.presenter.ComPreferences;
import com.zenvobex.xinchangriver.main.view.MainActivity;

import java.io.File;

public class AppLauncher extends Activity implements Handler.Callback {
    private static final int MSG_WHAT_DELAY_MESSAGE = 4502;
    Handler handler = new Handler(this);
    ComPreferences preferences = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_init);
        preferences = new ComPreferences(this);
        // The flag is cleared before the check runs, so the check happens on one launch only, even
        // if the copy later fails.
        if (preferences.getBoolean("IS_FIRST_RUN_NEW_DB2016-10-24 12", true)) {//启动页控制更新
            preferences.setBoolean("IS_FIRST_RUN_NEW_DB2016-10-24 12", false);
            checkFile(false);
        }
        UserInfo userInfo = new UserInfo();
        userInfo.setUserId("USER_ID_PLACEHOLDER");
        userInfo.setUserName("root");
        userInfo.setPassword("PASSWORD_PLACEHOLDER");
        // The stored user is replaced on every launch, so whatever LoginActivity later prefills
        // comes from this record.
        LocalSetting.getInstance().saveUserInfo(userInfo);
        handler.sendEmptyMessageDelayed(MSG_WHAT_DELAY_MESSAGE, 1000L);

    }

    /**
     * 检查db文件是否存在
     */
    private void checkFile(boolean needR) {
        File file = new File(Constants.FILE_DIR, Constants.BAIDU_MAP_NAME);
        if (file.exists()) {
            // With needR true an existing file is deleted and the check repeats with false, which
            // finds it gone and starts the copy; with false an existing file is left as it is.
            if (needR) {
                file.delete();
                checkFile(!needR);
            }
            System.out.println("数据库文件已存在");
        } else {
            System.out.println("数据库文件不存在！！");
            // The copy runs on its own thread, so the one-second timer to MainActivity does not
            // wait for it to finish.
            new Thread(new CheckAndTransportDBFile(this)).start();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_WHAT_DELAY_MESSAGE:
                startActivity(new Intent(this, MainActivity.class));
                // finish removes the launcher, so Back from MainActivity does not return to it.
                finish();
                break;
            default:
                break;
        }
        return false;
    }
}
