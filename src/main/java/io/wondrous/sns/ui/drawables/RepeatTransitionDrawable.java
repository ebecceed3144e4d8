/*
 * Cross-fades its layers back and forth. Each forward or reverse transition posts a delayed
 * message, and that message starts the opposite transition after the stored duration, until the
 * repeat limit is reached. A negative repeat count, which the two shorter constructors pass,
 * repeats with no limit. stop only drops pending messages.
 */
package io.wondrous.sns.ui.drawables;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Message;

public class RepeatTransitionDrawable extends TransitionDrawable implements Handler.Callback {

    private static final int MSG_REVERSE_ANIM = 1;
    private static final int MSG_START_ANIM = 2;
    private static final int DEFAULT_ANIMATION_DURATION = 4000;

    /**
     * This is the number of legs started by messages after the first one. For example, 2 gives
     * forward, reverse, forward, and the next message is ignored.
     */
    private int mRepeatCount = 0;
    /**
     * This counter is never reset, so calling start after the limit is reached plays only one
     * forward leg.
     */
    private int mTotalRepeats = 0;
    private int mDuration;

    private Handler mHandler = new Handler(this);

    public RepeatTransitionDrawable(Drawable[] layers, int duration) {
        this(layers, -1, duration);
    }

    public RepeatTransitionDrawable(Drawable[] layers) {
        this(layers, -1, DEFAULT_ANIMATION_DURATION);
    }

    public RepeatTransitionDrawable(Drawable[] layers, int repeatCount, int duration) {
        super(layers);
        mRepeatCount = repeatCount;
        mDuration = duration;
    }

    @Override
    public void startTransition(int durationMillis) {
        super.startTransition(durationMillis);
        // The delay uses the stored duration, not the argument, so the turn-around comes after
        // mDuration even when a different length is passed.
        mHandler.sendEmptyMessageDelayed(MSG_REVERSE_ANIM, mDuration);
    }

    @Override
    public void reverseTransition(int durationMillis) {
        super.reverseTransition(durationMillis);
        mHandler.sendEmptyMessageDelayed(MSG_START_ANIM, mDuration);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_REVERSE_ANIM: {
                if (mRepeatCount < 0 || mTotalRepeats < mRepeatCount) {
                    reverseTransition(mDuration);
                    mTotalRepeats++;
                }
                return true;
            }
            case MSG_START_ANIM: {
                if (mRepeatCount < 0 || mTotalRepeats < mRepeatCount) {
                    startTransition(mDuration);
                    mTotalRepeats++;
                }
            }
            break;
        }
        return false;
    }

    public void start() {
        startTransition(mDuration);
    }

    public void stop() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
