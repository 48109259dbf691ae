/*
 * Stand-in for the ad service's reward video (the real ad SDK is not part of this project): it
 * plays nothing and finishes at once.
 */
package com.pelbetix.remote.ad.activity;

import android.app.Activity;
import android.os.Bundle;

public class RewardVideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
