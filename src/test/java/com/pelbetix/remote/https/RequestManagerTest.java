/*
 * Robolectric tests that run each request against a RemoteServer created for every test. Answers
 * reach the listeners through the main looper, so each test calls a request and then waits with
 * idleUntil for mAnswers, Constants.mac or a dialog to change before it asserts. They cover the
 * mac registration, brand and model lists, air conditioner and other device keys, the update offer
 * and its download, the ad switch, the raw key list and network failure.
 */
package com.pelbetix.remote.https;

import static com.pelbetix.remote.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;

import com.pelbetix.remote.ad.util.Constants;
import com.pelbetix.remote.ad.util.Tool;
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

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {
    /**
     * The message that both fail listeners receive, with code 1, when the server cannot be
     * reached.
     */
    private static final String FAIL = "数据请求失败，请检查当前网络";

    /**
     * Stopped in tearDown; the failure test stops it early so that requests cannot connect.
     */
    private RemoteServer mServer;
    private Activity mActivity;
    /**
     * Collects every answer as text; the waits watch its size and the asserts read its contents.
     */
    private final List<String> mAnswers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        mServer = new RemoteServer();
        mActivity = Robolectric.setupActivity(Activity.class);
        // Constants.mac is static and outlives a test, so it is reset for the mac test to wait for
        // a newly stored value.
        Constants.mac = "";
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void requestMacStoresTheRegisteredMac() throws Exception {
        RequestManager.getInstance().requestMAC(mActivity);

        idleUntil(() -> !Constants.mac.isEmpty());
        // The stored mac is the device's Wi-Fi address with its colons removed.
        assertEquals(Tool.getMacAddress(mActivity).replaceAll(":", ""), Constants.mac);
    }

    @Test
    public void requestPinpaiListsTheBrandsOfTheType() throws Exception {
        RequestManager.getInstance().requestPinpai(1, new Answers() {
            @Override
            public void onPinpaiSuccess(List<RemotePinpai> pinpais) {
                for (RemotePinpai pinpai : pinpais) {
                    // Each entry is the id followed by the name, for example 201 and 创维.
                    mAnswers.add(pinpai.getId() + pinpai.getBn());
                }
            }
        });

        idleUntil(() -> !mAnswers.isEmpty());
        assertEquals("[201创维, 202海信, 203康佳]", mAnswers.toString());
    }

    @Test
    public void requestXinghaoListsTheModelsOfTheBrand() throws Exception {
        // Type 0 with brand id 103 asks for that brand's air conditioner models.
        RequestManager.getInstance().requestXinghao(0, "103", new Answers() {
            @Override
            public void onXinghaoSuccess(List<RemoteXinghao> xinghaos) {
                for (RemoteXinghao xinghao : xinghaos) {
                    mAnswers.add(xinghao.getId() + xinghao.getBn());
                }
            }
        });

        idleUntil(() -> !mAnswers.isEmpty());
        assertEquals("[1031KFR-50LW, 1032KFR-26GW]", mAnswers.toString());
    }

    @Test
    public void requestDataFollowsTheKeysPressed() throws Exception {
        Answers answers = new Answers() {
            @Override
            public void onDataSuccess(RemoteData data) {
                mAnswers.add(data.getConoff() + " " + data.getCtemp() + " " + data.getIrdata());
            }
        };
        for (String key : new String[]{"1", "3", "3"}) {
            // The size is taken before each request, so each wait lasts until that request's own
            // answer arrives.
            int answered = mAnswers.size();
            RequestManager.getInstance().requestData("1011", key, answers);
            // Waiting before the next key keeps the presses in order: power, then key 3 twice.
            idleUntil(() -> mAnswers.size() > answered);
        }

        // The temperature is whole: 26 raised twice reads 28, not its first digit.
        assertTrue(mAnswers.get(2), mAnswers.get(2).startsWith("1 28 38000,9000,4500,"));
    }

    @Test
    public void requestOtherDeviceAnswersTheKeysIrData() throws Exception {
        RequestManager.getInstance().requestOtherDevice("2", "2011", new Answers() {
            @Override
            public void onOtherSuccess(OtherDevice otherDevice) {
                mAnswers.add(otherDevice.getIrdata());
            }
        });

        idleUntil(() -> !mAnswers.isEmpty());
        // Carrier, leader, 32 bits of two values each, stop bit.
        String[] irdata = mAnswers.get(0).split(",");
        // 1 carrier plus 2 leader values plus 32 times 2 plus 1 stop value is 68.
        assertEquals(68, irdata.length);
        assertEquals("38000", irdata[0]);
    }

    @Test
    public void requestApkOffersANewerVersionAndDownloadsIt() throws Exception {
        RequestManager.getInstance().requestApk(mActivity, mActivity);

        // The dialog appears only after the version answer has come back through the main looper.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdataDialog);
        // Tapping yes must enqueue exactly one download with the URL checked below.
        ShadowDialog.getLatestDialog().findViewById(com.pelbetix.remote.R.id.tv_yes).performClick();

        DownloadManager downloadManager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloadManager).getRequestCount());
        assertEquals(Urls.API_REMOTE_URL + "/download/remote-2.apk",
                shadowOf(shadowOf(downloadManager).getRequest(0)).getUri().toString());
    }

    @Test
    public void requestApkOffersNothingWithoutANewerVersion() throws Exception {
        // With the server's latest version set to 1, no update dialog is expected.
        mServer.mLatestVersion = 1;
        RequestManager.getInstance().requestApk(mActivity, mActivity);

        long end = System.currentTimeMillis() + 1000;
        // Absence cannot be waited for, so the looper runs for a fixed second and a late dialog
        // would still appear.
        idleUntil(() -> System.currentTimeMillis() > end);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void requestOffGivesTheSwitch() throws Exception {
        RequestManager.getInstance().requestOFF(new Answers());

        idleUntil(() -> !mAnswers.isEmpty());
        // The OFF answer's data is 1, so onOffSuccess records success 1.
        assertEquals("[success 1]", mAnswers.toString());
    }

    @Test
    public void requestAnjianAnswersTheKeyList() throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mac", Constants.mac);
        map.put("kfid", "2011");

        // The repository is called directly and blockingFirst waits for the raw body, so no main
        // looper is involved.
        String body = RemoteRepository.getInstance().requestAnjian(map, Urls.API_REMOTE_URL).blockingFirst().string();

        // Tool.decode turns any backslash-u escapes into characters before the JSON is parsed.
        JSONArray keys = new JSONArray(Tool.decode(body));
        assertEquals(9, keys.length());
        // Index 8 is the ninth key, and its keyid is 9.
        assertEquals("9", keys.getJSONObject(8).getString("keyid"));
    }

    @Test
    public void aNetworkFailureReachesTheFailListeners() throws Exception {
        mServer.stop();
        RequestManager.getInstance().requestPinpai(0, new Answers());
        RequestManager.getInstance().requestOFF(new Answers());

        // The two answers can come back in either order, hence the contains checks.
        idleUntil(() -> mAnswers.size() == 2);
        assertTrue(mAnswers.contains("pinpai 1 " + FAIL));
        assertTrue(mAnswers.contains("off 1 " + FAIL));
    }

    /**
     * Records what reaches the listeners that a test does not override.
     */
    private class Answers implements OnOFFListener, OnRemotePinpaiListener, OnRemoteXinghaoListener,
            OnRemoteDataListener, OnOtherDeviceListener {
        @Override
        public void onOffSuccess(String data) {
            mAnswers.add("success " + data);
        }

        @Override
        public void onOffFail(int code, String message) {
            mAnswers.add("off " + code + " " + message);
        }

        @Override
        public void onPinpaiSuccess(List<RemotePinpai> pinpais) {
        }

        @Override
        public void onPinpaiFail(int code, String message) {
            mAnswers.add("pinpai " + code + " " + message);
        }

        @Override
        public void onXinghaoSuccess(List<RemoteXinghao> xinghaos) {
        }

        @Override
        public void onXinghaoFail(int code, String message) {
        }

        @Override
        public void onDataSuccess(RemoteData data) {
        }

        @Override
        public void onDataFail(int code, String message) {
        }

        @Override
        public void onOtherSuccess(OtherDevice otherDevice) {
        }

        @Override
        public void onOtherFail(int code, String message) {
        }
    }
}
