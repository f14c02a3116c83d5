/*
 * Writes each message to android.util.Log at debug level, under the tag masses unless the caller
 * passes its own tag.
 */
package com.lenovo.masses.log;

import android.util.Log;

/**
 * The app's log, written to android.util.Log.
 */
public class AppLog {

    private static final String TAG = "masses";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        // String.valueOf turns a null msg into the text null before it is logged.
        Log.d(tag, String.valueOf(msg));
    }
}
