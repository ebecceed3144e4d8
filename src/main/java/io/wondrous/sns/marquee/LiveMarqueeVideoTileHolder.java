/*
 * Binds one live-video tile in a marquee list: the photo, the first name, an optional age, a
 * battle badge, and either a live indicator or a viewer count. It can also show a next-date or
 * blind-date label in place of the name. create() inflates the tile and resizes it to a square
 * when a size is configured. bind() then fills it from a VideoItem, using the Config flags. Clicks
 * report the bound item to the listener. onRecycled() must run before reuse so that a pending
 * photo load is cancelled.
 */
package io.wondrous.sns.marquee;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.meetme.util.TextHelper;
import com.meetme.util.android.Displays;
import com.meetme.util.android.Preconditions;
import com.meetme.util.android.Views;
import com.meetme.util.android.recyclerview.RecyclerViewHolder;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.VideoItem;
import io.wondrous.sns.ui.views.SnsViewersCountView;

class LiveMarqueeVideoTileHolder extends RecyclerViewHolder<VideoItem, View> {

    private final LiveMarqueeAdapter.OnLiveMarqueeTileClickListener mListener;
    private final SnsImageLoader mImageLoader;
    /**
     * Shared by every holder the adapter builds from it, so a change to a mutable field affects
     * all of those tiles.
     */
    private final Config mConfig;

    CardView mCardView;
    TextView mIndicatorView;
    SnsViewersCountView mStreamViews;
    ImageView mPhotoView;
    TextView mNameView;
    TextView mAgeView;
    View mBattleIndicator;
    View mNextDateIndicator;
    TextView mNextDateIndicatorLabel;

    LiveMarqueeVideoTileHolder(View itemView,
                                SnsImageLoader imageLoader,
                                LiveMarqueeAdapter.OnLiveMarqueeTileClickListener listener,
                                Config config) {
        super(itemView);
        mListener = Preconditions.checkNotNull(listener);
        mImageLoader = Preconditions.checkNotNull(imageLoader);

        mCardView = itemView.findViewById(R.id.live_marquee_tile);
        mIndicatorView = itemView.findViewById(R.id.live_indicator);
        mStreamViews = itemView.findViewById(R.id.stream_views);
        mPhotoView = itemView.findViewById(R.id.profile_photo);
        mNameView = itemView.findViewById(R.id.profile_name);
        mAgeView = itemView.findViewById(R.id.profile_age);
        mBattleIndicator = itemView.findViewById(R.id.battle_indicator);
        mNextDateIndicator = itemView.findViewById(R.id.sns_next_date_identification_layout);
        mNextDateIndicatorLabel = itemView.findViewById(R.id.sns_next_date_identification_label);
        mConfig = config;

        // getItem() can be null when bind() was given a null placeholder, and taps on such a tile
        // are ignored.
        itemView.setOnClickListener(v -> {
            VideoItem item = getItem();
            if (item != null) {
                mListener.onMarqueeTileClick(item);
            }
        });
    }

