/*
 * Binds a stream description chat item: the author's full name, the description text and a rounded
 * avatar, falling back to the default profile image when the avatar fails to load. It has no click
 * handling and no rank or level decorations, so each bind only overwrites these three views.
 */
package io.wondrous.sns.livechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.broadcast.chat.StreamDescriptionChatMessage;
import io.wondrous.sns.util.Users;

public class StreamDescriptionHolder extends ChatHolder<StreamDescriptionChatMessage> {

    final TextView userName;
    final TextView message;
    final ImageView avatar;
    private final SnsImageLoader mImageLoader;

    private final SnsImageLoader.Options mImageOptions = SnsImageLoader.Options.ROUNDED.buildUpon()
            .error(R.drawable.sns_ic_default_profile_50)
            .build();

    StreamDescriptionHolder(View itemView, SnsImageLoader imageLoader) {
        super(itemView);
        mImageLoader = imageLoader;
        userName = itemView.findViewById(R.id.name);
        message = itemView.findViewById(R.id.message);
        avatar = itemView.findViewById(R.id.img);
    }

    @Override
    public void renderChatMessage(StreamDescriptionChatMessage msg) {
        userName.setText(msg.getFullName());
        message.setText(msg.getMessage());

        Users.loadProfilePhoto(msg.getAvatar(), mImageLoader, avatar, mImageOptions);
    }
}
