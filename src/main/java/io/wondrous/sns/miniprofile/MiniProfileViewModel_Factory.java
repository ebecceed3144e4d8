/*
 * Builds MiniProfileViewModel instances from thirteen dependencies: profile, bouncer, video, chat
 * and leaderboard repositories, an Rx transformer, app specifics, a clock, config, levels,
 * next-date data and feature flags. The factory keeps a provider for each. On every get() it asks
 * each provider for a value and passes the values positionally to the view model constructor, so
 * no view model is cached here. newInstance builds the same object from values already in hand,
 * and create wraps the providers in a new factory; all paths share one argument order.
 */
package io.wondrous.sns.miniprofile;

import com.meetme.util.time.SnsClock;
import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.BouncerRepository;
import io.wondrous.sns.data.ChatRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.LevelRepository;
import io.wondrous.sns.data.NextDateRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.SnsLeaderboardsRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Implements Dagger's Factory, so callers can treat it as a Provider of MiniProfileViewModel.
 */
public final class MiniProfileViewModel_Factory implements Factory<MiniProfileViewModel> {
    /**
     * Each field holds a provider, not a value; the dependency is fetched only when get() runs.
     */
    private final Provider<ProfileRepository> profileRepositoryProvider;

    private final Provider<BouncerRepository> bouncerRepositoryProvider;

    private final Provider<VideoRepository> videoRepositoryProvider;

    private final Provider<ChatRepository> chatRepositoryProvider;

    private final Provider<SnsProfileRepository> snsProfileRepositoryProvider;

    private final Provider<RxTransformer> transformerProvider;

    private final Provider<SnsAppSpecifics> appSpecificsProvider;

    private final Provider<SnsClock> clockProvider;

    private final Provider<ConfigRepository> configRepositoryProvider;

    private final Provider<SnsLeaderboardsRepository> snsLeaderboardsRepositoryProvider;

    private final Provider<LevelRepository> levelsRepoProvider;

    private final Provider<NextDateRepository> nextDateRepositoryProvider;

    private final Provider<SnsFeatures> featuresProvider;

    /**
     * Stores the thirteen providers without fetching anything, so building the factory touches
     * none of the dependencies.
     */
    public MiniProfileViewModel_Factory(Provider<ProfileRepository> profileRepositoryProvider,
            Provider<BouncerRepository> bouncerRepositoryProvider,
            Provider<VideoRepository> videoRepositoryProvider,
            Provider<ChatRepository> chatRepositoryProvider,
            Provider<SnsProfileRepository> snsProfileRepositoryProvider,
            Provider<RxTransformer> transformerProvider,
            Provider<SnsAppSpecifics> appSpecificsProvider, Provider<SnsClock> clockProvider,
            Provider<ConfigRepository> configRepositoryProvider,
            Provider<SnsLeaderboardsRepository> snsLeaderboardsRepositoryProvider,
            Provider<LevelRepository> levelsRepoProvider,
            Provider<NextDateRepository> nextDateRepositoryProvider,
            Provider<SnsFeatures> featuresProvider) {
        this.profileRepositoryProvider = profileRepositoryProvider;
        this.bouncerRepositoryProvider = bouncerRepositoryProvider;
        this.videoRepositoryProvider = videoRepositoryProvider;
        this.chatRepositoryProvider = chatRepositoryProvider;
        this.snsProfileRepositoryProvider = snsProfileRepositoryProvider;
        this.transformerProvider = transformerProvider;
        this.appSpecificsProvider = appSpecificsProvider;
        this.clockProvider = clockProvider;
        this.configRepositoryProvider = configRepositoryProvider;
        this.snsLeaderboardsRepositoryProvider = snsLeaderboardsRepositoryProvider;
        this.levelsRepoProvider = levelsRepoProvider;
        this.nextDateRepositoryProvider = nextDateRepositoryProvider;
        this.featuresProvider = featuresProvider;
    }

    /**
     * Returns a new view model on each call. For example, two calls give two distinct objects,
     * while the repositories inside them are distinct or shared depending on how their providers
     * are bound. Arguments are fetched left to right in constructor order, so if one provider
     * throws, the ones after it are never asked.
     */
    @Override
    public MiniProfileViewModel get() {
        return new MiniProfileViewModel(profileRepositoryProvider.get(),
                bouncerRepositoryProvider.get(), videoRepositoryProvider.get(),
                chatRepositoryProvider.get(), snsProfileRepositoryProvider.get(),
                transformerProvider.get(), appSpecificsProvider.get(), clockProvider.get(),
                configRepositoryProvider.get(), snsLeaderboardsRepositoryProvider.get(),
                levelsRepoProvider.get(), nextDateRepositoryProvider.get(), featuresProvider.get());
    }

    /**
     * Static counterpart of the constructor with the parameters in the same order. Swapping two of
     * them would not compile, because no two providers share a type argument.
     */
    public static MiniProfileViewModel_Factory create(
            Provider<ProfileRepository> profileRepositoryProvider,
            Provider<BouncerRepository> bouncerRepositoryProvider,
            Provider<VideoRepository> videoRepositoryProvider,
            Provider<ChatRepository> chatRepositoryProvider,
            Provider<SnsProfileRepository> snsProfileRepositoryProvider,
            Provider<RxTransformer> transformerProvider,
            Provider<SnsAppSpecifics> appSpecificsProvider, Provider<SnsClock> clockProvider,
            Provider<ConfigRepository> configRepositoryProvider,
            Provider<SnsLeaderboardsRepository> snsLeaderboardsRepositoryProvider,
            Provider<LevelRepository> levelsRepoProvider,
            Provider<NextDateRepository> nextDateRepositoryProvider,
            Provider<SnsFeatures> featuresProvider) {
        return new MiniProfileViewModel_Factory(profileRepositoryProvider, bouncerRepositoryProvider, videoRepositoryProvider, chatRepositoryProvider, snsProfileRepositoryProvider, transformerProvider, appSpecificsProvider, clockProvider, configRepositoryProvider, snsLeaderboardsRepositoryProvider, levelsRepoProvider, nextDateRepositoryProvider, featuresProvider);
    }

    /**
     * Skips providers entirely, for when the dependencies are already resolved; each argument goes
     * straight to the constructor in the same position as in get().
     */
    public static MiniProfileViewModel newInstance(ProfileRepository profileRepository,
            BouncerRepository bouncerRepository, VideoRepository videoRepository,
            ChatRepository chatRepository, SnsProfileRepository snsProfileRepository,
            RxTransformer transformer, SnsAppSpecifics appSpecifics, SnsClock clock,
            ConfigRepository configRepository, SnsLeaderboardsRepository snsLeaderboardsRepository,
            LevelRepository levelsRepo, NextDateRepository nextDateRepository,
            SnsFeatures features) {
        return new MiniProfileViewModel(profileRepository, bouncerRepository, videoRepository, chatRepository, snsProfileRepository, transformer, appSpecifics, clock, configRepository, snsLeaderboardsRepository, levelsRepo, nextDateRepository, features);
    }
}
