/*
 * Handles values that RxJava delivers for a ShoutActivity. The int given at construction picks the
 * path: success writes the reach into the activity's shout request and its reach text, and failure
 * shows a network error. Both paths end the loading view.
 */
package app.core;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.ShoutActivity;

import com.miratia.api.data.EstimatedReach;

import io.reactivex.functions.Consumer;

import java.util.Locale;

/**
 * Type 0 shows the loaded member count, any other type handles a failure.
 */
public final class ShoutCallback implements Consumer {

    public final int callbackType;

    public final ShoutActivity activity;

    public ShoutCallback(ShoutActivity activity, int callbackType) {
        this.callbackType = callbackType;
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {

        final ShoutActivity activity = this.activity;

        switch (this.callbackType) {

            case 0:

                EstimatedReach membersResult = ((EstimatedReach) value);

                // Runs before the null check, so a null result still ends the loading state but
                // leaves the count and text unchanged.
                activity.hideLoadingView();

                if (membersResult != null) {

                    // The count is saved on shoutRequest first and then read back from there to
                    // build the displayed text.
                    activity.shoutRequest.memberCount = membersResult.getReach();

                    // Formats with the device's default locale.
                    String text = String.format(Locale.getDefault(), activity.getString(R.string.members_count),
                            Integer.valueOf(activity.shoutRequest.memberCount));

                    activity.reachText.setText(text);

                }

                break;

            default:

                Throwable throwable = (Throwable) value;

                // Shows the error before hiding the loading view. The Throwable itself is not
                // inspected.
                activity.showNetworkError();

                activity.hideLoadingView();

                break;
        }
    }
}
