// Stand-in for Google Play services Nearby Messages (com.google.android.gms.nearby), not the real library.
package com.google.android.gms.nearby.messages;

public abstract class MessageListener {

    /** Called for a message published by a nearby device. */
    public void onFound(Message message) {
    }
}
