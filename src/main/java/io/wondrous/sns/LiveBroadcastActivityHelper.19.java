package io.wondrous.sns;

import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ActionMenuView;
import com.meetme.broadcast.BroadcastService;
import com.meetme.broadcast.VideoStreamer;
import com.meetme.util.android.KeyboardChangeListener;
import com.meetme.util.android.SimpleDialogFragment;
import com.meetme.util.android.Views;
import com.meetme.util.android.helper.InputHelper;
import com.selvetor.widget.DisableableViewPager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.broadcast.BroadcastViewModel;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.config.LiveVideoButtons;
import io.wondrous.sns.data.model.SnsBadgeTier;
import io.wondrous.sns.data.model.SnsChatParticipant;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.nextdate.NextDateContestantEndReason;
import io.wondrous.sns.data.model.nextdate.NextDateContestantStartMessage;
import io.wondrous.sns.data.model.nextdate.SnsNextDateContestantData;
import io.wondrous.sns.data.model.nextdate.SnsNextDateFeature;
import io.wondrous.sns.data.model.polls.Poll;
import io.wondrous.sns.di.ViewModel;
import io.wondrous.sns.economy.RechargeMenuSource;
import io.wondrous.sns.interceptor.ActionType;
import io.wondrous.sns.levels.view.LevelBadgeView;
import io.wondrous.sns.nextdate.BaseNextDateHelper;
import io.wondrous.sns.nextdate.BroadcastInfoBackgroundLevel;
import io.wondrous.sns.nextdate.NextDateListener;
import io.wondrous.sns.nextdate.streamer.StreamerNextDateHelper;
import io.wondrous.sns.nextdate.viewer.ViewerNextDateHelper;
import io.wondrous.sns.polls.end.PollsEndViewModel;
import io.wondrous.sns.polls.votes.PollsVoteViewModel;
import io.wondrous.sns.polls.widget.SnsPollWidget;
import io.wondrous.sns.rewards.SnsRewardsView;
import io.wondrous.sns.ui.ChatMessagesFragment;
import io.wondrous.sns.ui.views.SnsStreamerMenuView;
import io.wondrous.sns.ui.views.ViewerOverflowMenuView;
import io.wondrous.sns.util.SnsUtils;
import io.wondrous.sns.util.TooltipHelper;
import io.wondrous.sns.views.SnsChatInputLayout;
import java.util.List;

import javax.inject.Inject;

/**
 * Coordinates the live broadcast screen for both the streamer and viewers: polls, battles, the
 * next|date game, the viewer overflow menu and guest connections, all routed through the shared
 * view model and broadcast service.
 */
