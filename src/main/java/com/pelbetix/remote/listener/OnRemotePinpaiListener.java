/*
 * Receives a device type's brands, which MainActivity sorts by name, or the failure code and
 * message.
 */
package com.pelbetix.remote.listener;

import com.pelbetix.remote.entity.RemotePinpai;

import java.util.List;

public interface OnRemotePinpaiListener {
    void onPinpaiSuccess(List<RemotePinpai> pinpais);

    void onPinpaiFail(int code, String message);
}
