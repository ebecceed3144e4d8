/*
 * Reloads whichever meets screen it was made with. The screen is chosen by its class rather than
 * by kind, and the intent is not read.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dratatia.miratia.ui.MeetsActivity;
import com.dratatia.miratia.ui.MeetsReceivedActivity;
import com.dratatia.miratia.ui.MeetsSentActivity;

/**
 * The meets screens' receivers: kind 0 a meet was updated (MEETUPDATE), kind 1 the new meet count
 * changed (NEWMEETCOUNT_UPDATE). Either way the screen loads again: MeetsActivity its tab counts,
 * the Received and Sent lists their first page.
 */
public final class MeetsReceiver extends BroadcastReceiver {
    public final Object activity;
    public final int kind;

    public MeetsReceiver(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity instanceof MeetsActivity) {
            ((MeetsActivity) activity).loadMeets();
        } else if (activity instanceof MeetsReceivedActivity) {
            ((MeetsReceivedActivity) activity).reloadMeets();
        } else {
            // Anything that is neither MeetsActivity nor MeetsReceivedActivity is cast to
            // MeetsSentActivity, so another screen type throws ClassCastException here. A new
            // callback is made for each broadcast just to run its refresh.
            new MeetsSentCallback((MeetsSentActivity) activity, 2).onRefresh();
        }
    }
}
