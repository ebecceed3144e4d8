/*
 * Singleton root Dagger component for the live-streaming screens, so its singleton-scoped bindings
 * last as long as one built instance. Its bindings come from SnsLiveModule and ViewModelModule and
 * from four other component instances passed to the Builder. The inject overloads fill the fields
 * of many fragments, dialogs, views, activities and a receiver. Narrower graphs branch off it:
 * fragment, activity and live-broadcast children come from builder methods, others from plain
 * accessors. Callers get a Builder from builder(), supply every input, call build(), then use an
 * inject overload or a child component.
 */
package io.wondrous.sns.di;

import android.app.Application;

import com.selvetor.interstitials.TmgInterstitials;
import com.selvetor.sns.features.SnsFeatures;
import com.selvetor.virality.SnapchatSharingFabFragment;
import com.selvetor.virality.SnapchatSharingOverlayFragment;

import io.wondrous.sns.BroadcastFragment;
import io.wondrous.sns.LiveFiltersActivity;
import io.wondrous.sns.LiveNotificationReceiver;
import io.wondrous.sns.LivePreviewFragment;
import io.wondrous.sns.LivePreviewManager;
import io.wondrous.sns.StartLiveBroadcastForUserActivity;
import io.wondrous.sns.battles.challenges.BattlesChallengesFragment;
import io.wondrous.sns.battles.loading.BattlesLoadingFragment;
import io.wondrous.sns.battles.pending.BattlesPendingDialog;
import io.wondrous.sns.battles.skip.BattlesSkipDialog;
import io.wondrous.sns.battles.start.BattlesStartDialog;
import io.wondrous.sns.battles.tags.BattlesTagDialog;
import io.wondrous.sns.blockedusers.di.BlockedUsersComponent;
import io.wondrous.sns.bonus.di.StreamerBonusComponent;
import io.wondrous.sns.bouncers.BouncersFragment;
import io.wondrous.sns.bouncersV2.BouncersFragment2;
import io.wondrous.sns.broadcast.di.StreamServiceComponent;
import io.wondrous.sns.broadcast.end.BroadcastEndFragment;
import io.wondrous.sns.broadcast.start.BroadcastStartFragment;
import io.wondrous.sns.broadcast.unsupported.BroadcastUnsupportedFragment;
import io.wondrous.sns.chat.store.RechargeBottomSheet;
import io.wondrous.sns.chat.ui.views.AnimatingGiftMessagesView;
import io.wondrous.sns.contentguidelines.ContentGuidelinesFragment;
import io.wondrous.sns.conversation.ConversationInputFragment;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.economy.AbsPurchasableMenuDialogFragment;
import io.wondrous.sns.economy.GesturesDialogFragment;
import io.wondrous.sns.economy.UnlockablesDialogFragment;
import io.wondrous.sns.feed2.di.LiveFeedComponent;
import io.wondrous.sns.follower_blast.FollowerBlastDialogFragment;
import io.wondrous.sns.followers.AbsFollowersFragment;
import io.wondrous.sns.followers.FavoritesFragment;
import io.wondrous.sns.levels.info.LevelsInfoFragment;
import io.wondrous.sns.levels.info.StreamerLevelsInfoDialog;
import io.wondrous.sns.levels.view.LevelProfileBadgeView;
import io.wondrous.sns.livebonus.LiveBonusAvailableDialog;
import io.wondrous.sns.marquee.NearbyMarqueeFragment;
import io.wondrous.sns.media.MediaSelectorFragment;
import io.wondrous.sns.miniprofile.LegacyMiniProfileDialogFragment;
import io.wondrous.sns.miniprofile.MiniProfileDialogFragment;
import io.wondrous.sns.mysterywheel.MysteryWheelDropRateDialog;
import io.wondrous.sns.nextdate.di.NextDateComponent;
import io.wondrous.sns.payments.google.GooglePaymentScreen;
import io.wondrous.sns.payments.paypal.PayPalWebViewFragment;
import io.wondrous.sns.polls.start.PollsStartDialog;
import io.wondrous.sns.rewards.SnsRewardsView;
import io.wondrous.sns.streamhistory.di.StreamHistoryComponent;
import io.wondrous.sns.treasuredrop.TreasureDropFragment;
import io.wondrous.sns.treasuredrop.TreasureDropWinFragment;
import io.wondrous.sns.ui.BattlesView;
import io.wondrous.sns.ui.BroadcastFansFragment;
import io.wondrous.sns.ui.FansFragment;
import io.wondrous.sns.ui.FansTabFragment;
import io.wondrous.sns.ui.GuestRequestsFragment;
import io.wondrous.sns.ui.MyBroadcastEndedFragment;
import io.wondrous.sns.ui.PhotoPickerFragment;
import io.wondrous.sns.ui.fragments.BotwCongratsDialogFragment;
import io.wondrous.sns.ui.fragments.ContentWarningDialogFragment;
import io.wondrous.sns.ui.fragments.TreasureDropDialogFragment;
import io.wondrous.sns.ui.views.ViewerOverflowMenuView;
import io.wondrous.sns.ui.views.lottie.AnimationsDisplayManager;
import io.wondrous.sns.upcoming_shows.UpcomingShowsFragment;
import io.wondrous.sns.upcoming_shows.di.UpcomingShowsComponent;
import io.wondrous.sns.util.permissions.RequestPermissionsFragment;
import io.wondrous.sns.verification.liveness.LivenessFlowFragment;
import io.wondrous.sns.verification.terms.VerificationTermsFragment;
import io.wondrous.sns.vipbadges.VipNotificationDialogFragment;
import io.wondrous.sns.vipsettings.VipSettingsDialogFragment;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;

