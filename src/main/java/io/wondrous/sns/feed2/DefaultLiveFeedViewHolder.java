/*
 * Binds a VideoItem to a live-feed grid cell. The constructor looks up optional child views and
 * wires click listeners that report the currently bound item. bind first sets each optional view's
 * enabled state from Config, and the per-field helpers then read isEnabled() to decide visibility,
 * so that step must come first. A search result whose video object id is empty takes its name,
 * picture and metadata from the broadcaster, while every other item uses the video's user details.
 * Some helpers override earlier ones, since the following badge hides the top-streamer badge and
 * the next-date badge hides the description, so the call order matters.
 */
package io.wondrous.sns.feed2;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meetme.util.Objects;
import com.meetme.util.OptionalBoolean;
import com.meetme.util.Strings;
import com.meetme.util.TextHelper;
import com.meetme.util.android.Locales;
import com.meetme.util.android.TextViews;
import com.meetme.util.android.Views;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.SearchVideoItem;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.VideoItem;
import io.wondrous.sns.data.model.VideoMetadata;
import io.wondrous.sns.ui.views.FollowingBadge;
import io.wondrous.sns.ui.views.SnsViewersCountView;
import io.wondrous.sns.ui.views.TopStreamerBadge;

public class DefaultLiveFeedViewHolder extends LiveFeedViewHolder {

    protected final SnsImageLoader mImageLoader;

    private final ImageView mImageView;
    private final TextView mNameView;
    private final TextView mAgeView;
    private final TopStreamerBadge mTopStreamerBadgeView;
    private final SnsViewersCountView mStreamViews;
    private final TextView mDistanceView;
    private final FollowingBadge mFollowingBadgeView;

    private final View mOfflineIndicator;
    private final View mLiveIndicator;
    private final TextView mDescriptionView;
    private final ImageView mBattleBadge;
    private final ImageView mPollsBadge;
    private final View mNextDateIndicator;
    private final TextView mNextDateIndicatorLabel;
    /**
     * Read by both click listeners at click time, so a tap reports whatever item was bound last;
     * while it is null, taps do nothing.
     */
    private VideoItem mItem;

    /**
     * Built lazily on the first offline image and reused for every later bind of this holder.
     */
    private ColorMatrixColorFilter mBlackAndWhiteColorFilter;

    public DefaultLiveFeedViewHolder(@NonNull View itemView, @NonNull SnsImageLoader imageLoader,
            @NonNull LiveFeedViewHolder.Listener listener) {
        super(itemView);
        mImageLoader = Objects.requireNonNull(imageLoader);
        mImageView = itemView.findViewById(R.id.sns_broadcast_preview);
        mNameView = itemView.findViewById(R.id.sns_viewer_name);
        mAgeView = itemView.findViewById(R.id.sns_viewer_age);
        mTopStreamerBadgeView = itemView.findViewById(R.id.top_streamer_badge);
        mStreamViews = itemView.findViewById(R.id.sns_stream_views);
        mDistanceView = itemView.findViewById(R.id.sns_live_distance);
        mFollowingBadgeView = itemView.findViewById(R.id.follow_badge);
        mOfflineIndicator = itemView.findViewById(R.id.sns_offline_indicator);
        mLiveIndicator = itemView.findViewById(R.id.sns_live_indicator);
        mDescriptionView = itemView.findViewById(R.id.sns_viewer_stream_description);
        mBattleBadge = itemView.findViewById(R.id.sns_battles_badge);
        mPollsBadge = itemView.findViewById(R.id.sns_polls_badge);
        mNextDateIndicator = itemView.findViewById(R.id.sns_next_date_indicator_container);
        mNextDateIndicatorLabel = itemView.findViewById(R.id.sns_next_date_indicator_label);
        // Any view looked up here may be absent from the layout, so each is null-checked before
        // use; the layout must still provide mNameView and mImageView, which bind uses without a
        // check.
        if (mTopStreamerBadgeView != null) {
            mTopStreamerBadgeView.setOnClickListener(v -> {
                if (mItem != null) {
                    listener.onTopStreamerBadgeClicked(mItem);
                }
            });
        }
        itemView.setOnClickListener(v -> {
            if (mItem != null) {
                listener.onItemClicked(mItem);
            }
        });
    }

