package io.wondrous.sns;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import com.faceunity.entity.TouchUpEffect;
import com.meetme.broadcast.BroadcastService;
import com.meetme.util.Objects;
import com.meetme.util.OptionalBoolean;
import com.meetme.util.android.KeyboardChangeListener;
import com.meetme.util.android.PreferenceHelper;
import com.meetme.util.android.Views;
import com.meetme.util.android.helper.InputHelper;
import com.meetme.util.android.ui.HeartView;
import com.meetme.util.time.SnsClock;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.wondrous.sns.battles.maintenance.BattlesMaintenanceFragment;
import io.wondrous.sns.broadcast.BroadcastLevelsViewModel;
import io.wondrous.sns.broadcast.BroadcastViewModel;
import io.wondrous.sns.broadcast.LevelsUserGrantedReward;
import io.wondrous.sns.chat.input.ChatInputFragment;
import io.wondrous.sns.data.PurchaseInfoRepository;
import io.wondrous.sns.data.config.SnsHeartIcon;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.battles.BattleRematchStatus;
import io.wondrous.sns.data.model.battles.BattleStatusMessage;
import io.wondrous.sns.data.model.battles.SnsBattleTopFansListMessage;
import io.wondrous.sns.data.model.levels.Level;
import io.wondrous.sns.data.model.levels.realtime.LevelsViewerLevelChangedMessage;
import io.wondrous.sns.data.model.nextdate.NextDateStartedMessage;
import io.wondrous.sns.data.model.nextdate.SnsNextDateFeature;
import io.wondrous.sns.data.model.nextdate.SnsNextDateGameData;
import io.wondrous.sns.data.model.promotion.PromotionsLiveBonusMessage;
import io.wondrous.sns.data.model.rewards.RewardedVideoConfig;
import io.wondrous.sns.data.model.treasuredrop.SnsTreasureDrop;
import io.wondrous.sns.di.ViewModel;
import io.wondrous.sns.economy.GesturesDialogFragment;
import io.wondrous.sns.economy.UnlockablesDialogFragment;
import io.wondrous.sns.levels.grantxp.ViewerGrantedXpDialogFragment;
import io.wondrous.sns.levels.view.LevelChangedView;
import io.wondrous.sns.livebonus.LiveBonusViewModel;
import io.wondrous.sns.livebonus.view.LiveBonusReceivedView;
import io.wondrous.sns.nextdate.BaseNextDateHelper;
import io.wondrous.sns.nextdate.NextDateListener;
import io.wondrous.sns.nextdate.viewer.ViewerNextDateHelper;
import io.wondrous.sns.polls.widget.SnsPollWidget;
import io.wondrous.sns.rewards.RewardMenuFragment;
import io.wondrous.sns.rewards.RewardMenuTooltipPreference;
import io.wondrous.sns.rewards.RewardMenuUtils;
import io.wondrous.sns.rewards.RewardProvider;
import io.wondrous.sns.rewards.RewardVideoStatusListener;
import io.wondrous.sns.rewards.RewardedVideo;
import io.wondrous.sns.rewards.SnsRewardedVideoManager;
import io.wondrous.sns.rewards.SnsRewardsView;
import io.wondrous.sns.rewards.TooltipData;
import io.wondrous.sns.rewards.rewarditem.RewardItem;
import io.wondrous.sns.streamerprofile.StreamerProfileViewManager;
import io.wondrous.sns.ui.ChatMessagesFragment;
import io.wondrous.sns.ui.views.ViewerOverflowMenuView;
import io.wondrous.sns.ui.views.lottie.AnimationsDisplayManager;
import io.wondrous.sns.util.MiniProfileViewManager;
import io.wondrous.sns.util.SnsUtils;
import io.wondrous.sns.util.TooltipHelper;

