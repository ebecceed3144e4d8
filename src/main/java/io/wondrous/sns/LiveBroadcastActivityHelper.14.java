package io.wondrous.sns;

import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ActionMenuView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.meetme.broadcast.BroadcastService;
import com.meetme.broadcast.service.StreamingViewModel;
import com.meetme.util.Objects;
import com.meetme.util.Strings;
import com.meetme.util.android.ContextMenuBottomSheet;
import com.meetme.util.android.FragmentUtils;
import com.meetme.util.android.KeyboardChangeListener;
import com.meetme.util.android.helper.InputHelper;
import com.meetme.util.time.SnsClock;
import com.selvetor.widget.DisableableViewPager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.broadcast.BroadcastAdapter;
import io.wondrous.sns.broadcast.BroadcastViewModel;
import io.wondrous.sns.chat.input.ChatInputFragment;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.data.rx.SingleSubscriber;
import io.wondrous.sns.di.ViewModel;
import io.wondrous.sns.economy.GuestGiftMenuDialogFragment;
import io.wondrous.sns.leaderboard.main.LeaderboardBottomSheetHolder;
import io.wondrous.sns.nextdate.BaseNextDateHelper;
import io.wondrous.sns.nextdate.NextDateListener;
import io.wondrous.sns.nextdate.viewer.ViewerNextDateHelper;
import io.wondrous.sns.polls.widget.SnsPollWidget;
import io.wondrous.sns.rewards.RewardMenuFragment;
import io.wondrous.sns.tracking.BroadcastTracker;
import io.wondrous.sns.tracking.TrackingEvent;
import io.wondrous.sns.treasuredrop.TreasureDropFragment;
import io.wondrous.sns.ui.ChatMessagesFragment;
import io.wondrous.sns.ui.GuestRequestsFragment;
import io.wondrous.sns.ui.InternalAgoraView;
import io.wondrous.sns.ui.JoinGuestBroadcastNueFragment;
import io.wondrous.sns.ui.views.ViewerOverflowMenuView;
import io.wondrous.sns.util.FavoritesStreamHistoryHelper;
import io.wondrous.sns.util.MiniProfileViewManager;
import io.wondrous.sns.util.SnsUtils;
import io.wondrous.sns.util.TooltipHelper;

import javax.inject.Inject;

