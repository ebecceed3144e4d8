/*
 * Tells Dagger how to build each Parse-backed repository from its Parse API and, for most, a
 * ParseConverter, plus a TimedCache.Factory, the social network name or broadcast metrics storage
 * where needed. Every repository and the SnsClock are singletons, so the component builds each
 * once and reuses it; BroadcastMetricsStorage is unscoped and is requested afresh each time a
 * dependent is built. All methods are static, so Dagger calls them without an instance of the
 * module.
 */
package io.wondrous.sns.data.parse.di;

import com.meetme.util.time.SnsClock;

import io.wondrous.sns.api.parse.ParseBouncerApi;
import io.wondrous.sns.api.parse.ParseBroadcastApi;
import io.wondrous.sns.api.parse.ParseChatApi;
import io.wondrous.sns.api.parse.ParseEventsApi;
import io.wondrous.sns.api.parse.ParseFollowApi;
import io.wondrous.sns.api.parse.ParseLeaderboardApi;
import io.wondrous.sns.api.parse.ParseProfileApi;
import io.wondrous.sns.api.parse.ParseSettingsApi;
import io.wondrous.sns.api.parse.ParseUpcomingShowsApi;
import io.wondrous.sns.api.parse.ParseVideoApi;
import io.wondrous.sns.api.parse.ParseVideoGuestApi;
import io.wondrous.sns.data.BouncerRepository;
import io.wondrous.sns.data.BroadcastRepository;
import io.wondrous.sns.data.ChatRepository;
import io.wondrous.sns.data.EventsRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.LeaderboardRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.SettingsRepository;
import io.wondrous.sns.data.UpcomingShowsRepository;
import io.wondrous.sns.data.VideoGuestRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.broadcast.meta.BroadcastMetricsStorage;
import io.wondrous.sns.data.parse.ParseBouncerRepository;
import io.wondrous.sns.data.parse.ParseBroadcastRepository;
import io.wondrous.sns.data.parse.ParseChatRepository;
import io.wondrous.sns.data.parse.ParseEventsRepository;
import io.wondrous.sns.data.parse.ParseFollowRepository;
import io.wondrous.sns.data.parse.ParseLeaderboardRepository;
import io.wondrous.sns.data.parse.ParseProfileRepository;
import io.wondrous.sns.data.parse.ParseSettingsRepository;
import io.wondrous.sns.data.parse.ParseUpcomingShowsRepository;
import io.wondrous.sns.data.parse.ParseVideoGuestRepository;
import io.wondrous.sns.data.parse.ParseVideoRepository;
import io.wondrous.sns.data.parse.converters.ParseConverter;
import io.wondrous.sns.repo.TimedCache;

import javax.inject.Singleton;

import dagger.Provides;

/**
 * Abstract with only static methods, so no module instance is ever needed or passed to the
 * component builder.
 */
@dagger.Module
public abstract class ParseDataModule {

    @Provides
    static BroadcastMetricsStorage providesBroadcastMetrics() {
        return BroadcastMetricsStorage.getInstance();
    }

    /**
     * Singleton scope means a second chatRepo call on the same component returns this same
     * repository instead of calling this method again.
     */
    @Singleton
    @Provides
    static ChatRepository providesChatRepository(
            ParseConverter converter,
            ParseChatApi api
    ) {
        return new ParseChatRepository(converter, api);
    }

    /**
     * The only binding besides video that takes a TimedCache.Factory; the component gives both the
     * same factory instance.
     */
    @Singleton
    @Provides
    static ProfileRepository providesProfileRepository(
            ParseConverter converter,
            ParseProfileApi api,
            TimedCache.Factory factory
    ) {
        return new ParseProfileRepository(converter, api, factory);
    }

    @Singleton
    @Provides
    static SettingsRepository providesSettingsRepository(ParseSettingsApi api) {
        return new ParseSettingsRepository(api);
    }

    @Singleton
    @Provides
    static FollowRepository providesFollowRepository(
            ParseConverter converter,
            ParseFollowApi api
    ) {
        return new ParseFollowRepository(converter, api);
    }

    @Singleton
    @Provides
    static LeaderboardRepository providesLeaderboardRepository(
            ParseConverter converter,
            ParseLeaderboardApi api
    ) {
        return new ParseLeaderboardRepository(converter, api);
    }

    @Singleton
    @Provides
    static EventsRepository providesEventsRepository(
            ParseConverter converter,
            ParseEventsApi api
    ) {
        return new ParseEventsRepository(converter, api);
    }

    @Singleton
    @Provides
    static VideoRepository providesVideoRepository(
            ParseConverter converter,
            ParseVideoApi api,
            @SocialNetwork String socialNetwork,
            TimedCache.Factory factory,
            BroadcastMetricsStorage broadcastMetrics
    ) {
        return new ParseVideoRepository(converter, api, socialNetwork, factory, broadcastMetrics);
    }

    @Singleton
    @Provides
    static VideoGuestRepository providesVideoGuestRepository(
            ParseConverter converter,
            ParseVideoGuestApi api
    ) {
        return new ParseVideoGuestRepository(converter, api);
    }

    @Singleton
    @Provides
    static BouncerRepository providesBouncerRepository(
            ParseConverter converter,
            ParseBouncerApi api
    ) {
        return new ParseBouncerRepository(converter, api);
    }

    /**
     * Gets its own BroadcastMetricsStorage request, separate from the video repository's.
     */
    @Singleton
    @Provides
    static BroadcastRepository providesBroadcastRepository(
            ParseConverter converter,
            ParseBroadcastApi api,
            BroadcastMetricsStorage broadcastMetrics
    ) {
        return new ParseBroadcastRepository(converter, api, broadcastMetrics);
    }

    /**
     * The upcoming-shows API it receives is built from the ParseClient by its own injectable
     * factory, not taken from SnsParseApi.
     */
    @Singleton
    @Provides
    static UpcomingShowsRepository providesUpcomingShowsRepository(
            ParseConverter converter,
            ParseUpcomingShowsApi api
    ) {
        return new ParseUpcomingShowsRepository(converter, api);
    }

    /**
     * Single SnsClock per component; its only consumer in this graph is the TimedCache.Factory.
     */
    @Singleton
    @Provides
    static SnsClock providesSnsClock() {
        return new SnsClock();
    }
}
