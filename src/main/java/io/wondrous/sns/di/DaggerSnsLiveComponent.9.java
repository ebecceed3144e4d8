package io.wondrous.sns.di;

import androidx.fragment.app.Fragment;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.data.rx.AndroidRxTransformer;
import io.wondrous.sns.leaderboard.LeaderboardType;
import io.wondrous.sns.leaderboard.fragment.Leaderboard;
import io.wondrous.sns.leaderboard.fragment.LeaderboardFragment;
import io.wondrous.sns.leaderboard.fragment.LeaderboardModel;
import io.wondrous.sns.leaderboard.fragment.LeaderboardPresenter;
import io.wondrous.sns.leaderboard.fragment.LeaderboardProperties;
import io.wondrous.sns.leaderboard.fragment.Leaderboard_Module_ProvidesFragmentFactory;
import io.wondrous.sns.leaderboard.fragment.Leaderboard_Module_ProvidesLeaderboardSourceFactory;
import io.wondrous.sns.leaderboard.fragment.Leaderboard_Module_ProvidesLeaderboardTypeFactory;
import io.wondrous.sns.leaderboard.fragment.Leaderboard_Module_ProvidesPropertiesFactory;
import io.wondrous.sns.leaderboard.fragment.Leaderboard_Module_ProvidesSharedViewModelFactory;
import io.wondrous.sns.leaderboard.fragment.source.LeaderboardSource;
import io.wondrous.sns.leaderboard.main.LeaderboardMain;
import io.wondrous.sns.leaderboard.main.LeaderboardMainFragment;
import io.wondrous.sns.leaderboard.main.LeaderboardMainFragment_MembersInjector;
import io.wondrous.sns.leaderboard.main.LeaderboardMainViewModel;
import io.wondrous.sns.leaderboard.main.LeaderboardMain_Module_ProvidesViewModelFactory;
import io.wondrous.sns.leaderboard.tracking.LeaderboardsRedshiftTracker;
import io.wondrous.sns.leaderboard.tracking.LeaderboardsTracker;
import io.wondrous.sns.levels.info.LevelStreamerInfoNavigator;
import io.wondrous.sns.levels.info.LevelViewerInfoNavigator;
import io.wondrous.sns.levels.progress.common.AbsLevelProgressFragment_MembersInjector;
import io.wondrous.sns.levels.progress.common.LevelProgressModule_ProvidesNavigatorFactory;
import io.wondrous.sns.levels.progress.common.LevelProgressModule_ProvidesUserIdFactory;
import io.wondrous.sns.levels.progress.common.LevelProgressPointsFormatter;
import io.wondrous.sns.levels.progress.common.LevelProgressViewModel;
import io.wondrous.sns.levels.progress.streamer.LevelStreamerProgress;
import io.wondrous.sns.levels.progress.streamer.LevelStreamerProgressFragment;
import io.wondrous.sns.levels.progress.streamer.LevelStreamerProgressSource;
import io.wondrous.sns.levels.progress.streamer.LevelStreamerProgress_Module_ProgressPointsFormatterFactory;
import io.wondrous.sns.levels.progress.viewer.LevelViewerProgress;
import io.wondrous.sns.levels.progress.viewer.LevelViewerProgressFragment;
import io.wondrous.sns.levels.progress.viewer.LevelViewerProgress_Module_ProgressPointsFormatterFactory;
import io.wondrous.sns.marquee.LiveMarqueeComponent;
import io.wondrous.sns.marquee.LiveMarqueeFragment;
import io.wondrous.sns.marquee.LiveMarqueeFragment_MembersInjector;
import io.wondrous.sns.marquee.LiveMarqueeModule_ProvidesJoinViewModelFactory;
import io.wondrous.sns.marquee.LiveMarqueeModule_ProvidesViewModelFactory;
import io.wondrous.sns.marquee.MarqueeViewModel;
import io.wondrous.sns.marquee.MarqueeViewModel_Factory;
import io.wondrous.sns.mysterywheel.MysteryWheelDialog;
import io.wondrous.sns.mysterywheel.MysteryWheelDialog_MembersInjector;
import io.wondrous.sns.mysterywheel.MysteryWheelSpin;
import io.wondrous.sns.mysterywheel.MysteryWheelViewModel;
import io.wondrous.sns.service.BroadcastJoinViewModel;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.util.navigation.AndroidNavigationController;
import io.wondrous.sns.util.navigation.AndroidNavigationControllerFactory;
import io.wondrous.sns.util.navigation.NavigationController;

