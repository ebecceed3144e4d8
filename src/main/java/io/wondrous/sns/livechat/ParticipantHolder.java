/*
 * Extends the condensed row with the sender's name, an admin icon, primary and secondary role
 * icons and an optional gift image. The parent's render runs first for the avatar, message text
 * and rank decorations; this class then fills in the name row. When a gift is shown, the name's
 * maximum width comes from a separate integer resource. Each optional view is set to VISIBLE or
 * GONE on every bind, so recycled rows do not keep earlier state.
 */
package io.wondrous.sns.livechat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.SnsChatParticipant;
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage;
import io.wondrous.sns.ui.adapters.IAdapterCallback;

public class ParticipantHolder<T extends ParticipantChatMessage> extends CondensedParticipantHolder<T> {

    private final ImageView adminUserImg;
    /**
     * Looked up by the same id as the parent's field, so both fields refer to the same message
     * view.
     */
    final TextView message;
    private final TextView userName;
    private final ImageView participantUserImg;
    private final ImageView participantUserImgSecondary;
    private final ImageView giftImg;


    ParticipantHolder(View itemView, IAdapterCallback mCallback, SnsImageLoader imageLoader) {
        super(itemView, imageLoader, mCallback);
        message = itemView.findViewById(R.id.message);
        userName = itemView.findViewById(R.id.name);
        adminUserImg = itemView.findViewById(R.id.sns_ic_admin_user);
        participantUserImg = itemView.findViewById(R.id.sns_ic_participant_user);
        participantUserImgSecondary = itemView.findViewById(R.id.sns_ic_participant_user_secondary);
        giftImg = itemView.findViewById(R.id.gift_img);
    }

    @Override
    public void renderChatMessage(T msg) {
        super.renderChatMessage(msg);
        final Context context = userName.getContext();
        int iconRes = msg.getIcon();
        // The secondary icon is chosen with the primary one as input; a resource id of 0 means no
        // icon.
        int iconSecondaryRes = msg.getIconSecondary(iconRes);
        userName.setText(msg.getParticipantName());
        // The name colour comes from its own colour resource id on the message, separate from the
        // message text colour.
        userName.setTextColor(ContextCompat.getColor(context, msg.getNameTextColor()));

        if (msg.isAdmin()) {
            adminUserImg.setVisibility(View.VISIBLE);
        } else {
            adminUserImg.setVisibility(View.GONE);
        }


        if (iconRes != 0) {
            participantUserImg.setVisibility(View.VISIBLE);
            participantUserImg.setImageResource(iconRes);
            // The primary icon is shown without background or elevation whenever the message has a
            // participant.
            setParticipantIcon(context, msg.getParticipant());
        } else {
            participantUserImg.setVisibility(View.GONE);
        }

        if (iconSecondaryRes != 0) {
            participantUserImgSecondary.setVisibility(View.VISIBLE);
            participantUserImgSecondary.setImageResource(iconSecondaryRes);
        } else {
            participantUserImgSecondary.setVisibility(View.GONE);
        }

        if (msg.showGift()) {
            giftImg.setVisibility(View.VISIBLE);
            mImageLoader.loadImage(msg.getGiftUrl(), giftImg, SnsImageLoader.Options.ROUNDED);
            // The width in ems comes from integer resources, one for rows with a gift and one for
            // rows without.
            userName.setMaxEms(context.getResources().getInteger(R.integer.sns_broadcast_chat_item_username_gift_ems));
        } else {
            giftImg.setVisibility(View.GONE);
            userName.setMaxEms(context.getResources().getInteger(R.integer.sns_broadcast_chat_item_username_regular_ems));
        }

    }

    /**
     * Flattens the primary icon by removing its background and elevation; does nothing when
     * participant is null.
     */
    private void setParticipantIcon(Context context, SnsChatParticipant participant) {
        if (participant != null) {
            participantUserImg.setBackground(null);
            ViewCompat.setElevation(participantUserImg, 0.0f);
        }
    }
}
