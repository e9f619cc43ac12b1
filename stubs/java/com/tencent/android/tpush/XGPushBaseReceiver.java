// Plain stand-in for Tencent XG push (com.tencent.android.tpush) XGPushBaseReceiver: no push service;
// a broadcast carrying "title", "content" and "custom_content" extras (what the push service would
// deliver) reaches onTextMessage. Written from this app's receiver.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    /** The action a pushed message arrives with. */
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.xg.vip.action.PUSH_MESSAGE";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(intent.getStringExtra("title"),
                    intent.getStringExtra("content"), intent.getStringExtra("custom_content")));
        }
    }

    public abstract void onTextMessage(Context context, XGPushTextMessage message);
}
