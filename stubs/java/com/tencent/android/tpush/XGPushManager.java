// Plain stand-in for Tencent XG push (com.tencent.android.tpush) XGPushManager: no service; enough
// for the app's code to run. Written from this app's callers.
package com.tencent.android.tpush;

import android.app.Activity;

public class XGPushManager {

    /** The SDK counts the activity as left (its own spelling); with no push service there is nothing to record. */
    public static void onActivityStoped(Activity activity) {
    }
}
