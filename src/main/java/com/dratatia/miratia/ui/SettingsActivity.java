package com.dratatia.miratia.ui;

import android.os.Bundle;

import com.dratatia.miratia.R;

/**
 * The settings screen, opened from the more menu and the profile editor.
 */
public class SettingsActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setupToolbar(getString(R.string.settings));
    }
}
