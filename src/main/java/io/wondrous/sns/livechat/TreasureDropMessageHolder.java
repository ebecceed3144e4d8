/*
 * Renders a treasure drop row as a full participant row, then replaces the message text with a
 * fixed string resource. The replacement must follow super.renderChatMessage, because that call
 * sets the message text itself.
 */
package io.wondrous.sns.livechat;

import android.view.View;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage;
import io.wondrous.sns.ui.adapters.IAdapterCallback;

public class TreasureDropMessageHolder<T extends ParticipantChatMessage> extends ParticipantHolder<T> {

    TreasureDropMessageHolder(View itemView, IAdapterCallback mCallback, SnsImageLoader imageLoader) {
        super(itemView, mCallback, imageLoader);
    }

    @Override
    public void renderChatMessage(T msg) {
        super.renderChatMessage(msg);
        message.setText(R.string.sns_activate_td_message);
    }
}
