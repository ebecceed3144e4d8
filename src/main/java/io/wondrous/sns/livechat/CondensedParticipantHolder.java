/*
 * Binds a participant chat message into a chat row whose layout shows no user name. It loads the
 * avatar, sets the message text and colour, then decorates the row by rank and by Christmas badge
 * tier. Decoration works by setting levels on LevelListDrawable layers fetched once in the
 * constructor, so the message background, avatar ring and crown switch items together, with an
 * optional pattern image drawn over the message. The viewer-level badge and avatar halo are
 * handled last because they read the ring level the rank switch has just set. Rows are recycled,
 * so each branch sets visibility and levels explicitly rather than relying on defaults.
 */
package io.wondrous.sns.livechat;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.wondrous.sns.FollowChatMessage;
import io.wondrous.sns.LiveUtils;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.ViewerLevelUpMessage;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.SnsBadgeTier;
import io.wondrous.sns.data.model.SnsChatParticipant;
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage;
import io.wondrous.sns.ui.adapters.IAdapterCallback;
import io.wondrous.sns.util.CenteredImageSpan;
import io.wondrous.sns.util.Truss;
import io.wondrous.sns.util.Users;

/**
 * {@link ParticipantHolder} but doesn't display the user name
 */
public class CondensedParticipantHolder<T extends ParticipantChatMessage> extends ChatHolder<T> {

    /**
     * Level values fed to the LevelListDrawables; the same number is set on the message
     * background, avatar ring and crown so all three pick matching items. Zero means undecorated
     * and is also the value the halo check compares against.
     */
    private static final int DRAWABLE_LEVEL_NONE = 0;
    private static final int DRAWABLE_LEVEL_BOTW_BRONZE = 1;
    private static final int DRAWABLE_LEVEL_BOTW_SILVER = 2;
    private static final int DRAWABLE_LEVEL_BOTW_GOLD = 3;
    private static final int DRAWABLE_LEVEL_CHRISTMAS = 4;

    final TextView message;
    /**
     * Package-visible so subclasses can load their own images with it, such as the gift image in
     * ParticipantHolder.
     */
    final SnsImageLoader mImageLoader;
    private final TextView viewerLevelBadge;
    private final ImageView avatar;
    /**
     * Background of the avatar view; its layers supply both the rank ring and the viewer-level
     * halo.
     */
    private final LayerDrawable avatarBackground;
    private final LevelListDrawable messageBackground;
    /**
     * Gradient layer of the message background used for viewer-level colouring, cleared to
     * transparent on most binds.
     */
    private final GradientDrawable viewerLevelDrawable;
    private final LevelListDrawable avatarCrown;
    private final ImageView bgPattern;
    private final LevelListDrawable avatarBotwBackground;
    private final GradientDrawable avatarViewerLevelBackground;

    /**
     * Rounded avatar loading that falls back to the default profile image when loading fails.
     */
    private final SnsImageLoader.Options mImageOptions = SnsImageLoader.Options.ROUNDED.buildUpon()
            .error(R.drawable.sns_ic_default_profile_50)
            .build();

    CondensedParticipantHolder(View itemView, SnsImageLoader imageLoader, IAdapterCallback mCallback) {
        super(itemView);
        message = itemView.findViewById(R.id.message);

        viewerLevelBadge = itemView.findViewById(R.id.sns_viewer_level_badge);
        avatar = itemView.findViewById(R.id.img);
        // These casts require the layout to give these views layered drawables with these layer
        // ids; anything else throws ClassCastException when the holder is created rather than
        // during binding.
        avatarBackground = (LayerDrawable) avatar.getBackground();
        ImageView chatMessageBg = itemView.findViewById(R.id.sns_chat_message_bg);
        messageBackground = (LevelListDrawable) ((LayerDrawable) chatMessageBg.getDrawable())
                .findDrawableByLayerId(R.id.layer_botw);
        viewerLevelDrawable = (GradientDrawable) ((LayerDrawable) chatMessageBg.getDrawable())
                .findDrawableByLayerId(R.id.layer_viewer_levels);
        ImageView avatarCrownContainer = itemView.findViewById(R.id.sns_avatar_crown);
        avatarCrown = (LevelListDrawable) avatarCrownContainer.getDrawable();
        bgPattern = itemView.findViewById(R.id.sns_chat_message_bg_pattern);
        mImageLoader = imageLoader;
        avatarBotwBackground = (LevelListDrawable) avatarBackground.findDrawableByLayerId(R.id.layer_botw);
        avatarViewerLevelBackground = (GradientDrawable) avatarBackground.findDrawableByLayerId(R.id.layer_viewer_levels);

        // Without a callback the row gets no click listener, so taps on it do nothing.
        if (mCallback != null) {
            itemView.setOnClickListener(mCallback::onItemClicked);
        }
    }

