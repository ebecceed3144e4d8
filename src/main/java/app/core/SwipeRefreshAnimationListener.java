/*
 * Animation listener for SwipeRefreshLayout whose kind decides what happens when an animation
 * ends; start and repeat do nothing. With kind 0, a refreshing layout shows and starts the
 * progress spinner at full opacity and may notify its listener, while a layout that is not
 * refreshing is reset. Every other kind starts a 150 ms scale-down animation on the circle view.
 */
package app.core;

import android.view.animation.Animation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeRefreshAnimationListener implements Animation.AnimationListener {
   public final int kind;
   public final SwipeRefreshLayout layout;

   public SwipeRefreshAnimationListener(SwipeRefreshLayout layout, int kind) {
      this.kind = kind;
      this.layout = layout;
   }

   private void onHideEnd(Animation animation) {
   }

   private void onHideStart(Animation animation) {
   }

   private void onShowEnd(Animation animation) {
   }

   private void onShowStart(Animation animation) {
   }

   @Override
   public final void onAnimationEnd(Animation animation) {
      switch(this.kind) {
      case 0: {
         SwipeRefreshLayout layout = this.layout;
         // The listener fires only when mNotify is set. The current offset is then synced to the
         // circle's top so later offset changes start from where the animation left it.
         if(layout.mRefreshing) {
            // 255 is full opacity.
            layout.mProgress.setAlpha(255);
            layout.mProgress.start();
            if(layout.mNotify) {
               RefreshListener listener = layout.mListener;
               if(listener != null) {
                  listener.onRefresh();
               }
            }

            layout.mCurrentTargetOffsetTop = layout.mCircleView.getTop();
         } else {
            this.layout.reset();
         }
         return;
      }
      default: {
         SwipeRefreshLayout layout = this.layout;
         ScaleDownAnimation scaleDown = new ScaleDownAnimation(layout, 1);
         layout.mScaleDownAnimation = scaleDown;
         scaleDown.setDuration(150L);
         AnimatedImageView circle = layout.mCircleView;
         // The circle's listener and any running animation are cleared before the new scale-down
         // starts on it.
         circle.animationListener = null;
         circle.clearAnimation();
         layout.mCircleView.startAnimation(layout.mScaleDownAnimation);
      }
      }

   }

   @Override
   public final void onAnimationRepeat(Animation animation) {
      int kind = this.kind;
   }

   @Override
   public final void onAnimationStart(Animation animation) {
      int kind = this.kind;
   }
}
