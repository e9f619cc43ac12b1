// Stand-in for xUtils 2 (com.lidroid.xutils): the request methods this app's callers use.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}