    @Override
    public void bind(VideoItem item, int position, Config config) {
        mItem = item;
        // A null item is routed to bindPlaceholder and none of the field helpers run.
        if (mItem == null) {
            bindPlaceholder(position);
        } else {
            boolean isSearchResult = item instanceof SearchVideoItem;
            if (mTopStreamerBadgeView != null) {
                mTopStreamerBadgeView.setEnabled(config.isTopStreamerEnabled());
            }
            if (mDescriptionView != null) {
                // Search results always enable the description, because for them it carries the
                // broadcaster's @display name rather than the stream description.
                mDescriptionView.setEnabled(isSearchResult || config.isStreamDescriptionsEnabled());
            }
            if (mAgeView != null) {
                mAgeView.setEnabled(config.isStreamerAgeEnabled());
            }
            if (mBattleBadge != null) {
                mBattleBadge.setEnabled(config.isVsIconEnabled());
            }
            if (mPollsBadge != null) {
                mPollsBadge.setEnabled(config.isPollsIconEnabled());
            }

            // An empty object id marks a search hit with no stream attached: the viewer count -1
            // hides the counter, the live indicator is hidden, the offline indicator shows if
            // enabled, and the battle and polls badges are not touched.
            if (isSearchResult && item.video.getObjectId().equals("")) {
                SearchVideoItem searchItem = (SearchVideoItem) item;

                mNameView.setText(searchItem.broadcaster.getFullName());
                loadProfileImage(searchItem.broadcaster.getProfilePicSquare(), item.video.isActive());
                bindAgeView(searchItem.broadcaster.getAge());
                bindStreamViews(-1);
                bindLiveIndicator(false, false);
                bindOfflineIndicator(false);
                bindDistance(searchItem.metadata.distanceInKm);
                bindTopStreamer(searchItem.broadcaster);
                bindFollowing(searchItem.metadata.isFollowing);
                // Passing false for isVideoItem keeps the battle tag out of this path even when
                // Config enables it.
                bindDescriptions(searchItem, false, config.isBattleTagEnabled());
                bindNextDate(searchItem.metadata, config.isNextDateDecorationEnabled(), config.isNextDateBlindDateEnabled());
            } else {
                mNameView.setText(item.video.getUserDetails().getFullName());
                loadProfileImage(item.video.getUserDetails().getProfilePicSquare(), item.video.isActive());
                bindAgeView(item.video.getUserDetails().getAge());
                bindStreamViews(item.video.getTotalViewers());
                // Passing isSearchResult lets an active search hit show the live indicator even
                // when that view is disabled.
                bindLiveIndicator(item.video.isActive(), isSearchResult);
                bindOfflineIndicator(item.video.isActive());
                bindDistance(item.metadata.distanceInKm);
                bindTopStreamer(item.video.getUserDetails());
                bindBattle(item.metadata);
                bindFollowing(item.metadata.isFollowing);
                bindDescriptions(item, true, config.isBattleTagEnabled());
                bindPolls(item.metadata);
                bindNextDate(item.metadata, config.isNextDateDecorationEnabled(), config.isNextDateBlindDateEnabled());
            }
        }
    }

