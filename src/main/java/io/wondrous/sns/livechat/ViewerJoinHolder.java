/*
 * Binds a participant message into a row showing a name, message, avatar, role icons, rank
 * decorations and a viewer-level badge. It applies the same level scheme as
 * CondensedParticipantHolder on its own references to the drawables: levels set on the message
 * background, avatar ring and crown pick matching items, and Christmas tiers apply only when the
 * rank is NONE. Unlike that class, it clears the viewer-level gradient on every bind, colours the
 * name with the message text colour, and has no top-gifter text. The badge and halo step runs last
 * because it reads the ring level the rank switch sets.
 */
package io.wondrous.sns.livechat;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.SnsBadgeTier;
import io.wondrous.sns.data.model.SnsChatParticipant;
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage;
import io.wondrous.sns.ui.adapters.IAdapterCallback;
import io.wondrous.sns.util.Users;

public class ViewerJoinHolder<T extends ParticipantChatMessage> extends ChatHolder<T> {

    /**
     * LevelListDrawable levels shared by the message background, avatar ring and crown; 0 means
     * undecorated and is the value the halo check tests.
     */
    private static final int DRAWABLE_LEVEL_NONE = 0;
    private static final int DRAWABLE_LEVEL_BOTW_BRONZE = 1;
    private static final int DRAWABLE_LEVEL_BOTW_SILVER = 2;
    private static final int DRAWABLE_LEVEL_BOTW_GOLD = 3;
    private static final int DRAWABLE_LEVEL_CHRISTMAS = 4;

    private final TextView mNameView;
    private final TextView mMessageView;
    private final SnsImageLoader mImageLoader;
    private final ImageView mParticipantUserImg;
    private final ImageView mParticipantUserImgSecondary;
    private final TextView mViewerLevelBadge;
    private final ImageView mAvatarView;
    /**
     * Background of the avatar view, whose layers provide the rank ring and the viewer-level halo.
     */
    private final LayerDrawable avatarBackground;
    private final LevelListDrawable messageBackground;
    /**
     * Gradient layer of the message background, reset to transparent on every bind.
     */
    private final GradientDrawable viewerLevelDrawable;
    private final LevelListDrawable avatarCrown;
    private final ImageView bgPattern;
    private final LevelListDrawable avatarBotwBackground;
    private final GradientDrawable avatarViewerLevelBackground;

    /**
     * Rounded avatar loading, with the default profile image shown when loading fails.
     */
    private final SnsImageLoader.Options mImageOptions = SnsImageLoader.Options.ROUNDED.buildUpon()
            .error(R.drawable.sns_ic_default_profile_50)
            .build();

    ViewerJoinHolder(View itemView, SnsImageLoader imageloader, IAdapterCallback mCallback) {
        super(itemView);
        mNameView = itemView.findViewById(R.id.name);
        mMessageView = itemView.findViewById(R.id.message);
        mParticipantUserImg = itemView.findViewById(R.id.sns_ic_participant_user);
        mParticipantUserImgSecondary = itemView.findViewById(R.id.sns_ic_participant_user_secondary);
        mViewerLevelBadge = itemView.findViewById(R.id.sns_viewer_level_badge);
        mAvatarView = itemView.findViewById(R.id.img);
        // These casts require layered drawables with these layer ids in the layout; a mismatch
        // throws ClassCastException when the holder is created.
        avatarBackground = (LayerDrawable) mAvatarView.getBackground();
        ImageView chatMessageBg = itemView.findViewById(R.id.sns_chat_message_bg);
        messageBackground = (LevelListDrawable) ((LayerDrawable) chatMessageBg.getDrawable())
                .findDrawableByLayerId(R.id.layer_botw);
        viewerLevelDrawable = (GradientDrawable) ((LayerDrawable) chatMessageBg.getDrawable())
                .findDrawableByLayerId(R.id.layer_viewer_levels);
        ImageView avatarCrownContainer = itemView.findViewById(R.id.sns_avatar_crown);
        avatarCrown = (LevelListDrawable) avatarCrownContainer.getDrawable();
        bgPattern = itemView.findViewById(R.id.sns_chat_message_bg_pattern);
        mImageLoader = imageloader;
        avatarBotwBackground = (LevelListDrawable) avatarBackground.findDrawableByLayerId(R.id.layer_botw);
        avatarViewerLevelBackground = (GradientDrawable) avatarBackground.findDrawableByLayerId(R.id.layer_viewer_levels);

        // Rows without a callback get no click listener.
        if (mCallback != null) {
            itemView.setOnClickListener(mCallback::onItemClicked);
        }
    }

