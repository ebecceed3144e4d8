/*
 * Typed view of an SNSGiftMessage Parse object: chat name, text, chat and participant must be
 * present, destination and sender ids may be null, and free-form values come from an optional
 * metadata map.
 */
package io.wondrous.sns.api.parse.model;

import com.parse.ParseClassName;

import java.util.Map;

@ParseClassName("SNSGiftMessage")
public class ParseSnsGiftMessage extends BaseSnsObject {
    public String getName() {
        return requireString("chatName");
    }

    public String getType() {
        return getSafeString("type");
    }

    public String getText() {
        return requireString("text");
    }

    public ParseSnsChat getChat() {
        return requireParseObject("chat");
    }

    public ParseSnsChatParticipant getParticipant() {
        return requireParseObject("participant");
    }

    public String getDestinationUserId() {
        return getSafeString("destinationUserId");
    }

    public String getSenderNetworkUserId() {
        return getSafeString("senderNetworkUserId");
    }

    public Object getMetadataObject(final Object key) {
        Object result = null;
        Map metadata = getSafeMap("metadata");
        // With no metadata map every key yields null, the same as a key absent from the map.
        if (metadata != null ) {
            result = metadata.get(key);
        }
        return result;
    }
}