    private void bindDescriptions(@NonNull VideoItem item, boolean isVideoItem, boolean battleTagEnabled) {
        if (mDescriptionView == null) {
            return;
        }

        VideoMetadata metadata = item.metadata;
        // Battle Tag has higher priority than Description
        // Show battle tag when it is not NULL and show-battle-tag-option is turned on
        if (isVideoItem && metadata.battleTag != null && !Strings.isEmpty(metadata.battleTag.getDisplayName()) && battleTagEnabled) {
            mDescriptionView.setText(mDescriptionView.getContext().getString(
                    R.string.sns_battle_hashtag,
                    metadata.battleTag.getDisplayName()));
            mDescriptionView.setVisibility(View.VISIBLE);
        } else {
            String description;
            if (item instanceof SearchVideoItem) {
                // For a search result the broadcaster's display name is shown with an @ prefix,
                // formatted by getFormattedDisplayName.
                description = getFormattedDisplayName(((SearchVideoItem) item).broadcaster.getDisplayName());
            } else {
                // Set the Stream Description,
                description = item.video.getStreamDescription();
            }
            // Regardless of normal or simple, use same method to control visibility
            if (mDescriptionView.isEnabled()) {
                TextViews.setTextAndHideIfEmpty(mDescriptionView, description);
            } else {
                mDescriptionView.setVisibility(View.GONE);
            }
        }
    }

    private void bindAgeView(int age) {
        if (mAgeView != null && mAgeView.isEnabled()) {
            // Only the text changes here; the view's visibility is left as the layout or an
            // earlier bind set it.
            mAgeView.setText(mAgeView.getContext().getString(R.string.sns_live_feed_age, age));
        }
    }

    private void bindFollowing(@NonNull OptionalBoolean isFollowing) {
        if (mFollowingBadgeView != null && mFollowingBadgeView.isEnabled()) {
            if (isFollowing.isTrue()) {
                mFollowingBadgeView.setVisibility(View.VISIBLE);

                // Hide the top streamer badge if visible and we're showing the
                // following badge
                if (mTopStreamerBadgeView != null && mTopStreamerBadgeView.getVisibility() == View.VISIBLE) {
                    mTopStreamerBadgeView.setVisibility(View.GONE);
                }
            } else {
                mFollowingBadgeView.setVisibility(View.GONE);
            }
        }
    }

    private void bindStreamViews(int viewCount) {
        if (mStreamViews != null && mStreamViews.isEnabled()) {
            // Zero or negative counts hide the counter, which is how the search path's -1
            // suppresses it; positive counts are shortened by numberToSuffix.
            if (viewCount > 0) {
                mStreamViews.setVisibility(View.VISIBLE);
                mStreamViews.showViewerCount(TextHelper.numberToSuffix(viewCount));
            } else {
                mStreamViews.setVisibility(View.GONE);
            }
        }
    }

    private void bindLiveIndicator(boolean isActive, boolean isSearchResult) {
        if (mLiveIndicator == null) {
            return;
        }
        // An active search result shows the live indicator even if the indicator is disabled.
        Views.setVisible((mLiveIndicator.isEnabled() || isSearchResult) && isActive, mLiveIndicator);
    }

    private void bindOfflineIndicator(boolean isActive) {
        if (mOfflineIndicator == null) {
            return;
        }
        Views.setVisible(mOfflineIndicator.isEnabled() && !isActive, mOfflineIndicator);
    }

    private void bindColorFilter(boolean isActive) {
        if (mOfflineIndicator == null) {
            return;
        }

        // Offline streams get a grayscale image only while the offline indicator is enabled, so
        // disabling that indicator also turns off the grayscale.
        final boolean disableColor = (mOfflineIndicator.isEnabled() && !isActive);
        // Passing null clears any filter left by an earlier bind of this recycled holder.
        mImageView.setColorFilter(disableColor ? getBlackAndWhiteColorFilter() : null);
    }

    private void bindTopStreamer(SnsUserDetails details) {
        if (mTopStreamerBadgeView == null) {
            return;
        }
        // Hidden when the badge is disabled, the details are null, or the user is not a top
        // streamer.
        Views.setVisible(mTopStreamerBadgeView.isEnabled() && details != null && details.isTopStreamer(), mTopStreamerBadgeView);
    }

