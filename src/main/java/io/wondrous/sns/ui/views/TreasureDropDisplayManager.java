/*
 * Shows a Lottie treasure-chest animation in a full-screen translucent sub-panel window and
 * reports taps and the end of the claim sequence to a callback. The public start method adds the
 * overlay and plays the opening segment, and the animator listener then chains it into a looping
 * idle segment. Once that loop starts, one tap inside a band across the middle of the screen
 * notifies the callback. When the claim segment finishes, the callback receives the reward amount
 * last stored. Stop and destroy cancel playback and detach the overlay, and destroy also drops the
 * view, window manager and callback.
 */
package io.wondrous.sns.ui.views;

import android.animation.Animator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import io.wondrous.sns.core.R;

public class TreasureDropDisplayManager implements Animator.AnimatorListener {

    /**
     * Reported when the claim segment ends, and reset to 0 on each start so an earlier round's
     * reward is not passed on.
     */
    private int mRewardAmount = 0;

    /**
     * Segments of the one chest composition, each selected by a frame range in playAnimation.
     */
    private enum Animation {
        START,
        PROGRESS,
        CLAIM
    }

    public interface TreasureDropDisplayCallback {
        /**
         * Triggered when the treasure drop animation is clicked
         */
        void onTreasureDropClicked();

        /**
         * Triggered when Lottie animation finishes playing for the treasure chest claim
         */
        void onTreasureDropClaimAnimationEnded(int amount);
    }

    private LottieAnimationView mLottieView;
    /**
     * Read in onAnimationEnd to decide what follows the segment that just finished.
     */
    private Animation mCurrentlyPlayingAnimation = null;
    /**
     * Fills the screen without taking key focus, and is translucent so the app stays visible
     * behind the chest.
     */
    private WindowManager.LayoutParams mOverlayLayoutParams = new WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT);
    private WindowManager mWindowManager;
    /**
     * Set when the looping segment begins and cleared by the first qualifying tap, so one round
     * yields at most one onTreasureDropClicked.
     */
    private boolean mAllowedToClaim;
    private boolean mClaimAnimationPlaying;
    /**
     * Band spanning the full width and 400 px above and below the vertical centre, with all bounds
     * exclusive; for a 2000 px tall screen, y must lie strictly between 600 and 1400.
     */
    private final class TouchableZone {

        final int touchZoneSize = 400;
        private int left, right, top, bottom;
        TouchableZone(int screenWidth, int screenHeight) {
            left = 0;
            top = (screenHeight / 2) - touchZoneSize;
            right = screenWidth;
            bottom = (screenHeight / 2) + touchZoneSize;
        }

        public boolean contains(float x, float y) {
            return x > left && x < right && y > top && y < bottom;
        }
    }

    public TreasureDropDisplayCallback mCallback;

    public TreasureDropDisplayManager(Context context, TreasureDropDisplayCallback callback) {
        mCallback = callback;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mLottieView = new LottieAnimationView(context);
        mLottieView.addAnimatorListener(this);
        mLottieView.setVisibility(View.GONE);
        int padding = (int) context.getResources().getDimension(R.dimen.sns_treasure_chest_animation_side_padding);
        mLottieView.setPadding(padding, 0, padding, 0);

        TouchableZone zone = new TouchableZone(screenWidth, screenHeight);

        // Only ACTION_UP can claim; any other event returns false and is not consumed.
        mLottieView.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP
                    && mCallback != null
                    && mAllowedToClaim
                    && zone.contains(event.getX(), event.getY())) {
                mAllowedToClaim = false;
                mCallback.onTreasureDropClicked();
                return true;
            }
            return false;
        });
    }

    /**
     * Returns quietly once destroy has nulled the view.
     */
    private synchronized void playAnimation(Animation animation) {
        if (mLottieView == null) {
            return;
        }
        mCurrentlyPlayingAnimation = animation;
        // Reset first so START and CLAIM play once, even when they follow the infinitely repeating
        // PROGRESS loop.
        mLottieView.setRepeatCount(0);
        // Frames 0 to 24 open the chest, 24 to 50 loop while waiting for a tap, and from 50
        // onward, with Integer.MAX_VALUE leaving the top open, the claim sequence plays.
        switch (mCurrentlyPlayingAnimation) {
            case START:
                mLottieView.setProgress(0);
                mLottieView.setMaxFrame(24);
                break;
            case PROGRESS:
                mLottieView.setMinAndMaxFrame(24, 50);
                mLottieView.setRepeatCount(LottieDrawable.INFINITE);
                break;
            case CLAIM:
                mLottieView.setMinAndMaxFrame(50, Integer.MAX_VALUE);
                break;
        }

        mLottieView.playAnimation();
    }

    public void playTreasureDropStartAnimation() {
        mRewardAmount = 0;
        try {
            mWindowManager.addView(mLottieView, mOverlayLayoutParams);
        } catch (Exception e) {
            return;
        }
        mLottieView.setAnimation("treasurechest-animation.json");

        playAnimation(Animation.START);
    }

    private void playTreasureDropProgressAnimation() {
        mAllowedToClaim = true;
        playAnimation(Animation.PROGRESS);
    }

    public void playTreasureDropClaimAnimation() {
        // Guards against restarting CLAIM while it runs; the flag is cleared when CLAIM ends or
        // when the animations are stopped.
        if (mClaimAnimationPlaying) {
            return;
        }
        mClaimAnimationPlaying = true;
        playAnimation(Animation.CLAIM);
    }

    public void stopTreasureDropAnimations() {
        if (mLottieView != null) {
            mLottieView.cancelAnimation();
        }
        // Cleared so a later claim call is not blocked by the guard in
        // playTreasureDropClaimAnimation.
        mClaimAnimationPlaying = false;
        if (mCallback != null) {
            if (mLottieView != null) {
                mLottieView.setImageDrawable(null);
            }
        }
        detachLottieView();
    }

    public boolean isClaimAnimationPlaying() {
        return mClaimAnimationPlaying;
    }

    /**
     * Store the amount before the claim segment ends, because onAnimationEnd passes the value held
     * at that moment.
     */
    public void setTreasureDropRewardResponse(int value) {
        mRewardAmount = value;
    }

    public void setVisibility(int visibility) {
        if (mLottieView != null) {
            mLottieView.setVisibility(visibility);
        }
    }

    public void destroy() {
        if (mLottieView != null) {
            mLottieView.cancelAnimation();
            detachLottieView();
        }
        mWindowManager = null;
        mLottieView = null;
        mCallback = null;
        // Leaves the shared params holding no window token once the manager is finished.
        mOverlayLayoutParams.token = null;
    }

    // region Animation
    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // PROGRESS repeats infinitely, so START and CLAIM are the segments handled here: START
        // chains into the loop and CLAIM reports the reward.
        if (Animation.START == mCurrentlyPlayingAnimation) {
            playTreasureDropProgressAnimation();
        } else if (Animation.CLAIM == mCurrentlyPlayingAnimation) {
            mClaimAnimationPlaying = false;
            if (mCallback != null) {
                mCallback.onTreasureDropClaimAnimationEnded(mRewardAmount);
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
    // endregion

    private void detachLottieView() {
        // Removal is tried only while the view is attached, and an IllegalArgumentException from
        // removeView is swallowed, so stop and destroy may both be called.
        if (mWindowManager != null && mLottieView != null && ViewCompat.isAttachedToWindow(mLottieView)) {
            try {
                mWindowManager.removeView(mLottieView);
            } catch (IllegalArgumentException ignored) {
            }
        }
    }
}
