/*
 * Holds 34 repository objects and one SnsHostEconomy, all built elsewhere and passed in, and hands
 * them out through the SnsDataComponent accessors. Callers get a Builder from builder() and give
 * every dependency to its setters, which reject null at once. They then call build, which checks
 * that each of the 35 was set before passing them all to the private constructor. The component
 * itself only stores and returns these references: each accessor returns the same object it was
 * built with, so any state lives in the supplied objects, not here.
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

import dagger.internal.Preconditions;

/**
 * Every field is final and set once in the private constructor, which only Builder.build calls
 * after its checks, so an existing instance always has all 35 references non-null.
 */
public final class DaggerSnsDataComponent implements SnsDataComponent {
  private final AdVideoRepository adVideo;

  private final BouncerRepository bouncer;

  private final ChatRepository chat;

  private final ConfigRepository config;

  private final ContestsRepository contest;

  private final EventsRepository events;

  private final FollowRepository follow;

  /**
   * Exposed through economy(), not a method named hostEconomy; only the Builder setter uses the
   * hostEconomy name.
   */
  private final SnsHostEconomy hostEconomy;

  private final LeaderboardRepository leaderboard;

  /**
   * This ProfileRepository is what parseProfile() returns; the accessor named profile() returns
   * profile2 instead.
   */
  private final ProfileRepository profile;

  private final VideoGuestRepository videoGuest;

  private final VideoRepository video;

  private final MediaRepository media;

  private final SettingsRepository settings;

  private final BroadcastRepository broadcast;

  /**
   * Field order here differs from the constructor and Builder order (relations before battles, and
   * nextDate before levels further down); it has no effect, since each field is assigned by name.
   */
  private final RelationsRepository relations;

  private final BattlesRepository battles;

  /**
   * Holds the SnsProfileRepository; the numeric suffix only keeps it apart from the
   * ProfileRepository field above, and profile() returns this one.
   */
  private final SnsProfileRepository profile2;

  private final GiftsRepository gifts;

  private final ShoutoutsRepository shoutouts;

  private final MetadataRepository metadata;

  private final UpcomingShowsRepository upcomingShows;

  private final SnsLeaderboardsRepository snsLeaderboards;

  private final TreasureDropRepository treasureDrop;

  private final PurchaseInfoRepository purchaseInfos;

  private final StreamerBonusRepository streamerBonus;

  private final StreamHistoryRepository streamHistory;

  private final NextDateRepository nextDate;

  private final LevelRepository levels;

  private final InventoryRepository inventory;

  private final PaymentsRepository payments;

  private final VideoCallRepository videoCall;

  private final RewardRepository rewards;

  private final PollsRepository polls;

  private final PromotionRepository promotion;

  /**
   * Parameter order differs from field order (battles, profile2, relations, and later levels,
   * inventory, nextDate), and build passes its arguments in exactly this order, so reordering
   * parameters means changing that call to match.
   */
  private DaggerSnsDataComponent(
      AdVideoRepository adVideo,
      BouncerRepository bouncer,
      ChatRepository chat,
      ConfigRepository config,
      ContestsRepository contest,
      EventsRepository events,
      FollowRepository follow,
      SnsHostEconomy hostEconomy,
      LeaderboardRepository leaderboard,
      ProfileRepository profile,
      VideoGuestRepository videoGuest,
      VideoRepository video,
      MediaRepository media,
      SettingsRepository settings,
      BroadcastRepository broadcast,
      BattlesRepository battles,
      SnsProfileRepository profile2,
      RelationsRepository relations,
      GiftsRepository gifts,
      ShoutoutsRepository shoutouts,
      MetadataRepository metadata,
      UpcomingShowsRepository upcomingShows,
      SnsLeaderboardsRepository snsLeaderboards,
      TreasureDropRepository treasureDrop,
      PurchaseInfoRepository purchaseInfos,
      StreamerBonusRepository streamerBonus,
      StreamHistoryRepository streamHistory,
      LevelRepository levels,
      InventoryRepository inventory,
      NextDateRepository nextDate,
      PaymentsRepository payments,
      VideoCallRepository videoCall,
      RewardRepository rewards,
      PollsRepository polls,
      PromotionRepository promotion) {
    // Plain reference assignments: no copies are made, so the component shares each object with
    // whoever supplied it to the Builder.
    this.adVideo = adVideo;
    this.bouncer = bouncer;
    this.chat = chat;
    this.config = config;
    this.contest = contest;
    this.events = events;
    this.follow = follow;
    this.hostEconomy = hostEconomy;
    this.leaderboard = leaderboard;
    this.profile = profile;
    this.videoGuest = videoGuest;
    this.video = video;
    this.media = media;
    this.settings = settings;
    this.broadcast = broadcast;
    this.relations = relations;
    this.battles = battles;
    this.profile2 = profile2;
    this.gifts = gifts;
    this.shoutouts = shoutouts;
    this.metadata = metadata;
    this.upcomingShows = upcomingShows;
    this.snsLeaderboards = snsLeaderboards;
    this.treasureDrop = treasureDrop;
    this.purchaseInfos = purchaseInfos;
    this.streamerBonus = streamerBonus;
    this.streamHistory = streamHistory;
    this.nextDate = nextDate;
    this.levels = levels;
    this.inventory = inventory;
    this.payments = payments;
    this.videoCall = videoCall;
    this.rewards = rewards;
    this.polls = polls;
    this.promotion = promotion;
  }

