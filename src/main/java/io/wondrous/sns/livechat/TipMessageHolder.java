/*
 * Adds nothing to NonParticipantHolder except fixing T to ChatTipChatMessage; the row shows that
 * message's getMessage text.
 */
package io.wondrous.sns.livechat;

import android.view.View;

import io.wondrous.sns.ChatTipChatMessage;

/**
 * Row for a chat tip: shows the tip text like any other message without a sender.
 */
public class TipMessageHolder extends NonParticipantHolder<ChatTipChatMessage> {

    TipMessageHolder(View itemView) {
        super(itemView);
    }
}
