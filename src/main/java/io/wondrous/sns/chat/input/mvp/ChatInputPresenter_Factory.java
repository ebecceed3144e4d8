/*
 * Dagger Factory that builds a ChatInputPresenter from five providers. The providers passed to the
 * constructor or to create() are kept in fields. Each get() asks every provider for a value and
 * hands them to newInstance, which calls the presenter's constructor in the same argument order.
 */
package io.wondrous.sns.chat.input.mvp;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.BroadcastTracker;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ChatInputPresenter_Factory implements Factory<ChatInputPresenter> {
    private final Provider<ChatInputMvp.Model> modelProvider;

    private final Provider<SnsAppSpecifics> snsAppSpecificsProvider;

    private final Provider<SnsEconomyManager> economyManagerProvider;

    private final Provider<SnsTracker> trackerProvider;

    private final Provider<BroadcastTracker> broadcastTrackerProvider;

    public ChatInputPresenter_Factory(
            Provider<ChatInputMvp.Model> modelProvider,
            Provider<SnsAppSpecifics> snsAppSpecificsProvider,
            Provider<SnsEconomyManager> economyManagerProvider,
            Provider<SnsTracker> trackerProvider,
            Provider<BroadcastTracker> broadcastTrackerProvider) {
        this.modelProvider = modelProvider;
        this.snsAppSpecificsProvider = snsAppSpecificsProvider;
        this.economyManagerProvider = economyManagerProvider;
        this.trackerProvider = trackerProvider;
        this.broadcastTrackerProvider = broadcastTrackerProvider;
    }

    @Override
    public ChatInputPresenter get() {
        return newInstance(
                modelProvider.get(),
                snsAppSpecificsProvider.get(),
                economyManagerProvider.get(),
                trackerProvider.get(),
                broadcastTrackerProvider.get());
    }

    /**
     * Does the same as the constructor, as a static entry point for component code.
     */
    public static ChatInputPresenter_Factory create(
            Provider<ChatInputMvp.Model> modelProvider,
            Provider<SnsAppSpecifics> snsAppSpecificsProvider,
            Provider<SnsEconomyManager> economyManagerProvider,
            Provider<SnsTracker> trackerProvider,
            Provider<BroadcastTracker> broadcastTrackerProvider) {
        return new ChatInputPresenter_Factory(modelProvider, snsAppSpecificsProvider, economyManagerProvider, trackerProvider, broadcastTrackerProvider);
    }

    /**
     * Builds a presenter directly from ready values, without providers, for example when the
     * dependencies are already at hand.
     */
    public static ChatInputPresenter newInstance(
            ChatInputMvp.Model model,
            SnsAppSpecifics snsAppSpecifics,
            SnsEconomyManager economyManager,
            SnsTracker tracker,
            BroadcastTracker broadcastTracker) {
        return new ChatInputPresenter(model, snsAppSpecifics, economyManager, tracker, broadcastTracker);
    }
}
