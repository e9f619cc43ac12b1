package com.callerix.training.db;

import android.content.Context;

/**
 * The training part's name for the local resource tables; the work is done by
 * com.callerix.cloudclassroom.db.MyDbHelper, on the same open database.
 */
public class MyDbHelper extends com.callerix.cloudclassroom.db.MyDbHelper {

    private static MyDbHelper instance;

    public static synchronized MyDbHelper getInstance(Context context) {
        open(context.getApplicationContext());
        if (instance == null) {
            instance = new MyDbHelper();
        }
        return instance;
    }
}
