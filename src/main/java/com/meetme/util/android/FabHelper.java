/*
 * Switches a floating action button between shown and hidden and changes its icon and colors,
 * using two separate mechanisms. Scale-based show and hide either snap at once or animate over 100
 * ms, and they coordinate through two boolean view tags that record whether a show or a hide
 * animation is running. setVisible snaps the scale and installs or removes a FabViewBehavior,
 * which then calls the animated variants as the user scrolls. The animated variants act only after
 * a snapped call has set both tags to false, so setVisible or a non-animated show or hide must
 * come first. animateYPosition instead slides the button by twice its height and sets its View
 * visibility at the end.
 */
package com.meetme.util.android;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.meetme.util.android.commonui.R;

/**
 * Helper class for Floating Action Button
 */
public class FabHelper {
    /**
     * Index values for FabHolder.getFab; FAB_ANY is negative, so it cannot clash with the positive
     * specific indices.
     */
    public static final int FAB_ANY = -1;
    public static final int FAB_GO_LIVE = 1;
    public static final int FAB_LIVE_FILTERS = 2;
    public static final int FAB_LIVE_TOOLS = 3;

    /**
     * Duration in milliseconds of the scale animations in show and hide; the slide in
     * animateYPosition uses its own 300 ms.
     */
    private static final long SHOW_HIDE_ANIMATION_DURATION = 100;

