/*
 * Receives an air conditioner's state for a key press, or a failure code and message.
 */
package com.pelbetix.remote.listener;

import com.pelbetix.remote.entity.RemoteData;

public interface OnRemoteDataListener {
    void onDataSuccess(RemoteData data);

    void onDataFail(int code, String message);
}
