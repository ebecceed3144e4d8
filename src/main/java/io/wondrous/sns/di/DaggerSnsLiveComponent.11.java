package io.wondrous.sns.di;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.meetme.util.time.SnsClock;
import com.selvetor.sns.features.SnsFeatures;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.botw.BotwModalShowPreference;
import io.wondrous.sns.botw.BotwViewModel;
import io.wondrous.sns.broadcast.BroadcastAnimationsViewModel;
import io.wondrous.sns.broadcast.BroadcastLevelsViewModel;
import io.wondrous.sns.broadcast.BroadcastViewModel;
import io.wondrous.sns.broadcast.contest.BroadcastContestPreview;
import io.wondrous.sns.broadcast.contest.BroadcastContestPreviewFragment;
import io.wondrous.sns.broadcast.contest.BroadcastContestPreviewFragment_MembersInjector;
import io.wondrous.sns.broadcast.contest.BroadcastContestPreviewViewModel;
import io.wondrous.sns.broadcast.contest.BroadcastContestPreview_ComponentModule_ProvidesUserIdFactory;
import io.wondrous.sns.broadcast.di.StreamServiceComponent;
import io.wondrous.sns.chat.ChatViewModel;
import io.wondrous.sns.chat.ChatViewModel_Factory;
import io.wondrous.sns.configurations.VideoConfig;
import io.wondrous.sns.data.ChatRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.LevelRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.SnsLeaderboardsRepository;
import io.wondrous.sns.data.TreasureDropRepository;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.data.model.videocall.VideoCallResponse;
import io.wondrous.sns.data.rx.AndroidRxTransformer;
import io.wondrous.sns.overlays.videocall.VideoCallServiceFragment;
import io.wondrous.sns.overlays.videocall.VideoCallServiceFragment_MembersInjector;
import io.wondrous.sns.rewards.DefaultRewardItemFactory;
import io.wondrous.sns.rewards.RewardMenuFragment;
import io.wondrous.sns.rewards.RewardMenuFragment_MembersInjector;
import io.wondrous.sns.rewards.RewardsMenuViewModel;
import io.wondrous.sns.rewards.di.RewardMenuComponent;
import io.wondrous.sns.ui.ChatMessagesComponent;
import io.wondrous.sns.ui.ChatMessagesFragment;
import io.wondrous.sns.ui.ChatMessagesFragment_MembersInjector;
import io.wondrous.sns.ui.ChatMessagesModule_ProvidesTreasureDropDisplayManagerFactory;
import io.wondrous.sns.ui.ChatMessagesModule_ProvidesViewModelFactory;
import io.wondrous.sns.ui.views.TreasureDropDisplayManager;
import io.wondrous.sns.videocalling.AnswerCallsViewModel;
import io.wondrous.sns.videocalling.SnsVideoCall;
import io.wondrous.sns.videocalling.SnsVideoCall_Module_ProvidesVideoConfigFactory;
import io.wondrous.sns.videocalling.VideoCallFragment;
import io.wondrous.sns.videocalling.VideoCallFragment_MembersInjector;
import io.wondrous.sns.videocalling.incoming.IncomingVideoCall;
import io.wondrous.sns.videocalling.incoming.IncomingVideoCallDialogFragment;
import io.wondrous.sns.videocalling.incoming.IncomingVideoCallDialogFragment_MembersInjector;
import io.wondrous.sns.videocalling.incoming.IncomingVideoCallViewModel;
import io.wondrous.sns.videocalling.incoming.IncomingVideoCall_Module_ProvidesVideoCallFactory;
import io.wondrous.sns.videofeatures.VideoFeaturesViewModel;

import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Dagger-style root component; nested fragment and activity components read the outer providers
 * and the core, data and stream components directly, so those fields must be set before any child
 * component is built.
 */
public final class DaggerSnsLiveComponent implements SnsLiveComponent {
  private Provider<AndroidRxTransformer> androidRxTransformerProvider;

