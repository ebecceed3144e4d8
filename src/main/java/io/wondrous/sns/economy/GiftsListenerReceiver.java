/*
 * Translates ECONOMY_CHANGED broadcasts into GiftsUpdateListener callbacks.
 */
package io.wondrous.sns.economy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GiftsListenerReceiver extends BroadcastReceiver {

    private final GiftsUpdateListener mListener;

    GiftsListenerReceiver(GiftsUpdateListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent, a missing extra (read as -1) or any other code is ignored; only
        // CURRENCY_UPDATED and CURRENCY_INSUFFICIENT reach the listener.
        if (intent != null && intent.getIntExtra(GiftsBroadcaster.NAME_ACTION, -1) == GiftsBroadcaster.CURRENCY_UPDATED) {
            mListener.onCurrencyUpdated();
        } else if (intent != null && intent.getIntExtra(GiftsBroadcaster.NAME_ACTION, -1) == GiftsBroadcaster.CURRENCY_INSUFFICIENT) {
            mListener.onCurrencyInsufficient();
        }
    }
}
