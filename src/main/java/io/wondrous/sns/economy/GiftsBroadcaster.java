/*
 * Sends and receives economy change notices inside the app through LocalBroadcastManager. Each
 * notice is an ECONOMY_CHANGED intent whose int extra under NAME_ACTION says what changed.
 * createReceiver pairs a filter on that action with a GiftsListenerReceiver, which turns the extra
 * back into listener calls.
 */
package io.wondrous.sns.economy;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.wondrous.sns.android.content.LocalReceiver;

@Deprecated
public class GiftsBroadcaster {

    static final String ECONOMY_CHANGED = "io.wondrous.sns.economy_changed";
    static final String NAME_ACTION = "action";
    /**
     * Action codes carried in the extra; the receiver compares against exactly these two values.
     */
    static final int CURRENCY_UPDATED = 0;
    static final int CURRENCY_INSUFFICIENT = 3;

    @Deprecated
    public static void currencyUpdated(Context context) {
        broadcast(context, CURRENCY_UPDATED);
    }

    @Deprecated
    public static void currencyInsufficient(Context context) {
        broadcast(context, CURRENCY_INSUFFICIENT);
    }

    private static void broadcast(Context context, int action) {
        Intent updateIntent = new Intent(ECONOMY_CHANGED);
        updateIntent.putExtra(NAME_ACTION, action);
        LocalBroadcastManager.getInstance(context).sendBroadcast(updateIntent);
    }

    public static LocalReceiver createReceiver(Context context, GiftsUpdateListener listener) {
        return new LocalReceiver(context, new IntentFilter(ECONOMY_CHANGED), new GiftsListenerReceiver(listener));
    }
}
