package com.dratatia.miratia.ui.subscriptions;

import android.os.Bundle;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.BaseActivity;

/**
 * The supporter subscriptions screen, opened from the upgrade announcement and the subscription
 * prompts.
 */
public class SubscriptionsActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscriptions);
        setupToolbar(getString(R.string.subscriptions));
    }
}
