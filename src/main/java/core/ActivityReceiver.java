/*
 * Each instance is registered with one kind and turns any broadcast it receives into work on
 * BlogActivity; the intent's extras are never read.
 */
package core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dratatia.miratia.ui.BlogActivity;

/**
 * BlogActivity's receivers: kind 0 a post was deleted (BLOGDELETE) and kind 1 a follow changed
 * (FOLLOWUPDATE) reload the feed from its first page; kind 2 a new follower count and kind 3 a new
 * like count redraw their badge.
 */
public final class ActivityReceiver extends BroadcastReceiver {
    public final BlogActivity activity;
    public final int kind;

    public ActivityReceiver(BlogActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0:
            case 1:
                // Clearing listShown makes the next page replace the list.
                activity.listShown = false;
                // The order matters: the flag must be cleared before loadBlogs starts the fetch.
                activity.loadBlogs();
                return;
            case 2:
                activity.updateFollowsBadge();
                return;
            // Kind 3, and any value not handled above, lands here and updates the likes badge.
            default:
                activity.updateLikesBadge();
        }
    }
}
