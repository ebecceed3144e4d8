/*
 * Animator listener whose kind picks the work: kind 1, on end, resets the owner's properties and
 * then calls its completeCallback with the owner's drawable; kind 0, on each repeat, advances the
 * owner's colorIndexOffset; other kinds only call the adapter.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorKindListener extends AnimatorListenerAdapter {
    public final int kind;
    public final AnimatorOwner owner;

    public AnimatorKindListener(AnimatorOwner owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 1:
                super.onAnimationEnd(animator);
                AnimatorOwner owner = this.owner;
                owner.resetProperties();
                ChangeListener callback = owner.completeCallback;
                if (callback != null) {
                    callback.onAnimationEnd((AnimatorTarget) owner.drawable);
                }

                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        switch (this.kind) {
            case 0:
                super.onAnimationRepeat(animator);
                AnimatorOwner owner = this.owner;
                // Steps four colors per repeat, wrapping by the color count; with six colors the
                // offset goes 0, 4, 2, 0.
                owner.colorIndexOffset = (owner.colorIndexOffset + 4) % owner.spec.indicatorColors.length;
                return;
            default:
                super.onAnimationRepeat(animator);
                return;
        }
    }
}
