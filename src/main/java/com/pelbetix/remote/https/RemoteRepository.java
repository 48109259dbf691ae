package com.pelbetix.remote.https;

import com.pelbetix.remote.entity.OFF;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;

/**
 * Builds a fresh RemoteApi for each request so each call can target its own base URL.
 */
public class RemoteRepository {
    private RemoteApi mBookApi;
    private Retrofit mRetrofit;
    private static RemoteRepository sInstance;

    public static RemoteRepository getInstance() {
        if (sInstance == null) {
            // Locks on RemoteHelper.class rather than this class; sInstance is not volatile.
            synchronized (RemoteHelper.class) {
                if (sInstance == null) {
                    sInstance = new RemoteRepository();
                }
            }
        }
        return sInstance;
    }

    /**
     * Replaces mRetrofit and mBookApi on every call, so these fields hold only the last base URL
     * used and are not safe to share across threads.
     */
    public RemoteApi getNewsApi(String baseUrl) {
        mRetrofit = RemoteHelper.getInstance().getRetrofit(baseUrl);
        mBookApi = mRetrofit.create(RemoteApi.class);
        return mBookApi;
    }

    public Observable<OFF> requestOFF(HashMap<String, Object> map, String baseUrl) {
        return getNewsApi(baseUrl).requestOFF(map);
    }
    public Observable<ResponseBody> requestMAC(HashMap<String, String> map, String baseUrl) {
        return getNewsApi(baseUrl).requestMAC(map);
    }
    public Observable<ResponseBody> requestPinpai(HashMap<String, Object> map, String baseUrl) {
        return getNewsApi(baseUrl).requestPinpai(map);
    }
    public Observable<ResponseBody> requestXinghao(HashMap<String, Object> map, String baseUrl) {
        return getNewsApi(baseUrl).requestXinghao(map);
    }
    public Observable<ResponseBody> requestAnjian(HashMap<String, Object> map, String baseUrl) {
        return getNewsApi(baseUrl).requestAnjian(map);
    }
    public Observable<ResponseBody> requestData(HashMap<String, Object> map, String baseUrl) {
        return getNewsApi(baseUrl).requestData(map);
    }
    public Observable<ResponseBody> requestOtherDevice(HashMap<String, String> map, String baseUrl) {
        return getNewsApi(baseUrl).requestOtherDevice(map);
    }
    public Observable<ResponseBody> requestApk(HashMap<String, String> map, String baseUrl) {
        return getNewsApi(baseUrl).requestApk(map);
    }

}
