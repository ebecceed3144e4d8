package io.wondrous.sns.livechat;

import android.view.View;

import io.wondrous.sns.data.model.broadcast.chat.ChatMessage;

/**
 * We need a default Holder if we ever run into unknown message types
 */
class UnknownMessageHolder extends ChatHolder<ChatMessage> {

    /**
     * Renders nothing, so unknown types leave whatever the layout shows by default.
     */
    UnknownMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void renderChatMessage(ChatMessage message) {
        // Nothing to do
    }
}