    public static void setIcon(FloatingActionButton fab, final int iconRes) {
        // Cancelling first stops a pending scale animation, and with it its end action, which
        // would otherwise change clickability after the swap.
        fab.animate().cancel();

        // A visible button is first hidden with the material widget's own hide animation. The icon
        // is swapped only in onHidden, so the change is not seen, and then the button is shown
        // again while setVisible snaps the scale to 1 and reinstalls the scroll behavior. A button
        // that is not visible gets the icon at once.
        if (fab.getVisibility() == View.VISIBLE) {
            fab.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                @Override
                public void onHidden(FloatingActionButton fab) {
                    fab.setImageResource(iconRes);
                    fab.show();
                    setVisible(fab, true);
                }
            });
        }
        else {
            fab.setImageResource(iconRes);
            setVisible(fab, true);
        }
    }

    public static void setColor(FloatingActionButton fab, int color, int colorPressed) {
        // The tint list holds the single color for every state, and colorPressed becomes the
        // ripple color.
        fab.setBackgroundTintList(ColorStateList.valueOf(color));
        fab.setRippleColor(colorPressed);
    }

    public static void setAppearance(FloatingActionButton fab, final int iconRes, final int color,
            final int pressedColor) {
        // Same hide, update and show sequence as setIcon, but it applies icon, tint and ripple
        // together in one step.
        fab.animate().cancel();

        if (fab.getVisibility() == View.VISIBLE) {
            fab.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                @Override
                public void onHidden(FloatingActionButton fab) {
                    fab.setImageResource(iconRes);
                    fab.setBackgroundTintList(ColorStateList.valueOf(color));
                    fab.setRippleColor(pressedColor);
                    fab.show();
                    setVisible(fab, true);
                }
            });
        }
        else {
            fab.setImageResource(iconRes);
            fab.setBackgroundTintList(ColorStateList.valueOf(color));
            fab.setRippleColor(pressedColor);
            setVisible(fab, true);
        }
    }

    /**
     * Shows this FloatingActionButton by resuming its visibility animation to 100% scale,
     * with an option to skip the animation
     *
     * @param animate If true, the animation to 0% scale will be cancelled (if running)
     *                and the animation to 100% scale will be started.
     */
    public static void show(final View fab, boolean animate) {
        if (animate) {
            // The show tag gates the start. Null means the tags were never set, and true means a
            // show is already running; in both cases nothing happens. False starts the scale
            // toward 1 and clears the hide flag, so a later hide can start and interrupt it.
            Boolean hideAnimating = (Boolean)fab.getTag(R.id.sns_fab_show_animation);
            if (hideAnimating != null && hideAnimating == false) {
                fab.setTag(R.id.sns_fab_show_animation, true);
                fab.setTag(R.id.sns_fab_hide_animation, false);
                fab.animate()
                    .scaleX(1F)
                    .scaleY(1F)
                    .setDuration(SHOW_HIDE_ANIMATION_DURATION)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            // This end action runs only when the animation finishes without being
                            // cancelled, so clicks and focus come back only at full size.
                            fab.setTag(R.id.sns_fab_show_animation, false);
                            fab.setClickable(true);
                            fab.setFocusable(true);
                        }
                    });
            }
        }
        else {
            // The snapped path cancels any animation and resets both tags to false, which is what
            // lets later animated calls start.
            fab.animate().cancel();
            fab.setTag(R.id.sns_fab_show_animation, false);
            fab.setTag(R.id.sns_fab_hide_animation, false);
            fab.setScaleX(1F);
            fab.setScaleY(1F);
            fab.setClickable(true);
            fab.setFocusable(true);
        }
    }

    /**
     * Hides this FloatingActionButton by animating its visibility to 0% scale, with an option to
     * skip the animation
     *
     * @param animate If true, the animation to 100% scale will be cancelled (if running)
     *                and the animation to 0% scale will be run.
     */
    public static void hide(final View fab, boolean animate) {
        if (animate) {
            // Mirrors show: a null or true hide tag skips the call, so repeated hides during one
            // scroll start only one animation.
            Boolean hideAnimating = (Boolean)fab.getTag(R.id.sns_fab_hide_animation);
            if (hideAnimating != null && hideAnimating == false) {
                fab.setTag(R.id.sns_fab_hide_animation, true);
                fab.setTag(R.id.sns_fab_show_animation, false);
                fab.animate()
                    .scaleX(0F)
                    .scaleY(0F)
                    .setDuration(SHOW_HIDE_ANIMATION_DURATION)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            fab.setTag(R.id.sns_fab_hide_animation, false);
                            // A fully shrunk button stops taking clicks and focus, although its
                            // visibility stays VISIBLE.
                            fab.setClickable(false);
                            fab.setFocusable(false);
                        }
                    });
            }
        }
        else {
            fab.animate().cancel();
            fab.setTag(R.id.sns_fab_show_animation, false);
            fab.setTag(R.id.sns_fab_hide_animation, false);
            fab.setScaleX(0F);
            fab.setScaleY(0F);
            fab.setClickable(false);
            fab.setFocusable(false);
        }
    }

    public static boolean isVisible(View fab) {
        // True for a button on screen with nonzero scale, or one whose show animation is running.
        // For example, a button mid-hide at scale 0.5 still counts, and a show that starts from
        // scale 0 counts through the tag.
        return isShown(fab) || isAppearing(fab);
    }

    private static boolean isShown(View fab) {
        return fab != null && fab.isShown() && fab.getScaleX() > 0 && fab.getScaleY() > 0;
    }

    private static boolean isAppearing(View fab) {
        return fab != null && fab.getTag(R.id.sns_fab_show_animation) != null
            && Boolean.TRUE.equals(fab.getTag(R.id.sns_fab_show_animation));
    }

    public static void setVisible(View fab, boolean visible) {
        // Null is ignored. Showing installs a fresh FabViewBehavior so that scrolling drives the
        // animated show and hide. Hiding snaps to scale 0 and removes the behavior, so scrolling
        // cannot bring the button back.
        if (fab != null) {
            if (visible) {
                FabViewBehavior behavior = new FabViewBehavior();
                setBehavior(fab, behavior);
                show(fab, false);
            }
            else {
                hide(fab, false);
                setBehavior(fab, null);
            }
        }
    }

    public static void setBehavior(View fab, CoordinatorLayout.Behavior behavior) {
        ViewGroup.LayoutParams l = fab.getLayoutParams();
        // Only a view laid out in a CoordinatorLayout can carry a behavior; for any other parent
        // this does nothing.
        if (l instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams) l).setBehavior(behavior);
        }
    }

    /**
     * interface for components that have a Fab
     */
    public interface FabHolder {
        /**
         * @param index index of the FAB to get <code>FAB_LIVE_FILTERS</code>,
         *              <code>FAB_GO_LIVE</code><br>
         *              if <code>FAB_ANY</code> passed used to retrieve what ever fab is there
         */
        View getFab(int index);
    }

    public static void setVisible(final FloatingActionButton fab, boolean visible, boolean animate) {
        // The two paths differ. Animating slides the button and changes its View visibility, while
        // the snapped path changes scale and the scroll behavior and leaves visibility as it was.
        if (animate) {
            animateYPosition(fab, visible);
        }
        else {
            setVisible(fab, visible);
        }
    }

    public static void animateYPosition(final FloatingActionButton fab, boolean aboveFooter) {
        int newVisibleState = aboveFooter ? View.VISIBLE : View.INVISIBLE;
        // Skips while a slide is still running or when the button already has the target
        // visibility. GONE differs from INVISIBLE, so hiding a GONE button still slides it and
        // ends with it INVISIBLE.
        if (fab.getAnimation() == null && fab.getVisibility() != newVisibleState) {
            final int visibility = newVisibleState;
            // The offset is twice the height. A button 56 px tall gives 112 px: showing slides up
            // from 112 to 0, and hiding slides down from 0 to 112.
            float amount = fab.getHeight() * 2;
            float targetY, fromY;
            if (aboveFooter) {
                targetY = 0;
                fromY = amount;
            }
            else {
                fromY = 0;
                targetY = amount;
            }
            Animation animation = new TranslateAnimation(0, 0, fromY, targetY);
            animation.setInterpolator(new FastOutSlowInInterpolator());
            animation.setDuration(300);
            animation.setAnimationListener(new Animations.SimpleAnimationListener() {
                @Override public void onAnimationEnd(Animation animation) {
                    // TranslateAnimation moves only the drawing, not the view. Clearing it leaves
                    // the button at its laid-out position and makes getAnimation null, so the next
                    // call can run before the visibility is set.
                    fab.clearAnimation();
                    fab.setVisibility(visibility);
                }
            });
            fab.startAnimation(animation);
        }
    }
}
