/*
 * Logs at debug level; a non-string tag becomes its fully qualified class name, and a null tag
 * throws.
 */
package com.callerix.cloudclassroom.tools;

import android.util.Log;

/**
 * 调试日志。tag 为字符串时直接使用，否则使用其类名。
 */
public class LogUtils {

    public static void d(Object tag, String msg) {
        String t = tag instanceof String ? (String) tag : tag.getClass().getName();
        Log.d(t, msg);
    }
}
