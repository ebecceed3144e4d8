/*
 * Distance label that switches between the styled background and a gray pill, and between the
 * styled icon with normal-case text and an icon-less, all-caps nearby text.
 */
package io.wondrous.sns.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import io.wondrous.sns.core.R;

/**
 * Used to label distances.
 */
public class SnsDistanceLabelView extends SnsVideoCardLabelView {

    public SnsDistanceLabelView(Context context) {
        this(context, null);
    }

    public SnsDistanceLabelView(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.snsDistanceLabelStyle);
    }

    public SnsDistanceLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showDistanceLabelBackground() {
        // If the styled background id is 0, nothing changes, so a gray pill set earlier stays.
        setBackground(mBackgroundResourceId);
    }

    public void showSemiDistanceLabelBackground() {
        setBackground(R.drawable.sns_pill_gray);
    }

    public void setDistanceStyle() {
        setAllCaps(false);
        // Restores the icon that displayNearby cleared; a styled icon id of 0 leaves the view
        // without an icon.
        setIcon(mIconResourceId);
    }

    public void displayNearby() {
        setAllCaps(true);
        setIcon(0, true);
        setText(R.string.sns_nearby);
    }
}
