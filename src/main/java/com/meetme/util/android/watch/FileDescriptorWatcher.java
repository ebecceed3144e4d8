/*
 * While the app is in the foreground, this polls every 10 seconds. Each poll counts the entries in
 * /proc/self/fd and compares the count with the "Max open files" limit read once from
 * /proc/self/limits. Each poll sends a count-update event. Each fill threshold in
 * LOG_FILL_THRESHOLDS also sends one threshold event the first time usage rises past it, in
 * ascending order. If the limit cannot be read or the fd directory cannot be listed, the watcher
 * stops itself; a later return to the foreground starts it again through ForegroundWatcher.
 */
package com.meetme.util.android.watch;

import com.meetme.util.Streams;
import com.meetme.util.android.Bundles;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Interval watcher that fetches the current file descriptor usage
 * and limit, emitting an event whenever a threshold has been met.
 *
 * If the file descriptor can't be fetched, this watcher automatically
 * stops.
 */
public class FileDescriptorWatcher extends ForegroundWatcher {
    public static final String EVENT_COUNT_UPDATED = "FileDescriptorCountUpdate";
    public static final String EVENT_THRESHOLD = "FileDescriptorThreshold";

    private static final String TAG = FileDescriptorWatcher.class.getSimpleName();

    private static final String PROC_SELF_FD = "/proc/self/fd";
    private static final String PROC_SELF_LIMITS = "/proc/self/limits";
    private static final String MAX_OPEN_FILES = "Max open files";

    /**
     * These are percentages of the limit. Entries above 100 can fire only when the count exceeds
     * the limit read from /proc/self/limits.
     */
    private static final int[] LOG_FILL_THRESHOLDS = { 25, 50, 75, 90, 95, 100, 125, 150, 200};
    private static final long UPDATE_INTERVAL = 10000L;

    /**
     * 0 means not yet parsed. Parsing happens lazily on the first run and is retried on runs while
     * the value stays non-positive.
     */
    private int mLimit = 0;
    private int mMaxPercent = 0;
    /**
     * Index of the next unfired threshold. It is never reset, so each threshold fires at most once
     * per instance.
     */
    private int mNextThresholdIndex = 0;

    public FileDescriptorWatcher(WatcherListener listener) {
        super(UPDATE_INTERVAL, listener);
    }

    @Override public void run() {
        if (mLimit <= 0) {
            parseFilesUlimit();
        }

        if (mLimit == 0) {
            stop();
            return;
        }

        File fdPath = new File(PROC_SELF_FD);
        if (!fdPath.exists() || !fdPath.isDirectory()) {
            stop();
            return;
        }

        // listFiles returns null on an I/O error, which is treated like a missing directory.
        File[] files = fdPath.listFiles();
        if (files == null) {
            stop();
            return;
        }

        int numFiles = files.length;
        // For example, 512 entries against a limit of 1024 give Math.round(50.0) = 50.
        int percentage = Math.round(100f * numFiles / mLimit);
        String usage = numFiles + "/" + mLimit + " (" + percentage + "%)";

        if (mListener != null) {
            mListener.onEvent(EVENT_COUNT_UPDATED, Bundles.builder()
                    .putInt("fileDescriptorCount", numFiles)
                    .putInt("fileDescriptorLimit", mLimit)
                    .putFloat("fileDescriptorPercentage", numFiles / (float) mLimit)
                    .build());
        }

        if (percentage > mMaxPercent) {
            // The comparison is strict. At 52% with the index at 0, thresholds 25 and 50 both fire
            // in this one run and the index ends at 2 (75); at exactly 50%, the 50 threshold would
            // not fire.
            while (mNextThresholdIndex < LOG_FILL_THRESHOLDS.length &&
                    percentage > LOG_FILL_THRESHOLDS[mNextThresholdIndex]) {
                int threshold = LOG_FILL_THRESHOLDS[mNextThresholdIndex];
                if (mListener != null) {
                    mListener.onEvent(EVENT_THRESHOLD, Bundles.builder()
                            .putInt("fileDescriptorCount", numFiles)
                            .putInt("fileDescriptorLimit", mLimit)
                            .putFloat("fileDescriptorPercentage", numFiles / (float) mLimit)
                            .putString("fileDescriptorThreshold", String.valueOf(threshold))
                            .build());
                }

                mNextThresholdIndex++;
            }

            // The peak is recorded even when no threshold was crossed, so the scan only runs again
            // once usage sets a new high.
            mMaxPercent = percentage;
        }
    }

    private void parseFilesUlimit() {
        File ulimitPath = new File(PROC_SELF_LIMITS);
        if (ulimitPath.exists()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(ulimitPath));
                for (String line; (line = reader.readLine()) != null; ) {
                    if (!line.startsWith(MAX_OPEN_FILES)) {
                        continue;
                    }

                    if (line.length() > MAX_OPEN_FILES.length()) {
                        // For a line like "Max open files  1024  4096  files", the trimmed
                        // remainder starts with the soft limit, and cutting at the first space
                        // yields 1024.
                        String rem = line.substring(MAX_OPEN_FILES.length()).trim();
                        mLimit = Integer.parseInt(rem.substring(0, rem.indexOf(" ")));
                    }
                    break;
                }
            } catch (NumberFormatException | IOException e) {
                // mLimit stays 0 here, so the check in run() also stops the schedule.
                stop();  // silently stop
            } finally {
                Streams.closeQuietly(reader);
            }
        }
    }
}
