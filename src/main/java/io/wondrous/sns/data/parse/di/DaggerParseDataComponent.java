/*
 * Wires every Parse-backed repository for one component instance: the builder captures a
 * SnsParseApi and a social network string, and initialize turns them into a graph of providers
 * that the public accessors read from. Most Parse API objects come from small adapters that call
 * the matching SnsParseApi method on every get and reject null. Repositories, the clock and the
 * TimedCache.Factory are wrapped by DoubleCheck, so each is built on first use and then reused for
 * the life of this component. ParseConverter and the API objects are not wrapped, so each
 * repository that is built gets a fresh converter and a fresh API lookup.
 */
package io.wondrous.sns.data.parse.di;

import com.meetme.util.time.SnsClock;

import io.wondrous.sns.api.parse.ParseBouncerApi;
import io.wondrous.sns.api.parse.ParseBroadcastApi;
import io.wondrous.sns.api.parse.ParseChatApi;
import io.wondrous.sns.api.parse.ParseClient;
import io.wondrous.sns.api.parse.ParseEventsApi;
import io.wondrous.sns.api.parse.ParseFollowApi;
import io.wondrous.sns.api.parse.ParseLeaderboardApi;
import io.wondrous.sns.api.parse.ParseProfileApi;
import io.wondrous.sns.api.parse.ParseSettingsApi;
import io.wondrous.sns.api.parse.ParseUpcomingShowsApi;
import io.wondrous.sns.api.parse.ParseUpcomingShowsApi_Factory;
import io.wondrous.sns.api.parse.ParseVideoApi;
import io.wondrous.sns.api.parse.ParseVideoGuestApi;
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
import io.wondrous.sns.data.parse.converters.ParseConverter;
import io.wondrous.sns.data.parse.converters.ParseConverter_Factory;
import io.wondrous.sns.repo.TimedCache;
import io.wondrous.sns.repo.TimedCache_Factory_Factory;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

/**
 * Instances exist only through Builder.build, which has already checked that both inputs are set
 * before initialize runs.
 */
public final class DaggerParseDataComponent implements ParseDataComponent {
  /**
   * Unscoped: every get asks snsParseApi.client() again, so the converter factory and the
   * upcoming-shows API factory each fetch the client for every object they build.
   */
  private Provider<ParseClient> clientProvider;

  private Provider<ParseConverter> parseConverterProvider;

  private Provider<ParseBouncerApi> bouncerApiProvider;

  private Provider<BouncerRepository> providesBouncerRepositoryProvider;

  private Provider<ParseChatApi> chatApiProvider;

  private Provider<ChatRepository> providesChatRepositoryProvider;

  private Provider<ParseEventsApi> eventsApiProvider;

  private Provider<EventsRepository> providesEventsRepositoryProvider;

  private Provider<ParseFollowApi> followApiProvider;

  private Provider<FollowRepository> providesFollowRepositoryProvider;

  private Provider<ParseLeaderboardApi> leaderboardApiProvider;

  private Provider<LeaderboardRepository> providesLeaderboardRepositoryProvider;

  private Provider<ParseProfileApi> profileApiProvider;

  /**
   * Single clock instance; its only consumer is factoryProvider, so the cache factory built here
   * reads time from this one clock.
   */
  private Provider<SnsClock> providesSnsClockProvider;

  /**
   * One TimedCache.Factory shared by the profile and video repositories, since both are handed
   * this same DoubleCheck provider.
   */
  private Provider<TimedCache.Factory> factoryProvider;

  private Provider<ProfileRepository> providesProfileRepositoryProvider;

  private Provider<ParseVideoGuestApi> videoGuestApiProvider;

  private Provider<VideoGuestRepository> providesVideoGuestRepositoryProvider;

  private Provider<ParseVideoApi> videoApiProvider;

  /**
   * Holds the exact string passed to Builder.socialNetwork; only the video repository receives it.
   */
  private Provider<String> socialNetworkProvider;

  private Provider<VideoRepository> providesVideoRepositoryProvider;

  private Provider<ParseSettingsApi> settingsApiProvider;

  private Provider<SettingsRepository> providesSettingsRepositoryProvider;

