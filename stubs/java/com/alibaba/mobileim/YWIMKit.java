// Plain stand-in for the Alibaba IM SDK (com.alibaba.mobileim) YWIMKit: no service; enough for the
// app's code to run. Login answers at once, without network: onSuccess when the SDK is initialised
// and user id and password are given, onError otherwise. Written from this app's callers.
package com.alibaba.mobileim;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.mobileim.channel.event.IWxCallback;

public class YWIMKit {

    private final String userId;
    private final String appKey;

    YWIMKit(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
    }

    public void login(String password, IWxCallback callback) {
        if (YWAPI.application == null) {
            callback.onError(-1, "IM SDK 未初始化");
        } else if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(password) || TextUtils.isEmpty(appKey)) {
            callback.onError(-2, "IM 账号或密码为空");
        } else {
            if (YWAPI.logOutput) Log.d("YWIMKit", "login " + userId);
            callback.onSuccess();
        }
    }

    public void logout() {
        if (YWAPI.logOutput) Log.d("YWIMKit", "logout " + userId);
    }

    /** The SDK's tribe (group) chat screen for the logged-in user; the stand-in has no chat screen of its own. */
    public Intent getTribeChattingActivityIntent(long tribeId) {
        Intent intent = new Intent("com.alibaba.mobileim.TRIBE_CHATTING");
        intent.setPackage(YWAPI.application.getPackageName());
        intent.putExtra("tribe_id", tribeId);
        return intent;
    }
}