  /**
   * Returns a new, empty Builder on every call, typed as the SnsDataComponent.Builder interface
   * because the concrete class is private; calling build on it right away fails at the first
   * requirement check.
   */
  public static SnsDataComponent.Builder builder() {
    return new DaggerSnsDataComponent.Builder();
  }

  /**
   * Each accessor below returns its stored field with no lazy creation or locking, so repeated
   * calls give the identical object for the component's whole lifetime.
   */
  @Override
  public AdVideoRepository adVideo() {
    return adVideo;
  }

  @Override
  public BouncerRepository bouncer() {
    return bouncer;
  }

  @Override
  public ChatRepository chat() {
    return chat;
  }

  @Override
  public ConfigRepository config() {
    return config;
  }

  /**
   * Named contests() but backed by the singular field contest, which the Builder's contest setter
   * fills.
   */
  @Override
  public ContestsRepository contests() {
    return contest;
  }

  @Override
  public EventsRepository events() {
    return events;
  }

  @Override
  public FollowRepository follow() {
    return follow;
  }

  /**
   * Returns hostEconomy; the accessor name economy() does not match the field or the Builder
   * setter name.
   */
  @Override
  public SnsHostEconomy economy() {
    return hostEconomy;
  }

  @Override
  public LeaderboardRepository leaderboard() {
    return leaderboard;
  }

  /**
   * parseProfile() returns the ProfileRepository held in the field called profile; do not confuse
   * it with profile() further down, which returns a different object.
   */
  @Override
  public ProfileRepository parseProfile() {
    return profile;
  }

  @Override
  public VideoGuestRepository videoGuest() {
    return videoGuest;
  }

  @Override
  public VideoRepository video() {
    return video;
  }

  @Override
  public MediaRepository media() {
    return media;
  }

  @Override
  public SettingsRepository settings() {
    return settings;
  }

  @Override
  public BroadcastRepository broadcast() {
    return broadcast;
  }

  @Override
  public RelationsRepository relations() {
    return relations;
  }

  @Override
  public BattlesRepository battles() {
    return battles;
  }

  /**
   * Returns profile2, the SnsProfileRepository, even though the method shares its name with the
   * other profile field.
   */
  @Override
  public SnsProfileRepository profile() {
    return profile2;
  }

  @Override
  public GiftsRepository gifts() {
    return gifts;
  }

  @Override
  public ShoutoutsRepository shoutouts() {
    return shoutouts;
  }

  @Override
  public MetadataRepository metadata() {
    return metadata;
  }

  @Override
  public UpcomingShowsRepository upcomingShows() {
    return upcomingShows;
  }

  @Override
  public SnsLeaderboardsRepository snsLeaderboards() {
    return snsLeaderboards;
  }

  @Override
  public TreasureDropRepository treasureDrop() {
    return treasureDrop;
  }

  @Override
  public PurchaseInfoRepository purchaseInfos() {
    return purchaseInfos;
  }

  @Override
  public StreamerBonusRepository streamerBonus() {
    return streamerBonus;
  }

