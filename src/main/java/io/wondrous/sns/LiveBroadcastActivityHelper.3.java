package io.wondrous.sns;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import com.meetme.broadcast.BroadcastUtils;
import com.meetme.util.Strings;
import com.meetme.util.android.KeyboardChangeListener;
import com.meetme.util.android.Toaster;
import com.meetme.util.android.Views;
import com.selvetor.sns.features.SnsFeature;
import com.selvetor.sns.features.SnsFeatures;
import io.reactivex.disposables.CompositeDisposable;
import io.wondrous.sns.botw.BotwViewModel;
import io.wondrous.sns.broadcast.BroadcastAnimationsViewModel;
import io.wondrous.sns.broadcast.BroadcastLevelsViewModel;
import io.wondrous.sns.broadcast.BroadcastViewModel;
import io.wondrous.sns.broadcast.NextBroadcastEvent;
import io.wondrous.sns.broadcast.VideoEventHandler;
import io.wondrous.sns.broadcast.service.StreamingServiceProvider;
import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.battles.BattleVoteMessage;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.di.ViewModel;
import io.wondrous.sns.economy.UnlockablesDiskCacheCleaner;
import io.wondrous.sns.follower_blast.FollowerBlastHelper;
import io.wondrous.sns.followers.FollowersViewModel;
import io.wondrous.sns.leaderboard.main.LeaderboardBottomSheetHolder;
import io.wondrous.sns.levels.view.LevelBadgeView;
import io.wondrous.sns.livebonus.LiveBonusViewModel;
import io.wondrous.sns.nextdate.NextDateListener;
import io.wondrous.sns.polls.votes.PollsVoteViewModel;
import io.wondrous.sns.polls.widget.SnsPollWidget;
import io.wondrous.sns.rewards.RewardsMenuViewModel;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.ui.views.SnsStreamerMenuView;
import io.wondrous.sns.ui.views.ViewerOverflowMenuView;
import io.wondrous.sns.ui.views.lottie.AnimationsDisplayManager;
import io.wondrous.sns.util.ConfigurableMiniProfileFragmentManager;
import io.wondrous.sns.util.FavoritesStreamHistoryHelper;
import io.wondrous.sns.util.MiniProfileViewManager;
import io.wondrous.sns.util.SnsTheme;
import io.wondrous.sns.util.SnsUtils;
import io.wondrous.sns.util.navigation.NavigationController;
import java.util.List;

import javax.inject.Inject;

public class LiveBroadcastActivityHelper implements com.meetme.broadcast.BroadcastCallback, View.OnClickListener, KeyboardChangeListener.OnKeyboardChangedListener, TopFansAdapter.TopFansCallback, ViewerOverflowMenuView.ViewerOverflowMenuInterface, NextDateListener, SnsPollWidget.VoteCallback {

    ViewerOverflowMenuView mViewerOverflowMenuView;

    SnsStreamerMenuView mStreamerMenuView;

    LevelBadgeView mLevelBadgeImageButton;

    private int mSnsFreeGiftWidth = 0;

    private final BroadcastHandler mHandler = new BroadcastHandler();

    private boolean mIsStreamerLevelBadgeVisible = false;

    private int mTotalUserLikesCount = 0;

    private final BroadcastPageChangedListener mPageChangedListener = new BroadcastPageChangedListener();

    private AppCompatActivity mActivity;
    private BroadcastFragment mStreamingFragment;
    private NavigationController mNavigator;

    @Deprecated
    private VideoEventHandler mEventHandler;
    private LiveBroadcastActivityModel mBroadcastActivityModel;


    private LeaderboardBottomSheetHolder mLeaderboardBottomSheet;
    @Inject
    NavigationController.Factory mNavFactory;

    @Inject
    SnsAppSpecifics mAppSpecifics;

    @Inject
    SnsFeatures mFeatures;

    @Inject
    SnsTracker mTracker;

    @Inject
    MiniProfileViewManager mMiniProfileManager;

    @Inject
    StreamingServiceProviderFactory mServiceProviderFactory;

    StreamingServiceProvider mServiceProvider;

    @Inject
    ViewModelProvider.Factory mViewModelFactory;

    @Inject
    VideoRepository mVideoRepository;

