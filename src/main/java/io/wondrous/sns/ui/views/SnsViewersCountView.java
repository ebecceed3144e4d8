/*
 * Viewer-count label styled through snsViewersCountStyle. showViewerCount shows text the caller
 * has already formatted and re-applies the styled icon, so the icon returns even if a caller
 * cleared it with setIcon(0, true).
 */
package io.wondrous.sns.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import io.wondrous.sns.core.R;

/**
 * Used to present the number of viewers for a given camera
 */
public class SnsViewersCountView extends SnsVideoCardLabelView {

    public SnsViewersCountView(Context context) {
        this(context, null);
    }

    public SnsViewersCountView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.snsViewersCountStyle);
    }

    public SnsViewersCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showViewerCount(String formattedText) {
        setText(formattedText);
        setIcon(mIconResourceId);
    }
}