    static LiveMarqueeVideoTileHolder create(ViewGroup parent,
                                             SnsImageLoader imageLoader,
                                             Config config,
                                             LiveMarqueeAdapter.OnLiveMarqueeTileClickListener listener) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sns_live_marquee_tile, parent, false);

        // With a size of zero or less, the tile keeps the size from the inflated layout.
        if (config.tileSizeDp > 0) {
            // Convert to pixels
            int sizePx = (int) Displays.dpToPixel(parent.getContext(), config.tileSizeDp);
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            // Width and height are both set to the same value, so a configured tile is always
            // square.
            if (lp.width != sizePx) {
                lp.height = sizePx;
                lp.width = sizePx;
                itemView.setLayoutParams(lp);
            }
        }

        return new LiveMarqueeVideoTileHolder(itemView, imageLoader, listener, config);
    }

    @Override
    public void bind(@Nullable VideoItem item, int position) {
        super.bind(item, position);
        // super.bind has already stored the null item, which the click handler relies on to ignore
        // taps on placeholders.
        if (item == null) {
            return;
        }
        SnsUserDetails user = getUserDetailsFromItem(item);
        // Example: with blind date enabled and an item in blind-date mode, the label is shown,
        // activated, in the blind-date colour and text, whatever the next-date decoration flag
        // says.
        boolean isBlindDateApplied = mConfig.isBlindDateEnabled && item.metadata.isBlindDateModeActivated;
        boolean showNextDateIndicator = (mConfig.isNextDateDecorationEnabled && item.metadata.isNextDateGame) || isBlindDateApplied;

        Views.setVisible(showNextDateIndicator, mNextDateIndicator);
        // The name and the next-date label take the same slot, so exactly one of them is visible.
        Views.setVisible(!showNextDateIndicator, mNameView);

        if (showNextDateIndicator) {
            mNextDateIndicator.setActivated(isBlindDateApplied);
            mNextDateIndicatorLabel.setBackgroundColor(isBlindDateApplied ? ContextCompat.getColor(itemView.getContext(), R.color.sns_next_date_blind_date_indicator_color) : ContextCompat.getColor(itemView.getContext(), R.color.sns_next_date_indicator_color));
            mNextDateIndicatorLabel.setText(isBlindDateApplied ? R.string.sns_next_date_blind_date_label : R.string.sns_next_date_label);
        }

        // user is null when the item has no video, its data is not available, or it has no user
        // details; the else branch then blanks the photo and name and hides the badges.
        if (user != null) {
            mImageLoader.loadImage(user.getProfilePicSquare(), mPhotoView);
            mNameView.setText(user.getFirstName());
            if (mConfig.isStreamerAgeEnabled) {
                mAgeView.setText(mAgeView.getContext().getString(R.string.sns_live_feed_age, user.getAge()));
            }
            Views.setVisible(mConfig.showBattles && item.metadata.isBattle, mBattleIndicator);
            // Showing the viewer count replaces the live indicator rather than adding to it.
            if (mConfig.showStreamViews) {
                mIndicatorView.setVisibility(View.GONE);
                mStreamViews.setVisibility(View.VISIBLE);
                bindStreamViews(item.video.getTotalViewers());
            } else {
                mIndicatorView.setVisibility(View.VISIBLE);
                mStreamViews.setVisibility(View.GONE);
            }
        } else {
            mPhotoView.setImageDrawable(null);
            mNameView.setText(null);
            Views.setVisible(false, mBattleIndicator, mStreamViews);
        }
    }

    /**
     * Zero or negative counts hide the view. Positive counts are passed through
     * TextHelper.numberToSuffix for display. A disabled or absent view is left untouched.
     */
    private void bindStreamViews(int viewers) {
        if (mStreamViews != null && mStreamViews.isEnabled()) {
            if (viewers > 0) {
                mStreamViews.showViewerCount(TextHelper.numberToSuffix(viewers));
                mStreamViews.setVisibility(View.VISIBLE);
            } else {
                mStreamViews.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stops a photo load begun for the previous item so that it cannot land in this view after
     * reuse.
     */
    void onRecycled() {
        mImageLoader.cancel(mPhotoView);
    }

    @Nullable
    private static SnsUserDetails getUserDetailsFromItem(@Nullable VideoItem item) {
        return isItemDataValid(item) ? item.video.getUserDetails() : null;
    }

    private static boolean isItemDataValid(@Nullable VideoItem item) {
        return item != null && item.video != null && item.video.isDataAvailable() && item.video.getUserDetails() != null;
    }

    /**
     * Display switches for the tiles. Size, stream views and battles can be changed after
     * construction; the date and age flags are fixed once built.
     */
    public static class Config {
        int tileSizeDp;
        boolean showStreamViews;
        boolean showBattles;
        final boolean isNextDateDecorationEnabled;
        final boolean isBlindDateEnabled;
        final boolean isStreamerAgeEnabled;


        Config(int tileSizeDp, boolean showStreamViews, boolean showBattles, boolean isNextDateDecorationEnabled, boolean isBlindDateEnabled, boolean isStreamerAgeEnabled) {
            this.tileSizeDp = tileSizeDp;
            this.showStreamViews = showStreamViews;
            this.showBattles = showBattles;
            this.isNextDateDecorationEnabled = isNextDateDecorationEnabled;
            this.isBlindDateEnabled = isBlindDateEnabled;
            this.isStreamerAgeEnabled = isStreamerAgeEnabled;
        }
    }

}
