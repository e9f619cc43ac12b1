// Stand-in for OkGo 3 (com.lzy.okgo) AbsCallback: base of StringCallback and the app's JsonCallback;
// subclasses give onSuccess and convertResponse. Written from this app's callers.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

@SuppressWarnings("rawtypes")
public abstract class AbsCallback<T> implements Callback<T> {

    @Override
    public void onStart(Request<T, ? extends Request> request) {
    }

    @Override
    public void onError(Response<T> response) {
    }

    @Override
    public void onFinish() {
    }
}
