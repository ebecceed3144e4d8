/*
 * Runnable that runs one of three steps on a search animation helper. Action 0 calls l(), action 1
 * starts the animator from d(true) with listener a attached, and any other action offsets the
 * helper's view c by its height before starting the animator from g(true) with listener c.
 */
package app.core;

import android.animation.AnimatorSet;
import android.view.View;

public final class SearchViewRunnable implements Runnable {
    public final int action;
    public final com.google.android.material.search.e helper;

    public SearchViewRunnable(com.google.android.material.search.e helper, int i) {
        this.action = i;
        this.helper = helper;
    }

    @Override
    public final void run() {
        com.google.android.material.search.e animationHelper = this.helper;
        switch (this.action) {
            case 0:
                animationHelper.l();
                return;
            case 1:
                AnimatorSet showAnimator = animationHelper.d(true);
                // The listener is attached before start() so it observes the whole run.
                showAnimator.addListener(new com.google.android.material.search.a(animationHelper));
                showAnimator.start();
                return;
            default:
                View mainContentView = animationHelper.c;
                // The offset is set before the animator is built and started, so the run begins
                // from a position one full view height down.
                mainContentView.setTranslationY(mainContentView.getHeight());
                AnimatorSet translateAnimator = animationHelper.g(true);
                translateAnimator.addListener(new com.google.android.material.search.c(animationHelper));
                translateAnimator.start();
                return;
        }
    }
}
