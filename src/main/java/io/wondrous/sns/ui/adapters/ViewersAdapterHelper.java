/*
 * Binds viewer rows for a list adapter: it inflates a row for a given layout, sends row clicks and
 * checkbox changes to an optional callback, and fills in the name, badges, location, score, trophy
 * or rank and profile photo from user details. Both model-specific bind overloads turn their input
 * into one general bind call with fixed flags, so all the display rules live in that one method.
 * The inflater and the default checkbox drawable are cached on first use and then shared by every
 * row this helper binds.
 */
package io.wondrous.sns.ui.adapters;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.core.widget.CompoundButtonCompat;

import io.wondrous.sns.LiveUtils;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.SnsBadgeTier;
import io.wondrous.sns.data.model.SnsTopFansLeaderboardViewer;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideoViewer;
import io.wondrous.sns.util.Users;

import java.text.NumberFormat;
import java.util.Locale;

public class ViewersAdapterHelper {

    private final SnsImageLoader mImageLoader;
    private final ViewerAdapter.IBroadcastViewersCallback mCallback;
    /**
     * Profile photos are rounded, and the default profile drawable is shown when loading fails.
     */
    private SnsImageLoader.Options mImageOptions = SnsImageLoader.Options.ROUNDED.buildUpon()
            .error(R.drawable.sns_ic_default_profile_50)
            .build();

    /**
     * Scores use the default locale's number grouping, so 12345 shows as "12,345" in an English
     * locale.
     */
    private final NumberFormat mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
    /**
     * One listener is shared by all rows, and it passes the checkbox's parent view to the
     * callback, not the checkbox itself.
     */
    private final CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (mCallback != null) {
                mCallback.onViewChecked((View) buttonView.getParent(), isChecked);
            }
        }
    };

    private LayoutInflater mInflater;

    private Drawable mDefaultCheckboxDrawable;

    public ViewersAdapterHelper(SnsImageLoader imageLoader, ViewerAdapter.IBroadcastViewersCallback callback) {
        mImageLoader = imageLoader;
        mCallback = callback;
    }

    public VideoViewerHolder onCreateViewHolder(ViewGroup parent, int viewType, ViewerAdapter.ViewerLayout layout) {
        // The inflater is taken from the first parent seen and reused for later rows.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        return onCreateViewHolder(new VideoViewerHolder(mInflater.inflate(layout.layoutRes, parent, false), layout), viewType, layout);
    }

    public VideoViewerHolder onCreateViewHolder(VideoViewerHolder holder, int viewType, ViewerAdapter.ViewerLayout layout) {
        // With a null callback a click does nothing instead of failing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onItemClicked(v);
                }
            }
        });
        return holder;
    }

    public void onBindViewHolder(final VideoViewerHolder holder, final SnsVideoViewer viewer, final boolean isBroadcasterOrMod) {
        // Plain viewers never get a checkbox, trophy or rank, keep the default checkbox drawable,
        // and use their total diamonds as the score.
        onBindViewHolder(holder, viewer.getUserDetails(), isBroadcasterOrMod, false, false, 0, false, viewer.getTotalDiamonds(), false);
    }

    public void onBindViewHolder(final VideoViewerHolder holder, final SnsTopFansLeaderboardViewer viewer, final boolean isTrophyFeatureEnabled) {
        // Leaderboard rows always show location and use the leaderboard score; they show the
        // trophy when it is enabled and the rank otherwise.
        onBindViewHolder(holder, viewer.getUserDetails(), false, false, false, 0, isTrophyFeatureEnabled, viewer.getScore(), true);
    }

    public void onBindViewHolder(final VideoViewerHolder holder, SnsUserDetails userDetails, boolean isBroadcasterOrMod, boolean showCheckbox,
            boolean isChecked, int buttonDrawableResource, boolean isTrophyFeatureEnabled, long score, boolean showRank) {
        holder.name.setText(userDetails.getFullName());

        holder.topStreamerBadge.setVisibility(userDetails.isTopStreamer() ? View.VISIBLE : View.GONE);
        holder.topGifterBadge.setVisibility(userDetails.isTopGifter() ? View.VISIBLE : View.GONE);
        // The tier icon is set only when the gifter badge is visible.
        if (userDetails.isTopGifter()) {
            SnsBadgeTier badgeTier = userDetails.getBadgeTier();
            setTopGifterBadgeStyle(holder.topGifterBadge, badgeTier);
        }

        // This is captured from the first bound row, before any custom drawable is set on it, so
        // later rows can get the stock look back after a recycled row had a custom one.
        if (mDefaultCheckboxDrawable == null) {
            mDefaultCheckboxDrawable = CompoundButtonCompat.getButtonDrawable(holder.checkBox);
        }
        if (buttonDrawableResource != 0) {
            holder.checkBox.setButtonDrawable(buttonDrawableResource);
        } else if (mDefaultCheckboxDrawable != null){
            // A fresh copy from the constant state, mutated, keeps each row's checkbox drawable
            // state separate; when there is no constant state, the cached drawable itself is
            // reused.
            Drawable.ConstantState constantState = mDefaultCheckboxDrawable.getConstantState();
            Drawable dr = constantState == null ? mDefaultCheckboxDrawable : constantState.newDrawable();
            holder.checkBox.setButtonDrawable(dr.mutate());
        }

        holder.checkBox.setVisibility(showCheckbox ? View.VISIBLE : View.GONE);
        // Removing the listener before setChecked stops a rebound recycled row from reporting a
        // check change the user never made.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(isChecked);
        holder.checkBox.setOnCheckedChangeListener(mCheckedChangeListener);

        if (!isBroadcasterOrMod) {
            holder.userInfo.setText(Users.getFormatedUserLocation(userDetails));
            holder.userInfo.setVisibility(View.VISIBLE);
        } else {
            holder.userInfo.setVisibility(View.GONE);
        }

        // A zero or negative score hides the count.
        if (score > 0) {
            holder.diamondCount.setText(mNumberFormat.format(score));
            holder.diamondCount.setVisibility(View.VISIBLE);
        } else {
            holder.diamondCount.setVisibility(View.GONE);
        }

        holder.trophyIcon.setVisibility(isTrophyFeatureEnabled ? View.VISIBLE : View.GONE);
        // The rank shows only when the trophy is off and showRank is set, so the video-viewer
        // overload never shows it.
        holder.rankIcon.setVisibility(!isTrophyFeatureEnabled && showRank ? View.VISIBLE : View.GONE);

        // The trophy level is the zero-based adapter position and the rank text is one-based: the
        // row at position 2 gets trophy level 2 and rank "3".
        int position = holder.getAdapterPosition();
        if (isTrophyFeatureEnabled) {
            holder.trophyIcon.setImageLevel(position);
        } else {
            if (holder.rankIcon.getVisibility() == View.VISIBLE) {
                holder.rankIcon.setText(String.valueOf(position + 1));
            }
        }
        Users.loadProfilePhoto(userDetails.getProfilePicSquare(), mImageLoader, holder.profilePhoto, mImageOptions);
    }

    private void setTopGifterBadgeStyle(ImageView topGifterBadge, SnsBadgeTier badgeTier) {
        topGifterBadge.setImageResource(LiveUtils.getTopGifterBadgeIcon(badgeTier));
    }
}
