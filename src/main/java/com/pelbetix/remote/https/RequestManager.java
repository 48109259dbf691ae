/*
 * Wraps every remote-control API call of the app in one singleton. Each public method builds a
 * parameter map, hands it with a base address to RemoteRepository, runs the request on the RxJava
 * I/O scheduler and receives the result on the Android main thread. Response bodies are read as
 * text, passed through Tool.decode, stripped of a leading byte order mark and parsed with org.json
 * into entity objects for the caller's listener. Listener failures use code 1 for transport or
 * read errors and code 0 for server-side or parse errors. requestMAC writes Constants.mac, which
 * the brand, model, data and other-device requests read when they build their parameters.
 */
package com.pelbetix.remote.https;

import android.app.Activity;
import android.content.Context;

import com.pelbetix.remote.ad.util.Constants;
import com.pelbetix.remote.ad.util.Logger;
import com.pelbetix.remote.ad.util.Tool;
import com.pelbetix.remote.entity.Md5;
import com.pelbetix.remote.entity.OFF;
import com.pelbetix.remote.entity.OtherDevice;
import com.pelbetix.remote.entity.RemoteData;
import com.pelbetix.remote.entity.RemotePinpai;
import com.pelbetix.remote.entity.RemoteXinghao;
import com.pelbetix.remote.listener.OnOFFListener;
import com.pelbetix.remote.listener.OnOtherDeviceListener;
import com.pelbetix.remote.listener.OnRemoteDataListener;
import com.pelbetix.remote.listener.OnRemotePinpaiListener;
import com.pelbetix.remote.listener.OnRemoteXinghaoListener;
import com.pelbetix.remote.ui.dialog.UpdataDialog;
import com.pelbetix.remote.ui.util.AppDownloadManager;
import com.pelbetix.remote.ui.util.Token;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.Subject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances keep no fields of their own. The state shared between calls is the static instance,
 * the static jsonArray and the Constants.mac value that several methods read and requestMAC
 * writes.
 */
public class RequestManager {
    private static final String TAG = RequestManager.class.getName();
    /**
     * Created lazily by getInstance and never reset, so all callers share one RequestManager.
     */
    private static RequestManager instance;
    /**
     * Holds the array most recently parsed by requestPinpai or requestXinghao. Each successful
     * parse replaces it, so after a model request it no longer holds the brand list.
     */
    private static JSONArray jsonArray;

