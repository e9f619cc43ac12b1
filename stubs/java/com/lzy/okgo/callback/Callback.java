// Stand-in for OkGo 3 (com.lzy.okgo) callback: convertResponse runs on the request thread, the
// others on the main thread: onStart, then onSuccess or onError, then onFinish.
// Written from this app's callers.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

@SuppressWarnings("rawtypes")
public interface Callback<T> {

    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    T convertResponse(okhttp3.Response response) throws Throwable;
}
