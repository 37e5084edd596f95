/*
 * Writes each message at debug level to Android's log under one fixed tag.
 */
package com.brilatra.sdk.util;

import android.util.Log;

/**
 * 功能: 日志输出, 一个标签
 */
public class LogUtil {

    public static final String TAG = "MLWSdk.ui";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
