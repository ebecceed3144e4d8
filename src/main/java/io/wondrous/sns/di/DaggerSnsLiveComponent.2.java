package io.wondrous.sns.di;

import android.app.Application;
import android.content.SharedPreferences;

import com.meetme.util.time.SnsClock;
import com.selvetor.safety.SafetyPledgeInterstitial;
import com.selvetor.safety.SafetyPledgeSeenPreference;
import com.selvetor.safety.SafetyPledgeStartTimePreference;
import com.selvetor.sns.features.SnsFeatures;
import io.wondrous.sns.battles.start.BattlesStartViewModel;
import io.wondrous.sns.bonus.payout.BonusPayoutRequestInfoPreference;
import io.wondrous.sns.bonus.payout.StreamerBonusPayoutDialogHelper;
import io.wondrous.sns.broadcast.di.StreamServiceComponent;
import io.wondrous.sns.data.VideoCallRepository;
import io.wondrous.sns.data.VideoGuestRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.economy.EconomyViewModel;
import io.wondrous.sns.economy.PurchasableMenuEconomyHelper;
import io.wondrous.sns.economy.UnlockablesDiskCacheCleaner;
import io.wondrous.sns.economy.UnlockablesViewModel;
import io.wondrous.sns.economy.VideoCallGiftsMenuViewModel;
import io.wondrous.sns.economy.VideoGiftsMenuViewModel;
import io.wondrous.sns.levels.progress.viewer.LevelViewerProgressSource;
import io.wondrous.sns.mysterywheel.MysteryWheelDoNotShowPreference;
import io.wondrous.sns.nextdate.NextDateLivePreviewNueStartTimePreference;
import io.wondrous.sns.nextdate.viewer.ViewerNextDateViewModel;
import io.wondrous.sns.streamerprofile.StreamerProfileViewManager;
import io.wondrous.sns.tracker.TranslateBroadcastTracker;
import io.wondrous.sns.tracking.BroadcastTracker;
import io.wondrous.sns.tracking.RedshiftBroadcastTracker;
import io.wondrous.sns.tracking.redshift.Redshift;
import io.wondrous.sns.treasuredrop.TreasureDropViewModel;
import io.wondrous.sns.util.MiniProfileViewManager;
import io.wondrous.sns.util.SnsSoundManager;
import io.wondrous.sns.util.loader.FileLoader;
import io.wondrous.sns.verification.terms.VerificationTermsViewModel;
import io.wondrous.sns.videocalling.VideoCallAirbrushEnabledPreference;
import io.wondrous.sns.videocalling.VideoCallChatCalloutPreference;
import io.wondrous.sns.videocalling.VideoCallViewModel;
import io.wondrous.sns.vipbadges.VipNotificationViewModel;
import io.wondrous.sns.vipsettings.VipSettingsViewModel;
import java.util.Set;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

/**
 * Dagger-style component for the live-streaming feature; dependencies that live in other
 * components are reached through the held component references rather than rebuilt here.
 */
public final class DaggerSnsLiveComponent implements SnsLiveComponent {
    private final SnsDataComponent snsDataComponent;
    private final Application appContext;
    private final SnsCoreComponent snsCoreComponent;
    private final StreamServiceComponent streamServiceComponent;
    private final VerificationComponent verificationComponent;
    private Provider<Redshift> redshiftProvider;
    private Provider<SnsClock> providesSnsClockProvider;
    private Provider<FileLoader> provideFileLoaderProvider;
    private Provider<BonusPayoutRequestInfoPreference> provideBonusPayoutRequestInfoPreferenceProvider;
    private Provider<SnsFeatures> providesFeatureFlagsProvider;
    private Provider<VideoCallChatCalloutPreference> videoCallChatCalloutPreferenceProvider;
    private Provider<TreasureDropViewModel> treasureDropViewModelProvider;
    private Provider<ViewerNextDateViewModel> viewerNextDateViewModelProvider;
    private Provider<VideoGiftsMenuViewModel> videoGiftsMenuViewModelProvider;
    private Provider<VideoCallRepository> videoCallProvider;
    private Provider<VideoRepository> videoProvider;
    private Provider<VideoGuestRepository> videoGuestProvider;
    private Provider<VideoCallAirbrushEnabledPreference> videoCallAirbrushEnabledPreferenceProvider;
    private Provider<VideoCallViewModel> videoCallViewModelProvider;
    private Provider<ViewModelFactory> viewModelFactoryProvider;
    private Provider<UnlockablesDiskCacheCleaner> unlockablesDiskCacheCleanerProvider;
    private Provider<UnlockablesViewModel> unlockablesViewModelProvider;
    private Provider<VipSettingsViewModel> vipSettingsViewModelProvider;
    private Provider<VipNotificationViewModel> vipNotificationViewModelProvider;
    private Provider<VideoCallGiftsMenuViewModel> videoCallGiftsMenuViewModelProvider;
    private Provider<VerificationTermsViewModel> verificationTermsViewModelProvider;

