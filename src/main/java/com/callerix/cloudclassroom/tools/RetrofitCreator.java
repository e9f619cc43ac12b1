/*
 * Builds one shared Retrofit instance on first use and hands it out; its OkHttp client stops
 * trying to connect after CONNECT_TIME_OUT milliseconds, and JSON bodies are converted with Gson.
 */
package com.callerix.cloudclassroom.tools;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitCreator {
    private Retrofit mRetrofit;
    private static RetrofitCreator sRetrofitCreator;
    /**
     * 10000 ms, that is 10 seconds; only the connect phase is limited, while reads and writes keep
     * OkHttp's defaults.
     */
    public static final int CONNECT_TIME_OUT = 10000;
    private RetrofitCreator() {
        createRetrofit();
    }

    private void createRetrofit() {
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS).build();



        mRetrofit = new Retrofit.Builder()
                .baseUrl("https://classroom-api.example")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                // As Retrofit does by itself on a device: callbacks run on the main thread.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    public static RetrofitCreator getInstance(){
        if (sRetrofitCreator == null) {
            synchronized (RetrofitCreator.class) {
                // The second null check, made while holding the class lock, stops two threads that
                // both saw null outside from each building an instance.
                if (sRetrofitCreator == null) {
                    sRetrofitCreator = new RetrofitCreator();
                }
            }
        }
        return sRetrofitCreator;
    }

    public Retrofit getRetrofit(){
        return mRetrofit;
    }

}
