/*
 * Runs an indeterminate linear progress animation through a lazily built ObjectAnimator that
 * sweeps a fraction property from 0 to 1 without end. Starting or restarting builds the animator
 * first. It then resets the segment counter to 1 and gives every segment the first indicator
 * colour, with half the track thickness as its radius. startAnimation only sets the duration,
 * while restartAnimation also starts the animator. The callback and cancel-request hooks are
 * empty.
 */
package app.core;

import android.animation.ObjectAnimator;

import com.google.android.material.progressindicator.LinearProgressIndicatorSpec;

import java.util.ArrayList;

public final class LinearIndeterminateDrawer extends IndicatorDrawer {
    public static final NamedProperty FRACTION_PROPERTY = new NamedProperty(Float.class, "animationFraction", 17);
    public ObjectAnimator animator;
    public boolean restarting;
    public float fraction;
    public int segmentIndex = 1;
    public final LinearProgressIndicatorSpec spec;
    public final DrawingState drawingState;

    public LinearIndeterminateDrawer(LinearProgressIndicatorSpec spec) {
        super(3);
        this.spec = spec;
        this.drawingState = new DrawingState(1);
    }

    public final void resetIndicators() {
        this.restarting = true;
        this.segmentIndex = 1;
        for (Segment segment : (ArrayList<Segment>) this.segments) {
            IndicatorSpec indicatorSpec = this.spec;
            segment.color = indicatorSpec.indicatorColors[0];
            segment.radius = indicatorSpec.trackThickness / 2;
        }
    }

    @Override // app.core.IndicatorDrawer
    public final void cancelAnimation() {
        ObjectAnimator objectAnimator = this.animator;
        // Does nothing if the animator was never built.
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
    }

    @Override // app.core.IndicatorDrawer
    public final void startAnimation() {
        ensureAnimator();
        // The duration is 333 ms scaled by durationScale; for example, a scale of 1.5 gives 499.5,
        // which the cast truncates to 499.
        this.animator.setDuration((long) (this.spec.durationScale * 333.0f));
        resetIndicators();
    }

    @Override // app.core.IndicatorDrawer
    public final void registerCallback(AnimationCallback animationCallback) {
    }

    @Override // app.core.IndicatorDrawer
    public final void unregisterCallbacks() {
    }

    @Override // app.core.IndicatorDrawer
    public final void restartAnimation() {
        ensureAnimator();
        resetIndicators();
        this.animator.start();
    }

    @Override // app.core.IndicatorDrawer
    public final void requestCancel() {
    }

    public final void ensureAnimator() {
        if (this.animator == null) {
            ObjectAnimator objectAnimatorOfFloat = ObjectAnimator.ofFloat(this, FRACTION_PROPERTY, 0.0f, 1.0f);
            this.animator = objectAnimatorOfFloat;
            objectAnimatorOfFloat.setDuration((long) (this.spec.durationScale * 333.0f));
            // A null interpolator makes ValueAnimator use linear timing.
            this.animator.setInterpolator(null);
            // A repeat count of -1 is ValueAnimator.INFINITE, so the sweep repeats until it is
            // cancelled.
            this.animator.setRepeatCount(-1);
            this.animator.addListener(new CycleListener(8, this));
        }
    }
}
