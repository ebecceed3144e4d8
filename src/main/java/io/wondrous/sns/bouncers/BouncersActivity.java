/*
 * Hosts a single BouncersFragment behind a toolbar that acts as the action bar, and treats the
 * toolbar's up arrow as a back press.
 */
package io.wondrous.sns.bouncers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import io.wondrous.sns.core.R;
import io.wondrous.sns.fragment.SnsActivity;

public class BouncersActivity extends SnsActivity {

    private static final String TAG = io.wondrous.sns.bouncers.BouncersActivity.class.getSimpleName();
    private static final String BOUNCER_TAG = "bouncers";
    Toolbar mToolbar;
    BouncersFragment mBouncersFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sns_activity_bouncers);
        mToolbar = (Toolbar)findViewById(R.id.sns_toolbar);
        setSupportActionBar(mToolbar);
        // getSupportActionBar() can return null, so the home and up settings are applied only when
        // a bar exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        FragmentManager fm = getSupportFragmentManager();
        // After recreation, such as a rotation, the FragmentManager has already restored the
        // fragment under BOUNCER_TAG, so it is reused instead of adding a second copy over the
        // first.
        mBouncersFragment = (BouncersFragment) fm.findFragmentByTag(BOUNCER_TAG);
        if (mBouncersFragment == null) {
            mBouncersFragment = BouncersFragment.newInstance();
            fm.beginTransaction().add(R.id.bouncers_container, mBouncersFragment, BOUNCER_TAG).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves exactly like back, so this screen returns to whatever launched it.
            super.onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Explicit intent with no extras; the activity needs nothing from its caller.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, io.wondrous.sns.bouncers.BouncersActivity.class);
    }
}
