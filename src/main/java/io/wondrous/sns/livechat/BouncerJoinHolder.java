/*
 * Renders a join row the way ViewerJoinHolder does, then applies bouncer-specific text properties
 * on top of the viewer text.
 */
package io.wondrous.sns.livechat;

import android.view.View;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage;
import io.wondrous.sns.ui.adapters.IAdapterCallback;

public class BouncerJoinHolder<T extends ParticipantChatMessage> extends ViewerJoinHolder<T> {

    BouncerJoinHolder(View itemView, SnsImageLoader imageLoader, IAdapterCallback callback) {
        super(itemView, imageLoader, callback);
    }

    @Override
    protected void setViewerText(T message) {
        super.setViewerText(message);

        // Runs after the super call so the bouncer styling overrides what the parent set.
        setBouncerTextProperties(message);
    }

}
