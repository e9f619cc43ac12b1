// Plain stand-in for the Alibaba IM SDK (com.alibaba.mobileim) callback: no service; enough for the
// app's code to run. Written from this app's callers.
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {

    void onSuccess(Object... result);

    void onError(int code, String info);

    void onProgress(int progress);
}
