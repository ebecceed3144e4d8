package io.wondrous.sns;

import android.net.Uri;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import com.google.android.material.snackbar.Snackbar;
import com.meetme.broadcast.BroadcastService;
import com.meetme.broadcast.VideoStreamer;
import com.meetme.broadcast.event.VideoDecodedEvent;
import com.meetme.broadcast.service.StreamingViewModel;
import com.meetme.util.Objects;
import com.meetme.util.Strings;
import com.meetme.util.android.ActivityUtils;
import com.meetme.util.android.KeyboardChangeListener;
import com.meetme.util.android.Toaster;
import com.meetme.util.android.helper.InputHelper;
import com.meetme.util.time.SnsClock;
import com.selvetor.widget.DisableableViewPager;
import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.battles.challenges.BattlesChallengesFragment;
import io.wondrous.sns.battles.pending.BattlesPendingDialog;
import io.wondrous.sns.broadcast.BroadcastAnimationsViewModel;
import io.wondrous.sns.broadcast.BroadcastViewModel;
import io.wondrous.sns.chat.input.ChatInputFragment;
import io.wondrous.sns.data.exception.InsufficientBalanceException;
import io.wondrous.sns.data.exception.TemporarilyUnavailableException;
import io.wondrous.sns.data.exception.battles.InvalidBattleChallengeException;
import io.wondrous.sns.data.model.LiveDataEvent;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;
import io.wondrous.sns.data.model.battles.BattleStreamer;
import io.wondrous.sns.data.model.battles.BattleStreamerInfo;
import io.wondrous.sns.data.model.battles.BattleVoteMessage;
import io.wondrous.sns.data.model.battles.BattlesBroadcastMessage;
import io.wondrous.sns.data.model.battles.SnsBattle;
import io.wondrous.sns.data.model.offers.SpecialOffer;
import io.wondrous.sns.data.model.polls.Poll;
import io.wondrous.sns.di.ViewModel;
import io.wondrous.sns.economy.RechargeMenuSource;
import io.wondrous.sns.leaderboard.main.LeaderboardBottomSheetHolder;
import io.wondrous.sns.nextdate.NextDateListener;
import io.wondrous.sns.polls.widget.SnsPollWidget;
import io.wondrous.sns.streamerprofile.StreamerProfileViewManager;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.ui.ChatMessagesFragment;
import io.wondrous.sns.ui.GuestRequestsFragment;
import io.wondrous.sns.ui.InternalAgoraView;
import io.wondrous.sns.ui.drawables.GuestBroadcastState;
import io.wondrous.sns.ui.views.SnsStreamerMenuView;
import io.wondrous.sns.ui.views.ViewerOverflowMenuView;
import io.wondrous.sns.ui.views.lottie.AnimationsDisplayManager;
import io.wondrous.sns.util.MiniProfileViewManager;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

public class LiveBroadcastActivityHelper implements com.meetme.broadcast.BroadcastCallback, View.OnClickListener, KeyboardChangeListener.OnKeyboardChangedListener, TopFansAdapter.TopFansCallback, ViewerOverflowMenuView.ViewerOverflowMenuInterface, NextDateListener, SnsPollWidget.VoteCallback {

    private AppCompatActivity mActivity;

    @Inject
    AnimationsDisplayManager mAnimationsManager;

    @ViewModel
    @Inject
    BroadcastAnimationsViewModel mAnimationsViewModel;

    @Inject
    SnsAppSpecifics mAppSpecifics;

    View mBroadcastInfoContainer;

    @ViewModel
    @Inject
    BroadcastViewModel mBroadcastViewModel;

    ChatMessagesFragment mChatFragment;

    private ChatInputFragment mInputFragment;

    private boolean mIsBroadcaster;

    private boolean mIsPendingGuestOnChallengedDuringBattle;

    private LeaderboardBottomSheetHolder mLeaderboardBottomSheet;

    @Inject
    MiniProfileViewManager mMiniProfileManager;

    private SnsVideoGuestBroadcast mMyPendingGuestBroadcast;

    DisableableViewPager mPager;

    SnsPollWidget mPollsWidget;

    @Deprecated
    private BroadcastService mService;

    @Inject
    SnsClock mSnsClock;

    SnsStreamerMenuView mStreamerMenuView;

    @Inject
    StreamerProfileViewManager mStreamerProfileViewManager;

    private StreamingViewModel mStreamingViewModel;

