/*
 * Listener called when the display manager finds nothing left to play.
 */
package io.wondrous.sns.ui.views.lottie;

public interface OnAnimationsQueueEmptyListener {

    void onAnimationsQueueEmpty();
}