import it.sephiroth.android.library.tooltip.Tooltip;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class LiveBroadcastActivityHelper implements
        com.meetme.broadcast.BroadcastCallback,
        View.OnClickListener,
        KeyboardChangeListener.OnKeyboardChangedListener,
        TopFansAdapter.TopFansCallback,
        ViewerOverflowMenuView.ViewerOverflowMenuInterface,
        NextDateListener,
        SnsPollWidget.VoteCallback {

    @Inject
    SnsAppSpecifics mAppSpecifics;

    @Inject
    AnimationsDisplayManager mAnimationsManager;

    @Inject
    MiniProfileViewManager mMiniProfileManager;

    @Inject
    StreamerProfileViewManager mStreamerProfileViewManager;

    @ViewModel
    @Inject
    BroadcastViewModel mBroadcastViewModel;

    @ViewModel
    @Inject
    BroadcastLevelsViewModel mLevelsViewModel;

    @ViewModel
    @Inject
    LiveBonusViewModel mLiveBonusViewModel;

    @Inject
    PurchaseInfoRepository mPurchaseInfoRepository;

    @Inject
    SnsImageLoader mImageLoader;

    @Inject
    RewardMenuTooltipPreference mRewardMenuTooltipPreference;

    private List<kotlin.Pair<RewardProvider, RewardItem>> mRewardProviderItems;

    SnsRewardsView mSnsRewardsView;
    ViewerOverflowMenuView mViewerOverflowMenuView;
    ChatMessagesFragment mChatFragment;
    HeartView mHeartView;

    private RewardMenuFragment mRewardMenuFragment;
    private TooltipData mTooltipData;

    private final BroadcastHandler mHandler = new BroadcastHandler();

    private AppCompatActivity mActivity;

    private ChatInputFragment mInputFragment;

    private BaseNextDateHelper mNextDateHelper;

    private boolean mIsBroadcaster;

    @Deprecated
    private BroadcastService mService;

    SnsRewardedVideoManager mAdVideoManager;

    @Inject
    SnsClock mSnsClock;

    private boolean mShowLegacyRewardedVideoTooltip = false;
    private boolean mLegacyRewardedVideoAvailable = false;
    private boolean mAudioDisabledForRewardedVideo = false;

    private CompositeDisposable mDisposables = new CompositeDisposable();
    private TooltipHelper mTooltipHelper = new TooltipHelper();

    /**
     * Timeouts, blocks and unexpected ends share the join error text. Any other reason yields
     * null.
     */
    private String getNextBroadcastReasonMessage(@NonNull NextBroadcastReason reason){
        switch (reason) {
            case REASON_TIMED_OUT :
            case REASON_BLOCKED :
            case REASON_UNEXPECTED_END:
                return getContext().getString(io.wondrous.sns.core.R.string.sns_broadcast_join_error);
            case REASON_LOAD_ERROR:
                return getContext().getString(io.wondrous.sns.core.R.string.sns_broadcast_load_error);
        }

        return null;
    }

    private void onRewardsIconImageLoaded(String iconUri) {
        mSnsRewardsView.setMainIcon(iconUri);
    }

    private void onRewardsIconOfferTextUpdated(int offers) {
        setRewardIconText(io.wondrous.sns.core.R.string.sns_reward_live_gifts_reward_text, offers);
    }

    /**
     * Stores the items before checking them, because the legacy check and the click handler both
     * read this field. Even in the menu path, the menu waits until the post-purchase disabled
     * period has elapsed.
     */
    private void onProviderItemsUpdated(List<kotlin.Pair<RewardProvider, RewardItem>> items) {
        mRewardProviderItems = items;
        if (isLegacyRewardedVideo()) {
            if (mAppSpecifics.isDebugging()) {
                Log.d("LiveBroadcastActivity", "Error retrieving rewards. Falling back to legacy RewardedVideo");
            }
            initLegacyRewardedVideo();
        } else {
            mDisposables.add(
                    RewardMenuUtils.Companion.hasRequiredTimeSincePurchaseElapsed(
                            mAppSpecifics.getEconomyManager().getRewardedVideoDisabledSecondsAfterPurchase(),
                            mPurchaseInfoRepository)
                            .subscribe(elapsed -> {
                                if (elapsed) {
                                    showRewardsMenu();
                                }
                            }));
        }
    }

    /**
     * Falls back to the legacy rewarded video when there are no provider items, or when the only
     * item is a rewarded-video provider. That keeps the single video off the rewards menu path.
     */
    private boolean isLegacyRewardedVideo() {
        return mRewardProviderItems == null
                || mRewardProviderItems.isEmpty()
                || (mRewardProviderItems.size() == 1 && mRewardProviderItems.get(0).getFirst().getConfig() instanceof RewardedVideoConfig);
    }

    private void setRewardIconText(@StringRes int stringRes, int unlockables) {
        String rewardText = getResources().getString(stringRes, String.valueOf(unlockables));
        mSnsRewardsView.setRewardAmount(rewardText);
    }

    private void showRewardsMenu() {
        mSnsRewardsView.setOnClickListener(view -> {
            // With exactly one provider, its offer opens directly and the menu fragment is
            // skipped. Any other count, including none, opens the menu.
            if (mRewardProviderItems != null && mRewardProviderItems.size() == 1) {
                mRewardProviderItems.get(0).getFirst().open(mActivity, getString(io.wondrous.sns.core.R.string.sns_reward_video_message_title), "live");
            } else {
                mRewardMenuFragment = RewardMenuFragment.newInstance("menu.live");
                mRewardMenuFragment.setListener(() -> LiveBroadcastActivityHelper.this.onRewardShow());
                mRewardMenuFragment.show(getSupportFragmentManager(), RewardMenuFragment.TAG);
            }
            // Any tap on the rewards icon turns off future menu tooltips and hides one already
            // showing.
            mRewardMenuTooltipPreference.disable();
            hideRewardsMenuTooltip();
        });
    }

    private boolean isViewingBroadcast() {
        return getCurrentStreamingFragment() != null
                && getCurrentStreamingFragment().isViewing();
    }

    private void onTooltipDataUpdated(TooltipData tooltipData) {
        mTooltipData = tooltipData;
    }

    /**
     * Shows the menu tooltip only while viewing a live broadcast, outside battles and next date
     * games, when the preference allows it and the menu (not legacy video) is in use. A
     * soft-dismiss duration of zero or less suppresses it.
     */
    private void doOnShowRewardsMenuTooltip(TooltipData tooltipData) {
        if (isViewingBroadcast()
                && !isOnEndScreen()
                && shouldShowTooltip(tooltipData)
                && !mBroadcastViewModel.isInBattle()
                && tooltipData.getSoftDismissMilliseconds() > 0
                && !broadcastHasActiveNextDateGame()) {
            showRewardsMenuTooltip(tooltipData);
        }
    }

    /**
     * Hides any current tooltip with id 7 first, so repeated triggers never stack two tooltips on
     * the icon. Showing records the display in the preference, which limits how often it appears.
     */
    private void showRewardsMenuTooltip(TooltipData tooltipData) {
        // 7 is the rewards menu tooltip id
        mTooltipHelper.hideTooltip(7);
        final Tooltip.Builder builder = mTooltipHelper.createTooltipBuilder(7)
                .withStyleId(io.wondrous.sns.core.R.style.Sns_TooltipLayout_Reward)
                .anchor(mSnsRewardsView, Tooltip.Gravity.TOP)
                .withOverlay(true)
                .activateDelay(3000L)
                .text(getString(io.wondrous.sns.core.R.string.sns_reward_tooltip_text))
                .closePolicy(new Tooltip.ClosePolicy()
                        .insidePolicy(true, false)
                        .outsidePolicy(true, true), tooltipData.getSoftDismissMilliseconds())
                .build();

        Tooltip.make(mSnsRewardsView.getContext(), builder).show();
        mRewardMenuTooltipPreference.save();
    }

    private boolean shouldShowTooltip(TooltipData tooltipData) {
        return mRewardMenuTooltipPreference.shouldShowToolTip(tooltipData) && !isLegacyRewardedVideo();
    }

    private void hideRewardsMenuTooltip() {
        mTooltipHelper.hideTooltip(7);
    }

    /**
     * The flag marks audio as muted by the reward flow, so it can be told apart from other reasons
     * audio is off. A pending guest request is also cancelled while the video plays.
     */
    private void onRewardShow() {
        mAudioDisabledForRewardedVideo = true;
        disableAudio();
        cancelMyPendingGuestRequest();
    }

    /**
     * Only viewers get the legacy rewarded video, and only when at least one provider exists and
     * the post-purchase disabled period has passed.
     */
    private void initLegacyRewardedVideo() {
        if (!mIsBroadcaster
                && mAppSpecifics.getRewardedVideo() != null
                && !mAppSpecifics.getRewardedVideo().getProviders().isEmpty()) {
            mDisposables.add(
                    RewardMenuUtils.hasRequiredTimeSincePurchaseElapsed(
                            mAppSpecifics.getEconomyManager().getRewardedVideoDisabledSecondsAfterPurchase(),
                            mPurchaseInfoRepository)
                            .subscribe(elapsed -> {
                                if (elapsed) {
                                    initLegacyRewardedVideoManager();
                                }
                            }));
        }
    }

    /**
     * Needs an attached activity. The manager is built with the activity and the rewards view,
     * then the video is cached so the icon can show once it is ready.
     */
    private void initLegacyRewardedVideoManager() {
        RewardedVideo rewardedVideo = mAppSpecifics.getRewardedVideo();
        if (rewardedVideo != null && mActivity != null) {

            mSnsRewardsView.setMainIcon(io.wondrous.sns.core.R.drawable.sns_rewards_live);
            mAdVideoManager = new SnsRewardedVideoManager(mActivity, rewardedVideo, mSnsRewardsView, getString(io.wondrous.sns.core.R.string.sns_reward_video_message_title));

            mAdVideoManager.setListener(new RewardVideoStatusListener() {
                @Override
                public void onAdvVideoStarted() {
                    mLegacyRewardedVideoAvailable = false;
                    onRewardShow();
                }

                @Override
                public void onAdvIconShow(int unlockables) {
                    mLegacyRewardedVideoAvailable = true;
                    if (!broadcastHasActiveNextDateGame()) {
                        Views.setVisible(true, mSnsRewardsView);
                        mBroadcastViewModel.shouldShowInitializedVideoTooltip(unlockables);
                    }
                    setRewardIconText(io.wondrous.sns.core.R.string.sns_reward_live_gifts_reward_legacy_text, unlockables);
                }

            });
            mAdVideoManager.cacheVideo();
            if (isOfferWallAvailable()) {
                mAppSpecifics.getEconomyManager().preloadOfferWall();
            }
        }
    }

    private void onLegacyRewardedTooltip(Boolean showTooltip) {
        mShowLegacyRewardedVideoTooltip = showTooltip;
        doOnShowLegacyRewardVideoTooltip();
    }

    /**
     * Shows the legacy tooltip at most once per install: the preference flag is saved as true
     * after the first display and blocks later ones.
     */
    private void doOnShowLegacyRewardVideoTooltip() {
        if (mShowLegacyRewardedVideoTooltip
                && isViewingBroadcast()
                && !isOnEndScreen()
                && !PreferenceHelper.getOptionalBoolean(getContext(), "PREF_KEY_SHOW_REWARD_VIDEO_TOOLTIP").equals(OptionalBoolean.TRUE)) {
            // 6 is the rewarded video tooltip id
            final Tooltip.Builder builder = mTooltipHelper.createTooltipBuilder(6)
                    .withStyleId(io.wondrous.sns.core.R.style.Sns_TooltipLayout_Reward)
                    .anchor(mSnsRewardsView, Tooltip.Gravity.TOP)
                    .withOverlay(true)
                    .activateDelay(3000L)
                    .text(getString(io.wondrous.sns.core.R.string.sns_rewarded_tooltip_text))
                    .closePolicy(new Tooltip.ClosePolicy()
                            .insidePolicy(true, false)
                            .outsidePolicy(true, true), 5000L)
                    .build();

            Tooltip.make(mSnsRewardsView.getContext(), builder).show();
            PreferenceHelper.savePreference(getContext(), "PREF_KEY_SHOW_REWARD_VIDEO_TOOLTIP", true);
        }
    }

    /**
     * A null message is ignored, so no overlay is added.
     */
    private void onLiveBonusReceived(PromotionsLiveBonusMessage liveBonusMessage) {
        if (liveBonusMessage == null) {
            return;
        }

        // The overlay view is removed when its animation emits, and the view model is then told
        // which view finished.
        LiveBonusReceivedView liveBonusReceivedView = addLiveBonusReceivedViewToOverlay();

        mDisposables.add(liveBonusReceivedView.show(liveBonusMessage.getRewardAmount())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        viewId -> {
                            Views.removeFromParent(liveBonusReceivedView);
                            mLiveBonusViewModel.onBonusReceivedAnimationComplete(viewId);
                        }
                ));
    }

    private LiveBonusReceivedView addLiveBonusReceivedViewToOverlay() {
        LiveBonusReceivedView liveBonusReceivedView = new LiveBonusReceivedView(getContext(), mAppSpecifics.getEconomyManager());
        ViewGroup targetGroup = findViewById(io.wondrous.sns.core.R.id.broadcastOverlaysContainer);
        targetGroup.addView(liveBonusReceivedView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return liveBonusReceivedView;
    }

    /**
     * Every path reports completion to the view model, even when no animation is shown, so any
     * level-up waiting on it is not held back.
     */
    private void onStreamerLevelChanged(Level streamerLevelUp) {
        if (streamerLevelUp.getLevelUpAnimationUrl() == null) {
            // Nothing to animate, so report the animation as complete right away
            mLevelsViewModel.onLevelUpAnimationComplete(streamerLevelUp);
            return;
        }
        if (isBroadcasting()) {
            showMyStreamerLevelChanged(streamerLevelUp);
        } else {
            // Viewers need the broadcaster's details for the animation. Without them, completion
            // is reported immediately instead.
            SnsUserDetails broadcaster = SnsUtils.getUserDetails(getBroadcast());
            if (broadcaster != null) {
                showStreamerLevelChangedToOtherUser(streamerLevelUp, broadcaster);
            } else {
                mLevelsViewModel.onLevelUpAnimationComplete(streamerLevelUp);
            }
        }
    }

    private void showMyStreamerLevelChanged(Level streamerLevelUp) {
        mDisposables.add(createLevelChangeView()
                .showStreamerLevelChanged(streamerLevelUp)
                .subscribe(level -> mLevelsViewModel.onLevelUpAnimationComplete(level)));
    }

    private void showStreamerLevelChangedToOtherUser(Level streamerLevelUp, SnsUserDetails broadcaster) {
        mDisposables.add(createLevelChangeView()
                .showStreamerLevelChangedForViewer(streamerLevelUp, broadcaster)
                .subscribe(level -> mLevelsViewModel.onLevelUpAnimationComplete(level)));
    }

    /**
     * All listed levels are animated only when the new level has an animation URL. Each level gets
     * its own overlay view.
     */
    private void showMyViewerLevelChanged(LevelsViewerLevelChangedMessage message) {
        if (message.getNewLevel().getLevelUpAnimationUrl() == null) {
            return;
        }
        for (Level level : message.getLevelsList()) {
            mDisposables.add(
                    createLevelChangeView()
                            .showMyViewerLevelChanged(level)
                            .subscribe()
            );
        }
    }

    private void showViewerGrantedXpDialog(LevelsUserGrantedReward event) {
        ViewerGrantedXpDialogFragment.showDialog(
                mActivity.getSupportFragmentManager(),
                event.getStreamerId(),
                event.getRewardAmount(),
                event.getStreamerBadgeUrl(),
                event.getLevelGroupTintColor()
        );
    }

    /**
     * Each call adds a new full-size overlay view to the broadcast overlays container.
     */
    private LevelChangedView createLevelChangeView() {
        LevelChangedView levelChangedView = new LevelChangedView(getContext(), mAnimationsManager, mImageLoader);
        ViewGroup targetGroup = findViewById(io.wondrous.sns.core.R.id.broadcastOverlaysContainer);
        targetGroup.addView(levelChangedView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return levelChangedView;
    }
    
    private void showUnlockablesFragment(@NonNull String videoId,
            @NonNull String trackingData) {
        UnlockablesDialogFragment unlockablesFragment = UnlockablesDialogFragment.newInstance(videoId, trackingData);
        // The request id is the same as in the gestures dialog, so results from either dialog
        // arrive under one code.
        unlockablesFragment.setTargetFragment(null, io.wondrous.sns.core.R.id.sns_request_unlockables_dialog);
        unlockablesFragment.show(getSupportFragmentManager(), UnlockablesDialogFragment.TAG);
    }

    private void showGesturesFragment() {
        GesturesDialogFragment gesturesDialogFragment = GesturesDialogFragment.newInstance();
        gesturesDialogFragment.setTargetFragment(null, io.wondrous.sns.core.R.id.sns_request_unlockables_dialog);
        gesturesDialogFragment.show(getSupportFragmentManager(), "GesturesDialogFragment");
    }

    /**
     * Does nothing while no broadcast service is bound. Disabling removes every effect of the
     * touch-ups type.
     */
    private void toggleTouchUp(boolean enable) {
        if (mService != null) {
            if (enable) {
                mService.getStreamer().applyFaceUnityEffect(TouchUpEffect.DEFAULT(), true);
            } else {
                mService.getStreamer().removeFaceUnityEffectsByType("touch-ups");
            }
        }
    }

    /**
     * The sender icon and the other icon load independently. A null value leaves that side of the
     * heart view unchanged.
     */
    private void doOnHeartIconUpdate(SnsHeartIcon snsHeartIcon) {
        if (snsHeartIcon.getSender() != null) {
            mImageLoader.getBitmapAsync(snsHeartIcon.getSender(), imageBitmap -> {
                mHeartView.setNearIcon(imageBitmap);
            });
        }
        if (snsHeartIcon.getOther() != null) {
            mImageLoader.getBitmapAsync(snsHeartIcon.getOther(), imageBitmap -> {
                mHeartView.setFarIcon(imageBitmap);
            });
        }
    }

    /**
     * An empty order list leaves the existing menu order unchanged.
     */
    private void doOnViewerOverflowMenuSort(List<String> sortOrder) {
        if (sortOrder.size() == 0) {
            return;
        }

        mViewerOverflowMenuView.reorderOverflowMenu(sortOrder);
    }

    /**
     * A non-null drop first closes profiles, the keyboard, the viewers list, the tooltip and the
     * gift and overflow dialogs, so nothing covers it. Null hides the drop.
     */
    private void doOnTreasureDrop(SnsTreasureDrop treasureDrop) {
        if (treasureDrop != null) {
            mMiniProfileManager.closeIfFound(mActivity); // If user profile is up.
            mStreamerProfileViewManager.closeIfFound(mActivity);
            InputHelper.hideSoftInput(mActivity);
            safeHideViewersList(); // If viewers list is shown.
            hideRewardsMenuTooltip();

            if (mInputFragment != null) {
                mInputFragment.hideGiftDialogs();
                mInputFragment.hideOverflowMenu();
            }

            mChatFragment.showTreasureDrop(treasureDrop);
        } else {
            mChatFragment.hideTreasureDrop();
        }
    }

    private void doOnBattlerDisqualified(BattleStatusMessage status) {
        // A disqualification message must carry the disqualified user id. A null id throws here,
        // before any streaming fragment is told.
        String battlerId = Objects.requireNonNull(status.getDisqualifiedUserId());
        // The battle end time arrives in seconds and is scaled to milliseconds before the current
        // wall-clock time is subtracted. The result is truncated toward zero, so it is negative
        // once the end time has passed. For example, an end 4500 ms ahead gives 4 seconds.
        long winnerShownEndTime = TimeUnit.SECONDS.toMillis(status.getBattleEndTime());
        int remainingSecs = (int) TimeUnit.MILLISECONDS.toSeconds(winnerShownEndTime - System.currentTimeMillis());
        getCurrentStreamingFragment().onBattlerDisqualified(battlerId, remainingSecs);
    }

    private void doOnNoBattleWinner() {
        getCurrentStreamingFragment().onNoBattleWinner();
        addChallengeButtonForCooldown();
    }

    private void doOnBattleEndedByMaintenance() {
        BattlesMaintenanceFragment
                .createInstance()
                .show(getSupportFragmentManager(), BattlesMaintenanceFragment.class.getSimpleName());
    }

    private void doOnBattleWinner(String winnerUserId) {
        getCurrentStreamingFragment().onBattleWinner(winnerUserId);
        addChallengeButtonForCooldown();
    }

    private void doOnBattleTopFans(SnsBattleTopFansListMessage topFansListMessage) {
        if (topFansListMessage != null) {
            getCurrentStreamingFragment().onBattleTopFans(topFansListMessage);
        }
    }

    /**
     * Rematch status goes only to the broadcaster's fragment.
     */
    private void doOnBattleRematchStatus(BattleRematchStatus rematchStatus) {
        BroadcastFragment fragment = getCurrentStreamingFragment();
        if (fragment != null && mIsBroadcaster) {
            fragment.onBattlesRematchStatusUpdated(rematchStatus);
        }
    }

    /**
     * Each new end time replaces the pending message 23, so at most one is queued. The message
     * fires 5 seconds after the end time. For example, an end time 12000 ms past the clock fires
     * after 17000 ms, and an end time 8000 ms in the past gives a delay of -3000 ms.
     */
    private void doOnBattleEndTimeUpdated(Long battleEndTime) {
        // Reschedule handler message 23 for 5 seconds after the battle end time
        mHandler.removeMessages(23);
        long delay = battleEndTime - mSnsClock.currentTime();
        mHandler.sendEmptyMessageDelayed(23, delay + 5000L);
    }

    /**
     * Metadata is null while a game is active, which ends the game. Non-null metadata, for a
     * viewer, means they joined mid-game. Other combinations do nothing.
     */
    private void doOnNextDateMetadata(SnsNextDateFeature dateFeature) {
        if (dateFeature == null && broadcastHasActiveNextDateGame()) {
            mNextDateHelper.endNextDateGame();
        } else if (dateFeature != null && mNextDateHelper instanceof ViewerNextDateHelper) {
            if (mAppSpecifics.isDebugging()) {
                Log.v("LiveBroadcastActivity", "doOnNextDateMetadata");
            }
            // The viewer joined a broadcast that already has an active next date game
            ((ViewerNextDateHelper) mNextDateHelper).joinBroadcastWithActiveGame(dateFeature);
        }
    }

    /**
     * Only viewers start the game from this message. Both roles receive the game data.
     */
    private void doOnNextDateGameStarted(NextDateStartedMessage message) {
        if (message != null && mNextDateHelper != null) {
            SnsNextDateGameData nextDateGameData = message.getNextDateGameData();
            if (mAppSpecifics.isDebugging()) {
                Log.v("LiveBroadcastActivity", "doOnNextDateGameStarted - gameId: " + nextDateGameData.getGameId());
            }
            if (mNextDateHelper instanceof ViewerNextDateHelper) {
                mNextDateHelper.startNextDateGame();
            }
            mNextDateHelper.setGameData(nextDateGameData);
        }
    }
}
