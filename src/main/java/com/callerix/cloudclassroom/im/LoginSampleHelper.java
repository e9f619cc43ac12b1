/*
 * Wraps the IM SDK in one shared object: initSDK_Sample hands the Application to YWAPI.init,
 * initIMKit or login_Sample then stores a YWIMKit for one account, and getIMKit and
 * loginOut_Sample use that stored kit.
 */
package com.callerix.cloudclassroom.im;

import android.app.Application;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;

/**
 * IM 登录帮助类：初始化 IM SDK，按账号取得 YWIMKit，登录与退出。
 */
public class LoginSampleHelper {

    private static final LoginSampleHelper INSTANCE = new LoginSampleHelper();

    /**
     * Null until initIMKit runs, so getIMKit returns null before any login.
     */
    private YWIMKit mIMKit;

    public static LoginSampleHelper getInstance() {
        return INSTANCE;
    }

    public void initSDK_Sample(Application application) {
        YWAPI.init(application);
    }

    public void initIMKit(String userId, String appKey) {
        mIMKit = YWAPI.getIMKitInstance(userId, appKey);
    }

    public YWIMKit getIMKit() {
        return mIMKit;
    }

    public void login_Sample(String userId, String password, String appKey, IWxCallback callback) {
        // Each login replaces the stored kit with one for this account, so later getIMKit calls
        // see the account logged in last.
        initIMKit(userId, appKey);
        mIMKit.login(password, callback);
    }

    public void loginOut_Sample() {
        // Logging out before any login does nothing.
        if (mIMKit != null) {
            mIMKit.logout();
        }
    }
}
