/*
 * Shows drawables in an ImageView and runs any Animatable one only while the lifecycle owner is
 * started. Placeholder, error and result drawables all pass through setDrawableAndAnimate, which
 * stops the outgoing animation before swapping. onStart and onStop set isStarted and reapply it to
 * whatever is showing, so drawable swaps and lifecycle calls may arrive in any order.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class AnimatedImageTarget implements LifecycleListener {

    public final ImageView imageView;
    /**
     * Changed only by onStart and onStop; false at first, so a drawable set before onStart stays
     * stopped.
     */
    public boolean isStarted;

    public AnimatedImageTarget(ImageView view) {
        this.imageView = view;
    }

    public void showDrawable(Drawable drawable) {
        setDrawableAndAnimate(drawable);
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        isStarted = true;
        updateAnimation();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof AnimatedImageTarget) {
            return Intrinsics.areEqual(this.imageView, ((AnimatedImageTarget) other).imageView);
        }
        return false;
    }

    public void showErrorDrawable(Drawable drawable) {
        setDrawableAndAnimate(drawable);
    }

    public void showPlaceholder(Drawable drawable) {
        setDrawableAndAnimate(drawable);
    }

    @Override
    public final int hashCode() {
        return imageView.hashCode();
    }

    /**
     * Does nothing when the current drawable is null or not Animatable.
     */
    public final void updateAnimation() {
        Drawable drawable = imageView.getDrawable();
        Animatable animatable = null;
        if (drawable instanceof Animatable) {
            animatable = (Animatable) drawable;
        }
        if (animatable == null) {
            return;
        }
        if (isStarted) {
            animatable.start();
        } else {
            animatable.stop();
        }
    }

    public final void setDrawableAndAnimate(Drawable drawable) {
        // The old drawable is stopped first so a replaced animation does not keep running after it
        // leaves the view.
        Drawable currentDrawable = imageView.getDrawable();
        Animatable animatable = null;
        if (currentDrawable instanceof Animatable) {
            animatable = (Animatable) currentDrawable;
        }
        if (animatable != null) {
            animatable.stop();
        }
        imageView.setImageDrawable(drawable);
        updateAnimation();
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        isStarted = false;
        updateAnimation();
    }
}
