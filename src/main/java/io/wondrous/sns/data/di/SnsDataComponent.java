/*
 * Declares the app-facing data graph: a Dagger component with no modules, so each repository it
 * hands out is exactly the object passed to the matching builder method, and each accessor returns
 * that same instance on every call. Callers get a builder, set each repository, then call build().
 * TmgDataComponent.apply fills 23 of them from the TMG graph. It leaves video, broadcast, chat,
 * ProfileRepository, follow, videoGuest, leaderboard, events, media, settings, bouncer and
 * upcomingShows to be set elsewhere. No bound instance is marked @Nullable, so Dagger requires
 * every one to be supplied before build() succeeds.
 */
package io.wondrous.sns.data.di;

import io.wondrous.sns.data.AdVideoRepository;
import io.wondrous.sns.data.BattlesRepository;
import io.wondrous.sns.data.BouncerRepository;
import io.wondrous.sns.data.BroadcastRepository;
import io.wondrous.sns.data.ChatRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.ContestsRepository;
import io.wondrous.sns.data.EventsRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.InventoryRepository;
import io.wondrous.sns.data.LeaderboardRepository;
import io.wondrous.sns.data.LevelRepository;
import io.wondrous.sns.data.MediaRepository;
import io.wondrous.sns.data.MetadataRepository;
import io.wondrous.sns.data.NextDateRepository;
import io.wondrous.sns.data.PaymentsRepository;
import io.wondrous.sns.data.PollsRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.PromotionRepository;
import io.wondrous.sns.data.PurchaseInfoRepository;
import io.wondrous.sns.data.RelationsRepository;
import io.wondrous.sns.data.RewardRepository;
import io.wondrous.sns.data.SettingsRepository;
import io.wondrous.sns.data.ShoutoutsRepository;
import io.wondrous.sns.data.SnsLeaderboardsRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.data.StreamHistoryRepository;
import io.wondrous.sns.data.StreamerBonusRepository;
import io.wondrous.sns.data.TreasureDropRepository;
import io.wondrous.sns.data.UpcomingShowsRepository;
import io.wondrous.sns.data.VideoCallRepository;
import io.wondrous.sns.data.VideoGuestRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.economy.SnsHostEconomy;

import dagger.BindsInstance;
import dagger.Component;

/**
 * No modules and no scope annotation: the component constructs nothing itself, and its graph holds
 * only the instances bound through Builder.
 */
@Component
public interface SnsDataComponent {

    /**
     * Entry point for assembly; returns a new builder from DaggerSnsDataComponent, Dagger's
     * implementation of this interface, so each call starts with nothing bound.
     */
    static SnsDataComponent.Builder builder() {
        return DaggerSnsDataComponent.builder();
    }

    VideoRepository video();

    BroadcastRepository broadcast();

    ChatRepository chat();

    ConfigRepository config();

    MetadataRepository metadata();

    /**
     * Returns the SnsProfileRepository bound through Builder.profile(SnsProfileRepository); the
     * separate ProfileRepository binding is exposed by parseProfile() instead.
     */
    SnsProfileRepository profile();

    AdVideoRepository adVideo();

    RelationsRepository relations();

    FollowRepository follow();

    StreamerBonusRepository streamerBonus();

    StreamHistoryRepository streamHistory();

    VideoCallRepository videoCall();

    VideoGuestRepository videoGuest();

    BattlesRepository battles();

    LeaderboardRepository leaderboard();

    EventsRepository events();

    PaymentsRepository payments();

    GiftsRepository gifts();

    InventoryRepository inventory();

    RewardRepository rewards();

    ShoutoutsRepository shoutouts();

    MediaRepository media();

    SnsLeaderboardsRepository snsLeaderboards();

    SettingsRepository settings();

    PurchaseInfoRepository purchaseInfos();

    TreasureDropRepository treasureDrop();

    /**
     * Returns the ProfileRepository bound through the profile(ProfileRepository) overload, which
     * TmgDataComponent.apply does not set, so the caller must supply it.
     */
    ProfileRepository parseProfile();

    LevelRepository levels();

