/*
 * Animator and transition listener that manages a view's layer type and transition alpha. On
 * start, a view with overlapping rendering and no layer is switched to a hardware layer, and the
 * listener remembers doing so. On end, that layer is removed and, unless the animation ran in
 * reverse, alpha is set back to 1; cancel also sets alpha to 1. Pausing saves the alpha in a view
 * tag, and clearing removes it.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.transition.Transition;

public final class TransitionLayerListener extends AnimatorListenerAdapter implements TransitionCallbacks {
   /**
    * Set only when onAnimationStart added the layer, so onAnimationEnd removes only a layer this
    * listener put on.
    */
   public boolean layerChanged = false;
   public final View view;

   public TransitionLayerListener(View view) {
      this.view = view;
   }

   @Override
   public final void onAnimationCancel(Animator animator) {
      ViewAlphaUtils.setTransitionAlpha(this.view, 1.0F);
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      // A plain end is treated as a forward end, so alpha is restored.
      this.onAnimationEnd(animator, false);
   }

   @Override
   public final void onAnimationStart(Animator animator) {
      View view = this.view;
      if(view.hasOverlappingRendering() && view.getLayerType() == 0) {
         this.layerChanged = true;
         view.setLayerType(2, null);
      }

   }

   @Override
   public final void onTransitionEnded(Transition transition) {
   }

   @Override
   public final void onTransitionPaused(Transition transition) {
   }

   @Override
   public final void onTransitionResumed(Transition transition) {
   }

   @Override
   public final void onTransitionStarted(Transition transition) {
   }

   @Override
   public final void clearPauseAlpha() {
      int pauseAlphaId = R.id.transition_pause_alpha;
      this.view.setTag(pauseAlphaId, null);
   }

   @Override
   public final void onAnimationEnd(Animator animator, boolean isReverse) {
      View view = this.view;
      if(this.layerChanged) {
         view.setLayerType(0, null);
      }

      if(!isReverse) {
         ViewAlphaUtils.setTransitionAlpha(view, 1.0F);
      }
   }

   @Override
   public final void savePauseAlpha() {
      View view = this.view;
      // A view that is not VISIBLE records 0 instead of its current transition alpha.
      float alpha = view.getVisibility() == 0 ? ViewAlphaUtils.IMPL.getTransitionAlpha(view) : 0.0F;
      view.setTag(R.id.transition_pause_alpha, Float.valueOf(alpha));
   }
}
