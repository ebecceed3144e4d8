/*
 * Receives animator duration-scale changes and writes each new scale into field g of the ae object
 * held in the owner's value.
 */
package app.core;

import android.animation.ValueAnimator;

import app.core.ae;

public final class DurationScaleListener implements ValueAnimator.DurationScaleChangeListener {
    public final CcpaBinding owner;

    public DurationScaleListener(CcpaBinding ccpaBinding) {
        this.owner = ccpaBinding;
    }

    @Override
    public final void onChanged(float f) {
        ((ae) this.owner.value).g = f;
    }
}
