/*
 * Sends GET and POST requests through OkGo, tagging each with the calling Activity so cancelHttp
 * can cancel that activity's requests, and checks connectivity through a lazily made single
 * instance.
 */
package com.callerix.cloudclassroom.tools;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

/**
 * OkGo 网络请求。请求以发起的 Activity 为 tag，退出时可按 tag 取消。
 * cacheKey 为各请求的缓存名；这里不用 OkGo 的缓存（各界面自己把数据存进数据库）。
 */
public class OkGoNetWorkUtil {

    private static OkGoNetWorkUtil instance;
    private Context context;

    private OkGoNetWorkUtil(Context context) {
        // Keeping the application context lets the single instance outlive any activity passed in.
        this.context = context.getApplicationContext();
    }

    public static OkGoNetWorkUtil getInstance(Context context) {
        // The first caller's context decides the instance; contexts passed later are ignored.
        if (instance == null) {
            instance = new OkGoNetWorkUtil(context);
        }
        return instance;
    }

    /**
     * GET，参数放在地址的查询串中
     */
    public static <T> void getRequest(String url, String cacheKey, Activity activity,
            Map<String, String> params, AbsCallback<T> callback) {
        // execute sends the request asynchronously and reports the outcome to the callback.
        OkGo.<T>get(url).tag(activity).params(params).execute(callback);
    }

    /**
     * POST，参数为表单
     */
    public static <T> void postRequest(String url, String cacheKey, Activity activity,
            Map<String, String> params, AbsCallback<T> callback) {
        OkGo.<T>post(url).tag(activity).params(params).execute(callback);
    }

    public void cancelHttp(Activity activity) {
        OkGo.getInstance().cancelTag(activity);
    }

    public void cancelAllHttp() {
        OkGo.getInstance().cancelAll();
    }

    public boolean isNetworkAvalible() {
        ConnectivityManager conMan = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conMan.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no network, which gives false.
        return networkInfo != null && networkInfo.isConnected();
    }
}
