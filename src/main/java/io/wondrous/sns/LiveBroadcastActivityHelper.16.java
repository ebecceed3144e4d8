package io.wondrous.sns;

import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.meetme.broadcast.service.StreamingViewModel;
import com.meetme.util.Objects;
import com.meetme.util.Strings;
import com.meetme.util.android.Bundles;
import com.meetme.util.android.KeyboardChangeListener;
import com.meetme.util.android.SimpleDialogFragment;
import com.meetme.util.android.Toaster;
import com.selvetor.sns.features.SnsFeature;
import com.selvetor.sns.features.SnsFeatures;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.botw.BotwModalData;
import io.wondrous.sns.botw.BotwViewModel;
import io.wondrous.sns.broadcast.BroadcastLevelsViewModel;
import io.wondrous.sns.broadcast.BroadcastViewModel;
import io.wondrous.sns.broadcast.events.RuntimeBroadcastEventManager;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.exception.LimitExceededException;
import io.wondrous.sns.data.exception.SnsBannedException;
import io.wondrous.sns.data.exception.TemporarilyUnavailableException;
import io.wondrous.sns.data.model.SnsBouncer;
import io.wondrous.sns.data.model.SnsDiamond;
import io.wondrous.sns.data.model.SnsFreeGift;
import io.wondrous.sns.data.model.SnsTopFan;
import io.wondrous.sns.data.model.SnsTopFansList;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;
import io.wondrous.sns.data.model.SnsVideoViewer;
import io.wondrous.sns.data.model.VideoGiftProduct;
import io.wondrous.sns.data.model.battles.BattleChallengeMessage;
import io.wondrous.sns.data.model.polls.Poll;
import io.wondrous.sns.data.rx.BroadcastViewResult;
import io.wondrous.sns.data.rx.Result;
import io.wondrous.sns.di.ViewModel;
import io.wondrous.sns.interceptor.ActionType;
import io.wondrous.sns.nextdate.NextDateListener;
import io.wondrous.sns.polls.widget.SnsPollWidget;
import io.wondrous.sns.rewards.TooltipData;
import io.wondrous.sns.streamersearch.PreviousSearchResultsHelper;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.BroadcastTracker;
import io.wondrous.sns.tracking.TrackingEvent;
import io.wondrous.sns.ui.ChatMessagesFragment;
import io.wondrous.sns.ui.FreeGiftView;
import io.wondrous.sns.ui.drawables.GuestBroadcastState;
import io.wondrous.sns.ui.fragments.BotwCongratsDialogFragment;
import io.wondrous.sns.ui.fragments.BouncerDialogFragment;
import io.wondrous.sns.ui.views.SnsStreamerMenuView;
import io.wondrous.sns.ui.views.ViewerOverflowMenuView;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;

public class LiveBroadcastActivityHelper implements com.meetme.broadcast.BroadcastCallback, View.OnClickListener, KeyboardChangeListener.OnKeyboardChangedListener, TopFansAdapter.TopFansCallback, ViewerOverflowMenuView.ViewerOverflowMenuInterface, NextDateListener, SnsPollWidget.VoteCallback {

    @Inject
    SnsAppSpecifics mAppSpecifics;

    @Inject
    BroadcastTracker mBroadcastTracker;

    @ViewModel
    @Inject
    BroadcastViewModel mBroadcastViewModel;

    @ViewModel
    @Inject
    BroadcastLevelsViewModel mLevelsViewModel;

    @ViewModel
    @Inject
    BotwViewModel mBotwViewModel;

    @Inject
    GiftsRepository mGiftsRepository;

    @Inject
    ProfileRepository mProfileRepository;

    @Inject
    SnsFeatures mFeatures;

    @Inject
    RuntimeBroadcastEventManager mRuntimeBroadcastEventManager;

    @Inject
    SnsImageLoader mImageLoader;

    View mTopStreamerBadge;
    ImageView mTopGifterBadge;

    TextView mDiamondCount;
    TextView mDiamondCountIncrement;

    ChatMessagesFragment mChatFragment;

    FreeGiftView mFreeGiftView;