    @Inject
    SnsTracker mTracker;

    ViewerOverflowMenuView mViewerOverflowMenuView;

    private final BroadcastHandler mHandler = new BroadcastHandler();

    private final ArrayList<SnsVideoGuestBroadcast> mGuestBroadcastRequests = new ArrayList<>();

    private int mUserId = 0;

    private CompositeDisposable mServiceDisposables = new CompositeDisposable();

    /**
     * NONE and CREATE build the widget. VOTE only updates the widget when a poll is already being
     * shown, and otherwise builds it, so a vote that arrives first still shows the poll. Voting is
     * enabled only for viewers.
     */
    private void handlePollAction(Poll poll) {
        switch (poll.getAction()) {
            case NONE:
            case CREATE:
                if (mPollsWidget.setup(poll, !mIsBroadcaster)) {
                    setViewsVisibility(View.VISIBLE);
                    doOnPollStarted();
                }
                break;
            case VOTE:
                boolean inPoll = mBroadcastViewModel.isInPoll();
                if (inPoll) {
                    mPollsWidget.update(poll);
                } else if (mPollsWidget.setup(poll, !mIsBroadcaster)) {
                    setViewsVisibility(View.VISIBLE);
                    doOnPollStarted();
                }
                break;
            case END:
                doOnPollEnded(false);
                break;
        }
    }

    /**
     * Only a low balance gets a response, which is the recharge screen; every other vote error is
     * ignored.
     */
    private void doOnPollVoteError(Throwable error) {
        if (error instanceof InsufficientBalanceException) {
            showRechargeScreen(RechargeMenuSource.POLLS);
        }
    }

