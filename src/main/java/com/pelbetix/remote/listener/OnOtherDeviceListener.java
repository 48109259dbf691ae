/*
 * Receives the IR data for a key on a device that is not an air conditioner, or a failure.
 */
package com.pelbetix.remote.listener;

import com.pelbetix.remote.entity.OtherDevice;

public interface OnOtherDeviceListener {
    void onOtherSuccess(OtherDevice otherDevice);

    void onOtherFail(int code, String message);
}