    RecyclerView mTopFansRecyclerView;

    private TopFansAdapter mTopFansAdapter;

    SnsStreamerMenuView mStreamerMenuView;

    private StreamingViewModel mStreamingViewModel;

    private boolean mIsBroadcaster;

    private boolean mIsBouncer;

    private boolean mIsResumingBroadcast = false;

    @Inject
    SnsTracker mTracker;

    private AppCompatActivity mActivity;

    private final BroadcastHandler mHandler = new BroadcastHandler();
    private SnsVideoViewer mViewer = null;

    private List<SnsTopFan> mTopFans = new ArrayList<>();

    private long mTotalLifetimeDiamonds = 0;
    private int mLifetimeFavorites = 0;

    private CompositeDisposable mDisposables = new CompositeDisposable();

    private CompositeDisposable mServiceDisposables = new CompositeDisposable();

    /**
     * The current guest broadcast.
     */
    private SnsVideoGuestBroadcast mGuestBroadcast;

    /**
     * Our own guest request, set once the request to join as a guest succeeds.
     */
    private SnsVideoGuestBroadcast mMyPendingGuestBroadcast;

    /**
     * When set, a request to join as a guest is sent once the broadcast has been fetched,
     * and the flag is cleared again.
     */
    private boolean mIsPendingGuestOnChallengedDuringBattle = false;

    private TooltipData mTooltipData;

    @SuppressWarnings("unused")
    private void doOnDiamondUpdate(SnsDiamond diamond) {
        String myUserId = getBroadcast().getUserDetails().getTmgUserId();
        String diamondNetworkId = diamond.getRecipientNetworkUserId();

        // Ignore diamonds meant for another recipient
        if (diamondNetworkId != null && !diamondNetworkId.equals(myUserId)) {
            return;
        }

        if (mIsBroadcaster) {
            // Lifetime total reported by the update minus the total last stored, e.g. 1,250 now
            // and 1,000 stored gives 250; the stored total is overwritten only after this, so the
            // order of these lines matters.
            long diamondsReceivedInThisBroadcast = diamond.getLifetimeBroadcasterDiamonds() - mTotalLifetimeDiamonds;
            Bundle bundle = new Bundle();
            bundle.putLong("value", diamondsReceivedInThisBroadcast);
            bundle.putLong("total", diamond.getLifetimeBroadcasterDiamonds());
            mTracker.track(TrackingEvent.ME_RECEIVED_DIAMONDS, bundle);
            mBroadcastTracker.onDiamondsReceived();
        }

        // Keep the previous total before overwriting it, because the increment animation below
        // needs the difference, e.g. a new total of 1,250 over a stored 1,000 animates +250.
        long oldLifetimeDiamonds = mTotalLifetimeDiamonds;
        long diamondsLifetimeValue = diamond.getLifetimeBroadcasterDiamonds();
        mTotalLifetimeDiamonds = diamondsLifetimeValue;

        // With both badges hidden, the increment label is shifted so its left margin equals the
        // right edge of the count minus the diamond icon size, placing it over the number.
        if (mTopStreamerBadge.getVisibility() == View.GONE && mTopGifterBadge.getVisibility() == View.GONE) {
            int diamondsWidth = mDiamondCount.getRight() - getResources().getDimensionPixelSize(io.wondrous.sns.core.R.dimen.sns_dmd_info_size);
            ((RelativeLayout.LayoutParams) mDiamondCountIncrement.getLayoutParams()).setMargins(diamondsWidth, 0, 0, 0);
        }

        // A disabled diamond count means diamonds are not shown, so neither the text nor the
        // animation is updated.
        if (mDiamondCount.isEnabled()) {
            if (mIsBroadcaster) {
                // For the broadcaster the new total appears 1.5 seconds later, so the increment
                // animation started below plays before the number changes; viewers see the new
                // total at once.
                mHandler.postDelayed(() -> setTextForDiamonds(diamondsLifetimeValue), 1500);
            } else {
                setTextForDiamonds(diamondsLifetimeValue);
            }
            animateDiamonds(diamondsLifetimeValue - oldLifetimeDiamonds);
        }
    }

