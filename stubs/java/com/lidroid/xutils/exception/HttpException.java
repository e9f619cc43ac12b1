// Stand-in for xUtils 2 (com.lidroid.xutils): the error HttpUtils reports; written from this app's callers.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String msg) {
        super(msg);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
