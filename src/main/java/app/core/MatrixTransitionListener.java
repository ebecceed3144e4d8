/*
 * Keeps an ImageView's matrix consistent while an animation moves it between a start matrix and an
 * end matrix. The view tag under transition_image_transform holds a matrix to restore later.
 * Transition start and animation pause save a matrix there and jump the view to the end matrix.
 * Transition cancel and animation resume put the saved matrix back and clear the tag. The
 * transitionEnabled flag is read only by the transition-start handler.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Matrix;
import android.widget.ImageView;

import androidx.transition.Transition;

public final class MatrixTransitionListener extends AnimatorListenerAdapter implements TransitionCallbacks {
    public final ImageView imageView;
    public final Matrix startMatrix;
    public final Matrix endMatrix;
    /**
     * Starts true. Animator start and end callbacks set it to false, except onAnimationEnd with a
     * boolean, which copies that boolean.
     */
    public boolean transitionEnabled = true;

    public MatrixTransitionListener(ImageView imageView, Matrix startMatrix, Matrix endMatrix) {
        this.imageView = imageView;
        this.startMatrix = startMatrix;
        this.endMatrix = endMatrix;
    }

    @Override
    public final void onTransitionPause(Transition transition) {
    }

    @Override
    public final void onTransitionResume(Transition transition) {
    }

    @Override
    public final void onTransitionStart() {
        if (this.transitionEnabled) {
            // Saving the start matrix in the tag lets a later cancel restore the view to it.
            this.imageView.setTag(TransitionIds.transition_image_transform, this.startMatrix);
            StringUtils.applyImageMatrix(this.imageView, this.endMatrix);
        }
    }

    @Override
    public final void onTransitionCancel() {
        int i = TransitionIds.transition_image_transform;
        ImageView imageView = this.imageView;
        // A missing tag means nothing was saved, so the view keeps its matrix. Clearing the tag
        // after restoring keeps a second cancel or resume from applying it again.
        Matrix matrix = (Matrix) imageView.getTag(i);
        if (matrix != null) {
            StringUtils.applyImageMatrix(imageView, matrix);
            imageView.setTag(i, null);
        }
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean z) {
        this.transitionEnabled = z;
    }

    @Override
    public final void onAnimationPause(Animator animator) {
        // The animator's current value is the matrix shown at the pause point; it is saved so that
        // resume can return to it.
        Matrix matrix = (Matrix) ((ObjectAnimator) animator).getAnimatedValue();
        this.imageView.setTag(TransitionIds.transition_image_transform, matrix);
        StringUtils.applyImageMatrix(this.imageView, this.endMatrix);
    }

    @Override
    public final void onAnimationResume(Animator animator) {
        int i = TransitionIds.transition_image_transform;
        ImageView imageView = this.imageView;
        Matrix matrix = (Matrix) imageView.getTag(i);
        if (matrix != null) {
            StringUtils.applyImageMatrix(imageView, matrix);
            imageView.setTag(i, null);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator, boolean z) {
        this.transitionEnabled = false;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.transitionEnabled = false;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.transitionEnabled = false;
    }
}
