/*
 * Applies the meet-settings responses to MeetPrefsActivity, choosing the branch by the kind fixed
 * at construction.
 */
package core;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.MeetPrefsActivity;
import com.miratia.api.data.MeetPref;
import com.miratia.api.data.Status;

import io.reactivex.functions.Consumer;

/**
 * The meet settings requests. Kind 0 gets the stored settings and shows their distance; kind 1 a
 * failure; kind 2 the result of saving them.
 */
public final class MeetPrefsCallback implements Consumer {
    public final MeetPrefsActivity activity;
    public final int kind;

    public MeetPrefsCallback(MeetPrefsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0: {
                MeetPref prefs = (MeetPref) value;
                activity.rangeHolder = prefs;
                // The distance fills the miles_count string, so a distance of 25 is shown as that
                // string with 25 in its placeholder.
                activity.rangeText.setText(activity.getString(R.string.miles_count, prefs.getDistance()));
                activity.hideLoadingView();
                return;
            }
            case 2: {
                Status status = (Status) value;
                activity.hideLoadingView();
                // The loading view and the title logo come back whatever the server answered.
                activity.showTitleLogo();
                // The status is compared to OK ignoring case, so ok also passes; any other status,
                // null included, shows the server's message.
                if (!"OK".equalsIgnoreCase(status.getStatus())) {
                    activity.showErrorDialog("MIRATIA", status.getMessage());
                }
                return;
            }
            default:
                // Any kind but 0 and 2 lands here and needs a Throwable as its value.
                activity.onLoadError((Throwable) value);
        }
    }
}
