// Plain stand-in for the Alibaba IM SDK (com.alibaba.mobileim) YWAPI: no service; enough for the
// app's code to run. Written from this app's callers (im/InitHelper, im/LoginSampleHelper).
package com.alibaba.mobileim;

import android.app.Application;

public class YWAPI {

    static Application application;
    static boolean logOutput;

    public static void init(Application app) {
        application = app;
    }

    public static void enableSDKLogOutput(boolean enable) {
        logOutput = enable;
    }

    public static YWIMKit getIMKitInstance(String userId, String appKey) {
        return new YWIMKit(userId, appKey);
    }
}
