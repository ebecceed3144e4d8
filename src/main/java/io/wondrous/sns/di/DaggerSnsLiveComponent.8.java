package io.wondrous.sns.di;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.selvetor.safety.SafetyPledgeComponent;
import com.selvetor.safety.SafetyPledgeFragment;
import com.selvetor.safety.SafetyPledgeFragment_MembersInjector;
import com.selvetor.safety.SafetyPledgeViewModel;
import com.selvetor.sns.features.SnsFeatures;
import io.wondrous.sns.LiveNotificationReceiver;
import io.wondrous.sns.LiveNotificationReceiver_MembersInjector;
import io.wondrous.sns.broadcast.contest.BroadcastContestPreview;
import io.wondrous.sns.chat.ui.views.AnimatingGiftMessagesView;
import io.wondrous.sns.chat.ui.views.AnimatingGiftMessagesView_MembersInjector;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.data.model.gifts.GiftSource;
import io.wondrous.sns.data.rx.AndroidRxTransformer;
import io.wondrous.sns.leaderboard.fragment.Leaderboard;
import io.wondrous.sns.leaderboard.main.LeaderboardMain;
import io.wondrous.sns.levels.grantxp.ViewerGrantedXp;
import io.wondrous.sns.levels.grantxp.ViewerGrantedXpDialogFragment;
import io.wondrous.sns.levels.grantxp.ViewerGrantedXpDialogFragment_MembersInjector;
import io.wondrous.sns.levels.grantxp.ViewerGrantedXpViewModel;
import io.wondrous.sns.levels.grantxp.ViewerGrantedXp_ViewerGrantedXpModule_ProvidesLevelBadgeFactory;
import io.wondrous.sns.levels.grantxp.ViewerGrantedXp_ViewerGrantedXpModule_ProvidesProgressPointsFormatterFactory;
import io.wondrous.sns.levels.grantxp.ViewerGrantedXp_ViewerGrantedXpModule_ProvidesStreamerIdFactory;
import io.wondrous.sns.levels.progress.common.LevelProgressPointsFormatter;
import io.wondrous.sns.levels.progress.streamer.LevelStreamerProgress;
import io.wondrous.sns.levels.progress.viewer.LevelViewerProgress;
import io.wondrous.sns.levels.view.LevelProfileBadgeView;
import io.wondrous.sns.levels.view.LevelProfileBadgeView_MembersInjector;
import io.wondrous.sns.livebonus.LiveBonusAvailableDialog;
import io.wondrous.sns.livebonus.LiveBonusAvailableDialog_MembersInjector;
import io.wondrous.sns.livebonus.LiveBonusAvailableViewModel;
import io.wondrous.sns.marquee.LiveMarqueeComponent;
import io.wondrous.sns.media.MediaSelectorFragment;
import io.wondrous.sns.media.MediaSelectorFragment_MembersInjector;
import io.wondrous.sns.mysterywheel.MysteryWheelSpin;
import io.wondrous.sns.mysterywheel.MysteryWheelSpin_MysteryWheeModule_ProvidesProductIdFactory;
import io.wondrous.sns.mysterywheel.MysteryWheelSpin_MysteryWheeModule_ProvidesProductSourceFactory;
import io.wondrous.sns.overlays.viewer.ViewerLevelUpService;
import io.wondrous.sns.overlays.viewer.ViewerLevelUpServiceFragment;
import io.wondrous.sns.overlays.viewer.ViewerLevelUpServiceFragment_MembersInjector;
import io.wondrous.sns.overlays.viewer.ViewerLevelUpServiceViewModel;
import io.wondrous.sns.payments.SnsRechargeAccount;
import io.wondrous.sns.payments.common.SnsPayment;
import io.wondrous.sns.payments.google.GooglePaymentScreen;
import io.wondrous.sns.payments.google.GooglePaymentScreen_MembersInjector;
import io.wondrous.sns.payments.paypal.PayPalWebViewFragment;
import io.wondrous.sns.payments.paypal.PayPalWebViewFragment_MembersInjector;
import io.wondrous.sns.rewards.SnsRewardsView;
import io.wondrous.sns.rewards.SnsRewardsView_MembersInjector;
import io.wondrous.sns.rewards.di.RewardMenuComponent;
import io.wondrous.sns.streamerprofile.StreamerProfile;
import io.wondrous.sns.ui.BattlesView;
import io.wondrous.sns.ui.BattlesView_MembersInjector;
import io.wondrous.sns.ui.ChatMessagesComponent;
import io.wondrous.sns.ui.PhotoPickerFragment;
import io.wondrous.sns.ui.PhotoPickerFragment_MembersInjector;
import io.wondrous.sns.ui.fragments.BotwCongratsDialogFragment;
import io.wondrous.sns.ui.livetab.LiveTab;
import io.wondrous.sns.ui.livetab.LiveTabFragment;
import io.wondrous.sns.ui.livetab.LiveTabFragment_MembersInjector;
import io.wondrous.sns.ui.livetab.LiveTabViewModel;
import io.wondrous.sns.ui.views.ViewerOverflowMenuView;
import io.wondrous.sns.verification.liveness.LivenessFlowFragment;
import io.wondrous.sns.verification.liveness.LivenessFlowFragment_MembersInjector;
import io.wondrous.sns.verification.terms.VerificationTermsFragment;
import io.wondrous.sns.verification.terms.VerificationTermsFragment_MembersInjector;
import io.wondrous.sns.videocalling.SnsVideoCall;
import io.wondrous.sns.videocalling.incoming.IncomingVideoCall;