/**
 * Dependencies differ from modules: Dagger reaches SnsCoreComponent, SnsDataComponent,
 * StreamServiceComponent and VerificationComponent only through their provision methods. A type
 * those components build but do not expose cannot be injected here.
 */
@Singleton
@Component(
    dependencies = {
            SnsCoreComponent.class,
            SnsDataComponent.class,
            StreamServiceComponent.class,
            VerificationComponent.class,
    },
    modules = {
            SnsLiveModule.class,
            ViewModelModule.class,
    }
)
public interface SnsLiveComponent {

    // Holds this interface's fully qualified class name; fields of an interface are implicitly
    // public static final.
    String SERVICE_NAME = SnsLiveComponent.class.getName();

    // Forwards to the builder of the Dagger-generated implementation, so callers can build the
    // component without naming the generated class.
    static Builder builder() {
        return DaggerSnsLiveComponent.builder();
    }

    // Members-injection methods fill the @Inject fields and methods of the exact static type
    // named. An object passed as a supertype gets only that supertype's members.
    void inject(SnapchatSharingFabFragment target);

    void inject(SnapchatSharingOverlayFragment target);

    // Each call returns a new builder, so every fragment gets its own SnsFragmentComponent, which
    // still sees this component's singletons.
    SnsFragmentComponent.Builder fragmentComponentBuilder();

    // Provision method that returns the SnsAppInitializer binding under whatever scope that
    // binding declares.
    SnsAppInitializer initializer();

    // Same pattern for activities: each call yields a fresh builder for an SnsActivityComponent.
    SnsActivityComponent.Builder activityComponentBuilder();

    SnsToolsComponent toolsComponent();

    NextDateComponent nextDateComponent();

    void inject(RechargeBottomSheet fragment);

    // build() on this builder takes no input. Each new SnsLiveBroadcastComponent starts a fresh
    // SnsLiveBroadcastScope, whose scoped bindings are not shared with earlier instances.
    SnsLiveBroadcastComponent.Builder liveBroadcastComponentBuilder();

    void inject(ConversationInputFragment target);

    void inject(GooglePaymentScreen target);

    void inject(BouncersFragment target);
    void inject(BouncersFragment2 target);

    void inject(TreasureDropFragment target);
    void inject(TreasureDropWinFragment target);

    void inject(GuestRequestsFragment target);

    void inject(SnsRewardsView target);

    // SnsFiltersComponent declares no builder, so this accessor creates it directly, and each call
    // yields a new instance.
    SnsFiltersComponent filtersComponent();

    StreamHistoryComponent streamHistoryComponent();

    void inject(PayPalWebViewFragment target);

    // Exposes the graph's TmgInterstitials binding to code outside the graph.
    TmgInterstitials interstitials();

    UpcomingShowsComponent upcomingShowsComponent();

