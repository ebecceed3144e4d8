/*
 * Pages top fans into a RecyclerView through PagedListAdapter. A diff callback treats two rows as
 * the same fan when their network user IDs match, and as unchanged when photo, name and score
 * match. Each FanHolder fills its row from the bound item and reports clicks with the user details
 * of the last item bound to it. The first three positions show a trophy image and later positions
 * show a 1-based rank number. Scores are formatted with one NumberFormat for the default locale,
 * shared by every row.
 */
package io.wondrous.sns.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.meetme.util.Objects;

import io.wondrous.sns.LiveUtils;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.SnsBadgeTier;
import io.wondrous.sns.data.model.SnsTopFansLeaderboardViewer;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.util.Users;

import java.text.NumberFormat;
import java.util.Locale;

public class FansAdapter extends PagedListAdapter<SnsTopFansLeaderboardViewer, FansAdapter.FanHolder> {

    /**
     * Positions 0 to 2 get the trophy image instead of a rank number.
     */
    private static final int TOP_FANS_POSITION = 2;

    private FanClickedCallback mCallback;
    private SnsImageLoader mImageLoader;
    /**
     * The locale is fixed when the adapter is built; a later change to the default locale is not
     * picked up.
     */
    private NumberFormat mNumberFormat = NumberFormat.getNumberInstance(Locale.getDefault());

    public FansAdapter(SnsImageLoader imageLoader, FanClickedCallback callback) {
        super(new FanViewerDiffItemCallback());
        mImageLoader = imageLoader;
        mCallback = callback;
    }

    @Override
    public FanHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FanHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.sns_video_viewer_item, parent, false), mCallback);
    }

    @Override
    public void onBindViewHolder(FanHolder holder, int position) {
        holder.bind(mImageLoader, mNumberFormat, getItem(position), position);
    }

    public static class FanHolder extends RecyclerView.ViewHolder {

        /**
         * Avatars are drawn rounded and fall back to the default profile drawable when loading
         * fails.
         */
        private final SnsImageLoader.Options mImageOptions = SnsImageLoader.Options.ROUNDED.buildUpon()
            .error(R.drawable.sns_ic_default_profile_50)
            .build();
        ImageView avatarImageView;
        TextView nameTextView;
        ImageView positionImageView;
        TextView positionTextView;
        TextView diamondsTextView;
        TextView userInfoTextView;
        ImageView userTopStreamerBadge;
        ImageView userTopGifterBadge;
        /**
         * Set on each bind, so the click listener reports whichever fan the holder currently
         * shows.
         */
        SnsUserDetails mSnsUserDetails;

        FanClickedCallback mCallback;

        public FanHolder(View itemView, FanClickedCallback callback) {
            super(itemView);

            avatarImageView = itemView.findViewById(R.id.sns_viewer_profilePhoto);
            nameTextView = itemView.findViewById(R.id.sns_viewer_name);
            positionImageView = itemView.findViewById(R.id.sns_viewer_trophyIcon);
            positionTextView = itemView.findViewById(R.id.sns_viewer_rankIcon);
            diamondsTextView = itemView.findViewById(R.id.sns_viewer_diamondCount);
            userInfoTextView = itemView.findViewById(R.id.sns_viewer_info);
            userTopStreamerBadge = itemView.findViewById(R.id.sns_viewer_top_streamer_badge);
            userTopGifterBadge = itemView.findViewById(R.id.sns_viewer_top_gifter_badge);

            mCallback = callback;
            // The listener is attached once per holder and reads mSnsUserDetails at click time
            // rather than capturing it.
            itemView.setOnClickListener(view -> {
                if (mCallback != null) {
                    mCallback.onFanRowClicked(mSnsUserDetails);
                }
            });
        }

        public void bind(SnsImageLoader imageLoader, NumberFormat numberFormat, SnsTopFansLeaderboardViewer item, int position) {
            mSnsUserDetails = item.getUserDetails();
            Users.loadProfilePhoto(mSnsUserDetails.getProfilePicSquare(), imageLoader, avatarImageView, mImageOptions);
            nameTextView.setText(mSnsUserDetails.getFullName());
            // Both text views are set visible on every bind, so a recycled layout never keeps them
            // hidden.
            userInfoTextView.setVisibility(View.VISIBLE);
            userInfoTextView.setText(Users.getFormatedUserLocation(mSnsUserDetails));
            diamondsTextView.setVisibility(View.VISIBLE);
            diamondsTextView.setText(numberFormat.format(item.getScore()));
            // Each badge is set both ways so that a recycled row does not keep a badge from its
            // previous fan.
            userTopStreamerBadge.setVisibility(mSnsUserDetails.isTopStreamer() ? View.VISIBLE : View.GONE);
            userTopGifterBadge.setVisibility(mSnsUserDetails.isTopGifter() ? View.VISIBLE : View.GONE);

            // The tier icon is picked only when the top gifter badge is shown.
            if (mSnsUserDetails.isTopGifter()) {
                setTopGifterBadgeStyle(mSnsUserDetails.getBadgeTier());
            }

            // The position is used as the drawable level, so position 1 shows level 1 of the
            // trophy image.
            if (position <= TOP_FANS_POSITION) {
                positionImageView.setImageLevel(position);
                positionTextView.setVisibility(View.GONE);
                positionImageView.setVisibility(View.VISIBLE);
            } else {
                positionImageView.setVisibility(View.GONE);
                positionTextView.setVisibility(View.VISIBLE);
                // Ranks are 1-based; for example, position 5 shows "6".
                positionTextView.setText(String.valueOf(position + 1));
            }
        }

        private void setTopGifterBadgeStyle(SnsBadgeTier badgeTier) {
            userTopGifterBadge.setImageResource(LiveUtils.getTopGifterBadgeIcon(badgeTier));
        }
    }

    public interface FanClickedCallback {
        void onFanRowClicked(SnsUserDetails profile);
    }

    private static class FanViewerDiffItemCallback extends DiffUtil.ItemCallback<SnsTopFansLeaderboardViewer> {

        @Override
        public boolean areItemsTheSame(SnsTopFansLeaderboardViewer oldItem, SnsTopFansLeaderboardViewer newItem) {
            // Identity is the network user ID, so a fan whose score changed is updated in place
            // rather than removed and reinserted.
            return oldItem.getUserDetails().getNetworkUserId().equals(newItem.getUserDetails().getNetworkUserId());
        }

        @Override
        public boolean areContentsTheSame(SnsTopFansLeaderboardViewer oldItem, SnsTopFansLeaderboardViewer newItem) {
            SnsUserDetails oldUserDetails = oldItem.getUserDetails();
            SnsUserDetails newUserDetails = newItem.getUserDetails();
            // Only photo, name and score are compared, so changes to location or badges alone do
            // not trigger a rebind.
            return Objects.equals(oldUserDetails.getProfilePicSquare(), newUserDetails.getProfilePicSquare())
                && Objects.equals(oldUserDetails.getFullName(), newUserDetails.getFullName())
                && Objects.equals(oldItem.getScore(), newItem.getScore());
        }
    }
}
