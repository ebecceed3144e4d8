/*
 * Receives the broadcasts that make LikesActivity reload its likes.
 */
package core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dratatia.miratia.ui.LikesActivity;

/**
 * LikesActivity's receivers: kind 0 a post was deleted (BLOGDELETE), kind 1 new likes arrived;
 * both reload the list from its first page.
 */
public final class LikesReceiver extends BroadcastReceiver {
    public final LikesActivity activity;
    public final int kind;

    public LikesReceiver(LikesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Clearing listShown first makes LikesCallback replace the list with the reloaded page
        // instead of appending to it, the same step onRefresh takes.
        activity.listShown = false;
        activity.loadLikes();
    }
}
