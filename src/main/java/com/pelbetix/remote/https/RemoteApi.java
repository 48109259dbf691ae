/*
 * Retrofit interface: each method posts its map as form-encoded fields to a path on the base URL
 * of the Retrofit instance that created it, and returns an RxJava Observable.
 */
package com.pelbetix.remote.https;

import com.pelbetix.remote.entity.OFF;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RemoteApi {
    /**
     * Only requestOFF has its body converted into an OFF object; the other methods return the raw
     * ResponseBody for the caller to parse.
     */
    @FormUrlEncoded
    @POST("/zy/v1/app/ad/status")
    Observable<OFF> requestOFF(@FieldMap HashMap<String, Object> map);
    @FormUrlEncoded
    @POST("/macreg1.php")
    Observable<ResponseBody> requestMAC(@FieldMap HashMap<String, String> map);
    @FormUrlEncoded
    @POST("/getbrandlist.php")
    Observable<ResponseBody> requestPinpai(@FieldMap HashMap<String, Object> map);
    @FormUrlEncoded
    @POST("/getmodellist.php")
    Observable<ResponseBody> requestXinghao(@FieldMap HashMap<String, Object> map);
    @FormUrlEncoded
    @POST("/getkeylist.php")
    Observable<ResponseBody> requestAnjian(@FieldMap HashMap<String, Object> map);
    /**
     * requestData and requestOtherDevice post to the same path and differ only in the map's value
     * type.
     */
    @FormUrlEncoded
    @POST("/keyevent.php")
    Observable<ResponseBody> requestData(@FieldMap HashMap<String, Object> map);
    @FormUrlEncoded
    @POST("/keyevent.php")
    Observable<ResponseBody> requestOtherDevice(@FieldMap HashMap<String, String> map);
    @FormUrlEncoded
    @POST("/checkVersion.php")
    Observable<ResponseBody> requestApk(@FieldMap HashMap<String, String> map);
}
