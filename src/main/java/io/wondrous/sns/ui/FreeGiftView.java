/*
 * A side-menu view that shows a free gift image. It loads a bitmap by URL, grows and fades the
 * image in, then keeps bouncing it. show stops any running animations first, so repeated calls
 * restart the sequence instead of stacking it, and an empty URL leaves the view as it is. The
 * loaded bitmap is posted back to the view's thread before it touches the image view. The grow-in
 * set's end listener starts the bounce, and the bounce's own end listener restarts it. The loop
 * stops only when a new show or onDetachedFromWindow removes the listeners and cancels.
 */
package io.wondrous.sns.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;

import com.meetme.util.Strings;
import com.meetme.util.android.Animations;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;

public class FreeGiftView extends SideMenuView {

    AnimationSet mAnimSetGrowFadeIn;

    ObjectAnimator mAnimatorBounce;

    public FreeGiftView(Context context) {
        this(context, null);
    }

    public FreeGiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FreeGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextView.setText(R.string.sns_live_gifts_free);
    }

    public void show(String imgUrl, SnsImageLoader snsImageLoader) {
        // Listeners are removed before cancel because cancelling still reports an end, which would
        // otherwise restart the bounce or start one from the old grow-in.
        if (mAnimatorBounce != null) {
            mAnimatorBounce.removeAllListeners();
            mAnimatorBounce.cancel();
        }
        if (mAnimSetGrowFadeIn != null) {
            mAnimSetGrowFadeIn.setAnimationListener(null);
            mAnimSetGrowFadeIn.cancel();
        }
        if (!Strings.isEmpty(imgUrl)) {
            setVisibility(VISIBLE);
            snsImageLoader.getBitmapAsync(imgUrl, bitmap -> post(() -> {
                mImgView.setImageBitmap(bitmap);
                scaleUpFadeIn();
            }));
        }
    }

    protected void scaleUpFadeIn() {
        mAnimSetGrowFadeIn = new AnimationSet(true);
        mAnimSetGrowFadeIn.addAnimation(new AlphaAnimation(0, 1));
        // Relative to "itself", rather than "parent", do the scaling, starting from 0, scaling to 1,
        // and having a pivot at the horizontal/vertical center.
        mAnimSetGrowFadeIn.addAnimation(new ScaleAnimation(
                0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));

        mAnimSetGrowFadeIn.setDuration(300);
        mAnimSetGrowFadeIn.setAnimationListener(new Animations.SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                startBouncing();
            }
        });
        mImgView.startAnimation(mAnimSetGrowFadeIn);
      }

    /**
     * The image moves from its current Y translation up 25 px and back over 1000 ms, waiting 600
     * ms on every start. For example, at translationY 0 the keyframes are 0, -25, 0, and each
     * cycle takes 1600 ms in all.
     */
    private void startBouncing() {
        float startingYCoord = mImgView.getTranslationY();
        mAnimatorBounce = ObjectAnimator.ofFloat(mImgView, "translationY", startingYCoord,
                startingYCoord - 25, startingYCoord);
        mAnimatorBounce.setInterpolator(new BounceInterpolator());
        mAnimatorBounce.setStartDelay(600);
        mAnimatorBounce.setDuration(1000);
        mAnimatorBounce.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Repeat right away
                mAnimatorBounce.start();
            }
        });
        mAnimatorBounce.start();
    }

    /**
     * Stays true once a bitmap has been set, even after the animations are cancelled.
     */
    public boolean isDisplayingGift() {
        return mImgView.getDrawable() != null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (mAnimatorBounce != null) {
            mAnimatorBounce.removeAllListeners();
            mAnimatorBounce.cancel();
        }
        if (mAnimSetGrowFadeIn != null) {
            mAnimSetGrowFadeIn.setAnimationListener(null);
            mAnimSetGrowFadeIn.cancel();
        }
    }

}
