/*
 * Binds one VideoItem to a marquee tile view: photo, name, optional age, distance, battle badge,
 * and a next-date or blind-date badge. create inflates the tile and, when Config.tileSizeDp is
 * positive, makes it square at that size. The constructor finds the child views and forwards taps
 * on the whole tile to the click listener. bind chooses what is visible from the Config flags and
 * the item's metadata, and onRecycled cancels a pending photo load. Config is an immutable group
 * of display options.
 */
package io.wondrous.sns.marquee;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.meetme.util.android.Displays;
import com.meetme.util.android.Locales;
import com.meetme.util.android.Preconditions;
import com.meetme.util.android.Views;
import com.meetme.util.android.recyclerview.RecyclerViewHolder;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.VideoItem;
import io.wondrous.sns.ui.views.SnsDistanceLabelView;

/**
 * Holder for the {@link VideoItem} state in the {@link NearbyMarqueeAdapter}
 */
public class NearbyMarqueeVideoTileHolder extends RecyclerViewHolder<VideoItem, View> {

    private final SnsImageLoader mImageLoader;
    private final NearbyMarqueeAdapter.OnNearbyMarqueeTileClickListener mListener;
    private final Config mConfig;

    TextView mNameView;
    TextView mAgeView;
    SnsDistanceLabelView mDistanceView;
    ImageView mPhotoView;
    View mBattleIndicator;
    View mNextDateIndicator;
    TextView mNextDateIndicatorLabel;
    CardView mCardView;

    NearbyMarqueeVideoTileHolder(
        @NonNull View view,
        @NonNull SnsImageLoader imageLoader,
        @NonNull Config config,
        @NonNull NearbyMarqueeAdapter.OnNearbyMarqueeTileClickListener listener
    ) {
        super(view);
        // The listener and image loader are checked for null, but config is stored unchecked, and
        // bind dereferences it.
        mListener = Preconditions.checkNotNull(listener);
        mImageLoader = Preconditions.checkNotNull(imageLoader);
        mConfig = config;

        mCardView = view.findViewById(R.id.nearby_marquee_tile);
        mPhotoView = view.findViewById(R.id.profile_photo);
        mNameView = view.findViewById(R.id.profile_name);
        mAgeView = view.findViewById(R.id.profile_age);
        mDistanceView = view.findViewById(R.id.live_distance);
        mBattleIndicator = view.findViewById(R.id.battle_indicator);
        mNextDateIndicator = view.findViewById(R.id.sns_next_date_identification_layout);
        mNextDateIndicatorLabel = view.findViewById(R.id.sns_next_date_identification_label);

        // The item is read when the tap happens, not when the holder is built, so a reused holder
        // reports the item it currently shows; a null item is ignored.
        view.setOnClickListener(v -> {
            VideoItem item = getItem();
            if (item != null) {
                mListener.onMarqueeTileClick(item);
            }
        });
    }

