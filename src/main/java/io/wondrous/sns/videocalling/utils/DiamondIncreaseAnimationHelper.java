/*
 * Animates a text view that shows a currency gain as "+N": the view zooms in from nothing, pulses
 * twice, then shrinks, rises and fades out. The animator set is built on the first start() and
 * reused afterwards; later calls cancel any running animation, reset the view and replay it. The
 * animators are bound to the view passed in at construction, so that view is the one animated for
 * the helper's whole life.
 */
package io.wondrous.sns.videocalling.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.Locale;

public class DiamondIncreaseAnimationHelper {

    private final NumberFormat mFormat;
    private TextView mDiamondIncrementView;
    private AnimatorSet mAnimatorSet;

    public DiamondIncreaseAnimationHelper(TextView diamondIncrementView) {
        // The default locale's format adds digit grouping, so 12345 becomes " +12,345 " in an
        // English locale.
        mFormat = NumberFormat.getNumberInstance(Locale.getDefault());
        mDiamondIncrementView = diamondIncrementView;
    }

    public void start(int currencyAmount) {
        String diamondIncrementViewString = " +" + mFormat.format(currencyAmount) + " ";

        //Instantiate everything if needed
        if (mAnimatorSet == null) {
            mAnimatorSet = new AnimatorSet();

            //Zoom into view normal
            ObjectAnimator zoomInX = ObjectAnimator.ofFloat(mDiamondIncrementView, "scaleX", 0f, 1f).setDuration(250);
            ObjectAnimator zoomInY = ObjectAnimator.ofFloat(mDiamondIncrementView, "scaleY", 0f, 1f).setDuration(250);

            //shake
            ObjectAnimator shakeIn = ObjectAnimator.ofFloat(mDiamondIncrementView, "scaleX", 1f, .9f, 1f, .9f, 1f).setDuration(750);
            ObjectAnimator shakeInY = ObjectAnimator.ofFloat(mDiamondIncrementView, "scaleY", 1f, .9f, 1f, .9f, 1f).setDuration(750);

            //shrink
            ObjectAnimator shrinkX = ObjectAnimator.ofFloat(mDiamondIncrementView, "scaleX", 1f, .6f).setDuration(400);
            ObjectAnimator shrinkY = ObjectAnimator.ofFloat(mDiamondIncrementView, "scaleY", 1f, .6f).setDuration(400);
            // With a single value the animator runs from the view's current translationY to -200
            // pixels, which is why start() resets the translation to 0 before each run.
            ObjectAnimator shrinkTranslateY = ObjectAnimator.ofFloat(mDiamondIncrementView, "translationY", -200f).setDuration(400);
            ObjectAnimator fadeIntoInvisible = ObjectAnimator.ofFloat(mDiamondIncrementView, "alpha", 1f, 0f).setDuration(400);

            //Chain animations together
            mAnimatorSet.play(zoomInX).with(zoomInY);
            // Timing: the zoom runs 0 to 250 ms, the pulse 250 to 1000 ms once zoomInX ends, and
            // shrink, rise and fade 1000 to 1400 ms once shakeIn ends, 1.4 s in all.
            mAnimatorSet.play(shakeIn).with(shakeInY).after(zoomInX);
            mAnimatorSet.play(shrinkX).with(shrinkY).with(shrinkTranslateY).with(fadeIntoInvisible).after(shakeIn);

        } else {
            //stop animations if already playing
            mAnimatorSet.cancel();
        }

        //restore the alpha and y values and set text
        mDiamondIncrementView.setText(diamondIncrementViewString);
        // A finished run leaves alpha at 0 and translationY at -200, so both are reset here; scale
        // needs no reset because the zoom animators start from 0.
        mDiamondIncrementView.setAlpha(1);
        mDiamondIncrementView.setTranslationY(0);

        //display view
        mDiamondIncrementView.setVisibility(View.VISIBLE);

        //start animations
        mAnimatorSet.start();
    }


}
