/*
 * Supplies BroadcastMetricsStorage from ParseDataModule.providesBroadcastMetrics, which takes no
 * inputs, so the factory holds no state and one shared instance serves every caller.
 */
package io.wondrous.sns.data.parse.di;

import io.wondrous.sns.data.model.broadcast.meta.BroadcastMetricsStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParseDataModule_ProvidesBroadcastMetricsFactory implements Factory<BroadcastMetricsStorage> {
    private static final ParseDataModule_ProvidesBroadcastMetricsFactory INSTANCE = new ParseDataModule_ProvidesBroadcastMetricsFactory();

    @Override
    public BroadcastMetricsStorage get() {
        return providesBroadcastMetrics();
    }

    public static ParseDataModule_ProvidesBroadcastMetricsFactory create() {
        // Always returns the same INSTANCE. Each get() on it still calls the module method again.
        return INSTANCE;
    }

    public static BroadcastMetricsStorage providesBroadcastMetrics() {
        return Preconditions.checkNotNull(ParseDataModule.providesBroadcastMetrics(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
