package io.wondrous.sns;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.core.app.ShareCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import com.meetme.broadcast.BroadcastService;
import com.meetme.broadcast.event.UserMuteAudioEvent;
import com.meetme.util.Strings;
import com.meetme.util.android.Animations;
import com.meetme.util.android.Fragments;
import com.meetme.util.android.KeyboardChangeListener;
import com.meetme.util.android.SimpleDialogFragment;
import com.meetme.util.android.Toaster;
import com.meetme.util.android.helper.InputHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.battles.challenges.BattlesChallengesFragment;
import io.wondrous.sns.battles.pending.BattlesPendingDialog;
import io.wondrous.sns.battles.start.BattlesStartDialog;
import io.wondrous.sns.broadcast.BroadcastViewModel;
import io.wondrous.sns.chat.input.ChatInputFragment;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.model.Gender;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;
import io.wondrous.sns.data.model.battles.BattleChallengeMessage;
import io.wondrous.sns.di.ViewModel;
import io.wondrous.sns.followers.FollowersViewModel;
import io.wondrous.sns.interceptor.ActionType;
import io.wondrous.sns.interfaces.LiveOptionsMenu;
import io.wondrous.sns.leaderboard.main.LeaderboardBottomSheetHolder;
import io.wondrous.sns.levels.progress.streamer.LevelStreamerProgressDialogFragment;
import io.wondrous.sns.nextdate.NextDateListener;
import io.wondrous.sns.polls.start.PollsStartDialog;
import io.wondrous.sns.polls.widget.SnsPollWidget;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.BroadcastTracker;
import io.wondrous.sns.tracking.TrackingEvent;
import io.wondrous.sns.ui.MyBroadcastEndedFragment;
import io.wondrous.sns.ui.drawables.GuestBroadcastState;
import io.wondrous.sns.ui.views.SnsStreamerMenuView;
import io.wondrous.sns.ui.views.ViewerOverflowMenuView;
import io.wondrous.sns.util.TooltipHelper;

import it.sephiroth.android.library.tooltip.Tooltip;
import java.util.List;

import javax.inject.Inject;