    /**
     * Double-checked creation: the outer null check skips locking once the instance exists. The
     * inner check stops two threads that both saw null from each creating an instance.
     */
    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized ("") {
                if (instance == null)
                    instance = new RequestManager();
            }
        }
        return instance;
    }

    /**
     * Asks the off endpoint for the app's on/off data. The listener gets onOffSuccess only when
     * the returned OFF carries code 1, and onOffFail in every other case.
     */
    public void requestOFF(final OnOFFListener listener) {

        // A new random UUID is made on each call. It is sent as the uuid parameter and also
        // embedded twice in the token source, so every call sends a different token.
        String uuid = UUID.randomUUID().toString();
        // Token source example: with OS_TYPE 0 and uuid "u" the string is "0_u_u_YOUR_APP_ID_"
        // followed by Tool.getCurrentDate(). That string is passed through Md5.md5Decode32 to give
        // the token.
        String token = Md5.md5Decode32(Urls.OS_TYPE + "_" + uuid+"_"+uuid+"_"+"YOUR_APP_ID"+"_"+Tool.getCurrentDate());
        HashMap<String, Object> offParams = new HashMap<>();
        offParams.put("rtype", Urls.OS_TYPE);
        offParams.put("token", token);
        offParams.put("uuid",uuid);
        offParams.put("appid","YOUR_APP_ID");

        // Unlike the other requests, this one yields an OFF object directly rather than a raw
        // ResponseBody, so no Tool.decode or byte order mark step happens here.
        RemoteRepository.getInstance().requestOFF(offParams, Urls.API_BASE_OFF_URL)  //参数
                .subscribeOn(Schedulers.io())    //在I/O线程中进行网络请求
                .observeOn(AndroidSchedulers.mainThread()) //发送结果是在 UI 线程执行，在主线程中更新UI
                //设置观察者模式
                .subscribe(new Subject<OFF>() {

                    // The Subject-side overrides in this block only report no observers, no error
                    // and no completion. The request's events arrive through onSubscribe, onNext,
                    // onError and onComplete below.
                    @Override
                    protected void subscribeActual(Observer<? super OFF> observer) {

                    }

                    @Override
                    public boolean hasObservers() {
                        return false;
                    }

                    @Override
                    public boolean hasThrowable() {
                        return false;
                    }

                    @Override
                    public boolean hasComplete() {
                        return false;
                    }

                    @Override
                    public Throwable getThrowable() {
                        return null;
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is not stored, so nothing in this class cancels the
                        // request once it has started.
                        Logger.outPut("kd", "onSubscribe");
                    }

                    @Override
                    public void onNext(OFF off) {
                        //成功的操作
                        if (off != null) {
                            Logger.outPut("debug", "off!=null");
                            // Code 1 is the only success value. Any other code forwards the
                            // server's message with failure code 0; for example code 2 with
                            // message "m" gives onOffFail(0, "m").
                            if (off.getCode() == 1) {
                                Logger.outPut("debug", "off==1");
                                listener.onOffSuccess(off.getData());
                            } else {
                                Logger.outPut("debug", "off!=1 "+off.getCode()+"message:"+off.getMessage());
                                listener.onOffFail(0, off.getMessage());
                            }
                        } else {
                            // A null OFF is also reported with failure code 0, but with fixed text
                            // instead of a server message.
                            listener.onOffFail(0, "数据请为空");
                        }
                    }

                    // Any throwable from the request or response conversion ends here and is
                    // reported with code 1 and fixed network-error text.
                    @Override
                    public void onError(Throwable e) {
                        //失败的操作
                        listener.onOffFail(1, "数据请求失败，请检查当前网络");
                    }

                    // Success or failure has already been reported in onNext or onError, so
                    // nothing remains to do here.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 品牌
     */
    public void requestPinpai(int deviceId, final OnRemotePinpaiListener listener) {
        // The brand list request sends the device type id together with whatever Constants.mac
        // holds at the moment of the call.
        HashMap<String, Object> pinpais = new HashMap<>();
        pinpais.put("mac", Constants.mac);
        pinpais.put("device_id", deviceId);

        // requestPinpai, requestXinghao, requestData, requestOtherDevice, requestMAC and
        // requestApk all use Urls.API_REMOTE_URL. The kind of request is chosen only by which
        // RemoteRepository method is called.
        RemoteRepository.getInstance().requestPinpai(pinpais, Urls.API_REMOTE_URL)

                .subscribeOn(Schedulers.io())    //在I/O线程中进行网络请求
                .observeOn(AndroidSchedulers.mainThread()) //发送结果是在 UI 线程执行，在主线程中更新UI
                //设置观察者模式
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        Logger.outPut("kd", "onSubscribe");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Reading, decoding and parsing share one try block. A failure at any step
                        // reports onPinpaiFail and delivers no partial list.
                        try {
                            List<RemotePinpai> pinpais = new ArrayList<>();
                            // ResponseBody.string() reads the whole body at once and can consume
                            // it only one time, so the text is kept in result for the steps that
                            // follow.
                            String result = responseBody.string();
                            result = Tool.decode(result);
                            if (result != null && result.startsWith("\ufeff")) {
                                result = result.substring(1);
                            }
                            // The body must be a top-level JSON array. An object or plain text
                            // throws JSONException, which is reported as onPinpaiFail(0, ...).
                            jsonArray = new JSONArray(result);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each element must be an object with "bn" and "id". One element
                                // missing a key fails the whole response with code 0, even if
                                // earlier elements parsed.
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                RemotePinpai pinpai = new RemotePinpai();
                                // Only the brand name is decoded a second time with Tool.decode.
                                // The id is stored exactly as received.
                                pinpai.setBn(Tool.decode(jsonObject.getString("bn")));
                                pinpai.setId(jsonObject.getString("id"));
                                pinpais.add(pinpai);
                            }
                            // The list keeps the server's array order. An empty array "[]" still
                            // counts as a success and delivers an empty list.
                            listener.onPinpaiSuccess(pinpais);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Reading the body failed, so the error is reported like a network
                            // error with code 1.
                            listener.onPinpaiFail(1, "数据请求失败，请检查当前网络");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The text was read but is not the expected JSON, so the failure uses
                            // code 0.
                            listener.onPinpaiFail(0, "数据请求失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Transport-level errors from the request are reported with code 1,
                        // matching the read-failure case in onNext.
                        listener.onPinpaiFail(1, "数据请求失败，请检查当前网络");
                    }

                    @Override
                    public void onComplete() {
                        Logger.outPut("kd", "onComplete");
                    }
                });
    }

    /**
     * 型号
     *  @param brandId
     * @param deviceId
     */
    public void requestXinghao(int deviceId, String brandId, final OnRemoteXinghaoListener listener) {
        // The model list request sends the device type id, the chosen brand id and the current
        // Constants.mac.
        HashMap<String, Object> xinghaos = new HashMap<>();
        xinghaos.put("device_id", deviceId);
        xinghaos.put("brand_id", brandId);
        xinghaos.put("mac", Constants.mac);


        RemoteRepository.getInstance().requestXinghao(xinghaos, Urls.API_REMOTE_URL)

                .subscribeOn(Schedulers.io())    //在I/O线程中进行网络请求
                .observeOn(AndroidSchedulers.mainThread()) //发送结果是在 UI 线程执行，在主线程中更新UI
                //设置观察者模式
                .subscribe(new Subject<ResponseBody>() {

                    // Like the other Subject stubs in this class, these overrides only log and
                    // report no state. The request's results come through the Observer callbacks
                    // below.
                    @Override
                    public boolean hasObservers() {
                        Logger.outPut("kd", "hasObservers");
                        return false;
                    }

                    @Override
                    public boolean hasThrowable() {
                        Logger.outPut("kd", "hasThrowable");
                        return false;
                    }

                    @Override
                    public boolean hasComplete() {
                        Logger.outPut("kd", "hasComplete");
                        return false;
                    }

                    @Override
                    public Throwable getThrowable() {
                        Logger.outPut("kd", "getThrowable");
                        return null;
                    }

                    @Override
                    protected void subscribeActual(Observer<? super ResponseBody> observer) {
                        Logger.outPut("kd", "onSubscribe");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Only logs; the Disposable is not kept, so the request cannot be
                        // cancelled from here.
                        Logger.outPut("kd", "onSubscribe");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // A new list is built for each response, so earlier results handed to
                            // listeners are never changed.
                            List<RemoteXinghao> xinghaos = new ArrayList<>();
                            String result = responseBody.string();
                            result = Tool.decode(result);
                            // Strips a leading byte order mark for the same reason as in
                            // requestPinpai, after the null check on the decoded text.
                            if (result != null && result.startsWith("\ufeff")) {
                                result = result.substring(1);
                            }
                            // Overwrites the shared static jsonArray. After this call it holds the
                            // model array, not any brand array parsed earlier.
                            jsonArray = new JSONArray(result);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Logger.outPut("kd", "i=" + i);
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                RemoteXinghao xinghao = new RemoteXinghao();
                                // Model entries use the same "bn"/"id" shape as brands: the name
                                // goes through Tool.decode, the id does not.
                                xinghao.setBn(Tool.decode(jsonObject.getString("bn")));
                                xinghao.setId(jsonObject.getString("id"));

                                xinghaos.add(xinghao);
                            }
                            // Reached only when every element parsed. An empty array gives
                            // onXinghaoSuccess with an empty list.
                            listener.onXinghaoSuccess(xinghaos);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onXinghaoFail(1, "数据请求失败，请检查当前网络");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onXinghaoFail(0, "数据请求失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logs the throwable's message before reporting code 1 to the listener.
                        Logger.outPut("kd", "onError+" + e.getMessage());

                        listener.onXinghaoFail(1, "数据请求失败，请检查当前网络");
                    }

                    @Override
                    public void onComplete() {
                        Logger.outPut("kd", "onComplete");
                    }
                });
    }

    /**
     * Requests the IR data for one remote. The brandId argument is sent under the key "par",
     * alongside kfid and the current Constants.mac.
     */
    public void requestData(String brandId, String kfid, final OnRemoteDataListener listener) {
        HashMap<String, Object> datas = new HashMap<>();
        datas.put("mac", Constants.mac);
        datas.put("par", brandId);
        datas.put("kfid", kfid);
        Logger.outPut("kd", "requestDATA----");

        // The response is handled as a raw body and parsed by hand in onNext, like the list
        // requests.
        RemoteRepository.getInstance().requestData(datas, Urls.API_REMOTE_URL)

                .subscribeOn(Schedulers.io())    //在I/O线程中进行网络请求
                .observeOn(AndroidSchedulers.mainThread()) //发送结果是在 UI 线程执行，在主线程中更新UI
                //设置观察者模式
                .subscribe(new Subject<ResponseBody>() {

                    // Stub Subject overrides that log and report no observers, error or
                    // completion; only the Observer callbacks below carry results.
                    @Override
                    public boolean hasObservers() {
                        Logger.outPut("kd", "hasObservers");
                        return false;
                    }

                    @Override
                    public boolean hasThrowable() {
                        Logger.outPut("kd", "hasThrowable");
                        return false;
                    }

                    @Override
                    public boolean hasComplete() {
                        Logger.outPut("kd", "hasComplete");
                        return false;
                    }

                    @Override
                    public Throwable getThrowable() {
                        Logger.outPut("kd", "getThrowable");
                        return null;
                    }

                    @Override
                    protected void subscribeActual(Observer<? super ResponseBody> observer) {
                        Logger.outPut("kd", "onSubscribe");

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        Logger.outPut("kd", "onSubscribe");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read once here; any IOException from reading it becomes
                            // onDataFail(1, ...).
                            String result = responseBody.string();
                            result = Tool.decode(result);
                            if (result != null && result.startsWith("\ufeff")) {
                                result = result.substring(1);
                            }
                            // Unlike the list requests, the body here must be a single JSON object
                            // rather than an array.
                            JSONObject jsonObject = new JSONObject(result);
                            RemoteData data = new RemoteData();

                            // All six keys are required. If any one is missing, getString throws
                            // before onDataSuccess, and the caller gets onDataFail(0, ...) with no
                            // partial RemoteData.
                            data.setCmode(jsonObject.getString("cmode"));
                            data.setConoff(jsonObject.getString("conoff"));
                            data.setCtemp(jsonObject.getString("ctemp"));
                            data.setCwind(jsonObject.getString("cwind"));
                            data.setCwinddir(jsonObject.getString("cwinddir"));
                            data.setIrdata(jsonObject.getString("irdata"));

                            listener.onDataSuccess(data);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onDataFail(1, "数据请求失败，请检查当前网络");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onDataFail(0, "数据请求失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logs the throwable's message, then reports the failure with code 1.
                        Logger.outPut("kd", e.getMessage());
                        listener.onDataFail(1, "数据请求失败，请检查当前网络");
                    }

                    @Override
                    public void onComplete() {
                        Logger.outPut("kd", "onComplete");
                    }
                });
    }

    /**
     * 其他电器遥控
     *
     * @param keyId
     * @param kfid
     * @param listener
     */
    public void requestOtherDevice(String keyId, String kfid, final OnOtherDeviceListener listener) {
        // Requests the IR data for a key of a non-air-conditioner device, identified by keyid and
        // kfid, with the current Constants.mac.
        HashMap<String, String> datas = new HashMap<>();
        datas.put("mac", Constants.mac);
        datas.put("keyid", keyId);
        datas.put("kfid", kfid);
        // Logs both identifiers before the request is sent, so a failing request can be matched to
        // its inputs in the log.
        Logger.outPut("kd", "keyid=" + keyId + "---kfid=" + kfid);

        Logger.outPut("kd", "requestOther----");

        RemoteRepository.getInstance().requestOtherDevice(datas, Urls.API_REMOTE_URL)

                .subscribeOn(Schedulers.io())    //在I/O线程中进行网络请求
                .observeOn(AndroidSchedulers.mainThread()) //发送结果是在 UI 线程执行，在主线程中更新UI
                //设置观察者模式
                .subscribe(new Subject<ResponseBody>() {

                    @Override
                    public boolean hasObservers() {
                        Logger.outPut("kd", "hasObservers");
                        return false;
                    }

                    @Override
                    public boolean hasThrowable() {
                        Logger.outPut("kd", "hasThrowable");
                        return false;
                    }

                    @Override
                    public boolean hasComplete() {
                        Logger.outPut("kd", "hasComplete");
                        return false;
                    }

                    @Override
                    public Throwable getThrowable() {
                        Logger.outPut("kd", "getThrowable");
                        return null;
                    }

                    @Override
                    protected void subscribeActual(Observer<? super ResponseBody> observer) {
                        Logger.outPut("kd", "onSubscribe");

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        Logger.outPut("kd", "onSubscribe");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string();
                            result = Tool.decode(result);
                            // Logs the decoded text before the byte order mark is stripped, so the
                            // mark may still appear in this log line.
                            Logger.outPut("kd", "result = " + result);
                            if (result != null && result.startsWith("\ufeff")) {
                                result = result.substring(1);
                            }
                            // Only "irdata" is read. Other keys in the object are ignored, but a
                            // missing "irdata" fails with code 0.
                            JSONObject jsonObject = new JSONObject(result);
                            OtherDevice otherDevice = new OtherDevice();
                            otherDevice.setIrdata(jsonObject.getString("irdata"));
                            listener.onOtherSuccess(otherDevice);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onOtherFail(1, "数据请求失败，请检查当前网络");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onOtherFail(0, "数据请求失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.outPut("kd", e.getMessage());
                        listener.onOtherFail(1, "数据请求失败，请检查当前网络");
                    }

                    @Override
                    public void onComplete() {
                        Logger.outPut("kd", "onComplete");
                    }
                });
    }

    /**
     * Sends the device MAC with a token and a fixed username, then replaces Constants.mac with the
     * "mac" value the server returns. There is no listener, so callers are not told about success
     * or failure.
     */
    public void requestMAC(Context context) {
        HashMap<String, String> datas = new HashMap<>();
        // Colons are removed before sending; for example "aa:bb:cc:dd:ee:ff" becomes
        // "aabbccddeeff". Tool.getMacAddress is called again for the log line below.
        datas.put("mac", Tool.getMacAddress(context).replaceAll(":", ""));
        // The token string comes from Token.getTokens() and is sent under the key "tokens".
        datas.put("tokens", Token.getTokens());
        datas.put("username", "Example Corp");
        Logger.outPut("kd", "mac=" + Tool.getMacAddress(context).replaceAll(":", ""));

        RemoteRepository.getInstance().requestMAC(datas, Urls.API_REMOTE_URL)

                .subscribeOn(Schedulers.io())    //在I/O线程中进行网络请求
                .observeOn(AndroidSchedulers.mainThread()) //发送结果是在 UI 线程执行，在主线程中更新UI
                //设置观察者模式
                .subscribe(new Subject<ResponseBody>() {

                    @Override
                    public boolean hasObservers() {
                        Logger.outPut("kd", "hasObservers");
                        return false;
                    }

                    @Override
                    public boolean hasThrowable() {
                        Logger.outPut("kd", "hasThrowable");
                        return false;
                    }

                    @Override
                    public boolean hasComplete() {
                        Logger.outPut("kd", "hasComplete");
                        return false;
                    }

                    @Override
                    public Throwable getThrowable() {
                        Logger.outPut("kd", "getThrowable");
                        return null;
                    }

                    @Override
                    protected void subscribeActual(Observer<? super ResponseBody> observer) {
                        Logger.outPut("kd", "onSubscribe");

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        Logger.outPut("kd", "onSubscribe");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string();
                            result = Tool.decode(result);
                            Logger.outPut("kd", "result = " + result);
                            if (result != null && result.startsWith("\ufeff")) {
                                result = result.substring(1);
                            }
                            JSONObject jsonObject = new JSONObject(result);
                            // Every later requestPinpai, requestXinghao, requestData or
                            // requestOtherDevice call sends this value. Calls made before this
                            // response arrives send whatever Constants.mac held before.
                            Constants.mac = jsonObject.getString("mac");
                        } catch (IOException e) {
                            // On a read or parse failure only a stack trace is printed, and
                            // Constants.mac keeps its previous value.
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors are only logged, and Constants.mac stays unchanged.
                        Logger.outPut("kd", e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Logger.outPut("kd", "onComplete");
                    }
                });
    }

    /**
     * Sends the app's version code and shows an update dialog when the server answers with
     * is_update "1". Confirming the dialog starts an APK download.
     */
    public void requestApk(Context context, Activity activity) {
        HashMap<String, String> datas = new HashMap<>();
        // The version code from Tool.getVersionCode is sent under the key "version_num"; it is
        // read again for the log line below.
        datas.put("version_num", Tool.getVersionCode(context));
        Logger.outPut("kd", "version_num=" + Tool.getVersionCode(context));

        RemoteRepository.getInstance().requestApk(datas, Urls.API_REMOTE_URL)

                .subscribeOn(Schedulers.io())    //在I/O线程中进行网络请求
                .observeOn(AndroidSchedulers.mainThread()) //发送结果是在 UI 线程执行，在主线程中更新UI
                .subscribe(new Subject<ResponseBody>() {

                    // Stub Subject overrides that only log. Results arrive through onNext and
                    // onError below.
                    @Override
                    public boolean hasObservers() {
                        Logger.outPut("kd", "hasObservers");
                        return false;
                    }

                    @Override
                    public boolean hasThrowable() {
                        Logger.outPut("kd", "hasThrowable");
                        return false;
                    }

                    @Override
                    public boolean hasComplete() {
                        Logger.outPut("kd", "hasComplete");
                        return false;
                    }

                    @Override
                    public Throwable getThrowable() {
                        Logger.outPut("kd", "getThrowable");
                        return null;
                    }

                    @Override
                    protected void subscribeActual(Observer<? super ResponseBody> observer) {
                        Logger.outPut("kd", "onSubscribe");

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        Logger.outPut("kd", "onSubscribe");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string();
                            result = Tool.decode(result);
                            Logger.outPut("kd", "result=" + result);
                            if (result != null && result.startsWith("\ufeff")) {
                                result = result.substring(1);
                            }
                            JSONObject jsonObject = new JSONObject(result);
                            // Only the exact string "1" shows the dialog; "0" or any other value
                            // does nothing. A missing "is_update" key throws JSONException, which
                            // is caught below, so no dialog appears.
                            if (jsonObject.getString("is_update").equals("1")) {
                                // The lambda runs later, when the dialog calls it, and it captures
                                // jsonObject, context and activity. "update_link" is therefore
                                // read only when the user confirms.
                                UpdataDialog updataDialog = new UpdataDialog(context, () -> {
                                    //动态下载 apk
                                    String url = null;
                                    // If "update_link" is missing, the exception is printed and
                                    // url stays null, and that null is what downloadApk receives.
                                    try {
                                        url = jsonObject.getString("update_link");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // The download uses the app_name string resource as its title
                                    // and fixed in-progress text as its description.
                                    new AppDownloadManager(activity).downloadApk(url,
                                            context.getString(com.pelbetix.remote.R.string.app_name), "正在下载");


                                });
                                // The dialog can be shown here because observeOn delivers onNext
                                // on the Android main thread.
                                updataDialog.show();
                            }
                        } catch (IOException e) {
                            // Read failures are only printed, so no dialog is shown and the caller
                            // is not told.
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors are only logged, and no update dialog appears.
                        Logger.outPut("kd", e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Logger.outPut("kd", "onComplete");
                    }
                });
    }
}
