/*
 * Shows a "+N " diamond gain on the increment label with two animation phases. In the first second
 * the label fades in and grows from zero to full size. After that it rises, shrinks to 20% and
 * fades out. The AnimatorSet is built on the first start and reused; a later start cancels the
 * running pass and replays it with the new text. destroy cancels the set and drops the views, so
 * start must not be called after it.
 */
package io.wondrous.sns.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.Locale;

public class DiamondAnimationHelper {

    /**
     * Uses the default locale's digit grouping: in an English locale, 12345 gives the label
     * "+12,345 ".
     */
    private final NumberFormat mFormat = NumberFormat.getNumberInstance(Locale.getDefault());

    private TextView mDiamondBadge;
    private TextView mDiamondIncrement;
    private AnimatorSet mAnimatorSet;

    public DiamondAnimationHelper(TextView diamondBadge, TextView diamondIncrement) {
        mDiamondBadge = diamondBadge;
        mDiamondIncrement = diamondIncrement;
    }

    public void destroy() {
        mDiamondBadge = null;
        mDiamondIncrement = null;
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
        mAnimatorSet = null;
    }

    public void start(long numDiamonds) {
        String str = "+" + mFormat.format(numDiamonds) + " ";
        if (mAnimatorSet == null) {
            mAnimatorSet = new AnimatorSet();
            ObjectAnimator scaleYUp = ObjectAnimator.ofFloat(mDiamondIncrement, "scaleY", 0.f, 1.f).setDuration(1000);
            ObjectAnimator scaleXUp = ObjectAnimator.ofFloat(mDiamondIncrement, "scaleX", 0.f, 1.f).setDuration(1000);
            ObjectAnimator alphaUp = ObjectAnimator.ofFloat(mDiamondIncrement, "alpha", 0.f, 1.f).setDuration(500);
            // The rise ends at -1, one pixel above the resting position.
            ObjectAnimator translationUp = ObjectAnimator.ofFloat(mDiamondIncrement, "translationY", 0.f, -1.f).setDuration(1000);
            ObjectAnimator scaleYDown = ObjectAnimator.ofFloat(mDiamondIncrement, "scaleY", 1.f, .2f).setDuration(1000);
            ObjectAnimator scaleXDown = ObjectAnimator.ofFloat(mDiamondIncrement, "scaleX", 1.f, .2f).setDuration(1000);
            ObjectAnimator alphaDown = ObjectAnimator.ofFloat(mDiamondIncrement, "alpha", 1.f, 0.f).setDuration(500);
            mAnimatorSet.play(alphaUp).with(scaleXUp).with(scaleYUp);
            // after(1000) starts the second phase 1000 ms after the set starts, when the scale-up
            // ends. The fade-in only takes the first 500 ms, and the fade-out the first 500 ms of
            // the second phase.
            mAnimatorSet.play(translationUp).after(1000).with(scaleXDown).with(scaleYDown).with(alphaDown);
        } else {
            // Cancelling first means a quick second gain restarts the animation from its beginning
            // instead of adding a second run to the one in progress.
            mAnimatorSet.cancel();
        }

        mDiamondIncrement.setVisibility(View.VISIBLE);
        mDiamondIncrement.setText(str);
        mAnimatorSet.start();
    }
}
