// Stand-in for xUtils 2 (com.lidroid.xutils): HTTP requests through OkHttp 3; written from this app's callers.
package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {

    /**
     * Timeouts are fixed at 15 seconds and a failed request is never retried, unlike xUtils, whose
     * HttpUtils lets both be configured and retries by default.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, r -> {
        Thread thread = new Thread(r, "xUtils-http");
        thread.setDaemon(true);
        return thread;
    });

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
                                   RequestCallBack<T> callBack) {
        return start(new HttpHandler<>(newCall(method, url, params, 0), null, false, false, callBack));
    }

    /** Runs the request on the calling thread; a status of 300 or more is thrown. */
    public ResponseStream sendSync(HttpRequest.HttpMethod method, String url, RequestParams params) throws HttpException {
        try (Response response = newCall(method, url, params, 0).execute()) {
            if (response.code() >= 300) {
                throw new HttpException(response.code() + " " + response.message());
            }
            return new ResponseStream(response.code(), response.body().bytes(), response.body().contentType() == null
                    ? StandardCharsets.UTF_8 : response.body().contentType().charset(StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            throw new HttpException(e);
        }
    }

    public HttpHandler<File> download(String url, String target, RequestCallBack<File> callBack) {
        return download(HttpRequest.HttpMethod.GET, url, target, null, false, false, callBack);
    }

    public HttpHandler<File> download(HttpRequest.HttpMethod method, String url, String target, RequestParams params,
                                      RequestCallBack<File> callBack) {
        return download(method, url, target, params, false, false, callBack);
    }

    public HttpHandler<File> download(HttpRequest.HttpMethod method, String url, String target, RequestParams params,
                                      boolean autoResume, RequestCallBack<File> callBack) {
        return download(method, url, target, params, autoResume, false, callBack);
    }

    /** autoResume asks for the rest of an existing file; autoRename takes the server's file name. */
    public HttpHandler<File> download(HttpRequest.HttpMethod method, String url, String target, RequestParams params,
                                      boolean autoResume, boolean autoRename, RequestCallBack<File> callBack) {
        File file = new File(target);
        long resumeFrom = autoResume && file.exists() ? file.length() : 0;
        return start(new HttpHandler<>(newCall(method, url, params, resumeFrom), target, autoResume, autoRename, callBack));
    }

    private static <T> HttpHandler<T> start(HttpHandler<T> handler) {
        EXECUTOR.execute(handler);
        return handler;
    }

    /** Query parameters go into the URL; body parameters form a url-encoded POST body. */
    private static Call newCall(HttpRequest.HttpMethod method, String url, RequestParams params, long resumeFrom) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (String[] p : params.getQueryStringParams()) {
                urlBuilder.addQueryParameter(p[0], p[1]);
            }
            for (String[] p : params.getBodyParams()) {
                form.add(p[0], p[1]);
            }
        }
        Request.Builder request = new Request.Builder().url(urlBuilder.build());
        if (resumeFrom > 0) {
            request.header("RANGE", "bytes=" + resumeFrom + "-");
        }
        // Only POST is honoured here. Every other method, PUT and DELETE included, goes out as a
        // GET with its body parameters dropped, unlike xUtils, which sends the method it is given.
        if (method == HttpRequest.HttpMethod.POST) {
            request.post(form.build());
        }
        return CLIENT.newCall(request.build());
    }
}
