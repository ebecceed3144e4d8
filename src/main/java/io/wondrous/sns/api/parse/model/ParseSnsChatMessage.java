/*
 * Typed view of an SNSChatMessage Parse object: chat name, text, chat and participant are
 * mandatory and throw when absent, while type, classification and sender id return null when
 * missing.
 */
package io.wondrous.sns.api.parse.model;

import com.parse.ParseClassName;

@ParseClassName("SNSChatMessage")
public class ParseSnsChatMessage extends BaseSnsObject {
    // name [ non-null ]
    public String getName() {
        return requireString("chatName");
    }

    // type
    public String getType() {
        return getSafeString("type");
    }

    // text [ non-null ]
    public String getText() {
        return requireString("text");
    }

    // chat
    public ParseSnsChat getChat() {
        // The type is inferred from the return, so a stored object of another class fails here
        // with ClassCastException.
        return requireParseObject("chat");
    }

    // participant
    public ParseSnsChatParticipant getParticipant() {
        return requireParseObject("participant");
    }

    // classification
    public String getClassification() {
        return getSafeString("classification");
    }

    // senderNetworkUserId
    public String getSenderNetworkUserId() {
        return getSafeString("senderNetworkUserId");
    }
}