  @Override
  public StreamHistoryRepository streamHistory() {
    return streamHistory;
  }

  @Override
  public NextDateRepository nextDate() {
    return nextDate;
  }

  @Override
  public LevelRepository levels() {
    return levels;
  }

  @Override
  public InventoryRepository inventory() {
    return inventory;
  }

  @Override
  public PaymentsRepository payments() {
    return payments;
  }

  @Override
  public VideoCallRepository videoCall() {
    return videoCall;
  }

  @Override
  public RewardRepository rewards() {
    return rewards;
  }

  @Override
  public PollsRepository polls() {
    return polls;
  }

  /**
   * Plural accessor name over the single promotion field, which Builder.promotion sets.
   */
  @Override
  public PromotionRepository promotions() {
    return promotion;
  }

  /**
   * Mutable holder for the dependencies until build runs; every field starts null and stays null
   * until its setter is called, which is how build detects anything left out. Nothing here is
   * synchronized.
   */
  private static final class Builder implements SnsDataComponent.Builder {
    /**
     * Fields mirror the component's, with the same profile and profile2 split; calling a setter
     * twice simply keeps the last value.
     */
    private AdVideoRepository adVideo;

    private BouncerRepository bouncer;

    private ChatRepository chat;

    private ConfigRepository config;

    private ContestsRepository contest;

    private EventsRepository events;

    private FollowRepository follow;

    private SnsHostEconomy hostEconomy;

    private LeaderboardRepository leaderboard;

    private ProfileRepository profile;

    private VideoGuestRepository videoGuest;

    private VideoRepository video;

    private MediaRepository media;

    private SettingsRepository settings;

    private BroadcastRepository broadcast;

    private BattlesRepository battles;

    private SnsProfileRepository profile2;

    private RelationsRepository relations;

    private GiftsRepository gifts;

    private ShoutoutsRepository shoutouts;

    private MetadataRepository metadata;

    private UpcomingShowsRepository upcomingShows;

    private SnsLeaderboardsRepository snsLeaderboards;

    private TreasureDropRepository treasureDrop;

    private PurchaseInfoRepository purchaseInfos;

    private StreamerBonusRepository streamerBonus;

    private StreamHistoryRepository streamHistory;

    private LevelRepository levels;

    private InventoryRepository inventory;

    private NextDateRepository nextDate;

    private PaymentsRepository payments;

    private VideoCallRepository videoCall;

    private RewardRepository rewards;

    private PollsRepository polls;

    private PromotionRepository promotion;

    /**
     * Each setter follows this pattern: Preconditions.checkNotNull throws NullPointerException on
     * a null argument before anything is stored, so a bad value fails at the call site instead of
     * later in build, and returning this lets calls chain.
     */
    @Override
    public Builder adVideo(AdVideoRepository repository) {
      this.adVideo = Preconditions.checkNotNull(repository);
      return this;
    }

    @Override
    public Builder bouncer(BouncerRepository repository) {
      this.bouncer = Preconditions.checkNotNull(repository);
      return this;
    }

    @Override
    public Builder chat(ChatRepository repository) {
      this.chat = Preconditions.checkNotNull(repository);
      return this;
    }

    @Override
    public Builder config(ConfigRepository repository) {
      this.config = Preconditions.checkNotNull(repository);
      return this;
    }

    @Override
    public Builder contest(ContestsRepository repository) {
      this.contest = Preconditions.checkNotNull(repository);
      return this;
    }

    @Override
    public Builder events(EventsRepository repository) {
      this.events = Preconditions.checkNotNull(repository);
      return this;
    }

    @Override
    public Builder follow(FollowRepository repository) {
      this.follow = Preconditions.checkNotNull(repository);
      return this;
    }

    /**
     * Setter named hostEconomy, while the component's accessor for the same object is economy().
     */
    @Override
    public Builder hostEconomy(SnsHostEconomy economy) {
      this.hostEconomy = Preconditions.checkNotNull(economy);
      return this;
    }

    @Override
    public Builder leaderboard(LeaderboardRepository repository) {
      this.leaderboard = Preconditions.checkNotNull(repository);
      return this;
    }

