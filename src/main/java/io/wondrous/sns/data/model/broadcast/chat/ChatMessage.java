/*
 * getMessage may return null, so renderers must handle a missing text.
 */
package io.wondrous.sns.data.model.broadcast.chat;

import androidx.annotation.Nullable;

/**
 * A line shown in a broadcast's chat.
 */
public interface ChatMessage {

    @Nullable
    String getMessage();
}