    /**
     * Only reachable through builder(); the final component references must be assigned before
     * initialize and initialize2 run, since providers created there may read them.
     */
    private DaggerSnsLiveComponent(
            SnsCoreComponent snsCoreComponentParam,
            SnsDataComponent snsDataComponentParam,
            StreamServiceComponent streamServiceComponentParam,
            VerificationComponent verificationComponentParam,
            Application appContextParam,
            SnsFeatures featureFlags) {
        this.snsDataComponent = snsDataComponentParam;
        this.appContext = appContextParam;
        this.snsCoreComponent = snsCoreComponentParam;
        this.streamServiceComponent = streamServiceComponentParam;
        this.verificationComponent = verificationComponentParam;
        // Provider setup is split into two methods and must run in this order, because providers
        // built in initialize2 can depend on ones created in initialize.
        initialize(
                snsCoreComponentParam,
                snsDataComponentParam,
                streamServiceComponentParam,
                verificationComponentParam,
                appContextParam,
                featureFlags);
        initialize2(
                snsCoreComponentParam,
                snsDataComponentParam,
                streamServiceComponentParam,
                verificationComponentParam,
                appContextParam,
                featureFlags);
    }

    public static SnsLiveComponent.Builder builder() {
        return new Builder();
    }

    /**
     * A new lookup runs on every call rather than caching a field; every preference wrapper below
     * shares whatever instance the module returns for appContext.
     */
    private SharedPreferences getSharedPreferences() {
        return SnsLiveModule_ProvideSharedPreferenceFactory.provideSharedPreference(appContext);
    }

    /**
     * Each call builds a new wrapper, so callers needing the same object must keep their own
     * reference; state is shared only through the underlying preferences.
     */
    private SafetyPledgeSeenPreference getSafetyPledgeSeenPreference() {
        return new SafetyPledgeSeenPreference(getSharedPreferences(), providesSnsClockProvider.get());
    }

    /**
     * Takes its own seen-preference instance, separate from the one passed to
     * SafetyPledgeInterstitial; both read the same SharedPreferences, so they stay consistent only
     * through storage.
     */
    private SafetyPledgeStartTimePreference getSafetyPledgeStartTimePreference() {
        return new SafetyPledgeStartTimePreference(getSharedPreferences(), getSafetyPledgeSeenPreference(), providesSnsClockProvider.get());
    }

    /**
     * Pulls config from the data component; checkNotNull fails fast with an NPE here if that
     * component returns null, instead of failing later inside the interstitial.
     */
    private SafetyPledgeInterstitial getSafetyPledgeInterstitial() {
        return new SafetyPledgeInterstitial(providesFeatureFlagsProvider.get(), Preconditions.checkNotNull(snsDataComponent.config(), "Cannot return null from a non-@Nullable component method"), getSafetyPledgeStartTimePreference(), getSafetyPledgeSeenPreference());
    }

    private NextDateLivePreviewNueStartTimePreference getNextDateLivePreviewNueStartTimePreference() {
        return new NextDateLivePreviewNueStartTimePreference(getSharedPreferences(), providesSnsClockProvider.get());
    }

