package io.wondrous.sns;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ActionMenuView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import com.google.android.material.snackbar.Snackbar;
import com.meetme.broadcast.BroadcastService;
import com.meetme.util.OptionalBoolean;
import com.meetme.util.Strings;
import com.meetme.util.android.FragmentUtils;
import com.meetme.util.android.KeyboardChangeListener;
import com.meetme.util.android.ui.HeartView;
import com.selvetor.widget.DisableableViewPager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.battles.pending.BattlesPendingDialog;
import io.wondrous.sns.battles.start.BattlesStartDialog;
import io.wondrous.sns.battles.tags.BattlesTagDialog;
import io.wondrous.sns.broadcast.BroadcastAdapter;
import io.wondrous.sns.broadcast.BroadcastSourceKt;
import io.wondrous.sns.broadcast.BroadcastViewModel;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;
import io.wondrous.sns.data.model.SnsVideoViewer;
import io.wondrous.sns.di.ViewModel;
import io.wondrous.sns.economy.UnlockablesDialogFragment;
import io.wondrous.sns.leaderboard.main.LeaderboardBottomSheetHolder;
import io.wondrous.sns.nextdate.BaseNextDateHelper;
import io.wondrous.sns.nextdate.NextDateListener;
import io.wondrous.sns.polls.widget.SnsPollWidget;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.BroadcastTracker;
import io.wondrous.sns.ui.ChatMessagesFragment;
import io.wondrous.sns.ui.InternalAgoraView;
import io.wondrous.sns.ui.MyBroadcastEndedFragment;
import io.wondrous.sns.ui.drawables.GuestBroadcastState;
import io.wondrous.sns.ui.fragments.BouncerEducationDialogFragment;
import io.wondrous.sns.ui.views.SnsStreamerMenuView;
import io.wondrous.sns.ui.views.ViewerOverflowMenuView;
import io.wondrous.sns.util.FavoritesStreamHistoryHelper;
import io.wondrous.sns.util.SnsTheme;
import io.wondrous.sns.util.SnsUtils;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LiveBroadcastActivityHelper
        implements com.meetme.broadcast.BroadcastCallback,
        View.OnClickListener,
        KeyboardChangeListener.OnKeyboardChangedListener,
        TopFansAdapter.TopFansCallback,
        ViewerOverflowMenuView.ViewerOverflowMenuInterface, NextDateListener, SnsPollWidget.VoteCallback {

    private void startLongWatchFavoriteNotificationTimer(SnsUserDetails snsUserDetails) {
        final String userId = snsUserDetails.getObjectId();
        final FavoritesStreamHistoryHelper helper = mFavoritesStreamHistoryHelper;
        final BroadcastFragment broadcastFragment = getCurrentStreamingFragment();
        // Nothing is scheduled when no stream fragment is current or the helper says the tooltip
        // is not due for this user.
        if (broadcastFragment == null
                || !helper.shouldDisplayLongWatchDurationTooltip(broadcastFragment.isFollow(), userId)) {
            return;
        }

        // Any pending runnable is cancelled first so that at most one long-watch timer is queued;
        // starting twice would otherwise post two tooltips.
        stopLongWatchFavoriteNotificationTimer();
        // The check is repeated when the runnable fires because the user may have followed the
        // streamer or swiped to another stream during the delay, and the tooltip must not show in
        // either case.
        mLongWatchRunnable = () -> {
            BroadcastFragment currentFragment = getCurrentStreamingFragment();
            if (currentFragment != null
                    && helper.shouldDisplayLongWatchDurationTooltip(currentFragment.isFollow(), userId)) {
                // The tooltip is marked as shown before it is displayed so later checks for the
                // same user return false.
                helper.setTooltipShown(userId);
                showFavoritesTooltip(helper.getLongWatchingShowDuration(), io.wondrous.sns.core.R.string.sns_favorite_streamer_long_watch_tip);
                trackFavoritePromptEvent("Watch Duration");
            }
        };
        // The trigger is held in seconds and converted to milliseconds for the handler; a trigger
        // of 30 gives a delay of 30000 ms.
        final long delay = helper.getWatchingDurationLengthTrigger() * 1000L;
        mHandler.postDelayed(mLongWatchRunnable, delay);
        if (mAppSpecifics.isDebugging()) {
            Log.i("LiveBroadcastActivity", "startLongWatchFavoriteNotificationTimer: " + delay);
        }
    }

    private void stopLongWatchFavoriteNotificationTimer() {
        if (mLongWatchRunnable != null) {
            if (mAppSpecifics.isDebugging()) {
                Log.i("LiveBroadcastActivity", "stopLongWatchFavoriteNotificationTime");
            }
            mHandler.removeCallbacks(mLongWatchRunnable);
            // Clearing the field lets this method be called repeatedly and marks that no timer is
            // pending.
            mLongWatchRunnable = null;
        }
    }

    private SnsVideoGuestBroadcast mGuestBroadcast;
    private FavoritesStreamHistoryHelper mFavoritesStreamHistoryHelper;
    private Runnable mLongWatchRunnable;

    private AppCompatActivity mActivity;

    private boolean mIsBroadcaster;

    //viewer id
    private SnsVideoViewer mViewer = null;

    //broadcast to view
    private String mBroadcastToView = null;

    private List<SnsVideo> mBroadCasts = null;

    private BroadcastAdapter mAdapter;

    private int mTotalUserLikesCount = 0;

    @Deprecated
    private int mTotalBroadcastLikesCount = 0;

    private LeaderboardBottomSheetHolder mLeaderboardBottomSheet;

    private BaseNextDateHelper mNextDateHelper;

    @ViewModel
    @Inject BroadcastViewModel mBroadcastViewModel;
    private LiveBroadcastActivityModel mBroadcastActivityModel;

    @Inject SnsAppSpecifics mAppSpecifics;

    @Inject LiveFlags mLiveFlags;

    @Deprecated
    private BroadcastService mService;

    @Inject SnsTracker mTracker;
    @Inject BroadcastTracker mBroadcastTracker;
    @Inject VideoRepository mVideoRepository;

    private BroadcastFragment mStreamingFragment;

    ChatMessagesFragment mChatFragment;
    CoordinatorLayout mCoordinatorLayout;
    View mHeader;
    HeartView mHeartView;
    ActionMenuView mOptionsMenu;
    DisableableViewPager mPager;
    SnsStreamerMenuView mStreamerMenuView;

    private boolean mEndOnResume = false;
    private final BroadcastHandler mHandler = new BroadcastHandler();

    private final BroadcastPageChangedListener mPageChangedListener = new BroadcastPageChangedListener();

    private CompositeDisposable mDisposables = new CompositeDisposable();

    private void checkBouncerEducation() {
        // The flag is reset to false before the dialog is shown so the education appears only
        // once.
        if (mBroadcastViewModel.shouldShowBouncerEducationOnNextBlock.isTrue()) {
            mBroadcastViewModel.shouldShowBouncerEducationOnNextBlock = OptionalBoolean.FALSE;
            new BouncerEducationDialogFragment().show(getSupportFragmentManager(), "bouncerEducationDialog");

        } else if (mBroadcastViewModel.shouldShowBouncerEducationOnNextBlock.isDefault()) {
            // Check if we should show it on next blocked
            mBroadcastViewModel.checkBouncers();
        }
    }

    @SuppressWarnings("unused")
    public void onUserBlocked(String viewerIdToRemove, String contestantId) {
        SnsVideo thisBroadcast = getBroadcast();
        // For a viewer, only a block of the current broadcaster moves to the next stream; blocks
        // of anyone else are ignored here.
        if (!isBroadcasting() && thisBroadcast != null) {
            if (mAppSpecifics.isDebugging()) {
                Log.d("LiveBroadcastActivity", "User was blocked as a viewer");
            }
            if (thisBroadcast.getUserDetails().getUser().getObjectId().equals(viewerIdToRemove)) {
                onNextBroadcast(NextBroadcastReason.REASON_BLOCKED);
            }
        } else if (thisBroadcast == null) {
            if (mAppSpecifics.isDebugging()) {
                Log.w("LiveBroadcastActivity", "Trying to block " + viewerIdToRemove + ", but there is no current broadcast.");
            }
        } else {
            // As the broadcaster, the blocked user is removed on the io thread and the result only
            // logged, and the subscription is kept so it can be disposed with the others.
            String videoId = thisBroadcast.getObjectId();
            Disposable removeUserFromBroadcastQuery = mVideoRepository.removeUserFromBroadcast(videoId, viewerIdToRemove)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((result, error) -> {
                        if (mAppSpecifics.isDebugging()) {
                            Log.i("LiveBroadcastActivity", "Removing user from broadcast: result=" + result, error);
                        }
                    });
            mDisposables.add(removeUserFromBroadcastQuery);

            checkNextDateGameContestant(contestantId);
            checkBouncerEducation();
        }
    }

    public void sendLike(boolean updateHeartView) {
        String broadcastId = SnsUtils.getVideoObjectId(getBroadcast());
        String viewerId = mViewer != null ? mViewer.getObjectId() : null;
        // Without both ids the like cannot be attributed, so it is reported as an exception and no
        // counters change.
        if (broadcastId == null || viewerId == null) {
            mTracker.trackException(new NullPointerException(
                    "Sending likes: broadcastId is " + broadcastId + " and viewerId is" + viewerId));
            return;
        }
        // Both counters rise by one per like, while the heart view gets one heart, so a like that
        // fails on the server still counts locally.
        mTotalBroadcastLikesCount++;
        mTotalUserLikesCount++;
        mHeartView.addHearts(1, updateHeartView, true);
        setTextForLikes(mTotalBroadcastLikesCount);
        mBroadcastActivityModel.sendLike(broadcastId, viewerId);
        handleFavoriteTooltip(broadcastId);
    }

    @Override
    public void onNextBroadcast(boolean viaFragmentScroll) {
        if (mAppSpecifics.isDebugging()) Log.i("LiveBroadcastActivity", "onNextBroadcast: setting chat broadcast to null");
        // The chat is detached before moving on so it never shows messages from the previous
        // broadcast.
        mChatFragment.setBroadcast(null, false);
        // A stream opened from a push notification only advances when the user scrolled; other
        // requests leave the pager where it is.
        if (viaFragmentScroll || !isOpenedFromPush()) {
            if (mPager != null && mAdapter != null) {
                // On the last page there is nothing left to scroll to, so the screen is left
                // instead of advancing the pager.
                if (mPager.getCurrentItem() == mAdapter.getCount() - 1) { // we are at the last item
                    finishWithNavigation();
                } else {
                    mPager.setCurrentItem(mPager.getCurrentItem() + 1);
                }
            }
        }
    }

    private void finishWithNavigation() {
        if (isOpenedFromNearbyMarquee()) {
            mAppSpecifics.navigateToAlternativeScreen(getContext());
        } else {
            mAppSpecifics.navigateToLive(getContext());
        }
        mLiveFlags.setNeedsRefreshFeed(true);
        finish();
    }

    public boolean isOpenedFromPush() {
        return BroadcastSourceKt.isNotification(mBroadcastViewModel.getBroadcastSource());
    }

    public boolean isOpenedFromNearbyMarquee() {
        return BroadcastSourceKt.isMarquee(mBroadcastViewModel.getBroadcastSource());
    }

    public void onNextBroadcast(NextBroadcastReason nextBroadcastReason) {
        mBroadcastViewModel.onNextBroadcastReason(nextBroadcastReason);
    }

    @Override
    public View getSnackbarView() {
        return mCoordinatorLayout;
    }

    private void doOnRefreshedListLoaded(final List<SnsVideo> videos) {
        if(mAdapter != null) {
            // The flag is lowered while the adapter is filled so the page listener does not treat
            // the inserted items as a page change, then raised again.
            mPageChangedListener.isNewPageContent = false;
            mAdapter.addBroadcastsFiltered(videos);
            mPageChangedListener.isNewPageContent = true;
        }
    }

    @SuppressWarnings({"ConstantConditions", "ResultOfMethodCallIgnored"})
    private void endBroadcast(boolean needToLoadReport) {
        // Only the broadcaster's own session is torn down here; for a viewer this method does
        // nothing.
        if(mIsBroadcaster) {
            KeyboardChangeListener.removeOnKeyboardChangeListener(this);
            if (broadcastHasActiveNextDateGame()) {
                mNextDateHelper.endNextDateGame();
            }
            mHandler.removeMessages(13);
            mHandler.removeMessages(23);
            unsubscribeQueries();
            toggleChatVisibility(View.GONE, true, false);
            setUserFacingViewsVisibility(View.GONE);
            mHeader.setVisibility(View.GONE);
            // When the end was deferred to resume, the video service is not stopped again here.
            if(!mEndOnResume) {
                stopVideoService(false);
            }
            // The ended video is read before the fragments are destroyed, since the streaming
            // fragment is gone afterwards.
            SnsVideo endedVideo = mStreamingFragment.getBroadcast();
            destroyFragments();

            findViewById(io.wondrous.sns.core.R.id.containerBroadcastEnd).setVisibility(View.VISIBLE);
            // With no pending broadcast to watch, the end-of-stream summary is shown and the
            // screen may turn off again.
            if(Strings.isEmpty(mBroadcastToView)) {
                MyBroadcastEndedFragment broadcastEndedFragment = MyBroadcastEndedFragment.newInstance(endedVideo, needToLoadReport);
                getSupportFragmentManager().beginTransaction()
                        .add(io.wondrous.sns.core.R.id.containerBroadcastEnd, broadcastEndedFragment, MyBroadcastEndedFragment.class.getSimpleName())
                        .commitNow();
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                // switch to viewing the pending broadcast
                mIsBroadcaster = false;
                mBroadCasts = new ArrayList<>(1);
                mBroadCasts.add(mVideoRepository.createBroadcastObject(mBroadcastToView));
                mBroadcastToView = null;
                setupStream();
            }

            // Dialogs and sheets tied to the live session are dismissed, since they have no
            // meaning once the stream has ended.
            FragmentUtils.dismissDialog(getSupportFragmentManager(), BattlesStartDialog.class.getSimpleName());
            FragmentUtils.dismissDialog(getSupportFragmentManager(), BattlesTagDialog.class.getSimpleName());
            FragmentUtils.dismissDialog(getSupportFragmentManager(), BattlesPendingDialog.class.getSimpleName());
            FragmentUtils.dismissDialog(getSupportFragmentManager(), UnlockablesDialogFragment.TAG);
            FragmentUtils.dismissDialog(getSupportFragmentManager(), "GesturesDialogFragment");
            mLeaderboardBottomSheet.dismiss();
            mStreamerMenuView.close();
        }
    }

    private void endGuestBroadcast() {
        if (mAppSpecifics.isDebugging()) Log.d("LiveBroadcastActivity", "endGuestBroadcast() called");
        // Only a guest session whose status is "active" is terminated; any other status leaves the
        // state untouched.
        if (mGuestBroadcast != null && "active".equals(mGuestBroadcast.getStatus())) {
            mBroadcastViewModel.terminateGuest(mGuestBroadcast.getObjectId(), null);
            // A guest viewer removes itself at once, whereas a broadcaster in a battle only gets a
            // snackbar.
            if (!isBroadcasting()) {
                removeSelfAsGuestBroadcaster();
            } else if (mBroadcastViewModel.isInBattle()) {
                Snackbar snackbar = Snackbar.make(getSnackbarView(), mActivity.getString(io.wondrous.sns.core.R.string.sns_battles_end_guest_broadcast_snackbar), Snackbar.LENGTH_LONG);
                // The snackbar background comes from a theme attribute, resolved to a resource id
                // and then to a colour.
                int colorAttr = SnsTheme.resolveAttribute(getContext(), io.wondrous.sns.core.R.attr.snsGuestBroadcastSnackbarBackgroundColor).resourceId;
                snackbar.getView().setBackgroundColor(ContextCompat.getColor(mActivity, colorAttr));
                snackbar.show();
            }
        }
    }

    private void removeSelfAsGuestBroadcaster() {
        if (mService != null) {
            // switch the streamer back to the audience role
            mService.getStreamer().setClientRole(2);
        }
        setGuestBroadcastIconState(GuestBroadcastState.VIEWER_INACTIVE);
        mOptionsMenu.setVisibility(View.VISIBLE);
        if (mAppSpecifics.isDebugging()) {
            Log.d("LiveBroadcastActivity", "removeSelfAsGuestBroadcaster() called, setting mGuestBroadcast to null");
        }
        // The guest broadcast is cleared before its pending handler message is removed and swiping
        // is allowed again, so the viewer can change streams only after leaving the guest role.
        mGuestBroadcast = null;
        mHandler.removeMessages(21);
        mBroadcastTracker.onGuestBroadcastEnded();
        mPager.setCanSwipe(true);
        List<BroadcastFragment> fragments = FragmentUtils.getFragmentsOfClass(getSupportFragmentManager(), BroadcastFragment.class);
        if (!fragments.isEmpty()) {
            // Only the first fragment that holds a guest view has it removed.
            for (BroadcastFragment fragment: fragments) {
                if (fragment.hasGuestBroadcast()) {
                    fragment.removeGuestBroadcastView();
                    break;
                }
            }
        }

        // Clear guest cast data.
        if (mAppSpecifics.isDebugging()) {
            // The debug overlay statistics are reset only in debug builds, the only builds that
            // show them.
            InternalAgoraView.setLocalStats(null);
            InternalAgoraView.setRemoteGuestStats(null);
            InternalAgoraView.setGuestVideoProfile(null);
        }
    }

    private boolean hasGuestVideo() {
        // The stored streaming fragment takes precedence; the current pager fragment is used only
        // when none is stored.
        BroadcastFragment streamingFragment = mStreamingFragment != null ? mStreamingFragment : getCurrentStreamingFragment();

        return streamingFragment != null && streamingFragment.hasGuestBroadcast();
    }
}