  private Provider<ParseBroadcastApi> broadcastApiProvider;

  private Provider<BroadcastRepository> providesBroadcastRepositoryProvider;

  private Provider<ParseUpcomingShowsApi> parseUpcomingShowsApiProvider;

  private Provider<UpcomingShowsRepository> providesUpcomingShowsRepositoryProvider;

  /**
   * Private, so the only way in is builder(); all wiring happens once here, and no field is
   * reassigned afterwards.
   */
  private DaggerParseDataComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns the interface type, so callers only see parseApi, socialNetwork and build.
   */
  public static ParseDataComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each field is read while the next providers are built, so a field used before
   * it is assigned would be captured as null and fail on the first get. For example,
   * clientProvider must be set before ParseConverter_Factory.create and
   * ParseUpcomingShowsApi_Factory.create receive it.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.clientProvider = new ClientProvider(builder.snsParseApi);
    // Not scoped, so each repository built below gets its own ParseConverter, each made with a
    // freshly fetched ParseClient.
    this.parseConverterProvider = ParseConverter_Factory.create(clientProvider);
    this.bouncerApiProvider = new BouncerApiProvider(builder.snsParseApi);
    // DoubleCheck builds the bouncer repository on the first bouncerRepo call and returns that
    // same object afterwards; every repository field below follows the same pattern.
    this.providesBouncerRepositoryProvider = DoubleCheck.provider(ParseDataModule_ProvidesBouncerRepositoryFactory.create(parseConverterProvider, bouncerApiProvider));
    this.chatApiProvider = new ChatApiProvider(builder.snsParseApi);
    this.providesChatRepositoryProvider = DoubleCheck.provider(ParseDataModule_ProvidesChatRepositoryFactory.create(parseConverterProvider, chatApiProvider));
    this.eventsApiProvider = new EventsApiProvider(builder.snsParseApi);
    this.providesEventsRepositoryProvider = DoubleCheck.provider(ParseDataModule_ProvidesEventsRepositoryFactory.create(parseConverterProvider, eventsApiProvider));
    this.followApiProvider = new FollowApiProvider(builder.snsParseApi);
    this.providesFollowRepositoryProvider = DoubleCheck.provider(ParseDataModule_ProvidesFollowRepositoryFactory.create(parseConverterProvider, followApiProvider));
    this.leaderboardApiProvider = new LeaderboardApiProvider(builder.snsParseApi);
    this.providesLeaderboardRepositoryProvider = DoubleCheck.provider(ParseDataModule_ProvidesLeaderboardRepositoryFactory.create(parseConverterProvider, leaderboardApiProvider));
    this.profileApiProvider = new ProfileApiProvider(builder.snsParseApi);
    // The clock and TimedCache.Factory are created lazily like the repositories, on the first get
    // of a repository that needs them.
    this.providesSnsClockProvider = DoubleCheck.provider(ParseDataModule_ProvidesSnsClockFactory.create());
    this.factoryProvider = DoubleCheck.provider(TimedCache_Factory_Factory.create(providesSnsClockProvider));
    this.providesProfileRepositoryProvider = DoubleCheck.provider(ParseDataModule_ProvidesProfileRepositoryFactory.create(parseConverterProvider, profileApiProvider, factoryProvider));
    this.videoGuestApiProvider = new VideoGuestApiProvider(builder.snsParseApi);
    this.providesVideoGuestRepositoryProvider = DoubleCheck.provider(ParseDataModule_ProvidesVideoGuestRepositoryFactory.create(parseConverterProvider, videoGuestApiProvider));
    this.videoApiProvider = new VideoApiProvider(builder.snsParseApi);
    // InstanceFactory returns the builder's string as is; build has already ensured it is
    // non-null.
    this.socialNetworkProvider = InstanceFactory.create(builder.socialNetwork);
    // The broadcast metrics factory is unscoped and is created separately here and for the
    // broadcast repository, so BroadcastMetricsStorage.getInstance() runs once per repository
    // built; whether both receive the same object depends on getInstance.
    this.providesVideoRepositoryProvider = DoubleCheck.provider(ParseDataModule_ProvidesVideoRepositoryFactory.create(parseConverterProvider, videoApiProvider, socialNetworkProvider, factoryProvider, ParseDataModule_ProvidesBroadcastMetricsFactory.create()));
    this.settingsApiProvider = new SettingsApiProvider(builder.snsParseApi);
    // Settings is the one repository built without a ParseConverter; it needs only the settings
    // API.
    this.providesSettingsRepositoryProvider = DoubleCheck.provider(ParseDataModule_ProvidesSettingsRepositoryFactory.create(settingsApiProvider));
    this.broadcastApiProvider = new BroadcastApiProvider(builder.snsParseApi);
    this.providesBroadcastRepositoryProvider = DoubleCheck.provider(ParseDataModule_ProvidesBroadcastRepositoryFactory.create(parseConverterProvider, broadcastApiProvider, ParseDataModule_ProvidesBroadcastMetricsFactory.create()));
    // Unlike the other API objects, the upcoming-shows API is constructed from the ParseClient
    // through its own factory rather than read from SnsParseApi.
    this.parseUpcomingShowsApiProvider = ParseUpcomingShowsApi_Factory.create(clientProvider);
    this.providesUpcomingShowsRepositoryProvider = DoubleCheck.provider(ParseDataModule_ProvidesUpcomingShowsRepositoryFactory.create(parseConverterProvider, parseUpcomingShowsApiProvider));
  }

  /**
   * Each accessor only reads its DoubleCheck provider, so repeated calls on one component return
   * the same repository, while a second component built from the same inputs gets new ones.
   */
  @Override
  public BouncerRepository bouncerRepo() {
    return providesBouncerRepositoryProvider.get();
  }

  @Override
  public ChatRepository chatRepo() {
    return providesChatRepositoryProvider.get();
  }

  @Override
  public EventsRepository eventsRepo() {
    return providesEventsRepositoryProvider.get();
  }

  @Override
  public FollowRepository followRepo() {
    return providesFollowRepositoryProvider.get();
  }

  @Override
  public LeaderboardRepository leaderboardRepo() {
    return providesLeaderboardRepositoryProvider.get();
  }

  @Override
  public ProfileRepository parseProfileRepo() {
    return providesProfileRepositoryProvider.get();
  }

  @Override
  public VideoGuestRepository videoGuestRepo() {
    return providesVideoGuestRepositoryProvider.get();
  }

  @Override
  public VideoRepository videoRepo() {
    return providesVideoRepositoryProvider.get();
  }

  @Override
  public SettingsRepository settingsRepo() {
    return providesSettingsRepositoryProvider.get();
  }

  @Override
  public BroadcastRepository broadcastRepo() {
    return providesBroadcastRepositoryProvider.get();
  }

  @Override
  public UpcomingShowsRepository upcomingShowsRepo() {
    return providesUpcomingShowsRepositoryProvider.get();
  }

  /**
   * Collects the two required inputs; the setters may be called in any order, and a repeated call
   * overwrites the earlier value.
   */
  private static final class Builder implements ParseDataComponent.Builder {
    private SnsParseApi snsParseApi;

    private String socialNetwork;

    private Builder() {
    }

    @Override
    public Builder parseApi(SnsParseApi api) {
      // checkNotNull throws NullPointerException right away for a null api, so a null never
      // reaches build.
      this.snsParseApi = Preconditions.checkNotNull(api);
      return this;
    }

    @Override
    public Builder socialNetwork(String socialNetwork) {
      this.socialNetwork = Preconditions.checkNotNull(socialNetwork);
      return this;
    }

    @Override
    public ParseDataComponent build() {
      // Each check throws IllegalStateException naming the missing type when parseApi or
      // socialNetwork was never called.
      Preconditions.checkBuilderRequirement(snsParseApi, SnsParseApi.class);
      Preconditions.checkBuilderRequirement(socialNetwork, String.class);
      // Hands this builder to the constructor, which reads its two fields only during initialize.
      return new DaggerParseDataComponent(this);
    }
  }

  /**
   * Adapts SnsParseApi.bouncerApi() to a Provider: nothing is cached, so each get calls through
   * again and throws NullPointerException with the given message if the method returns null. The
   * other adapters below have the same shape, each for its own SnsParseApi method.
   */
  private static class BouncerApiProvider implements Provider<ParseBouncerApi> {
    private final SnsParseApi snsParseApi;

    BouncerApiProvider(SnsParseApi snsParseApi) {
      this.snsParseApi = snsParseApi;
    }

    @Override
    public ParseBouncerApi get() {
      return Preconditions.checkNotNull(snsParseApi.bouncerApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ChatApiProvider implements Provider<ParseChatApi> {
    private final SnsParseApi snsParseApi;

    ChatApiProvider(SnsParseApi snsParseApi) {
      this.snsParseApi = snsParseApi;
    }

    @Override
    public ParseChatApi get() {
      return Preconditions.checkNotNull(snsParseApi.chatApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class EventsApiProvider implements Provider<ParseEventsApi> {
    private final SnsParseApi snsParseApi;

    EventsApiProvider(SnsParseApi snsParseApi) {
      this.snsParseApi = snsParseApi;
    }

    @Override
    public ParseEventsApi get() {
      return Preconditions.checkNotNull(snsParseApi.eventsApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class FollowApiProvider implements Provider<ParseFollowApi> {
    private final SnsParseApi snsParseApi;

    FollowApiProvider(SnsParseApi snsParseApi) {
      this.snsParseApi = snsParseApi;
    }

    @Override
    public ParseFollowApi get() {
      return Preconditions.checkNotNull(snsParseApi.followApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class LeaderboardApiProvider implements Provider<ParseLeaderboardApi> {
    private final SnsParseApi snsParseApi;

    LeaderboardApiProvider(SnsParseApi snsParseApi) {
      this.snsParseApi = snsParseApi;
    }

    @Override
    public ParseLeaderboardApi get() {
      return Preconditions.checkNotNull(snsParseApi.leaderboardApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ProfileApiProvider implements Provider<ParseProfileApi> {
    private final SnsParseApi snsParseApi;

    ProfileApiProvider(SnsParseApi snsParseApi) {
      this.snsParseApi = snsParseApi;
    }

    @Override
    public ParseProfileApi get() {
      return Preconditions.checkNotNull(snsParseApi.profileApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class VideoGuestApiProvider implements Provider<ParseVideoGuestApi> {
    private final SnsParseApi snsParseApi;

    VideoGuestApiProvider(SnsParseApi snsParseApi) {
      this.snsParseApi = snsParseApi;
    }

    @Override
    public ParseVideoGuestApi get() {
      return Preconditions.checkNotNull(snsParseApi.videoGuestApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class VideoApiProvider implements Provider<ParseVideoApi> {
    private final SnsParseApi snsParseApi;

    VideoApiProvider(SnsParseApi snsParseApi) {
      this.snsParseApi = snsParseApi;
    }

    @Override
    public ParseVideoApi get() {
      return Preconditions.checkNotNull(snsParseApi.videoApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SettingsApiProvider implements Provider<ParseSettingsApi> {
    private final SnsParseApi snsParseApi;

    SettingsApiProvider(SnsParseApi snsParseApi) {
      this.snsParseApi = snsParseApi;
    }

    @Override
    public ParseSettingsApi get() {
      return Preconditions.checkNotNull(snsParseApi.settingsApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class BroadcastApiProvider implements Provider<ParseBroadcastApi> {
    private final SnsParseApi snsParseApi;

    BroadcastApiProvider(SnsParseApi snsParseApi) {
      this.snsParseApi = snsParseApi;
    }

    @Override
    public ParseBroadcastApi get() {
      return Preconditions.checkNotNull(snsParseApi.broadcastApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds both the converter factory and the upcoming-shows API factory, so a null client makes
   * the first repository that needs a converter fail to build.
   */
  private static class ClientProvider implements Provider<ParseClient> {
    private final SnsParseApi snsParseApi;

    ClientProvider(SnsParseApi snsParseApi) {
      this.snsParseApi = snsParseApi;
    }

    @Override
    public ParseClient get() {
      return Preconditions.checkNotNull(snsParseApi.client(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
