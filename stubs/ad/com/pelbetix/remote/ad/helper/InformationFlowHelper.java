/*
 * Stand-in for the ad service's information-flow ads (the real ad SDK is not part of this
 * project): it shows no ad and leaves the container empty.
 */
package com.pelbetix.remote.ad.helper;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

public class InformationFlowHelper {

    public static InformationFlowHelper create(Context context) {
        return new InformationFlowHelper();
    }

    public void showInfoAd(FrameLayout adLayout, int width, int height, Activity activity) {
    }
}