    /**
     * profile is overloaded. This version takes ProfileRepository and fills profile; the one below
     * takes SnsProfileRepository and fills profile2. The compiler picks the overload from the
     * argument's declared type, so which field gets set depends on how the caller's expression is
     * typed.
     */
    @Override
    public Builder profile(ProfileRepository repository) {
      this.profile = Preconditions.checkNotNull(repository);
      return this;
    }

    @Override
    public Builder videoGuest(VideoGuestRepository repository) {
      this.videoGuest = Preconditions.checkNotNull(repository);
      return this;
    }

    @Override
    public Builder video(VideoRepository repository) {
      this.video = Preconditions.checkNotNull(repository);
      return this;
    }

    @Override
    public Builder media(MediaRepository repository) {
      this.media = Preconditions.checkNotNull(repository);
      return this;
    }

    @Override
    public Builder settings(SettingsRepository repository) {
      this.settings = Preconditions.checkNotNull(repository);
      return this;
    }

    @Override
    public Builder broadcast(BroadcastRepository repository) {
      this.broadcast = Preconditions.checkNotNull(repository);
      return this;
    }

    @Override
    public Builder battles(BattlesRepository repository) {
      this.battles = Preconditions.checkNotNull(repository);
      return this;
    }

    /**
     * Fills profile2, the field returned by the component's profile() accessor, unlike the other
     * profile overload whose value comes back from parseProfile().
     */
    @Override
    public Builder profile(SnsProfileRepository repository) {
      this.profile2 = Preconditions.checkNotNull(repository);
      return this;
    }

    @Override
    public Builder relations(RelationsRepository repository) {
      this.relations = Preconditions.checkNotNull(repository);
      return this;
    }

    @Override
    public Builder gifts(GiftsRepository repository) {
      this.gifts = Preconditions.checkNotNull(repository);
      return this;
    }

    @Override
    public Builder shoutouts(ShoutoutsRepository repository) {
      this.shoutouts = Preconditions.checkNotNull(repository);
      return this;
    }

    @Override
    public Builder metadata(MetadataRepository repository) {
      this.metadata = Preconditions.checkNotNull(repository);
      return this;
    }

    @Override
    public Builder upcomingShows(UpcomingShowsRepository repository) {
      this.upcomingShows = Preconditions.checkNotNull(repository);
      return this;
    }

    @Override
    public Builder snsLeaderboards(SnsLeaderboardsRepository repository) {
      this.snsLeaderboards = Preconditions.checkNotNull(repository);
      return this;
    }

    @Override
    public Builder treasureDrop(TreasureDropRepository repository) {
      this.treasureDrop = Preconditions.checkNotNull(repository);
      return this;
    }

    @Override
    public Builder purchaseInfos(PurchaseInfoRepository repository) {
      this.purchaseInfos = Preconditions.checkNotNull(repository);
      return this;
    }

    @Override
    public Builder streamerBonus(StreamerBonusRepository repository) {
      this.streamerBonus = Preconditions.checkNotNull(repository);
      return this;
    }

    @Override
    public Builder streamHistory(StreamHistoryRepository repository) {
      this.streamHistory = Preconditions.checkNotNull(repository);
      return this;
    }

    @Override
    public Builder levels(LevelRepository repository) {
      this.levels = Preconditions.checkNotNull(repository);
      return this;
    }

    @Override
    public Builder inventory(InventoryRepository repository) {
      this.inventory = Preconditions.checkNotNull(repository);
      return this;
    }

    @Override
    public Builder nextDate(NextDateRepository repository) {
      this.nextDate = Preconditions.checkNotNull(repository);
      return this;
    }

    @Override
    public Builder payments(PaymentsRepository repository) {
      this.payments = Preconditions.checkNotNull(repository);
      return this;
    }

    @Override
    public Builder videoCall(VideoCallRepository repository) {
      this.videoCall = Preconditions.checkNotNull(repository);
      return this;
    }

    @Override
    public Builder rewards(RewardRepository repository) {
      this.rewards = Preconditions.checkNotNull(repository);
      return this;
    }

    @Override
    public Builder polls(PollsRepository repository) {
      this.polls = Preconditions.checkNotNull(repository);
      return this;
    }

    @Override
    public Builder promotion(PromotionRepository repository) {
      this.promotion = Preconditions.checkNotNull(repository);
      return this;
    }

