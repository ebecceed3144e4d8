/*
 * Each static entry point starts a Builder, whose fluent setters record a retry limit, a delay
 * schedule and an optional callback. build copies those values into a function for
 * Flowable.retryWhen. That function counts the errors it sees. It turns each error within the
 * limit into a timer that makes retryWhen resubscribe, and the first error past the limit into an
 * error that ends the stream.
 */
package io.wondrous.sns.util;

import org.reactivestreams.Publisher;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Builds the function given to {@code retryWhen}: each error is retried after a delay (fixed, or
 * growing exponentially), up to a maximum number of retries; after that the error goes on.
 */
public final class RetryWhen {

    private RetryWhen() {
    }

    public static Builder maxRetries(int maxRetries) {
        return new Builder().maxRetries(maxRetries);
    }

    public static Builder delay(long delay, TimeUnit unit) {
        return new Builder().delay(delay, unit);
    }

    /**
     * Calls {@code action} before each retry with the error and the delay until the retry.
     */
    public static Builder action(Consumer<RetryDuration> action) {
        return new Builder().action(action);
    }

    /**
     * An error about to be retried and the wait before the retry.
     */
    public static final class RetryDuration {
        private final Throwable throwable;
        private final long durationMs;

        RetryDuration(Throwable throwable, long durationMs) {
            this.throwable = throwable;
            this.durationMs = durationMs;
        }

        public Throwable throwable() {
            return throwable;
        }

        public long durationMs() {
            return durationMs;
        }
    }

    public static final class Builder {
        /**
         * Integer.MAX_VALUE leaves retries effectively unbounded unless maxRetries is called.
         */
        private int maxRetries = Integer.MAX_VALUE;
        /**
         * Zero until delay or exponentialBackoff is called, so by default every retry gets a 0 ms
         * timer and happens at once.
         */
        private long delayMs;
        private long maxDelayMs;
        private double factor = 1;
        private Consumer<RetryDuration> action;

        public Builder maxRetries(int maxRetries) {
            this.maxRetries = maxRetries;
            return this;
        }

        public Builder delay(long delay, TimeUnit unit) {
            this.delayMs = unit.toMillis(delay);
            // Setting the cap to the same value and the factor to 1 makes every wait equal and
            // undoes an earlier exponentialBackoff; whichever of the two is called last wins.
            this.maxDelayMs = delayMs;
            this.factor = 1;
            return this;
        }

        /**
         * The first retry waits {@code minDelay}, each later one {@code factor} times longer, never
         * more than {@code maxDelay}.
         */
        public Builder exponentialBackoff(long minDelay, long maxDelay, TimeUnit unit, double factor) {
            this.delayMs = unit.toMillis(minDelay);
            this.maxDelayMs = unit.toMillis(maxDelay);
            this.factor = factor;
            return this;
        }

        public Builder action(Consumer<RetryDuration> action) {
            this.action = action;
            return this;
        }

        public Function<Flowable<Throwable>, Publisher<?>> build() {
            // Copied into locals so a built function keeps these values even if the builder is
            // changed and built again.
            final int maxRetries = this.maxRetries;
            final long delayMs = this.delayMs;
            final long maxDelayMs = this.maxDelayMs;
            final double factor = this.factor;
            final Consumer<RetryDuration> action = this.action;
            return errors -> {
                // retryWhen calls this once per subscription, so the count is per subscription.
                final int[] attempts = {0};
                return errors.flatMap(error -> {
                    // Example with maxRetries 3: errors one to three are retried and the fourth is
                    // passed on; with maxRetries 0 the first error is passed on.
                    if (++attempts[0] > maxRetries) {
                        return Flowable.<Long>error(error);
                    }
                    // Example: exponentialBackoff(1, 8, SECONDS, 2) waits 1000, 2000, 4000, 8000,
                    // then 8000 ms for every later retry. The cap is applied to the double before
                    // the cast, so even an infinite power yields maxDelayMs.
                    long wait = (long) Math.min(maxDelayMs, delayMs * Math.pow(factor, attempts[0] - 1));
                    if (action != null) {
                        // Runs before the timer starts, on the thread that delivered the error.
                        action.accept(new RetryDuration(error, wait));
                    }
                    // The timer's single emission is what tells retryWhen to resubscribe; the
                    // emitted value itself is not used.
                    return Flowable.timer(wait, TimeUnit.MILLISECONDS);
                });
            };
        }
    }
}
