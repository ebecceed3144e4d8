package io.wondrous.sns.di;

import android.app.Application;
import com.selvetor.sns.features.SnsFeatures;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.broadcast.di.StreamServiceComponent;
import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory;
import io.wondrous.sns.data.BattlesRepository;
import io.wondrous.sns.data.BouncerRepository;
import io.wondrous.sns.data.BroadcastRepository;
import io.wondrous.sns.data.ChatRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.EventsRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.InventoryRepository;
import io.wondrous.sns.data.LevelRepository;
import io.wondrous.sns.data.MediaRepository;
import io.wondrous.sns.data.MetadataRepository;
import io.wondrous.sns.data.NextDateRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.PurchaseInfoRepository;
import io.wondrous.sns.data.RelationsRepository;
import io.wondrous.sns.data.RewardRepository;
import io.wondrous.sns.data.SettingsRepository;
import io.wondrous.sns.data.SnsLeaderboardsRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.data.StreamerBonusRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.data.economy.SnsHostEconomy;
import io.wondrous.sns.location.SnsLocationManager;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Builds the live-feature object graph from four parent components plus the application. Each
 * dependency taken from a parent is fetched lazily through a small Provider wrapper, so nothing is
 * pulled from a parent until a binding asks for it.
 */
public final class DaggerSnsLiveComponent implements SnsLiveComponent {
  private final SnsCoreComponent snsCoreComponent;

  private final SnsDataComponent snsDataComponent;

  private final StreamServiceComponent streamServiceComponent;

  private final VerificationComponent verificationComponent;

  private final Application appContext;

  /**
   * All setters except features reject null at the call, and build() checks that each required one
   * was called. Calling a setter twice keeps only the last value.
   */
  private static final class Builder implements SnsLiveComponent.Builder {
    private SnsCoreComponent snsCoreComponent;

    private SnsDataComponent snsDataComponent;

    private StreamServiceComponent streamServiceComponent;

    private VerificationComponent verificationComponent;

    private Application appContext;

    private SnsFeatures features;

    @Override
    public Builder snsCoreComponent(SnsCoreComponent snsCoreComponent) {
      this.snsCoreComponent = Preconditions.checkNotNull(snsCoreComponent);
      return this;
    }

    @Override
    public Builder dataComponent(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = Preconditions.checkNotNull(snsDataComponent);
      return this;
    }

    @Override
    public Builder streamServiceComponent(StreamServiceComponent streamServiceComponent) {
      this.streamServiceComponent = Preconditions.checkNotNull(streamServiceComponent);
      return this;
    }

    @Override
    public Builder verificationComponent(VerificationComponent verificationComponent) {
      this.verificationComponent = Preconditions.checkNotNull(verificationComponent);
      return this;
    }

    @Override
    public Builder appContext(Application appContext) {
      this.appContext = Preconditions.checkNotNull(appContext);
      return this;
    }

    /**
     * Unlike the other setters this one does not check for null, and build() does not require it,
     * so features may be absent or null and is passed on as given.
     */
    @Override
    public Builder features(SnsFeatures features) {
      // Null is stored as is; any binding that uses features must cope with a null value.
      this.features = features;
      return this;
    }

    /**
     * Fails fast if any of the five required inputs was never set. The checks run in declaration
     * order, so the first missing one is the one reported.
     */
    @Override
    public SnsLiveComponent build() {
      Preconditions.checkBuilderRequirement(snsCoreComponent, SnsCoreComponent.class);
      Preconditions.checkBuilderRequirement(snsDataComponent, SnsDataComponent.class);
      Preconditions.checkBuilderRequirement(streamServiceComponent, StreamServiceComponent.class);
      Preconditions.checkBuilderRequirement(verificationComponent, VerificationComponent.class);
      Preconditions.checkBuilderRequirement(appContext, Application.class);
      // features is passed without a check, matching its optional setter.
      return new DaggerSnsLiveComponent(snsCoreComponent, snsDataComponent, streamServiceComponent, verificationComponent, appContext, features);
    }
  }

