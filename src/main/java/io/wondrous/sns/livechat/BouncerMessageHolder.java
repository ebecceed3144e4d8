/*
 * Binds a chat message's text into the layout's message view, optionally making the whole row
 * clickable.
 */
package io.wondrous.sns.livechat;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.broadcast.chat.ChatMessage;
import io.wondrous.sns.ui.adapters.IAdapterCallback;

public class BouncerMessageHolder<T extends ChatMessage> extends ChatHolder<T> {

    private final TextView message;

    BouncerMessageHolder(View itemView, @Nullable IAdapterCallback messageCallback) {
        super(itemView);

        message = itemView.findViewById(R.id.message);
        // With a null callback the row gets no click listener; otherwise any tap on the row is
        // forwarded to onItemClicked.
        if (messageCallback != null) {
            itemView.setOnClickListener(messageCallback::onItemClicked);
        }
    }

    @Override
    public void renderChatMessage(T message) {
        this.message.setText(message.getMessage());
    }
}
