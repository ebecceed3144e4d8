package com.meetme.util.android;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.util.Property;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpful methods for dealing with animations.
 */
public final class Animations {

    private static final String TAG = "AnimationUtils";

    public static final int DURATION_TYPE_SHORT = 0;
    public static final int DURATION_TYPE_MEDIUM = 1;
    public static final int DURATION_TYPE_LONG = 2;

    /**
     * Gets the duration scale of animations as configured in system settings.
     * Animations can be turned off with a return of 0.
     *
     * Starting in SDK 17, a global setting is provided.
     *
     * @param context used for getting to system settings
     * @return 0 for turned off, > 0 for turned on
     */
    public static float getDurationScale(Context context) {
        // This value is in Settings.Global from API 17 and in Settings.System before that. When it
        // is unset, 1.0 (normal speed) is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Settings.Global.getFloat(
                context.getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE,
                1.0f);
        } else {
            return Settings.System.getFloat(
                context.getContentResolver(),
                Settings.System.ANIMATOR_DURATION_SCALE,
                1.0f);
        }
    }

    /**
     * Determine if animations are currently enabled as set in system settings.
     * @param context used to determine current state of system settings
     * @return true if animations are enabled
     */
    public static boolean areAnimationsEnabled(Context context) {
        // Any positive scale counts as enabled, e.g. 0.5 or 10. Only a scale of exactly 0 disables
        // animations.
        return getDurationScale(context) > 0.f;
    }

    /**
     * Get the duration for the desired type.
     * @param resources resources used to load animation times
     * @param durationType one of DURATION_TYPE_SHORT, DURATION_TYPE_MEDIUM, DURATION_TYPE_LONG
     * @return time, in ms, for the requested duration type.
     */
    public static int getAnimationDuration(Resources resources, int durationType) {
        // An unknown durationType falls through to the medium time instead of failing.
        switch (durationType) {
            case DURATION_TYPE_SHORT:
                return resources.getInteger(android.R.integer.config_shortAnimTime);
            case DURATION_TYPE_LONG:
                return resources.getInteger(android.R.integer.config_longAnimTime);
            default:
                return resources.getInteger(android.R.integer.config_mediumAnimTime);
        }
    }

    /**
     * Cancel and clear any animation on the specified view.
     * @param view view whose animation is cancelled
     */
    public static void cancelAnimation(View view) {
        // The listener is cleared before cancel so that cancelling does not fire its
        // onAnimationEnd. Only legacy view Animations are affected, not property animators.
        Animation animation = view.getAnimation();
        if (animation != null) {
            animation.setAnimationListener(null);
            animation.cancel();
            animation.reset();
        }
        view.clearAnimation();
    }

    //
    // Names of the view properties to animate.
    //
    public static final String ALPHA = "alpha";
    public static final String ROTATION_Y = "rotationY";
    public static final String SCALE_Y = "scaleY";
    public static final String SCALE_X = "scaleX";
    public static final String TRANSLATION_Y = "translationY";

    public static final float ALPHA_OPAQUE = 1;
    public static final float ALPHA_TRANSPARENT = 0;
    public static final float SCALE_FULL = 1;
    public static final float SCALE_NONE = 0;

    /**
     * Resolves Drawable's getLevel/setLevel by name so an ObjectAnimator can animate the drawable
     * level, e.g. from 0 to 10000.
     */
    public static final Property<Drawable, Integer> PROP_DRAWABLE_LEVEL = Property.of(Drawable.class, Integer.class, "level");

    /**
     * Animates rotationY from its current value to degrees. A negative delay is treated as 0.
     */
    private static ObjectAnimator rotateY(View view, float degrees, int duration, int delay) {
        if (view == null) {
            throw new RuntimeException("View is null");
        }
        if (delay < 0) {
            delay = 0;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, ROTATION_Y, degrees).setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setStartDelay(delay);
        return animator;
    }

    /**
     * Animates alpha from its current value to the target. Duration is at least 1 ms. Alpha is
     * clamped to 0..1, so 1.5 becomes 1 and -0.2 becomes 0. Only a positive delay is applied.
     */
    private static ObjectAnimator fade(View view, float alpha, int duration, int delay) {
        if (view == null) {
            throw new RuntimeException("View is null");
        }
        if (duration < 1) {
            duration = 1;
        }
        if (alpha < ALPHA_TRANSPARENT) {
            alpha = ALPHA_TRANSPARENT;
        } else if (alpha > ALPHA_OPAQUE) {
            alpha = ALPHA_OPAQUE;
        }
        ObjectAnimator fadeInAnimation = ObjectAnimator.ofFloat(view, ALPHA, alpha).setDuration(duration);
        if (delay > 0) {
            fadeInAnimation.setStartDelay(delay);
        }
        return fadeInAnimation;
    }

    /**
     * Duration is at least 1 ms and only a positive delay is applied. The scale itself is not
     * clamped.
     */
    private static ObjectAnimator scaleDimension(View view, String scaleDimension, float scale, int duration, int delay) {
        if (view == null) {
            throw new RuntimeException("View is null");
        }
        if (duration < 1) {
            duration = 1;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, scaleDimension, scale).setDuration(duration);
        if (delay > 0) {
            animator.setStartDelay(delay);
        }
        return animator;
    }

    /**
     * Returns separate X and Y animators with the same timing. They scale evenly only when played
     * together; sequential play scales X first, then Y.
     */
    private static List<Animator> scale(View view, float scale, int duration, int delay) {
        List<Animator> animators = new ArrayList<>();
        animators.add(scaleDimension(view, SCALE_X, scale, duration, delay));
        animators.add(scaleDimension(view, SCALE_Y, scale, duration, delay));
        return animators;
    }

    private Animations() {
    }

    /**
     * Create an ObjectAnimator for the desired visibility state.
     * @param visibility mode to toggle to
     * @param v view to animate
     * @param duration time in ms for the animation to run
     * @return animator which fades the view and applies the visibility
     */
    public static ObjectAnimator createFadeAnimator(final int visibility, final View v, long duration) {
        // GONE fades out from opaque to transparent. Any other visibility, VISIBLE or INVISIBLE,
        // fades in from transparent to opaque.
        final float start = visibility == View.GONE
            ? ALPHA_OPAQUE
            : ALPHA_TRANSPARENT;

        final float end = start != ALPHA_OPAQUE
            ? ALPHA_OPAQUE
            : ALPHA_TRANSPARENT;

        // If the view is already at the end value, stay there instead of jumping back to the start.
        final float startValue = v.getAlpha() == end ? end : start;

        ObjectAnimator animator = ObjectAnimator.ofFloat(v, ALPHA, startValue, end)
            .setDuration(duration);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The view is made visible before fading in so the fade can be seen. This listener
                // never applies INVISIBLE.
                if (visibility == View.VISIBLE) {
                    v.setVisibility(visibility);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE is applied only after the fade out ends, so the view stays on screen while
                // fading. Cancelling still triggers onAnimationEnd, so the view ends up GONE then
                // too.
                if (visibility == View.GONE) {
                    v.setVisibility(visibility);
                }
            }
        });

        return animator;
    }

    /*
     * Builder for chaining together animations with less redundancy.
     */
    public static class Builder {

        View view;
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        List<AnimatorListener> listeners = new ArrayList<>();

        /**
         * Every animation built here targets this view. A null view is rejected at construction
         * rather than on first use.
         */
        public Builder(View view) {
            if (view == null) {
                throw new IllegalStateException("View cannot be null");
            }
            this.view = view;
        }

        public Builder rotateY(int degrees, int duration, int delay) {
            animators.add(Animations.rotateY(view, degrees, duration, delay));
            return this;
        }

        /**
         * Visibility follows the target alpha. A positive alpha makes the view VISIBLE at start;
         * alpha 0 makes it GONE once the fade ends or is cancelled.
         */
        public Builder fade(final float alpha, int duration, int delay) {
            Animator animator = Animations.fade(view, alpha, duration, delay);
            animator.addListener(new AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (alpha > 0) {
                        view.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    onComplete();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // Animator cancel is followed by onAnimationEnd, so onComplete may run twice.
                    // Setting the same visibility again is harmless.
                    onComplete();
                }

                @Override
                public void onAnimationRepeat(Animator animation) { }

                private void onComplete() {
                    if (alpha > 0) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                }
            });
            animators.add(animator);
            return this;
        }

        public Builder scale(float scale, int duration, int delay) {
            animators.addAll(Animations.scale(view, scale, duration, delay));
            return this;
        }

        public Builder addListener(AnimatorListener listener) {
            listeners.add(listener);
            return this;
        }

        /**
         * Returns the live list, so changes made by the caller affect what getAnimatorSet plays.
         */
        public List<Animator> getAnimators() {
            return this.animators;
        }

        /**
         * Each call reuses the same AnimatorSet and adds every listener again, so calling it twice
         * leaves each listener registered twice.
         */
        public AnimatorSet getAnimatorSet(boolean playTogether) {
            if (playTogether) {
                animatorSet.playTogether(animators);
            } else {
                animatorSet.playSequentially(animators);
            }
            for (AnimatorListener listener : listeners) {
                animatorSet.addListener(listener);
            }
            return animatorSet;
        }

        public void start(boolean playTogether) {
            getAnimatorSet(playTogether).start();
        }
    }

    /**
     * Invert the provided interpolator so that the animation will play in reverse.
     */
    public static class ReverseInterpolator implements Interpolator {
        private Interpolator interpolator;

        public ReverseInterpolator() {
            this(new LinearInterpolator());
        }

        public ReverseInterpolator(@NonNull Interpolator interpolator) {
            this.interpolator = interpolator;
        }

        @Override
        public float getInterpolation(float input) {
            // With the default linear interpolator, input 0.25 gives 0.75, so values run from 1
            // down to 0.
            return 1f - interpolator.getInterpolation(input);
        }
    }

    /**
     * Simple animation listener implementation where all callbacks have been stubbed.
     */
    public static class SimpleAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
