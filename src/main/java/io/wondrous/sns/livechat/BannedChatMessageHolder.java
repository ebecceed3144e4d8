/*
 * Shows a participant's chat row with its text replaced by a fixed banned notice, styled as a
 * single bold-italic 13sp line.
 */
package io.wondrous.sns.livechat;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage;

public class BannedChatMessageHolder extends ParticipantHolder<ParticipantChatMessage> {

    BannedChatMessageHolder(View itemView, SnsImageLoader imageLoader) {
        super(itemView, null, imageLoader);

        message.setMaxLines(1);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        message.setTypeface(null, Typeface.BOLD_ITALIC);
    }

    @Override
    public void renderChatMessage(ParticipantChatMessage message) {
        super.renderChatMessage(message);
        // The parent renders the row first, and only after that is the message text overwritten,
        // so the original message content never stays on screen.
        this.message.setText(this.message.getContext().getString(R.string.sns_broadcast_chat_msg_banned));
    }
}
