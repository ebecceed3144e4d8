/*
 * Badge for top streamers whose icon, optional text and background form come from the style. The
 * constructor stores the form type and a background drawable id. applyBackground then maps the
 * type to one of three looks: card, circle, or video for viewer or streamer. setBadgeFormFactor
 * lets callers force the circle look, or, with false, re-run applyBackground on the stored type.
 */
package io.wondrous.sns.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import io.wondrous.sns.core.R;

/**
 * Used to label items considered "top streamers".
 */
public class TopStreamerBadge extends AppCompatTextView {

    /**
     * Values of the snsBadgeBackground attribute. applyBackground treats any other value as the
     * card type.
     */
    private static final int BACKGROUND_TYPE_CARD = 0;
    private static final int BACKGROUND_TYPE_CARD_CIRCLE = 1;
    private static final int BACKGROUND_TYPE_VIDEO_VIEWER = 2;
    private static final int BACKGROUND_TYPE_VIDEO_STREAMER = 3;

    private int mBadgeBackground;
    private int mBackgroundDrawableResId;
    private boolean mDisplayText;

    public TopStreamerBadge(Context context) {
        this(context, null);
    }

    public TopStreamerBadge(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.snsTopStreamerStyle);
    }

    public TopStreamerBadge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SnsTopBadge, defStyleAttr, 0);
        int background = a.getInt(R.styleable.SnsTopBadge_snsBadgeBackground, BACKGROUND_TYPE_CARD);
        int badgeResId = a.getResourceId(R.styleable.SnsTopBadge_snsBadgeIcon, R.drawable.sns_ic_live_top);
        // Defaults to true, so the text and drawable padding appear unless the style turns them
        // off.
        mDisplayText = a.getBoolean(R.styleable.SnsTopBadge_snsDisplayText, true);
        setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, badgeResId), null, null, null);
        if (mDisplayText) {
            setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.sns_quarter_grid_padding));
            setText(context.getString(R.string.sns_top_streamer_badge));
        }
        // The default drawable is the card background for the card type and the video background
        // for every other type. The circle type never uses it and sets its own pill instead.
        mBackgroundDrawableResId = a.getResourceId(R.styleable.SnsTopBadge_snsBadgeBackgroundDrawable,
                background == BACKGROUND_TYPE_CARD ? R.drawable.sns_top_streamer_card_bg : R.drawable.sns_top_streamer_video_bg);
        applyBackground(background);
        a.recycle();
    }

    private void applyBackground(int background) {
        // Stored before the switch so that a later setBadgeFormFactor(false) returns to this type.
        mBadgeBackground = background;
        switch (background) {
            case BACKGROUND_TYPE_CARD_CIRCLE:
                setBadgeFormFactor(true);
                break;
            case BACKGROUND_TYPE_VIDEO_VIEWER:
                showVideoBackground(true);
                break;
            case BACKGROUND_TYPE_VIDEO_STREAMER:
                showVideoBackground(false);
                break;
            case BACKGROUND_TYPE_CARD:
            default:
                showCardBackground();
                break;
        }
    }

    private void showCardBackground() {
        Resources res = getResources();
        int leftPadding = res.getDimensionPixelSize(R.dimen.sns_card_top_streamer_left_padding);
        int horizontalPadding = res.getDimensionPixelSize(R.dimen.sns_card_top_streamer_padding);
        int verticalPadding = res.getDimensionPixelSize(R.dimen.sns_top_streamer_top_padding);
        setPadding(leftPadding, verticalPadding, horizontalPadding, verticalPadding);
        setBackgroundResource(mBackgroundDrawableResId);
    }

    private void showVideoBackground(boolean isViewer) {
        Resources res = getResources();
        int leftPadding = res.getDimensionPixelSize(R.dimen.sns_video_top_streamer_left_padding);
        int rightPadding = res.getDimensionPixelSize(R.dimen.sns_video_top_streamer_right_padding);
        // Only the top padding differs between viewer and streamer; the bottom always uses
        // sns_top_streamer_top_padding.
        int verticalPadding = isViewer
                ? res.getDimensionPixelSize(R.dimen.sns_top_streamer_top_padding)
                : res.getDimensionPixelSize(R.dimen.sns_top_streamer_top_padding_streamer);
        int bottomPadding = res.getDimensionPixelSize(R.dimen.sns_top_streamer_top_padding);
        setPadding(leftPadding, verticalPadding, rightPadding, bottomPadding);
        setBackgroundResource(mBackgroundDrawableResId);
    }

    public void setBadgeFormFactor(boolean circle) {
        setBadgeFormFactor(circle, R.dimen.sns_top_streamer_circle_padding, 0);
    }

    public void setBadgeFormFactor(boolean circle, int leftRightPaddingId, int topBottomPaddingId) {
        if (circle) {
            // A zero id means no padding on that axis; setBadgeFormFactor(true) passes 0 for top
            // and bottom.
            int leftRight = leftRightPaddingId != 0
                    ? getResources().getDimensionPixelSize(leftRightPaddingId)
                    : 0;
            int topBottom = topBottomPaddingId != 0
                    ? getResources().getDimensionPixelSize(topBottomPaddingId)
                    : 0;
            setPadding(leftRight, topBottom, leftRight, topBottom);
            setBackgroundResource(R.drawable.sns_pill_top_streamer_normal);
        } else {
            // Re-applies the stored type. If that type is the circle one, this comes back into the
            // circle branch, so false does not remove the circle look.
            applyBackground(mBadgeBackground);
        }
    }

    /**
     * Reports the snsDisplayText value read at construction.
     */
    protected boolean isDisplayText() {
            return mDisplayText;
    }
}