  /**
   * Each nested Provider in this class wraps one accessor on a parent component. get() calls the
   * parent on every invocation rather than caching, so any scoping or reuse is up to the parent. A
   * null from the parent is turned into a NullPointerException with a fixed message instead of
   * being handed on.
   */
  private static class io_wondrous_sns_data_di_SnsDataComponent_broadcast implements Provider<BroadcastRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_broadcast(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public BroadcastRepository get() {
      // The parent accessor is declared non-nullable, so a null here means the parent broke its
      // contract; failing at this point keeps the null from reaching consumers.
      return Preconditions.checkNotNull(snsDataComponent.broadcast(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern as the broadcast provider: delegates each call to the data component and rejects
   * null.
   */
  private static class io_wondrous_sns_data_di_SnsDataComponent_snsLeaderboards implements Provider<SnsLeaderboardsRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_snsLeaderboards(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public SnsLeaderboardsRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.snsLeaderboards(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_chat implements Provider<ChatRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_chat(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public ChatRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.chat(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_bouncer implements Provider<BouncerRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_bouncer(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public BouncerRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.bouncer(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_metadata implements Provider<MetadataRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_metadata(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public MetadataRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.metadata(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_levels implements Provider<LevelRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_levels(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public LevelRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.levels(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Delegates to the core component rather than the data component; it still rejects null the same
   * way.
   */
  private static class io_wondrous_sns_di_SnsCoreComponent_imageLoader implements Provider<SnsImageLoader> {
    private final SnsCoreComponent snsCoreComponent;

    io_wondrous_sns_di_SnsCoreComponent_imageLoader(SnsCoreComponent snsCoreComponent) {
      this.snsCoreComponent = snsCoreComponent;
    }

    @Override
    public SnsImageLoader get() {
      return Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_purchaseInfos implements Provider<PurchaseInfoRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_purchaseInfos(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public PurchaseInfoRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.purchaseInfos(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_rewards implements Provider<RewardRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_rewards(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public RewardRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.rewards(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The economy value comes from the data component, while the economy manager below comes from
   * the core component. The two are separate bindings from different parents.
   */
  private static class io_wondrous_sns_data_di_SnsDataComponent_economy implements Provider<SnsHostEconomy> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_economy(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public SnsHostEconomy get() {
      return Preconditions.checkNotNull(snsDataComponent.economy(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Taken from the core component, unlike the data-side economy provider above.
   */
  private static class io_wondrous_sns_di_SnsCoreComponent_economyManager implements Provider<SnsEconomyManager> {
    private final SnsCoreComponent snsCoreComponent;

    io_wondrous_sns_di_SnsCoreComponent_economyManager(SnsCoreComponent snsCoreComponent) {
      this.snsCoreComponent = snsCoreComponent;
    }

    @Override
    public SnsEconomyManager get() {
      return Preconditions.checkNotNull(snsCoreComponent.economyManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_gifts implements Provider<GiftsRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_gifts(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public GiftsRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.gifts(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_media implements Provider<MediaRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_media(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public MediaRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.media(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * This wraps profile() and yields SnsProfileRepository, which is a different type from the
   * ProfileRepository provided by the parseProfile wrapper further down.
   */
  private static class io_wondrous_sns_data_di_SnsDataComponent_profile implements Provider<SnsProfileRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_profile(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public SnsProfileRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.profile(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_relations implements Provider<RelationsRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_relations(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public RelationsRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.relations(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_streamerBonus implements Provider<StreamerBonusRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_streamerBonus(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public StreamerBonusRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.streamerBonus(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_di_SnsCoreComponent_locationManager implements Provider<SnsLocationManager> {
    private final SnsCoreComponent snsCoreComponent;

    io_wondrous_sns_di_SnsCoreComponent_locationManager(SnsCoreComponent snsCoreComponent) {
      this.snsCoreComponent = snsCoreComponent;
    }

    @Override
    public SnsLocationManager get() {
      return Preconditions.checkNotNull(snsCoreComponent.locationManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_nextDate implements Provider<NextDateRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_nextDate(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public NextDateRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.nextDate(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_inventory implements Provider<InventoryRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_inventory(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public InventoryRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.inventory(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_settings implements Provider<SettingsRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_settings(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public SettingsRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.settings(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_events implements Provider<EventsRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_events(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public EventsRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.events(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_battles implements Provider<BattlesRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_battles(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public BattlesRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.battles(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_follow implements Provider<FollowRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_follow(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public FollowRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.follow(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies ProfileRepository via parseProfile(); it is a separate binding from the
   * SnsProfileRepository above.
   */
  private static class io_wondrous_sns_data_di_SnsDataComponent_parseProfile implements Provider<ProfileRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_parseProfile(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public ProfileRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.parseProfile(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The only wrapper over the stream-service component. Each get() asks that component for its
   * factory again.
   */
  private static class io_wondrous_sns_broadcast_di_StreamServiceComponent_streamingServiceProviderFactory implements Provider<StreamingServiceProviderFactory> {
    private final StreamServiceComponent streamServiceComponent;

    io_wondrous_sns_broadcast_di_StreamServiceComponent_streamingServiceProviderFactory(StreamServiceComponent streamServiceComponent) {
      this.streamServiceComponent = streamServiceComponent;
    }

    @Override
    public StreamingServiceProviderFactory get() {
      return Preconditions.checkNotNull(streamServiceComponent.streamingServiceProviderFactory(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_config implements Provider<ConfigRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_config(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public ConfigRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.config(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_data_di_SnsDataComponent_video implements Provider<VideoRepository> {
    private final SnsDataComponent snsDataComponent;

    io_wondrous_sns_data_di_SnsDataComponent_video(SnsDataComponent snsDataComponent) {
      this.snsDataComponent = snsDataComponent;
    }

    @Override
    public VideoRepository get() {
      return Preconditions.checkNotNull(snsDataComponent.video(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Tracker and app specifics both come from the core component. Like the others, each call goes
   * back to the parent and a null result throws.
   */
  private static class io_wondrous_sns_di_SnsCoreComponent_tracker implements Provider<SnsTracker> {
    private final SnsCoreComponent snsCoreComponent;

    io_wondrous_sns_di_SnsCoreComponent_tracker(SnsCoreComponent snsCoreComponent) {
      this.snsCoreComponent = snsCoreComponent;
    }

    @Override
    public SnsTracker get() {
      return Preconditions.checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class io_wondrous_sns_di_SnsCoreComponent_appSpecifics implements Provider<SnsAppSpecifics> {
    private final SnsCoreComponent snsCoreComponent;

    io_wondrous_sns_di_SnsCoreComponent_appSpecifics(SnsCoreComponent snsCoreComponent) {
      this.snsCoreComponent = snsCoreComponent;
    }

    @Override
    public SnsAppSpecifics get() {
      return Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
