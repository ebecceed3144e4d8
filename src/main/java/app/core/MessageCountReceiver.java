/*
 * Redraws the search results' badge on every broadcast it is registered for; neither the intent
 * nor kind is read.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dratatia.miratia.ui.SearchResultsActivity;

/**
 * SearchResultsActivity's receiver (kind 10): the unread message count changed, so the badge is
 * redrawn.
 */
public final class MessageCountReceiver extends BroadcastReceiver {
    public final int kind;
    public final SearchResultsActivity activity;

    public MessageCountReceiver(int kind, SearchResultsActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.updateBadgeCount();
    }
}