import javax.inject.Provider;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

/**
 * Component that injects the live-streaming screens, dialogs, views and receivers; every
 * dependency comes from the core, data or verification component or from the providers held here.
 */
public final class DaggerSnsLiveComponent implements SnsLiveComponent {
  private final SnsCoreComponent snsCoreComponent;

  private final SnsDataComponent snsDataComponent;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<AndroidRxTransformer> androidRxTransformerProvider;

  private Provider<SnsFeatures> providesFeatureFlagsProvider;

  private final VerificationComponent verificationComponent;

  /**
   * Every call builds a new LiveBonusAvailableViewModel, so two injected dialogs never share
   * view-model state.
   */
  private LiveBonusAvailableDialog injectLiveBonusAvailableDialog(
      LiveBonusAvailableDialog instance) {
    // checkNotNull throws at injection time when the core component hands back null, instead of
    // leaving a null field to fail later in the dialog.
    LiveBonusAvailableDialog_MembersInjector.injectAppSpecifics(
        instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
    LiveBonusAvailableDialog_MembersInjector.injectViewModel(instance, new LiveBonusAvailableViewModel());
    return instance;
  }

  private LivenessFlowFragment injectLivenessFlowFragment(LivenessFlowFragment instance) {
    // The factory is taken from the provider on every injection; whether callers share one factory
    // depends on how that provider was bound.
    LivenessFlowFragment_MembersInjector.injectFactory(instance, viewModelFactoryProvider.get());
    // The navigator comes from the verification component, so this fragment can only be injected
    // once that component is set.
    LivenessFlowFragment_MembersInjector.injectNavigator(
        instance, Preconditions.checkNotNull(verificationComponent.navigator(), "Cannot return null from a non-@Nullable component method"));
    LivenessFlowFragment_MembersInjector.injectAppSpecifics(
        instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private VerificationTermsFragment injectVerificationTermsFragment(
      VerificationTermsFragment instance) {
    VerificationTermsFragment_MembersInjector.injectFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  /**
   * All three members must be set before the receiver handles a broadcast; a null repository or
   * app-specifics throws here rather than inside the receiver.
   */
  private LiveNotificationReceiver injectLiveNotificationReceiver(
      LiveNotificationReceiver instance) {
    LiveNotificationReceiver_MembersInjector.injectMVideoRepository(
        instance, Preconditions.checkNotNull(snsDataComponent.video(), "Cannot return null from a non-@Nullable component method"));
    LiveNotificationReceiver_MembersInjector.injectMAppSpecifics(
        instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
    // The Rx transformer is fetched per injection from the provider rather than cached in a field.
    LiveNotificationReceiver_MembersInjector.injectMRxTransformer(instance, androidRxTransformerProvider.get());
    return instance;
  }

  private AnimatingGiftMessagesView injectAnimatingGiftMessagesView(
      AnimatingGiftMessagesView instance) {
    AnimatingGiftMessagesView_MembersInjector.injectMImageLoader(
        instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private LevelProfileBadgeView injectLevelProfileBadgeView(LevelProfileBadgeView instance) {
    LevelProfileBadgeView_MembersInjector.injectImageLoader(
        instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
    LevelProfileBadgeView_MembersInjector.injectAppSpecifics(
        instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private PhotoPickerFragment injectPhotoPickerFragment(PhotoPickerFragment instance) {
    PhotoPickerFragment_MembersInjector.injectMImageLoader(
        instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private MediaSelectorFragment injectMediaSelectorFragment(MediaSelectorFragment instance) {
    MediaSelectorFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private BattlesView injectBattlesView(BattlesView instance) {
    BattlesView_MembersInjector.injectImageLoader(
        instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
    BattlesView_MembersInjector.injectAppSpecifics(
        instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private GooglePaymentScreen injectGooglePaymentScreen(GooglePaymentScreen instance) {
    // The economy helper comes from getPurchasableMenuEconomyHelper on every injection, so each
    // screen gets the value that method returns at that moment.
    GooglePaymentScreen_MembersInjector.injectPurchasableMenuEconomyHelper(
        instance, getPurchasableMenuEconomyHelper());
    return instance;
  }

  private SnsRewardsView injectSnsRewardsView(SnsRewardsView instance) {
    SnsRewardsView_MembersInjector.injectMImageLoader(
        instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private PayPalWebViewFragment injectPayPalWebViewFragment(PayPalWebViewFragment instance) {
    // The tracker is checked for null like the other core members; the view-model factory that
    // follows is not, because it comes from a provider.
    PayPalWebViewFragment_MembersInjector.injectSnsTracker(
        instance, Preconditions.checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    PayPalWebViewFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  /**
   * The companion object has no injectable members, so the call is a deliberate no-op kept to
   * satisfy the interface.
   */
  @Override
  public void inject(BotwCongratsDialogFragment.Companion instance) {
    // Nothing to inject.
  }

  @Override
  public void inject(ViewerOverflowMenuView instance) {
    // Nothing to inject.
  }

  /**
   * Child component scoped to one Fragment; each sub-component it returns reads the fragment's
   * arguments through the outer field.
   */
  private final class SnsFragmentComponentImpl implements SnsFragmentComponent {
    private final Fragment fragment;

    private Provider<Fragment> fragmentProvider;

    /**
     * The field is set before initialize runs, because the provider and the sub-components both
     * rely on it.
     */
    private SnsFragmentComponentImpl(Fragment fragment) {
      this.fragment = fragment;

      initialize(fragment);
    }

    /**
     * Resolves the host activity from the fragment at call time, so the fragment must already be
     * attached when this runs.
     */
    private FragmentActivity getFragmentActivity() {
      return SnsFragmentComponent_FragmentModule_ActivityFromFragmentFactory.activityFromFragment(fragment);
    }

    private void initialize(Fragment fragment) {
      // Wraps the given fragment in a provider that always returns this same instance.
      this.fragmentProvider = InstanceFactory.create(fragment);
    }

    @Override
    public Fragment fragment() {
      return fragment;
    }

    @Override
    public ChatMessagesComponent chatMessagesComponent() {
      // Every accessor below builds a new sub-component per call; none of them is cached, so
      // callers that want reuse must hold on to the result.
      return new ChatMessagesComponentImpl();
    }

    @Override
    public BroadcastContestPreview.Component broadcastContestPreviewComponent() {
      return new BCP_ComponentImpl();
    }

    @Override
    public IncomingVideoCall.Component incomingVideoCallComponent() {
      return new IVC_ComponentImpl();
    }

    @Override
    public RewardMenuComponent rewardMenuComponent() {
      return new RewardMenuComponentImpl();
    }

    @Override
    public SnsVideoCall.Component videoCallComponent() {
      return new SVC_ComponentImpl();
    }

    @Override
    public StreamerProfile.Component streamerProfileComponent() {
      return new SP_ComponentImpl();
    }

    @Override
    public SnsPayment.Component paymentComponent() {
      return new SP2_ComponentImpl();
    }

    @Override
    public SnsRechargeAccount.Component rechargeComponent() {
      return new SRA_ComponentImpl();
    }

    @Override
    public Leaderboard.Component leaderboardComponent() {
      return new L_ComponentImpl();
    }

    @Override
    public LeaderboardMain.Component leaderboardMainComponent() {
      return new LM_ComponentImpl();
    }

    @Override
    public LiveMarqueeComponent marqueeComponent() {
      return new LiveMarqueeComponentImpl();
    }

    @Override
    public LevelStreamerProgress.Component levelStreamerProgressComponent() {
      return new LSP_ComponentImpl();
    }

    @Override
    public LevelViewerProgress.Component levelViewerProgressComponent() {
      return new LVP_ComponentImpl();
    }

    @Override
    public MysteryWheelSpin.Component mysteryWheelSpinComponent() {
      return new MWS_ComponentImpl();
    }

    @Override
    public SafetyPledgeComponent safetyPledgeComponent() {
      return new SafetyPledgeComponentImpl();
    }

    @Override
    public ViewerGrantedXp.Component viewerGrantedXpComponent() {
      return new VGX_ComponentImpl();
    }

    @Override
    public ViewerLevelUpService.Component viewerLevelUp() {
      return new VLUS_ComponentImpl();
    }

    @Override
    public LiveTab.Component liveTabComponent() {
      return new LT_ComponentImpl();
    }

    private final class LT_ComponentImpl implements LiveTab.Component {
      /**
       * A fresh view model per injection, built from the promotions repository of the data
       * component.
       */
      private LiveTabViewModel getLiveTabViewModel() {
        return new LiveTabViewModel(Preconditions.checkNotNull(snsDataComponent.promotions(), "Cannot return null from a non-@Nullable component method"));
      }

      @Override
      public void inject(LiveTabFragment fragment) {
        injectLiveTabFragment(fragment);
      }

      private LiveTabFragment injectLiveTabFragment(LiveTabFragment instance) {
        LiveTabFragment_MembersInjector.injectViewModel(instance, getLiveTabViewModel());
        return instance;
      }
    }

    private final class VLUS_ComponentImpl implements ViewerLevelUpService.Component {
      private ViewerLevelUpServiceViewModel getViewerLevelUpServiceViewModel() {
        // Both the config and levels repositories must be non-null or construction fails before
        // the fragment gets its view model.
        return new ViewerLevelUpServiceViewModel(Preconditions.checkNotNull(snsDataComponent.config(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(snsDataComponent.levels(), "Cannot return null from a non-@Nullable component method"));
      }

      @Override
      public void inject(ViewerLevelUpServiceFragment fragment) {
        injectViewerLevelUpServiceFragment(fragment);
      }

      private ViewerLevelUpServiceFragment injectViewerLevelUpServiceFragment(
          ViewerLevelUpServiceFragment instance) {
        // The image loader is injected before the view model, though neither injection depends on
        // the other.
        ViewerLevelUpServiceFragment_MembersInjector.injectImageLoader(
            instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
        ViewerLevelUpServiceFragment_MembersInjector.injectViewModel(instance, getViewerLevelUpServiceViewModel());
        return instance;
      }
    }

    /**
     * Every value below is read from the outer fragment's arguments through the module, not from
     * the dialog passed to inject.
     */
    private final class VGX_ComponentImpl implements ViewerGrantedXp.Component {
      // Streamer id
      private String getNamedString() {
        return ViewerGrantedXp_ViewerGrantedXpModule_ProvidesStreamerIdFactory.providesStreamerId(fragment);
      }

      // Level badge
      private String getNamedString2() {
        return ViewerGrantedXp_ViewerGrantedXpModule_ProvidesLevelBadgeFactory.providesLevelBadge(fragment);
      }

      // Granted XP
      private long getNamedLong() {
        // Read fresh on every call, so a change to the fragment's arguments between injections is
        // picked up.
        return ViewerGrantedXp.ViewerGrantedXpModule.providesGrantedXp(fragment);
      }

      // Granted XP background color
      private int getNamedInteger() {
        return ViewerGrantedXp.ViewerGrantedXpModule.providesGrantedXpBgColor(fragment);
      }

      // Density
      private int getNamedInteger2() {
        return ViewerGrantedXp.ViewerGrantedXpModule.providesDensity(fragment);
      }

      private ViewerGrantedXpViewModel getViewerGrantedXpViewModel() {
        // Argument order must match the constructor: streamer id, level badge, granted XP,
        // background colour, density, then profile and config repositories; two Strings and two
        // ints sit side by side, so swapping them still compiles.
        return new ViewerGrantedXpViewModel(getNamedString(), getNamedString2(), getNamedLong(), getNamedInteger(), getNamedInteger2(), Preconditions.checkNotNull(snsDataComponent.profile(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(snsDataComponent.config(), "Cannot return null from a non-@Nullable component method"));
      }

      private LevelProgressPointsFormatter getLevelProgressPointsFormatter() {
        // Built from the outer fragment, the same as the named values above.
        return ViewerGrantedXp_ViewerGrantedXpModule_ProvidesProgressPointsFormatterFactory.providesProgressPointsFormatter(fragment);
      }

      @Override
      public void inject(ViewerGrantedXpDialogFragment fragment) {
        injectViewerGrantedXpDialogFragment(fragment);
      }

      private ViewerGrantedXpDialogFragment injectViewerGrantedXpDialogFragment(
          ViewerGrantedXpDialogFragment instance) {
        // A new view model is built on every injection, so the dialog's state does not outlive the
        // instance that receives it.
        ViewerGrantedXpDialogFragment_MembersInjector.injectViewModel(instance, getViewerGrantedXpViewModel());
        ViewerGrantedXpDialogFragment_MembersInjector.injectImageLoader(
            instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
        ViewerGrantedXpDialogFragment_MembersInjector.injectPointsFormatter(
            instance, getLevelProgressPointsFormatter());
        ViewerGrantedXpDialogFragment_MembersInjector.injectTracker(
            instance, Preconditions.checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
        return instance;
      }
    }

    private final class SafetyPledgeComponentImpl implements SafetyPledgeComponent {
      private SafetyPledgeViewModel getSafetyPledgeViewModel() {
        // getSafetyPledgeInterstitial is a member of an enclosing class and is evaluated before
        // the config null check.
        return new SafetyPledgeViewModel(getSafetyPledgeInterstitial(), Preconditions.checkNotNull(snsDataComponent.config(), "Cannot return null from a non-@Nullable component method"));
      }

      @Override
      public void inject(SafetyPledgeFragment fragment) {
        injectSafetyPledgeFragment(fragment);
      }

      private SafetyPledgeFragment injectSafetyPledgeFragment(SafetyPledgeFragment instance) {
        SafetyPledgeFragment_MembersInjector.injectSafetyPledgeViewModel(instance, getSafetyPledgeViewModel());
        SafetyPledgeFragment_MembersInjector.injectAppSpecifics(
            instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
        // The feature flags come from the provider held by the outer component, not from the data
        // component.
        SafetyPledgeFragment_MembersInjector.injectFeatures(instance, providesFeatureFlagsProvider.get());
        return instance;
      }
    }

    /**
     * Only exposes providers for the product source and id, both read from the outer fragment's
     * arguments; the component declares no inject method here.
     */
    private final class MWS_ComponentImpl implements MysteryWheelSpin.Component {
      // Product source
      private GiftSource getNamedGiftSource() {
        // The module class name is spelled MysteryWheeModule and has to stay that way for this
        // reference to resolve.
        return MysteryWheelSpin_MysteryWheeModule_ProvidesProductSourceFactory.providesProductSource(fragment);
      }

      // Product id
      private String getNamedString() {
        return MysteryWheelSpin_MysteryWheeModule_ProvidesProductIdFactory.providesProductId(fragment);
      }
    }
  }
}
