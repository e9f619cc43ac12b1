// Stand-in for OkGo 3 (com.lzy.okgo) StringCallback: the response body as a String.
// Written from this app's callers.
package com.lzy.okgo.callback;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }
}
