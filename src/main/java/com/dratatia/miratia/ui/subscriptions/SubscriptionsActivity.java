/*
 * Reuses the account screen and calls showInitialFragment only on a fresh start, after the
 * parent's onPostCreate has run. After a recreation the fragment manager restores what was
 * showing, so the method is not called again.
 */
package com.dratatia.miratia.ui.subscriptions;

import android.os.Bundle;

import com.dratatia.miratia.ui.account.AccountActivity;

/**
 * The Pro subscription screen, opened from the More menu's upgrade button and the subscription
 * prompts: the account screen showing only the subscription offer (AccountActivity's
 * showInitialFragment, SubscriptionInterstitialFragment), whose purchase goes through Play billing.
 */
public class SubscriptionsActivity extends AccountActivity {
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (savedInstanceState == null) {
            showInitialFragment();
        }
    }
}