    /**
     * Checks run in constructor order and stop at the first failure, so only one missing
     * dependency is reported per call. For example, with only chat and events unset, adVideo and
     * bouncer pass, the chat check throws, and events is never mentioned.
     */
    @Override
    public SnsDataComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the given class when the field
      // is still null; because the setters already refuse null, a null here can only mean that
      // setter was never called.
      Preconditions.checkBuilderRequirement(adVideo, AdVideoRepository.class);
      Preconditions.checkBuilderRequirement(bouncer, BouncerRepository.class);
      Preconditions.checkBuilderRequirement(chat, ChatRepository.class);
      Preconditions.checkBuilderRequirement(config, ConfigRepository.class);
      Preconditions.checkBuilderRequirement(contest, ContestsRepository.class);
      Preconditions.checkBuilderRequirement(events, EventsRepository.class);
      Preconditions.checkBuilderRequirement(follow, FollowRepository.class);
      Preconditions.checkBuilderRequirement(hostEconomy, SnsHostEconomy.class);
      Preconditions.checkBuilderRequirement(leaderboard, LeaderboardRepository.class);
      Preconditions.checkBuilderRequirement(profile, ProfileRepository.class);
      Preconditions.checkBuilderRequirement(videoGuest, VideoGuestRepository.class);
      Preconditions.checkBuilderRequirement(video, VideoRepository.class);
      Preconditions.checkBuilderRequirement(media, MediaRepository.class);
      Preconditions.checkBuilderRequirement(settings, SettingsRepository.class);
      Preconditions.checkBuilderRequirement(broadcast, BroadcastRepository.class);
      // battles, profile2 and relations are checked in constructor order, not in the component's
      // field order.
      Preconditions.checkBuilderRequirement(battles, BattlesRepository.class);
      Preconditions.checkBuilderRequirement(profile2, SnsProfileRepository.class);
      Preconditions.checkBuilderRequirement(relations, RelationsRepository.class);
      Preconditions.checkBuilderRequirement(gifts, GiftsRepository.class);
      Preconditions.checkBuilderRequirement(shoutouts, ShoutoutsRepository.class);
      Preconditions.checkBuilderRequirement(metadata, MetadataRepository.class);
      Preconditions.checkBuilderRequirement(upcomingShows, UpcomingShowsRepository.class);
      Preconditions.checkBuilderRequirement(snsLeaderboards, SnsLeaderboardsRepository.class);
      Preconditions.checkBuilderRequirement(treasureDrop, TreasureDropRepository.class);
      Preconditions.checkBuilderRequirement(purchaseInfos, PurchaseInfoRepository.class);
      Preconditions.checkBuilderRequirement(streamerBonus, StreamerBonusRepository.class);
      Preconditions.checkBuilderRequirement(streamHistory, StreamHistoryRepository.class);
      // levels, inventory and nextDate likewise follow the constructor order rather than the field
      // list.
      Preconditions.checkBuilderRequirement(levels, LevelRepository.class);
      Preconditions.checkBuilderRequirement(inventory, InventoryRepository.class);
      Preconditions.checkBuilderRequirement(nextDate, NextDateRepository.class);
      Preconditions.checkBuilderRequirement(payments, PaymentsRepository.class);
      Preconditions.checkBuilderRequirement(videoCall, VideoCallRepository.class);
      Preconditions.checkBuilderRequirement(rewards, RewardRepository.class);
      Preconditions.checkBuilderRequirement(polls, PollsRepository.class);
      Preconditions.checkBuilderRequirement(promotion, PromotionRepository.class);
      // Reaching this line means all 35 fields are non-null. Builder state is not cleared, so a
      // second build yields another component sharing the very same dependency objects, and
      // setters called between builds affect only later components.
      return new DaggerSnsDataComponent(adVideo, bouncer, chat, config, contest, events, follow, hostEconomy, leaderboard, profile, videoGuest, video, media, settings, broadcast, battles, profile2, relations, gifts, shoutouts, metadata, upcomingShows, snsLeaderboards, treasureDrop, purchaseInfos, streamerBonus, streamHistory, levels, inventory, nextDate, payments, videoCall, rewards, polls, promotion);
    }
  }
}
