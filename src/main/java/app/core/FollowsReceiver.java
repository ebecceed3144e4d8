/*
 * Broadcast receiver tied to a FollowsActivity; every broadcast it receives makes the activity
 * reload its follow counts.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dratatia.miratia.ui.FollowsActivity;

public final class FollowsReceiver extends BroadcastReceiver {
    public final int kind;
    public final FollowsActivity activity;

    public FollowsReceiver(FollowsActivity followsActivity, int kind) {
        this.kind = kind;
        this.activity = followsActivity;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // Both branches take the same action, so kind does not change behaviour, and neither the
        // context nor the intent is read.
        switch (this.kind) {
            case 0:
                this.activity.loadFollowCounts();
                return;
            default:
                this.activity.loadFollowCounts();
                return;
        }
    }
}