    @Override
    public void renderChatMessage(T msg) {

        Users.loadProfilePhoto(msg.getParticipantAvatarUrl(), mImageLoader, avatar, mImageOptions);

        // Top-gifter follow messages get the first name plus an inline badge image; every other
        // message shows its plain text.
        message.setText(isTopGifterFollowChatMessage(msg)
                ? getTopGifterFollowChatMessageText(msg)
                : msg.getMessage());

        // getMessageTextColor yields a colour resource id, which is resolved against the view's
        // context here.
        message.setTextColor(ContextCompat.getColor(message.getContext(), msg.getMessageTextColor()));

        // Level-up messages leave the viewer-level gradient layer untouched; all others clear it
        // to transparent so a recycled row does not keep an earlier colour.
        if (!isLevelMilestoneChatMessage(msg)) {
            resetMessageBackgroundColor();
        }

        // Rank takes priority: only NONE consults the Christmas tier, and if no Christmas
        // decoration applies, every level returns to 0 and the pattern image is dropped.
        switch (msg.botwRank()) {
            case NONE:
                if (!showChristmasChatItems(msg)) {
                    messageBackground.setLevel(DRAWABLE_LEVEL_NONE);
                    avatarBotwBackground.setLevel(DRAWABLE_LEVEL_NONE);
                    avatarCrown.setLevel(DRAWABLE_LEVEL_NONE);
                    bgPattern.setVisibility(View.GONE);
                    bgPattern.setImageDrawable(null);
                }
                break;
            case BRONZE:
                messageBackground.setLevel(DRAWABLE_LEVEL_BOTW_BRONZE);
                avatarBotwBackground.setLevel(DRAWABLE_LEVEL_BOTW_BRONZE);
                avatarCrown.setLevel(DRAWABLE_LEVEL_BOTW_BRONZE);
                // Bronze hides the pattern view; silver and gold show the star pattern over the
                // message.
                bgPattern.setVisibility(View.GONE);
                break;
            case SILVER:
                messageBackground.setLevel(DRAWABLE_LEVEL_BOTW_SILVER);
                avatarBotwBackground.setLevel(DRAWABLE_LEVEL_BOTW_SILVER);
                avatarCrown.setLevel(DRAWABLE_LEVEL_BOTW_SILVER);
                bgPattern.setVisibility(View.VISIBLE);
                bgPattern.setImageResource(R.drawable.sns_chat_bg_stars);
                break;
            case GOLD:
                messageBackground.setLevel(DRAWABLE_LEVEL_BOTW_GOLD);
                avatarBotwBackground.setLevel(DRAWABLE_LEVEL_BOTW_GOLD);
                avatarCrown.setLevel(DRAWABLE_LEVEL_BOTW_GOLD);
                bgPattern.setVisibility(View.VISIBLE);
                bgPattern.setImageResource(R.drawable.sns_chat_bg_stars);
                break;
        }

        // Must run after the switch, since the halo decision reads the ring level set above.
        showViewerLevelBadgeAndHalo(msg);
    }

    /**
     * Shows the level badge only when the message has a viewer level, that level is marked visible
     * in chat and the message allows the badge. The badge background always takes the level
     * group's tint, while the halo takes it only when the ring level is 0. For example, a gold
     * sender has ring level 3, so the halo goes transparent and only the badge is tinted.
     */
    private void showViewerLevelBadgeAndHalo(T msg) {
        if (msg.viewerLevel() != null
                && msg.viewerLevel().getVisibleInChat()
                && msg.shouldShowLevelBadge()
        ) {
            int color = msg.viewerLevel().getGroup().getTintColor();
            viewerLevelBadge.setText(msg.viewerLevel().getShortName());
            if (avatarBotwBackground.getLevel() == 0) {
                avatarViewerLevelBackground.setColor(color);
            } else {
                avatarViewerLevelBackground.setColor(Color.TRANSPARENT);
            }
            // mutate() gives this row's badge background its own state, so setColor does not
            // recolour badges in other rows built from the same drawable resource.
            GradientDrawable bg = (GradientDrawable) viewerLevelBadge.getBackground().mutate();
            bg.setColor(color);
            viewerLevelBadge.setVisibility(View.VISIBLE);
        } else {
            viewerLevelBadge.setVisibility(View.GONE);
            avatarViewerLevelBackground.setColor(Color.TRANSPARENT);
        }
    }

