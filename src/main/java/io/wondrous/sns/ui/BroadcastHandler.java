/*
 * Routes Android Handler messages to a Listener. handleMessage first asks the listener whether it
 * is ready through init(), then picks one listener method from the message's what value. The
 * Message itself is passed on to the callbacks that take one. Service connect and disconnect calls
 * skip both the message queue and the readiness check, going straight to the listener.
 */
package io.wondrous.sns.ui;

import android.os.Handler;
import android.os.Message;

public class BroadcastHandler extends Handler implements VideoHandlerMessages {

    public interface Listener {
        boolean init();

        //called on bind/unbind of the broadcasting service
        void onServiceConnected();

        void onServiceDisconnected();

        void broadcastReady(Message msg);

        void broadcastEnded();

        void joinTimedOut(Message msg);

        void connectionLost();

        void connectionInterrupted();

        void reconnected();

        void startBroadcast(Message msg);

        void broadcastUpdate(Message msg);

        void sendLikes(Message msg);

        void joinedChannel(Message msg);

        void leaveChannel(Message msg);

        void broadcastLiked(Message msg);

        void onLike(Message msg);

        void heartbeat();

        void showViewers();

        void loadFail();
    }

    /**
     * The only state; set once in the constructor and used for every dispatch.
     */
    private Listener mProvider;

    public BroadcastHandler(Listener provider) {
        mProvider = provider;
    }

    /**
     * Called directly rather than posted, so it runs on the caller's thread and is never filtered
     * by init().
     */
    public void onServiceConnected() {
        mProvider.onServiceConnected();
    }

    public void onServiceDisconnected() {
        mProvider.onServiceDisconnected();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        //messages are dropped while the listener is not ready
        if (!mProvider.init()) {
            return;
        }

        // The cases are listed out of numeric order, and each what value maps to exactly one
        // callback. For example, what 4 calls connectionLost and what 3 calls
        // connectionInterrupted.
        switch (msg.what) {

            case 1:
                mProvider.broadcastReady(msg);
                break;

            case 2:
                mProvider.broadcastEnded();
                break;

            case 6:
                mProvider.joinTimedOut(msg);
                break;

            case 4:
                mProvider.connectionLost();
                break;

            case 5:
                mProvider.reconnected();
                break;

            case 3:
                mProvider.connectionInterrupted();
                break;

            case 11:
                mProvider.startBroadcast(msg);
                break;

            case 10:
                mProvider.broadcastUpdate(msg);
                break;

            case 7:
                mProvider.sendLikes(msg);
                break;

            case 8:
                mProvider.joinedChannel(msg);
                break;

            case 9:
                mProvider.leaveChannel(msg);
                break;

            case 12:
                mProvider.broadcastLiked(msg);
                break;

            case 13:
                mProvider.onLike(msg);
                break;

            case 14:
                mProvider.heartbeat();
                break;

            case 15:
                mProvider.showViewers();
                break;

            // Values with no case here, such as 0 or 17, do nothing, although init() has already
            // been called for them.
            case 16:
                mProvider.loadFail();
                break;
        }
    }
}
