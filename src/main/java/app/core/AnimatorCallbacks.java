/*
 * Routes animator start and end events to an action chosen by kind, casting owner and extra to the
 * types that action needs. Kind 1 shows a reveal overlay only while running, kind 2 tracks the
 * animator in a map and a transition, kind 0 finishes a drawer, and other kinds finish an insets
 * animation.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.transition.Transition;

import com.google.android.material.navigation.NavigationView;

public final class AnimatorCallbacks extends AnimatorListenerAdapter {
   /**
    * Owner and extra must match the casts in this kind's branch, otherwise a ClassCastException is
    * thrown.
    */
   public final int kind;
   public final Object extra;
   public final Object owner;

   public AnimatorCallbacks(Object owner, int kind, Object extra) {
      this.kind = kind;
      this.owner = owner;
      this.extra = extra;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      switch (this.kind) {
         case 0: {
            DrawerLayout drawer = (DrawerLayout) this.owner;
            drawer.b((NavigationView) this.extra, false);
            drawer.setScrimColor(-1728053248);
            break;
         }
         case 1: {
            ((RevealOverlayTarget) this.owner).setCircularRevealOverlayDrawable(null);
            break;
         }
         // Undoes the start branch, so the animator sits in H only while it runs.
         case 2: {
            ((AnimatorMap) this.owner).remove(animator);
            ((Transition) this.extra).H.remove(animator);
            break;
         }
         // Fraction 1.0 makes the state dispatched at end that of a finished animation.
         default: {
            InsetsAnimationHolder holder = (InsetsAnimationHolder) this.owner;
            holder.animation.updateFraction(1.0F);
            InsetsDispatcher.dispatchEnd((View) this.extra, holder);
            break;
         }
      }

   }

   @Override
   public void onAnimationStart(Animator animator) {
      switch (this.kind) {
         case 1: {
            ((RevealOverlayTarget) this.owner).setCircularRevealOverlayDrawable((Drawable) this.extra);
            break;
         }
         case 2: {
            ((Transition) this.extra).H.add(animator);
            break;
         }
         // Kind 0 and kinds above 2 do nothing on start, since the adapter method is empty.
         default: {
            super.onAnimationStart(animator);
         }
      }

   }

   /**
    * Fixes kind 2, with the transition as extra and the map as owner.
    */
   public AnimatorCallbacks(Transition transition, AnimatorMap animators) {
      this.kind = 2;
      this.extra = transition;
      this.owner = animators;
   }
}
