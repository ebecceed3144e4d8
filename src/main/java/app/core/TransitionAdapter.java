/*
 * Empty transition callbacks, so subclasses override only the events they need.
 */
package app.core;

import androidx.transition.Transition;

public abstract class TransitionAdapter implements TransitionEvents {
   @Override
   public void onTransitionPause() {
   }

   @Override
   public void onTransitionStart(Transition transition) {
   }

   @Override
   public void onTransitionEnd(Transition transition) {
   }

   @Override
   public void onTransitionResume(Transition transition) {
   }

   @Override
   public void onTransitionCancel() {
   }
}
