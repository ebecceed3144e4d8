/*
 * Plays a TransitionDrawable back and forth between its layers. Each start schedules a reverse
 * after mDuration and each reverse schedules a start, through a Handler whose messages come back
 * to handleMessage. Those scheduled steps are counted against mRepeatCount; a negative count, as
 * the two-argument constructor sets, repeats until stop removes the pending messages.
 */
package com.meetme.broadcast.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Message;

public class RepeatTransitionDrawable extends TransitionDrawable implements Handler.Callback {
    private int mRepeatCount = 0;
    private int mTotalRepeats = 0;
    private int mDuration;

    private Handler mHandler;

    private static final int MSG_REVERSE_ANIM = 1;
    private static final int MSG_START_ANIM = 2;

    public RepeatTransitionDrawable(Drawable[] layers, int repeat, int duration) {
        super(layers);
        // Handler(this) binds to the Looper of the constructing thread, so that thread must have
        // one.
        mHandler = new Handler(this);
        mRepeatCount = repeat;
        mDuration = duration;
    }

    public RepeatTransitionDrawable(Drawable[] layers, int duration) {

        this(layers, -1, duration);
    }

    @Override
    public void startTransition(int durationMillis) {
        super.startTransition(durationMillis);

        // The delay equals mDuration, so each transition runs to its end before the next one
        // starts.
        mHandler.sendEmptyMessageDelayed(MSG_REVERSE_ANIM, mDuration);
    }

    @Override
    public void reverseTransition(int durationMillis) {
        super.reverseTransition(durationMillis);

        mHandler.sendEmptyMessageDelayed(MSG_START_ANIM, mDuration);
    }

    /**
     * Handles a message from the underlying {@link Handler}. A return value of {@code true}
     * indicates that no other {@link Handler.Callback} should process the message
     *
     * @param msg the message to handle
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_START_ANIM:
                // Each scheduled step counts once, but the first start() does not; with a repeat
                // of 2 the sequence is start(), reverse (1), start (2), after which the next
                // message is skipped.
                if (mRepeatCount < 0 || mTotalRepeats < mRepeatCount) {
                    startTransition(mDuration);
                    mTotalRepeats++;
                }
                return false;
            case MSG_REVERSE_ANIM:
                if (mRepeatCount < 0 || mTotalRepeats < mRepeatCount) {
                    reverseTransition(mDuration);
                    mTotalRepeats++;
                }
                return true;
        }
        return false;
    }

    public void start() {
        startTransition(mDuration);
    }

    public void stop() {
        // stop does not reset mTotalRepeats, so a later start() runs only the remaining count.
        mHandler.removeCallbacksAndMessages(null);
    }
}