    @ViewModel
    @Inject
    BroadcastViewModel mBroadcastViewModel;

    @ViewModel
    FollowersViewModel mFollowersViewModel;

    @ViewModel
    @Inject
    BroadcastAnimationsViewModel mAnimationsViewModel;

    @ViewModel
    @Inject
    BroadcastLevelsViewModel mLevelsViewModel;

    @ViewModel
    @Inject
    PollsVoteViewModel mPollsVoteViewModel;

    @ViewModel
    @Inject
    LiveBonusViewModel mLiveBonusViewModel;

    @ViewModel
    @Inject
    RewardsMenuViewModel mRewardsMenuViewModel;

    @ViewModel
    @Inject
    BotwViewModel mBotwViewModel;

    @Inject
    AnimationsDisplayManager mAnimationsManager;

    @Inject
    UnlockablesDiskCacheCleaner mUnlockablesDiskCacheCleaner;

    private FavoritesStreamHistoryHelper mFavoritesStreamHistoryHelper;

    private CompositeDisposable mDisposables = new CompositeDisposable();

    private boolean mIsBroadcaster;

    public void onCreate(AppCompatActivity activity, Bundle savedInstanceState) {
        mActivity = activity;

        SnsTheme.apply(mActivity);

        // Injection must run before anything else here reads an @Inject field. mNavFactory,
        // mServiceProviderFactory, the view models and mAppSpecifics are all null until this call.
        // mFollowersViewModel has no @Inject, so it is fetched separately further down.
        Injector.get(activity).activityComponentBuilder().activity(activity).build().lbahComponent().inject(this);

        mNavigator = mNavFactory.create(activity);
        mServiceProvider = mServiceProviderFactory.create(activity);
        mLeaderboardBottomSheet = new LeaderboardBottomSheetHolder(getSupportFragmentManager());

        // Every observer is bound to the activity's lifecycle. Callbacks run only while the
        // activity is at least started, and LiveData removes them when it is destroyed, so none of
        // them are unregistered by hand.
        mBroadcastViewModel.getBroadcastData().observe(activity, this::doOnBroadcastUpdate);
        mBroadcastViewModel.getBroadcastLikes().observe(activity, this::doOnBroadcastLike);
        mBroadcastViewModel.getBroadcastFavorites().observe(activity, this::doOnBroadcastFavorite);
        mBroadcastViewModel.getBroadcastGuest().observe(activity, this::doOnGuestBroadcast);
        mBroadcastViewModel.getBroadcastDiamonds().observe(activity, this::doOnDiamondUpdate);
        mBroadcastViewModel.getBroadcastViewer().observe(activity, this::doOnViewerUpdated);
        mBroadcastViewModel.getBroadcastFreeGift().observe(activity, this::doOnFreeGift);
        mBroadcastViewModel.getBouncerStatus().observe(activity, this::setIsBouncer);
        mBroadcastViewModel.getNewBouncerCreated().observe(activity, this::doOnBouncerCreated);
        mBroadcastViewModel.getFreeGiftSent().observe(activity, this::onFreeGiftSend);
        mBroadcastViewModel.getViewerResponse().observe(activity, this::doOnViewBroadcast);
        mBroadcastViewModel.getBouncerStatusForBroadcast().observe(activity, this::doOnBouncerStatusForBroadcast);
        mBroadcastViewModel.getCurrentGuest().observe(activity, this::doOnGuestDetailsLoaded);
        mBroadcastViewModel.getTerminatedGuest().observe(activity, this::doOnGuestTerminated);
        mBroadcastViewModel.getAcceptedGuest().observe(activity, this::doOnGuestAccepted);
        mBroadcastViewModel.getPendingGuestRequest().observe(activity, this::doOnAskToJoinAsGuestComplete);
        mBroadcastViewModel.getTopFans().observe(activity, this::doOnGetTopFans);
        mBroadcastViewModel.getBroadcastTopFans().observe(activity, this::doOnTopFansUpdate);
        mBroadcastViewModel.getRefreshedBroadcastsRequest().observe(activity, this::doOnRefreshedListLoaded);
        mBroadcastViewModel.getCurrentBroadcastGuest().observe(activity, this::doOnGuestBroadcastLoaded);
        mBroadcastViewModel.getFetchedBroadcast().observe(activity, this::doOnBroadcastFetched);
        mBroadcastViewModel.getFetchedBroadcastError().observe(activity, this::doOnBroadcastFetchFailed);
        mBroadcastViewModel.getIsIncompatible().observe(activity, this::doOnIncompatible);
        mBroadcastViewModel.getRewardedVideoTooltip().observe(activity, this::onLegacyRewardedTooltip);
        mBroadcastViewModel.getMuteBroadcastStatus().observe(activity, this::onBroadcastMuteStateChanged);
        mBroadcastViewModel.getUnauthorized().observe(activity, aVoid -> doOnUnauthorized());

        // Only a ConfigurableMiniProfileFragmentManager can switch designs, so the observer is
        // attached only for that type. A null value counts as false through Boolean.TRUE.equals.
        if (mMiniProfileManager instanceof  ConfigurableMiniProfileFragmentManager) {
            mBroadcastViewModel.getShowNewMiniProfile().observe(activity, show -> {
                ((ConfigurableMiniProfileFragmentManager)mMiniProfileManager).setShowNewDesign(Boolean.TRUE.equals(show));
            });
        }


        mBroadcastViewModel.getHeartIcon().observe(activity, this::doOnHeartIconUpdate);
        mBroadcastViewModel.getUserWarning().observe(activity, this::showUserWarnDialog);
        mBroadcastViewModel.getReportedBroadcast().observe(activity, success -> onReportComplete());
        mBroadcastViewModel.getShowHostAppProfile().observe(activity, this::showHostAppProfile);
        // The event is consumed once. The profile is marked as the broadcaster's only when the
        // user equals the current broadcast's user details. If there are no broadcaster details,
        // it is never marked.
        mBroadcastViewModel.getShowMiniProfile().observe(activity, event -> {
            SnsUserDetails userDetails = event.getContentIfNotHandled();
            if (userDetails != null) {
                SnsUserDetails broadcasterDetails = SnsUtils.getUserDetails(getBroadcast());
                boolean isBroadcaster = broadcasterDetails != null && broadcasterDetails.equals(userDetails);
                showMiniProfile(userDetails.getUser().getObjectId(), isBroadcaster, null);
            }
        });
        mBroadcastViewModel.getBattleChallenges().observe(activity, this::doOnBattleChallenges);
        mBroadcastViewModel.getShowBattlesChallengerToolTip().observe(activity, success -> doOnShowBattlesChallengerToolTip());
        mBroadcastViewModel.getBattleEnded().observe(activity, this::doOnBattleEnded);
        mBroadcastViewModel.getBattlesBroadcastUpdatedMessage().observe(activity, this::doOnBattlesBroadcastUpdated);
        mBroadcastViewModel.getBattle().observe(activity, this::doOnBattleCreated);
        mBroadcastViewModel.getBattleVoteMessage().observe(activity, this::doOnBattleVote);
        mBroadcastViewModel.getAcceptBattleError().observe(activity, this::doOnAcceptBattleError);
        mBroadcastViewModel.getBattleWinner().observe(activity, this::doOnBattleWinner);
        mBroadcastViewModel.getBattlerDisqualified().observe(activity, this::doOnBattlerDisqualified);
        mBroadcastViewModel.getChallengeRejected().observe(activity, success -> doOnChallengeRejected());
        mBroadcastViewModel.getBattleEndedByMaintenance().observe(activity, success -> doOnBattleEndedByMaintenance());
        mBroadcastViewModel.getBattlesTopFans().observe(activity, this::doOnBattleTopFans);
        mBroadcastViewModel.getBattleRematchStatus().observe(activity, this::doOnBattleRematchStatus);
        mBroadcastViewModel.getBattleEndTime().observe(activity, this::doOnBattleEndTimeUpdated);
        mBroadcastViewModel.getNoBattleWinner().observe(activity, success -> doOnNoBattleWinner());

        mBroadcastViewModel.getNextDateMetadata().observe(activity, this::doOnNextDateMetadata);
        mBroadcastViewModel.getNextDateStartedMessage().observe(activity, this::doOnNextDateGameStarted);
        mBroadcastViewModel.getNextDateUpdatedMessage().observe(activity, this::doOnNextDateGameUpdated);
        mBroadcastViewModel.getNextDateEndedMessage().observe(activity, success -> doOnNextDateGameEnded());
        mBroadcastViewModel.getNextDateQueueUpdatedMessage().observe(activity, this::doOnNextDateQueueUpdated);
        mBroadcastViewModel.getNextDateContestantStartMessage().observe(activity, this::doOnNextDateContestantStart);
        mBroadcastViewModel.getNextDateContestantEndMessage().observe(activity,
                this::doOnNextDateContestantEnd);
        mBroadcastViewModel.getNextDateAcceptedDateMessage().observe(activity,
                this::doOnNextDateAcceptedDate);
        mBroadcastViewModel.getNextDateLoveMeterUpdatedMessage().observe(activity, this::doOnNextDateLoveMeterUpdate);

        mBroadcastViewModel.getGuestStreamCooldown().observe(activity, this::onShowStreamCooldown);
        mBroadcastViewModel.getShowContentGuidelinesForGuest().observe(activity, this::showContentGuidelines);

        mLiveBonusViewModel.getLiveBonusReceived().observe(activity, this::onLiveBonusReceived);
        mBroadcastViewModel.getPoll().observe(activity, this::doOnPollUpdated);
        mPollsVoteViewModel.getSendVoteError().observe(activity, this::doOnPollVoteError);

        mBroadcastViewModel.getTopStreamerBadgeUrl().observe(activity, this::doOnTopStreamerBadgeUrl);
        mBroadcastViewModel.getTopStreamerLearnMoreUrl().observe(activity, this::doOnTopStreamerLearnMoreUrl);

        // Nothing in this method assigns mIsBroadcaster before this call, yet the role branches
        // below read it. Whatever sets it has to run before those branches, or the viewer path is
        // taken.
        parseIntent(getIntent());

        mEventHandler = new VideoEventHandler(mHandler, mAppSpecifics.isDebugging());
        mBroadcastActivityModel = new LiveBroadcastActivityModel(mVideoRepository, mTracker, 30, 3000L);


        // The activity model is registered right after it is built, before the animation observers
        // that follow.
        mBroadcastActivityModel.register();

        // Two observers share the same animations LiveData and split each value by isForGuest.
        // Neither consumes the value, so both see every animation and exactly one of them plays
        // it.
        mAnimationsViewModel.getAnimations().observe(activity, animation -> {
            if (!animation.isForGuest()) {
                mAnimationsManager.playAnimation(animation.getAnimation(), mAnimationsViewModel);
            }
        });

        // Guest animations go to the streaming fragment instead of the shared display manager.
        // This relies on getCurrentStreamingFragment() returning a fragment whenever a guest
        // animation arrives.
        mAnimationsViewModel.getAnimations().observe(activity, animation -> {
            if (animation.isForGuest()) {
                getCurrentStreamingFragment().playGuestAnimation(animation.getAnimation(), mAnimationsViewModel);
            }
        });

        // getContentIfNotHandled hands out the payload only once. A value delivered again, such as
        // to a new observer after re-creation, yields null and is skipped, so no battle animation
        // replays.
        mAnimationsViewModel.getBattleAnimations().observe(activity, snsAnimationEvent -> {
            BroadcastAnimationsViewModel.GiftAnimation animation = snsAnimationEvent.getContentIfNotHandled();
            if (animation != null) {
                getCurrentStreamingFragment().playBattleAnimation(animation.getReceiverUserId(), animation.getAnimation(), mAnimationsViewModel);
            }
        });

        mAnimationsViewModel.getBattleMessages().observe(activity, giftMessageEvent -> {
            BroadcastAnimationsViewModel.GiftMessage message = giftMessageEvent.getContentIfNotHandled();
            if (message != null) {
                getCurrentStreamingFragment().playBattleStreak(
                        message.getSnsGiftMessage().getSenderNetworkUserId(),
                        message.getSnsGiftMessage().getDestinationUserId(),
                        message.getGift());
            }
        });

        mAnimationsViewModel.getBattleVotes().observe(activity, battleVoteMessageEvent -> {
            BattleVoteMessage voteMessage = battleVoteMessageEvent.getContentIfNotHandled();
            if (voteMessage != null) {
                getCurrentStreamingFragment().onBattleVote(voteMessage);
            }
        });

        // getDimension returns pixels as a float, and the cast truncates it. For example, 72.6
        // becomes 72.
        mSnsFreeGiftWidth = (int) getResources().getDimension(R.dimen.sns_side_menu_item_width);

        // The helper is rebuilt from scratch on every config emission. It stays null until the
        // first config arrives.
        mBroadcastViewModel.getFavoritesTooltipConfig().observe(activity, favoriteTooltipConfig ->
                mFavoritesStreamHistoryHelper = new FavoritesStreamHistoryHelper(getContext(), favoriteTooltipConfig));

        // Broadcast debugging is switched on only in debugging builds. Internal mocking follows
        // its own flag.
        if (mAppSpecifics.isDebugging()) {
            BroadcastUtils.enableDebugging(true, true, mAppSpecifics.isInternalMockingEnabled());
        }

        mBroadcastViewModel.getTreasureDrop().observe(activity, this::doOnTreasureDrop);

        // The broadcaster and the viewer each get their own treasure-drop flag. Special offers and
        // the boss-of-the-week modal are observed only for viewers.
        if (mIsBroadcaster) {
            mBroadcastViewModel.isTreasureDropEnabledForStreamer().observe(activity, isEnabled -> {
                mStreamerMenuView.showTreasureDrop(isEnabled);
            });
        } else {
            mBroadcastViewModel.isTreasureDropEnabledForViewer().observe(activity, isEnabled -> {
                // A null flag is treated as disabled.
                mViewerOverflowMenuView.enableTreasureDropView(Boolean.TRUE.equals(isEnabled));
            });
            mBroadcastViewModel.getSpecialOffer().observe(activity, this::doOnSpecialOffer);
            mBotwViewModel.getShowBotwModal().observe(activity, this::showBossOfTheWeekModal);
        }

        // Menu layout observers apply only to the streamer. The viewer instead gets its overflow
        // sort order in the else branch.
        if (mIsBroadcaster) {
            mBroadcastViewModel.getMagicMenuButtonEnabled().observe(activity, enabled -> {
                // This only ever turns the magic button on. A later false value does not hide a
                // button that is already shown.
                if(enabled) {
                    mStreamerMenuView.showMagic(true);
                }
            });

            mBroadcastViewModel.getMagicMenuConfig().observe(activity, config -> {
                // A null config leaves the current magic menu order unchanged.
                if(config != null) {
                    mStreamerMenuView.setMagicMenuOrder(config.getOrder());
                }
            });
            mBroadcastViewModel.getStreamerConfig().observe(activity, streamerVersionConfig -> {
                List<String> order = streamerVersionConfig.getStreamerButtonsSortOrder();
                // The overflow button shows only when the literal entry "overflow" appears in the
                // streamer button order. That same order list then drives the bottom menu layout.
                final boolean isOverflowButtonEnabled = order.contains("overflow");
                mStreamerMenuView.showOverflow(isOverflowButtonEnabled);
                mStreamerMenuView.setOverflowOrder(streamerVersionConfig.getStreamerOverflowSortOrder());
                reorderBottomMenu(order);
            });

            mBroadcastViewModel.getGesturesProducts().observe(activity, this::provideSelectedGesturesEffectsToFaceUnity);

            mBroadcastViewModel.isOnscreenMessagingEnabled().observe(activity, isEnabled -> mStreamerMenuView.showOnScreenMessaging(isEnabled));

            // On the broadcaster side the streaming fragment is created here. On the viewer side
            // mStreamingFragment is not set anywhere in this method.
            FragmentManager fm = getSupportFragmentManager();
            mStreamingFragment = new BroadcastFragment();
            fm.beginTransaction()
                    .replace(R.id.broadcastContainer, mStreamingFragment)
                    .commit();
            // commit() is asynchronous. Running the pending transactions now attaches the fragment
            // to broadcastContainer before onCreate returns, so code that runs right after can
            // already reach it.
            fm.executePendingTransactions();
        } else {    // Viewer
            mBroadcastViewModel.getViewersOverflowMenuSort().observe(activity, this::doOnViewerOverflowMenuSort);
        }

        // Every level observer is registered only while the LEVELS feature is active. Otherwise
        // the badge fields keep their defaults: mIsStreamerLevelBadgeVisible stays false.
        if (mFeatures.isActive(SnsFeature.LEVELS)) {
            mLevelsViewModel.isStreamerLevelBadgeVisible().observe(activity, visible -> {
                // The visibility is cached as well as applied, so it can be read later without
                // going back to the view model.
                mIsStreamerLevelBadgeVisible = visible;
                Views.setVisible(visible, mLevelBadgeImageButton);
            });

            mLevelsViewModel.getCurrentStreamerLevelBadgeUrl().observe(activity, this::updateLevelBadgeImage);

            mLevelsViewModel.getOnStreamerLevelChanged().observe(activity, levelChanged -> {
                // Null level-change events are ignored.
                if (levelChanged != null) {
                    onStreamerLevelChanged(levelChanged.getNewLevel());
                }
            });

            mLevelsViewModel.viewerLevelChanges().observe(activity, this::showMyViewerLevelChanged);

            mLevelsViewModel.getShowViewerGrantedXpDialog().observe(activity, viewerGrantedXpDialog -> {
                // A null dialog value is ignored instead of opening an empty dialog.
                if (viewerGrantedXpDialog == null) {
                    return;
                }

                showViewerGrantedXpDialog(viewerGrantedXpDialog);
            });
        }

        // The rewards menu is wired only for viewers, and only when the REWARDS_MENU feature is
        // active.
        if (!mIsBroadcaster && mFeatures.isActive(SnsFeature.REWARDS_MENU)) {
            mRewardsMenuViewModel.getProviderItems().observe(activity, this::onProviderItemsUpdated);
            mRewardsMenuViewModel.getIconPath().observe(activity, this::onRewardsIconImageLoaded);
            mRewardsMenuViewModel.getIconOfferAmount().observe(activity, this::onRewardsIconOfferTextUpdated);
            mRewardsMenuViewModel.getTooltipData().observe(activity, this::onTooltipDataUpdated);
        }

        // The cache clean runs fire-and-forget. onErrorComplete turns any failure into completion,
        // so a failed clean never reaches the subscriber as an error. The subscription is held in
        // mDisposables.
        mDisposables.add(mUnlockablesDiskCacheCleaner.performClean()
                .onErrorComplete()
                .subscribe());

        // Each next-broadcast event is consumed once. A redelivered event has already been handled
        // and returns null, so it neither toasts nor navigates a second time.
        mBroadcastViewModel.getNextBroadcastEvent().observe(activity, nextBroadcastEvent -> {
            NextBroadcastEvent event = nextBroadcastEvent.getContentIfNotHandled();
            if (event == null) {
                return;
            }
            NextBroadcastReason reason = event.getReason();
            String message = getNextBroadcastReasonMessage(reason);
            // A null or empty reason message produces no toast, but the navigation below still
            // runs.
            if (!Strings.isEmpty(message)) {
                Toaster.toast(getContext(), message);
            }
            // AUTO_NEXT stores the reason on the page listener and clears the like count before
            // moving on, so the next broadcast starts its count at zero. EXIT leaves the screen.
            // Any other destination only shows the toast above, if there is one.
            switch (event.getNextDestination()) {
                case AUTO_NEXT:
                    mPageChangedListener.reason = reason;
                    mTotalUserLikesCount = 0;
                    onNextBroadcast(false);
                    break;
                case EXIT:
                    finishWithNavigation();
                    break;
                default:
                    break;
            }
        });

        // The view model is scoped to the activity, so it survives configuration changes and is
        // shared with anything else using the same activity and factory.
        mFollowersViewModel = ViewModelProviders.of(activity, mViewModelFactory).get(FollowersViewModel.class);
        mFollowersViewModel.getFollowerBlastResponse().observe(activity, event -> FollowerBlastHelper.showFollowerBlastDialog(event, getSupportFragmentManager(), getResources()));
        mFollowersViewModel.getFollowerBlastError().observe(activity, e -> FollowerBlastHelper.showFollowerBlastErrorDialog(e, getSupportFragmentManager()));
    }
}