    LiveFeedComponent feedComponent();

    BlockedUsersComponent blockedUsersComponent();

    StreamerBonusComponent streamerBonusComponent();

    void inject(FansFragment target);
    void inject(FansTabFragment target);
    void inject(BroadcastFansFragment target);

    void inject(MyBroadcastEndedFragment target);

    void inject(BroadcastFragment target);

    void inject(VipNotificationDialogFragment target);

    void inject(VipSettingsDialogFragment target);

    void inject(BroadcastStartFragment target);

    void inject(BattlesStartDialog target);
    void inject(BattlesPendingDialog target);
    void inject(BattlesSkipDialog target);
    void inject(BattlesTagDialog target);
    void inject(BattlesLoadingFragment target);
    void inject(BattlesChallengesFragment target);
    void inject(PhotoPickerFragment target);
    void inject(PollsStartDialog target);

    void inject(AnimatingGiftMessagesView target);
    // Injecting through an abstract base type fills only the members declared there and in its
    // supertypes; members of a concrete subclass need an overload naming that subclass.
    void inject(AbsFollowersFragment target);
    void inject(FavoritesFragment target);
    void inject(LiveFiltersActivity activitiy);
    void inject(BroadcastUnsupportedFragment target);
    void inject(BattlesView target);
    void inject(TreasureDropDialogFragment target);
    void inject(ContentGuidelinesFragment target);

    void inject(LevelsInfoFragment target);
    void inject(StreamerLevelsInfoDialog target);
    void inject(LevelProfileBadgeView target);

    void inject(ViewerOverflowMenuView target);

    // The target is the nested Dependencies type, so only that object's members are filled, not
    // the dialog's own.
    void inject(AbsPurchasableMenuDialogFragment.Dependencies target);
    void inject(UnlockablesDialogFragment target);

    void inject(LiveBonusAvailableDialog target);

    void inject(MysteryWheelDropRateDialog target);

    void inject(BroadcastEndFragment target);

    void inject(FollowerBlastDialogFragment dialog);

    void inject(ContentWarningDialogFragment target);

    // The companion object and the dialog each have an overload; injecting one fills none of the
    // other's members.
    void inject(BotwCongratsDialogFragment.Companion target);
    void inject(BotwCongratsDialogFragment target);

    void inject(UpcomingShowsFragment upcomingShowsFragment);

    void inject(GesturesDialogFragment gesturesDialogFragment);

    void inject(MiniProfileDialogFragment miniProfileDialogFragment);
    void inject(LegacyMiniProfileDialogFragment miniProfileDialogFragment);

    void inject(NearbyMarqueeFragment nearbyMarqueeFragment);

    void inject(AnimationsDisplayManager animationsDisplayManager);

    void inject(RequestPermissionsFragment requestPermissionsFragment);
    void inject(StartLiveBroadcastForUserActivity target);

    void inject(LiveNotificationReceiver liveNotificationReceiver);

    void inject(LivePreviewFragment target);

    void inject(LivenessFlowFragment target);
    void inject(VerificationTermsFragment target);
    void inject(MediaSelectorFragment target);

    // Provision method that hands out the graph's LivePreviewManager, for callers that want the
    // object itself rather than field injection.
    LivePreviewManager livePreviewManager();

    // Each setter returns the builder for chaining. None of the six inputs is marked @Nullable, so
    // build() fails if any is left unset.
    @Component.Builder
    interface Builder {

        /**
         * The Application becomes a binding of type Application that modules and injected classes
         * can request.
         */
        @BindsInstance
        Builder appContext(Application context);

        @BindsInstance
        Builder features(@Named("sns-features") SnsFeatures features);

        /**
         * Dagger satisfies requests through the provision methods of each dependency object set
         * here, the same four types listed under dependencies.
         */
        Builder snsCoreComponent(SnsCoreComponent coreComponent);

        Builder dataComponent(SnsDataComponent dataComponent);

        Builder streamServiceComponent(StreamServiceComponent streamServiceComponent);

        Builder verificationComponent(VerificationComponent verificationComponent);

        /**
         * Returns a new SnsLiveComponent each time, so singletons are per built instance, not per
         * process.
         */
        SnsLiveComponent build();
    }
}
