/*
 * Realtime message that Gson fills from JSON and that also carries a game id. Absent keys keep the
 * declared defaults: application "nextDate", type UNKNOWN, an empty gameId and IGNORE.
 */
package io.wondrous.sns.data.messages;

import com.google.gson.annotations.SerializedName;

import io.wondrous.sns.data.model.MessageType;
import io.wondrous.sns.data.model.UnsupportedFeatureAction;

public class TmgNextDateMessage implements TmgRealtimeMessage {

    @SerializedName("application")
    String application = "nextDate";

    @SerializedName("type")
    MessageType type = MessageType.UNKNOWN;

    @SerializedName("gameId")
    String gameId = "";

    @SerializedName("incompatibleAction")
    UnsupportedFeatureAction incompatibleAction = UnsupportedFeatureAction.IGNORE;

    @Override
    public String getApplication() {
        return application;
    }

    @Override
    public MessageType getType() {
        return type;
    }

    @Override
    public UnsupportedFeatureAction getIncompatibleAction() {
        return incompatibleAction;
    }

    /**
     * The network argument is ignored, and the result is always the single stored action.
     */
    @Override
    public UnsupportedFeatureAction getIncompatibleActionByNetwork(String network) {
        return this.getIncompatibleAction();
    }

    /**
     * Returns the empty default when the JSON had no gameId key.
     */
    public String getGameId() {
        return this.gameId;
    }
}