public class LiveBroadcastActivityHelper implements com.meetme.broadcast.BroadcastCallback, View.OnClickListener,
    SnsPollWidget.VoteCallback,
    TopFansAdapter.TopFansCallback,
        NextDateListener,
    KeyboardChangeListener.OnKeyboardChangedListener,
    ViewerOverflowMenuView.ViewerOverflowMenuInterface {

    ActionMenuView mOptionsMenu;

    View mBroadcastBadgesContainer;

    View mDiamondsContainer;

    ImageView mTopGifterBadge;

    SnsRewardsView mSnsRewardsView;

    SnsStreamerMenuView mStreamerMenuView;

    ViewerOverflowMenuView mViewerOverflowMenuView;

    View mViewsAndLikesView;

    View mBroadcastInfoContainer;

    View mNextDateBroadcasterInfoHearts;
    View mNextDateBroadcasterInfoHeartsSpace;

    View mHeader;

    DisableableViewPager mPager;

    ChatMessagesFragment mChatFragment;

    private SnsChatInputLayout mChatAndInputContainer;

    @Inject
    SnsAppSpecifics mAppSpecifics;

    @Inject
    ConfigRepository mConfigRepository;

    @ViewModel
    @Inject
    BroadcastViewModel mBroadcastViewModel;

    @ViewModel
    @Inject
    PollsEndViewModel mPollsEndViewModel;

    @ViewModel
    @Inject
    PollsVoteViewModel mPollsVoteViewModel;

    @Deprecated
    private BroadcastService mService;

    private AppCompatActivity mActivity;
    private final BroadcastHandler mHandler = new BroadcastHandler();
    private boolean mIsStreamerLevelBadgeVisible = false;
    private boolean isNextContestantClicked;
    private boolean mIsBroadcaster;
    private boolean mIsDateAccepted;

    LevelBadgeView mLevelBadgeImageButton;

    private int mUserId = 0;
    private boolean mLegacyRewardedVideoAvailable = false;
    private NextDateContestantStartMessage mNextDateContestantStartMessage;
    private BaseNextDateHelper mNextDateHelper;
    private CompositeDisposable mDisposables = new CompositeDisposable();

    @NonNull
    private TooltipHelper mTooltipHelper = new TooltipHelper();

    @Override
    public void overflowMenuBtnClicked(boolean animation, boolean inRightSide, int width) {
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getContext(), animation
                ? R.anim.sns_layout_animation_in_from_bottom : R.anim.sns_layout_animation_out_to_bottom);
        // Only when hiding a menu shown on the right is the GONE deferred until the out-animation
        // ends; hiding at once would cut the animation off before it plays, and the chat only
        // comes back once the menu is actually gone.
        if (!animation && inRightSide) { // Since they both are on the same animation, wait an end before removing it
            // No need for units, the controller.getAnimation().getDuration()
            // already calculates it in milliseconds
            mHandler.postDelayed(() -> {
                mViewerOverflowMenuView.setVisibility(View.GONE);
                if (mChatFragment != null) {
                    mChatFragment.toggleChatVisibility(View.VISIBLE);
                }
            }, controller.getAnimation().getDuration());
        } else {
            if (mChatFragment != null) {
                mChatFragment.toggleChatVisibility(animation ? View.INVISIBLE : View.VISIBLE);
            }
            Views.setVisible(animation, mViewerOverflowMenuView);
        }
        // The layout animation is set and started on every call, so the deferred hide above and
        // the immediate show below both animate with the same controller.
        mViewerOverflowMenuView.setLayoutAnimation(controller);
        mViewerOverflowMenuView.startLayoutAnimation();
        mViewerOverflowMenuView.setLayoutWidth(width);
    }

    @Override
    public void closeBtnClicked() {
        if (!onBackPressed()) {
            finish();
        }
    }

    @Override
    public void onBattleStarted() {
        doOnBattleStarted();
    }

    @Override
    public void onVoteOptionClicked(@NonNull SnsPollWidget.VoteOption option) {
        // A click can arrive after the poll has been cleared, so a missing poll is ignored and no
        // vote is sent.
        Poll value = mBroadcastViewModel.getPoll().getValue();
        if (value == null) {
            return;
        }

        mPollsVoteViewModel.sendVote(value, option);
    }

    @Override
    public void onPollEndedButtonClicked() {
        if (mAppSpecifics.isDebugging()) {
            Log.v("LiveBroadcastActivity", "doOnPollEnded");
        }

        Poll value = mBroadcastViewModel.getPoll().getValue();
        if (value == null) {
            return;
        }
        // Only the broadcaster may end a poll; for viewers the click is logged and then ignored.
        if (mIsBroadcaster) {
            mPollsEndViewModel.endPoll(value.getId());
        }
    }

    private boolean isOfferWallAvailable() {
        return mAppSpecifics.getEconomyManager().isOfferWallEnabled() && mAppSpecifics.getEconomyManager().isOfferWallSupported();
    }

    ////////////////////
    //// BATTLES ////
    ////////////////////

    @Override
    public void onToggleViewsForBattles(int visibility) {
        mChatAndInputContainer.animateVisibility(visibility);
        // The soft keyboard is closed whenever the chat input is being hidden, so it is never left
        // open over a view that can no longer take input.
        if (visibility != View.VISIBLE) {
            InputHelper.hideSoftInput(mActivity);
        }
    }

    @Override
    public void showRechargeScreen(@NonNull RechargeMenuSource source) {
        mAppSpecifics.getEconomyManager().openRechargeView(mActivity, source);
    }

    public boolean isInBattle() {
        return mBroadcastViewModel.isInBattle();
    }

    private void toggleCountViewsVisibility(int visibility) {
        mBroadcastBadgesContainer.setVisibility(visibility);
        mDiamondsContainer.setVisibility(visibility);
        mViewsAndLikesView.setVisibility(visibility);
    }

    @Override
    public void handleBroadcastVideoPermissions() {
        mBroadcastViewModel.checkBroadcastPermissionsForGuestBroadcasting();
    }

    ///////////////////////
    //// NEXT|DATE ////
    ///////////////////////

    // Updates the broadcast screen for the connection with the active next|date contestant
    @Override
    public void onChangeActiveGameContestantConnection(@Nullable SnsNextDateContestantData contestantData) {
        if (mAppSpecifics.isDebugging()) {
            Log.v("LiveBroadcastActivity", "Game connection changes regarding contestant data: " + contestantData);
        }
        // Everything below touches views, so this must run on the main thread.
        requireMainThread();
        // The old contestant video is always removed first, even when no new contestant is given,
        // so a null contestant simply clears the contestant slot.
        BroadcastFragment currentStreamingFragment = getCurrentStreamingFragment();
        if (currentStreamingFragment != null) {
            currentStreamingFragment.removeNextDateContestantVideo();
        }
        if (contestantData != null) {
            // A missing date-match flag counts as not accepted.
            mIsDateAccepted = Boolean.TRUE.equals(contestantData.getDateMatch());
            connectToNextDateContestant(contestantData);
        }
    }

    @Override
    public void onNextDateGameActivated(boolean isActivated) {
        if (mAppSpecifics.isDebugging()) {
            Log.v("LiveBroadcastActivity", "Is next|date game activated: " + isActivated);
        }
        mTooltipHelper.hideTooltip(7);

        final BroadcastInfoBackgroundLevel broadcastInfoBackgroundLevel = isActivated
                ? BroadcastInfoBackgroundLevel.NEXT_DATE_ACTIVATED
                : BroadcastInfoBackgroundLevel.DEFAULT;
        // The ordinal of the enum is used as the drawable level, so the background's level list
        // has to stay in the same order as BroadcastInfoBackgroundLevel.
        mBroadcastInfoContainer.getBackground().setLevel(broadcastInfoBackgroundLevel.ordinal());

        Views.setVisible(isActivated, mNextDateBroadcasterInfoHearts, mNextDateBroadcasterInfoHeartsSpace);
        // The level badge is toggled only if it was showing before, so a hidden badge is not shown
        // again when the game ends.
        if (mIsStreamerLevelBadgeVisible) {
            // If level badge is visible, hide it while the game is active
            Views.setVisible(!isActivated, mLevelBadgeImageButton);
        }

        BroadcastFragment fragment = getCurrentStreamingFragment();
        if (fragment != null) {
            if (isActivated) {
                // For viewers the game area starts below the broadcast info container, so its
                // height is added; the streamer instead hides the options menu and uses the header
                // top as it is.
                int topYPosition = mHeader.getTop();
                if (isBroadcasting()) {
                    mOptionsMenu.setVisibility(View.GONE);
                } else {
                    topYPosition += mBroadcastInfoContainer.getHeight();
                }
                fragment.activateNextDateGame(topYPosition);
            } else {
                mOptionsMenu.setVisibility(View.VISIBLE);
                fragment.deactivateNextDateGame();
            }
        }

        if (isBroadcasting()) { // if streamer
            if (isActivated) {
                // The subscription is kept in mDisposables so it can be cleared with the screen;
                // if the config cannot be loaded, the default next|date button order is used so
                // the menu is always reordered.
                mDisposables.add(
                    mConfigRepository.getLiveConfig()
                        .map(liveConfig -> liveConfig.getNextDateConfig().getStreamerButtons())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorReturnItem(LiveVideoButtons.NEXT_DATE_STREAMER_BUTTONS_DEFAULT_SORT)
                        .subscribe(sortingMatrix -> {
                            reorderBottomMenu(sortingMatrix);
                            mStreamerMenuView.setVisibility(View.VISIBLE);
                            mStreamerMenuView.setAlpha(1f);

                            // The streamer is unmuted each time the game turns on.
                            mBroadcastViewModel.setMuteStatus(false);

                            if (mNextDateHelper instanceof StreamerNextDateHelper) {
                                ((StreamerNextDateHelper) mNextDateHelper).showNextDateSettingsTooltip();
                            }
                        })
                );

                // hide waiting icon on battles
                mBroadcastViewModel.cancelChallenge();
                mStreamerMenuView.getBattlesView().setWaitingIndicator(false);
            } else { // if date game is off
                // if date game is deactivated (user stops date game) reset sorting matrix to last known (initial) state
                reorderBottomMenu(mBroadcastViewModel.getLastKnownStreamerButtonsOrder());
            }
        } else  { // if viewer
            // With legacy rewarded video the rewards view is toggled only once a video is known to
            // be available, so the game ending never shows an empty rewards view.
            if (!isLegacyRewardedVideo() || mLegacyRewardedVideoAvailable) {
                Views.setVisible(!isActivated, mSnsRewardsView);
            }
        }
    }

    /**
     *  Check if the user is still connected to a guest and present a dialog to end the guest connection and
     *  start a poll.
     *
     * @return true if the user is NOT connected to a guest so that they can proceed with starting a poll or false if
     *      they were connected to a guest and need to end the connection before starting a poll.
     */
    private boolean canStartPoll() {
        return checkForGuestConnection(
            R.string.sns_polls_end_guest_dialog_title,
            R.string.sns_polls_end_guest_dialog_body,
            R.string.sns_polls_end_guest_dialog_positive_text,
            R.string.cancel,
            R.id.sns_request_end_guest_dialog_polls);
    }

    /**
     *  Check if the user is still connected to a guest and present a dialog to end the guest connection and
     *  start a Next Date game.
     *
     * @return true if the user is NOT connected to a guest so that they can proceed with starting a Next Date game
     *      or false if they were connected to a guest and need to end the connection before starting the game.
     */
    @Override
    public boolean canStartNextDate() {
        return checkForGuestConnection(
            R.string.sns_next_date_end_guest_dialog_title,
            R.string.sns_next_date_end_guest_dialog_body,
            R.string.sns_next_date_end_guest_dialog_positive_text,
            R.string.cancel,
            R.id.sns_request_end_guest_dialog_next_date);
    }

    /**
     *  Check if the user is still connected to a guest and present a dialog to end the guest connection and
     *  interact with the game being selected.
     *
     * @return true if the user is NOT connected to a guest so that they can proceed with interacting with the game
     *      or false if they were connected to a guest and need to end the connection before interacting with the game.
     */
    private boolean checkForGuestConnection(int title, int body, int positiveText, int negativeText, int requestCode) {
        // With a guest on screen, a dialog is shown and the caller must stop; the request code
        // tells the dialog result which feature asked. Without a guest, any pending guest requests
        // are dropped so none can join while the feature starts.
        if (hasGuestVideo()) {
            new SimpleDialogFragment.Builder()
                .setTitle(title)
                .setMessage(body)
                .setPositiveButton(positiveText)
                .setNegativeButton(negativeText)
                .show(getSupportFragmentManager(), "end_guest_dialog", requestCode);
            return false;
        } else {
            removeAllGuestBroadcastRequests();
            return true;
        }
    }

    /**
     *
     * @param usersQueueCount count of viewers waiting in the next|date queue
     */
    @Override
    public void onQueueUpdated(int usersQueueCount) {
        BroadcastFragment currentStreamingFragment = getCurrentStreamingFragment();
        if (currentStreamingFragment != null) {
            currentStreamingFragment.setNextDateQueueCount(usersQueueCount);
        }
    }

    @Override
    public void onNextDateNextContestantClick() {
        if (mNextDateHelper instanceof StreamerNextDateHelper) {
            // The flag records that this contestant change was a manual "next", not a timeout or
            // other end reason.
            isNextContestantClicked = true;
            if (mAppSpecifics.isDebugging()) {
                Log.v("LiveBroadcastActivity", "call next next|date contestant, reason: manual next");
            }
            ((StreamerNextDateHelper) mNextDateHelper).nextContestant(NextDateContestantEndReason.NEXT);
        }
    }

    @Override
    public void onNextDateAcceptDateClick() {
        if (mNextDateHelper instanceof StreamerNextDateHelper) {
            ((StreamerNextDateHelper) mNextDateHelper).acceptDate();
        }
    }

    @Override
    public void onNextDateHeartBreakAnimationEnded() {
        if (mNextDateHelper != null) {
            // all animation ended, and we can hide heart breaking video
            mNextDateHelper.setHeartBreakAnimationStatus(2);
        }
        BroadcastFragment currentStreamingFragment = getCurrentStreamingFragment();
        if (currentStreamingFragment != null) {
            currentStreamingFragment.removeNextDateContestantVideo();
        }

        // A contestant start that was held back while the animation played is carried out now;
        // startNextDateContestantStream also checks that the game is still active.
        if (mNextDateContestantStartMessage != null) {
            startNextDateContestantStream(mNextDateContestantStartMessage);
        }
    }

    // Viewers
    @Override
    public void onNextDateVoteButtonClick(int id) {
        if (mNextDateHelper instanceof ViewerNextDateHelper) {
            ((ViewerNextDateHelper) mNextDateHelper).voteForNextDateContestant(id);
        }
    }

    // End game (streamer)
    @Override
    public void onNextDateEndGameButtonClick() {
        if (mNextDateHelper instanceof StreamerNextDateHelper) {
            StreamerNextDateHelper queueHelper = (StreamerNextDateHelper) mNextDateHelper;
            queueHelper.endGame();
        }
    }

    @Override
    public void onNextDateReportContestantClick(String objectId, String reportType) {
        if (mNextDateHelper != null) {
            String broadcastId = SnsUtils.getVideoObjectId(getBroadcast());
            // A report cannot be sent without the broadcast id, so a null id ends the report here.
            if (broadcastId == null) {
                if (mAppSpecifics.isDebugging()) {
                    Log.i("LiveBroadcastActivity", "Fail to report Next Date contestant. broadcastId is null");
                }
                return;
            }
            mNextDateHelper.onReportContestantClick(broadcastId, objectId, reportType);
        }
    }

    // Viewers
    @Override
    public void onBlindDateBlurEnded() {
        String broadcastId = SnsUtils.getVideoObjectId(getBroadcast());
        if (mNextDateHelper != null && broadcastId != null) {
            mNextDateHelper.onBlindDateBlurEnded(broadcastId);
        }
    }

    ///////////////////////
    //// END NEXT|DATE ////
    ///////////////////////

    @Override
    public void setBroadcastSwipeEnabled(boolean canSwipe) {
        mPager.setCanSwipe(canSwipe);
    }

    @Override
    public int getUserId() {
        return mUserId;
    }

    @Override
    public String getBroadcasterNetworkUserId() {
        return SnsUtils.getTmgUserNetworkId(getBroadcast());
    }

    @Override
    public String getChatParticipantId(String networkId) {
        SnsChatParticipant participant = null;
        if (mChatFragment != null) {
            participant = mChatFragment.findParticipant(networkId);
        }
        return (participant != null) ? participant.getObjectId() : null;
    }

    @Override
    public void hideNextDateContestantDateLoading() {
        BroadcastFragment currentStreamingFragment = getCurrentStreamingFragment();
        if (currentStreamingFragment != null) {
            currentStreamingFragment.hideNextDateContestantDateLoading();
        }
    }

    @Override
    public void onNextDateSuccessDate() {
        BroadcastFragment currentStreamingFragment = getCurrentStreamingFragment();
        if (currentStreamingFragment != null) {
            currentStreamingFragment.onNextDateSuccessDate();
        }
    }

    @Override
    public void hideNextDateContestantNextLoading() {
        BroadcastFragment currentStreamingFragment = getCurrentStreamingFragment();
        if (currentStreamingFragment != null) {
            currentStreamingFragment.hideNextDateContestantNextLoading();
        }
    }

    @Override
    public void setBroadcastChatAlpha(float alpha) {
        if (mChatFragment != null) {
            mChatFragment.setChatAlpha(alpha);
        }
    }

    @Override
    public void onNextDateFeatureUpdated(@Nullable SnsNextDateFeature nextDateFeature) {
        if (nextDateFeature != null) {
            mBroadcastViewModel.onNextDateFeatureUpdated(nextDateFeature);
        }
    }

    @Override
    public void setNextDateUserCanJoinGame(boolean isGameStarted) {
        BroadcastFragment currentStreamingFragment = getCurrentStreamingFragment();
        if (currentStreamingFragment != null) {
            currentStreamingFragment.setNextDateUserCanJoinGame(isGameStarted);
        }
    }

    @Override
    public void prepareContestantVideoView() {
        // Only the active contestant gets the video view, and it is shown for this user's own id.
        if (!isNextDateActiveContestant()) {
            return;
        }
        showNextDateContestantVideo(mUserId);
    }

    @Override
    public void removeBlindDateBlur() {
        removeVideoPixelationEffect();
    }

    @Override
    public void onFaceDetection(boolean isFaceDetectedOnScreen, int blurRadius) {
        // The service and fragment are checked before use; this callback may not arrive on the
        // main thread, so the face overlay is posted to the handler while the streamer is updated
        // directly.
        if (mService != null && getCurrentStreamingFragment() != null) {
            VideoStreamer streamer = mService.getStreamer();

            BroadcastFragment currentStreamingFragment = getCurrentStreamingFragment();
            mHandler.post(() -> currentStreamingFragment.showOrHideNextDateContestantFace(!isFaceDetectedOnScreen));

            // When a face is found the pixelation is removed; otherwise the video is pixelated
            // with the given radius.
            if (isFaceDetectedOnScreen) {
                streamer.stopVideoPreProcessing();
            } else {
                streamer.applyVideoPixelationEffect(blurRadius);
            }
        }
    }

    @Override
    public void setBlindDateBlurRadius(int blurRadius) {
        // Blur data is meant only for viewers, so getting it with any other helper, or none, is
        // treated as a broken state and fails hard.
        if (!(mNextDateHelper instanceof ViewerNextDateHelper)) {
            throw new AssertionError("Received Blind Date Blur data without the right helper: " +
                    mNextDateHelper);
        }
        if (mService != null) {
            // The call's boolean result reports whether the pre-processing library started; on
            // false the blur timer is reset and the user leaves the queue rather than being shown
            // without blur.
            if (!mService.getStreamer().applyVideoPixelationEffect(blurRadius)) {
                if (mAppSpecifics.isDebugging()) {
                    Log.v("LiveBroadcastActivity", "video-preprocessing library wasn't initialized successfully");
                }
                ((ViewerNextDateHelper) mNextDateHelper).resetBlindDateBlurDisposable();
                // If the library is not initialized successfully, close the user out of the queue
                ((ViewerNextDateHelper) mNextDateHelper).leaveDateQueue();
                return;
            }
            mService.getStreamer().applyVideoPixelationEffect(blurRadius);
        }
    }

    private void removeVideoPixelationEffect() {
        // The blur timer is reset before pre-processing stops, so no pending blur update can turn
        // the effect back on.
        if (mNextDateHelper instanceof ViewerNextDateHelper) {
            ((ViewerNextDateHelper) mNextDateHelper).resetBlindDateBlurDisposable();
        }
        if (mService != null) {
            if (mAppSpecifics.isDebugging()) {
                Log.v("LiveBroadcastActivity", "remove video pixelation effect");
            }
            mService.getStreamer().stopVideoPreProcessing();
        }
    }

    private void showGuestFeatureDisabledDialog() {
        new SimpleDialogFragment.Builder()
            .setMessage(R.string.sns_next_date_guest_disabled_dialog_message)
            .setPositiveButton(R.string.btn_ok)
            .show(getSupportFragmentManager(), "guest_feature_disabled");
    }

    private void showNextDateStartTooltip() {
        if (mNextDateHelper instanceof StreamerNextDateHelper) {
            List<String> buttonsOrder = mBroadcastViewModel.getLastKnownStreamerButtonsOrder();
            // The start tooltip is shown only if the last known streamer button order has a
            // "nextDate" button for it to point at.
            if (buttonsOrder != null && buttonsOrder.contains("nextDate")) {
                ((StreamerNextDateHelper) mNextDateHelper).showNextDateStartTooltip();
            }
        }
    }

    private void showNextDateContestantVideo(int userId) {
        if (mService != null) {
            // The contestant's stream is unmuted before the video is shown.
            mService.getStreamer().muteUid(userId, false);
        }
        BroadcastFragment currentStreamingFragment = getCurrentStreamingFragment();
        if (currentStreamingFragment != null) {
            currentStreamingFragment.showNextDateContestantVideo();

            // Only the streamer accepts the round, and only when a broadcast with an id is
            // available.
            if (mNextDateHelper instanceof StreamerNextDateHelper) {
                SnsVideo broadcast = getBroadcast();
                if (broadcast != null) {
                    ((StreamerNextDateHelper) mNextDateHelper).acceptRound(broadcast.getObjectId());
                }
            }
        }
    }

    private boolean isActionBlocked(ActionType actionType) {
        return mAppSpecifics.actionInterceptor().onAction(actionType);
    }

    private void setTopGifterBadgeStyle(@NonNull SnsBadgeTier tier) {
        mTopGifterBadge.setImageResource(LiveUtils.getTopGifterBadgeIcon(tier));
    }

    private boolean broadcastHasActiveNextDateGame() {
        return mNextDateHelper != null && mNextDateHelper.isNextDateActivated();
    }

    private boolean isNextDateActiveContestant() {
        return mNextDateHelper != null && mNextDateHelper.isUserActiveStreamContestant();
    }

    private void startNextDateContestantStream(NextDateContestantStartMessage contestantStartMessage) {
        // A start message that arrives after the game has ended is dropped.
        if (mNextDateHelper != null && mNextDateHelper.isNextDateActivated()) {
            connectToNextDateContestant(contestantStartMessage.getData());
        }
    }

}
