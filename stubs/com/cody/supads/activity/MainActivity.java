// Stand-in for the ad SDK's main-screen hook: no ad service here, so the launch of the app's main
// screen shows no ad.
package com.cody.supads.activity;

import android.app.Activity;

public final class MainActivity {
    private MainActivity() {
    }

    public static void onMainLaunch(Activity activity) {
    }
}
