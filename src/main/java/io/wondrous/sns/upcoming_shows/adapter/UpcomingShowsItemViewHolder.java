/*
 * Binds one upcoming-show row: avatar, name, event text, a formatted start time, an optional top
 * streamer or top gifter badge, and a follow toggle hidden on the viewer's own show. Row taps and
 * follow taps go to the listener the adapter passes in. One static Date and one static formatter
 * are shared by every holder, so all row binds reuse them. The AM/PM label strings are read from
 * resources by the first holder constructed.
 */
package io.wondrous.sns.upcoming_shows.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.wondrous.sns.LiveUtils;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.UpcomingShow;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class UpcomingShowsItemViewHolder extends UpcomingShowsViewHolder {

    /**
     * Labels setupTime uses to turn the formatter's uppercase AM/PM marker into lowercase; they
     * stay null until the first constructor fills them.
     */
    private static String AM_UPPERCASE, PM_UPPERCASE, AM_LOWERCASE, PM_LOWERCASE;

    private static final int mTopStreamerIcon = R.drawable.sns_ic_live_top_streamer;
    private static final int mTopStreamerBG = R.drawable.sns_pill_top_streamer_normal;
    private static final int mFavoriteOn = R.drawable.sns_ic_follow_active;
    private static final int mFavoriteOff = R.drawable.sns_ic_follow_inactive;

    private View mItemView;
    private ImageView mAvatarImageView;
    private ImageView mBadgeImageView;
    private TextView mNameTextView;
    private TextView mEventTextView;
    private TextView mTimeTextView;
    private ImageView mFavoriteImageView;

    private static final String GMT = "GMT";
    private static final String EST = "EST";

    /**
     * Reused for every format call; setupTime overwrites its time before each use.
     */
    private static final Date date = new Date();
    /**
     * Full month name, day, "@", 12-hour time with AM/PM marker and short zone name, in the
     * device's default locale and the EST zone set below.
     */
    private static final SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("MMMM dd @ h:mma zz", Locale.getDefault());
    static {
        mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone(EST));
    }

    private OnUpcomingShowsItemListener mOnUpcomingShowsItemListener;
    private String mUserId;

    UpcomingShowsItemViewHolder(@NonNull View itemView,
            SnsImageLoader imageLoader,
            String userId,
            OnUpcomingShowsItemListener onUpcomingShowsItemListener) {
        super(itemView, imageLoader);

        // The fields are static, so later holders reuse the strings read through the first
        // holder's context.
        if (AM_UPPERCASE == null) {
            AM_UPPERCASE = itemView.getContext().getString(R.string.sns_hour_am_uppercase);
            PM_UPPERCASE = itemView.getContext().getString(R.string.sns_hour_pm_uppercase);
            AM_LOWERCASE = itemView.getContext().getString(R.string.sns_hour_am_lowercase);
            PM_LOWERCASE = itemView.getContext().getString(R.string.sns_hour_pm_lowercase);
        }

        mUserId = userId;
        mItemView = itemView;
        mOnUpcomingShowsItemListener = onUpcomingShowsItemListener;
        mAvatarImageView = itemView.findViewById(R.id.sns_upcoming_shows_avatar_image_view);
        mBadgeImageView = itemView.findViewById(R.id.sns_upcoming_shows_badge_image_view);
        mNameTextView = itemView.findViewById(R.id.sns_upcoming_shows_username_text_view);
        mEventTextView = itemView.findViewById(R.id.sns_upcoming_shows_event_text_view);
        mTimeTextView = itemView.findViewById(R.id.sns_upcoming_shows_time_text_view);
        mFavoriteImageView = itemView.findViewById(R.id.sns_upcoming_shows_favorite_image_view);
    }

    @Override
    public void bind(UpcomingShow data, int position) {
        super.bind(data, position);

        // The listener is reattached on every bind so that a recycled holder reports the show it
        // now displays.
        mItemView.setOnClickListener((v) -> mOnUpcomingShowsItemListener.onItemClick(data));

        setupAvatar(data);
        mNameTextView.setText(data.getUserDetails().getFullName());
        mEventTextView.setText(data.getEvent());
        setupTime(data);

        setupBadge(data);

        setupFavorite(data);
    }

    private void setupTime(UpcomingShow data) {
        date.setTime(data.getTime());
        String dateString = mSimpleDateFormat.format(date);
        // Swaps whichever uppercase marker the formatter produced for its lowercase resource
        // string; both replaces run because either marker can appear.
        dateString = dateString.replace(AM_UPPERCASE, AM_LOWERCASE).replace(PM_UPPERCASE, PM_LOWERCASE);
        // Show a plain "EST" label instead of the formatter's GMT offset
        int tzIndex = dateString.indexOf(GMT);
        // Everything from "GMT" to the end is replaced, so a tail such as "GMT-05:00" becomes
        // "EST". If no "GMT" appears, the formatted string is kept as it is.
        if (tzIndex >= 0) {
            String tzString = dateString.substring(tzIndex);
            dateString = dateString.replace(tzString, EST);
        }
        mTimeTextView.setText(dateString);
    }

    private void setupAvatar(UpcomingShow data) {
        mImageLoader.loadImage(data.getUserDetails().getProfilePicSquare(), mAvatarImageView, SnsImageLoader.Options.ROUNDED);
    }

    private void setupBadge(UpcomingShow data) {
        // Top streamer takes precedence when both flags are set. Visibility is set on every bind
        // because a recycled holder may have been hidden for an earlier show.
        if (data.isTopStreamer() || data.isTopGifter()) {
            mBadgeImageView.setVisibility(View.VISIBLE);
            Resources res = mBadgeImageView.getResources();
            if (data.isTopStreamer()) {
                mBadgeImageView.setImageDrawable(res.getDrawable(mTopStreamerIcon));
                mBadgeImageView.setBackground(res.getDrawable(mTopStreamerBG));
            } else if (data.isTopGifter()) {
                mBadgeImageView.setImageResource(LiveUtils.getTopGifterBadgeIcon(data.getBadgeTier()));
            }
        } else {
            mBadgeImageView.setVisibility(View.GONE);
        }
    }

    private void setupFavorite(UpcomingShow data) {
        // The control is hidden when the show belongs to the viewing user, matched
        // case-insensitively by object id. Otherwise it shows the active or inactive icon
        // according to isFollowed, and taps go to toggleFollow.
        if (!data.getUserDetails().getUser().getObjectId().equalsIgnoreCase(mUserId)) {
            mFavoriteImageView.setVisibility(View.VISIBLE);
            mFavoriteImageView.setOnClickListener(v -> mOnUpcomingShowsItemListener.toggleFollow(data));
            if (data.isFollowed()) {
                mFavoriteImageView.setImageDrawable(mFavoriteImageView.getResources().getDrawable(mFavoriteOn));
            } else {
                mFavoriteImageView.setImageDrawable(mFavoriteImageView.getResources().getDrawable(mFavoriteOff));
            }
        } else {
            mFavoriteImageView.setVisibility(View.GONE);
        }
    }
}
