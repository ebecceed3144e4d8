/*
 * An abstract ConstraintLayout row for one leaderboard user. It shows name, location, avatar,
 * score, a follow star, streamer and gifter badges and an optional close icon. The constructors
 * chain into init, which inflates the layout chosen by getLayoutId(), looks up the child views and
 * then applies the optional styled attributes for the background, star, trophy and close icons.
 * setUser is the main entry point and copies a SnsLeaderboardsUserDetails into the individual
 * setters. Subclasses extend init to find extra views and use the protected trophy fields to
 * switch between a trophy and a numeric rank.
 */
package io.wondrous.sns.leaderboard.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meetme.util.Strings;

import io.wondrous.sns.LiveUtils;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.SnsBadgeTier;
import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails;
import io.wondrous.sns.util.Users;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public abstract class LeaderboardItemView extends ConstraintLayout {

    /**
     * Rounded avatar options with a profile placeholder shown on load error, built once and shared
     * by every row.
     */
    private static final SnsImageLoader.Options USER_IMAGE_OPTIONS = SnsImageLoader.Options.ROUNDED.buildUpon()
            .error(R.drawable.sns_ic_profile_50)
            .build();

    private TextView mUserNameTextView;
    private TextView mUserDetailsTextView;
    private TextView mUserEarningsTextView;
    private ImageView mUserImageView;
    protected ImageView mTrophyIconView;
    private ImageView mStarIconView;
    /**
     * Layouts without snsLbCloseIcon leave this null, which is why init checks it before each use.
     */
    private ImageView mCloseIconView;
    /**
     * Set through setFollowClickListener; the star's click handler reads it at click time.
     */
    private View.OnClickListener mListener;
    private ImageView mUserTopStreamerImageView;
    private ImageView mUserTopGifterImageView;
    protected ImageView mTrophyIconBg;
    private DecimalFormat mDecimalFormat;

    public LeaderboardItemView(Context context) {
        this(context, null);
    }

    public LeaderboardItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeaderboardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs during construction, so a subclass override runs before the subclass's own
        // constructor body and must call super.init first so that the views exist.
        init(context, attrs, defStyleAttr);
    }

    protected void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflates the layout into this view itself, so the findViewById calls below search the
        // new children.
        inflate(context, getLayoutId(), this);
        mUserNameTextView = findViewById(R.id.snsLbUserName);
        mUserDetailsTextView = findViewById(R.id.snsLbUserDetails);
        mUserEarningsTextView = findViewById(R.id.snsLbUserEarnings);
        mUserImageView = findViewById(R.id.snsLbUserImage);
        mTrophyIconView = findViewById(R.id.snsLbTrophyIcon);
        mStarIconView = findViewById(R.id.snsLbFollowIcon);
        mCloseIconView = findViewById(R.id.snsLbCloseIcon);
        mUserTopStreamerImageView = findViewById(R.id.snsLbTopStreamerBadge);
        mUserTopGifterImageView = findViewById(R.id.snsLbTopGifterBadge);
        mTrophyIconBg = findViewById(R.id.snsLbTrophyBg);

        // No default style resource is passed. An attribute that is not set makes getResourceId
        // return the -1 default, which each check below treats as "not set".
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LeaderboardItemView, defStyleAttr, 0);
        int bgRes = typedArray.getResourceId(R.styleable.LeaderboardItemView_snsLbBackgroundImage, -1);
        if (bgRes != -1) {
            setBackgroundResource(bgRes);
        }
        int starIconRes = typedArray.getResourceId(R.styleable.LeaderboardItemView_snsLbStarIcon, -1);
        if (starIconRes != -1) {
            setStarIconView(starIconRes);
        }
        int trophyIconRes = typedArray.getResourceId(R.styleable.LeaderboardItemView_snsLbTrophyIcon, -1);
        if (trophyIconRes != -1) {
            // Passing -1 as the background keeps the trophy background the layout already has,
            // because setTrophyIconView skips a bgRes of -1.
            setTrophyIconView(trophyIconRes, -1);
        }
        int starCloseIconRes = typedArray.getResourceId(R.styleable.LeaderboardItemView_snsLbCloseIcon, -1);
        // Both the close view and the attribute are required; setCloseIconView also hides the
        // star, so the close icon takes the star's place.
        if (mCloseIconView != null && starCloseIconRes != -1) {
            setCloseIconView(starCloseIconRes);
        }
        // All attributes are read before the TypedArray is recycled.
        typedArray.recycle();

        // The lambda reads mListener when clicked, so a listener set after construction still
        // takes effect.
        mStarIconView.setOnClickListener(view -> mListener.onClick(view));

        if (mCloseIconView != null) {
            // Close only hides this row with GONE; no callback is made.
            mCloseIconView.setOnClickListener(view -> setVisibility(GONE));
        }

        // The default locale is captured once here; for example, under US English 1234567 later
        // formats as "1,234,567".
        mDecimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.getDefault());
    }

    public void setFollowClickListener(View.OnClickListener action) {
        mListener = action;
    }

    public void setUserImage(SnsImageLoader imageLoader, String url) {
        // An empty url loads the bundled round placeholder instead of a remote image, and the
        // rounded error options are not used for it.
        if (Strings.isEmpty(url)) {
            imageLoader.loadImage(R.drawable.sns_empty_avatar_round, mUserImageView);
        } else {
            imageLoader.loadImage(url, mUserImageView, USER_IMAGE_OPTIONS);
        }
    }

    public void setTrophyIconView(int iconRes, int bgRes) {
        mTrophyIconView.setImageResource(iconRes);
        // A bgRes of -1 keeps the current background, which is how init applies an attribute-only
        // trophy icon.
        if (bgRes != -1) {
            mTrophyIconBg.setImageResource(bgRes);
        }
    }

    public void setCloseIconView(int iconRes) {
        mCloseIconView.setImageResource(iconRes);
        mCloseIconView.setVisibility(VISIBLE);
        // Showing the close icon hides the follow star, so only one of the two controls is
        // visible.
        mStarIconView.setVisibility(GONE);
    }

    public void setStarIconView(int iconRes) {
        mStarIconView.setImageResource(iconRes);
    }

    public void setFollowed(boolean isFollowed) {
        // Follow state is shown through the star's selected state rather than by swapping its
        // image.
        mStarIconView.setSelected(isFollowed);
    }

    public void setUserName(CharSequence name) {
        mUserNameTextView.setText(name);
    }

    public void setUserDetails(CharSequence details) {
        mUserDetailsTextView.setText(details);
    }

    public void setUserEarnings(long earnings) {
        // The score is formatted with locale grouping, for example 12500 becomes "12,500" in an
        // English locale.
        String coins = mDecimalFormat.format(earnings);
        mUserEarningsTextView.setText(coins);
    }

    public void setUserEarningsDrawable(@DrawableRes int backgroundRes, @DrawableRes int earningsIconRes) {
        mUserEarningsTextView.setBackground(getContext().getResources().getDrawable(backgroundRes));

        Drawable icon = getContext().getResources().getDrawable(earningsIconRes);

        // The icon sits to the left of the earnings text at its intrinsic size, and the other
        // three compound slots are cleared.
        mUserEarningsTextView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    public void setUserBadges(boolean isTopStreamer, boolean isTopGifter) {
        // GONE rather than INVISIBLE, so badges that are absent give up their space in the layout.
        mUserTopStreamerImageView.setVisibility(isTopStreamer ? VISIBLE : GONE);
        mUserTopGifterImageView.setVisibility(isTopGifter ? VISIBLE : GONE);
    }

    public void setUser(SnsImageLoader imageLoader, SnsLeaderboardsUserDetails user) {
        setUserName(user.userDetails().getFullName());
        setUserDetails(Users.getFormatedUserLocation(user.userDetails()));
        setUserImage(imageLoader, user.userDetails().getProfilePicSquare());
        setUserEarnings(user.score());
        setFollowed(user.isFollowed());
        setUserBadges(user.userDetails().isTopStreamer(), user.userDetails().isTopGifter());

        // The tier image is set only for top gifters; otherwise setUserBadges has already hidden
        // the gifter badge.
        if (user.userDetails().isTopGifter()) {
            setTopGifterBadgeStyle(user.userDetails().getBadgeTier());
        }
    }

    public void setFollowEnabled(boolean isEnabled) {
        // INVISIBLE keeps the star's space, so the rest of the row does not shift when follow is
        // disabled.
        mStarIconView.setVisibility(isEnabled ? VISIBLE : INVISIBLE);
    }

    /**
     * The layout must contain the views that init looks up; the star is used without a null check.
     */
    @LayoutRes
    protected abstract int getLayoutId();

    private void setTopGifterBadgeStyle(SnsBadgeTier tier) {
        // LiveUtils maps the tier to the drawable shown in the gifter badge.
        final int badgeIconId = LiveUtils.getTopGifterBadgeIcon(tier);
        mUserTopGifterImageView.setImageResource(badgeIconId);
    }
}
