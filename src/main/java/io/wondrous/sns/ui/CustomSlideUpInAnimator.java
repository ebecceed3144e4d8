/*
 * Sets up how RecyclerView items slide up into place. Chained with-setters store a starting alpha,
 * a starting offset given as a multiple of the item's height, and an optional start delay, while
 * the durations go to the base animator. Before an add, each item is moved down and faded to those
 * values; the add then animates it back to offset 0 and alpha 1.
 */
package io.wondrous.sns.ui;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

public class CustomSlideUpInAnimator extends SlideInUpAnimator {

    private float mInitialAlpha = 0f,
            mInitialYFactor = 1f;
    /**
     * Long.MIN_VALUE means no delay was set; while it holds, animateAddImpl uses the library's own
     * add animation.
     */
    private long mAddDelay = Long.MIN_VALUE;

    public CustomSlideUpInAnimator withInitialAlpha(float alpha) {
        mInitialAlpha = alpha;
        return this;
    }

    public CustomSlideUpInAnimator withInitialYFactor(float viewHeightFactor) {
        mInitialYFactor = viewHeightFactor;
        return this;
    }

    /**
     * Any int, 0 included, replaces the sentinel and switches adds to the custom animation below.
     */
    public CustomSlideUpInAnimator withAddDelay(int delay) {
        mAddDelay = delay;
        return this;
    }

    public CustomSlideUpInAnimator withAddDuration(long duration) {
        setAddDuration(duration);
        return this;
    }

    public CustomSlideUpInAnimator withMoveDuration(long duration) {
        setMoveDuration(duration);
        return this;
    }

    @Override
    protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        // With the default factor 1 and an item 60 px tall, the view starts 60 px below its slot;
        // with the default alpha 0 it starts invisible.
        ViewCompat.setTranslationY(holder.itemView, mInitialYFactor * holder.itemView.getHeight());
        ViewCompat.setAlpha(holder.itemView, mInitialAlpha);
    }

    /**
     * The library's getAddDelay is final, so the add animation itself is run here with the
     * explicit delay.
     */
    @Override
    protected void animateAddImpl(RecyclerView.ViewHolder holder) {
        if (mAddDelay == Long.MIN_VALUE) {
            super.animateAddImpl(holder);
            return;
        }
        holder.itemView.animate()
                .translationY(0f)
                .alpha(1f)
                .setDuration(getAddDuration())
                .setInterpolator(getInterpolator())
                .setListener(new DefaultAddAnimatorListener(holder))
                .setStartDelay(mAddDelay)
                .start();
    }
}