    @SuppressWarnings("unused")
    private void doOnViewerUpdated(SnsVideoViewer viewer) {
        // The blocked flag is only read once the viewer data is available; a blocked viewer leaves
        // any guest broadcast before moving on to the next broadcast.
        if (viewer.isDataAvailable()) {
            if (viewer.isBlocked()) {
                endGuestBroadcast();
                onNextBroadcast(NextBroadcastReason.REASON_BLOCKED);
            }
        }
    }

    @SuppressWarnings("unused")
    private void doOnFreeGift(SnsFreeGift freeGift) {
        // A blocked gift-sending action suppresses the free gift entirely, before any lookup or
        // tracking.
        if (isActionBlocked(ActionType.SEND_GIFT)) {
            return;
        }

        // Look up the product for the free gift
        VideoGiftProduct videoGiftProduct = mGiftsRepository.getGiftById(freeGift.getProductId());

        // An unknown product id shows nothing; the gift is only logged in debug builds.
        if (videoGiftProduct != null) {
            // "standard" is checked before "free", so a product tagged with both is tracked as a
            // standard gift only.
            if (videoGiftProduct.getCategoryTags().contains("standard")) {
                mTracker.track(TrackingEvent.STANDARD_GIFT_DISPLAYED);
            } else if (videoGiftProduct.getCategoryTags().contains("free")) {
                mTracker.track(TrackingEvent.FREE_GIFT_DISPLAYED);
            }

            mFreeGiftView.setOnClickListener(view -> {
                final String orderId = freeGift.getOrderId();
                // A free gift without an order id cannot be sent, and the click listener stays in
                // place.
                if (Strings.isEmpty(orderId)) {
                    return;
                }

                // The listener is removed before sending so repeated taps send the gift only once;
                // onFreeGiftSend later hides the view.
                mFreeGiftView.setOnClickListener(null);
                mBroadcastViewModel.sendFreeGift(orderId);

                if (videoGiftProduct.getCategoryTags().contains("standard")) {
                    mTracker.track(TrackingEvent.STANDARD_GIFT_SENT);
                } else if (videoGiftProduct.getCategoryTags().contains("free")) {
                    mTracker.track(TrackingEvent.FREE_GIFT_SENT);
                }
            });
            mFreeGiftView.show(videoGiftProduct.getProductImageUrl(), mImageLoader);
        } else {
            if (mAppSpecifics.isDebugging()) {
                Log.v("LiveBroadcastActivity", "Did not find a gift for free gift " + freeGift);
            }
        }
    }

    @SuppressWarnings("unused")
    private void doOnBouncerCreated(SnsBouncer bouncer) {
        final SnsVideo currentBroadcast = getBroadcast();
        if (currentBroadcast == null) {
            return;
        }

        final SnsUserDetails userDetails = currentBroadcast.getUserDetails();
        if (userDetails == null) {
            return;
        }

        // When the details are already loaded the dialog is shown directly; otherwise they are
        // fetched off the main thread first.
        if (userDetails.isDataAvailable()) {
            BouncerDialogFragment
                    .newInstance(userDetails.getFirstName(), userDetails.getGender())
                    .show(getSupportFragmentManager(), "bouncerDialog");

            return;
        }

        Disposable bouncerDisposable = userDetails
                .fetchIfNeeded()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((details, throwable) -> {
                    // The fetch result is dropped if the activity is finishing, the fetch failed,
                    // or no details came back, so no dialog is shown on a closing screen.
                    if (isFinishing() || throwable != null || details == null) {
                        return;
                    }

                    BouncerDialogFragment
                            .newInstance(details.getFirstName(), details.getGender())
                            .show(getSupportFragmentManager(), "bouncerDialog");
                });

        // Kept in mDisposables so the pending fetch can be disposed with the others.
        mDisposables.add(bouncerDisposable);
    }

