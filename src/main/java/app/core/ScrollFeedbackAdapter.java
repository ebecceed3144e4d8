/*
 * Passes scroll-limit and scroll-progress events unchanged to a platform ScrollFeedbackProvider
 * created for one NestedScrollView.
 */
package app.core;

import android.view.ScrollFeedbackProvider;

import androidx.core.widget.NestedScrollView;

/**
 * Forwards scroll feedback to the platform {@link ScrollFeedbackProvider}.
 */
public final class ScrollFeedbackAdapter implements ScrollFeedbackSink {
    public final ScrollFeedbackProvider feedback;

    public ScrollFeedbackAdapter(NestedScrollView overscrollView) {
        ScrollFeedbackProvider feedback;
        // The provider is made once here and reused for every later event from this view.
        feedback = ScrollFeedbackProvider.createProvider(overscrollView);
        this.feedback = feedback;
    }

    @Override
    public final void onScrollLimit(int deltaX, int deltaY, int source, boolean isPrimaryAxis) {
        // Arguments are passed in the same order, with no filtering.
        this.feedback.onScrollLimit(deltaX, deltaY, source, isPrimaryAxis);
    }

    @Override
    public final void onScrollProgress(int deltaX, int deltaY, int source, int axis) {
        this.feedback.onScrollProgress(deltaX, deltaY, source, axis);
    }
}
