/*
 * Gives an empty body to each BroadcastHandler.Listener callback it overrides. A subclass can then
 * override only the events it cares about and still be passed wherever a full listener is
 * required.
 */
package io.wondrous.sns.ui;

import android.os.Message;

public class DefaultBroadcastListener implements BroadcastHandler.Listener {


    @Override
    public void broadcastUpdate(Message message) {

    }

    @Override
    public void onLike(Message message) {

    }

    /**
     * init is the only callback here with a result, and it returns false unless a subclass
     * overrides it.
     */
    @Override
    public boolean init() {
        return false;
    }

    @Override
    public void loadFail() {

    }

    @Override
    public void broadcastReady(Message message) {

    }

    @Override
    public void joinedChannel(Message message) {

    }

    @Override
    public void startBroadcast(Message message) {

    }

    @Override
    public void showViewers() {

    }

    @Override
    public void sendLikes(Message message) {

    }

    @Override
    public void broadcastLiked(Message message) {
    }

    @Override
    public void broadcastEnded() {

    }

    @Override
    public void joinTimedOut(Message message) {

    }

    @Override
    public void leaveChannel(Message message) {

    }

    @Override
    public void heartbeat() {

    }

    @Override
    public void connectionLost() {

    }

    @Override
    public void connectionInterrupted() {

    }

    @Override
    public void reconnected() {

    }

    @Override
    public void onServiceConnected() {

    }

    @Override

    public void onServiceDisconnected() {

    }
}