    @SuppressWarnings("unused")
    private void doOnViewBroadcast(Result<BroadcastViewResult> response) {
        if (mAppSpecifics.isDebugging()) {
            Log.v("LiveBroadcastActivity", "doOnViewBroadcast", response.error);
        }
        // A ban is checked before the generic failure case so the user sees the suspension message
        // rather than the unknown-error message; both close the screen.
        if (response.error instanceof SnsBannedException) {
            Toaster.toast(getApplicationContext(), io.wondrous.sns.core.R.string.sns_broadcast_suspended_body);
            finish();
        } else if (!response.isSuccess()) {
            mTracker.trackException(response.error);
            Toaster.toast(getApplicationContext(), io.wondrous.sns.core.R.string.error_unknown);
            finish();
        } else {
            BroadcastFragment currentStreamingFragment = getCurrentStreamingFragment();
            if (currentStreamingFragment == null) {
                return;
            }

            SnsVideo viewBroadcast = currentStreamingFragment.getBroadcast();
            if (viewBroadcast == null) {
                return;
            }

            BroadcastViewResult result = response.data;
            // The response may belong to a different broadcast than the one now shown, so the
            // viewing flag is set only when the ids match.
            if (viewBroadcast.getObjectId().equals(result.broadcastId)) {
                currentStreamingFragment.setIsViewing(true);
            }

            /**
             * If there is any tooltip that hasn't been shown yet, make sure it's shown
             */
            doOnShowLegacyRewardVideoTooltip();
            if (mFeatures.isActive(SnsFeature.REWARDS_MENU) && mTooltipData != null) {
                doOnShowRewardsMenuTooltip(mTooltipData);
            }

            // The viewer must be stored before subscribing and before the modal check below, which
            // both read it.
            mViewer = result.viewer;
            mChatFragment.setBroadcast(viewBroadcast, mIsBouncer);
            mBroadcastViewModel.subscribeToViewer(mViewer, result.broadcastId, mIsBroadcaster);

            String sourceValue = getCurrentBroadcasterSourceType();
            // Only broadcasts opened from search results add the broadcaster to the saved previous
            // search results.
            if ("search_results".equals(sourceValue)) {
                String broadcasterId = viewBroadcast.getUserDetails().getTmgUserId();

                PreviousSearchResultsHelper.Companion.saveUserId(getContext(), broadcasterId);
            }

            Bundle bundle = Bundles.builder()
                    .putString("source", sourceValue)
                    .putString("videoChangeReason", mBroadcastViewModel.consumeVideoChangeReason())
                    .putString("broadcastId", result.broadcastId)
                    .build();
            mTracker.track(TrackingEvent.LIVE_VIEW_BROADCAST, bundle);

            if (mBroadcastViewModel.isGuestBroadcastingEnabled()) {
                mBroadcastViewModel.checkForGuest(result.broadcastId);
            }

            // Skip the modal check when resuming the broadcast or when there is no viewer
            if (!mIsResumingBroadcast && mViewer != null) {
                //Check to make sure the broadcast is a 'boss of the week' broadcast
                mBotwViewModel.checkShouldShowBossOfTheWeekModal(viewBroadcast.getUserDetails().getTmgUserId(), mViewer);
            }
        }
    }

    private void showBossOfTheWeekModal(BotwModalData bossOfTheWeek) {
        BotwCongratsDialogFragment.showIfMissing(bossOfTheWeek, getSupportFragmentManager());
    }

    @SuppressWarnings("unused")
    private void doOnBouncerStatusForBroadcast(Pair<String, Boolean> bouncerStatus) {
        SnsVideo currentBroadcast = getBroadcast();
        if (currentBroadcast != null) {
            // Status for a different broadcast id is ignored; only an explicit TRUE makes this
            // user a bouncer, so null counts as false.
            if (currentBroadcast.getObjectId().equals(bouncerStatus.first)) {
                setIsBouncer(Boolean.TRUE.equals(bouncerStatus.second));
            }
        }
    }

    @SuppressWarnings("unused")
    private void doOnGuestDetailsLoaded(SnsVideoGuestBroadcast guestBroadcast) {
        mGuestBroadcast = guestBroadcast;
    }

