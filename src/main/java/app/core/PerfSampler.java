/*
 * Sets up sampling state: two random bucket values in [0, 1), and two token buckets, one for
 * traces and one for network requests, that share one rate, time source and config.
 */
package app.core;

import android.content.Context;

import java.util.Random;

public final class PerfSampler {

    public TokenBucket networkSampler;
    public final double sampleBucket;
    public TokenBucket traceSampler;
    public final double variesBucket;
    public final PerfConfig config = PerfConfig.getInstance();

    public PerfSampler(Context context, SampleRate rate) {
        this.traceSampler = null;
        this.networkSampler = null;
        TimeSource timeSource = new TimeSource(9);
        double nextDouble = new Random().nextDouble();
        double nextDouble2 = new Random().nextDouble();
        // Both bucket values are checked against the half-open range before they are stored.
        if (!(0.0d <= nextDouble && nextDouble < 1.0d)) {
            throw new IllegalArgumentException("Sampling bucket ID should be in range [0.0, 1.0).");
        }
        if (!(nextDouble2 >= 0.0d && nextDouble2 < 1.0d)) {
            throw new IllegalArgumentException("Fragment sampling bucket ID should be in range [0.0, 1.0).");
        }
        this.sampleBucket = nextDouble;
        this.variesBucket = nextDouble2;
        this.traceSampler = new TokenBucket(rate, timeSource, this.config, "Trace");
        this.networkSampler = new TokenBucket(rate, timeSource, this.config, "Network");
        SuspendCallUtils.prepare(context);
    }

    /**
     * True only when the list is non-empty and the first record's first verbosity is
     * GAUGES_AND_SYSTEM_EVENTS. An empty list, or a first record with no verbosities, gives false.
     */
    public static boolean areVariesEnabled(ProtoList events) {
        return events.size() > 0 && ((SessionRecord) events.get(0)).getVerbosityCount() > 0 && ((SessionRecord) events.get(0)).getFirstVerbosity() == SessionVerbosity.GAUGES_AND_SYSTEM_EVENTS;
    }
}
