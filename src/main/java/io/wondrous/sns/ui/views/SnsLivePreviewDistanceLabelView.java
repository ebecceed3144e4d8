/*
 * Distance label for live preview, with no behavior of its own. The one- and two-argument
 * constructors pass snsLivePreviewDistancePillStyle so the base class reads the background and
 * icon from that style.
 */
package io.wondrous.sns.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import io.wondrous.sns.core.R;

/**
 * Used to label distances for live preview.
 */
public class SnsLivePreviewDistanceLabelView extends SnsVideoCardLabelView {

    public SnsLivePreviewDistanceLabelView(Context context) {
        this(context, null);
    }

    public SnsLivePreviewDistanceLabelView(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.snsLivePreviewDistancePillStyle);
    }

    public SnsLivePreviewDistanceLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
