// Stand-in for xUtils 2 (com.lidroid.xutils): the result HttpUtils hands to onSuccess; written from this app's callers.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    /** The body as a String for send(), the written file for download(). */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