public class LiveBroadcastActivityHelper implements
        com.meetme.broadcast.BroadcastCallback,
        View.OnClickListener,
        KeyboardChangeListener.OnKeyboardChangedListener,
        TopFansAdapter.TopFansCallback,
        ViewerOverflowMenuView.ViewerOverflowMenuInterface,
        NextDateListener,
        SnsPollWidget.VoteCallback {

    private AppCompatActivity mActivity;

    @Inject
    BroadcastTracker mBroadcastTracker;

    @Inject
    SnsTracker mTracker;

    @Inject
    SnsAppSpecifics mAppSpecifics;

    @Inject
    ProfileRepository mProfileRepository;

    @Inject
    LiveFlags mLiveFlags;

    @Inject
    ConfigRepository mConfigRepository;

    @Deprecated
    private BroadcastService mService;

    @ViewModel
    @Inject
    BroadcastViewModel mBroadcastViewModel;

    private LeaderboardBottomSheetHolder mLeaderboardBottomSheet;

    private long mFavoritePromptDisplayedTime;

    @ViewModel
    FollowersViewModel mFollowersViewModel;

    ActionMenuView mOptionsMenu;

    ToggleButton mFollowStar;

    ImageView mMuteImageView;

    SnsStreamerMenuView mStreamerMenuView;
    TextView mViewsCount;

    private final BroadcastHandler mHandler = new BroadcastHandler();

    private boolean mAutoAskToGuestBroadcastOnResume = false;
    private SnsVideoGuestBroadcast mMyPendingGuestBroadcast;
    private CompositeDisposable mDisposables = new CompositeDisposable();

    private TooltipHelper mTooltipHelper = new TooltipHelper();

    private boolean mSnapchatOverlayOpen = false;
    private boolean mIsKeyboardOpened = false;

    // Used to track if the viewer is the broadcaster of the video
    private boolean mIsBroadcaster;
    private ChatInputFragment mInputFragment;

    private void showFavoritesTooltip(int duration, int textResId) {
        // Does nothing while a battle is running or before the broadcast and its streamer details
        // are known, so the tooltip never shows with a missing first name.
        if (getBroadcast() == null || getBroadcast().getUserDetails() == null || mBroadcastViewModel.isInBattle()) {
            return;
        }

        // Only the generic streamer tip is swapped for a gendered version. Any other resource id
        // passes through unchanged.
        textResId = getFavoriteTooltipText(textResId);

        String firstName = getBroadcast().getUserDetails().getFirstName();
        String text = mActivity.getString(textResId, firstName);

        // Tooltip id 3 is the id that hideTooltip(3) uses when the follow star is tapped. Keep the
        // two in step.
        Tooltip.Builder builder = mTooltipHelper.createTooltipBuilder(3)
                .withStyleId(R.style.Sns_TooltipLayout_Favorite)
                .anchor(mFollowStar, Tooltip.Gravity.BOTTOM)
                .withOverlay(false)
                .text(text)
                .closePolicy(new Tooltip.ClosePolicy()
                        .insidePolicy(false, false)
                        .outsidePolicy(false, false), duration * 1000)
                .build();

        Tooltip.make(mFollowStar.getContext(), builder).show();

        // The show time is recorded only after the tooltip has actually been made.
        mFavoritePromptDisplayedTime = System.currentTimeMillis();
    }

    @StringRes
    private int getFavoriteTooltipText(@StringRes int textResId) {
        // Falls back to the passed id when the tip is not the streamer tip or no user details
        // exist. Any gender other than FEMALE or MALE also keeps the generic text.
        if (!(textResId == R.string.sns_favorite_streamer_tip && getBroadcast() != null && getBroadcast().getUserDetails() != null)) {
            return textResId;
        }

        Gender gender = getBroadcast().getUserDetails().getGender();

        if (gender == Gender.FEMALE) {
            textResId = R.string.sns_favorite_streamer_tip_female;
        } else if (gender == Gender.MALE) {
            textResId = R.string.sns_favorite_streamer_tip_male;
        }

        return textResId;
    }

    private void showEndStreamerBroadcastDialog() {
        String tag = "dialog_end_broadcast";
        // The dialog is looked up by its tag so repeated taps can't stack a second end-broadcast
        // dialog.
        if (getSupportFragmentManager().findFragmentByTag(tag) != null) {
            return;
        }
        new SimpleDialogFragment.Builder()
                .setTitle(R.string.sns_report_message)
                .setMessage(R.string.sns_broadcast_end_msg)
                .setNegativeButton(R.string.not_now)
                .setPositiveButton(R.string.sns_end_broadcast)
                .show(getSupportFragmentManager(), tag, R.id.sns_request_end_broadcast);
    }

    private void showEndGuestBroadcastDialog() {
        // Shown with a null tag, so unlike the end-broadcast dialog nothing here stops duplicates.
        new SimpleDialogFragment.Builder()
                .setTitle(R.string.sns_stop_streaming)
                .setMessage(R.string.sns_end_guest_stream)
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.sns_end_stream)
                .show(getSupportFragmentManager(), null, R.id.sns_request_end_guest_broadcast);
    }

    /**
     * Always returns false, so the event is never consumed here. Any touch first hides the rewards
     * menu tooltip, and the touch still reaches the normal view dispatch.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        hideRewardsMenuTooltip();
        return false;
    }

    private void onCreateOptionsMenu() {
        final Menu menu = mOptionsMenu.getMenu();
        MenuInflater inflater = mActivity.getMenuInflater();
        // The host activity adds its own items before the shared menu is inflated, so its items
        // come first in the menu.
        if (mActivity instanceof LiveOptionsMenu) {
            ((LiveOptionsMenu) mActivity).onCreateMenu(inflater, menu);
        }
        inflater.inflate(R.menu.sns_broadcast, menu);
        mOptionsMenu.setOnMenuItemClickListener(menuItemClickListener);
        // Runs the visibility rules right away, so report and close start in the right state for
        // the first frame.
        invalidateLiveOptionsMenu();
    }

    public void invalidateLiveOptionsMenu() {
        final Menu menu = mOptionsMenu.getMenu();
        if (mActivity instanceof LiveOptionsMenu) {
            ((LiveOptionsMenu) mActivity).onPrepareMenu(menu);
        }

        MenuItem reportMenuItem = menu.findItem(R.id.btn_report);
        // Report is hidden from the broadcaster, during a battle, and while this viewer is an
        // active next-date contestant.
        reportMenuItem.setVisible(!mIsBroadcaster && !mBroadcastViewModel.isInBattle() && !isNextDateActiveContestant());

        MenuItem closeMenuItem = menu.findItem(R.id.btn_close);
        // Close is hidden while the Snapchat sharing overlay is open.
        // onSnapchatSharingOverlayDisplayed re-runs this method whenever that flag changes.
        closeMenuItem.setVisible(!mSnapchatOverlayOpen);

        // Clear the padding of the displayed action items
        for (int i = 0; i < mOptionsMenu.getChildCount(); i++) {
            View actionMenuItem = mOptionsMenu.getChildAt(i);
            if (actionMenuItem instanceof ActionMenuItemView) {
                actionMenuItem.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * Called when user successfully submitted a report for the streamer being viewed
     */
    private void onReportComplete() {
        new SimpleDialogFragment.Builder()
                .setTitle(R.string.sns_report_broadcaster_confirmation_success_title)
                .setMessage(getResources().getString(R.string.sns_report_broadcaster_confirmation_success_message, mAppSpecifics.getAppDefinition().getAppName()))
                .setPositiveButton(R.string.btn_ok)
                .show(getSupportFragmentManager(), "report_success");
    }

    @Override
    public void onClick(View v) {
        // Taps on the video surface are handled first and return early. If the input overflow menu
        // is open, the tap only closes it. During a battle the tap does nothing else.
        if (v instanceof SurfaceView) {
            mStreamerMenuView.close();
            if (mInputFragment != null && mInputFragment.isOverflowMenuVisible()) {
                this.mInputFragment.hideOverflowMenu();
            } else {
                if (!mBroadcastViewModel.isInBattle()) {
                // When the keyboard is open, a tap dismisses it instead of toggling the overlay
                // views, so one tap never does both.
                if (mIsKeyboardOpened) {
                    onKeyboardVisibilityChanged(false);
                    InputHelper.hideSoftInput(mActivity);
                }
                else {
                    toggleViewsVisibility();
                }
            }
            }
            return;
        }

        final int id = v.getId();
        if (id == android.R.id.home) {
            if (!onBackPressed()) {
                finish();
            }
        } else if (id == R.id.viewsCount || id == R.id.diamondCount
                || id == R.id.viewerViewsAndLikesLayout) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("fragments:fans");
            if (fragment == null) {
                // Message 14 opens the viewers list. If the keyboard was just dismissed, it is
                // delayed by getShowViewerDelay(); otherwise it is sent with no delay.
                boolean dismissedKeyboard = InputHelper.hideSoftInput(mActivity);
                mHandler.sendEmptyMessageDelayed(14, dismissedKeyboard ? getShowViewerDelay() : 0L);
            } else {
                // A second tap while the fans fragment is present closes the list instead.
                safeHideViewersList();
                hideRewardsMenuTooltip();
            }
        } else if (id == R.id.broadcastInfoContainer || id == R.id.favoriteCount) {
            if (mIsBroadcaster) {
                // For the broadcaster, the info area acts like a tap on the views count and opens
                // the viewers list.
                onClick(mViewsCount);
            } else {
                SnsVideo video = getBroadcast();

                if (video == null || video.getUserDetails() == null) {
                    // A bad state is reported to the tracker and the tap is ignored, instead of
                    // throwing.
                    mTracker.trackException(new NullPointerException("FIXME: Wrong state, broadcast or details is null"));
                    return;
                }

                BroadcastFragment fragment = getCurrentStreamingFragment();
                if (fragment == null) {
                    mTracker.trackException(new NullPointerException("FIXME: Wrong state, broadcastFragment is null"));
                    return;
                }

                SnsUserDetails streamerDetails = video.getUserDetails();
                showUserProfile(streamerDetails, fragment.hasEnded(), true);
            }
        } else if (id == R.id.followStar) {
            if (!mIsBroadcaster) {
                if (isActionBlocked(ActionType.FAVOURITE_STREAMER)) {
                    // When the action is blocked, the toggle is flipped back. The button has
                    // already changed its own checked state by the time onClick runs.
                    if (v instanceof ToggleButton) {
                        ((ToggleButton) v).toggle();
                    }
                } else {
                    // Following can change the feed contents, so the feed is marked for a refresh.
                    mLiveFlags.setNeedsRefreshFeed(true);
                    getCurrentStreamingFragment().onFollow("broadcast_header");
                    mTooltipHelper.hideTooltip(3);
                }
            }
        } else if (id == R.id.topStreamerBadge) {
            mBroadcastViewModel.onTopStreamerBadgeClicked();
        } else if (id == R.id.topGifterBadge) {
            // The config is fetched on the io scheduler and the dialog is shown on the main
            // thread. The subscription is added to mDisposables so it can be disposed together
            // with the others.
            mDisposables.add(mConfigRepository.getLiveConfig()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(config -> {
                        String url = config.getTopGifterLearnMoreUrl();
                        // The learn-more link is offered only when the config supplies a non-empty
                        // URL.
                        LiveUtils.createTopGifterDialog(url, !Strings.isEmpty(url), isBroadcasting())
                                .show(getSupportFragmentManager(), null);
                    }));
        }
    }

    private boolean handleOnStreamerMenuItemClicked(int id) {
        if (R.id.battlesBtn == id) {
            onBattlesClicked();
            return true;
        } else if (R.id.guestBtnImage == id) {
            onGuestClicked();
            return true;
        } else if (R.id.cmrBtn == id) {
            onCameraFlipClicked();
            return true;
        } else if (R.id.treasureDropBtn == id) {
            treasureDropBtnClicked();
            return true;
        } else if (R.id.leaderboardBtn == id) {
            mLeaderboardBottomSheet.show();
            return true;
        } else if (R.id.onscreenMessagingBtn == id) {
            // These three ids return false, so they are left to another handler. Every other id,
            // including an unknown one, counts as handled.
            return false;
        } else if (R.id.nextDatePromptBtn == id) {
            return false;
        } else if (R.id.nextDateBtn == id) {
            return false;
        } else if (R.id.pollsBtn == id) {
            onPollsClicked();
            return true;
        } else if (R.id.favoriteBlastBtn == id) {
            mFollowersViewModel.fetchFollowerBlastResponse();
            return true;
        } else if (R.id.levelBtn == id) {
            onLevelClicked();
            return true;
        } else if (R.id.muteButton == id) {
            onMuteClicked();
            return true;
        }

        return true;
    }

    private void onMuteClicked() {
        mBroadcastViewModel.toggleMute();
    }

    private void onBroadcastMuteStateChanged(final boolean isMuted) {
        // Passing 0 makes the mute icon fade to VISIBLE when muted, and it fades to GONE when
        // unmuted.
        Animations.createFadeAnimator(isMuted ? 0 : View.GONE, mMuteImageView, 500L).start();
        // The local audio stream is muted only for the broadcaster with a live service and before
        // the ended screen is shown. Otherwise only the icon changes.
        if (mService != null && mIsBroadcaster && !Fragments.hasFragment(getSupportFragmentManager(), MyBroadcastEndedFragment.class.getSimpleName())) {
            mStreamerMenuView.setMuteMenuItemChecked(isMuted);
            mService.getStreamer().muteLocalAudioStream(isMuted);
        }
        mStreamerMenuView.close();
    }

    private void onBroadcasterMuteAudio(UserMuteAudioEvent userMuteAudioEvent) {
        // The audio event is sent back through the view model, so the icon and stream change only
        // in onBroadcastMuteStateChanged.
        mBroadcastViewModel.setMuteStatus(userMuteAudioEvent.getMuted());
    }

    private void onLevelClicked() {
        LevelStreamerProgressDialogFragment.showDialog(mActivity);
    }

    private void onCameraFlipClicked() {
        switchCamera();
    }

    private void onGuestClicked() {
        // Only the broadcaster with a connected service can open guest requests. A viewer's tap
        // does nothing.
        if (mService != null && mIsBroadcaster) {
            if (mBroadcastViewModel.isGuestBroadcastingEnabled()) {
                showGuestRequestsFragment();
            } else {
                Toaster.toast(getApplicationContext(), R.string.sns_feature_unavailable);
            }
        }
    }

    private void onPollsClicked() {
        if (Fragments.findFragment(getSupportFragmentManager(), "PollsStartDialog") != null) {
            return;
        }

        // Cancel any battle invitations because the user clicked on poll icon
        mBroadcastViewModel.cancelChallenge();
        mStreamerMenuView.getBattlesView().setWaitingIndicator(false);

        if (!canStartPoll()) {
            return;
        }

        PollsStartDialog dialog = new PollsStartDialog();
        dialog.show(getSupportFragmentManager(), "PollsStartDialog");
    }

    private void onBattlesClicked() {
        final List<BattleChallengeMessage> battleChallenges = mBroadcastViewModel.getBattleChallenges().getValue();
        final String outgoingChallengeId = mBroadcastViewModel.getOutgoingChallengeId().getValue();
        final boolean inBattle = mBroadcastViewModel.isInBattle();
        // With no incoming challenges, the pending dialog shows if an outgoing challenge exists,
        // and the start dialog shows otherwise. Each dialog is shown at most once, by its tag.
        if (battleChallenges == null || battleChallenges.isEmpty()) {
            // An outgoing battle challenge is pending
            if (!Strings.isEmpty(outgoingChallengeId)) {
                if (!Fragments.hasFragment(getSupportFragmentManager(), BattlesPendingDialog.class.getSimpleName())) {
                    DialogFragment dialogFragment = BattlesPendingDialog.createInstance(mBroadcastViewModel.isPendingBattleInstantMatch(), true);
                    dialogFragment.setTargetFragment(null, R.id.sns_request_battle_match_pending);
                    dialogFragment.show(getSupportFragmentManager(), BattlesPendingDialog.class.getSimpleName());
                }
            } else {
                // No challenge yet: show the dialog to start a battle
                if (!Fragments.hasFragment(getSupportFragmentManager(), BattlesStartDialog.class.getSimpleName())) {
                    DialogFragment dialogFragment = new BattlesStartDialog();
                    dialogFragment.setTargetFragment(null, R.id.sns_request_battle_match_start);
                    dialogFragment.show(getSupportFragmentManager(), BattlesStartDialog.class.getSimpleName());
                }
            }
        } else if (!Fragments.hasFragment(getSupportFragmentManager(), BattlesChallengesFragment.class.getSimpleName())) {
            if (!Strings.isEmpty(outgoingChallengeId)) {
                // The battle type is 1 for an instant match and 2 otherwise. An instant match
                // passes no outgoing challenge id. A targeted match passes the id.
                final int battleType = mBroadcastViewModel.isPendingBattleInstantMatch()
                        ? 1
                        : 2;
                if (mBroadcastViewModel.isPendingBattleInstantMatch()) {
                    BattlesChallengesFragment.createInstance(getBroadcast().getObjectId(),
                            battleChallenges,
                            false,
                            battleType,
                            null)
                            .show(getSupportFragmentManager(),
                                    R.id.sns_request_battle_challenges,
                                    BattlesChallengesFragment.class.getSimpleName());
                } else {
                    BattlesChallengesFragment.createInstance(getBroadcast().getObjectId(),
                            battleChallenges,
                            false,
                            battleType,
                            outgoingChallengeId)
                            .show(getSupportFragmentManager(),
                                    R.id.sns_request_battle_challenges,
                                    BattlesChallengesFragment.class.getSimpleName());
                }
            } else {
                // With no outgoing challenge, the challenges list gets the current battle state
                // and no battle type.
                BattlesChallengesFragment.createInstance(getBroadcast().getObjectId(), battleChallenges, inBattle, null, null)
                        .show(getSupportFragmentManager(), R.id.sns_request_battle_challenges, BattlesChallengesFragment.class.getSimpleName());
            }
        }
    }

    private void showUserProfile(SnsUserDetails details, boolean isEnded, boolean showVideoButtons) {
        showStreamerProfile(details, showVideoButtons);
        toggleViewsVisibility();
    }

    private void promptToShareStream() {
        // Sharing needs the streamer's user object and a non-empty full name. Without either, it
        // returns before any pending guest request is touched.
        if (getBroadcast() == null || getBroadcast().getUserDetails() == null || getBroadcast().getUserDetails().getUser() == null || Strings.isEmpty(getBroadcast().getUserDetails().getFullName())) {
            // No way to get a URL ATM, bail on sharing
            return;
        }

        // A pending guest request is cancelled before the chooser opens, and the flag makes the
        // app ask again on resume.
        if (mMyPendingGuestBroadcast != null) {
            // Cancel the pending guest broadcast request and ask again automatically once the activity resumes
            mAutoAskToGuestBroadcastOnResume = true;
            cancelMyPendingGuestRequest();
        }

        String userId = getBroadcast().getUserDetails().getUser().getObjectId();
        final String streamUrl = mAppSpecifics.getShareUrl(userId);
        final String shareMsg = mActivity.getString(R.string.sns_share_stream,
                getBroadcast().getUserDetails().getFullName(),
                mAppSpecifics.getAppDefinition().getAppName(),
                streamUrl);
        ShareCompat.IntentBuilder.from(mActivity)
                .setType("text/plain")
                .setText(shareMsg)
                .startChooser();
        mTracker.track(TrackingEvent.VIEWER_OPEN_SHARE_PROMPT);
        mBroadcastTracker.onBroadcastSharedByViewer(getBroadcast(), mProfileRepository.getCurrentUserSync());
    }

    @Override
    public void switchCamera() {
        // Only someone sending video, either the broadcaster or a guest, can flip the camera. It
        // also needs a connected service.
        if (mIsBroadcaster || isGuestBroadcaster()) {
            if (mService != null) {
                mService.getStreamer().switchCamera();
            }
        }
    }

    @Override
    public void onSnapchatSharingOverlayDisplayed(boolean snapchatOverlayOpen) {
        mSnapchatOverlayOpen = snapchatOverlayOpen;
        invalidateLiveOptionsMenu();
    }

    private void cancelMyPendingGuestRequest() {
        if (mMyPendingGuestBroadcast == null) {
            return;
        }

        // The local state is cleared right after asking the view model to end the guest. It does
        // not wait for a result.
        mBroadcastViewModel.terminateGuest(mMyPendingGuestBroadcast.getObjectId(), null);
        onCanceledMyPendingGuestRequest();
    }

    private void onCanceledMyPendingGuestRequest() {
        mMyPendingGuestBroadcast = null;
        setGuestBroadcastIconState(GuestBroadcastState.VIEWER_INACTIVE);
    }

    private void showCancelGuestRequestConfirmation() {
        new SimpleDialogFragment.Builder()
                .setTitle(R.string.sns_guest_cancel_request_title)
                .setMessage(R.string.sns_guest_cancel_request_msg)
                .setNegativeButton(R.string.sns_guest_cancel_request_negative)
                .setPositiveButton(R.string.sns_guest_cancel_request_positive)
                .show(getSupportFragmentManager(), null, R.id.sns_request_to_cancel_guest_request);
    }

    /**
     * How the button behaves depend on the current state. This method will delegate the behaviour to
     * each scenario.
     */
    public void onClickedGuestBroadcastButton() {
        boolean isInGuestBroadcastMode = isGuestBroadcaster();
        // An active guest is asked to confirm ending the stream. A viewer with a pending request
        // is asked to cancel it. Anyone else goes through permissions and then asks to join.
        if (isInGuestBroadcastMode) {
            // A guest broadcaster confirms before ending the stream
            showEndGuestBroadcastDialog();
        } else if (mMyPendingGuestBroadcast != null) {
            // A pending guest broadcast request was sent by the viewer
            showCancelGuestRequestConfirmation();
        } else {
            handlePermissionsThenRequestToJoinAsGuest();
        }
    }
}
