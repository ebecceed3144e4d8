/*
 * Shows a count or arbitrary text on a pill-shaped background that is styled from XML attributes
 * when the view is built. init reads fill, stroke, plus-cap and plus-size settings, adds a top pad
 * and records the resulting left padding as a baseline. setBadgeCount turns a count into bounded
 * text, then either shrinks a trailing plus or trims the left padding for single characters. It
 * hands the text to setBadgeText, which hides the view when the text is empty. The static helper
 * applies the same threshold to any TextView.
 */
package com.selvetor.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.meetme.util.Strings;
import com.meetme.util.android.TextViews;
import com.meetme.util.android.drawable.PillDrawable;

/**
 * Composite view that combines a TextView to display text and a {@link PillDrawable} background.
 * Can use this standalone and manually call {@link #setBadgeText(CharSequence)} and
 * {@link #setBadgeCount(int)}, or use {@link #setBadgeViewText(TextView, int)} which will figure
 * out which to call at runtime.
 */
public class BadgeTextView extends AppCompatTextView {
    public static final int HIGHEST_BADGE_COUNT_VALUE_API_RETURNS = 11;

    /**
     * With a value of 1, setBadgeViewText makes the view GONE for zero and negative counts.
     */
    private static final int MINIMUM_COUNT_REQUIRED_TO_DISPLAY_BADGE = 1;

    /**
     * Default maximum count shown before the badge switches to a "+" suffix.
     */
    public static final int SUGGESTED_BADGE_PLUS_COUNT = 9;

    private int mInitialPaddingLeft;
    /**
     * Cap passed to Strings.toBoundedString in setBadgeCount; comes from badgePlusMax and defaults
     * to SUGGESTED_BADGE_PLUS_COUNT.
     */
    private int mBadgePlusMax;
    /**
     * Relative size given to a trailing '+'; the default of 0 turns resizing off.
     */
    private float mBadgePlusProportion;

    public BadgeTextView(Context context) {
        super(context);
        init(null, 0);
    }

    public BadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public BadgeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Widget_Tmg_BadgeTextView supplies the values that neither the XML attributes nor the
        // defStyle theme attribute provide.
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.BadgeTextView, defStyle, R.style.Widget_Tmg_BadgeTextView);

        final int badgeFillColor = a.getColor(R.styleable.BadgeTextView_badgeFillColor, 0);
        final int badgeStrokeColor = a.getColor(R.styleable.BadgeTextView_badgeStrokeColor, 0);
        final float badgeStrokeWidth = a.getDimension(R.styleable.BadgeTextView_badgeStrokeWidth, 0);
        this.mBadgePlusMax = a.getInteger(R.styleable.BadgeTextView_badgePlusMax, SUGGESTED_BADGE_PLUS_COUNT);
        this.mBadgePlusProportion = a.getFloat(R.styleable.BadgeTextView_badgePlusProportion, 0.0f);

        a.recycle();

        Resources resources = getResources();
        // The badge top pad is added to whatever top padding is already set, once per
        // construction.
        setPadding(
                getPaddingLeft(),
                getPaddingTop() + resources.getDimensionPixelSize(R.dimen.badge_text_view_top_pad),
                getPaddingRight(),
                getPaddingBottom());
        setBackground(new PillDrawable(badgeFillColor, badgeStrokeColor, badgeStrokeWidth));

        // Store padding values for single digit vs 2 or more digit counts
        mInitialPaddingLeft = getPaddingLeft();
    }

    /**
     * GONE rather than INVISIBLE, so a hidden badge takes no layout space; a shown badge is set
     * VISIBLE only after its text is in place.
     */
    public static void setBadgeViewText(TextView badgeView, int badgeCount) {
        if (badgeCount < MINIMUM_COUNT_REQUIRED_TO_DISPLAY_BADGE) {
            badgeView.setVisibility(View.GONE);
        } else {
            if (badgeView instanceof BadgeTextView) {
                BadgeTextView badgeTextView = (BadgeTextView) badgeView;
                badgeTextView.setBadgeCount(badgeCount);
            } else {
                // A plain TextView always uses the fixed SUGGESTED_BADGE_PLUS_COUNT cap, because
                // it has no per-view badgePlusMax.
                badgeView.setText(Strings.toBoundedString(badgeCount, SUGGESTED_BADGE_PLUS_COUNT));
            }
            badgeView.setVisibility(View.VISIBLE);
        }
    }

    public void setBadgeCount(int badgeCount) {
        // Actual text count value
        CharSequence text = badgeCount > 0 ? Strings.toBoundedString(badgeCount, mBadgePlusMax) : "";
        final int textLength = text.length();
        final Resources resources = getResources();
        // With a proportion of 0.5 and a two-character text ending in '+', the span covers index 1
        // to 2, so only the last character is drawn at half size.
        boolean endsWithPlus = textLength > 1 && mBadgePlusProportion > 0
                && text.charAt(textLength - 1) == '+';
        if (endsWithPlus) {
            // Resize the plus portion of the string
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(
                    new RelativeSizeSpan(mBadgePlusProportion),
                    textLength - 1,
                    textLength,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            text = spannableString;
        } else if (textLength == 1) {
            // Adjust padding adjustment for 1s
            int oneDp = resources.getDimensionPixelSize(R.dimen.one_dp_or_px);
            // Subtracts from the stored baseline rather than the current padding, so repeated
            // single-character counts keep the same offset.
            setPadding(
                    mInitialPaddingLeft - oneDp,
                    getPaddingTop(),
                    getPaddingRight(),
                    getPaddingBottom()
            );
        }

        // A count of zero or less arrives here as an empty string, which hides the view.
        setBadgeText(text);
    }

    public void setBadgeText(CharSequence message) {
        // Hide this view if there's no message
        TextViews.setTextAndHideIfEmpty(this, message);
    }
}
