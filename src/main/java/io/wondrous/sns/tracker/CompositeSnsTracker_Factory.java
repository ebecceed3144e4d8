/*
 * Dagger factory for CompositeSnsTracker; the tracker needs no dependencies, so create() returns
 * one shared factory INSTANCE, while get() and newInstance() each build a new, empty tracker.
 */
package io.wondrous.sns.tracker;

import dagger.internal.Factory;

public final class CompositeSnsTracker_Factory implements Factory<CompositeSnsTracker> {
    private static final CompositeSnsTracker_Factory INSTANCE = new CompositeSnsTracker_Factory();

    @Override
    public CompositeSnsTracker get() {
        return new CompositeSnsTracker();
    }

    public static CompositeSnsTracker_Factory create() {
        return INSTANCE;
    }

    public static CompositeSnsTracker newInstance() {
        return new CompositeSnsTracker();
    }
}
