/*
 * Writes MeetsActivity's meet counts into the titles of its first two tabs, or shows a network
 * error.
 */
package core;

import android.widget.TextView;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.MeetsActivity;
import com.miratia.api.data.MeetCount;

import io.reactivex.functions.Consumer;

/**
 * The meet count request of MeetsActivity. Kind 0 gets the counts and shows them on the Received
 * and Sent tabs (as FollowCountsConsumer does for the follows tabs); any other kind a failure.
 */
public final class MeetsCallback implements Consumer {
    public final MeetsActivity activity;
    public final int kind;

    public MeetsCallback(MeetsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0: {
                MeetCount counts = (MeetCount) value;
                // Tab 0 is Received and tab 1 is Sent, in the order MeetsActivity adds them.
                TextView received = (TextView) activity.tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                // Each title view is looked up inside its tab's indicator, and a tab without an
                // android.R.id.title view is skipped by the null checks below.
                TextView sent = (TextView) activity.tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                // A count of zero shows the plain label without a number.
                if (received != null) {
                    // For example, a count of 3 fills meets_received_count with 3; negative counts
                    // also get the plain label, since only values above 0 get a number.
                    received.setText(counts.getReceived() > 0 ? activity.getString(R.string.meets_received_count, counts.getReceived()) : "Received");
                }
                if (sent != null) {
                    sent.setText(counts.getSent() > 0 ? activity.getString(R.string.meets_sent_count, counts.getSent()) : "Sent");
                }
                return;
            }
            default:
                // On a failure the value is not read.
                activity.showNetworkError();
        }
    }
}