    @Override
    public void renderChatMessage(T msg) {

        Users.loadProfilePhoto(msg.getParticipantAvatarUrl(), mImageLoader, mAvatarView, mImageOptions);

        setViewerText(msg);

        final int iconRes = msg.getIcon();
        // A resource id of 0 means no icon; the secondary icon is chosen with the primary one as
        // input.
        final int iconSecondaryRes = msg.getIconSecondary(iconRes);

        setViewerText(msg);
        // Clearing the gradient on every bind keeps a recycled row from showing an earlier
        // viewer-level colour.
        resetMessageBackgroundColor();

        // Both icons are set to VISIBLE or GONE on each bind, so recycled rows start from a
        // consistent state.
        if (iconRes != 0) {
            mParticipantUserImg.setVisibility(View.VISIBLE);
            mParticipantUserImg.setImageResource(iconRes);
        } else {
            mParticipantUserImg.setVisibility(View.GONE);
        }

        if (iconSecondaryRes != 0) {
            mParticipantUserImgSecondary.setVisibility(View.VISIBLE);
            mParticipantUserImgSecondary.setImageResource(iconSecondaryRes);
        } else {
            mParticipantUserImgSecondary.setVisibility(View.GONE);
        }

        // For NONE the Christmas tier decides; without one, all decorations return to level 0 and
        // the pattern image is cleared.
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
                // Bronze hides the pattern; silver and gold show the star pattern.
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

        // Must come after the switch, because the halo check reads the ring level just set.
        showViewerLevelBadgeAndHalo(msg);
    }

    /**
     * Shows the level badge only when the message has a viewer level that is visible in chat and
     * the message permits the badge; the badge then takes the level group's tint. The halo takes
     * the tint only when the ring level is 0. For example, with a silver rank (level 2) only the
     * badge is tinted.
     */
    private void showViewerLevelBadgeAndHalo(T msg) {
        if (msg.viewerLevel() != null
                && msg.viewerLevel().getVisibleInChat()
                && msg.shouldShowLevelBadge()
        ) {
            int color = msg.viewerLevel().getGroup().getTintColor();
            mViewerLevelBadge.setText(msg.viewerLevel().getShortName());
            if (avatarBotwBackground.getLevel() == 0) {
                avatarBotwBackground.setLevel(0);
                avatarViewerLevelBackground.setColor(color);
            }
            // mutate() detaches this badge's background state, so setColor does not recolour other
            // rows sharing the drawable.
            GradientDrawable bg = (GradientDrawable) mViewerLevelBadge.getBackground().mutate();
            bg.setColor(color);
            mViewerLevelBadge.setVisibility(View.VISIBLE);
        } else {
            // Without a badge, the halo is cleared to transparent.
            mViewerLevelBadge.setVisibility(View.GONE);
            avatarViewerLevelBackground.setColor(Color.TRANSPARENT);
        }
    }

    private void resetMessageBackgroundColor() {
        // Mutating first limits the transparent colours to this row's drawable.
        viewerLevelDrawable.mutate();
        viewerLevelDrawable.setColors(new int[]{Color.TRANSPARENT, Color.TRANSPARENT});
    }

    /**
     * Sets the name and message text and colours both from the message text colour resource, so
     * the name and message share one colour.
     */
    protected void setViewerText(T msg) {
        mNameView.setText(msg.getParticipantName());
        mMessageView.setText(msg.getMessage());
        mNameView.setTextColor(ContextCompat.getColor(mNameView.getContext(), msg.getMessageTextColor()));
        mMessageView.setTextColor(ContextCompat.getColor(mMessageView.getContext(), msg.getMessageTextColor()));
    }

    /**
     * Replaces both colours with fixed colour resources; call it after setViewerText, which would
     * otherwise overwrite them.
     */
    protected void setBouncerTextProperties(T msg) {
        mNameView.setTextColor(itemView.getResources().getColor(R.color.sns_bouncer));
        mMessageView.setTextColor(itemView.getResources().getColor(R.color.sns_user_join));
    }

    /**
     * Applies Christmas decorations for a participant with a christmasTier badge, and returns true
     * when it did. A null participant, a missing badge or a tier outside 1 to 3 returns false, and
     * the caller then resets all levels to 0.
     */
    private boolean showChristmasChatItems(T msg) {
        SnsChatParticipant participant = msg.getParticipant();
        if (participant != null && participant.hasBadgeType("christmasTier")) {
            SnsBadgeTier tier = participant.getBadgeTier("christmasTier");
            switch (tier) {
                case TIER_3:
                    // Only tier 3 decorates the message itself, using the lights pattern.
                    messageBackground.setLevel(DRAWABLE_LEVEL_CHRISTMAS);
                    bgPattern.setVisibility(View.VISIBLE);
                    bgPattern.setImageResource(R.drawable.sns_xmas_lights);
                    avatarBotwBackground.setLevel(DRAWABLE_LEVEL_CHRISTMAS);
                    avatarCrown.setLevel(DRAWABLE_LEVEL_CHRISTMAS);
                    return true;
                case TIER_2:
                    // Tier 2 sets the ring and crown but leaves the message plain.
                    messageBackground.setLevel(DRAWABLE_LEVEL_NONE);
                    avatarCrown.setLevel(DRAWABLE_LEVEL_CHRISTMAS);
                    avatarBotwBackground.setLevel(DRAWABLE_LEVEL_CHRISTMAS);
                    bgPattern.setVisibility(View.GONE);
                    bgPattern.setImageDrawable(null);
                    return true;
                // Tier 1 sets only the ring and clears the crown level.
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
