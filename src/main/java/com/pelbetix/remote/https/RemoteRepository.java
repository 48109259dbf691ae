/*
 * Shared facade over RemoteApi. Each request method takes the form map and a base URL, gets a
 * RemoteApi for that URL through RemoteHelper's Retrofit, and returns the resulting Observable
 * unchanged. Retrofit's Observables are cold, so no request is sent until a caller subscribes, and
 * scheduling and error handling stay with the caller.
 */
package com.pelbetix.remote.https;

import com.pelbetix.remote.entity.OFF;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;

public class RemoteRepository {
    private RemoteApi mRemoteApi;
    private Retrofit mRetrofit;
    private static RemoteRepository sInstance;

    /**
     * The first call creates the instance; later calls return it, and it takes no arguments.
     */
    public static RemoteRepository getInstance() {
        if (sInstance == null) {
            synchronized (RemoteHelper.class) {
                if (sInstance == null) {
                    sInstance = new RemoteRepository();
                }
            }
        }
        return sInstance;
    }

    /**
     * Replaces mRetrofit and mRemoteApi on every call, so these fields hold only the last base URL
     * used and are not safe to share across threads.
     */
    public RemoteApi getRemoteApi(String baseUrl) {
        // Retrofit.create builds a new RemoteApi proxy on each call, bound to whatever Retrofit
        // RemoteHelper returns for this base URL.
        mRetrofit = RemoteHelper.getInstance().getRetrofit(baseUrl);
        mRemoteApi = mRetrofit.create(RemoteApi.class);
        return mRemoteApi;
    }

    /**
     * For example, requestOFF(map, url) runs getRemoteApi(url).requestOFF(map) and returns that
     * Observable unsubscribed; the other methods follow the same pattern.
     */
    public Observable<OFF> requestOFF(HashMap<String, Object> map, String baseUrl) {
        return getRemoteApi(baseUrl).requestOFF(map);
    }
    public Observable<ResponseBody> requestMAC(HashMap<String, String> map, String baseUrl) {
        return getRemoteApi(baseUrl).requestMAC(map);
    }
    public Observable<ResponseBody> requestPinpai(HashMap<String, Object> map, String baseUrl) {
        return getRemoteApi(baseUrl).requestPinpai(map);
    }
    public Observable<ResponseBody> requestXinghao(HashMap<String, Object> map, String baseUrl) {
        return getRemoteApi(baseUrl).requestXinghao(map);
    }
    public Observable<ResponseBody> requestAnjian(HashMap<String, Object> map, String baseUrl) {
        return getRemoteApi(baseUrl).requestAnjian(map);
    }
    /**
     * requestData and requestOtherDevice reach the same path through RemoteApi, taking Object and
     * String map values.
     */
    public Observable<ResponseBody> requestData(HashMap<String, Object> map, String baseUrl) {
        return getRemoteApi(baseUrl).requestData(map);
    }
    public Observable<ResponseBody> requestOtherDevice(HashMap<String, String> map, String baseUrl) {
        return getRemoteApi(baseUrl).requestOtherDevice(map);
    }
    public Observable<ResponseBody> requestApk(HashMap<String, String> map, String baseUrl) {
        return getRemoteApi(baseUrl).requestApk(map);
    }

}
