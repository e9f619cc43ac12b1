/*
 * Opens the given activity's private config preferences when constructed and holds them in a
 * field.
 */
package com.callerix.cloudclassroom.tools;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用配置（config）的 SharedPreferences
 */
public class SPUtil {

    private SharedPreferences sp;

    public SPUtil(Activity activity) {
        sp = activity.getSharedPreferences("config", Context.MODE_PRIVATE);
    }
}
