/*
 * Turns an OkGo response body into T with Gson; T is read at run time from the subclass's generic
 * superclass.
 */
package com.callerix.cloudclassroom.tools;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 把响应的 JSON 用 Gson 转成 T。T 取自匿名子类的类型参数，如 new JsonCallback&lt;HomeMenuTabBean&gt;() {...}。
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        // Works only when the direct superclass is JsonCallback with a concrete type argument; a
        // raw subclass throws ClassCastException here.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return new Gson().fromJson(body.charStream(), type);
    }
}
