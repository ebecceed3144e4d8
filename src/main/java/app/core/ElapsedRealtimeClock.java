/*
 * Reports time since boot in nanoseconds: mode 0 reads the nanosecond clock, while other modes
 * scale milliseconds, so 1500 ms becomes 1,500,000,000.
 */
package app.core;

import android.os.SystemClock;

public final class ElapsedRealtimeClock extends Clock {
    public final int clockMode;

    public ElapsedRealtimeClock(int dance2) {
        this.clockMode = dance2;
    }

    @Override
    public final long elapsedNanos() {
        switch (clockMode) {
            case 0:
                return SystemClock.elapsedRealtimeNanos();
            default:
                return SystemClock.elapsedRealtime() * 1000000L;
        }
    }
}