import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Root component for the live-video screens: it holds the shared providers and the two parent
 * components, and each nested class builds the object graph for one kind of screen.
 */
public final class DaggerSnsLiveComponent implements SnsLiveComponent {

    private Provider<AndroidNavigationControllerFactory> androidNavigationControllerFactoryProvider;

    private Provider<AndroidRxTransformer> androidRxTransformerProvider;

    private Provider<SnsAppSpecifics> appSpecificsProvider;

    private Provider<BroadcastJoinViewModel> broadcastJoinViewModelProvider;

    private Provider<ConfigRepository> configProvider;

    private Provider<LeaderboardMainViewModel> leaderboardMainViewModelProvider;

    private Provider<LeaderboardsRedshiftTracker> leaderboardsRedshiftTrackerProvider;

    private Provider<SnsTracker> trackerProvider;

    private Provider<VideoRepository> videoProvider;

    private final SnsDataComponent snsDataComponent;

    private final SnsCoreComponent snsCoreComponent;

    /**
     * One instance is tied to a single host fragment. Every child component reads that fragment
     * through the outer field, so view models and navigators are scoped to it.
     */
    private final class SnsFragmentComponentImpl implements SnsFragmentComponent {
        private final Fragment fragment;

        /**
         * Builds the dependencies for the viewer level-progress screen. It has no fields, so every
         * getter builds its objects again on each call.
         */
        private final class LVP_ComponentImpl implements LevelViewerProgress.Component {
            private String getString() {
                return LevelProgressModule_ProvidesUserIdFactory.providesUserId(fragment);
            }

            private LevelProgressViewModel getLevelProgressViewModel() {
                return new LevelProgressViewModel(getString(), getLevelViewerProgressSource());
            }

            private NavigationController getNavigationController() {
                return LevelProgressModule_ProvidesNavigatorFactory.providesNavigator(
                        fragment, (NavigationController.Factory) androidNavigationControllerFactoryProvider.get());
            }

            private LevelViewerInfoNavigator getLevelViewerInfoNavigator() {
                return new LevelViewerInfoNavigator(getNavigationController());
            }

            private LevelProgressPointsFormatter getLevelProgressPointsFormatter() {
                return LevelViewerProgress_Module_ProgressPointsFormatterFactory.progressPointsFormatter(fragment);
            }

            @Override
            public void inject(LevelViewerProgressFragment levelViewerProgressFragment) {
                injectLevelViewerProgressFragment(levelViewerProgressFragment);
            }