    @SuppressWarnings("unused")
    private void doOnGuestTerminated(Result<SnsVideoGuestBroadcast> guestBroadcastResult) {
        if (guestBroadcastResult.isSuccess()) {
            // The guest view is removed before the new guest is accepted, so the old and new guest
            // views are never shown together.
            getCurrentStreamingFragment().removeGuestBroadcastView();
            if (mAppSpecifics.isDebugging()) {
                Log.i("LiveBroadcastActivity", "doOnGuestTerminated: Removing guest broadcast view ");
            }

            // Remove this temp field here
            mGuestBroadcast = null;

            acceptGuestBroadcast(guestBroadcastResult.data);
        } else if (guestBroadcastResult.error instanceof TemporarilyUnavailableException) {
            Toaster.toast(mActivity, io.wondrous.sns.core.R.string.sns_guest_maintenance_error);
        }
    }

    @SuppressWarnings("unused")
    private void doOnGuestAccepted(Result<SnsVideoGuestBroadcast> guestBroadcastResult) {
        // A successful accept only shows the loading state while still broadcasting.
        if (guestBroadcastResult.isSuccess() && isBroadcasting()) {
            showGuestLoadingExperience();
        } else if (guestBroadcastResult.error instanceof TemporarilyUnavailableException) {
            Toaster.toast(mActivity, io.wondrous.sns.core.R.string.sns_guest_maintenance_error);
        }
    }

    @SuppressWarnings("unused")
    private void doOnAskToJoinAsGuestComplete(Result<SnsVideoGuestBroadcast> guestBroadcastResult) {
        if (guestBroadcastResult.isSuccess()) {
            setGuestBroadcastIconState(GuestBroadcastState.VIEWER_PENDING);
            mMyPendingGuestBroadcast = guestBroadcastResult.data;
        } else if (guestBroadcastResult.error instanceof TemporarilyUnavailableException) {
            Toaster.toast(mActivity, io.wondrous.sns.core.R.string.sns_guest_maintenance_error);
            // Every failure path clears the pending request so the guest icon does not stay
            // pending.
            onCanceledMyPendingGuestRequest();
        } else if (guestBroadcastResult.error instanceof LimitExceededException) {
            onCanceledMyPendingGuestRequest();
            new SimpleDialogFragment.Builder()
                    .setTitle(io.wondrous.sns.core.R.string.sns_max_guests_reached_title)
                    .setMessage(io.wondrous.sns.core.R.string.sns_max_guests_reached_msg)
                    .setPositiveButton(io.wondrous.sns.core.R.string.btn_ok)
                    .show(getSupportFragmentManager(), null);
        } else {
            if (mAppSpecifics.isDebugging()) {
                Log.e("LiveBroadcastActivity", "Unable to request to be a guest broadcaster", guestBroadcastResult.error);
            }
            Toaster.toast(getApplicationContext(), io.wondrous.sns.core.R.string.errors_generic_default_try_again);
            onCanceledMyPendingGuestRequest();
        }
    }

    @SuppressWarnings("unused")
    private void doOnGuestBroadcastLoaded(Result<SnsVideoGuestBroadcast> response) {
        if (response.isSuccess()) {
            mGuestBroadcast = response.data;

            // The guest video is started only when the guest belongs to the broadcast now shown
            // and no guest video exists yet.
            if (getBroadcast().getObjectId().equals(mGuestBroadcast.getBroadcast().getObjectId())) {
                if (!hasGuestVideo()) {
                    // The stream client id arrives as a string; it is parsed as a long and then
                    // narrowed to an int, so values outside the int range wrap.
                    doOnGuestBroadcastReady((int) Long.parseLong(mGuestBroadcast.getStreamClientId()));
                }
            }
        } else {
            if (hasGuestVideo()) {
                // On failure an existing guest video is torn down through message 17 on the
                // handler.
                mHandler.sendEmptyMessage(17);
            }
        }
    }

