/*
 * Live label with no behavior of its own. Its constructors pass snsLiveIndicatorStyle so the base
 * class reads the background and icon from that style.
 */
package io.wondrous.sns.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import io.wondrous.sns.core.R;

/**
 * Used to label items considered "live"
 */
public class SnsLiveIndicatorView extends SnsVideoCardLabelView {

    public SnsLiveIndicatorView(Context context) {
        this(context, null);
    }

    public SnsLiveIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.snsLiveIndicatorStyle);
    }

    public SnsLiveIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
