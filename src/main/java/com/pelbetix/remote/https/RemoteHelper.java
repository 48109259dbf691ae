/*
 * A lazily created singleton holds one OkHttp client. Each getRetrofit call builds a new Retrofit
 * for its base URL with the Gson converter and the RxJava2 call adapter, so service methods can
 * return Observables of parsed entities.
 */
package com.pelbetix.remote.https;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Shares one OkHttp client between the Retrofit instances built for each base URL.
 */
public class RemoteHelper {
    private static RemoteHelper sInstance;
    private final OkHttpClient mOkHttpClient = new OkHttpClient();

    public static RemoteHelper getInstance() {
        if (sInstance == null) {
            synchronized (RemoteHelper.class) {
                if (sInstance == null) {
                    sInstance = new RemoteHelper();
                }
            }
        }
        return sInstance;
    }

    public Retrofit getRetrofit(String baseUrl) {
        // A new Retrofit is built on every call; only the OkHttp client, and with it its
        // connection pool, is reused.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