    @SuppressWarnings("unused")
    private void doOnBroadcastFetched(SnsVideo broadcast) {
        if (broadcast == null) {
            return;
        }

        // Without a streaming view model there is nothing to wait on for frames, so the fetched
        // broadcast is ignored.
        if (mStreamingViewModel == null) {
            return;
        }

        if (mAppSpecifics.isDebugging()) {
            Log.v("LiveBroadcastActivity", "doOnBroadcastFetched " + broadcast);
        }

        if (!mIsBroadcaster) {
            mBroadcastTracker.markBroadcastViewBroadcastRetrieved();

            mRuntimeBroadcastEventManager.addBroadcastLoaded(
                    broadcast,
                    mBroadcastViewModel.getBroadcastSource());
        }

        mLevelsViewModel.setFromBroadcast(broadcast);

        setTextForLikes(getCurrentBroadcastMetrics().getLikesCount());

        // This resets the baseline that later diamond updates subtract from, so a diamond update
        // counts only diamonds received after this fetch.
        mTotalLifetimeDiamonds = broadcast.getBroadcasterLiftimeDiamonds();
        mLifetimeFavorites = broadcast.getBroadcasterLifetimeFollowers();

        if (mIsBroadcaster) {
            setTextForFavorites(mLifetimeFavorites);
        }

        if (mDiamondCount.isEnabled()) {
            setTextForDiamonds(mTotalLifetimeDiamonds);
            // Animating the full lifetime total here counts up from zero on first load.
            animateDiamonds(mTotalLifetimeDiamonds);
        }

        if (broadcast.isActive()) {
            mHandler.sendMessage(mHandler.obtainMessage(9, broadcast));

            // Subscribe to updates for this broadcast
            subscribeToBroadcast(broadcast);

            // Missing user details are a hard error in debug builds; in other builds the broadcast
            // is ended instead.
            if (!broadcast.getUserDetails().isDataAvailable()) {
                if (mAppSpecifics.isDebugging()) {
                    throw new IllegalStateException("getBroadcast() response is missing SnsUserDetails data");
                } else {
                    // Should never happen
                    doOnBroadcastEnded(true);
                }
            } else {
                if (!mIsBroadcaster) {
                    mBroadcastTracker.markBroadcastViewLoaded(broadcast, mProfileRepository.getCurrentUserSync());
                }

                onBroadcastLoaded(broadcast);
            }

            if (mIsBroadcaster) {
                setUserFacingViewsVisibility(View.VISIBLE);
            } else {
                // A guest request deferred during a battle challenge is sent now that the
                // broadcast is loaded, then cleared so it is sent only once.
                if (mIsPendingGuestOnChallengedDuringBattle) {
                    askToJoinAsGuest();
                    mIsPendingGuestOnChallengedDuringBattle = false;
                }

                String battleFeatureBroadcastId = mBroadcastViewModel.getBattleFeatureBroadcastId();

                // While waiting to merge into a different battle stream, frames from this stream
                // are not waited for and the broadcast is marked ready at once with uid 0.
                if (!Strings.isEmpty(battleFeatureBroadcastId)
                        && !broadcast.getObjectId().equals(battleFeatureBroadcastId)) {
                    if (mAppSpecifics.isDebugging()) {
                        Log.v("LiveBroadcastActivity", "Waiting to merge into battle stream " + battleFeatureBroadcastId
                                + ",will not wait for frames");
                    }

                    doOnBroadcastReady(0);
                } else {
                    if (mAppSpecifics.isDebugging()) {
                        Log.v("LiveBroadcastActivity", "Waiting for frames");
                    }
                    // Otherwise the broadcast becomes ready only when the first broadcaster video
                    // frame arrives, with that frame's uid.
                    mServiceDisposables.add(Objects.requireNonNull(mStreamingViewModel).waitForBroadcasterVideo()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(frameEvent -> {
                                this.doOnBroadcastReady(frameEvent.getUid());
                            }, this::onBroadcastLoadError));
                }
            }
        } else {
            if (!mIsBroadcaster) {
                mBroadcastTracker.onBroadcastViewError("broadcast is not active");
                // A viewer opened from a push notification leaves when the broadcast is no longer
                // active.
                if (isOpenedFromPush()) {
                    finish();
                }
            }
            // This broadcast is not active, so let's throw the 'end broadcast' experience
            doOnBroadcastEnded(true);
        }
    }

