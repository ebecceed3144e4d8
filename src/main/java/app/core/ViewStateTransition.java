/*
 * A transition with two behaviours chosen by mode. Mode 0 records a view's visibility at both
 * scene ends and fades a label in when it goes from gone to visible. Any other mode records a text
 * view's horizontal scale and animates between two differing scales. Capture runs for both ends,
 * then createAnimator compares the two value maps.
 */
package app.core;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.transition.Transition;

import java.util.HashMap;

public final class ViewStateTransition extends Transition {
    /**
     * 0 selects the visibility behaviour and every other value selects text scaling.
     */
    public final int mode;

    public ViewStateTransition(int mode) {
        this.mode = mode;
    }

    @Override
    public final void captureStartValues(TransitionValues transitionValues) {
        switch (this.mode) {
            case 0:
                // Visibility is stored boxed as an Integer so that createAnimator can read it back
                // under the same key.
                transitionValues.values.put("NavigationRailLabelVisibility", Integer.valueOf(transitionValues.view.getVisibility()));
                return;
            default:
                View view = transitionValues.view;
                // Non-text views record nothing here, which later leads createAnimator to return
                // null for them.
                if (view instanceof TextView) {
                    transitionValues.values.put("android:textscale:scale", Float.valueOf(((TextView) view).getScaleX()));
                }
                return;
        }
    }

    @Override
    public final void captureEndValues(TransitionValues transitionValues) {
        switch (this.mode) {
            case 0:
                transitionValues.values.put("NavigationRailLabelVisibility", Integer.valueOf(transitionValues.view.getVisibility()));
                return;
            default:
                View view = transitionValues.view;
                if (view instanceof TextView) {
                    transitionValues.values.put("android:textscale:scale", Float.valueOf(((TextView) view).getScaleX()));
                }
                return;
        }
    }

    @Override
    public final Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        switch (this.mode) {
            case 0:
                ValueAnimator animator = null;
                // Either side may be null when the view takes part in only one scene, and then no
                // animator is made.
                if (startValues != null && endValues != null) {
                    HashMap map1 = startValues.values;
                    HashMap map2 = endValues.values;
                    // Only a change from gone (8) to visible (0) animates; hiding or unchanged
                    // visibility yields null. The animator runs from 0 to 1, and the listener
                    // applies it to the end view.
                    if (map1.get("NavigationRailLabelVisibility") != null && map2.get("NavigationRailLabelVisibility") != null && ((Integer) map1.get("NavigationRailLabelVisibility")).intValue() == 8 && ((Integer) map2.get("NavigationRailLabelVisibility")).intValue() == 0) {
                        View view = endValues.view;
                        animator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
                        animator.addUpdateListener(new AlphaUpdateListener(3, view));
                    }
                }
                return animator;
            default:
                ValueAnimator animator2 = null;
                if (startValues == null || endValues == null) {
                    return null;
                }
                View view2 = startValues.view;
                // Both ends must be text views; otherwise there is no scale to animate and null is
                // returned.
                if (!(view2 instanceof TextView)) {
                    return null;
                }
                View view3 = endValues.view;
                if (!(view3 instanceof TextView)) {
                    return null;
                }
                TextView textView = (TextView) view3;
                HashMap map3 = startValues.values;
                HashMap map4 = endValues.values;
                float f = 1.0f;
                // A missing scale counts as 1, so a view with scale 1.5 at start and none recorded
                // at end animates from 1.5 to 1.
                float floatValue = map3.get("android:textscale:scale") != null ? ((Float) map3.get("android:textscale:scale")).floatValue() : 1.0f;
                if (map4.get("android:textscale:scale") != null) {
                    f = ((Float) map4.get("android:textscale:scale")).floatValue();
                }
                // Equal scales need no animation, so null is returned; otherwise the listener
                // drives the end text view.
                if (floatValue != f) {
                    animator2 = ValueAnimator.ofFloat(new float[]{floatValue, f});
                    animator2.addUpdateListener(new TextScaleUpdateListener(6, textView));
                }
                return animator2;
        }
    }
}