    private boolean isTopGifterFollowChatMessage(T msg) {
        // The top-gifter flag is only honoured on follow messages.
        return msg instanceof FollowChatMessage && msg.isTopGifter();
    }

    private boolean isLevelMilestoneChatMessage(T msg) {
        return msg instanceof ViewerLevelUpMessage;
    }

    /**
     * Builds the first name, a space, the tier badge image, a space, then the message text. For
     * example, this gives "Ann _ hello" with the underscore drawn as the badge.
     */
    private CharSequence getTopGifterFollowChatMessageText(T msg) {
        CharSequence chatText = new Truss()
                .append(msg.getParticipant().getFirstName())
                .append(
                        createTopGifterBadgeImage(msg.getBadgeTier(), " _ ")
                )
                .append(msg.getMessage())
                .build();

        return chatText;
    }

    /**
     * Wraps spaceString and draws the tier's badge icon over the character at index 1. With " _ "
     * that is the underscore, which leaves a space on each side. spaceString needs at least two
     * characters, or setSpan throws.
     */
    protected SpannableString createTopGifterBadgeImage(SnsBadgeTier tier, String spaceString) {
        SpannableString ss = new SpannableString(spaceString);
        ss.setSpan(
                new CenteredImageSpan(itemView.getContext(), LiveUtils.getTopGifterBadgeIcon(tier)),
                1, 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return ss;
    }

    private void resetMessageBackgroundColor() {
        // Mutating first keeps the transparent colours local to this row's drawable instead of its
        // shared constant state.
        viewerLevelDrawable.mutate();
        viewerLevelDrawable.setColors(new int[]{Color.TRANSPARENT, Color.TRANSPARENT});
    }

    /**
     * Applies Christmas decorations when the participant carries a christmasTier badge, and
     * returns true if one was applied. A null participant, a missing badge or a tier other than 1
     * to 3 returns false, so the caller resets everything to level 0.
     */
    private boolean showChristmasChatItems(T msg) {
        SnsChatParticipant participant = msg.getParticipant();
        if (participant != null && participant.hasBadgeType("christmasTier")) {
            SnsBadgeTier tier = participant.getBadgeTier("christmasTier");
            switch (tier) {
                case TIER_3:
                    // Tier 3 is the only tier that decorates the message itself, using the lights
                    // pattern.
                    messageBackground.setLevel(DRAWABLE_LEVEL_CHRISTMAS);
                    bgPattern.setVisibility(View.VISIBLE);
                    bgPattern.setImageResource(R.drawable.sns_xmas_lights);
                    avatarBotwBackground.setLevel(DRAWABLE_LEVEL_CHRISTMAS);
                    avatarCrown.setLevel(DRAWABLE_LEVEL_CHRISTMAS);
                    return true;
                // Tier 2 shows the ring and crown without the message decoration. Tier 1 shows
                // only the ring and clears the crown.
                case TIER_2:
                    messageBackground.setLevel(DRAWABLE_LEVEL_NONE);
                    avatarCrown.setLevel(DRAWABLE_LEVEL_CHRISTMAS);
                    avatarBotwBackground.setLevel(DRAWABLE_LEVEL_CHRISTMAS);
                    bgPattern.setVisibility(View.GONE);
                    bgPattern.setImageDrawable(null);
                    return true;
                case TIER_1:
                    messageBackground.setLevel(DRAWABLE_LEVEL_NONE);
                    avatarBotwBackground.setLevel(DRAWABLE_LEVEL_CHRISTMAS);
                    avatarCrown.setLevel(DRAWABLE_LEVEL_NONE);
                    bgPattern.setVisibility(View.GONE);
                    bgPattern.setImageDrawable(null);
                    return true;
            }
        }
        return false;
    }


}