    static NearbyMarqueeVideoTileHolder create(
        @NonNull ViewGroup parent,
        @NonNull SnsImageLoader imageLoader,
        @NonNull Config config,
        @NonNull NearbyMarqueeAdapter.OnNearbyMarqueeTileClickListener listener
    ) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sns_nearby_marquee_tile, parent, false);
        // Only a positive size overrides the layout. For example, 100dp at a density of 2 gives
        // 200px for both width and height. The check compares only the width before setting both
        // sides.
        if (config.tileSizeDp > 0) {
            int tileSizePx = (int) Displays.dpToPixel(parent.getContext(), config.tileSizeDp);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params.width != tileSizePx) {
                params.height = tileSizePx;
                params.width = tileSizePx;
                view.setLayoutParams(params);
            }
        }
        return new NearbyMarqueeVideoTileHolder(view, imageLoader, config, listener);
    }

    @Override
    public void bind(@Nullable VideoItem item, int position) {
        super.bind(item, position);

        // A null item returns before any view is touched, so the views keep their earlier content.
        if (item == null) {
            return;
        }

        SnsUserDetails userDetails = getUserDetailsFromItem(item);
        // Because && binds tighter than ||, an active blind-date mode raises the flag even when
        // next-date decoration is disabled. For example, next-date decoration off with blind date
        // enabled and activated gives true.
        boolean isBlindDateMode = mConfig.isBlindDateEnabled && item.metadata.isBlindDateModeActivated;
        boolean isNextDateFlag = mConfig.isNextDateDecorationEnabled && item.metadata.isNextDateGame || isBlindDateMode;

        // The badge and the name are mutually exclusive: when the badge is shown, the name is
        // hidden.
        Views.setVisible(isNextDateFlag, mNextDateIndicator);
        Views.setVisible(!isNextDateFlag, mNameView);

        if (isNextDateFlag) {
            // The activated state, the label color and the label text all switch together between
            // the blind-date and next-date variants.
            mNextDateIndicator.setActivated(isBlindDateMode);
            mNextDateIndicatorLabel.setBackgroundColor(isBlindDateMode
                    ? ContextCompat.getColor(itemView.getContext(), R.color.sns_next_date_blind_date_indicator_color)
                    : ContextCompat.getColor(itemView.getContext(), R.color.sns_next_date_indicator_color));
            mNextDateIndicatorLabel.setText(isBlindDateMode ? R.string.sns_next_date_blind_date_label : R.string.sns_next_date_label);
        }

        // Missing or invalid user data clears the photo and name, shows the "nearby" distance, and
        // hides the battle badge.
        if (userDetails != null) {
            mImageLoader.loadImage(userDetails.getProfilePicSquare(), mPhotoView);
            mNameView.setText(userDetails.getFirstName());
            // The age text is only set when the flag is on; this method never changes the
            // visibility of the age view.
            if (mConfig.isStreamerAgeEnabled) {
                mAgeView.setText(mAgeView.getContext().getString(R.string.sns_live_feed_age, userDetails.getAge()));
            }
            bindDistance(item.metadata.distanceInKm);
            Views.setVisible(mConfig.showBattles && item.metadata.isBattle, mBattleIndicator);
        } else {
            mPhotoView.setImageDrawable(null);
            mNameView.setText(null);
            bindDistance(null);
            Views.setVisible(false, mBattleIndicator);
        }
    }

    /**
     * Does nothing if the distance view is disabled. A null distance, or one beyond maxDistanceKm,
     * shows the "nearby" text. Otherwise kilometres are rounded with a floor of 1, so 0.3 shows 1
     * and 2.6 shows 3. Locales that do not prefer kilometres get the value converted by
     * Locales.getMiles. With maxDistanceKm of 0, any positive distance shows "nearby".
     */
    private void bindDistance(Float km) {
        if (!mDistanceView.isEnabled()) {
            // Distance display is disabled
            return;
        }

        if (km == null || km > mConfig.maxDistanceKm) {
            mDistanceView.displayNearby();
        } else {
            mDistanceView.setDistanceStyle();

            if (Locales.prefersDistanceInKm()) {
                int valueDisplayable = Math.max(1, Math.round(km));
                mDistanceView.setText(mDistanceView.getContext().getString(R.string.distance_km, valueDisplayable));
            } else {
                mDistanceView.setText(mDistanceView.getContext().getString(R.string.distance_mi, Locales.getMiles(km)));
            }
        }

        // Both branches end with the view made visible.
        mDistanceView.setVisibility(View.VISIBLE);
    }

    void onRecycled() {
        // Cancelling the pending load on recycle stops an earlier photo from landing in a view
        // that has been rebound to another item.
        mImageLoader.cancel(mPhotoView);
    }

    /**
     * An item is valid only when it has a video, that video reports data available, and it has
     * user details.
     */
    private static boolean isItemDataValid(VideoItem item) {
        return item != null &&
            item.video != null &&
            item.video.isDataAvailable() &&
            item.video.getUserDetails() != null;
    }

    private static SnsUserDetails getUserDetailsFromItem(VideoItem item) {
        return isItemDataValid(item) ? item.video.getUserDetails() : null;
    }

    /**
     * The constructor takes tileSizeDp, showBattles and maxDistanceKm in a different order from
     * the field declarations, so callers have to follow the parameter order. isStreamerAgeEnabled
     * is package-private, unlike the other fields.
     */
    public static class Config {
        public final int maxDistanceKm;
        public final int tileSizeDp;
        public final boolean showBattles;
        public final boolean isNextDateDecorationEnabled;
        public final boolean isBlindDateEnabled;
        final boolean isStreamerAgeEnabled;

        public Config(int tileSizeDp, boolean showBattles, int maxDistanceKm, boolean isNextDateDecorationEnabled, boolean isBlindDateEnabled, boolean isStreamerAgeEnabled) {
            this.tileSizeDp = tileSizeDp;
            this.showBattles = showBattles;
            this.maxDistanceKm = maxDistanceKm;
            this.isNextDateDecorationEnabled = isNextDateDecorationEnabled;
            this.isBlindDateEnabled = isBlindDateEnabled;
            this.isStreamerAgeEnabled = isStreamerAgeEnabled;
        }

    }
}
