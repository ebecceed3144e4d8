/*
 * Every 900000 ms (15 minutes) once start() is called, this reads the current battery broadcast,
 * turns it into a BatteryStats snapshot and sends it to the listener as a bundle under "Battery
 * Stats". Unlike ForegroundWatcher subclasses, nothing here starts the schedule, so the owner must
 * call start(). Only the latest snapshot is kept in mLastStats. From the second successful read
 * on, the bundle also carries "diff." entries comparing the new snapshot with that previous one. A
 * read that yields no broadcast is skipped and leaves mLastStats untouched.
 */
package com.meetme.util.android.watch;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;

import com.meetme.util.Objects;
import com.meetme.util.android.Bundles;

import java.util.Locale;

/**
 * Watches the battery over a regular interval, sending state changes
 * to a registered listener.
 */
public class BatteryWatcher extends Watcher {
    public static final String EVENT_BATTERY_STATS = "Battery Stats";

    private static final String TAG = BatteryWatcher.class.getSimpleName();
    private static final long INTERVAL = 900000L;

    private final Context mContext;
    private BatteryStats mLastStats;

    public BatteryWatcher(Context context, WatcherListener listener) {
        super(INTERVAL, listener);
        // The application context is kept instead of the caller's context, so the watcher holds no
        // reference to a shorter-lived component.
        mContext = Objects.requireNonNull(context).getApplicationContext();
    }

    @Override public void run() {
        BatteryStats stats = getBatteryStats(mContext);
        if (stats == null) {
            return;
        }

        // The previous snapshot is taken before mLastStats is overwritten; reversing these two
        // lines would make every comparison a snapshot against itself.
        BatteryStats lastStats = mLastStats;
        mLastStats = stats;
        Bundle statsBundle = stats.toBundle();

        // Diff entries are written into the same bundle the listener receives, so the first
        // successful run sends plain stats only.
        if (lastStats != null) {
            stats.compareTo(lastStats, statsBundle);
        }

        // The base constructor accepts a null listener, in which case the snapshot is still
        // recorded for the next diff.
        if (mListener != null) {
            mListener.onEvent(EVENT_BATTERY_STATS, statsBundle);
        }
    }

    private static BatteryStats getBatteryStats(Context context) {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // With a null receiver this only returns the current sticky battery broadcast without
        // registering anything; it can be null, which makes run() skip this tick.
        Intent batteryStatus = context.registerReceiver(null, ifilter);
        return batteryStatus != null ? new BatteryStats(batteryStatus) : null;
    }

    private static class BatteryStats {
        /** Current charging status */
        int chargeStatus;
        /** true if the status is charging or full */
        boolean isCharging;
        /** Describes how the device is plugged in */
        int chargeSource;
        /** In mAh (if available) */
        int level;
        /** In mAh (if available) */
        int scale;
        /** 0.0 to 1.0, or -1 if unavailable */
        float percentage;

        BatteryStats(Intent intent) {
            // A missing extra becomes -1, which matches no status constant, so isCharging is false
            // and statusToString reports "unknown".
            chargeStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            isCharging = chargeStatus == BatteryManager.BATTERY_STATUS_CHARGING ||
                    chargeStatus == BatteryManager.BATTERY_STATUS_FULL;
            chargeSource = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // For example, level 45 and scale 100 give 0.45. A level of exactly 0 also yields the
            // -1 marker, because the check is strictly greater than zero.
            percentage = level > 0 && scale > 0 ? level / (float)scale : -1;
        }

        @Override public String toString() {
            // Locale.US keeps a dot as the decimal separator. An unavailable percentage prints as
            // -100.00 %.
            return String.format(Locale.US, "BatteryStats{status=%s, source=%s, charging=%s, " +
                            "level=%d mAh / scale=%d mAh, level=%.2f %%}",
                    statusToString(chargeStatus), sourceToString(chargeSource), isCharging, level,
                    scale, percentage * 100);
        }

        /**
         * The percentage is scaled to 0-100 here, so 0.45 becomes 45.0, and an unavailable reading
         * becomes -100.0.
         */
        Bundle toBundle() {
            return Bundles.builder()
                    .putString("chargeStatus", statusToString(chargeStatus))
                    .putString("isCharging", String.valueOf(isCharging))
                    .putString("chargeSource", sourceToString(chargeSource))
                    .putInt("batteryLevel (mAh)", level)
                    .putInt("batteryScale (mAh)", scale)
                    .putFloat("batteryPercent (%)", percentage * 100)
                    .build();
        }

        /**
         * other is the older snapshot, so each string reads "old -> new". For example, status
         * going from discharging to charging writes "discharging -> charging".
         */
        void compareTo(BatteryStats other, Bundle outBundle) {
            if (other.chargeSource != this.chargeSource) {
                outBundle.putString("diff.chargeSource", sourceToString(other.chargeSource) +
                        " -> " + sourceToString(this.chargeSource));
            }
            if (other.chargeStatus != this.chargeStatus) {
                outBundle.putString("diff.chargeStatus", statusToString(other.chargeStatus) +
                        " -> " + statusToString(this.chargeStatus));
            }
            if (other.isCharging != this.isCharging) {
                outBundle.putString("diff.isCharging", other.isCharging + " -> " + this.isCharging);
            }
            // Both readings must be positive, so a missing (-1) or zero level never produces a
            // delta.
            if (other.level != this.level && other.level > 0 && this.level > 0) {
                int delta = this.level - other.level;
                outBundle.putString("diff.batteryLevel", other.level + " -> " + this.level);
                outBundle.putInt("diff.batteryLevel.delta", delta);
                // The per-source key uses the current source. For example, going from level 50 to
                // 45 while unplugged writes a delta of -5 under both "diff.batteryLevel.delta" and
                // "diff.batteryLevel.unplugged.delta".
                outBundle.putInt("diff.batteryLevel." + sourceToString(this.chargeSource) + ".delta", delta);
            }
            // Floats are compared exactly, and either side being the -1 marker skips the entry.
            if (other.percentage != this.percentage && this.percentage != -1 && other.percentage != -1) {
                float delta = this.percentage - other.percentage;
                outBundle.putString("diff.batteryPercent", other.percentage + " -> " + this.percentage);
                outBundle.putFloat("diff.batteryPercent.delta", delta);
                outBundle.putFloat("diff.batteryPercent." + sourceToString(this.chargeSource) + ".delta", delta);
            }
        }

        /**
         * Any value other than the three plug constants, including 0 and the -1 default, is
         * reported as "unplugged".
         */
        private static String sourceToString(int source) {
            switch (source) {
                case BatteryManager.BATTERY_PLUGGED_AC:
                    return "AC";
                case BatteryManager.BATTERY_PLUGGED_USB:
                    return "USB";
                case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                    return "wireless";
            }
            return "unplugged";
        }

        private static String statusToString(int status) {
            switch (status) {
                case BatteryManager.BATTERY_STATUS_CHARGING:
                    return "charging";
                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                    return "discharging";
                case BatteryManager.BATTERY_STATUS_FULL:
                    return "full";
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                    return "not charging";
                default:
                    return "unknown";
            }
        }
    }
}
