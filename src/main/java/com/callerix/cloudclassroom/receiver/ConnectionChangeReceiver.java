/*
 * A broadcast receiver whose onReceive does nothing, so any broadcast it gets has no effect.
 */
package com.callerix.cloudclassroom.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 网络连接变化的广播接收者。应用中只声明了这一类型的字段，没有注册它。
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