    NextDateRepository nextDate();

    BouncerRepository bouncer();

    PollsRepository polls();

    UpcomingShowsRepository upcomingShows();

    ContestsRepository contests();

    PromotionRepository promotions();

    /**
     * Returns whatever was bound through Builder.hostEconomy; on the TMG path that is
     * TmgDataComponent.economy(), either the host-supplied economy or a TmgHostEconomy.
     */
    SnsHostEconomy economy();

    /**
     * Each setter takes one instance and returns this builder for chaining; calling a setter again
     * for the same type replaces the instance set earlier.
     */
    @Component.Builder
    interface Builder {

        @BindsInstance
        Builder video(VideoRepository videoRepository);

        @BindsInstance
        Builder broadcast(BroadcastRepository broadcastRepository);

        @BindsInstance
        Builder chat(ChatRepository chatRepository);

        @BindsInstance
        Builder config(ConfigRepository configRepository);

        @BindsInstance
        Builder metadata(MetadataRepository metadataRepository);

        /**
         * Overloaded with the next method; Java picks the overload by the argument's static type,
         * so each call binds only the profile type it matches.
         */
        @BindsInstance
        Builder profile(SnsProfileRepository snsProfileRepository);

        @BindsInstance
        Builder profile(ProfileRepository profileRepository);

        @BindsInstance
        Builder relations(RelationsRepository relationsRepository);

        @BindsInstance
        Builder follow(FollowRepository followRepository);

        @BindsInstance
        Builder streamerBonus(StreamerBonusRepository streamerBonusRepository);

        @BindsInstance
        Builder adVideo(AdVideoRepository adVideoRepository);

        @BindsInstance
        Builder streamHistory(StreamHistoryRepository streamHistoryRepository);

        @BindsInstance
        Builder levels(LevelRepository levelRepository);

        @BindsInstance
        Builder videoCall(VideoCallRepository videoCallRepository);

        @BindsInstance
        Builder videoGuest(VideoGuestRepository videoGuestRepository);

        @BindsInstance
        Builder battles(BattlesRepository battlesRepository);

        @BindsInstance
        Builder leaderboard(LeaderboardRepository leaderboardRepository);

        @BindsInstance
        Builder events(EventsRepository eventsRepository);

        @BindsInstance
        Builder payments(PaymentsRepository paymentsRepository);

        @BindsInstance
        Builder gifts(GiftsRepository giftsRepository);

        @BindsInstance
        Builder inventory(InventoryRepository inventoryRepository);

        @BindsInstance
        Builder rewards(RewardRepository rewardRepository);

        @BindsInstance
        Builder shoutouts(ShoutoutsRepository shoutoutsRepository);

        @BindsInstance
        Builder media(MediaRepository mediaRepository);

        @BindsInstance
        Builder snsLeaderboards(SnsLeaderboardsRepository snsLeaderboardsRepository);

        @BindsInstance
        Builder settings(SettingsRepository settingsRepository);

        @BindsInstance
        Builder purchaseInfos(PurchaseInfoRepository purchaseInfoRepository);

        @BindsInstance
        Builder treasureDrop(TreasureDropRepository treasureDropRepository);

        @BindsInstance
        Builder nextDate(NextDateRepository nextDateRepository);

        @BindsInstance
        Builder bouncer(BouncerRepository bouncerRepository);

        @BindsInstance
        Builder polls(PollsRepository pollsRepository);

        @BindsInstance
        Builder upcomingShows(UpcomingShowsRepository upcomingShowsRepository);

        /**
         * Named contest here but contests() on the component; both refer to the single
         * ContestsRepository binding, just as promotion pairs with promotions().
         */
        @BindsInstance
        Builder contest(ContestsRepository contestsRepository);

        @BindsInstance
        Builder promotion(PromotionRepository promotionRepository);

        @BindsInstance
        Builder hostEconomy(SnsHostEconomy hostEconomy);

        /**
         * Fails if any bound type above was never set, so callers that use TmgDataComponent.apply
         * must set the remaining twelve before calling this.
         */
        SnsDataComponent build();
    }
}
