/*
 * Shows a follow icon beside a following count formatted for the default locale, and hides itself
 * when the count is below a minimum the caller gives. The constructor reads the icon and a form
 * value from the style, then picks circle or pill padding and background. The public form-factor
 * methods can change these later. Text and visibility are changed only by updateFollowingCount.
 */
package io.wondrous.sns.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import io.wondrous.sns.core.R;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * A small badge displaying an icon and a following count.
 */
public class FollowingBadge extends AppCompatTextView {
    /**
     * Values of the snsBadgeForm attribute. The attribute also defaults to 0, so an unstyled badge
     * takes the circle form.
     */
    private static final int BACKGROUND_TYPE_CIRCLE = 0;
    private static final int BACKGROUND_TYPE_PILL = 1;

    private NumberFormat mNumberFormat;

    public FollowingBadge(Context context) {
        this(context, null);
    }

    public FollowingBadge(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.snsFollowBadgeStyle);
    }

    public FollowingBadge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FollowingBadge, defStyleAttr, 0);
        int followResId = a.getResourceId(R.styleable.FollowingBadge_snsFollowIcon, R.drawable.sns_ic_following);
        int form = a.getInt(R.styleable.FollowingBadge_snsBadgeForm, 0);
        setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, followResId), null, null, null);
        if (form == BACKGROUND_TYPE_CIRCLE) {
            setBadgeFormFactor(true);
        } else {
            // This pill uses sns_favorite_pill and adds icon-to-text padding.
            // setBadgeFormFactor(false) instead uses sns_pill_left_follow and leaves drawable
            // padding unchanged.
            setBackgroundResource(R.drawable.sns_favorite_pill);
            setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.sns_following_pill_drawable_padding));
        }
        mNumberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
        a.recycle();
    }

    public void setBadgeFormFactor(boolean circle) {

        int paddingId = R.dimen.sns_following_circle_padding;
        // Zero is harmless here because the circle branch never reads the vertical id.
        int verticalPaddingId = 0;

        if (!circle) {
            paddingId = R.dimen.sns_following_horizontal_padding;
            verticalPaddingId = R.dimen.sns_following_vertical_padding;
        }
        setBadgeFormFactor(circle, paddingId, verticalPaddingId);
    }

    /**
     * Both ids go straight to getDimensionPixelSize. The vertical id is read only when circle is
     * false, and there it must name a dimension resource.
     */
    public void setBadgeFormFactor(boolean circle, int horizontalPaddingResId, int verticalPaddingResId) {
        if (circle) {
            int leftRight = getResources().getDimensionPixelSize(horizontalPaddingResId);
            setPadding(leftRight, 0, leftRight, 0);
            setBackgroundResource(R.drawable.sns_pill_follow);
        } else {
            int leftRight = getResources().getDimensionPixelSize(horizontalPaddingResId);
            int topBottom = getResources().getDimensionPixelSize(verticalPaddingResId);
            setPadding(leftRight, topBottom, leftRight, topBottom);
            setBackgroundResource(R.drawable.sns_pill_left_follow);
        }
    }

    public void setBadgeFormFactorForBorderedCircle(int paddingId) {
        int padding = getResources().getDimensionPixelSize(paddingId);
        setPadding(padding, 0, padding, 0);
        setBackgroundResource(R.drawable.sns_pill_follow_bordered);
    }

    /**
     * Example: with minToShowCount 1, a count of 0 hides the view, while 1234 shows "1,234" in a
     * locale that groups digits with commas.
     */
    public void updateFollowingCount(int count, int minToShowCount) {
        if (count < minToShowCount) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            setText(mNumberFormat.format(count));
        }
    }
}
