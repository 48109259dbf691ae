/*
 * The activity is the listener for every request and leads the user step by step. A tap in the
 * icon row stores mType and asks for brands. A brand tap stores mPinpai and asks for models, and a
 * confirmed model is stored as a Remote so the saved list can be reloaded. A saved remote turns
 * mRvList into a keypad, and each key goes to requestData for type 0 or to requestOtherDevice
 * otherwise. The irdata in the answer is then sent through the IR emitter. A model can only be
 * saved after both mType and mPinpai have been set by earlier taps.
 */
package com.pelbetix.remote.ui.activity;

import android.app.Activity;
import android.hardware.ConsumerIrManager;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbetix.remote.R;
import com.pelbetix.remote.ad.util.Logger;
import com.pelbetix.remote.bean.HaoHan;
import com.pelbetix.remote.db.RemoteDb;
import com.pelbetix.remote.entity.OtherDevice;
import com.pelbetix.remote.entity.Remote;
import com.pelbetix.remote.entity.RemoteData;
import com.pelbetix.remote.entity.RemotePinpai;
import com.pelbetix.remote.entity.RemoteXinghao;
import com.pelbetix.remote.https.RequestManager;
import com.pelbetix.remote.listener.OnOFFListener;
import com.pelbetix.remote.listener.OnOtherDeviceListener;
import com.pelbetix.remote.listener.OnRemoteDataListener;
import com.pelbetix.remote.listener.OnRemotePinpaiListener;
import com.pelbetix.remote.listener.OnRemoteXinghaoListener;
import com.pelbetix.remote.ui.adapter.AddListAdapter;
import com.pelbetix.remote.ui.adapter.RemenSearchAdapter;
import com.pelbetix.remote.ui.adapter.RemoteAdapter;
import com.pelbetix.remote.ui.adapter.ShuziAdapter;
import com.pelbetix.remote.ui.dialog.ExitDialog;
import com.pelbetix.remote.ui.dialog.HongwaiDialog;
import com.pelbetix.remote.ui.dialog.IsCorrectDialog;
import com.pelbetix.remote.ui.dialog.ShutDownDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Device types on top; a tap lists the type's brands, then a brand's models, and a confirmed model
 * is saved. A saved remote opens its keypad, whose keys are sent as IR codes.
 */
