// Stand-in for the ad SDK's exit hook: no ad service here, so leaving the app shows no ad.
package com.cody.supads.activity;

import android.app.Activity;

public final class StartActivity {
    private StartActivity() {
    }

    public static void onEventExit(Activity activity) {
    }
}
