/*
 * Declares a channel contract: keyed subscriptions, emitting values, completion, a listener, and
 * attaching a request source by key.
 */
package app.core;

public interface EventChannel {
    ChannelSubscription createSubscription(ChannelKey key);

    void complete();

    void emit(Object value);

    void setListener(ChannelListener listener);

    void attach(ChannelKey key, RequestSource source);
}
