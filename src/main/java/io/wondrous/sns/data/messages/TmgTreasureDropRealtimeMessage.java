/*
 * Realtime message that Gson fills from JSON. Absent keys keep the defaults: application
 * "treasuredrop", type UNKNOWN and incompatibleAction IGNORE.
 */
package io.wondrous.sns.data.messages;

import com.google.gson.annotations.SerializedName;

import io.wondrous.sns.data.model.MessageType;
import io.wondrous.sns.data.model.UnsupportedFeatureAction;

public class TmgTreasureDropRealtimeMessage implements TmgRealtimeMessage {

    @SerializedName("application")
    String application = "treasuredrop";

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
     * The network argument plays no part, so every network gets the one stored incompatible
     * action.
     */
    @Override
    public UnsupportedFeatureAction getIncompatibleActionByNetwork(String network) {
        return getIncompatibleAction();
    }
}
