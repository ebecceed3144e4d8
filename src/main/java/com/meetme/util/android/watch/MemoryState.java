/*
 * An immutable snapshot of app heap memory and, when available, system-wide memory. current()
 * fills it from Runtime and ActivityManager. toBundle() flattens it, omitting system fields that
 * hold the -1 marker. Percentages are on a 0-100 scale.
 */
package com.meetme.util.android.watch;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;

import com.meetme.util.android.Bundles;

public class MemoryState {

    /**
     * Free heap counts memory the heap could still grow into, not just free space in the allocated
     * heap.
     */
    public final long freeHeap;
    public final long maxHeap;
    public final long freeSystem;
    public final long maxSystem;
    public final double freeHeapPercent;
    public final double freeSystemPercent;

    public MemoryState(long freeHeap, long maxHeap,
            double freeHeapPercent) {
        // The system fields get -1, the marker toBundle() uses to leave them out.
        this(freeHeap, maxHeap, freeHeapPercent, -1, -1, -1);
    }

    public MemoryState(long freeHeap, long maxHeap,
            double freeHeapPercent, long freeSystem, long maxSystem, double freeSystemPercent) {
        this.freeHeap = freeHeap;
        this.maxHeap = maxHeap;
        this.freeSystem = freeSystem;
        this.maxSystem = maxSystem;
        this.freeHeapPercent = freeHeapPercent;
        this.freeSystemPercent = freeSystemPercent;
    }

    /** Creates a new bundle with the values; system values are left out when unavailable (-1). */
    public Bundle toBundle() {
        Bundles.Builder builder = Bundles.builder()
                .putLong("freeHeap", freeHeap)
                .putLong("maxHeap", maxHeap)
                .putDouble("freeHeapPercent", freeHeapPercent);

        if (freeSystem != -1) {
            builder.putLong("freeSystem", freeSystem);
        }

        if (maxSystem != -1) {
            builder.putLong("maxSystem", maxSystem);
        }

        if (freeSystemPercent != -1) {
            builder.putDouble("freeSystemPercent", freeSystemPercent);
        }

        return builder.build();
    }

    /** Generates the state based on the current run time. */
    public static MemoryState current(Context context) {
        final long memoryTotal = Runtime.getRuntime().maxMemory();
        // Used memory is allocated heap minus its free part. For example, with a max of 256 MB, 64
        // MB allocated and 16 MB free, used is 48 MB, free is 208 MB and the percentage is 81.25.
        final long memoryFree = memoryTotal -
                (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory());
        final double memoryPercent = memoryFree / (double) memoryTotal * 100;

        // Without a context, or if the activity service lookup yields null, only heap values are
        // recorded.
        if (context != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                // add the OS wide memory available
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);
                long systemTotal = memoryInfo.totalMem;
                long systemFree = memoryInfo.availMem;
                // Uses availMem over totalMem. For example, 1 GB available of 4 GB gives 25.0.
                double systemFreePercent = systemFree / (double) systemTotal * 100;
                return new MemoryState(memoryFree, memoryTotal, memoryPercent,
                        systemFree, systemTotal, systemFreePercent);
            }
        }
        return new MemoryState(memoryFree, memoryTotal, memoryPercent);
    }

    @Override public String toString() {
        return "MemoryState{" +
                "freeHeap=" + freeHeap +
                ", maxHeap=" + maxHeap +
                ", freeHeapPercent=" + freeHeapPercent +
                ", freeSystem=" + freeSystem +
                ", maxSystem=" + maxSystem +
                ", freeSystemPercent=" + freeSystemPercent +
                '}';
    }
}