  private Provider<SnsAppSpecifics> appSpecificsProvider;

  private Provider<BroadcastAnimationsViewModel> broadcastAnimationsViewModelProvider;

  private Provider<BroadcastViewModel> broadcastViewModelProvider;

  private Provider<ChatRepository> chatProvider;

  private Provider<ConfigRepository> configProvider;

  private Provider<GiftsRepository> giftsProvider;

  private Provider<LevelRepository> levelsProvider;

  private Provider<ProfileRepository> parseProfileProvider;

  private Provider<SnsFeatures> providesFeatureFlagsProvider;

  private Provider<SnsClock> providesSnsClockProvider;

  private Provider<SnsLeaderboardsRepository> snsLeaderboardsProvider;

  private Provider<TreasureDropRepository> treasureDropProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private final SnsDataComponent snsDataComponent;

  private final Application appContext;

  private final SnsCoreComponent snsCoreComponent;

  private final StreamServiceComponent streamServiceComponent;

  /**
   * Builder for the per-fragment component; fragment() must be called before build().
   */
  private final class SnsFragmentComponentBuilder implements SnsFragmentComponent.Builder {
    private Fragment fragment;

    @Override
    public SnsFragmentComponentBuilder fragment(Fragment fragment) {
      // Rejects null eagerly so a missing fragment surfaces at the call site, not when build()
      // runs.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public SnsFragmentComponent build() {
      // Throws if fragment() was never called; the child components rely on the fragment being
      // present.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new SnsFragmentComponentImpl(fragment);
    }
  }

  /**
   * Every child component returned here is a new instance, so nothing created inside them is
   * shared between two calls.
   */
  private final class SnsFragmentComponentImpl implements SnsFragmentComponent {
    private final Fragment fragment;

