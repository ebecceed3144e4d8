package com.meetme.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * This abstract receiver handles broadcasts with the {@link #ACTION_BROADCAST_INTERACTION} action
 * and passes their message and channel name to {@link #onReceivedMessage(Context, int, String)}.
 */
public abstract class BroadcastNotificationReceiver extends BroadcastReceiver {

    /**
     * This interface is used to tag a constant to be used as the message in
     * the intent returned by {@link #createMessageIntent(int)}.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BroadcastMessage {
    }

    /**
     * Action and extra names are part of the broadcast contract with BroadcastService; changing
     * them breaks delivery.
     */
    public static final String ACTION_BROADCAST_INTERACTION = "com.meetme.broadcast.BroadcastVideoReceiver.ACTION_BROADCAST_INTERACTION";
    public static final String KEY_MESSAGE = "com.meetme.broadcast.BroadcastVideoReceiver.MESSAGE";
    public static final String KEY_CHANNEL_NAME = "com.meetme.broadcast.BroadcastVideoReceiver.CHANNEL_NAME";

    /**
     * Passed on when an intent has no KEY_MESSAGE extra.
     */
    public static final int MESSAGE_UNKNOWN = -1;
    /**  Indicates a broadcast has been stopped */
    public static final int MESSAGE_STOP_BROADCAST = 0x1;
    /**  Indicates a broadcast has received a like */
    public static final int MESSAGE_LIKE_BROADCAST = 0x2;
    /**  Indicates a stream has ended */
    public static final int MESSAGE_STREAM_ENDED = 0x3;

    /**
     * Creates an intent carrying the given message for the broadcast service
     */
    public static Intent createMessageIntent(@BroadcastMessage int message) {
        // Builds an intent for the service's internal action, not ACTION_BROADCAST_INTERACTION;
        // the service relays it back to receivers with the channel added.
        return BroadcastService.createMessageIntent(message);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored silently.
        if (ACTION_BROADCAST_INTERACTION.equals(intent.getAction())) {
            onReceivedMessage(context, intent.getIntExtra(KEY_MESSAGE, MESSAGE_UNKNOWN), intent.getStringExtra(KEY_CHANNEL_NAME));
        }
    }

    /**
     * The channel may be null when the intent carries no channel extra.
     */
    protected abstract void onReceivedMessage(Context context, @BroadcastMessage int message, String channel);
}
