// Stand-in for the pgyer crash reporter: reports nothing.
package com.pgyersdk.crash;

import android.content.Context;

public class PgyCrashManager {

    public static void register(Context context) {
    }
}
