package io.wondrous.sns;
import android.content.Intent;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.faceunity.FaceUnityLoader;
import com.meetme.broadcast.BroadcastCallback;
import com.meetme.broadcast.BroadcastService;
import com.meetme.broadcast.VideoStreamer;
import com.meetme.broadcast.service.StreamingViewModel;
import com.meetme.util.android.KeyboardChangeListener;
import com.meetme.util.android.Toaster;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.broadcast.BroadcastViewModel;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.SnsNextDateAcceptedDateUsers;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.feed.SnsSearchFilters;
import io.wondrous.sns.data.model.nextdate.NextDateAcceptedDateMessage;
import io.wondrous.sns.data.model.nextdate.NextDateContestantEndMessage;
import io.wondrous.sns.data.model.nextdate.NextDateContestantEndReason;
import io.wondrous.sns.data.model.nextdate.NextDateContestantStartMessage;
import io.wondrous.sns.data.model.nextdate.NextDateLoveMeterUpdatedMessage;
import io.wondrous.sns.data.model.nextdate.NextDateQueueUpdatedMessage;
import io.wondrous.sns.data.model.nextdate.NextDateUpdatedMessage;
import io.wondrous.sns.data.model.nextdate.SnsNextDateContestantData;
import io.wondrous.sns.di.ViewModel;
import io.wondrous.sns.levels.view.LevelBadgeView;
import io.wondrous.sns.nextdate.BaseNextDateHelper;
import io.wondrous.sns.nextdate.NextDateListener;
import io.wondrous.sns.nextdate.SuccessDateDialog;
import io.wondrous.sns.nextdate.streamer.StreamerNextDateHelper;
import io.wondrous.sns.nextdate.viewer.ViewerNextDateHelper;
import io.wondrous.sns.polls.widget.SnsPollWidget;
import io.wondrous.sns.ui.InternalAgoraView;
import io.wondrous.sns.ui.views.SnsStreamerMenuView;
import io.wondrous.sns.ui.views.ViewerOverflowMenuView;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class LiveBroadcastActivityHelper implements BroadcastCallback, View.OnClickListener, KeyboardChangeListener.OnKeyboardChangedListener, TopFansAdapter.TopFansCallback,
        ViewerOverflowMenuView.ViewerOverflowMenuInterface, NextDateListener, SnsPollWidget.VoteCallback {

    private boolean mIsBroadcaster;
    private String mBroadcasterToView = null;
    private String mBroadcastToView = null;
    private List<SnsVideo> mBroadCasts = null;

    private int mTabPosition;
    private int mUserId = 0;

    SnsStreamerMenuView mStreamerMenuView;

    private CompositeDisposable mDisposables = new CompositeDisposable();

    LevelBadgeView mLevelBadgeImageButton;

    @Inject
    SnsAppSpecifics mAppSpecifics;
    @ViewModel
    @Inject
    BroadcastViewModel mBroadcastViewModel;
    @Inject
    SnsImageLoader mImageLoader;
    @Inject
    VideoRepository mVideoRepository;
    @Inject
    ConfigRepository mConfigRepository;
    private StreamingViewModel mStreamingViewModel;

    @Deprecated
    private BroadcastService mService;

    private BaseNextDateHelper mNextDateHelper;

    private String mCurrentGameContestantUserId;

    /**
     * Indicates if user has accepted date with active broadcaster (streamer or
     * contestant).
     * True, if user has accepted date, otherwise false
     */
    private boolean mIsDateAccepted;

    private Disposable mNextDateWaitingContestantDisposable;

    private NextDateContestantStartMessage mNextDateContestantStartMessage;

    private boolean isNextContestantClicked;

    private void doOnNextDateGameUpdated(NextDateUpdatedMessage nextDateUpdatedMessage) {
        if (nextDateUpdatedMessage != null && mNextDateHelper != null) {
            if (mAppSpecifics.isDebugging()) {
                Log.v("LiveBroadcastActivity", "doOnNextDateGameUpdated");
            }

            mNextDateHelper.setGameData(nextDateUpdatedMessage.getNextDateGameData());
        }
    }

    private void doOnNextDateGameEnded() {
        if (mNextDateHelper != null) {
            // The animation status is reset first, so later contestant starts are not held back
            // after the game ends.
            mNextDateHelper.setHeartBreakAnimationStatus(0);
            // A streamer keeps the game state open here; only viewers end the game locally.
            if (!isBroadcasting()) {
                mNextDateHelper.endNextDateGame();
                invalidateLiveOptionsMenu();
            }
        }
    }

    private void doOnNextDateQueueUpdated(NextDateQueueUpdatedMessage nextDateQueueUpdatedMessage) {
        if (mNextDateHelper != null) {
            // A null message is treated as an empty queue.
            int queueCount = 0;
            if (nextDateQueueUpdatedMessage != null) {
                queueCount = nextDateQueueUpdatedMessage.getQueueCount();
            }
            mNextDateHelper.onQueueUpdate(queueCount);
        }
    }

    private void doOnNextDateContestantStart(@Nullable NextDateContestantStartMessage nextDateContestantStartMessage) {
        if (nextDateContestantStartMessage == null) {
            return;
        }

        SnsNextDateContestantData contestantData = nextDateContestantStartMessage.getData();
        // A start for a different stream client than the one held means the held contestant was
        // never ended, so its video is stopped first. This compares ints, so the test is by value.
        if (mNextDateContestantStartMessage != null
            && mNextDateContestantStartMessage.getData().getStreamClientId() != contestantData.getStreamClientId()) {
            endNextDateContestantVideo(mNextDateContestantStartMessage.getData().getStreamClientId());
        }
        // A null dateMatch counts as not accepted.
        mIsDateAccepted = Boolean.TRUE.equals(contestantData.getDateMatch());
        mCurrentGameContestantUserId = contestantData.getUserNetworkId();

        if (mAppSpecifics.isDebugging()) {
            Log.v("LiveBroadcastActivity", "doOnNextDateContestantStart - uid: " + contestantData.getStreamClientId());
        }

        requireMainThread();

        if (mNextDateHelper == null || !mNextDateHelper.isNextDateActivated()) {
            return;
        }

        mNextDateHelper.onContestantStart(nextDateContestantStartMessage);

        // While the heart break animation is playing, keep the message for later
        if (mNextDateHelper.getHeartBreakAnimationStatus() == 1) {
            mNextDateContestantStartMessage = nextDateContestantStartMessage;
            return;
        }

        startNextDateContestantStream(nextDateContestantStartMessage);
    }

    //region Start NextDate video streaming logic

    private void connectToNextDateContestant(@NonNull SnsNextDateContestantData contestantData) {
        if (mAppSpecifics.isDebugging()) {
            Log.v("LiveBroadcastActivity", "connect next|date contestant: " + contestantData.getStreamClientId());
        }

        if (mNextDateHelper == null || !mNextDateHelper.isNextDateActivated()) {
            return;
        }

        BroadcastFragment streamingFragment = getCurrentStreamingFragment();
        if (streamingFragment != null) {
            // The local user streams only when its id equals the contestant's stream client id.
            // While mUserId is still 0, this matches only a contestant whose id is 0.
            boolean isLocalClientStreams = mUserId == contestantData.getStreamClientId();
            streamingFragment.setNextDateContestantDate(contestantData, isLocalClientStreams, mNextDateHelper.getBlindDateActivated());
            if (isLocalClientStreams) {
                initNextDateLocalContestantVideo(contestantData.getTimeLeftSeconds());
            } else if (isBroadcasting()) {
                joinStreamerToNextDateContestantRemoteVideo(contestantData);
            } else {
                joinViewerToNextDateContestantRemoteVideo(contestantData);
            }
        }
    }

    private void joinViewerToNextDateContestantRemoteVideo(@NonNull SnsNextDateContestantData contestantData) {
        // init remote surface view for Viewer, show it once the first video frame arrives
        mNextDateWaitingContestantDisposable = mStreamingViewModel.waitForFirstVideoFrame(contestantData.getStreamClientId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(streamClientState -> {
                showNextDateContestantVideo(streamClientState.getUid());
            });

        // Kept in mDisposables and also held on its own, so a contestant end can cancel just this
        // wait.
        mDisposables.add(mNextDateWaitingContestantDisposable);

        createNextDateRemoteSurface(contestantData);
    }

    private void joinStreamerToNextDateContestantRemoteVideo(@NonNull SnsNextDateContestantData contestantData) {
        // Wait for the contestant's first video frame, at least one second and at most the configured timeout
        mNextDateWaitingContestantDisposable = mConfigRepository.getLiveConfig()
            .map(liveConfig -> liveConfig.getNextDateConfig().getLoadingTimeoutDurationSeconds())
            .flatMapSingle(timeoutSeconds -> Single.zip(mStreamingViewModel.waitForFirstVideoFrame(contestantData.getStreamClientId())
                .doOnSubscribe(disposable -> {
                    // The remote surface is built on the main thread through a view post, since
                    // subscribeOn moves the subscription to the io scheduler. Building it on
                    // subscribe means it exists before the first frame can be reported.
                    mStreamerMenuView.getNextDateView().post(() -> {
                        createNextDateRemoteSurface(contestantData);
                    });
                }).timeout(timeoutSeconds, TimeUnit.SECONDS).subscribeOn(Schedulers.io()),
                Single.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.computation()),
                (streamClientState, aLong) -> streamClientState))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(streamClientState -> {
                showNextDateContestantVideo(streamClientState.getUid());
            }, throwable -> {
                Toaster.toast(getContext(), io.wondrous.sns.core.R.string.sns_next_date_unable_to_load_contestant);
                if (mNextDateHelper instanceof StreamerNextDateHelper) {
                    isNextContestantClicked = true;
                    if (mAppSpecifics.isDebugging()) {
                        Log.v("LiveBroadcastActivity", "call next next|date contestant, reason: loading timeout");
                    }
                    ((StreamerNextDateHelper) mNextDateHelper).nextContestant(NextDateContestantEndReason.LOADING_TIMEOUT);
                }
            });

        mDisposables.add(mNextDateWaitingContestantDisposable);
    }

    private void initNextDateLocalContestantVideo(long timeLeftSeconds) {
        BroadcastFragment streamingFragment = getCurrentStreamingFragment();
        if (streamingFragment != null && mService != null) {
            VideoStreamer streamer = mService.getStreamer();

            // Face tracking is skipped in blind date mode.
            if (mNextDateHelper instanceof ViewerNextDateHelper && !mNextDateHelper.getBlindDateActivated()) {
                // If feature is enabled, start face tracking on local surface
                ViewerNextDateHelper viewerNextDateHelper = (ViewerNextDateHelper) mNextDateHelper;
                if (viewerNextDateHelper.isFaceTrackingEnabled()) {
                    FaceUnityLoader.initialize(getContext(), mAppSpecifics.getFaceUnityAuthKey());
                    streamer.setFaceUnityEnabled(true, false);
                    viewerNextDateHelper.applyFaceTracking(streamer);
                }
            }

            VideoEncoderConfiguration videoConfig = VideoStreamer.getVideoEnconderConfigFromString(mAppSpecifics.getVideoConfig().getNextDateContestantVideoProfile());
            streamer.setVideoEncoderConfiguration(videoConfig);

            if (mAppSpecifics.isDebugging()) {
                InternalAgoraView.setGuestVideoProfile(videoConfig);
            }

            // Role 1 turns the local user into a video sender for the contestant slot;
            // stopProvidingNextDateContestantVideo sets role 2 to switch back.
            streamer.setClientRole(1);

            // Force the front camera
            if (streamer.getCameraOrientation() != 1) {
                streamer.switchCamera();
            }

            SurfaceView introSurface = streamer.createLocalSurfaceView(mUserId);
            invalidateLiveOptionsMenu();
            // Both z-order flags keep the contestant surface drawn above the main broadcast
            // surface.
            introSurface.setZOrderOnTop(true);
            introSurface.setZOrderMediaOverlay(true);
            streamingFragment.setNextDateContestantVideo(introSurface);
            // Without blind date, the preview appears after a one-second delay. With blind date on
            // a viewer, the blur config is fetched instead, using the seconds left.
            if (!(mNextDateHelper instanceof ViewerNextDateHelper) ||
                    !mNextDateHelper.getBlindDateActivated()) {
                postponeShowingContestantVideo();
            } else {
                ((ViewerNextDateHelper) mNextDateHelper).fetchBlindDateBlurConfigData(timeLeftSeconds);
            }
        }
    }

    private void postponeShowingContestantVideo() {
        // show the local preview after one second
        mNextDateWaitingContestantDisposable = Single.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> showNextDateContestantVideo(mUserId));
        mDisposables.add(mNextDateWaitingContestantDisposable);
    }

    private void createNextDateRemoteSurface(@NonNull SnsNextDateContestantData contestantData) {
        BroadcastFragment streamingFragment = getCurrentStreamingFragment();
        if (streamingFragment != null && mService != null) {
            SurfaceView remoteSurfaceView = mService.getStreamer().createRemoteSurfaceView(contestantData.getStreamClientId());
            remoteSurfaceView.setZOrderOnTop(true);
            remoteSurfaceView.setZOrderMediaOverlay(true);
            streamingFragment.setNextDateContestantVideo(remoteSurfaceView);
        }
    }

    //endregion

    private void doOnNextDateContestantEnd(NextDateContestantEndMessage nextDateContestantEndMessage) {
        if (nextDateContestantEndMessage == null) {
            return;
        }

        // Any held start message is cleared and any pending first-frame wait is cancelled, so an
        // ended contestant's video can't appear late.
        mNextDateContestantStartMessage = null;
        if (mNextDateWaitingContestantDisposable != null && !mNextDateWaitingContestantDisposable.isDisposed()) {
            mNextDateWaitingContestantDisposable.dispose();
        }

        if (mAppSpecifics.isDebugging()) {
            Log.v("LiveBroadcastActivity", "doOnNextDateContestantEnd - uid: " + nextDateContestantEndMessage.getStreamClientId());
        }

        requireMainThread();

        NextDateContestantEndReason contestantEndReason = nextDateContestantEndMessage.getReason();
        boolean isModeForeverEnabled = mNextDateHelper != null && mNextDateHelper.isUnlimitedPlayEnabled();
        // The heart break animation plays unless the date was accepted and the game does not go on
        // with a nexted contestant in a later round
        boolean isHeartBreakingAnimRequired = !(mIsDateAccepted
                && (!isModeForeverEnabled
                    || contestantEndReason != NextDateContestantEndReason.NEXT
                    || nextDateContestantEndMessage.getCurrentRound() == nextDateContestantEndMessage.getDatedRound()));

        BroadcastFragment currentStreamingFragment = getCurrentStreamingFragment();

        if (isHeartBreakingAnimRequired) {
            if (currentStreamingFragment != null) {
                currentStreamingFragment.showHeartBreakContestantAnim();
            }

            // Status 1 marks the animation as playing, and doOnNextDateContestantStart defers new
            // contestants while it holds. doOnNextDateGameEnded resets it to 0.
            if (mNextDateHelper != null && mNextDateHelper.getHeartBreakAnimationStatus() != 1) {
                mNextDateHelper.setHeartBreakAnimationStatus(1);
            }
        } else if (currentStreamingFragment != null) {
            currentStreamingFragment.removeNextDateContestantVideo();
        }

        if (mNextDateHelper != null) {

            if (mNextDateHelper instanceof ViewerNextDateHelper) {
                boolean isUnlimitedPlayForNextedEnabled = mNextDateHelper.isUnlimitedPlayForNextedEnabled();
                // This covers a contestant nexted in the very round a date was accepted.
                boolean isDatedVotedUpdAfterNexted = isUnlimitedPlayForNextedEnabled
                        && contestantEndReason == NextDateContestantEndReason.NEXT
                        && nextDateContestantEndMessage.getCurrentRound() == nextDateContestantEndMessage.getDatedRound();
                // Under unlimited play, a viewer who accepted a date may rejoin when the
                // contestant left, timed out, or was nexted in the dated round.
                boolean isViewerCanParticipate = isModeForeverEnabled
                        && mIsDateAccepted
                        && (contestantEndReason == NextDateContestantEndReason.LEAVE
                            || contestantEndReason == NextDateContestantEndReason.TIMER
                            || isDatedVotedUpdAfterNexted);

                ((ViewerNextDateHelper) mNextDateHelper).setCouldParticipate(isViewerCanParticipate);
            }

            mNextDateHelper.onContestantEnd();
            // A streamer advances the game here unless a loading timeout already did. The flag is
            // cleared right after, so it covers one end event only.
            if (mNextDateHelper instanceof StreamerNextDateHelper && !isNextContestantClicked) {
                if (mAppSpecifics.isDebugging()) {
                    Log.v("LiveBroadcastActivity", "call next next|date contestant, reason: " + contestantEndReason);
                }
                ((StreamerNextDateHelper) mNextDateHelper).nextContestant(contestantEndReason);
            }

            isNextContestantClicked = false;
        }

        // This runs even when mNextDateHelper is null, so the ended client's video is always
        // stopped or muted.
        endNextDateContestantVideo(nextDateContestantEndMessage.getStreamClientId());
    }

    private void endNextDateContestantVideo(int streamClientId) {
        // For a remote client, the audio/video of that uid is only muted, not removed.
        if (mUserId == streamClientId) { // the local user was the contestant, stop providing video
            stopProvidingNextDateContestantVideo();
        } else if (mService != null) {
            VideoStreamer streamer = mService.getStreamer();
            streamer.muteUid(streamClientId, true);
        }
    }

    @Override
    public void stopProvidingNextDateContestantVideo() {
        if (mService != null) {
            VideoStreamer streamer = mService.getStreamer();
            streamer.disableFaceTracking();
            streamer.setClientRole(2);
            removeVideoPixelationEffect();
        }
        invalidateLiveOptionsMenu();
    }

    private void doOnNextDateAcceptedDate(@Nullable NextDateAcceptedDateMessage nextDateAcceptedDateMessage) {
        if (isNextDateActiveContestant()) {
            removeVideoPixelationEffect();
        }

        // Any non-null message with a non-empty matched user id counts as accepted. A null message
        // clears the flag.
        mIsDateAccepted = nextDateAcceptedDateMessage != null && !nextDateAcceptedDateMessage.getMatchedUserId().isEmpty();
        if (mNextDateHelper instanceof ViewerNextDateHelper && nextDateAcceptedDateMessage != null) {
            SnsNextDateAcceptedDateUsers acceptedDateUsers = nextDateAcceptedDateMessage.getImages();
            SuccessDateDialog.show(
                getSupportFragmentManager(),
                acceptedDateUsers.getBroadcasterPhoto(),
                acceptedDateUsers.getParticipantPhoto(),
                mNextDateHelper != null && mNextDateHelper.isUserActiveStreamContestant());
        }
    }

    private void doOnNextDateLoveMeterUpdate(NextDateLoveMeterUpdatedMessage loveMeterUpdatedEvent) {
        if (loveMeterUpdatedEvent != null) {
            BroadcastFragment currentStreamingFragment = getCurrentStreamingFragment();
            if (currentStreamingFragment != null) {
                currentStreamingFragment.setNextDateLoveMeterOneVoteInPercents(loveMeterUpdatedEvent.getOneVoteInPercents());
                currentStreamingFragment.updateNextDateLoveMeterProgress(loveMeterUpdatedEvent.getLoveOmeterRating());
            }
        }
    }

    private void updateLevelBadgeImage(String imageUrl) {
        mLevelBadgeImageButton.loadBadgeImage(mImageLoader, imageUrl);
    }

    //region Get Extras Logic

    private void parseIntent(Intent intent) {
        // A broadcaster link consumes the intent, so none of the extras below are read.
        if (intent == null || handleBroadcasterLink(intent)) {
            return;
        }

        // The list is reused across calls, so ids from earlier intents stay and new ones are
        // appended.
        if (mBroadCasts == null) {
            mBroadCasts = new ArrayList<>();
        }

        mIsBroadcaster = intent.getBooleanExtra("is_broadcaster", false);
        List<String> broadCastIds = intent.getStringArrayListExtra("broadcast_ids");
        mBroadcasterToView = intent.getStringExtra("broadcaster_id");
        mBroadcastToView = intent.getStringExtra("broadcast_id");
        // -1 means no tab position was given.
        mTabPosition = intent.getIntExtra("tab_position", -1);

        // Source, score and filters are applied only when a "source" extra is present; score and
        // filters may still be null.
        if (mBroadcastViewModel != null && intent.hasExtra("source")) {
            mBroadcastViewModel.setBroadcastValues(
                intent.getStringExtra("source"),
                intent.getStringExtra("score"),
                (SnsSearchFilters) intent.getParcelableExtra("filters"));
        }

        if (broadCastIds != null && !broadCastIds.isEmpty()) {
            for (String id : broadCastIds) {
                mBroadCasts.add(mVideoRepository.createBroadcastObject(id));
            }
        }
    }

    //endregion
}