public class LiveBroadcastActivityHelper
        implements com.meetme.broadcast.BroadcastCallback,
        View.OnClickListener,
        KeyboardChangeListener.OnKeyboardChangedListener,
        TopFansAdapter.TopFansCallback,
        ViewerOverflowMenuView.ViewerOverflowMenuInterface,
        NextDateListener,
        SnsPollWidget.VoteCallback {

    private AppCompatActivity mActivity;
    private BroadcastAdapter mAdapter;
    @Inject
    SnsAppSpecifics mAppSpecifics;
    View mBroadcastInfoContainer;
    @Inject
    BroadcastTracker mBroadcastTracker;
    @ViewModel
    @Inject
    BroadcastViewModel mBroadcastViewModel;
    ChatMessagesFragment mChatFragment;
    private FavoritesStreamHistoryHelper mFavoritesStreamHistoryHelper;
    ToggleButton mFollowStar;
    private SnsVideoGuestBroadcast mGuestBroadcast;
    View mHeader;
    private HeaderLayoutChangeListener mHeaderLayoutChangeListener;
    private ChatInputFragment mInputFragment;
    private boolean mIsBouncer;
    private boolean mIsBroadcaster;
    private LeaderboardBottomSheetHolder mLeaderboardBottomSheet;
    @Inject
    LiveFlags mLiveFlags;
    @Inject
    MiniProfileViewManager mMiniProfileManager;
    private BaseNextDateHelper mNextDateHelper;
    ActionMenuView mOptionsMenu;
    DisableableViewPager mPager;
    private RewardMenuFragment mRewardMenuFragment;
    @Inject
    RxTransformer mRxTransformer;
    @Deprecated
    private BroadcastService mService;
    @Inject
    SnsClock mSnsClock;
    private StreamingViewModel mStreamingViewModel;
    private TopFansAdapter mTopFansAdapter;
    RecyclerView mTopFansRecyclerView;
    TreasureDropFragment mTreasureDropFragment;
    private String mVideoChangeReason;
    @Inject
    VideoRepository mVideoRepository;
    private boolean mIsResumingBroadcast = false;
    private final BroadcastHandler mHandler = new BroadcastHandler();
    private int mTotalUserLikesCount = 0;
    private int mLifetimeFavorites = 0;
    private CompositeDisposable mDisposables = new CompositeDisposable();
    private CompositeDisposable mServiceDisposables = new CompositeDisposable();
    private TooltipHelper mTooltipHelper = new TooltipHelper();

    /**
     * Detaches itself after the first layout that gives the header a non-zero height, then
     * positions the guest video. Clearing mHeaderLayoutChangeListener lets
     * updateGuestVideoViewLocationOnScreen register a new listener later if the header collapses
     * to zero height again.
     */
    private class HeaderLayoutChangeListener implements View.OnLayoutChangeListener {

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (v.getHeight() > 0) {
                v.removeOnLayoutChangeListener(this);
                mHeaderLayoutChangeListener = null;
                updateGuestVideoViewLocationOnScreen();
            }
        }
    }

    /**
     * The user is viewing a broadcast that is ready.
     *
     * We need to:
     * 1) Ensure video is shown
     * 2) Keep the screen on
     * 3) Enable swiping between broadcasts
     * 4) Update if we follow the broadcaster
     */
    private void doOnBroadcastReady(int engineUid) {
        // The debug build records timing and stats for the internal overlay view only. These calls
        // have no effect on playback.
        if (mAppSpecifics.isDebugging()) {
            Log.v("LiveBroadcastActivity", "doOnBroadcastReady uid = " + engineUid);
            InternalAgoraView.setReadyTime(mSnsClock.currentTime());
        }

        // Battles are handled separately
        if (mBroadcastViewModel.isInBattle()) {
            doOnBattleReady(engineUid);
            return;
        }

        // Only viewers attach the remote video here
        requireMainThread();
        // Broadcasters render their own local video, so only viewers go on to attach a remote
        // stream. The shared info, count and swipe settings at the end are also skipped here.
        if (mIsBroadcaster) {
            return;
        }

        // Update the UI (if possible)
        BroadcastFragment fragment = getCurrentStreamingFragment();
        if (fragment != null) {
            // Configure the streaming view before attaching it
            if (engineUid != 0) {
                // Viewer surfaces stay below the UI and below any guest surface. Note that
                // doOnGuestBroadcastReady sets both flags to true for the guest video.
                SurfaceView view = mService.getStreamer().createRemoteSurfaceView(engineUid);
                view.setZOrderOnTop(false);
                view.setZOrderMediaOverlay(false);
                if (mAppSpecifics.isDebugging()) {
                    InternalAgoraView.setBroadcasterVideoProfile(mBroadcastViewModel.getBroadcasterVideoEncoderConfig());
                }
                // Clicks on the video are handled by this helper
                view.setOnClickListener(this);

                fragment.addStreamingView(view);
            }

            String broadcastId = fragment.getBroadcast().getObjectId();
            // don't track when returning after inactivity
            if (!mIsResumingBroadcast) {
                // Notify that the user joined the channel
                String sourceType = getCurrentBroadcasterSourceType();
                // The reason is captured before being cleared, so viewBroadcast receives it both
                // appended to sourceType and as its own argument. It is consumed only once, by the
                // next tracked ready event.
                String videoChangeReason = mVideoChangeReason;
                if (mVideoChangeReason != null) {
                    sourceType += mVideoChangeReason;
                    mVideoChangeReason = null;
                }

                if (mChatFragment != null) {
                    mChatFragment.setDefaultAllowedTypes();
                }

                mBroadcastViewModel.viewBroadcast(broadcastId, sourceType, videoChangeReason);
                toggleChatVisibility(View.VISIBLE, false, true);
                setViewsVisibility(View.VISIBLE);
                setUserFacingViewsVisibility(View.VISIBLE);
            }
            mIsResumingBroadcast = false;

            // Update the "joined the channel" UI
            mOptionsMenu.setVisibility(View.VISIBLE);
            invalidateLiveOptionsMenu();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setTextForLikes(getCurrentBroadcastMetrics().getLikesCount());
            toggleNextDateJoinButtonEnabling(true);

            // Tell the handler that the broadcast is ready
            mHandler.sendMessage(mHandler.obtainMessage(9, fragment.getBroadcast()));

            // Update followed state when it is known
            if (!fragment.isFollow().isDefault()) {
                setFollowing(fragment.isFollow().isTrue(), broadcastId);
            }

            if (mBroadcastViewModel.isTopFansInStreamEnabled()) {
                if (mTopFansAdapter != null) {
                    mTopFansAdapter.clear();
                }
                // Top fans are fetched from offset "0" with a limit of 3. The adapter is cleared
                // first so rows from the previous broadcast do not linger.
                mBroadcastViewModel.fetchTopFans(broadcastId, "0", 3);
            }

            // Hide the follow star when the broadcaster is already followed
            if (fragment.isFollow().isTrue()) {
                mFollowStar.setVisibility(View.GONE);
            }
        }

        setTextForFavorites(mLifetimeFavorites);
        mBroadcastInfoContainer.setVisibility(View.VISIBLE);
        toggleCountViewsVisibility(View.VISIBLE);
        mPager.setCanSwipe(true);
    }

    private void doOnBroadcastEnded(boolean attemptAutoNext) {
        doOnBroadcastEnded(attemptAutoNext, -1);
    }

    private void doOnBroadcastEnded(boolean attemptAutoNext, NextBroadcastReason nextReason) {
        doOnBroadcastEnded(attemptAutoNext, -1, nextReason);
    }

    private void doOnBroadcastEnded(boolean attemptAutoNext, int unsupportedScreenType) {
        doOnBroadcastEnded(attemptAutoNext, unsupportedScreenType, NextBroadcastReason.REASON_UNEXPECTED_END);
    }

    private void doOnBroadcastEnded(boolean attemptAutoNext, int unsupportedScreenType, NextBroadcastReason nextReason) {
        // During a battle an end event is ignored entirely, and mute and other state are not
        // reset.
        if (mBroadcastViewModel.isInBattle()) {
            if (mAppSpecifics.isDebugging()) {
                Log.i("LiveBroadcastActivity", "doOnBroadcastEnded during battle");
            }
            return;
        }

        // Reset the mute status
        mBroadcastViewModel.setMuteStatus(false);

        // Reset any messages that might be pending or delayed
        mHandler.removeMessages(2);
        mHandler.removeMessages(23);

        // Hide all tooltips
        mTooltipHelper.hideAllTooltips();

        if (mAppSpecifics.isDebugging()) {
            Log.i("LiveBroadcastActivity", "doOnBroadcastEnded: next=" + attemptAutoNext + ", unsupportedScreenType=" + unsupportedScreenType);
        }

        // End any active next date game
        if (broadcastHasActiveNextDateGame()) {
            mNextDateHelper.endNextDateGame();
        }

        // if a guest broadcast was active, end it here
        endGuestBroadcast();

        // If a poll was happening in the currently ended broadcast, finish it up
        if (mBroadcastViewModel.isInPoll()) {
            doOnPollEnded(true);
        }

        // We can only take action if the adapter exists, if we are not the broadcaster
        // and if the broadcast service exists.
        if (mAdapter == null || mIsBroadcaster || mService == null) {
            return;
        }

        // Setting necessary flag for refreshing the feed
        mLiveFlags.setNeedsRefreshFeed(true);
        BroadcastFragment currentFragment = getCurrentStreamingFragment();
        mHandler.removeMessages(21);

        if (isGuestBroadcaster()) {
            mBroadcastTracker.onGuestBroadcastEnded();
        }

        if (currentFragment != null) {
            // Ending is idempotent per fragment. A second end event for the same fragment returns
            // here, before the timers, dialogs and auto-next below run again.
            if (currentFragment.hasEnded()) {
                // Already handled
                return;
            }

            // Update the existing fragment that the broadcast has ended
            currentFragment.onBroadcastEnded(unsupportedScreenType);

            // Clear the "keep the screen on" flag
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            // End viewing the stream remotely
            String currentVideoId = currentFragment.getBroadcast() != null ? currentFragment.getBroadcast().getObjectId() : null;
            // An empty or null id skips the remote end-viewing call. The result of that call is
            // ignored by the stub subscriber.
            if (!Strings.isEmpty(currentVideoId)) {
                mVideoRepository.endViewingBroadcast(currentVideoId)
                    .compose(mRxTransformer.composeSingleSchedulers())
                    .subscribe(SingleSubscriber.stub());
            }

            // Leave the current channel
            mServiceDisposables.add(mStreamingViewModel.leaveCurrentChannel().subscribe());

            // Track the end of the broadcast for the viewer
            mBroadcastTracker.onBroadcastEndedForViewer();

            // Hide the text and reactions layout when broadcast has ended
            toggleChatVisibility(View.GONE, true, false);
            setUserFacingViewsVisibility(View.GONE);

            // Tell the handler that the broadcast ended
            mHandler.sendEmptyMessage(17);

            // Stop listening for long watch
            stopLongWatchFavoriteNotificationTimer();

            // allow swipe for viewers
            mPager.setCanSwipe(true);

            // Ensure the keyboard is always hidden, may have been open when the broadcast ended
            InputHelper.hideSoftInput(mActivity);
            // And make sure the header is hidden
            mHeader.setVisibility(View.GONE);

            // Reset the guest broadcast and like count
            mGuestBroadcast = null;
            mTotalUserLikesCount = 0;
            mTopFansRecyclerView.setVisibility(View.GONE);

            mMiniProfileManager.closeIfFound(mActivity);
            FragmentUtils.dismissDialog(getSupportFragmentManager(), "ViewerGrantedXpDialogFragment");
            // Each of these dialogs may be attached to the activity or to the chat fragment's
            // child manager, so the child manager is tried only when the activity has none. This
            // path assumes mChatFragment is non-null.
            if (!JoinGuestBroadcastNueFragment.closeIfFound(getSupportFragmentManager())) {
                JoinGuestBroadcastNueFragment.closeIfFound(mChatFragment.getChildFragmentManager());
            }
            if (!GuestRequestsFragment.closeIfFound(getSupportFragmentManager())) {
                GuestRequestsFragment.closeIfFound(mChatFragment.getChildFragmentManager());
            }

            mChatFragment.dismissTreasureDropWinFragment();

            if (mInputFragment != null) {
                mInputFragment.closeInput();
            }
            FragmentUtils.dismissDialog(getSupportFragmentManager(), "dialog_diamond");
            safeHideViewersList();
            hideRewardsMenuTooltip();
            if (mTreasureDropFragment != null) {
                mTreasureDropFragment.dismiss();
            }
            if (mRewardMenuFragment != null) {
                mRewardMenuFragment.dismiss();
            }

            if (mLeaderboardBottomSheet != null) {
                mLeaderboardBottomSheet.dismiss();
            }

            // An event ended the broadcast. We try to go next.
            if (attemptAutoNext) {
                onNextBroadcast(nextReason);
            }

            closeGuestMenus();
        }
    }

    /**
     * Attaches the guest broadcaster's video once it is ready, ignoring unexpected guests.
     */
    private void doOnGuestBroadcastReady(Integer engineUid) {
        // Guest video is ignored when the feature is off or when no streaming fragment is showing.
        if (!mBroadcastViewModel.isGuestBroadcastingEnabled() ||
                getCurrentStreamingFragment() == null) {
            return;
        }

        // If we already have a guest broadcaster, clean up or ignore
        if (hasGuestVideo()) {
            // Not the expected guest: remove the current guest broadcast
            if (!isGuestBroadcaster(engineUid)) {
                if (mAppSpecifics.isDebugging()) {
                    Log.w("LiveBroadcastActivity", "Not the guest broadcast we expected:" + Strings.fromUnsignedInt(engineUid) + " != " + mGuestBroadcast.getStreamClientId());
                }

                doOnGuestBroadcastEnded(-1);
            } else { // Otherwise, just log and ignore
                if (mAppSpecifics.isDebugging()) {
                    Log.w("LiveBroadcastActivity", "Can't show more than one guest broadcast: " + Strings.fromUnsignedInt(engineUid));
                }
            }
            return;
        }

        // The uid must match the expected guest in mGuestBroadcast. Until that information
        // arrives, every guest is rejected.
        if (!isGuestBroadcaster(engineUid)) {
            if (mAppSpecifics.isDebugging()) {
                String x = Strings.fromUnsignedInt(engineUid);
                if (mGuestBroadcast == null) {
                    Log.w("LiveBroadcastActivity", "Can't start guest broadcast for " + x + " because we don't have the guest information yet");
                } else {
                    Log.w("LiveBroadcastActivity", "Not the guest broadcast we expected: " + x + " != " + mGuestBroadcast.getStreamClientId());
                }
            }
            return;
        }

        if (mAppSpecifics.isDebugging()) Log.i("LiveBroadcastActivity", "Starting guest broadcast: " + Strings.fromUnsignedInt(engineUid));

        // Configure and add the guest's surface view to the fragment
        // (and update our menu)
        SurfaceView view = mService.getStreamer().createRemoteSurfaceView(engineUid);
        // A GONE view is never laid out and keeps a height of 0, which would leave
        // updateGuestVideoViewLocationOnScreen waiting on its listener indefinitely. INVISIBLE
        // keeps the header laid out but hidden.
        if (mHeader.getVisibility() == View.GONE) {
            // Keep the header laid out (but invisible) so the guest video can be positioned
            mHeader.setVisibility(View.INVISIBLE);
        }
        // The guest surface must draw above the main remote video, which doBroadcastReady places
        // with z-order top and media overlay off. If both surfaces used the same z-order, the
        // guest view could be hidden behind it.
        view.setZOrderOnTop(true);
        view.setZOrderMediaOverlay(true);
        getCurrentStreamingFragment().addGuestBroadcaster(view, mGuestBroadcast);
        updateGuestVideoViewLocationOnScreen();
        if (isBroadcasting()) {
            mOptionsMenu.setVisibility(View.GONE);
        }
    }

    private void updateGuestVideoViewLocationOnScreen() {
        // Wait for the header to be laid out before positioning the guest video
        if (mHeader.getHeight() == 0 && mHeaderLayoutChangeListener == null) {
            mHeaderLayoutChangeListener = new HeaderLayoutChangeListener();
            mHeader.addOnLayoutChangeListener(mHeaderLayoutChangeListener);
        } else {
            BroadcastFragment fragment = getCurrentStreamingFragment();
            if (fragment != null) {
                fragment.setGuestVideoTopMargin(getGuestVideoViewTopMargin());
            }
        }
    }

    /**
     * Broadcasters and guest broadcasters offset the guest video from the header top plus a fixed
     * dimen. Viewers also see the broadcast info container, so the video goes below it: its
     * height, plus its top, plus the header top, plus half a grid padding. For example, 80 + 20 +
     * 0 + 8 gives a margin of 108 px.
     */
    private int getGuestVideoViewTopMargin() {
        int margin;
        if (mIsBroadcaster || isGuestBroadcaster()) {
            margin = mHeader.getTop() + getResources()
                    .getDimensionPixelSize(io.wondrous.sns.core.R.dimen.sns_broadcast_guest_video_margin_top);
        } else {
            margin = mBroadcastInfoContainer.getHeight() +
                    mBroadcastInfoContainer.getTop() + mHeader.getTop() +
                    getResources().getDimensionPixelSize(io.wondrous.sns.core.R.dimen.sns_half_grid_padding);
        }

        return margin;
    }

    /**
     * Removes the guest video; a uid of -1 means whichever guest is shown.
     */
    private void doOnGuestBroadcastEnded(int guestUid) {
        // A uid of -1 removes whatever guest view exists. Any other uid removes the view only if
        // it matches the expected guest.
        if (hasGuestVideo() &&
                (guestUid == -1 || isGuestBroadcaster(guestUid))) {
            getCurrentStreamingFragment().removeGuestBroadcastView();
        }

        if (mAppSpecifics.isDebugging()) {
            InternalAgoraView.setRemoteGuestStats(null);
            InternalAgoraView.setGuestVideoProfile(null);
        }

        if (isBroadcasting()) {
            // Only enable the options menu if no guest video or guest loading is shown
            if (!hasGuestVideo() && !isShowingGuestLoadingExperience()) {
                mOptionsMenu.setVisibility(View.VISIBLE);
            }

            // End our own guest broadcast
            if (isGuestBroadcaster(guestUid)) {
                endGuestBroadcast();
            }
        }

        // Mute the departed guest's stream
        if (mService != null && guestUid != -1) {
            mService.getStreamer().muteUid(guestUid, true);
        }
        closeGuestMenus();
    }

    private void closeGuestMenus() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag("guest-overflow");
        if (fragment instanceof ContextMenuBottomSheet) {
            ((ContextMenuBottomSheet) fragment).dismiss();
        }
        fragment = fm.findFragmentByTag(GuestGiftMenuDialogFragment.TAG);
        if (fragment instanceof GuestGiftMenuDialogFragment) {
            ((GuestGiftMenuDialogFragment) fragment).dismiss();
        }
    }

    /**
     * Called when joining a channel timed out. After a short delay the current broadcast is
     * ended and the next one is requested.
     */
    private void doOnJoinTimeout() {
        if (mAppSpecifics.isDebugging()) {
            Log.w("LiveBroadcastActivity", "Broadcast timed out after joining, channel likely empty");
        }

        trackVideoEvent(TrackingEvent.JOIN_TIMED_OUT);
        // The 500 ms delay postpones ending the broadcast and moving on. The fragment is looked up
        // again when the runnable runs, because it may have changed by then.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BroadcastFragment fragment = getCurrentStreamingFragment();
                if (fragment != null) {
                    fragment.onBroadcastEnded(-1);
                }

                onNextBroadcast(NextBroadcastReason.REASON_TIMED_OUT);
                mPager.setCanSwipe(true);
                mBroadcastViewModel.setMuteStatus(false);
                toggleChatVisibility(View.GONE, true, false);
            }
        }, 500);
    }

    private void handleFavoriteTooltip(String hostId) {
        SnsVideo video = getBroadcast();
        String videoId = SnsUtils.getVideoObjectId(video);
        String userId = SnsUtils.getUserObjectId(video);
        // The tooltip applies only when the event's host id matches the current video's object id
        // and that video has a user id.
        if (userId == null || !Objects.equals(videoId, hostId)) {
            return;
        }

        FavoritesStreamHistoryHelper habit = mFavoritesStreamHistoryHelper;
        BroadcastFragment fragment = getCurrentStreamingFragment();
        if (fragment == null || !habit.shouldDisplayLikeTooltip(fragment.isFollow(), userId)) {
            return;
        }

        // Once the like count reaches the trigger, the tooltip is marked as shown for this user
        // and the counter restarts at 0. For example, with a trigger of 5, the fifth like shows it
        // and the count goes back to 0.
        if (mTotalUserLikesCount >= habit.getLikesCountTrigger()) {
            habit.setTooltipShown(userId);
            showFavoritesTooltip(habit.getLikesShowDuration(), io.wondrous.sns.core.R.string.sns_favorite_streamer_tip);
            mTotalUserLikesCount = 0;  // Reset the like count
            trackFavoritePromptEvent("Likes");
        }
    }

    private void doOnJoinChannel(String channelName) {
        if (mAppSpecifics.isDebugging()) {
            Log.i("LiveBroadcastActivity", "doOnJoinChannel: channelName: " + channelName);
        }

        requireMainThread();
        if (mIsBroadcaster) {
            mBroadcastTracker.markBroadcastStartJoinedChannel();
        } else {
            mBroadcastTracker.markBroadcastViewJoinedChannel();
        }

        // Unhide the broadcast and hand it to the chat
        if (isBroadcasting()) {
            Disposable disposable = mVideoRepository
                    .toggleBroadcastHidden(channelName, false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((__, throwable) -> {
                        if (throwable == null) {
                            mChatFragment.setBroadcast(getBroadcast(), mIsBouncer);
                        } else if (mAppSpecifics.isDebugging()){
                            Log.e("LiveBroadcastActivity", "Error toggling broadcast", throwable);
                        }
                    });
            mDisposables.add(disposable);

            toggleChatVisibility(View.VISIBLE, true, false);

            // isBroadcasting can be true for a guest as well, so the extra mIsBroadcaster check
            // limits the top fans fetch to the host.
            if (mBroadcastViewModel.isTopFansInStreamEnabled() && mIsBroadcaster) {
                if (mTopFansAdapter != null) {
                    mTopFansAdapter.clear();
                }
                mBroadcastViewModel.fetchTopFans(getCurrentStreamingFragment().getBroadcast().getObjectId(), "0", 3);
            }
        }

        // Start the heartbeat if it is enabled
        mDisposables.add(
                mBroadcastViewModel.getHeartbeatConfig()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(config -> {
                                    // Heartbeat message 13 is sent once, after the configured
                                    // rate. Nothing is scheduled when the heartbeat is disabled,
                                    // and errors only log.
                                    if (config.isEnabled()) {
                                        mHandler.sendEmptyMessageDelayed(13, config.getRateInMilliseconds());
                                    }
                                }, e -> {
                                    if (mAppSpecifics.isDebugging()) {
                                        Log.w("LiveBroadcastActivity", "Unable to start heartbeat");
                                    }
                                }
                        )
        );

        // Let the service know the current app visibility state
        mService.onAppVisibilityChange(false, null);

        // Explicitly fetch the broadcast so its data is fresh after joining
        mBroadcastViewModel.fetchBroadcast(channelName);

        String currentBroadcastId = SnsUtils.getVideoObjectId(getBroadcast());
        // The next date helper is created once and then only given the new broadcast id, and only
        // when it is the viewer helper. When no broadcast id is known yet, this step is skipped.
        if (currentBroadcastId != null) {
            if (mNextDateHelper == null) {
                initNextDateHelpers(currentBroadcastId);
            } else if (mNextDateHelper instanceof ViewerNextDateHelper) {
                ((ViewerNextDateHelper) mNextDateHelper).setCurrentBroadcastId(currentBroadcastId);
            }
        }
    }
}
