/*
 * Records events, with or without Bundle parameters, and records exceptions. Implementations
 * supply the three abstract methods. The default overloads wrap a plain string in a SimpleEvent,
 * or build the Bundle by applying the caller's function to a fresh Bundles builder.
 */
package io.wondrous.sns.logger;

import android.os.Bundle;

import androidx.arch.core.util.Function;

import com.meetme.util.android.Bundles;

public interface SnsLogger {

    void track(SnsLoggedEvent event);

    void track(SnsLoggedEvent event, Bundle params);

    void trackException(Throwable throwable);

    default void track(String event) {
        track(new SimpleEvent(event));
    }

    default void track(String event, Bundle params) {
        track(new SimpleEvent(event), params);
    }

    default void track(SnsLoggedEvent event, Function<Bundles.Builder, Bundles.Builder> block) {
        track(event, block.apply(Bundles.builder()).build());
    }

    default void track(String event, Function<Bundles.Builder, Bundles.Builder> block) {
        track(new SimpleEvent(event), block);
    }
}