    private SnsFragmentComponentImpl(Fragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public BroadcastContestPreview.Component broadcastContestPreviewComponent() {
      return new BCP_ComponentImpl();
    }

    @Override
    public ChatMessagesComponent chatMessagesComponent() {
      return new ChatMessagesComponentImpl();
    }

    @Override
    public SnsVideoCall.Component snsVideoCallComponent() {
      return new SVC_ComponentImpl();
    }

    @Override
    public RewardMenuComponent rewardMenuComponent() {
      return new RewardMenuComponentImpl();
    }

    @Override
    public IncomingVideoCall.Component incomingVideoCallComponent() {
      return new IVC_ComponentImpl();
    }

    private final class BCP_ComponentImpl implements BroadcastContestPreview.Component {
      private BCP_ComponentImpl() {
      }

      /**
       * The user id comes from the fragment the component was built with, not from the fragment
       * passed to inject; the two are expected to be the same fragment.
       */
      private String getNamedString() {
        return BroadcastContestPreview_ComponentModule_ProvidesUserIdFactory.providesUserId(fragment);
      }

      /**
       * A new view model is built on each call, so each injection gets its own instance; only the
       * clock comes from a shared outer provider.
       */
      private BroadcastContestPreviewViewModel getBroadcastContestPreviewViewModel() {
        return new BroadcastContestPreviewViewModel(getNamedString(), Preconditions.checkNotNull(snsDataComponent.contests(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(snsDataComponent.config(), "Cannot return null from a non-@Nullable component method"), DaggerSnsLiveComponent.this.providesSnsClockProvider.get());
      }

      @Override
      public void inject(BroadcastContestPreviewFragment fragment) {
        injectBroadcastContestPreviewFragment(fragment);
      }

      private BroadcastContestPreviewFragment injectBroadcastContestPreviewFragment(BroadcastContestPreviewFragment instance) {
        BroadcastContestPreviewFragment_MembersInjector.injectViewModel(instance, getBroadcastContestPreviewViewModel());
        BroadcastContestPreviewFragment_MembersInjector.injectImageLoader(instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
        return instance;
      }
    }

    /**
     * Holds a ChatViewModel provider for this component only; the view model itself is obtained
     * through the fragment, so the same fragment's view model can be reused across injections.
     */
    private final class ChatMessagesComponentImpl implements ChatMessagesComponent {
      private Provider<ChatViewModel> chatViewModelProvider;

      /**
       * initialize() must run in the constructor because getTypedViewModelFactoryOfChatViewModel
       * reads chatViewModelProvider, which is null until then.
       */
      private ChatMessagesComponentImpl() {

        initialize();
      }

      private TypedViewModelFactory<ChatViewModel> getTypedViewModelFactoryOfChatViewModel() {
        return TypedViewModelFactory_Factory.newInstance(chatViewModelProvider);
      }

      private ChatViewModel getViewModelChatViewModel() {
        // Built on the component's fragment; the typed factory is used only when no view model
        // exists yet for that owner.
        return ChatMessagesModule_ProvidesViewModelFactory.providesViewModel(fragment, getTypedViewModelFactoryOfChatViewModel());
      }

      private TreasureDropDisplayManager getTreasureDropDisplayManager() {
        return ChatMessagesModule_ProvidesTreasureDropDisplayManagerFactory.providesTreasureDropDisplayManager(fragment);
      }

      @Override
      public void inject(ChatMessagesFragment fragment) {
        injectChatMessagesFragment(fragment);
      }

      /**
       * Members are injected in this order; the view model is fetched after the view model factory
       * is set, though neither step reads the other.
       */
      private ChatMessagesFragment injectChatMessagesFragment(ChatMessagesFragment instance) {
        ChatMessagesFragment_MembersInjector.injectMAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
        ChatMessagesFragment_MembersInjector.injectMImageLoader(instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
        // getMiniProfileViewManager is not defined in this class, so it has to come from an
        // enclosing scope.
        ChatMessagesFragment_MembersInjector.injectMMiniProfileManager(instance, getMiniProfileViewManager());
        ChatMessagesFragment_MembersInjector.injectMEconomyManager(instance, Preconditions.checkNotNull(snsCoreComponent.economyManager(), "Cannot return null from a non-@Nullable component method"));
        ChatMessagesFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
        ChatMessagesFragment_MembersInjector.injectMTracker(instance, Preconditions.checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
        ChatMessagesFragment_MembersInjector.injectMViewModel(instance, getViewModelChatViewModel());
        ChatMessagesFragment_MembersInjector.injectMTreasureDropDisplayManager(instance, getTreasureDropDisplayManager());
        return instance;
      }

      private void initialize() {
        // The provider wraps the outer providers without calling them, so the repositories are
        // only resolved when a ChatViewModel is created.
        this.chatViewModelProvider = ChatViewModel_Factory.create(appSpecificsProvider, chatProvider, parseProfileProvider, giftsProvider, configProvider, treasureDropProvider, snsLeaderboardsProvider, levelsProvider, providesFeatureFlagsProvider, DaggerSnsLiveComponent.this.providesSnsClockProvider);
      }
    }

    private final class SVC_ComponentImpl implements SnsVideoCall.Component {
      private SVC_ComponentImpl() {
      }

      /**
       * Derived from app specifics on each call, so two injections can get different VideoConfig
       * instances.
       */
      private VideoConfig getVideoConfig() {
        return SnsVideoCall_Module_ProvidesVideoConfigFactory.providesVideoConfig(Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
      }

      /**
       * New per call; VideoCallServiceFragment never shares its AnswerCallsViewModel with another
       * fragment.
       */
      private AnswerCallsViewModel getAnswerCallsViewModel() {
        return new AnswerCallsViewModel(Preconditions.checkNotNull(snsDataComponent.videoCall(), "Cannot return null from a non-@Nullable component method"));
      }

      @Override
      public void inject(VideoCallFragment fragment) {
        injectVideoCallFragment(fragment);
      }

      @Override
      public void inject(VideoCallServiceFragment fragment) {
        injectVideoCallServiceFragment(fragment);
      }

      private VideoCallFragment injectVideoCallFragment(VideoCallFragment instance) {
        VideoCallFragment_MembersInjector.injectAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
        VideoCallFragment_MembersInjector.injectVideoConfig(instance, getVideoConfig());
        VideoCallFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        VideoCallFragment_MembersInjector.injectServiceProviderFactory(instance, Preconditions.checkNotNull(streamServiceComponent.streamingServiceProviderFactory(), "Cannot return null from a non-@Nullable component method"));
        VideoCallFragment_MembersInjector.injectImageLoader(instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
        VideoCallFragment_MembersInjector.injectSnsLogger(instance, Preconditions.checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
        return instance;
      }

      /**
       * Only features and view model are set; this fragment receives none of the core services
       * that VideoCallFragment gets.
       */
      private VideoCallServiceFragment injectVideoCallServiceFragment(
          VideoCallServiceFragment instance) {
        VideoCallServiceFragment_MembersInjector.injectFeatures(instance, providesFeatureFlagsProvider.get());
        VideoCallServiceFragment_MembersInjector.injectViewModel(instance, getAnswerCallsViewModel());
        return instance;
      }
    }

    private final class RewardMenuComponentImpl implements RewardMenuComponent {
      private RewardMenuComponentImpl() {

      }

      /**
       * The application context is passed rather than the fragment, so the view model does not
       * hold the fragment's context; a new DefaultRewardItemFactory is made for each view model.
       */
      private RewardsMenuViewModel getRewardsMenuViewModel() {
        return new RewardsMenuViewModel(appContext, Preconditions.checkNotNull(snsDataComponent.rewards(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"), new DefaultRewardItemFactory(), DaggerSnsLiveComponent.this.providesSnsClockProvider.get());
      }

      @Override
      public void inject(RewardMenuFragment fragment) {
        injectRewardMenuFragment(fragment);
      }

      private RewardMenuFragment injectRewardMenuFragment(RewardMenuFragment instance) {
        RewardMenuFragment_MembersInjector.injectViewModel(instance, getRewardsMenuViewModel());
        RewardMenuFragment_MembersInjector.injectLogger(instance, Preconditions.checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
        RewardMenuFragment_MembersInjector.injectAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
        return instance;
      }
    }

    private final class IVC_ComponentImpl implements IncomingVideoCall.Component {
      private IVC_ComponentImpl() {
      }

      /**
       * The call response is read from the component's fragment, so the component must be built on
       * the fragment that carries the incoming call.
       */
      private VideoCallResponse getVideoCallResponse() {
        return IncomingVideoCall_Module_ProvidesVideoCallFactory.providesVideoCall(fragment);
      }

      /**
       * Built fresh on every injection from the call response of that moment.
       */
      private IncomingVideoCallViewModel getIncomingVideoCallViewModel() {
        return new IncomingVideoCallViewModel(Preconditions.checkNotNull(snsDataComponent.profile(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(snsDataComponent.videoCall(), "Cannot return null from a non-@Nullable component method"), getVideoCallResponse(), Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(snsDataComponent.config(), "Cannot return null from a non-@Nullable component method"), DaggerSnsLiveComponent.this.androidRxTransformerProvider.get());
      }

      @Override
      public void inject(IncomingVideoCallDialogFragment fragment) {
        injectIncomingVideoCallDialogFragment(fragment);
      }

      private IncomingVideoCallDialogFragment injectIncomingVideoCallDialogFragment(
          IncomingVideoCallDialogFragment instance) {
        IncomingVideoCallDialogFragment_MembersInjector.injectAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
        IncomingVideoCallDialogFragment_MembersInjector.injectImageLoader(instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
        IncomingVideoCallDialogFragment_MembersInjector.injectViewModel(instance, getIncomingVideoCallViewModel());
        return instance;
      }
    }
  }

  /**
   * Activity-scoped component; activity() returns the activity it was built with, unchanged.
   */
  private final class SnsActivityComponentImpl implements SnsActivityComponent {
    private final FragmentActivity activity;

    private SnsActivityComponentImpl(FragmentActivity activity) {
      this.activity = activity;
    }

    @Override
    public FragmentActivity activity() {
      return activity;
    }

    /**
     * Returns a new LbahComponent on each call; view models still come through the activity, so
     * they can be shared between those components.
     */
    @Override
    public LbahComponent lbahComponent() {
      return new LbahComponentImpl();
    }

    /**
     * The view model providers are per component. broadcastViewModelProvider and
     * broadcastAnimationsViewModelProvider read here are the outer fields of the root component,
     * not these fields.
     */
    private final class LbahComponentImpl implements LbahComponent {
      private Provider<BotwModalShowPreference> botwModalShowPreferenceProvider;

      private Provider<BotwViewModel> botwViewModelProvider;

      private Provider<BroadcastLevelsViewModel> broadcastLevelsViewModelProvider;

      private Provider<RewardsMenuViewModel> rewardsMenuViewModelProvider;

      private Provider<VideoFeaturesViewModel> videoFeaturesViewModelProvider;

      /**
       * initialize() is called here but not defined in this class; the Botw, levels and video
       * features factories read its providers, which stay null until it has run.
       */
      private LbahComponentImpl() {

        initialize();
      }

      private TypedViewModelFactory<BroadcastViewModel> getTypedViewModelFactoryOfBroadcastViewModel(
          ) {
        return TypedViewModelFactory_Factory.newInstance(broadcastViewModelProvider);
      }

      private BroadcastViewModel getViewModelBroadcastViewModel() {
        // Each getViewModel method resolves through the activity, so every fragment of that
        // activity sees the same view model instance.
        return LbahModule_ProvidesViewModelFactory.providesViewModel(activity, getTypedViewModelFactoryOfBroadcastViewModel());
      }

      private TypedViewModelFactory<BotwViewModel> getTypedViewModelFactoryOfBotwViewModel() {
        return TypedViewModelFactory_Factory.newInstance(botwViewModelProvider);
      }

      private BotwViewModel getViewModelBotwViewModel() {
        return LbahModule_ProvidesBotwViewModelFactory.providesBotwViewModel(activity, getTypedViewModelFactoryOfBotwViewModel());
      }

      private TypedViewModelFactory<VideoFeaturesViewModel> getTypedViewModelFactoryOfVideoFeaturesViewModel(
          ) {
        return TypedViewModelFactory_Factory.newInstance(videoFeaturesViewModelProvider);
      }

      private VideoFeaturesViewModel getViewModelVideoFeaturesViewModel() {
        return LbahModule_ProvidesVideoFeaturesViewModelFactory.providesVideoFeaturesViewModel(activity, getTypedViewModelFactoryOfVideoFeaturesViewModel());
      }

      private TypedViewModelFactory<BroadcastLevelsViewModel> getTypedViewModelFactoryOfBroadcastLevelsViewModel(
          ) {
        return TypedViewModelFactory_Factory.newInstance(broadcastLevelsViewModelProvider);
      }

      private BroadcastLevelsViewModel getViewModelBroadcastLevelsViewModel() {
        return LbahModule_ProvidesLevelsViewModelFactory.providesLevelsViewModel(activity, getTypedViewModelFactoryOfBroadcastLevelsViewModel());
      }

      private TypedViewModelFactory<BroadcastAnimationsViewModel> getTypedViewModelFactoryOfBroadcastAnimationsViewModel(
          ) {
        return TypedViewModelFactory_Factory.newInstance(broadcastAnimationsViewModelProvider);
      }

      private BroadcastAnimationsViewModel getViewModelBroadcastAnimationsViewModel() {
        return LbahModule_ProvidesAnimationsViewModelFactory.providesAnimationsViewModel(activity, getTypedViewModelFactoryOfBroadcastAnimationsViewModel());
      }
    }
  }
}
