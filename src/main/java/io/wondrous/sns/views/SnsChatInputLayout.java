/*
 * Shows or hides this layout, fading only when it is currently visible. animateVisibility first
 * cancels any fade kept in the view's tag. If the view is not visible, it applies the new
 * visibility and a matching alpha at once. Otherwise it starts a fade built by Animations and
 * keeps it in the tag until it ends or is cancelled.
 */
package io.wondrous.sns.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.meetme.util.android.Animations;
import com.meetme.util.android.commonui.R;

public class SnsChatInputLayout extends RelativeLayout{

    private static final long VISIBILITY_ANIM_DURATION = 500L;

    public SnsChatInputLayout(Context context) {
        super(context);
    }

    public SnsChatInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnsChatInputLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void animateVisibility(int visibility) {
        // The animator tag is how a later call finds and stops a fade still running.
        ObjectAnimator animator = (ObjectAnimator) getTag(R.id.view_tag_animator);
        if(animator != null) {
            animator.cancel();
        }

        if(getVisibility() != View.VISIBLE) {
            setVisibility(visibility);
            // Only GONE gets alpha 0, so INVISIBLE gets 1. A hidden view asked to become VISIBLE
            // shows at full alpha immediately, without fading in.
            setAlpha(visibility == GONE ? 0f : 1f);
        } else {
            // Don't change visibility here because it should already be visible
            animator = Animations.createFadeAnimator(visibility, this, VISIBILITY_ANIM_DURATION);
            setTag(R.id.view_tag_animator, animator);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    // Clearing the tag keeps a finished or cancelled fade from being cancelled
                    // again later.
                    setTag(R.id.view_tag_animator, null);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    setTag(R.id.view_tag_animator, null);
                }

            });

            animator.start();
        }
    }
}
