// Stand-in for the ad SDK's about screen: a plain screen, built in code, with the app's name and
// version.
package com.cody.supads.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AboutActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PackageManager packageManager = getPackageManager();
        CharSequence name = getApplicationInfo().loadLabel(packageManager);
        String version = "";
        try {
            PackageInfo info = packageManager.getPackageInfo(getPackageName(), 0);
            if (info.versionName != null)
                version = info.versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        TextView nameView = new TextView(this);
        nameView.setText(name);
        nameView.setTextSize(24);
        nameView.setGravity(Gravity.CENTER);
        TextView versionView = new TextView(this);
        versionView.setText("Version " + version);
        versionView.setGravity(Gravity.CENTER);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(nameView);
        layout.addView(versionView);
        setContentView(layout);
        setTitle(name);
    }
}
