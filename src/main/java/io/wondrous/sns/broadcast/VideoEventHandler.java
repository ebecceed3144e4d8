/*
 * Bridges callbacks from the Agora RTC engine to an Android Handler by turning engine events into
 * empty messages whose what codes are the MSG_ constants below. The handler's owner then reacts on
 * the handler's thread. The handler is shared state: sendMessage reads it and onDestroy clears it.
 * After onDestroy, later events are dropped rather than posted until a handler is set again.
 */
package io.wondrous.sns.broadcast;

import android.os.Handler;
import android.util.Log;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.concurrent.TimeUnit;

public class VideoEventHandler extends IRtcEngineEventHandler {
    private static final String TAG = "VideoEventHandler";

    @Deprecated
    public static final int MSG_CONNECTION_INTERRUPTED = 0x0003;

    @Deprecated
    public static final int MSG_CONNECTION_LOST = 0x0004;

    @Deprecated
    public static final int MSG_RECONNECTED = 0x0005;

    public static final int MSG_BROADCAST_ENDED = 0x0002;
    public static final int MSG_BROADCAST_UPDATE = 0x0009;
    public static final int MSG_START_BROADCAST = 0x000A;
    public static final int MSG_BROADCAST_LIKED = 0x000B;
    public static final int MSG_BTN_LIKE_DOWN = 0x000C;
    public static final int MSG_HEARTBEAT = 0x000D;
    public static final int MSG_SHOW_VIEWERS = 0x000E;
    public static final int MSG_ENGINE_LOAD_FAIL = 0x000F;

    public static final int MSG_ALT_BROADCAST_ENDED = 0x0011;
    public static final int MSG_GUEST_BROADCAST_LOADING_TIMEOUT = 0x0016;
    public static final int MSG_BATTLE_SHOULD_END = 0x0017;
    public static final int MSG_ACTIVE_GUEST_HEARTBEAT = 0x0015;

    private static final long MSG_BROADCAST_ENDED_DELAY = TimeUnit.SECONDS.toMillis(5);

    private Handler mHandler;
    /**
     * Only gates verbose logging; it never changes which messages are sent.
     */
    private final boolean mIsDebugging;

    public VideoEventHandler(Handler handler, boolean isDebugging) {
        mHandler = handler;
        mIsDebugging = isDebugging;
    }

    @Override
    public void onError(int err) {
        if (mIsDebugging) {
            Log.v(TAG, "onError : " + err);
        }

        // Only error code -1 is forwarded, as MSG_ENGINE_LOAD_FAIL; any other code is at most
        // logged.
        if (err == -1) {
            sendMessage(MSG_ENGINE_LOAD_FAIL);
        }
    }

    /**
     * Posts an empty message with the given what code and does nothing when no handler is
     * attached, so engine callbacks arriving after onDestroy post nothing.
     */
    private void sendMessage(int message) {
        if (mHandler != null) mHandler.sendEmptyMessage(message);
    }

    @Deprecated
    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public void onDestroy() {
        if (mIsDebugging) {
            Log.v(TAG, "onDestroy");
        }

        // Removing all pending callbacks and messages before dropping the reference keeps already
        // queued messages from reaching the owner after teardown.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }
}
