/*
 * Callback pair for the ad status request: MainActivity logs success and toasts failure.
 */
package com.pelbetix.remote.listener;

public interface OnOFFListener {
    void onOffSuccess(String data);

    void onOffFail(int code, String message);
}
