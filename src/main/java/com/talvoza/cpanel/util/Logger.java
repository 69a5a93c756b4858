/*
 * Writes messages to Android's error log under one fixed tag, optionally prefixed by a caller's
 * tag.
 */
package com.talvoza.cpanel.util;

import android.util.Log;

public class Logger {
    
    public static void logErrorWithTag(final String tag, final String logMessage) {
        Log.e("Libyan:", tag + " : " + logMessage);
    }

    public static void logError(final String log) {
        Log.e("Libyan:", log);
    }
}
