/*
 * Realtime message that Gson fills from JSON. Each field keeps its declared default when its key
 * is absent: application "unknown", type UNKNOWN and incompatibleAction IGNORE.
 */
package io.wondrous.sns.data.messages;

import com.google.gson.annotations.SerializedName;

import io.wondrous.sns.data.model.MessageType;
import io.wondrous.sns.data.model.UnsupportedFeatureAction;

public class TmgBattleRealtimeMessage implements TmgRealtimeMessage {

    @SerializedName("application")
    String application = "unknown";

    @SerializedName("type")
    MessageType type = MessageType.UNKNOWN;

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
     * The network argument is ignored, so every network gets the same action that
     * getIncompatibleAction() returns.
     */
    @Override
    public UnsupportedFeatureAction getIncompatibleActionByNetwork(String network) {
        return this.getIncompatibleAction();
    }
}