    private SnsSoundManager getSnsSoundManager() {
        // The sound pool comes from a static factory call, so each SnsSoundManager gets the pool
        // the module hands out on that call, while the file loader comes from a provider field.
        return new SnsSoundManager(appContext, provideFileLoaderProvider.get(), SnsLiveModule_ProvidesSoundPoolFactory.providesSoundPool(), Preconditions.checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    }

    private RedshiftBroadcastTracker getRedshiftBroadcastTracker() {
        // All three collaborators are required; a null appSpecifics or parseProfile aborts
        // construction at this point.
        return new RedshiftBroadcastTracker(redshiftProvider.get(), Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(snsDataComponent.parseProfile(), "Cannot return null from a non-@Nullable component method"));
    }

    private TranslateBroadcastTracker getTranslateBroadcastTracker() {
        return new TranslateBroadcastTracker(Preconditions.checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Sized for exactly two entries. Adding another BroadcastTracker binding means adding it here
     * and raising the size hint, or the set starts with too little capacity.
     */
    private Set<BroadcastTracker> getSetOfBroadcastTracker() {
        return SetBuilder.<BroadcastTracker>newSetBuilder(2).add(getRedshiftBroadcastTracker()).add(getTranslateBroadcastTracker()).build();
    }

    /**
     * Callers see one BroadcastTracker; the module merges the Redshift and translate trackers from
     * the set, so both get each event without callers knowing about either.
     */
    private BroadcastTracker getBroadcastTracker() {
        return SnsLiveModule_ProvidesBroadcastTrackerFactory.providesBroadcastTracker(getSetOfBroadcastTracker());
    }

    private MiniProfileViewManager getMiniProfileViewManager() {
        return SnsLiveModule_ProvidesMiniProfileViewManagerFactory.providesMiniProfileViewManager(Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
    }

    private PurchasableMenuEconomyHelper getPurchasableMenuEconomyHelper() {
        return new PurchasableMenuEconomyHelper(Preconditions.checkNotNull(snsCoreComponent.economyManager(), "Cannot return null from a non-@Nullable component method"));
    }

    private MysteryWheelDoNotShowPreference getMysteryWheelDoNotShowPreference() {
        return new MysteryWheelDoNotShowPreference(getSharedPreferences());
    }

    private BattlesStartViewModel getBattlesStartViewModel() {
        // Config is fetched again per call instead of stored, so every view model sees whatever
        // the data component returns at that moment.
        return new BattlesStartViewModel(Preconditions.checkNotNull(snsDataComponent.battles(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(snsDataComponent.config(), "Cannot return null from a non-@Nullable component method"));
    }

    private StreamerProfileViewManager getStreamerProfileViewManager() {
        return SnsLiveModule_ProvidesStreamerProfileViewManagerFactory.providesStreamerProfileViewManager(Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
    }

    private StreamerBonusPayoutDialogHelper getStreamerBonusPayoutDialogHelper() {
        // The bonus payout preference comes from a provider field while the other three arguments
        // come straight from the core and data components; each must be non-null or construction
        // throws.
        return new StreamerBonusPayoutDialogHelper(provideBonusPayoutRequestInfoPreferenceProvider.get(), Preconditions.checkNotNull(snsDataComponent.streamerBonus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(snsDataComponent.config(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
    }

    private EconomyViewModel getEconomyViewModel() {
        // Needs both the data-layer economy repository and the core economy manager; a null from
        // either component stops construction with a NullPointerException.
        return new EconomyViewModel(Preconditions.checkNotNull(snsDataComponent.economy(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(snsCoreComponent.economyManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(snsDataComponent.config(), "Cannot return null from a non-@Nullable component method"));
    }

    private LevelViewerProgressSource getLevelViewerProgressSource() {
        return new LevelViewerProgressSource(Preconditions.checkNotNull(snsDataComponent.levels(), "Cannot return null from a non-@Nullable component method"));
    }

}
