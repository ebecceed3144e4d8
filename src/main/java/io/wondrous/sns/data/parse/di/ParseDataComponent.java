/*
 * Declares the Dagger component that turns a SnsParseApi and a social network name into
 * Parse-backed repositories, one per accessor below. A caller gets a Builder from builder(),
 * supplies both inputs and calls build, then can pass the result to applyTo to copy every
 * repository into an SnsDataComponent builder.
 */
package io.wondrous.sns.data.parse.di;

import io.wondrous.sns.api.parse.SnsParseApi;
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
import io.wondrous.sns.data.di.SnsDataComponent;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;

@Component(
    dependencies = SnsParseApi.class,
    modules = ParseDataModule.class
)
@Singleton
public interface ParseDataComponent {

    BouncerRepository bouncerRepo();

    BroadcastRepository broadcastRepo();

    ChatRepository chatRepo();

    EventsRepository eventsRepo();

    FollowRepository followRepo();

    LeaderboardRepository leaderboardRepo();

    ProfileRepository parseProfileRepo();

    SettingsRepository settingsRepo();

    UpcomingShowsRepository upcomingShowsRepo();

    VideoGuestRepository videoGuestRepo();

    VideoRepository videoRepo();

    @Component.Builder
    interface Builder {

        Builder parseApi(SnsParseApi api);

        @BindsInstance
        Builder socialNetwork(@SocialNetwork String socialNetwork);

        ParseDataComponent build();
    }

    static Builder builder() {
        return DaggerParseDataComponent.builder();
    }

    /**
     * Calls all eleven accessors, so every repository not already built is built here; it only
     * fills the given builder and leaves building it to the caller.
     */
    static void applyTo(SnsDataComponent.Builder builder, ParseDataComponent parseDataComponent) {
             builder.bouncer(parseDataComponent.bouncerRepo())
                    .broadcast(parseDataComponent.broadcastRepo())
                    .chat(parseDataComponent.chatRepo())
                    .events(parseDataComponent.eventsRepo())
                    .follow(parseDataComponent.followRepo())
                    .leaderboard(parseDataComponent.leaderboardRepo())
                    .profile(parseDataComponent.parseProfileRepo())
                    .settings(parseDataComponent.settingsRepo())
                    .upcomingShows(parseDataComponent.upcomingShowsRepo())
                    .videoGuest(parseDataComponent.videoGuestRepo())
                    .video(parseDataComponent.videoRepo());
    }
}
