// Stand-in for Google Play services Nearby Messages (com.google.android.gms.nearby), not the real library.
package com.google.android.gms.nearby.messages;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Publishes messages to, and finds messages from, nearby devices. This stand-in has no radio to
 * reach other devices: it keeps what is published and who listens, but no message is ever found
 * and the permission never changes.
 */
public class MessagesClient {

    private final List<Message> mPublished = new CopyOnWriteArrayList<>();
    private final List<MessageListener> mListeners = new CopyOnWriteArrayList<>();
    private final List<StatusCallback> mStatusCallbacks = new CopyOnWriteArrayList<>();

    /**
     * Returns nothing and ignores the options; the real call returns a Task.
     */
    public void publish(Message message, PublishOptions options) {
        mPublished.add(message);
    }

    public void unpublish(Message message) {
        mPublished.remove(message);
    }

    public void subscribe(MessageListener listener, SubscribeOptions options) {
        mListeners.add(listener);
    }

    public void unsubscribe(MessageListener listener) {
        mListeners.remove(listener);
    }

    public void registerStatusCallback(StatusCallback callback) {
        mStatusCallbacks.add(callback);
    }

    public void unregisterStatusCallback(StatusCallback callback) {
        mStatusCallbacks.remove(callback);
    }
}
