/*
 * Looks up the message TextView once in the constructor and reuses it on every bind.
 */
package io.wondrous.sns.livechat;

import android.view.View;
import android.widget.TextView;

import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.broadcast.chat.ChatMessage;

/**
 * Row for a system message that has no sender (banned, content warning, modbot, treasure drop and
 * battle end notices): shows only the message text.
 */
public class NonParticipantHolder<T extends ChatMessage> extends ChatHolder<T> {

    private final TextView mMessageView;

    /**
     * Package-private, so only classes in livechat can create these rows.
     */
    NonParticipantHolder(View itemView) {
        super(itemView);
        mMessageView = itemView.findViewById(R.id.message);
    }

    @Override
    public void renderChatMessage(T message) {
        // A null message text empties the TextView, because setText accepts null.
        mMessageView.setText(message.getMessage());
    }
}
