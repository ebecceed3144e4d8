/*
 * Shows a screen for editing search filters and returns the result to the caller. Callers build an
 * intent with createIntent or a startForResult helper, which put an SnsSearchFilters under
 * EXTRA_FILTERS. onCreate injects the tracker and hosts LiveFiltersFragment with those filters.
 * The fragment reports back through FiltersListener: onSave returns the filters with RESULT_OK,
 * and onCancel leaves the screen. If the filters are missing, the activity records an exception,
 * shows a toast and closes.
 */
package io.wondrous.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.meetme.util.android.Bundles;
import com.meetme.util.android.FragmentBuilder;
import com.meetme.util.android.Toaster;

import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.feed.SnsSearchFilters;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.fragment.SnsActivity;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Inject;

public class LiveFiltersActivity extends SnsActivity implements LiveFiltersFragment.FiltersListener {

    public static final String TAG = LiveFiltersActivity.class.getSimpleName();
    public static final String EXTRA_FILTERS = "filters";

    @Inject
    SnsTracker mTracker;

    /**
     * Despite its name this only returns the Intent and starts nothing, so the caller must launch
     * it.
     */
    @Deprecated
    public static Intent startForResult(Context context, SnsSearchFilters filters) {
        return createIntent(context, filters);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen before the null branch below, which uses mTracker.
        Injector.get(this).inject(this);

        // Null when the launching intent has no filters extra, which sends control to the failure
        // branch.
        final SnsSearchFilters filters = Bundles.getParcelable(this, EXTRA_FILTERS, null);

        if (filters != null) {
            FragmentBuilder.builder(this)
                    .parent(this)
                    .child(LiveFiltersFragment.createInstance(filters))
                    .tag(LiveFiltersFragment.TAG)
                    .findOrAdd(android.R.id.content);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            mTracker.trackException(new IllegalStateException("No filters."));
            Toaster.toast(this, R.string.sns_feature_unavailable);
            finish();
        }
    }

    @Override
    public void onCancel() {
        // The back path leaves the result at whatever was set before, which is RESULT_CANCELED
        // unless onSave ran.
        onBackPressed();
    }

    @Override
    public void onSave(SnsSearchFilters filters) {
        Intent data = new Intent();
        data.putExtra(EXTRA_FILTERS, filters);
        // The caller reads the edited filters back from EXTRA_FILTERS in its onActivityResult.
        setResult(RESULT_OK, data);
        finish();
    }

    public static Intent createIntent(Context context, SnsSearchFilters filters) {
        return new Intent(context, LiveFiltersActivity.class)
                .putExtra(EXTRA_FILTERS, filters);
    }

    public static void startForResult(Activity activity, SnsSearchFilters filters, int requestCode) {
        activity.startActivityForResult(createIntent(activity, filters), requestCode);
    }

    public static void startForResult(Fragment fragment, SnsSearchFilters filters, int requestCode) {
        // The result goes to the fragment's own onActivityResult, and requireContext throws if the
        // fragment is not attached.
        fragment.startActivityForResult(createIntent(fragment.requireContext(), filters), requestCode);
    }
}