    private void bindDistance(@Nullable Float distanceInKm) {
        if (mDistanceView != null && mDistanceView.isEnabled()) {
            // Hide the distance when it is unknown or not positive
            if (distanceInKm == null || distanceInKm <= 0.0f) {
                mDistanceView.setText(null);
                mDistanceView.setVisibility(View.GONE);
            } else {
                // Display in kilometers if the locale prefers the metric system,
                // otherwise miles
                if (Locales.prefersDistanceInKm()) {
                    // Example: 0.3 km rounds to 0 and is raised to 1, so any positive distance
                    // shows at least 1 km; 2.6 km shows as 3.
                    final int km = Math.max(1, Math.round(distanceInKm));
                    mDistanceView.setText(mDistanceView.getContext().getString(
                            R.string.distance_km,
                            km));
                } else {
                    // The conversion to miles and its rounding are left to Locales.getMiles.
                    mDistanceView.setText(mDistanceView.getContext().getString(
                            R.string.distance_mi,
                            Locales.getMiles(distanceInKm)));
                }

                mDistanceView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindBattle(@NonNull VideoMetadata metadata) {
        if (mBattleBadge == null) {
            return;
        }

        Views.setVisible(metadata.isBattle && mBattleBadge.isEnabled(), mBattleBadge);
    }

    private void bindPolls(@NonNull VideoMetadata metadata) {
        if (mPollsBadge == null) {
            return;
        }

        // The polls badge is always hidden
        Views.setVisible(false, mPollsBadge);
    }

    private void bindNextDate(@NonNull VideoMetadata metadata,
                              boolean isNextDateDecorationEnabled,
                              boolean isNextDateBlindDateEnabled) {
        if (mNextDateIndicator == null
                || mNextDateIndicatorLabel == null) {
            return;
        }

        // Example: with blind date enabled and activated, the badge shows in its blind-date form
        // even when decoration is disabled; with decoration on but isNextDateGame false and blind
        // date off, it stays hidden.
        final boolean isBlindDate = isNextDateBlindDateEnabled && metadata.isBlindDateModeActivated;
        final boolean isNextDateBadgeVisible = (isNextDateDecorationEnabled && metadata.isNextDateGame) || isBlindDate;

        // Make sure next date badge takes over the description
        Views.setVisible(isNextDateBadgeVisible, mNextDateIndicator);
        // This only hides the description; when the badge is hidden, the description keeps
        // whatever bindDescriptions decided.
        if (mDescriptionView != null && isNextDateBadgeVisible) {
            Views.setVisible(false, mDescriptionView);
        }

        // also update the badge label if its visible
        if (isNextDateBadgeVisible) {
            // The container and label both take the blind-date flag as their activated state, set
            // together with the choice of label text.
            mNextDateIndicator.setActivated(isBlindDate);
            mNextDateIndicatorLabel.setActivated(isBlindDate);
            mNextDateIndicatorLabel.setText(
                    isBlindDate ? R.string.sns_next_date_blind_date_label : R.string.sns_next_date_label);
        }
    }

    private ColorMatrixColorFilter getBlackAndWhiteColorFilter() {
        if (mBlackAndWhiteColorFilter == null) {
            ColorMatrix matrix = new ColorMatrix();
            // A saturation of 0 makes the matrix map every color to gray.
            matrix.setSaturation(0);
            mBlackAndWhiteColorFilter = new ColorMatrixColorFilter(matrix);
        }
        return mBlackAndWhiteColorFilter;
    }

    private String getFormattedDisplayName(String displayName) {
        // Example: "alice" becomes "@alice"; an empty name is returned unchanged.
        return !Strings.isEmpty(displayName) ? "@" + displayName : displayName;
    }

    private void bindPlaceholder(int position) {
        // TODO: color placeholder if we want it displayed. Otherwise, unbind
    }

    private void loadProfileImage(String path, boolean isOnline) {
        if (path != null) {
            // A null path falls back to the bundled default avatar; in both cases the color filter
            // is reapplied afterwards for the online state.
            mImageLoader.loadImage(path, mImageView, SnsImageLoader.Options.DEFAULT);
        } else {
            mImageLoader.loadImage(R.drawable.sns_ic_default_profile_50_normal, mImageView);
        }
        bindColorFilter(isOnline);
    }
}
