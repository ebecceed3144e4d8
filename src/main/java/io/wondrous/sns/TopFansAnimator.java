/*
 * Turning change animations off makes a changed row rebind in place, so reordering the fans shows
 * only the 400 ms slide.
 */
package io.wondrous.sns;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Animates the top fans list when only the fans' positions change: rows slide to their new places,
 * without the cross-fade a changed row gets by default.
 */
public class TopFansAnimator extends DefaultItemAnimator {

    private static final long MOVE_DURATION_MS = 400;

    public TopFansAnimator() {
        setSupportsChangeAnimations(false);
        setMoveDuration(MOVE_DURATION_MS);
    }
}
