// Stand-in for Google Play services Nearby Messages (com.google.android.gms.nearby), not the real library.
package com.google.android.gms.nearby.messages;

/**
 * A message published to nearby devices: a typed byte payload.
 */
public class Message {

    private final byte[] mContent;
    private final String mType;

    /**
     * Unlike Play services, no null or size check on the content.
     */
    public Message(byte[] content, String type) {
        mContent = content;
        mType = type;
    }

    public byte[] getContent() {
        return mContent;
    }

    public String getType() {
        return mType;
    }
}
