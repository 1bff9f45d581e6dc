// Stand-in for the pgyer update listener; startDownloadTask hands the download address to the system's viewer.
package com.pgyersdk.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public abstract class UpdateManagerListener {

    public abstract void onUpdateAvailable(String result);

    public abstract void onNoUpdateAvailable();

    public static void startDownloadTask(Activity activity, String downloadUrl) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
    }
}
