package io.wondrous.sns;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.snackbar.Snackbar;
import com.meetme.broadcast.BroadcastService;
import com.meetme.broadcast.service.StreamingViewModel;
import com.meetme.util.OptionalBoolean;
import com.meetme.util.android.ContextMenuBottomSheet;
import com.meetme.util.android.KeyboardChangeListener;
import com.meetme.util.android.PreferenceHelper;
import com.meetme.util.android.Threads;
import com.meetme.util.android.helper.InputHelper;
import com.meetme.util.android.ui.HeartView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.broadcast.BroadcastViewModel;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.model.LiveDataEvent;
import io.wondrous.sns.data.model.SnsChatParticipant;
import io.wondrous.sns.data.model.SnsMiniProfile;
import io.wondrous.sns.data.model.SnsTopFan;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.SnsVideoViewer;
import io.wondrous.sns.data.model.battles.SnsBattle;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.di.ViewModel;
import io.wondrous.sns.economy.AbsGiftMenuDialogFragment;
import io.wondrous.sns.economy.GuestGiftMenuDialogFragment;
import io.wondrous.sns.economy.GuestGiftSelectedListener;
import io.wondrous.sns.interceptor.ActionType;
import io.wondrous.sns.nextdate.NextDateListener;
import io.wondrous.sns.polls.widget.SnsPollWidget;
import io.wondrous.sns.profileresult.UserProfileResult;
import io.wondrous.sns.streamerprofile.StreamerProfileViewManager;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.BroadcastTracker;
import io.wondrous.sns.tracking.TrackingEvent;
import io.wondrous.sns.ui.ChatMessagesFragment;
import io.wondrous.sns.ui.FreeGiftView;
import io.wondrous.sns.ui.InternalAgoraView;
import io.wondrous.sns.ui.views.SnsStreamerMenuView;
import io.wondrous.sns.ui.views.ViewerOverflowMenuView;
import io.wondrous.sns.util.MiniProfileViewManager;
import io.wondrous.sns.util.SnsUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;

