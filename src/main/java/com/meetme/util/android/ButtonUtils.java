/*
 * Builds and installs background drawables for views that also implement IMaterialButton, choosing
 * the approach by API level. On Lollipop and later, a ripple is drawn over a rounded
 * GradientDrawable, with optional elevation and inset padding. On older versions, a
 * StateListDrawable maps the pressed state to one drawable and every other state to another, using
 * shadowed round rects when shadow elevation is positive. Both paths read colors, radius and
 * padding from the button, and for MaterialButton instances they also set its text color. The
 * result goes to Views.setBackgroundPreservingPadding.
 */
package com.meetme.util.android;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.StateSet;
import android.view.View;

import com.meetme.util.android.drawable.RoundRectWithShadowDrawable;
import com.meetme.util.android.ui.IMaterialButton;
import com.meetme.util.android.ui.MaterialButton;

/**
 * A set of utilities/helpers for setting up button appearances.
 */
@SuppressWarnings("unused")
@Deprecated
public class ButtonUtils {

    /**
     * Enabled state and colors are read once here, so later changes to them are not reflected
     * until this is called again.
     */
    public static <T extends View & IMaterialButton> void setupMaterialButtonBackground(T button) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            createMaterialButtonBackgroundDrawableLollipop(button);
        } else {
            createMaterialButtonBackgroundDrawable(button);
        }
    }

    /**
     * Using improved backgrounds with RippleDrawables in L and beyond
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static <T extends View & IMaterialButton> void createMaterialButtonBackgroundDrawableLollipop(T button) {
        // The ripple color list has a single pressed entry, mapped to the button's pressed color.
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_pressed },
        };

        int[] colors = new int[] {
                ((IMaterialButton)button).getButtonPressedColor()
        };

        ColorStateList stateList = new ColorStateList(states, colors);
        // The unpressed rect is the content layer, and the null mask leaves the ripple bounded by
        // that content.
        Drawable rippleDrawable = new RippleDrawable(
                stateList, getRectDrawableForMaterialButton(button, false), null);

        final float shadowElevation = ((IMaterialButton) button).getShadowElevation();
        // Elevation is set only when positive, so zero or negative leaves the view's existing
        // elevation untouched.
        if (shadowElevation > 0) {
            button.setElevation(shadowElevation);
        }

        int buttonPadding = ((IMaterialButton)button).getButtonPadding();
        // The inset is applied equally on all four sides; for example, padding 8 shrinks the drawn
        // area by 8 pixels on each edge.
        if (buttonPadding > 0) {
            rippleDrawable = new InsetDrawable(rippleDrawable, buttonPadding);
        }

        Views.setBackgroundPreservingPadding(button, rippleDrawable);
    }

    /**
     * Set up a button with correct background for the button's current state
     */
    private static <T extends View & IMaterialButton> void createMaterialButtonBackgroundDrawable(T button) {
        StateListDrawable bgDrawable = new StateListDrawable();

        Drawable pressedBgDrawable;
        Drawable defaultBgDrawable;

        // The shadow elevation value is passed on as the shadow argument of
        // RoundRectWithShadowDrawable, and any positive value selects the shadowed path.
        float opacity = ((IMaterialButton) button).getShadowElevation();
        if (opacity > 0) {
            Resources res = button.getResources();

            float radius = ((IMaterialButton) button).getCornerRadius();
            int padding = ((IMaterialButton) button).getButtonPadding();

            int color;
            int pressedColor;
            if (button.isEnabled()) {
                color = ((IMaterialButton) button).getButtonColor();
                pressedColor = ((IMaterialButton) button).getButtonPressedColor();
                if (button instanceof MaterialButton) {
                    ((MaterialButton)button).setTextColor(((IMaterialButton) button).getButtonTextColor());
                }
            } else {
                // Both colors use mb_disabled, so pressing a disabled button shows no visual
                // change.
                color = res.getColor(com.meetme.util.android.commonui.R.color.mb_disabled);
                pressedColor = res.getColor(com.meetme.util.android.commonui.R.color.mb_disabled);
                if (button instanceof MaterialButton) {
                    ((MaterialButton)button).setTextColor(((IMaterialButton) button).getDisabledTextColor());
                }
            }

            pressedBgDrawable = new RoundRectWithShadowDrawable(res,pressedColor,radius,opacity,
                    padding);
            defaultBgDrawable = new RoundRectWithShadowDrawable(res,color,radius,opacity,
                    padding);
        } else {
            pressedBgDrawable = getRectDrawableForMaterialButton(button, true);
            defaultBgDrawable = getRectDrawableForMaterialButton(button, false);
        }

        // StateListDrawable uses the first matching entry and WILD_CARD matches every state, so
        // the pressed entry must be added first.
        bgDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedBgDrawable);
        bgDrawable.addState(StateSet.WILD_CARD, defaultBgDrawable);

        Views.setBackgroundPreservingPadding(button,bgDrawable);
    }

    private static <T extends View & IMaterialButton> Drawable getRectDrawableForMaterialButton(
            T button, boolean pressed) {

        Resources res = button.getResources();

        int colorInt;
        if (button.isEnabled()) {
            // Text color is set as a side effect; the pre-Lollipop path calls this twice, applying
            // the same text color both times.
            colorInt = pressed ? ((IMaterialButton) button).getButtonPressedColor()
                    : ((IMaterialButton) button).getButtonColor();

            if (button instanceof MaterialButton) {
                ((MaterialButton) button).setTextColor(((IMaterialButton) button).getButtonTextColor());
            }
        } else {
            colorInt = res.getColor(com.meetme.util.android.commonui.R.color.mb_disabled);

            if (button instanceof MaterialButton) {
                ((MaterialButton) button).setTextColor(((IMaterialButton) button).getDisabledTextColor());
            }
        }
        // A new GradientDrawable defaults to a rectangle, so only the fill color and corner radius
        // are set.
        GradientDrawable d = new GradientDrawable();
        d.setColor(colorInt);

        float radius = ((IMaterialButton) button).getCornerRadius();
        d.setCornerRadius(radius);
        return d;
    }
}
