/*
 * Stream consumer for FollowsActivity whose kind picks the handling. Kind 0 receives follow counts
 * and rewrites the titles of the first two tabs. Any other kind treats the value as an error and
 * shows the activity's network error.
 */
package app.core;

import android.widget.TextView;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.FollowsActivity;
import com.miratia.api.data.FollowCount;

import io.reactivex.functions.Consumer;

public final class FollowCountsConsumer implements Consumer {
    public final int kind;
    public final FollowsActivity activity;

    public FollowCountsConsumer(FollowsActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                FollowCount counts = (FollowCount) value;
                FollowsActivity activity = this.activity;
                // The flag is set on every count update, whatever the counts are.
                activity.hasNewFollowers = true;
                TextView privateFollowers = (TextView) activity.tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                // A positive count is shown inside the formatted title; for example, 5 gives the
                // private_followers string filled with 5. Zero or a negative count falls back to
                // the plain label.
                if (counts.getFollowers() > 0) {
                    privateFollowers.setText(activity.getString(R.string.private_followers, Integer.valueOf(counts.getFollowers())));
                } else {
                    privateFollowers.setText(R.string.private_label);
                }

                TextView publicFollowers = (TextView) activity.tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                if (counts.getFollowing() > 0) {
                    publicFollowers.setText(activity.getString(R.string.public_followers, Integer.valueOf(counts.getFollowing())));
                } else {
                    publicFollowers.setText(R.string.public_label);
                }

                return;
            default:
                Throwable throwable = (Throwable) value;
                this.activity.showNetworkError();
                return;
        }
    }

}
