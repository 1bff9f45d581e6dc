// Stand-in for the pgyer update check: there is no update service, so it answers "no update" later, on the main thread.
package com.pgyersdk.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PgyUpdateManager {

    public static void register(Activity activity, String fileProviderAuthority, final UpdateManagerListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoUpdateAvailable();
            }
        });
    }
}
