/*
 * Tracks a show-or-hide animation on its owner, clearing the owner's animation state when it ends.
 * If it was not cancelled, it applies the final state and notifies the callback.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class VisibilityAnimListener extends AnimatorListenerAdapter {
    /**
     * Reset at each start, so only a cancel during the current run suppresses the end actions.
     */
    public boolean cancelled;
    public final Owner owner;
    public final boolean visible;
    public final MessageSetWriter callback;

    public VisibilityAnimListener(Owner owner, boolean visible, MessageSetWriter callback) {
        this.owner = owner;
        this.visible = visible;
        this.callback = callback;
    }

    public final void onAnimationCancel(Animator animator) {
        this.cancelled = true;
    }

    public final void onAnimationEnd(Animator animator) {
        Owner owner = this.owner;
        // The animation state is cleared even after a cancel, so the owner never keeps a finished
        // animator.
        owner.animState = 0;
        owner.currentAnimator = null;
        if (!this.cancelled) {
            // Passes 8 when visible is true and 4 otherwise, together with the visible flag.
            owner.imageButton.a(this.visible ? 8 : 4, this.visible);
            MessageSetWriter messageSetWriter = this.callback;
            // The callback is optional; when it is null, only the button update happens.
            if (messageSetWriter != null) {
                ((HideListener) messageSetWriter.listener).onHidden((FloatingActionButton) messageSetWriter.button);
            }
        }
    }

    public final void onAnimationStart(Animator animator) {
        Owner owner = this.owner;
        // Before the animation runs, the button gets 0 with the visible flag.
        owner.imageButton.a(0, this.visible);
        owner.animState = 1;
        owner.currentAnimator = animator;
        this.cancelled = false;
    }
}
