/*
 * Holds the user on a location screen until location access is usable, then restarts the app at
 * LoginActivity. On each resume it checks that fine location permission is granted and that a GPS
 * provider exists, both location permissions are granted, and GPS is enabled. The button on the
 * screen is wired to ClickDispatcher2 built with this activity.
 */
package com.dratatia.miratia.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.Button;

import com.dratatia.miratia.R;

import app.core.ClickDispatcher2;
import androidx.core.content.ContextCompat;

public class LocationActivity extends Activity {
    public static final int resultCode = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_activity);
        if (getIntent().getExtras() != null) {
            getIntent().getExtras().getBoolean("fromPermission");
        }
        Button settingsButton = (Button) findViewById(R.id.open_settings_btn);
        settingsButton.setOnClickListener(new ClickDispatcher2(4, this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Checked on every onResume, so coming back to this screen re-runs the test without any
        // result callback.
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            LocationManager manager = (LocationManager) getSystemService("location");
            // The provider list is checked first, so isProviderEnabled is only consulted once GPS
            // is known to exist; without it the screen stays open.
            boolean isGpsProvider = manager.getAllProviders().contains("gps");
            boolean isEnabled = isGpsProvider && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED && manager.isProviderEnabled("gps");
            if (isEnabled) {
                Intent newIntent = new Intent(this, LoginActivity.class);
                newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(newIntent);
                // finish() ends this screen after LoginActivity is started.
                finish();
            }
        }
    }
}
