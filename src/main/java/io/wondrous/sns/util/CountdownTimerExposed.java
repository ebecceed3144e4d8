/*
 * Wraps CountDownTimer so that its remaining time, total duration and phase can be read from
 * public fields, and forwards ticks and the finish to one listener. The constructor sets both
 * times to the requested duration and marks a non-positive duration FINISHED. onTick sets RUNNING
 * and updates the remaining time. onFinish zeroes the remaining time, sets FINISHED and notifies
 * the listener. The state stays IDLE until the first tick arrives.
 */
package io.wondrous.sns.util;

import android.os.CountDownTimer;

public class CountdownTimerExposed extends CountDownTimer {

    public enum CountdownTimerExposedState {
        IDLE, RUNNING, FINISHED
    }

    public long timeRemaining;
    public long totalTime;
    public CountdownTimerExposedState state = CountdownTimerExposedState.IDLE;
    public CountdownTimerListener listener;

    public CountdownTimerExposed(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.timeRemaining = millisInFuture;
        this.totalTime = millisInFuture;
        // Example: new CountdownTimerExposed(0, 1000) reports FINISHED with 0 remaining before
        // start is called.
        if (this.timeRemaining <= 0) {
            this.state = CountdownTimerExposedState.FINISHED;
        }
    }

    /**
     * Only this setter is synchronized. The callbacks read the field without taking the lock.
     */
    synchronized public void setListener(CountdownTimerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFinish() {
        timeRemaining = 0;
        state = CountdownTimerExposedState.FINISHED;
        if (listener != null) {
            listener.onCountdownTimerFinished();
            // The listener is cleared after it is notified, so it hears the finish only once.
            // Reusing the timer needs another setListener call.
            listener = null;
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        state = CountdownTimerExposedState.RUNNING;
        timeRemaining = millisUntilFinished;
        if (listener != null) {
            listener.onCountdownTimerTick(millisUntilFinished);
        }
    }

    @Override
    public String toString() {
        // Example output: "RUNNING duration=5000 remaining=3000".
        return state.toString() + " " + "duration=" + totalTime + " remaining=" + timeRemaining;
    }

    /**
     * Listener for changes/events worth noting when using a CountdownTimerExposed
     */
    public interface CountdownTimerListener {

        /**
         * Callback fired on regular tick intervals
         *
         * @param millisUntilFinished The milliseconds until finished
         */
        void onCountdownTimerTick(long millisUntilFinished);

        /**
         * Callback fired when this countdown is finished
         */
        void onCountdownTimerFinished();
    }
}
