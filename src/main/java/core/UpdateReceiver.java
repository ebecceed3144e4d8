/*
 * BroadcastReceiver that restarts the loading of a follow list on the screen given as target.
 */
package core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dratatia.miratia.ui.FollowersActivity;
import com.dratatia.miratia.ui.FollowingActivity;

/**
 * Reloads a follow list from its first page: kind 5 FollowersActivity (new followers), kind 6
 * FollowingActivity (a follow changed).
 */
public final class UpdateReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public UpdateReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every kind other than 5 is taken as FollowingActivity, so target must match the kind or
        // the cast throws ClassCastException.
        if (kind == 5) {
            FollowersActivity activity = (FollowersActivity) target;
            activity.hasMore = false;
            activity.loadFollowers();
        } else {
            FollowingActivity activity = (FollowingActivity) target;
            activity.hasMore = false;
            activity.loadFollowing();
        }
    }
}