            private LevelViewerProgressFragment injectLevelViewerProgressFragment(LevelViewerProgressFragment levelViewerProgressFragment) {
                // The core component must not hand back null here; if it does, injection fails at
                // once with this message rather than later in the fragment.
                AbsLevelProgressFragment_MembersInjector.injectImageLoader(levelViewerProgressFragment, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
                AbsLevelProgressFragment_MembersInjector.injectTracker(levelViewerProgressFragment, Preconditions.checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
                // A new LevelProgressViewModel is built on every inject call. Nothing caches it,
                // so injecting twice gives the fragment a different instance.
                AbsLevelProgressFragment_MembersInjector.injectViewModel(levelViewerProgressFragment, getLevelProgressViewModel());
                AbsLevelProgressFragment_MembersInjector.injectNavigator(levelViewerProgressFragment, getLevelViewerInfoNavigator());
                AbsLevelProgressFragment_MembersInjector.injectPointsFormatter(levelViewerProgressFragment, getLevelProgressPointsFormatter());
                return levelViewerProgressFragment;
            }
        }

        /**
         * Streamer counterpart of LVP_ComponentImpl. It differs only in the progress source, the
         * info navigator and the points formatter.
         */
        private final class LSP_ComponentImpl implements LevelStreamerProgress.Component {
            /**
             * The user id comes from the host fragment. The viewer component above does the same.
             */
            private String getString() {
                return LevelProgressModule_ProvidesUserIdFactory.providesUserId(fragment);
            }

            /**
             * Each call wraps the levels repository in a new source, and the repository must not
             * be null.
             */
            private LevelStreamerProgressSource getLevelStreamerProgressSource() {
                return new LevelStreamerProgressSource(Preconditions.checkNotNull(snsDataComponent.levels(), "Cannot return null from a non-@Nullable component method"));
            }

            private LevelProgressViewModel getLevelProgressViewModel() {
                return new LevelProgressViewModel(getString(), getLevelStreamerProgressSource());
            }

            private NavigationController getNavigationController() {
                // The factory provider is cast to NavigationController.Factory, so the type it
                // supplies must also implement that interface or this throws ClassCastException.
                return LevelProgressModule_ProvidesNavigatorFactory.providesNavigator(
                        fragment, (NavigationController.Factory) androidNavigationControllerFactoryProvider.get());
            }

            private LevelStreamerInfoNavigator getLevelStreamerInfoNavigator() {
                return new LevelStreamerInfoNavigator(getNavigationController());
            }

            private LevelProgressPointsFormatter getLevelProgressPointsFormatter() {
                return LevelStreamerProgress_Module_ProgressPointsFormatterFactory.progressPointsFormatter(fragment);
            }

            @Override
            public void inject(LevelStreamerProgressFragment levelStreamerProgressFragment) {
                injectLevelStreamerProgressFragment(levelStreamerProgressFragment);
            }

            private LevelStreamerProgressFragment injectLevelStreamerProgressFragment(LevelStreamerProgressFragment levelStreamerProgressFragment) {
                AbsLevelProgressFragment_MembersInjector.injectImageLoader(levelStreamerProgressFragment, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
                AbsLevelProgressFragment_MembersInjector.injectTracker(levelStreamerProgressFragment, Preconditions.checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
                AbsLevelProgressFragment_MembersInjector.injectViewModel(levelStreamerProgressFragment, getLevelProgressViewModel());
                AbsLevelProgressFragment_MembersInjector.injectNavigator(levelStreamerProgressFragment, getLevelStreamerInfoNavigator());
                AbsLevelProgressFragment_MembersInjector.injectPointsFormatter(levelStreamerProgressFragment, getLevelProgressPointsFormatter());
                return levelStreamerProgressFragment;
            }
        }

        /**
         * The marquee graph is the only child here with state: its view-model provider is made
         * once, when the component is constructed.
         */
        private final class LiveMarqueeComponentImpl implements LiveMarqueeComponent {
            private Provider<MarqueeViewModel> marqueeViewModelProvider;

            /**
             * initialize() has to run before any inject call, because the view-model factories
             * below read marqueeViewModelProvider and it is null until then.
             */
            private LiveMarqueeComponentImpl() {
                initialize();
            }

            private AndroidNavigationController getAndroidNavigationController() {
                // A new navigator is built for each injection from the fragment's activity and the
                // app specifics.
                return new AndroidNavigationController(getFragmentActivity(), Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
            }

            private TypedViewModelFactory<MarqueeViewModel> getTypedViewModelFactoryOfMarqueeViewModel() {
                return TypedViewModelFactory_Factory.newInstance(marqueeViewModelProvider);
            }

            /**
             * The typed factory is passed to the module with the fragment, so the view model is
             * obtained for that fragment and not built directly.
             */
            private MarqueeViewModel getViewModelMarqueeViewModel() {
                return LiveMarqueeModule_ProvidesViewModelFactory.providesViewModel(
                        fragment, getTypedViewModelFactoryOfMarqueeViewModel());
            }

            private TypedViewModelFactory<BroadcastJoinViewModel> getTypedViewModelFactoryOfBroadcastJoinViewModel() {
                return TypedViewModelFactory_Factory.newInstance(broadcastJoinViewModelProvider);
            }

            private BroadcastJoinViewModel getViewModelBroadcastJoinViewModel() {
                return LiveMarqueeModule_ProvidesJoinViewModelFactory.providesJoinViewModel(
                        fragment, getTypedViewModelFactoryOfBroadcastJoinViewModel());
            }

            private void initialize() {
              // Only the outer providers are combined here; all five must already be set on the
              // outer component, or MarqueeViewModel_Factory receives nulls.
              this.marqueeViewModelProvider = MarqueeViewModel_Factory.create(videoProvider, configProvider, androidRxTransformerProvider, appSpecificsProvider, trackerProvider);
            }

            @Override
            public void inject(LiveMarqueeFragment liveMarqueeFragment) {
                injectLiveMarqueeFragment(liveMarqueeFragment);
            }

            /**
             * The navigator is injected first, then the image loader, then both view models. Each
             * view model reaches its provider through the fragment.
             */
            private LiveMarqueeFragment injectLiveMarqueeFragment(LiveMarqueeFragment liveMarqueeFragment) {
                LiveMarqueeFragment_MembersInjector.injectMNavigator(liveMarqueeFragment, getAndroidNavigationController());
                LiveMarqueeFragment_MembersInjector.injectMImageLoader(liveMarqueeFragment, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
                LiveMarqueeFragment_MembersInjector.injectMMarqueeViewModel(liveMarqueeFragment, getViewModelMarqueeViewModel());
                LiveMarqueeFragment_MembersInjector.injectMJoinViewModel(liveMarqueeFragment, getViewModelBroadcastJoinViewModel());
                return liveMarqueeFragment;
            }
        }

        /**
         * Builds the main leaderboard screen. Its view model comes from
         * leaderboardMainViewModelProvider, which L_ComponentImpl also uses.
         */
        private final class LM_ComponentImpl implements LeaderboardMain.Component {
            private TypedViewModelFactory<LeaderboardMainViewModel> getTypedViewModelFactoryOfLeaderboardMainViewModel() {
                return TypedViewModelFactory_Factory.newInstance(leaderboardMainViewModelProvider);
            }

            private LeaderboardMainViewModel getViewModelLeaderboardMainViewModel() {
                return LeaderboardMain_Module_ProvidesViewModelFactory.providesViewModel(
                        fragment, getTypedViewModelFactoryOfLeaderboardMainViewModel());
            }

            @Override
            public void inject(LeaderboardMainFragment fragment) {
                injectLeaderboardMainFragment(fragment);
            }

            private LeaderboardMainFragment injectLeaderboardMainFragment(LeaderboardMainFragment fragment) {
                // The Redshift tracker is cast to LeaderboardsTracker; the cast only works while
                // it implements that interface.
                LeaderboardMainFragment_MembersInjector.injectMLeaderboardsTracker(fragment, (LeaderboardsTracker) leaderboardsRedshiftTrackerProvider.get());
                LeaderboardMainFragment_MembersInjector.injectMImageLoader(fragment, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
                LeaderboardMainFragment_MembersInjector.injectMViewModel(fragment, getViewModelLeaderboardMainViewModel());
                return fragment;
            }
        }

        /**
         * Builds the per-tab leaderboard graph. The fragment is taken from the host, and the
         * leaderboard type is read from it on every lookup.
         */
        private final class L_ComponentImpl implements Leaderboard.Component {
            private LeaderboardFragment getLeaderboardFragment() {
                return Leaderboard_Module_ProvidesFragmentFactory.providesFragment(fragment);
            }

            private LeaderboardType getLeaderboardType() {
                // getLeaderboardType() runs twice per model build, once for the source and once
                // for the model itself, so both calls must give the same type.
                return Leaderboard_Module_ProvidesLeaderboardTypeFactory.providesLeaderboardType(getLeaderboardFragment());
            }

            private LeaderboardSource getLeaderboardSource() {
                // The source depends on the type, the leaderboard repository and the contests
                // repository. The two repositories must not be null.
                return Leaderboard_Module_ProvidesLeaderboardSourceFactory.providesLeaderboardSource(getLeaderboardType(), Preconditions.checkNotNull(snsDataComponent.leaderboard(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(snsDataComponent.contests(), "Cannot return null from a non-@Nullable component method"));
            }

            private LeaderboardProperties getLeaderboardProperties() {
                return Leaderboard_Module_ProvidesPropertiesFactory.providesProperties(fragment);
            }

            private LeaderboardModel getLeaderboardModel() {
                // Several data repositories are combined with the source, type and properties.
                // Each repository is checked for null.
                return new LeaderboardModel(getLeaderboardSource(), Preconditions.checkNotNull(snsDataComponent.video(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(snsDataComponent.follow(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(snsDataComponent.parseProfile(), "Cannot return null from a non-@Nullable component method"), getLeaderboardType(), getLeaderboardProperties());
            }

            private LeaderboardPresenter getLeaderboardPresenter() {
                return new LeaderboardPresenter(getLeaderboardFragment(), getLeaderboardModel());
            }

            private TypedViewModelFactory<LeaderboardMainViewModel> getTypedViewModelFactoryOfLeaderboardMainViewModel() {
                return TypedViewModelFactory_Factory.newInstance(leaderboardMainViewModelProvider);
            }

            private LeaderboardMainViewModel getViewModelLeaderboardMainViewModel() {
                // The shared view model is resolved through the fragment, so it can be the same
                // LeaderboardMainViewModel that the main screen uses.
                return Leaderboard_Module_ProvidesSharedViewModelFactory.providesSharedViewModel(
                        fragment, getTypedViewModelFactoryOfLeaderboardMainViewModel());
            }

            @Override
            public void inject(LeaderboardFragment leaderboardFragment) {
                injectLeaderboardFragment(leaderboardFragment);
            }

        }

        /**
         * Builds the mystery-wheel dialog graph. The view model needs a gift source, a named
         * string, config, gifts and a do-not-show preference.
         */
        private final class MWS_ComponentImpl implements MysteryWheelSpin.Component {
            private MysteryWheelViewModel getMysteryWheelViewModel() {
                return new MysteryWheelViewModel(getNamedGiftSource(), getNamedString(), Preconditions.checkNotNull(snsDataComponent.config(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(snsDataComponent.gifts(), "Cannot return null from a non-@Nullable component method"), getMysteryWheelDoNotShowPreference());
            }

            @Override
            public void inject(MysteryWheelDialog mysteryWheelDialog) {
                injectMysteryWheelDialog(mysteryWheelDialog);
            }

            /**
             * The view model is injected first, followed by app specifics and the image loader.
             * Both of those must be non-null from the core component.
             */
            private MysteryWheelDialog injectMysteryWheelDialog(MysteryWheelDialog mysteryWheelDialog) {
                MysteryWheelDialog_MembersInjector.injectViewModel(mysteryWheelDialog, getMysteryWheelViewModel());
                MysteryWheelDialog_MembersInjector.injectAppSpecifics(mysteryWheelDialog, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
                MysteryWheelDialog_MembersInjector.injectImageLoader(mysteryWheelDialog, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
                return mysteryWheelDialog;
            }
        }
    }
}
