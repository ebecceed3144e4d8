/*
 * Subclasses fix T to their own message type, so renderChatMessage gets a message of that type
 * without a cast.
 */
package io.wondrous.sns.livechat;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.wondrous.sns.data.model.broadcast.chat.ChatMessage;

/**
 * Row of the live chat list; each subclass renders one kind of chat message into its item view.
 */
public abstract class ChatHolder<T extends ChatMessage> extends RecyclerView.ViewHolder {

    public ChatHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Called on each bind; since RecyclerView reuses rows, implementations must set every view so
     * that no old text remains.
     */
    public abstract void renderChatMessage(T message);
}