public class LiveBroadcastActivityHelper implements com.meetme.broadcast.BroadcastCallback, View.OnClickListener,
        KeyboardChangeListener.OnKeyboardChangedListener, TopFansAdapter.TopFansCallback,
        ViewerOverflowMenuView.ViewerOverflowMenuInterface, NextDateListener, SnsPollWidget.VoteCallback {

    /******* Services ******/
    @Deprecated
    private BroadcastService mService;


    /******* Timers ******/

    @Nullable
    private CountDownTimer mFavoritePromptTrackTimer;

    /******* Views ******/

    TextView mViewsCount;
    TextView mDiamondCount;
    ToggleButton mFollowStar;
    RecyclerView mTopFansRecyclerView;
    TextView mLikeCountView;
    FreeGiftView mFreeGiftView;
    ChatMessagesFragment mChatFragment;
    HeartView mHeartView;
    SnsStreamerMenuView mStreamerMenuView;

    /******* Data ******/

    private final BroadcastHandler mHandler = new BroadcastHandler();
    private StreamingViewModel mStreamingViewModel;
    private SnsVideoViewer mViewer = null;

    private TopFansAdapter mTopFansAdapter;
    private List<SnsTopFan> mTopFans = new ArrayList<>();

    private BroadcastFragment mStreamingFragment;
    private boolean mIsBouncer;

    private boolean mIsBroadcaster;
    private long mFavoritePromptDisplayedTime;

    @Inject
    ProfileRepository mProfileRepository;
    @Inject
    StreamerProfileViewManager mStreamerProfileViewManager;
    @Inject
    MiniProfileViewManager mMiniProfileManager;
    @Inject
    ConfigRepository mConfigRepository;

    @Inject
    SnsImageLoader mImageLoader;
    @Inject
    SnsAppSpecifics mAppSpecifics;
    @Inject
    RxTransformer mRxTransformer;
    @Inject
    LiveFlags mLiveFlags;
    @Inject
    SnsTracker mTracker;
    @Inject
    BroadcastTracker mBroadcastTracker;
    @Inject @ViewModel
    BroadcastViewModel mBroadcastViewModel;

    private AppCompatActivity mActivity;

    private CompositeDisposable mDisposables = new CompositeDisposable();
    private CompositeDisposable mServiceDisposables = new CompositeDisposable();

    /**
     * Re-attaches the local streaming view to the current fragment, or asks the handler
     * to recreate it when the fragment is missing or has ended.
     */
    private void setupFragmentFromResume() {
        // A missing or ended fragment cannot take a surface, so recreation is delegated to the
        // handler through message 10 instead of being attached here.
        boolean shouldRecreateStreamingFragment = (mStreamingFragment == null || mStreamingFragment.hasEnded());
        if (!shouldRecreateStreamingFragment) {
            // A new local surface is created on every resume and handed to the existing fragment.
            // Its click listener is this helper, so taps on the video reach onClick.
            SurfaceView conn = mService.getStreamer().createLocalSurfaceView(1);
            if (mAppSpecifics.isDebugging()) {
                InternalAgoraView.setBroadcasterVideoProfile(mBroadcastViewModel.getBroadcasterVideoEncoderConfig());
            }
            conn.setOnClickListener(this);
            mStreamingFragment.addStreamingView(conn);
        } else {
            mHandler.sendEmptyMessage(10);
        }
    }

    /**
     * Helper method to make the user facing views hidden/visible according to the flag
     */
    private void setUserFacingViewsVisibility(int visibility) {
        setUserFacingViewsVisibility(visibility, visibility, visibility, visibility, visibility, visibility);
    }

    private void setUserFacingViewsVisibility(int cameraFlipVisibility, int likeCountViewVisibility,
                                              int topFansAndShoutoutsVisibility, int heartViewVisibility,
                                              int diamondCountVisibility, int mGiftsLayoutVisibility) {
        // only update camera flip button if broadcaster
        if (mIsBroadcaster) {
            mStreamerMenuView.showCameraFlipView(cameraFlipVisibility == View.VISIBLE);
        }
        // don't show diamond icon when live broadcasting and virtual gifts is disabled
        if (mDiamondCount.isEnabled()) {
            mDiamondCount.setVisibility(getDiamondVisibility(diamondCountVisibility));
        }
        mLikeCountView.setVisibility(likeCountViewVisibility);
        mViewsCount.setVisibility(topFansAndShoutoutsVisibility);
        mHeartView.setVisibility(heartViewVisibility);

        // only show the free gift view while it is displaying a gift; hiding is always allowed
        if (mFreeGiftView.isDisplayingGift() && mGiftsLayoutVisibility == View.VISIBLE
                || mGiftsLayoutVisibility == View.GONE) {
            mFreeGiftView.setVisibility(mGiftsLayoutVisibility);
        }

        // stop hearts if hearts view is hidden
        if (heartViewVisibility == View.GONE) {
            mHandler.removeMessages(11);
            mHeartView.stopHearts(true);
        }
    }

    public void setAnimatingGiftMessageTimeUntilFadeout(long duration) {
        // The value is stored as a preference under this key, so it outlives this helper.
        PreferenceHelper.savePreference(getContext(), "ANIMATING_GIFT_MESSAGE_DURATION", duration);
    }

    /*****
     * Query helper methods
     *****/

    private void subscribeToBroadcast(SnsVideo broadcast) {
        if (mAppSpecifics.isDebugging()) Log.v("LiveBroadcastActivity", "Subscribing to broadcast " + broadcast.getObjectId());
        mBroadcastViewModel.subscribeToBroadcast(broadcast, mViewer, mIsBroadcaster);
    }

    /*****
     * Query callbacks
     *****/

    public void showHostAppProfile(LiveDataEvent<SnsUserDetails> userDetails) {
        // getContentIfNotHandled yields the details only once, so a re-delivered event does not
        // open a second profile.
        SnsUserDetails snsUserDetails = userDetails.getContentIfNotHandled();
        if (snsUserDetails != null) {
            // The user counts as the broadcaster when their details equal those of the current
            // broadcast.
            boolean isCurrentUserBroadcaster = Objects.equals(SnsUtils.getUserDetails(getBroadcast()), snsUserDetails);
            // The mini profile is shown only when the host app declines to open its own profile.
            if (!mAppSpecifics.openProfile(mActivity, snsUserDetails, isCurrentUserBroadcaster, SnsUtils.getVideoObjectId(getBroadcast()))) {
                showMiniProfile(snsUserDetails.getUser().getObjectId(), isCurrentUserBroadcaster, null);
            }
        }
    }

    private void setupTopFans() {
        mTopFansAdapter = new TopFansAdapter(getContext(), this, mImageLoader);
        mTopFansAdapter.setItems(mTopFans);
        mTopFansRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mTopFansRecyclerView.setAdapter(mTopFansAdapter);
        mTopFansRecyclerView.setItemAnimator(new SlideInLeftAnimator());
        mTopFansRecyclerView.setVisibility(View.VISIBLE);
    }

    private void doOnGetTopFans(List<SnsTopFan> topFans) {
        // The list is kept so that a later setupTopFans can repopulate a freshly built adapter.
        mTopFans = topFans;
        mTopFansAdapter.setItems(topFans);
        mTopFansRecyclerView.setVisibility(View.VISIBLE);
    }

    /*****
     * Activity lifecycle methods
     *****/

    private void requireMainThread() {
        if (!Threads.isOnMainThread()) {
            IllegalThreadStateException e = new IllegalThreadStateException(
                    "Expecting to be on the main thread. Current thread: " + Thread.currentThread());
            if (mAppSpecifics.isDebugging()) {
                throw e;
            } else {
                mTracker.trackException(e);
            }
        }
    }

    private void unsubscribeQueries() {
        if (mAppSpecifics.isDebugging()) Log.i("LiveBroadcastActivity", "unsubscribeQueries()");
        mBroadcastViewModel.unsubscribe();
        if (mChatFragment != null) {
            mChatFragment.unsubscribeFromChatLiveQuery();
        }
        // The favourite-prompt timer is stopped together with the queries, so no follow tracking
        // fires after unsubscribing.
        stopLongWatchFavoriteNotificationTimer();
    }

    private void trackVideoEvent(TrackingEvent event) {
        Bundle params = new Bundle();
        params.putString("event", event.getEventName());
        mTracker.track(TrackingEvent.GENERIC, params);
    }

    private void trackFavoritePromptEvent(final String trigger) {
        Bundle trackingParams = new Bundle();
        trackingParams.putString("trigger", trigger);
        mTracker.track(TrackingEvent.DISPLAY_FAVORITE_PROMPT, trackingParams);
        // Will track favorited after prompt, as long as user favorites within 30 seconds of prompt.
        if (mFavoritePromptTrackTimer != null) {
            mFavoritePromptTrackTimer.cancel();
        }
        // Thirty one-second ticks, so a follow is only credited if it happens within 30 s of the
        // prompt. onFinish does nothing; the window just expires.
        mFavoritePromptTrackTimer = new CountDownTimer(30000, 1000) {
            long secUntilFinished;

            @Override
            public void onTick(long millisUntilFinished) {
                if (isActivityActive()) {
                    BroadcastFragment currentStreamingFragment = getCurrentStreamingFragment();
                    // Only a positive follow state on the current fragment counts. The first tick
                    // that sees it tracks once and cancels, so at most one FAVORITED_AFTER_PROMPT
                    // is sent per prompt.
                    if (currentStreamingFragment != null && currentStreamingFragment.isFollow().isTrue()) {
                        // Despite the field's name, this is the seconds elapsed since the prompt
                        // was shown, not the seconds remaining. For example, a prompt shown 12 500
                        // ms ago gives 12.
                        secUntilFinished = (System.currentTimeMillis() - mFavoritePromptDisplayedTime) / 1000;
                        trackingParams.putString("trigger", trigger);
                        trackingParams.putLong("time since prompt", secUntilFinished);
                        mTracker.track(TrackingEvent.FAVORITED_AFTER_PROMPT, trackingParams);
                        cancel();
                    }
                }
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    private void onBroadcastLoadError(@NonNull Throwable error) {
        // Errors arriving while the activity is finishing, or with no service bound, are dropped,
        // because there is no channel to leave and no next broadcast to move to.
        if (isFinishing() || mService == null) return;

        // A timeout has its own join-timeout handling. Any other error leaves the channel and
        // skips ahead with REASON_LOAD_ERROR.
        if (error instanceof TimeoutException) {
            doOnJoinTimeout();
        } else {
            mServiceDisposables.add(mStreamingViewModel.leaveCurrentChannel().subscribe());
            onNextBroadcast(NextBroadcastReason.REASON_LOAD_ERROR);
        }
    }

    public void deliverMockEvent(String mockEventName, String mockInChannelName, int broadcasterUid) {
        // Local broadcast only; it is received inside this app process, never by other apps.
        Intent intent = new Intent("com.meetme.intent.action.MOCK")
                .putExtra("event", mockEventName)
                .putExtra("channelName", mockInChannelName)
                .putExtra("uid", broadcasterUid);
        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
    }

    @Override
    public void onGuestBroadcastViewClicked(SnsUserDetails user) {
        Disposable disposable = mConfigRepository.getLiveConfig()
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(liveConfig -> {
                                        boolean isGuestGiftingEnabled = liveConfig.isGuestGiftingEnabled();
                                        // A guest broadcaster, or a config with guest gifting off,
                                        // gets the plain mini profile instead of the context menu.
                                        // If the config fails to load, it also falls back to the
                                        // mini profile.
                                        if (isGuestBroadcaster() || !isGuestGiftingEnabled) {
                                            showMiniProfile(user, false, isGuestBroadcaster(), null);
                                        } else {
                                            showGuestContextMenu(user);
                                        }
                                    }, throwable -> showMiniProfile(user, false, isBroadcasting() || isGuestBroadcaster(), null));
        mDisposables.add(disposable);
    }

    public void showGuestContextMenu(SnsUserDetails user) {
        Disposable disposable = mBroadcastViewModel.getMiniProfile(user.getUser().getObjectId(), getBroadcast().getObjectId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(profile -> new UserProfileResult(profile, user.getUser().getObjectId(), OptionalBoolean.from(isBroadcasting()), "guest_favorite"))
                .subscribe(profile -> {
                    String guestTag = "guest-overflow";
                    // The tag check keeps a second tap from stacking another guest menu while one
                    // is already showing.
                    if (getSupportFragmentManager().findFragmentByTag(guestTag) == null) {
                        ContextMenuBottomSheet.Builder builder = new ContextMenuBottomSheet.Builder(R.menu.sns_guest_menu)
                                .setSelectedItem(profile);
                        builder.build().show(getSupportFragmentManager(), guestTag);
                    }
                }, throwable -> {
                            if (mAppSpecifics.isDebugging()) {
                                Log.e("LiveBroadcastActivity", "Failed to get mini profile", throwable);
                            }
                            showMiniProfile(user.getUser().getObjectId(), mIsBroadcaster, null);
                        });
        mDisposables.add(disposable);
    }

    public void onPrepareBottomSheetContextMenu(ContextMenuBottomSheet contextMenuBottomSheet, Menu menu) {
        if (contextMenuBottomSheet.getMenuId() == R.menu.sns_guest_menu) {
            UserProfileResult selectedItem = (UserProfileResult) contextMenuBottomSheet.getSelectedItem();
            // Follow is only offered for guests the viewer is not already following; the item is
            // hidden otherwise.
            for (int i = 0; i < menu.size(); i++) {
                MenuItem menuItem = menu.getItem(i);
                if (menuItem.getItemId() == R.id.menu_follow_unfollow) {
                    menuItem.setVisible(!selectedItem.following);
                }
            }
        }
    }

    public boolean onBottomSheetContextMenuSelected(ContextMenuBottomSheet contextMenuBottomSheet, MenuItem menuItem) {
        if (contextMenuBottomSheet.getMenuId() == R.menu.sns_guest_menu) {
            UserProfileResult selectedItem = (UserProfileResult) contextMenuBottomSheet.getSelectedItem();

            if (menuItem.getItemId() == R.id.menu_follow_unfollow) {
                // FALSE forces the guest path, which toggles based on selectedItem.following
                // rather than checking against the streamer.
                toggleFollow(selectedItem, OptionalBoolean.FALSE);
                return true;
            }
            else if (menuItem.getItemId() == R.id.menu_profile) {
                showMiniProfile(selectedItem.parseUserId, false, null);
                return true;
            }
            else if (menuItem.getItemId() == R.id.menu_gift) {
                if (isActionBlocked(ActionType.SEND_GIFT)) {
                    return true;
                }

                AbsGiftMenuDialogFragment dialogFragment = GuestGiftMenuDialogFragment.newInstance(isLiveBroadcasting());
                GuestGiftSelectedListener listener = new GuestGiftSelectedListener(mBroadcastViewModel, getBroadcast().getObjectId(),
                        selectedItem.networkUserId, selectedItem.socialNetwork);
                // The listener is attached after show(). This relies on the dialog not needing it
                // before the first selection.
                dialogFragment.show(getSupportFragmentManager(), GuestGiftMenuDialogFragment.TAG);
                dialogFragment.setGiftSelectedListener(listener);
                return true;
            }
        }
        return false;
    }

    @Override
    public void showMiniProfile(@NonNull SnsUserDetails userDetails, boolean hostAppProfileEnabled, boolean isStreamer, String source) {
        // When enabled, the profile goes through the view model, and the result arrives later in
        // showHostAppProfile.
        if (hostAppProfileEnabled) {
            mBroadcastViewModel.showProfile(userDetails);
        } else {
            showMiniProfile(userDetails.getUser().getObjectId(), isStreamer, source);
        }
    }

    @Override
    public void showMiniProfile(@Nullable String objectId, boolean isStreamer, @Nullable String source, @Nullable String trackingSource) {
        // Only one mini profile at a time; a request made while one exists is ignored.
        if (!mMiniProfileManager.exists(mActivity)) {
            String participantId = null;
            if (mChatFragment != null) {
                // A null objectId or an unknown participant leaves participantId null, and the
                // profile is still created.
                SnsChatParticipant participant = mChatFragment.findParticipant(objectId);
                participantId = participant == null ? null : participant.getObjectId();
            }
            InputHelper.hideSoftInput(mActivity);

            SnsVideo broadcast = getBroadcast();
            SnsBattle battle = mBroadcastViewModel.getBattle().getValue();

            String currentUserNetworkId = mProfileRepository.getCurrentUserSync().getObjectId();

            mMiniProfileManager.create(objectId, source, broadcast, participantId, isBroadcasting(), isStreamer, mIsBouncer,
                    TextUtils.equals(objectId, currentUserNetworkId), battle != null ? battle.getBattleId() : null,
                    trackingSource, broadcastHasActiveNextDateGame())
                    .show(mActivity);
        }
    }

    @Override
    public void showMiniProfile(@Nullable String objectId, boolean isStreamer, @Nullable String source) {
        showMiniProfile(objectId, isStreamer, source, null);
    }

    @Override
    public void showNextDateMiniProfile(String networkUserId, String source) {
        Disposable disposable = mBroadcastViewModel.getMiniProfileFromNetworkUserId(networkUserId)
                .map(SnsMiniProfile::getUserDetails)
                .map(userDetails -> userDetails.getUser().getObjectId())
                .compose(mRxTransformer.composeSingleSchedulers())
                .subscribe(userId -> {
                    showMiniProfile(userId, false, null, source);
                }, throwable -> {
                    if (mAppSpecifics.isDebugging()) {
                        Log.e("LiveBroadcastActivity", "Failed to get mini profile", throwable);
                    }
                });

        mDisposables.add(disposable);
    }

    @Override
    public void showStreamerProfile(@NonNull SnsUserDetails snsUserDetails, boolean viewerIsStreamer) {
        SnsChatParticipant participant = mChatFragment != null ? mChatFragment.findParticipant(snsUserDetails.getUser().getObjectId()) : null;
        String participantId = participant == null ? null : participant.getObjectId();
        String currentUserNetworkId = mProfileRepository.getCurrentUserSync().getObjectId();
        boolean isCurrentUserStreamer = TextUtils.equals(snsUserDetails.getUser().getObjectId(), currentUserNetworkId);
        SnsBattle battle = mBroadcastViewModel.getBattle().getValue();

        mStreamerProfileViewManager.create(snsUserDetails.getNetworkUserId(), snsUserDetails.getObjectId(),
                snsUserDetails.getSocialNetwork().name(), snsUserDetails.getUser().getObjectId(), "Stream", getBroadcast(), participantId,
                battle != null ? battle.getBattleId() : null, isBroadcasting(), viewerIsStreamer, mIsBouncer, true, true, isCurrentUserStreamer, isOpenedFromPush())
        .show(mActivity);
    }

    @Override
    public void onShoutoutClicked(String objectId) {
        showMiniProfile(objectId, false, "miniprofile_via_stream_chat");
    }

    /**
     * Dispatches on who is being followed: TRUE means the streamer, FALSE means a guest (or any
     * non-streamer), and DEFAULT means not yet known. DEFAULT resolves that by fetching the
     * streamer's details and re-entering with TRUE or FALSE.
     */
    public void toggleFollow(@NonNull UserProfileResult result,
                             @NonNull OptionalBoolean following) {

        switch (following) {
            case TRUE: {
                BroadcastFragment currentStreamingFragment = getCurrentStreamingFragment();
                if (currentStreamingFragment != null) {
                    // Only forward to the fragment when its follow state is known and still
                    // matches the state in the result. That keeps a stale result from flipping the
                    // star a second time. The blocked check comes last, so it is only reached when
                    // a follow would actually happen.
                    if (!currentStreamingFragment.isFollow().isDefault()
                            && currentStreamingFragment.isFollow().toBoolean().equals(result.following)
                            && !isActionBlocked(ActionType.FAVOURITE_STREAMER)) {

                        currentStreamingFragment.onFollow(result.followSource);
                    }
                }

                if (!mIsBroadcaster) {
                    mFollowStar.setVisibility(View.VISIBLE);
                }

            } break;
            case FALSE: {
                // result.following is the state before the change, so a user who was following
                // gets the "now unfollowing" text, and the reverse.
                int message = result.following ? R.string.sns_broadcast_now_unfollowing : R.string.sns_broadcast_now_following;
                SnsVideo broadcast = getBroadcast();
                String videoId = broadcast != null ? broadcast.getObjectId() : null;
                mBroadcastViewModel.changeFollowingStatus(result.parseUserId, videoId, result.following, result.followSource);
                // The follow is tracked only when the previous state was not following; unfollows
                // are not tracked.
                if(!result.following){
                    mBroadcastTracker.onViewerFollowedMember("broadcast_video_screen", result.getSnsUserDetails(), broadcast);
                }
                Snackbar
                        .make(getSnackbarView(),
                                mActivity.getString(message, result.firstName),
                                Snackbar.LENGTH_LONG)
                        .setAction(R.string.btn_undo, view -> {
                            // Undo flips the stored state first and then re-runs the same FALSE
                            // path. The server call, the tracking and the snackbar therefore all
                            // see the restored state, and the undo snackbar can itself be undone.
                            result.toggleFollowing();
                            toggleFollow(result, OptionalBoolean.FALSE);
                            mLiveFlags.setNeedsRefreshFeed(true);
                        })
                        .show();

            } break;
            case DEFAULT: {

                BroadcastFragment currentStreamingFragment = getCurrentStreamingFragment();
                if (currentStreamingFragment != null) {
                    Disposable disposable = currentStreamingFragment.getBroadcast().getUserDetails()
                            .fetchIfNeeded()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableSingleObserver<SnsUserDetails>() {
                                @Override
                                public void onSuccess(@NonNull SnsUserDetails userDetails) {
                                    // check if the favorite is for the streamer or not
                                    OptionalBoolean ob = OptionalBoolean.from(userDetails.getObjectId().equals(result.userId));
                                    toggleFollow(result, ob);
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {
                                    if (mAppSpecifics.isDebugging()) {
                                        Log.e("LiveBroadcastActivity", "Unable to get user details", e);
                                    }
                                }
                            });
                    mDisposables.add(disposable);
                }
            } break;
        }
    }

}
