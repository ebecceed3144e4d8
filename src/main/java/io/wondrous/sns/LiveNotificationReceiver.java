/*
 * Reacts to broadcast messages for a channel by ending viewing of that channel through the video
 * repository. Dependencies are injected on each broadcast before the parent receiver handles it.
 * onReceivedMessage, overridden from the parent, chooses what to do from the message type and
 * channel name.
 */
package io.wondrous.sns;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.meetme.broadcast.BroadcastNotificationReceiver;
import com.meetme.util.Strings;
import com.meetme.util.android.Toaster;

import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.data.rx.SingleSubscriber;
import io.wondrous.sns.di.Injector;

import javax.inject.Inject;

public class LiveNotificationReceiver extends BroadcastNotificationReceiver {

    private static final String TAG = "LiveReceiver";

    @Inject
    SnsAppSpecifics mAppSpecifics;

    @Inject
    RxTransformer mRxTransformer;

    @Inject
    VideoRepository mVideoRepository;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection runs on every broadcast, before the parent handles it, so the fields read in
        // onReceivedMessage are set by then.
        Injector.get(context).inject(this);
        super.onReceive(context, intent);
    }

    @Override
    protected void onReceivedMessage(Context context, int messageType, String channelName) {
        if (mAppSpecifics.isDebugging()) {
            Log.v(TAG, "Received message " + messageType + " for channel " + channelName);
        }
        if (!Strings.isEmpty(channelName)) {
            // && binds tighter than ||, so this is true only for types 1 and 3; type 2 and all
            // other values do nothing.
            if (messageType == 1
                    || messageType != 2
                    && messageType == 3) {
                // The call is subscribed with a stub subscriber on the transformer's schedulers,
                // so onReceivedMessage returns without waiting for the result.
                mVideoRepository.endViewingBroadcast(channelName)
                        .compose(mRxTransformer.composeSingleSchedulers())
                        .subscribe(SingleSubscriber.stub());
            }
        } else if (mAppSpecifics.isDebugging()) {
            String err = "Unable to handle message " + messageType + ". ChannelName = " + channelName;
            Toaster.toast(context, err);
            Log.e(TAG, err);
        }
    }
}