public class MainActivity extends Activity implements OnOFFListener, OnRemotePinpaiListener,
        OnRemoteXinghaoListener, OnRemoteDataListener, OnOtherDeviceListener {

    /**
     * Shared by the brand list, the model list and the keypad; each of these replaces the adapter
     * and the layout manager.
     */
    private RecyclerView mRvList;
    private TextView mTvState;
    private AddListAdapter mAddListAdapter;
    /**
     * The last type tapped in the icon row; it is read again when a model is saved.
     */
    private int mType;
    /**
     * The brand tapped last: its id is sent to fetch models, and its name prefixes the saved
     * title.
     */
    private RemotePinpai mPinpai;
    /**
     * The remote whose keypad is shown; sendKey reads its type and id, and it is set before the
     * keypad can receive a tap.
     */
    private Remote mRemote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mTvState = findViewById(R.id.tv_state);
        mRvList = findViewById(R.id.rv_list);

        // The position of each icon is the Remote type 0-5.
        RecyclerView rvRemote = findViewById(R.id.rv_remote);
        rvRemote.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RemoteAdapter remoteAdapter = new RemoteAdapter(this, Arrays.asList(R.drawable.icon_air, R.drawable.icon_movie,
                R.drawable.icon_hotwater, R.drawable.icon_sound, R.drawable.icon_projector, R.drawable.icon_fun));
        remoteAdapter.setOnListener(position -> {
            mType = position;
            // The position is passed as the type, so icon_air at position 0 is type 0.
            RequestManager.getInstance().requestPinpai(position, this);
        });
        rvRemote.setAdapter(remoteAdapter);

        RecyclerView rvAddList = findViewById(R.id.rv_add_list);
        rvAddList.setLayoutManager(new LinearLayoutManager(this));
        mAddListAdapter = new AddListAdapter(this, RemoteDb.getInstance(this).searAll());
        // The adapter reloads its list from the database after a delete, so the position is read
        // against the stored list.
        mAddListAdapter.setOnListener(position -> showKeypad(RemoteDb.getInstance(this).searAll().get(position)));
        rvAddList.setAdapter(mAddListAdapter);

        // requestMAC registers the device and stores the answered mac in Constants.mac; requestApk
        // offers an UpdataDialog when the server has a newer version; requestOFF answers to
        // onOffSuccess or onOffFail.
        RequestManager.getInstance().requestMAC(this);
        RequestManager.getInstance().requestApk(this, this);
        RequestManager.getInstance().requestOFF(this);
    }

    private void showList(List<String> names, RemenSearchAdapter.OnClickListener listener) {
        // A new adapter is made for each list, and its listener receives the position in names.
        RemenSearchAdapter adapter = new RemenSearchAdapter(this, names);
        adapter.setOnListener(listener);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.setAdapter(adapter);
    }

    private void showKeypad(Remote remote) {
        mRemote = remote;
        ShuziAdapter adapter = new ShuziAdapter(this);
        adapter.setOnListener(position -> {
            // Positions start at 0 and keys at 1: the third cell, position 2, sends key 3.
            int key = position + 1;
            // Key 1 is power and is sent only once confirmed.
            if (key == 1) {
                new ShutDownDialog(this, () -> sendKey(key)).show();
            } else {
                sendKey(key);
            }
        });
        // Three columns in a grid.
        mRvList.setLayoutManager(new GridLayoutManager(this, 3));
        mRvList.setAdapter(adapter);
    }

    private void sendKey(int key) {
        // Type 0 is the air conditioner. getBrandId holds the model id stored in onYesClick, such
        // as 1011 in the tests.
        if (mRemote.getType() == 0) {
            RequestManager.getInstance().requestData(mRemote.getBrandId(), String.valueOf(key), this);
        } else {
            // The argument order differs from requestData: here the key comes first, then the id.
            RequestManager.getInstance().requestOtherDevice(String.valueOf(key), mRemote.getBrandId(), this);
        }
    }

    /**
     * irdata is "carrier Hz,on µs,off µs,...".
     */
    private void transmit(String irdata) {
        ConsumerIrManager irManager = (ConsumerIrManager) getSystemService(CONSUMER_IR_SERVICE);
        // This check runs before any parsing, so a phone without an emitter only sees the dialog.
        if (irManager == null || !irManager.hasIrEmitter()) {
            new HongwaiDialog(this, "您的手机不支持红外").show();
            return;
        }
        String[] parts = irdata.split(",");
        // The pattern excludes the carrier: "38000,9000,4500" gives carrier 38000 and pattern
        // [9000, 4500]. A part that is not a number makes parseInt throw NumberFormatException.
        int[] pattern = new int[parts.length - 1];
        for (int i = 1; i < parts.length; i++) {
            pattern[i - 1] = Integer.parseInt(parts[i].trim());
        }
        // ConsumerIrManager takes the carrier in hertz and alternating on and off durations in
        // microseconds.
        irManager.transmit(Integer.parseInt(parts[0].trim()), pattern);
    }

    private void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onOffSuccess(String data) {
        Logger.outPut("off", data);
    }

    @Override
    public void onOffFail(int code, String message) {
        Logger.outPut("off", code + " " + message);
        toast(message);
    }

    @Override
    public void onPinpaiSuccess(List<RemotePinpai> pinpais) {
        List<HaoHan> haoHans = new ArrayList<>();
        // If two brands share a name, the later one overwrites the first, so both list rows lead
        // to that brand.
        Map<String, RemotePinpai> byName = new HashMap<>();
        for (RemotePinpai pinpai : pinpais) {
            haoHans.add(new HaoHan(pinpai.getBn()));
            byName.put(pinpai.getBn(), pinpai);
        }
        // HaoHan orders names by pinyin, as HaoHanTest shows, so the list is not in the server's
        // order.
        Collections.sort(haoHans);
        List<String> names = new ArrayList<>();
        for (HaoHan haoHan : haoHans) {
            names.add(haoHan.name);
        }
        showList(names, position -> {
            // The position refers to the sorted names, so the brand is found by name and not by
            // its index in pinpais.
            mPinpai = byName.get(names.get(position));
            RequestManager.getInstance().requestXinghao(mType, mPinpai.getId(), this);
        });
    }

    @Override
    public void onPinpaiFail(int code, String message) {
        toast(message);
    }

    @Override
    public void onXinghaoSuccess(List<RemoteXinghao> xinghaos) {
        List<String> names = new ArrayList<>();
        for (RemoteXinghao xinghao : xinghaos) {
            names.add(xinghao.getBn());
        }
        showList(names, position -> new IsCorrectDialog(this, new IsCorrectDialog.OnClickListener() {
            @Override
            public void onYesClick() {
                // The names here keep the server's order, so the position indexes xinghaos
                // directly.
                RemoteXinghao xinghao = xinghaos.get(position);
                RemoteDb remoteDb = RemoteDb.getInstance(MainActivity.this);
                // The id is null so the database assigns one. The title joins brand and model
                // names, for example 志高 and KFR-35GW give 志高KFR-35GW, and the model id is stored.
                // RemoteDbTest shows that an existing title is not inserted again.
                remoteDb.insert(new Remote(null, mType, mPinpai.getBn() + xinghao.getBn(), xinghao.getId()));
                // The whole stored list is reloaded before the adapter is told the data changed.
                mAddListAdapter.setAdapter(MainActivity.this, remoteDb.searAll());
                mAddListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNoClick() {
            }
        }).show());
    }

    @Override
    public void onXinghaoFail(int code, String message) {
        toast(message);
    }

    @Override
    public void onDataSuccess(RemoteData data) {
        mTvState.setText("开关:" + data.getConoff() + " 模式:" + data.getCmode() + " 温度:" + data.getCtemp()
                + " 风速:" + data.getCwind() + " 风向:" + data.getCwinddir());
        // The state is shown first, so it still appears when transmit stops at the no-emitter
        // dialog.
        transmit(data.getIrdata());
    }

    @Override
    public void onDataFail(int code, String message) {
        toast(message);
    }

    @Override
    public void onOtherSuccess(OtherDevice otherDevice) {
        transmit(otherDevice.getIrdata());
    }

    @Override
    public void onOtherFail(int code, String message) {
        toast(message);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key shows ExitDialog instead of finishing the activity.
        new ExitDialog(this).show();
    }
}