    @SuppressWarnings("unused")
    private void doOnBroadcastFetchFailed(Throwable error) {
        onBroadcastLoadError(error);

        // If the user is the broadcaster, let's throw the
        // 'end broadcast' experience when the broadcast cannot be fetched
        if (mIsBroadcaster) {
            mBroadcastTracker.onBroadcastStartError(error);
            doOnBroadcastEnded(true, NextBroadcastReason.REASON_UNEXPECTED_END);
        } else {
            mBroadcastTracker.onBroadcastViewError(error);
            doOnBroadcastEnded(true, NextBroadcastReason.REASON_BLOCKED);
        }
    }

    @SuppressWarnings("unused")
    private void onFreeGiftSend(boolean success) {
        mFreeGiftView.setOnClickListener(null);
        mFreeGiftView.hide();
        if (!success) {
            Toaster.toast(getContext(), io.wondrous.sns.core.R.string.sns_live_gifts_free_send_error);
        }
    }

    @SuppressWarnings("unused")
    private void doOnTopFansUpdate(SnsTopFansList topFans) {
        // Update the entire list if new fans added to top fans in real time
        List<SnsTopFan> topFansList = topFans.getTopFans();
        // The list is replaced only when it grew; a same-size or shorter list keeps the current
        // items and relies on updateItems below.
        if (mTopFans.size() < topFansList.size()) {
            mTopFans = topFansList;
            // Set a new data set on the adapter when we need to add a top fan in real time
            mTopFansAdapter.setItems(mTopFans);
        }

        // After a growth the stored list equals the new one, so containsAll is true and the
        // position-change animator is picked.
        if (mTopFans.containsAll(topFansList)) {
            // No new fans added, just a position change, so use Custom animations
            mTopFansRecyclerView.setItemAnimator(new TopFansAnimator());
        } else {
            // New fans have been added, so use default SlideInLeft animations
            mTopFansRecyclerView.setItemAnimator(new SlideInLeftAnimator());
        }

        mTopFansAdapter.updateItems(topFansList);
        mTopFansRecyclerView.setVisibility(View.VISIBLE);
        // Always go back to the custom fans animator afterwards
        mTopFansRecyclerView.setItemAnimator(new TopFansAnimator());
    }

    @SuppressWarnings("unused")
    private void doOnIncompatible(int i) {
        doOnBroadcastEnded(false, i);
        // Queries are unsubscribed only after leaving the channel completes.
        mServiceDisposables.add(Objects.requireNonNull(mStreamingViewModel).leaveCurrentChannel().ignoreElement()
                .subscribe(this::unsubscribeQueries));

        toggleChatVisibility(View.GONE, true, false);
    }

    @SuppressWarnings("unused")
    private void doOnBattleChallenges(List<BattleChallengeMessage> battles) {
        int size = battles.size();
        mStreamerMenuView.getBattlesView().setBadgeCount(size);
        // If the streamer is in a battle and has no challenges, reorder the streamer menu
        if (mIsBroadcaster && mBroadcastViewModel.isInBattle() && battles.isEmpty()) {
            reorderBottomMenu(mBroadcastViewModel.getBattlesStreamerButtonsOrder());
        }
    }

    @SuppressWarnings("unused")
    private void doOnShowBattlesChallengerToolTip() {

        // The battles tooltip is not shown while a poll is running.
        if (mBroadcastViewModel.isInPoll()) {
            return;
        }

        int showDelaySeconds = 5;
        mStreamerMenuView.showBattlesTooltip(showDelaySeconds);
    }

    @SuppressWarnings("unused")
    private void doOnPollUpdated(Poll poll) {
        if (mAppSpecifics.isDebugging()) {
            Log.v("LiveBroadcastActivity", "doOnPollUpdated - poll: " + poll);
        }
        // A null poll is ignored after logging.
        if (poll == null) {
            return;
        }

        handlePollAction(poll);
    }

}
