package io.wondrous.sns;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.meetme.broadcast.BroadcastService;
import com.meetme.broadcast.VideoStreamer;
import com.meetme.broadcast.event.GuestStreamerStatsEvent;
import com.meetme.broadcast.event.LocalStatsEvent;
import com.meetme.broadcast.event.LocalUserJoinedChannelEvent;
import com.meetme.broadcast.event.RtcStatsEvent;
import com.meetme.broadcast.event.StreamerStatsEvent;
import com.meetme.broadcast.event.VideoDecodedEvent;
import com.meetme.broadcast.service.StreamingViewModel;
import com.meetme.util.Objects;
import com.meetme.util.OptionalBoolean;
import com.meetme.util.Strings;
import com.meetme.util.android.Animations;
import com.meetme.util.android.FragmentUtils;
import com.meetme.util.android.KeyboardChangeListener;
import com.meetme.util.android.PreferenceHelper;
import com.meetme.util.android.Toaster;
import com.meetme.util.android.Views;
import com.meetme.util.android.helper.InputHelper;
import com.meetme.util.android.ui.HeartView;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.broadcast.BroadcastViewModel;
import io.wondrous.sns.broadcast.VideoEventHandler;
import io.wondrous.sns.broadcast.service.StreamingServiceProvider;
import io.wondrous.sns.chat.input.ChatInputFragment;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.comparator.GuestTimestampComparator;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;
import io.wondrous.sns.data.model.SnsVideoViewer;
import io.wondrous.sns.data.model.battles.SnsBattle;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.data.rx.SingleSubscriber;
import io.wondrous.sns.di.ViewModel;
import io.wondrous.sns.nextdate.BaseNextDateHelper;
import io.wondrous.sns.nextdate.NextDateListener;
import io.wondrous.sns.polls.widget.SnsPollWidget;
import io.wondrous.sns.rewards.SnsRewardsView;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.BroadcastTracker;
import io.wondrous.sns.tracking.TrackingEvent;
import io.wondrous.sns.ui.BroadcastViewersFragment;
import io.wondrous.sns.ui.GuestRequestsFragment;
import io.wondrous.sns.ui.InternalAgoraView;
import io.wondrous.sns.ui.JoinGuestBroadcastNueFragment;
import io.wondrous.sns.ui.views.PollView;
import io.wondrous.sns.ui.views.SnsStreamerMenuView;
import io.wondrous.sns.ui.views.ViewerOverflowMenuView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class LiveBroadcastActivityHelper implements com.meetme.broadcast.BroadcastCallback, View.OnClickListener,
        KeyboardChangeListener.OnKeyboardChangedListener, TopFansAdapter.TopFansCallback,
        ViewerOverflowMenuView.ViewerOverflowMenuInterface, NextDateListener, SnsPollWidget.VoteCallback {

    private AppCompatActivity mActivity;

    @Deprecated private BroadcastService mService;
    private boolean mIsBroadcaster;
    private boolean mIsBouncer;
    private int mUserId = 0;

    private SnsVideoGuestBroadcast mGuestBroadcast;

    private boolean mLegacyRewardedVideoAvailable = false;
    @Deprecated private VideoEventHandler mEventHandler;
    private StreamingViewModel mStreamingViewModel;
    private CompositeDisposable mServiceDisposables = new CompositeDisposable();

    @Inject SnsTracker mTracker;
    @Inject SnsAppSpecifics mAppSpecifics;
    @Inject RxTransformer mRxTransformer;
    @Inject BroadcastTracker mBroadcastTracker;
    StreamingServiceProvider mServiceProvider;
    @Inject ConfigRepository mConfigRepository;
    @Inject VideoRepository mVideoRepository;

    @ViewModel @Inject BroadcastViewModel mBroadcastViewModel;

    RecyclerView mTopFansRecyclerView;
    View mHeader;
    ToggleButton mFollowStar;
    ImageView mMuteImageView;
    SnsStreamerMenuView mStreamerMenuView;
    HeartView mHeartView;
    LinearLayout mViewerButtonsContainer;
    PollView mPollsView;
    SnsRewardsView mSnsRewardsView;

    private final ArrayList<SnsVideoGuestBroadcast> mGuestBroadcastRequests = new ArrayList<>();

    private final BroadcastHandler mHandler = new BroadcastHandler();

    private BaseNextDateHelper mNextDateHelper;
    private ChatInputFragment mInputFragment;
    private BroadcastFragment mStreamingFragment;

    public void setViewsVisibility(int visibility) {
        // For a broadcaster the views are left untouched until the streamer is live.
        if (mIsBroadcaster && mService != null) {
            if (!mService.getStreamer().isLiveBroadcasting()) {
                return;
            }
        }

        // The end screen keeps its own layout, so visibility is not changed there.
        if (isOnEndScreen()) {
            return;
        }

        onKeyboardVisibilityChanged(false);
        InputHelper.hideSoftInput(mActivity);

        // Viewers never show the streamer menu and broadcasters never show the viewer buttons,
        // whatever visibility was asked for.
        if (!mIsBroadcaster) {
            mStreamerMenuView.setVisibility(View.GONE);
        }
        if (mIsBroadcaster) {
            mViewerButtonsContainer.setVisibility(View.GONE);
        }
        // A running fade from an earlier call is stored as a tag on the header; cancelling it
        // first keeps two fades from fighting over the same views.
        AnimatorSet animator = (AnimatorSet) mHeader.getTag(R.id.view_tag_animator);
        if (animator != null) {
            animator.cancel();
        }

        // Fade or just set their visibility
        ArrayList<Animator> animations = new ArrayList<>(3);
        if (!mIsBroadcaster) {
            // Hiding the viewer buttons fades them out after a 100 ms delay; showing them is
            // immediate with alpha reset to 1, since a previous fade may have left them
            // transparent.
            if (visibility == View.GONE) {
                ObjectAnimator in = Animations.createFadeAnimator(visibility, mViewerButtonsContainer, 500);
                in.setStartDelay(100);
                animations.add(in);
            } else {
                mViewerButtonsContainer.setVisibility(visibility);
                mViewerButtonsContainer.setAlpha(1f);
            }
            // The rewards view is only touched when rewarded video is not legacy or the legacy
            // video is available, and stays hidden during a battle or a next-date game.
            if (!isLegacyRewardedVideo() || mLegacyRewardedVideoAvailable) {
                Views.setVisible(!mBroadcastViewModel.isInBattle() && !broadcastHasActiveNextDateGame(), mSnsRewardsView);
            }
        }

        animations.add(Animations.createFadeAnimator(visibility, mHeader, 500));
        animations.add(Animations.createFadeAnimator(visibility, mHeartView, 500));
        animations.add(Animations.createFadeAnimator(visibility, mTopFansRecyclerView, 500));
        // The poll and mute views only join the fade when they are in use, so a hidden poll or
        // mute icon is never faded in.
        if (mBroadcastViewModel.isPollEnabled() && mBroadcastViewModel.isInPoll()) {
            animations.add(Animations.createFadeAnimator(visibility, mPollsView, 500));
        }
        if (mBroadcastViewModel.isBroadcastMuted()) {
            animations.add(Animations.createFadeAnimator(visibility, mMuteImageView, 500));
        }

        animator = new AnimatorSet();
        animator.playTogether(animations);
        mHeader.setTag(R.id.view_tag_animator, animator);
        // Cancel is routed to end so the tag is cleared either way; a stale tag would make the
        // next call cancel an already finished set.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                onAnimationEnd(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mHeader.setTag(R.id.view_tag_animator, null);
            }
        });
        animator.start();

        toggleChatVisibility(visibility, false, true);

        BroadcastFragment fragment = getCurrentStreamingFragment();
        if (fragment != null) {
            fragment.updateViewVisibility(visibility == View.VISIBLE);
        }
    }

    /**
     * Return {@link SnsEconomyManager#isShowingGifts()} to determine whether to show or hide the
     * diamond/gift button.
     */
    private int getDiamondVisibility(int visibility) {
        return !mAppSpecifics.getEconomyManager().isShowingGifts() ? View.GONE : visibility;
    }

    /**
     * Returns null when no streaming fragment is resumed and visible; more than one throws only in
     * debug builds, otherwise the first is used.
     */
    private BroadcastFragment getCurrentStreamingFragment() {
        List<BroadcastFragment> streamerFragments = FragmentUtils.getResumedAndVisibleFragmentsOfClass(getSupportFragmentManager(), BroadcastFragment.class);
        if (streamerFragments.isEmpty()) {
            return null;
        }

        if (mAppSpecifics.isDebugging() && streamerFragments.size() > 1) {
            throw new IllegalStateException("Fragment list size > 1 at " + streamerFragments.size());
        }

        return streamerFragments.get(0);
    }

    private Disposable subscribeDebugEvents(StreamingViewModel viewModel) {
        // The event stream is shared so the seven subscriptions below use one upstream
        // subscription instead of seven.
        Flowable<?> events = viewModel.getEvents().share();

        CompositeDisposable disposables = new CompositeDisposable();
        disposables.addAll(
                events.ofType(StreamerStatsEvent.class)
                        .forEach(e -> InternalAgoraView.setRemoteStats(e.getData())),
                events.ofType(GuestStreamerStatsEvent.class)
                        .forEach(e -> InternalAgoraView.setRemoteGuestStats(e.getData())),
                events.ofType(LocalStatsEvent.class)
                        .forEach(e -> InternalAgoraView.setLocalStats(e.getData())),
                events.ofType(RtcStatsEvent.class)
                        .forEach(e -> InternalAgoraView.setRtcStats(e.getData())),
                events.ofType(LocalUserJoinedChannelEvent.class)
                        .forEach(e -> InternalAgoraView.setJoinParameters(e.getChannel(), e.getUid())),
                events.ofType(VideoDecodedEvent.class)
                        .filter(e -> e.getUid() == 1)
                        .forEach(InternalAgoraView::setFirstFrame),
                viewModel.onJoinChannelRequest()
                        .forEach(c -> InternalAgoraView.setJoinRequest(c)));

        return disposables;
    }

    @Deprecated
    private void setupService(BroadcastService service, StreamingViewModel streamingViewModel) {
        // Subscriptions from an earlier service are dropped first so rebinding never leaves two
        // sets of handlers writing mUserId or posting messages.
        mServiceDisposables.clear();
        mService = Objects.requireNonNull(service);

        // reset the video encoder configuration
        service.getStreamer().enableAudio();
        service.getStreamer().setBroadcastParams(mIsBroadcaster, mBroadcastViewModel.getBroadcasterVideoEncoderConfig(), true);

        mStreamingViewModel = streamingViewModel;
        if (mAppSpecifics.isDebugging()) {
            mServiceDisposables.add(subscribeDebugEvents(streamingViewModel));
        }

        mServiceDisposables.addAll(
                mConfigRepository.getVideoConfig()
                        .subscribeOn(Schedulers.io())
                        .subscribe(config -> {
                            streamingViewModel.setWithSwitchChannelApi(config.isSwitchChannelEnabled());
                            streamingViewModel.setWithPreemptFrames(config.isPreemptiveVideoEnabled());
                        }),
                mStreamingViewModel.onJoinChannel().subscribe(event -> mUserId = event.getUid()),
                mStreamingViewModel.getLocalUserId().subscribe(localUid -> mUserId = localUid),
                mStreamingViewModel.onLeaveChannel().subscribe(event -> mUserId = 0),
                mStreamingViewModel.onReconnected().subscribe(event -> {
                    mUserId = event.getUid();
                    // Reconnect, lost and interrupted connections are forwarded to the handler as
                    // messages 5, 4 and 3 for handling on its thread.
                    mHandler.sendEmptyMessage(5);
                }),
                mStreamingViewModel.onConnectionLost().subscribe(event -> mHandler.sendEmptyMessage(4)),
                mStreamingViewModel.onConnectionInterrupted().subscribe(event -> mHandler.sendEmptyMessage(3)),
                mStreamingViewModel.onAlternateVideoAvailable().observeOn(AndroidSchedulers.mainThread()).subscribe(i -> {
                    // A guest video is only shown outside a battle and outside an active next-date
                    // game.
                    if (!mBroadcastViewModel.isInBattle()) {
                        if (!broadcastHasActiveNextDateGame()) {
                            doOnGuestBroadcastReady(i);
                        }
                    }

                    // A contestant stream id of -1 means no contestant is shown.
                    boolean isContestantUIVisible = mNextDateHelper != null && mNextDateHelper.getCurrentContestantStreamId() != -1;

                    // mNextDateHelper is non-null here when the game is active, so the status
                    // fetch can run.
                    if (broadcastHasActiveNextDateGame() && !isContestantUIVisible) {
                        // no contestant is shown, so fetch the status to get the proper state
                        mNextDateHelper.fetchNextDateStatus();
                    }
                }),
                mStreamingViewModel.onBroadcasterMuteAudio().observeOn(AndroidSchedulers.mainThread()).subscribe(this::onBroadcasterMuteAudio),
                mStreamingViewModel.onBroadcasterLeft().observeOn(AndroidSchedulers.mainThread()).subscribe(event -> mHandler.sendEmptyMessageDelayed(2, TimeUnit.SECONDS.toMillis(5))),
                mStreamingViewModel.onAlternateBroadcasterLeft().observeOn(AndroidSchedulers.mainThread()).subscribe(event -> mHandler.obtainMessage(17, event.getUid()).sendToTarget())
        );

        // Any engine creation error ends the activity after a toast and is recorded as an
        // exception.
        mStreamingViewModel.getEngineCreationError().observe(mActivity, e -> {
            if (e != null) {
                Toaster.toast(getApplicationContext(), R.string.errors_generic_default_try_again);
                mTracker.trackException(e);
                finish();
            }
        });

        mEventHandler.setHandler(mHandler);
        mService.addListener(mEventHandler);

        // Only a broadcaster sends an encoder configuration; it also goes to the debug overlay.
        if (mIsBroadcaster) {
            VideoEncoderConfiguration config = mBroadcastViewModel.getBroadcasterVideoEncoderConfig();
            service.getStreamer().setVideoEncoderConfiguration(config);
            InternalAgoraView.setBroadcasterVideoProfile(config);
            if (mAppSpecifics.isDebugging()) {
                Log.v("LiveBroadcastActivity", "Setting video encoder configuration, stats: dimensions - " +
                        config.dimensions.width + "X" + config.dimensions.height + ", frame rate - " + config.frameRate);
            }
        }
    }

    @Override
    public void showViewers() {
        // The tag check keeps a second viewers dialog from opening while one is shown.
        if (getSupportFragmentManager().findFragmentByTag("fragments:fans") == null) {

            SnsVideo broadcast = getBroadcast();

            String broadcastId = broadcast != null ? broadcast.getObjectId() : null;
            SnsUserDetails userDetails = broadcast != null ? broadcast.getUserDetails() : null;

            String broadcasterFirstName = userDetails != null ? userDetails.getFirstName() : null;

            String tmgUserId = userDetails != null ? userDetails.getTmgUserId() : null;

            long lifetimeDiamondCount = broadcast != null ? broadcast.getBroadcasterLiftimeDiamonds() : 0L;

            // A null Tmg user id throws here, so the dialog needs broadcast user details.
            BroadcastViewersFragment.newInstance(broadcasterFirstName, Objects.requireNonNull(tmgUserId), "miniprofile_via_streamer_profile_top_fans", 0, lifetimeDiamondCount, 0, broadcastId, isBroadcasting(), isOnEndScreen(), mIsBouncer)
                    .show(getSupportFragmentManager(), "fragments:fans");

            mTracker.track(TrackingEvent.LIVE_BROADCAST_VIEWERS);

            if (mInputFragment != null) {
                mInputFragment.clearSpecialOfferTooltip();
            }
        }
    }

    public void showJoinGuestBroadcastNueFragment() {
        // Assumes a broadcast with user details; a null broadcast throws.
        final SnsUserDetails userDetails = getBroadcast().getUserDetails();

        JoinGuestBroadcastNueFragment.newInstance(userDetails.getFirstName(), userDetails.getGender())
                .setRequestCode(R.id.sns_join_guest_broadcast_nue_modal)
                .show(getSupportFragmentManager());

        // persist the fact that this dialog has been seen
        PreferenceHelper.savePreference(getContext(), "PREF_KEY_HAS_SEEN_JOIN_GUEST_BROADCAST_NUE", true);
    }

    public void showGuestRequestsFragment() {
        // Without a connection the request list is not shown at all.
        if (!mAppSpecifics.isConnected(mActivity)) {
            return;
        }

        // sort the list by timestamp
        Collections.sort(mGuestBroadcastRequests, new GuestTimestampComparator());
        GuestRequestsFragment.newInstance(getBroadcast(), mIsBouncer)
                .setRequestCode(R.id.sns_guest_requests_modal)
                .setCallback(new GuestRequestsFragment.GuestRequestsCallback() {
                    @Override
                    public SnsVideoGuestBroadcast getGuestBroadcast() {
                        return mGuestBroadcast;
                    }

                    @Override
                    public List<SnsVideoGuestBroadcast> getCurrentRequests() {
                        return mGuestBroadcastRequests;
                    }

                    @Override
                    public void acceptGuest(SnsVideoGuestBroadcast guestBroadcast) {
                        // A guest who no longer wants to join gets a modal with their first name
                        // when known, or a generic message.
                        if (doesWantToGuestBroadcast(guestBroadcast)) {
                            acceptGuestBroadcast(guestBroadcast);
                        } else {
                            // look into the current request to get the first name of the guest
                            // broadcaster, otherwise use a generic message
                            final SnsVideoViewer viewer = guestBroadcast.getVideoViewer();
                            String message = null;
                            if (viewer != null && viewer.getUserDetails() != null &&
                                !Strings.isEmpty(viewer.getUserDetails().getFirstName())) {
                                String name = viewer.getUserDetails().getFirstName();
                                message = mActivity.getString(R.string.sns_guest_unavailable_msg, name);
                            } else {
                                message = mActivity.getString(R.string.sns_guest_unavailable_msg_generic);
                            }

                            showGuestNotAvailableModal(message);
                        }
                    }
                })
                .show(getSupportFragmentManager());
    }

    @Override
    public void onTopFanItemClicked(SnsUserDetails item) {
        // Assumes a streaming fragment is present; with none this throws.
        showMiniProfile(item, getCurrentStreamingFragment().hasEnded(), false, "miniprofile_via_stream_top3_fans_in_stream");
    }

    @Override
    public void setFollowing(boolean isFollowing, String channelName) {
        String currentChannelName = getBroadcast().getObjectId();
        if (mAppSpecifics.isDebugging()) {
            Log.v("LiveBroadcastActivity", "setFollowing: " + isFollowing + ", currentChannel: " + currentChannelName + ", channelName: " + channelName);
        }

        // Channel names compare ignoring case; in a battle the star is also set for the right
        // streamer's broadcast.
        if (channelName.equalsIgnoreCase(currentChannelName)) {
            // If this is the viewer and current broadcaster being set
            mFollowStar.setChecked(isFollowing);
            mFollowStar.setVisibility(View.VISIBLE);
        } else if (mBroadcastViewModel.isInBattle()) {
            SnsBattle battle = mBroadcastViewModel.getBattle().getValue();
            if (battle.getRightStreamer().getBroadcastId().equals(currentChannelName)) {
                // If this is the opposing streamer in a battle
                mFollowStar.setChecked(isFollowing);
                mFollowStar.setVisibility(View.VISIBLE);
            }
        }

        // Once followed, the long-watch favourite reminder is no longer needed.
        if (isFollowing) {
            stopLongWatchFavoriteNotificationTimer();
        }
    }

    @Override
    public void setFollowingInStreamingFragment() {
        // The fragment lookup runs twice; both calls must find the same fragment.
        if (getCurrentStreamingFragment() != null) {
            getCurrentStreamingFragment().mIsFollowing = OptionalBoolean.TRUE;
        }
    }

    public void enableAudio() {
        if (mService != null) {
            mService.getStreamer().enableAudio();
        }
    }

    public void disableAudio() {
        if (mService != null) {
            mService.getStreamer().disableAudio();
        }
    }

    private void stopVideoService(boolean stopService) {
        // The end-broadcast request is sent for both roles whenever a fragment broadcast exists,
        // even if the service is not yet bound.
        if (mStreamingFragment != null && mStreamingFragment.getBroadcast() != null) {
            mVideoRepository.endBroadcast(mStreamingFragment.getBroadcast().getObjectId())
                    .compose(mRxTransformer.composeSingleSchedulers())
                    .subscribe(SingleSubscriber.stub());

            if (mIsBroadcaster) {
                SnsVideo video = mStreamingFragment.getBroadcast();
                long totalWatchDuration = LiveUtils.getStreamDurationMilliseconds(video);
                mBroadcastTracker.onBroadcastEndedForBroadcaster(totalWatchDuration);
            }
        }

        // The mute status and the viewer-side calls below only run with a bound service.
        if (mService != null) {
            mBroadcastViewModel.setMuteStatus(false);

            String broadcastId = null;
            if (getBroadcast() != null) {
                broadcastId = getBroadcast().getObjectId();
            }

            // Viewers only: the end-viewing call needs a non-empty broadcast id.
            if (!mIsBroadcaster && !Strings.isEmpty(broadcastId)) {
                // we only call this on viewer
                mVideoRepository.endViewingBroadcast(broadcastId)
                        .compose(mRxTransformer.composeSingleSchedulers())
                        .subscribe(SingleSubscriber.stub());

                mBroadcastTracker.onBroadcastEndedForViewer();
            }

            // A service without a streamer is recorded as an exception and the method returns
            // before leaving the channel or unbinding.
            if (mService.getStreamer() == null) {
                // FIXME! Wrong state
                mTracker.trackException(new NullPointerException("FIXME! Wrong state, streamer is null"));
                return;
            }

            // Leaving is skipped when the streamer already shows another channel, so ending one
            // broadcast never tears down a different one that is now playing.
            if (!isVideoStreamerDisplayingCurrentBroadcast()) {
                if (mAppSpecifics.isDebugging()) {
                    Log.e("LiveBroadcastActivity", "Current channel does not match this broadcast");
                }
                return;
            }

            // Exceptions from leaving or unbinding are swallowed so shutdown goes on; they are
            // only logged when debugging.
            try {
                mStreamingViewModel.leaveCurrentChannel()
                        .subscribe(SingleSubscriber.stub());

                if (stopService) {
                    if (mAppSpecifics.isDebugging()) {
                        Log.v("LiveBroadcastActivity", "Stopping service");
                    }
                    mServiceProvider.unbind();
                }
            } catch (Exception e) {
                if (mAppSpecifics.isDebugging()) {
                    Log.e("LiveBroadcastActivity", "Error stopping service", e);
                }
            }
        }
    }

    /**
     * Whether the current channel of the {@link VideoStreamer} is the broadcast being viewed,
     * which in a battle is the left streamer's broadcast.
     */
    private boolean isVideoStreamerDisplayingCurrentBroadcast() {
        SnsBattle battle = mBroadcastViewModel.getBattle().getValue();

        String broadcastId = null;
        if (getBroadcast() != null) {
            broadcastId = getBroadcast().getObjectId();
        }

        if (battle != null) {
            broadcastId = battle.getLeftStreamer().getBroadcastId();
        }

        VideoStreamer streamer = mService.getStreamer();
        // False when there is no streamer, no broadcast id, or the current channel differs;
        // callers then skip leaving the channel.
        return streamer != null && broadcastId != null && broadcastId.equals(streamer.getCurrentChannel());
    }
}
