/*
 * Stand-in for the com.taldato.bailingvideo RTC engine's FinLog: its debug log, written to logcat.
 * Used by engine.binstack.util.Utils.
 */
package com.taldato.bailingvideo.engine.binstack.util;

import android.util.Log;

public class FinLog {

    private static final String TAG = "FinLog";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