    private void doOnBattleCreated(SnsBattle battle) {
        if (battle == null) {
            return;
        }

        // Battles start unmuted, whatever the earlier mute state was.
        mBroadcastViewModel.setMuteStatus(false);

        if (mIsBroadcaster) {
            setGuestBroadcastIconState(GuestBroadcastState.BROADCASTER_NONE);
        } else {
            mViewerOverflowMenuView.toggleButtonsVisibilityForBattle(true);
        }

        if (mAppSpecifics.isDebugging()) {
            Log.v("LiveBroadcastActivity", "doOnBattleCreated - battle: " + battle);
        }
        requireMainThread();

        // Any guest session ends before the battle starts, for the broadcaster and for a viewer
        // who is currently a guest.
        if (mIsBroadcaster || isGuestBroadcaster()) {
            if (mAppSpecifics.isDebugging()) {
                Log.i("LiveBroadcastActivity", "doOnBattleCreated - Calling endGuestBroadcast");
            }
            endGuestBroadcast();
        }

        // Dismiss modals
        mLeaderboardBottomSheet.dismiss();
        mMiniProfileManager.closeIfFound(mActivity);
        mStreamerProfileViewManager.closeIfFound(mActivity);
        InputHelper.hideSoftInput(mActivity);
        safeHideViewersList();
        hideRewardsMenuTooltip();
        GuestRequestsFragment.closeIfFound(getSupportFragmentManager());

        if (mInputFragment != null) {
            mInputFragment.closeInput();
            mInputFragment.hideOverflowMenu();
        }

        // Throws if the service has no streamer, because the channel name is required to decide
        // whether a merge is needed.
        VideoStreamer streamer = Objects.requireNonNull(mService.getStreamer());
        String channel = streamer.getCurrentChannel();

        // The fragment is required to show the battle. A debug build fails loudly here, while a
        // release build quietly skips the rest of the setup, including dismissing the pending
        // dialog.
        BroadcastFragment fragment = getCurrentStreamingFragment();
        if (fragment == null) {
            if (mAppSpecifics.isDebugging()) {
                throw new NullPointerException("BroadcastFragment is null " + fragment);
            } else {
                return;
            }
        }

        // Join the battle stream unless we are already joined to it
        BattleStreamer battleStreamer = battle.getLeftStreamer();
        // The right streamer's stream client id may still be null here; that case is handled by
        // waiting for the alternate video to appear.
        Integer battlerStreamClientId = battle.getRightStreamer().getStreamClientId();
        if (!battleStreamer.getBroadcastId().equals(channel)) {
            if (mAppSpecifics.isDebugging()) {
                Log.v("LiveBroadcastActivity", "doOnBattleCreated - Merging into battle stream " + battleStreamer.getBroadcastId());
            }

            // Remembered so that doOnBattleEnded can cancel a guest request that was still pending
            // when this broadcast was pulled into a battle.
            mIsPendingGuestOnChallengedDuringBattle = mMyPendingGuestBroadcast != null;

            // Setup so that we wait for the broadcaster's Agora user video, then update states
            StreamingViewModel model = Objects.requireNonNull(mStreamingViewModel);
            // Join the left streamer's channel only on a first join; a rejoin event is filtered
            // out, so the merge UI is not set up twice. The views are hidden and the fragment told
            // of the battle in doOnSubscribe, before any join result arrives.
            Disposable subscription = model.joinIfNeeded(battleStreamer.getBroadcastId(), false)
                    .filter(joinEvent -> !joinEvent.isReJoined())
                    .flatMapSingleElement(joinEvent -> model.waitForBroadcasterVideo())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> {
                        setViewsVisibility(View.GONE);
                        fragment.onBattleCreated(battle, true, mBroadcastViewModel.canRematchBattle());
                    })
                    .subscribe(joinEvent -> doOnBattleReady(joinEvent.getUid()),
                            throwable -> {
                                mTracker.trackException(throwable);

                                if (throwable instanceof TimeoutException) {
                                    Toaster.toast(getContext(), "Timeout while joining other battle streamer.");
                                }
                            });
            mServiceDisposables.add(subscription);
        }
        else if (battlerStreamClientId == null) {
            // Already in the battle channel, but the opponent's client id is not known yet
            if (mAppSpecifics.isDebugging()) {
                Log.v("LiveBroadcastActivity", "doOnBattleCreated - we do not have opponent clientId, listening for it");
            }

            // Waits at most 10 seconds for the opponent's video. On timeout the battle is fetched
            // again from the server, which should deliver a battle with a known client id. Errors
            // other than a timeout are dropped here.
            mServiceDisposables.add(mStreamingViewModel.onAlternateVideoAvailable()
                    .timeout(10, TimeUnit.SECONDS)
                    .firstOrError()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> {
                        setViewsVisibility(View.GONE);
                        fragment.onBattleCreated(battle, false, mBroadcastViewModel.canRematchBattle());
                    })
                    .subscribe(channel1 -> doOnBattleChallengerReady((int) channel1),
                            throwable -> {
                                if (throwable instanceof TimeoutException) {
                                    if (mAppSpecifics.isDebugging()) {
                                        Log.w("LiveBroadcastActivity", "Timed out waiting for battle challenger, will fetch their stream client id from server");
                                    }

                                    // a battle is still expected, so ask the server for it again
                                    SnsVideo broadcast = getBroadcast();
                                    if (broadcast != null) {
                                        mBroadcastViewModel.checkForBattle(broadcast.getObjectId());
                                    }
                                }
                            }));
        } else {
            // this means we are joined to the battle and can begin
            if (mAppSpecifics.isDebugging()) {
                Log.v("LiveBroadcastActivity", "doOnBattleCreated - all battle conditions met, starting battle");
            }
            setViewsVisibility(View.GONE);
            fragment.onBattleCreated(battle, false, mBroadcastViewModel.canRematchBattle());
            doOnBattleChallengerReady(battlerStreamClientId);
        }

        // Reached on every path that has a fragment, so the waiting indicator is cleared even
        // while the join or the wait for the challenger is still running.
        mStreamerMenuView.getBattlesView().setWaitingIndicator(false);

        BattlesPendingDialog dialog = (BattlesPendingDialog) getSupportFragmentManager().findFragmentByTag(BattlesPendingDialog.class.getSimpleName());
        if (dialog != null) {
            dialog.dismiss(4);
        }
    }

    /**
     * Attaches the opponent's remote video. The surface is placed on top and as a media overlay so
     * it draws above the main video surface.
     */
    private void doOnBattleChallengerReady(int uid) {
        if (mAppSpecifics.isDebugging()) {
            Log.v("LiveBroadcastActivity", "doOnBattleChallengerReady - uid: " + uid);
        }
        requireMainThread();

        BroadcastFragment fragment = getCurrentStreamingFragment();

        if (fragment != null) {
            VideoStreamer streamer = mService.getStreamer();
            SurfaceView surface = streamer.createRemoteSurfaceView(uid);
            surface.setZOrderOnTop(true);
            surface.setZOrderMediaOverlay(true);

            fragment.addChallengerStreamingView(surface, false);
        }
    }

    /**
     * Called once the battle channel has the broadcaster's video. Without a cached battle it asks
     * the API again and returns, on the assumption that the next battle update will redo the
     * layout.
     */
    private void doOnBattleReady(int uid) {
        if (mAppSpecifics.isDebugging()) {
            Log.v("LiveBroadcastActivity", "doOnBattleReady - uid: " + uid);
            InternalAgoraView.setReadyTime(mSnsClock.currentTime());
        }
        requireMainThread();

        BroadcastFragment fragment = getCurrentStreamingFragment();
        SnsBattle battle = mBroadcastViewModel.getBattle().getValue();

        VideoStreamer streamer = mService.getStreamer();
        if (battle == null) {
            if (mAppSpecifics.isDebugging()) {
                Log.e("LiveBroadcastActivity", "No battle present, fetching battle from API");
            }

            SnsVideo broadcast = getBroadcast();
            if (broadcast != null) {
                mBroadcastViewModel.checkForBattle(broadcast.getObjectId());
            } else {
                mTracker.trackException(new NullPointerException("battle and video object are null in doOnBattleReady"));
                Toaster.toast(getContext(), io.wondrous.sns.core.R.string.sns_generic_error);
            }
            return;
        }

        // Both the remote surface and, for the broadcaster, the local camera surface are added.
        // The broadcaster then reports its own uid as the challenger stream id for this battle.
        if (fragment != null && streamer != null) {
            SurfaceView surface = streamer.createRemoteSurfaceView(uid);
            surface.setZOrderOnTop(true);
            surface.setZOrderMediaOverlay(true);

            String battleId = battle.getBattleId();
            fragment.addChallengerStreamingView(surface, true);

            if (mIsBroadcaster) {
                SurfaceView localSurface = streamer.createLocalSurfaceView(mUserId);
                localSurface.setZOrderOnTop(true);
                localSurface.setZOrderMediaOverlay(true);

                fragment.addChallengerStreamingView(localSurface, false);

                mBroadcastViewModel.setChallengerStreamId(battleId, mUserId);
            }

            // if the challenger is already known, attach its view right away
            if (battle.getRightStreamer().getStreamClientId() != null) {
                if (mAppSpecifics.isDebugging()) {
                    Log.v("LiveBroadcastActivity", "doOnBattleReady - Challenger present");
                }

                doOnBattleChallengerReady(battle.getRightStreamer().getStreamClientId());
            }
        }
    }

    /**
     * Pending handler messages are removed first so that delayed battle work cannot run after the
     * views have been restored.
     */
    private void doOnBattleEnded(SnsBattle battle) {
        mHandler.removeMessages(2);
        mHandler.removeMessages(23);

        if (mIsPendingGuestOnChallengedDuringBattle) {
            cancelMyPendingGuestRequest();
        }

        if (mAppSpecifics.isDebugging()) {
            Log.v("LiveBroadcastActivity", "doOnBattleEnded");
        }
        requireMainThread();

        toggleChatVisibility(View.GONE, false, false);

        mAnimationsViewModel.setBattleEnded();

        int leftScore = 0, rightScore = 0;
        BroadcastFragment fragment = getCurrentStreamingFragment();
        if (fragment != null) {
            leftScore = fragment.getLeftBattlerScore();
            rightScore = fragment.getRightBattlerScore();
            fragment.onBattleEnded(true);

            // If the broadcast itself ended together with the battle, the broadcast-ended flow
            // runs in place of restoring the stream.
            if (!fragment.getBroadcast().isActive()) {
                doOnBroadcastEnded(false);
                return;
            }
        }

        String winner = mBroadcastViewModel.getBattleWinner().getValue();

        SnsVideo broadcast = getBroadcast();

        // Effectively final copies of the scores, so the lambda below can capture them.
        int score1 = leftScore;
        int score2 = rightScore;
        // The stream is set up again and the UI restored only after
        // restoreBroadcastViewAfterBattle completes. A failure is logged and tracked, and the
        // views stay hidden.
        Disposable disposable = restoreBroadcastViewAfterBattle(broadcast)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(() -> {
                //This block is triggered only after joining broadcaster's channel (in case it's a viewer),
                // or immediately after unmerging (if it's a broadcaster).
                setupStream();

                if (mIsBroadcaster) {
                    reorderBottomMenu(mBroadcastViewModel.getLastKnownStreamerButtonsOrder());
                }

                setViewsVisibility(View.VISIBLE);
                setUserFacingViewsVisibility(View.VISIBLE);
                mBroadcastInfoContainer.setVisibility(View.VISIBLE);
                toggleCountViewsVisibility(View.VISIBLE);
                invalidateLiveOptionsMenu();

                if (mInputFragment != null) {
                    mInputFragment.onBattleEnded();
                }

                mChatFragment.onBattleEnded(battle, winner, score1, score2);

                mAnimationsManager.onResume();
            }, error -> {
                if (mAppSpecifics.isDebugging()) {
                    Log.e("LiveBroadcastActivity", "Failed to unmerge after battle", error);
                }
                mTracker.trackException(error);
            });

        mServiceDisposables.add(disposable);

        if (mInputFragment != null) {
            mInputFragment.hideOverflowMenu();
        }

        if (!mIsBroadcaster) {
            mViewerOverflowMenuView.toggleButtonsVisibilityForBattle(false);
        }

        BattlesChallengesFragment.closeIfFound(getSupportFragmentManager());
    }

    /**
     * The broadcaster only rejoins its own channel. A viewer also waits up to 10 seconds for the
     * broadcaster's video before it is marked ready.
     */
    private Completable restoreBroadcastViewAfterBattle(SnsVideo broadcast) {
        StreamingViewModel model = Objects.requireNonNull(mStreamingViewModel);
        Maybe<VideoDecodedEvent> join = model.joinIfNeeded(broadcast.getObjectId(), mIsBroadcaster);

        if (mIsBroadcaster) {
            return join.ignoreElement();
        } else {
            return join.observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> {
                        // Viewers rejoin the broadcaster's channel - show loading until the video is back
                        BroadcastFragment fragment = getCurrentStreamingFragment();
                        if (fragment != null) {
                            fragment.showLoadingOverlay();
                        }
                    })
                    .filter(joinEvent -> !joinEvent.isReJoined())
                    .flatMap(joinEvent -> model.waitForBroadcasterVideo()
                            .timeout(10, TimeUnit.SECONDS)
                            .toMaybe())
                    .defaultIfEmpty(new VideoDecodedEvent(1, 0, 0, 0))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess(videoDecodedEvent -> {
                        doOnBroadcastReady(videoDecodedEvent.getUid());
                    })
                    .ignoreElement();
        }
    }

    private void doOnBattlesBroadcastUpdated(BattlesBroadcastMessage message) {
        if (mAppSpecifics.isDebugging()) {
            Log.v("LiveBroadcastActivity", " doOnBattlesBroadcastUpdated - message: " + message);
        }

        if (message == null) {
            return;
        }

        if (!mBroadcastViewModel.isInBattle()) {
            return;
        }

        BroadcastFragment fragment = getCurrentStreamingFragment();

        if (fragment != null) {
            // Index 1 of the stream id list is read as the broadcaster's battle client id; the
            // list needs at least two entries, or get throws.
            int broadcasterStreamClientId = message.getStreamIds().get(1).getBattleStreamClientId();

            // A remote view is added only for another user's stream, and only when the fragment
            // has no battle streams yet, so repeated updates do not stack up surfaces.
            if (mUserId != broadcasterStreamClientId && !fragment.areBattleStreamsAvailable()) {
                VideoStreamer streamer = mService.getStreamer();
                SurfaceView surface = streamer.createRemoteSurfaceView(broadcasterStreamClientId);
                surface.setZOrderOnTop(true);
                surface.setZOrderMediaOverlay(true);
                fragment.addChallengerStreamingView(surface, false);
            }

            fragment.onBattlesBroadcastUpdated(message);

            if (mIsBroadcaster) {
                reorderBottomMenu(mBroadcastViewModel.getBattlesStreamerButtonsOrder());
                mStreamerMenuView.setVisibility(View.VISIBLE);
                mStreamerMenuView.setAlpha(1.0f);
            } else {
                mViewerOverflowMenuView.toggleButtonsVisibilityForBattle(true);
            }
        }
    }

    /**
     * getContentIfNotHandled makes sure each vote animation plays only once, even when the
     * LiveData is observed again.
     */
    private void doOnBattleVote(LiveDataEvent<BattleVoteMessage> battleVoteMessage) {
        BattleVoteMessage message = battleVoteMessage.getContentIfNotHandled();
        if (message != null) {
            mAnimationsViewModel.displayBattleVote(message);
        }
    }

    /**
     * Falls back to the generic try-again message when the error is of neither known battle type.
     */
    private void doOnAcceptBattleError(Throwable error) {
        int message = io.wondrous.sns.core.R.string.errors_generic_default_try_again;
        if (error instanceof InvalidBattleChallengeException) {
            message = io.wondrous.sns.core.R.string.sns_battles_invalid_challenge;
        } else if (error instanceof TemporarilyUnavailableException) {
            message = io.wondrous.sns.core.R.string.sns_battles_maintenance_toast;
        }

        Toaster.toast(getContext(), message);
    }

    private void doOnUnauthorized() {
        Toaster.toast(mActivity, io.wondrous.sns.core.R.string.sns_broadcast_load_error);

        finish();
    }

    /**
     * Offers are shown only to viewers with chat input who are not in a battle. The title and text
     * of each callout are joined with an HTML line break.
     */
    private void doOnSpecialOffer(SpecialOffer specialOffer) {
        if (!mIsBroadcaster && mInputFragment != null && !mBroadcastViewModel.isInBattle()) {
            Locale locale = Locale.getDefault();
            String giftTitle = specialOffer.getGiftCalloutTitle(locale);
            String giftDescription = specialOffer.getGiftCalloutText(locale);
            String giftCallout = giftTitle + "<br/>" + giftDescription;
            String buyTitle = specialOffer.getBuyCalloutTitle(locale);
            String buyDescription = specialOffer.getBuyCalloutText(locale);
            String buyCallout = buyTitle + "<br/>" + buyDescription;
            mInputFragment.onSpecialOffer(giftCallout, buyCallout);
        }
    }

    private void doOnTopStreamerBadgeUrl(String url) {
        LiveUtils.createTopStreamerDialog(getContext(), url, isBroadcasting()).show(getSupportFragmentManager(), null);
    }

    /**
     * Empty URLs are ignored so that Uri.parse never receives them.
     */
    private void doOnTopStreamerLearnMoreUrl(String url) {
        if (!Strings.isEmpty(url)) {
            ActivityUtils.startChromeCustomTabLink(mActivity, Uri.parse(url));
        }
    }

    /**
     * The guest button and pager swipe are disabled while the snackbar is shown, and re-enabled in
     * onDismissed.
     */
    private void showGuestAboutToJoinWarningMessage() {
        mStreamerMenuView.getGuestView().setEnabled(false);
        mPager.setCanSwipe(false);

        Snackbar snackbar = Snackbar.make(getSnackbarView(), mActivity.getString(io.wondrous.sns.core.R.string.sns_guest_request_accepted), 0);
        View view = snackbar.getView();
        view.setBackgroundColor(ContextCompat.getColor(mActivity, io.wondrous.sns.core.R.color.sns_broadcast_guest_warning));
        snackbar.setAction(io.wondrous.sns.core.R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                endGuestBroadcast();
            }
        });
        // -1 is the int value of an opaque white colour.
        snackbar.setActionTextColor(-1);
        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                mStreamerMenuView.getGuestView().setEnabled(true);
                mPager.setCanSwipe(true);

                // A dismissal by timeout or by swipe joins as a guest. The cancel action has
                // already called endGuestBroadcast. If the activity or the fragment is gone, the
                // pending request is dropped.
                if (isActivityActive() && isGuestBroadcaster() && getCurrentStreamingFragment() != null) {
                    // join unless the user pressed the cancel action
                    if (Snackbar.Callback.DISMISS_EVENT_ACTION != event) {
                        joinBroadcastAsGuest();
                    }
                } else {
                    mMyPendingGuestBroadcast = null;
                }
            }
        });
        snackbar.show();
    }

    /**
     * Requests are keyed by viewer: when the position lookup returns -1 the request is appended,
     * otherwise the same viewer's entry is replaced, so the list never holds duplicates for one
     * viewer.
     */
    private void addOrUpdateGuestBroadcastRequest(SnsVideoGuestBroadcast request) {
        int requestPosition = getGuestBroadcastRequestPos(request.getVideoViewer());
        if (requestPosition != -1) {
            mGuestBroadcastRequests.set(requestPosition, request);
        } else {
            mGuestBroadcastRequests.add(request);
        }
        updateGuestRequestNewStatus();
    }
}
