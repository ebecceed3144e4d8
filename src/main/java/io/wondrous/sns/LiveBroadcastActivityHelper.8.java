package io.wondrous.sns;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ActionMenuView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.android.material.snackbar.Snackbar;
import com.meetme.broadcast.BroadcastService;
import com.meetme.broadcast.VideoStreamer;
import com.meetme.util.android.Animations;
import com.meetme.util.android.FragmentUtils;
import com.meetme.util.android.Fragments;
import com.meetme.util.android.KeyboardChangeListener;
import com.meetme.util.android.PermissionUtils;
import com.meetme.util.android.SimpleDialogFragment;
import com.meetme.util.android.helper.InputHelper;
import com.meetme.util.android.ui.HeartView;
import com.selvetor.widget.DisableableViewPager;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.battles.challenges.BattlesChallengesFragment;
import io.wondrous.sns.battles.skip.BattlesSkipDialog;
import io.wondrous.sns.broadcast.BroadcastAdapter;
import io.wondrous.sns.broadcast.BroadcastViewModel;
import io.wondrous.sns.broadcast.LiveBroadcastNotification;
import io.wondrous.sns.broadcast.VideoEventHandler;
import io.wondrous.sns.broadcast.interuption.BroadcastInterruptionView;
import io.wondrous.sns.broadcast.service.StreamingServiceProvider;
import io.wondrous.sns.chat.input.ChatInputFragment;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;
import io.wondrous.sns.data.model.battles.SnsBattle;
import io.wondrous.sns.di.ViewModel;
import io.wondrous.sns.leaderboard.main.LeaderboardBottomSheetHolder;
import io.wondrous.sns.nextdate.BaseNextDateHelper;
import io.wondrous.sns.nextdate.NextDateListener;
import io.wondrous.sns.nextdate.viewer.ViewerNextDateHelper;
import io.wondrous.sns.polls.widget.SnsPollWidget;
import io.wondrous.sns.rewards.RewardMenuFragment;
import io.wondrous.sns.rewards.SnsRewardedVideoManager;
import io.wondrous.sns.rewards.TooltipData;
import io.wondrous.sns.streamerprofile.StreamerProfileViewManager;
import io.wondrous.sns.tracking.BroadcastTracker;
import io.wondrous.sns.treasuredrop.TreasureDropFragment;
import io.wondrous.sns.ui.ChatMessagesFragment;
import io.wondrous.sns.ui.DiamondAnimationHelper;
import io.wondrous.sns.ui.GuestRequestsFragment;
import io.wondrous.sns.ui.InternalAgoraView;
import io.wondrous.sns.ui.MyBroadcastEndedFragment;
import io.wondrous.sns.ui.drawables.GuestBroadcastState;
import io.wondrous.sns.ui.views.SnsBattlesStatusView;
import io.wondrous.sns.ui.views.SnsStreamerMenuView;
import io.wondrous.sns.ui.views.ViewerOverflowMenuView;
import io.wondrous.sns.ui.views.lottie.AnimationsDisplayManager;
import io.wondrous.sns.util.MiniProfileViewManager;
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

    private boolean mEndOnResume = false;

    SnsRewardedVideoManager mAdVideoManager;

    @Inject
    AnimationsDisplayManager mAnimationsManager;

    @Inject
    SnsAppSpecifics mAppSpecifics;

    private LiveBroadcastActivityModel mBroadcastActivityModel;

    @Inject
    BroadcastTracker mBroadcastTracker;

    ChatMessagesFragment mChatFragment;

    @Deprecated
    private VideoEventHandler mEventHandler;

    View mHeader;

    HeartView mHeartView;

    @Inject
    SnsImageLoader mImageLoader;

    BroadcastInterruptionView mInterruptionView;

    @Inject
    MiniProfileViewManager mMiniProfileManager;

    ActionMenuView mOptionsMenu;

    DisableableViewPager mPager;

    @Inject
    ProfileRepository mProfileRepository;

    @Deprecated
    private BroadcastService mService;

    StreamingServiceProvider mServiceProvider;

    SnsStreamerMenuView mStreamerMenuView;

    @Inject
    StreamerProfileViewManager mStreamerProfileViewManager;

    TreasureDropFragment mTreasureDropFragment;

    ViewerOverflowMenuView mViewerOverflowMenuView;

    private final BroadcastHandler mHandler = new BroadcastHandler();

    private BroadcastAdapter mAdapter;
    private BroadcastFragment mStreamingFragment;
    private ChatInputFragment mInputFragment;
    private boolean mIsBroadcaster;
    private int mUserId = 0;
    private RewardMenuFragment mRewardMenuFragment;
    private BaseNextDateHelper mNextDateHelper;

    private final BroadcastPageChangedListener mPageChangedListener = new BroadcastPageChangedListener();
    private TooltipData mTooltipData;
    private boolean mActivityActive = false;

    private CountDownTimer mFavoritePromptTrackTimer;

    private TopFansAdapter mTopFansAdapter;
    private DiamondAnimationHelper mAnimationHelper;
    private LeaderboardBottomSheetHolder mLeaderboardBottomSheet;
    @ViewModel
    @Inject
    BroadcastViewModel mBroadcastViewModel;

    private boolean mAutoAskToGuestBroadcastOnResume = false;

    private SnsVideoGuestBroadcast mGuestBroadcast;
    private SnsVideoGuestBroadcast mMyPendingGuestBroadcast;

    // TODO consolidate snackbars in guest helper
    private Snackbar mGuestRequestConfirmationSnackbar;

    private boolean mAudioDisabledForRewardedVideo = false;

    private CompositeDisposable mDisposables = new CompositeDisposable();
    private CompositeDisposable mServiceDisposables = new CompositeDisposable();

    /**
     * Checks the streaming permission level, then either requests the permissions or shows the
     * settings dialog. Only a level of 1 goes on to the guest broadcasting check. The others lead
     * to a permission request or the settings dialog, and these come back through
     * onRequestPermissionsResult.
     */
    private void handlePermissionsThenRequestToJoinAsGuest() {
        final int permission = PermissionUtils.getPermissionLevel(mActivity, PermissionUtils.STREAMING_PERMISSIONS);

        switch (permission) {
            case 1: // granted
                mBroadcastViewModel.checkBroadcastPermissionsForGuestBroadcasting();
                break;
            // Level -1 records the first streaming request as seen. It then falls through on
            // purpose into the -2 request, so removing the missing break would stop the permission
            // prompt for this case.
            case -1:
                PermissionUtils.sawInitialStreamingRequest(mActivity, false); // Fall through to request below
            case -2:
                // Request code 3 has to match the code checked in onRequestPermissionsResult. If
                // they differ, a grant will never resume the guest flow.
                ActivityCompat.requestPermissions(mActivity, PermissionUtils.STREAMING_PERMISSIONS, 3);
                break;
            case -3: // permanently denied, point the user to the settings
                new SimpleDialogFragment.Builder()
                        .setTitle(io.wondrous.sns.core.R.string.sns_broadcast_permissions_title)
                        .setMessage(getResources().getString(
                                io.wondrous.sns.core.R.string.sns_broadcast_permissions_body,
                                mAppSpecifics.getAppDefinition().getAppName()
                                )
                        )
                        .setPositiveButton(io.wondrous.sns.core.R.string.sns_broadcast_go_settings)
                        .setNegativeButton(io.wondrous.sns.core.R.string.cancel)
                        .show(getSupportFragmentManager(), null,
                                io.wondrous.sns.core.R.id.sns_request_permissions_rationale);
                break;
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only the guest-join request (code 3) with every permission granted resumes the flow. A
        // denial does nothing here, so the user has to ask again.
        if (requestCode == 3 && PermissionUtils.verifyPermissions(grantResults)) {
            mBroadcastViewModel.checkBroadcastPermissionsForGuestBroadcasting();
        }
    }

    private void askToJoinAsGuest() {
        // Without a bound service there is nothing to join. A user who is already a guest
        // broadcaster must not send a second request.
        if (mService == null || isGuestBroadcaster()) {
            return;
        }

        mBroadcastViewModel.askToJoinAsGuest(getBroadcast().getObjectId(), mUserId);
    }

    /**
     * Viewers show the state on the overflow menu. Broadcasters show it on the streamer menu's
     * guest button, which picks its drawable level from the state's ordinal. Reordering
     * GuestBroadcastState therefore changes which image is shown.
     */
    private void setGuestBroadcastIconState(GuestBroadcastState state) {
        if (!mIsBroadcaster) { // Broadcaster handled below
            mViewerOverflowMenuView.setGuestBroadcastIconState(state);
        } else {
            if(mAdVideoManager != null)
                mAdVideoManager.setEnabled(state == GuestBroadcastState.VIEWER_INACTIVE);
            ImageView guestBtn = mStreamerMenuView.getGuestView();
            guestBtn.setImageLevel(state.ordinal());

            if (state == GuestBroadcastState.BROADCASTER_NEW_REQUESTS) {
                Animation animation = guestBtn.getAnimation();
                // A pulse is already running, so starting another would stack a second listener on
                // the button.
                if (animation != null) return;
                animation = AnimationUtils.loadAnimation(getContext(), io.wondrous.sns.core.R.anim.sns_pulse);

                animation.setAnimationListener(new Animations.SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (isActivityActive()) {
                            // Each pulse repeats itself with a 2000 ms gap, but only while the
                            // activity is active. Once it goes inactive, the loop is cancelled on
                            // the next end instead of being restarted.
                            animation.setStartOffset(2000);
                            guestBtn.startAnimation(animation);
                        } else {
                            Animations.cancelAnimation(guestBtn);
                        }
                    }
                });
                guestBtn.startAnimation(animation);
            } else {
                Animations.cancelAnimation(guestBtn);
            }
        }
    }

    /**
     * Shows "you guest request has been sent [UNDO]" Snackbar
     * Then actually asks endpoint, unless the undo button is pressed or the snackbar is dismissed manually
     */
    private void showConfirmYouWantToJoinAsGuestSnackbar() {
        // While offline no snackbar is shown and no request is queued.
        if (!mAppSpecifics.isConnected(mActivity)) {
            return;
        }

        // The guest button stays disabled while the snackbar is up so a second request cannot be
        // started. onDismissed turns it back on for every kind of dismissal.
        mStreamerMenuView.getGuestView().setEnabled(false);

        setGuestBroadcastIconState(GuestBroadcastState.VIEWER_PENDING);

        mGuestRequestConfirmationSnackbar = Snackbar.make(getSnackbarView(),
                mActivity.getString(io.wondrous.sns.core.R.string.sns_guest_request_sent),
                Snackbar.LENGTH_LONG);

        mGuestRequestConfirmationSnackbar.setAction(io.wondrous.sns.core.R.string.btn_undo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCanceledMyPendingGuestRequest();
            }
        });

        mGuestRequestConfirmationSnackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                mStreamerMenuView.getGuestView().setEnabled(true);
                mGuestRequestConfirmationSnackbar = null;
                // The request is sent only when the snackbar times out or is replaced while the
                // activity is active. Undo (ACTION), a manual dismiss, or dismissal while inactive
                // all cancel the pending request instead.
                if (isActivityActive() && event != DISMISS_EVENT_ACTION && event != DISMISS_EVENT_MANUAL) {
                    askToJoinAsGuest();
                } else {
                    onCanceledMyPendingGuestRequest();
                }
            }
        });
        mGuestRequestConfirmationSnackbar.show();
    }

    /**
     * Switches the local streamer to the broadcaster role with the guest encoder profile. It then
     * locks the UI into guest mode, with no options menu and no paging, and attaches the local
     * preview. mService and mGuestBroadcast must both be non-null here.
     */
    private void joinBroadcastAsGuest() {
        VideoStreamer streamer = mService.getStreamer();

        VideoEncoderConfiguration encoderConfig = VideoStreamer.getVideoEnconderConfigFromString(mBroadcastViewModel.getGuestStreamingVideoProfile());
        streamer.setVideoEncoderConfiguration(encoderConfig);
        if (mAppSpecifics.isDebugging()) {
            InternalAgoraView.setGuestVideoProfile(encoderConfig);
        }
        streamer.setClientRole(1); // broadcaster role

        mOptionsMenu.setVisibility(View.GONE);
        mPager.setCanSwipe(false);
        if (mChatFragment != null) {
            mChatFragment.showGuestContentWarningMessage();
        }
        // GONE becomes INVISIBLE so the header takes up layout space again while stream content
        // stays hidden. Guest video positioning below depends on that layout.
        if (mHeader.getVisibility() == View.GONE) {
            mHeader.setVisibility(View.INVISIBLE);
        }

        final SurfaceView capturedSurfaceView = streamer.createLocalSurfaceView(mUserId);
        // Keep the local preview above the other surfaces.
        capturedSurfaceView.setZOrderOnTop(true);
        // Both flags are set so the local preview draws over the remote video surfaces rather than
        // behind them.
        capturedSurfaceView.setZOrderMediaOverlay(true);
        getCurrentStreamingFragment().joinAsGuestBroadcaster(capturedSurfaceView, mGuestBroadcast);
        // This runs after the fragment has been given the preview surface, so the location it
        // reports includes the new view.
        updateGuestVideoViewLocationOnScreen();
        mBroadcastTracker.onGuestBroadcastStarted(
                mGuestBroadcast.getObjectId(),
                getBroadcast(),
                mProfileRepository.getCurrentUserSync()
        );
        // Send the first guest heartbeat once the heartbeat config has been loaded.
        mDisposables.add(
                mBroadcastViewModel.getHeartbeatConfig()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(config -> {
                            if (config.isEnabled()) {
                                if (mAppSpecifics.isDebugging()) {
                                    Log.v("LiveBroadcastActivity", "Heartbeat: Sending live guests first heartbeat now");
                                }
                                // Message 21 starts the heartbeat through mHandler. onPause clears
                                // all handler messages, so the heartbeat stops while paused.
                                mHandler.sendEmptyMessage(21);
                            }
                        }, e -> {
                            if (mAppSpecifics.isDebugging()) {
                                Log.w("LiveBroadcastActivity", "Unable to start heartbeat");
                            }
                        })
        );
    }

    /**
     * Back handling runs in priority order, and the first branch that applies consumes the event.
     * A return value of false lets the activity handle back itself.
     */
    public boolean onBackPressed() {
        final boolean isBroadcasting = mIsBroadcaster
                && mService != null
                && mService.getStreamer().isLiveBroadcasting();
        if (null != getSupportFragmentManager().findFragmentByTag("fragments:fans") && !isOnEndScreen()) {
            safeHideViewersList();
            hideRewardsMenuTooltip();
            return true;
        } else if ((null != mNextDateHelper && mNextDateHelper.onBackPressed())) {
            return true;
        } else if (isBroadcasting && mBroadcastViewModel.isInBattle() && getCurrentStreamingFragment().getBattleStatus() != SnsBattlesStatusView.Status.COOL_DOWN) {
            SnsBattle battle = mBroadcastViewModel.getBattle().getValue();
            if (battle == null) {
                if (mAppSpecifics.isDebugging()) {
                    // A missing battle is fatal in debug builds only. In release builds back falls
                    // through to default handling.
                    throw new NullPointerException("Battle == null");
                }
                return false;
            }
            if (mBroadcastViewModel.canSkipBattle()) {
                BattlesSkipDialog.showIfNotExists(getSupportFragmentManager(), battle.getBattleId());
            } else {
                showEndStreamerBroadcastDialog();
            }
            return true;
        } else if (isBroadcasting && !Fragments.hasFragment(getSupportFragmentManager(), MyBroadcastEndedFragment.class.getSimpleName())) {
            showEndStreamerBroadcastDialog();
            return true;
        } else if (isGuestBroadcaster()) {
            showEndGuestBroadcastDialog();
            return true;
        } else if (mStreamerMenuView.handleOnBackPressed()) {
            return true;
        } else if (isOpenedFromPush()) {
            finish();
            return true;
        } else {
            return false;
        }
    }

    public void onPause() {
        if (null != mService) {
            // Records whether a live broadcaster was interrupted so the resume path can end the
            // stream. This is read before the listener is removed and the service is unbound.
            mEndOnResume = mIsBroadcaster && mService.getStreamer().isLiveBroadcasting();
            mService.removeListener(mEventHandler);
        }
        mServiceProvider.unbind();

        mAnimationsManager.onPause();

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mHeartView.stopHearts(true);

        // Stop handling handler messages.
        mHandler.removeCallbacksAndMessages(null);

        unsubscribeQueries();

        KeyboardChangeListener.removeOnKeyboardChangeListener(this);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mGiftReceiver);
        if (null != mFavoritePromptTrackTimer) {
            mFavoritePromptTrackTimer.cancel();
        }

        InputHelper.hideSoftInput(mActivity);

    }

    public void onStart() {
        mActivityActive = true;
    }

    /**
     * Runs its steps in this order: the guest first, then the pending request, then the stream.
     * mActivityActive is cleared last, so the checks above still see the activity as active.
     */
    public void onStop() {
        final boolean finishing = mActivity.isFinishing();

        // An active guest ends their guest stream when leaving. A viewer who only watches a guest
        // gets message 17 instead.
        if (isGuestBroadcaster() && "active".equalsIgnoreCase(mGuestBroadcast.getStatus())) {
            endGuestBroadcast();
        } else if (hasGuestVideo()) {
            mHandler.sendEmptyMessage(17);
        }

        if (mNextDateHelper instanceof ViewerNextDateHelper) {
            ((ViewerNextDateHelper) mNextDateHelper).onStop();
        }

        if (null != mService) {
            // The pending request is withdrawn only temporarily when the activity is backgrounded
            // and not finishing. The flag asks for it again on resume. When finishing, the request
            // is simply dropped.
            if (null != mMyPendingGuestBroadcast && !finishing && mAdapter != null) {
                mAutoAskToGuestBroadcastOnResume = true;
                cancelMyPendingGuestRequest();
            } else if (null != mMyPendingGuestBroadcast) {
                onCanceledMyPendingGuestRequest();
            }

            if (mIsBroadcaster) {
                if (mAppSpecifics.isDebugging()) {
                    Log.v("LiveBroadcastActivity", "Broadcaster exiting, ending stream");
                }
                // A broadcaster never keeps streaming in the background. The stream ends on every
                // stop.
                stopVideoService(true);

                GuestRequestsFragment.closeIfFound(getSupportFragmentManager());
                BattlesChallengesFragment.closeIfFound(getSupportFragmentManager());

                mEventHandler.onDestroy();
            } else if (!finishing && mAdapter != null && isVideoStreamerDisplayingCurrentBroadcast()) {
                if (mAppSpecifics.isDebugging()) {
                    Log.v("LiveBroadcastActivity", "Viewer backgrounding, playing stream in background");
                }
                List<BroadcastFragment> broadcastFragments = FragmentUtils.getFragmentsOfClass(getSupportFragmentManager(),
                        BroadcastFragment.class);
                if (!broadcastFragments.isEmpty()) {
                    for (BroadcastFragment fragment : broadcastFragments) {
                        if (fragment.isViewing()) {
                            fragment.setIsViewing(false);
                            // Only the first fragment that is viewing is changed.
                            break;
                        }
                    }
                }
                LiveBroadcastNotification.notify(mActivity, mService, mAppSpecifics, mImageLoader, getBroadcast());
            } else {
                if (mAppSpecifics.isDebugging()) {
                    Log.v("LiveBroadcastActivity", "Viewer exiting, ending stream");
                }
                mEventHandler.onDestroy();
                stopVideoService(true);
            }
        }

        mBroadcastTracker.flushEvents();

        mActivityActive = false;
    }

    public void onDestroy() {
        if (mAppSpecifics.isDebugging()) {
            InternalAgoraView.cleanUp();
        }
        if (mAdVideoManager != null) {
            mAdVideoManager.onDestroy();
        }
        mBroadcastActivityModel.unregister();

        mAnimationsManager.destroy();

        // dispose() makes mDisposables unusable, which is fine because the helper is finished
        // here. mServiceDisposables is only cleared.
        mDisposables.dispose();
        mServiceDisposables.clear();

        mLeaderboardBottomSheet.dismiss();
        mLeaderboardBottomSheet = null;

        if (mFavoritePromptTrackTimer != null) {
            mFavoritePromptTrackTimer.cancel();
            mFavoritePromptTrackTimer = null;
        }

        destroyFragments();

        if (null != mAnimationHelper) {
            mAnimationHelper.destroy();
        }

        mActivityActive = false;

        // mActivity is released after destroyFragments, which still needs it to close the profile
        // views.
        mActivity = null;
        mAdapter = null;

        mTopFansAdapter = null;

        mTooltipData = null;

        mInterruptionView.cancelCountDown();
    }

    /**
     * All fragment removals are batched into one transaction, and each field is set to null.
     * Calling this twice is harmless because the fields are already null.
     */
    private void destroyFragments() {
        // Close fragments so their listeners get cleaned up
        mStreamerProfileViewManager.closeIfFound(mActivity);
        mMiniProfileManager.closeIfFound(mActivity);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        mStreamingFragment = FragmentUtils.removeFragmentInTransactionAndClear(fragmentTransaction, mStreamingFragment);
        mInputFragment = FragmentUtils.removeFragmentInTransactionAndClear(fragmentTransaction, mInputFragment);
        mTreasureDropFragment = FragmentUtils.removeFragmentInTransactionAndClear(fragmentTransaction, mTreasureDropFragment);
        mRewardMenuFragment = FragmentUtils.removeFragmentInTransactionAndClear(fragmentTransaction, mRewardMenuFragment);
        mChatFragment = FragmentUtils.removeFragmentInTransactionAndClear(fragmentTransaction, mChatFragment);

        Fragments.commit(fragmentTransaction);

    }

    public void onNewIntent(Intent intent) {
        if (null == intent) {
            return;
        }

        // Switching between the broadcaster and viewer roles needs a full recreate with the new
        // intent. An intent for the same role only reparses the extras, and the page change is
        // tagged as coming from a new intent.
        if (mIsBroadcaster != intent.getBooleanExtra("is_broadcaster", false)) {
            // Restart the activity when switching between broadcaster and viewer.
            mActivity.setIntent(intent);
            destroyFragments();
            mActivity.recreate();

        } else {
            parseIntent(intent);

            mPageChangedListener.reason = NextBroadcastReason.REASON_NEW_INTENT;
        }
    }

    public void onResume() {
        mActivityActive = true;

        handleResume();

        // The screen is kept on only while a broadcast is loaded. onPause clears the flag.
        if (null != getBroadcast()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        if (KeyboardChangeListener.shouldWatchForSoftInputMethod(getContext())) {
            KeyboardChangeListener.addOnKeyboardChangeListener(this, getSnackbarView());
        }

        // Registered here and unregistered in onPause, so gift broadcasts are received only while
        // resumed.
        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(mGiftReceiver, new IntentFilter("action_gift_send"));


        if (mAdVideoManager != null) {
            mAdVideoManager.cacheVideo();
        }
        mAnimationsManager.onResume();

        // Audio that was muted for a rewarded video is turned back on once, unless the activity is
        // finishing.
        if (mAudioDisabledForRewardedVideo && !isFinishing()) {
            mAudioDisabledForRewardedVideo = false;
            enableAudio();
        }

    }
}
