package io.wondrous.sns;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ActionMenuView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.google.android.material.snackbar.Snackbar;
import com.meetme.broadcast.BroadcastService;
import com.meetme.broadcast.VideoStreamer;
import com.meetme.broadcast.service.StreamingViewModel;
import com.meetme.util.Objects;
import com.meetme.util.Strings;
import com.meetme.util.android.KeyboardChangeListener;
import com.meetme.util.android.Views;
import com.meetme.util.android.ui.HeartView;
import com.selvetor.widget.DisableableViewPager;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.broadcast.BroadcastViewModel;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.SnsFavorite;
import io.wondrous.sns.data.model.SnsLike;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;
import io.wondrous.sns.data.model.SnsVideoViewer;
import io.wondrous.sns.data.model.battles.SnsBattle;
import io.wondrous.sns.data.model.broadcast.meta.BroadcastMetrics;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.data.rx.SingleSubscriber;
import io.wondrous.sns.di.ViewModel;
import io.wondrous.sns.nextdate.BaseNextDateHelper;
import io.wondrous.sns.nextdate.NextDateListener;
import io.wondrous.sns.nextdate.viewer.ViewerNextDateHelper;
import io.wondrous.sns.polls.widget.SnsPollWidget;
import io.wondrous.sns.rewards.SnsRewardsView;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.BroadcastTracker;
import io.wondrous.sns.ui.ChatMessagesFragment;
import io.wondrous.sns.ui.drawables.GuestBroadcastState;
import io.wondrous.sns.ui.fragments.ContentWarningDialogFragment;
import io.wondrous.sns.ui.views.ViewerOverflowMenuView;
import io.wondrous.sns.util.SnsTheme;
import io.wondrous.sns.util.SnsUtils;
import java.util.List;

import javax.inject.Inject;

public class LiveBroadcastActivityHelper implements com.meetme.broadcast.BroadcastCallback,
		View.OnClickListener, KeyboardChangeListener.OnKeyboardChangedListener, TopFansAdapter.TopFansCallback,
		ViewerOverflowMenuView.ViewerOverflowMenuInterface, NextDateListener, SnsPollWidget.VoteCallback  {

	@ViewModel
	@Inject BroadcastViewModel mBroadcastViewModel;
	@Inject SnsAppSpecifics mAppSpecifics;
	@Inject VideoRepository mVideoRepository;
	@Inject RxTransformer mRxTransformer;
	@Inject SnsTracker mTracker;
	@Inject BroadcastTracker mBroadcastTracker;

	private AppCompatActivity mActivity;

	private StreamingViewModel mStreamingViewModel;
	private BroadcastFragment mStreamingFragment;

	private boolean mIsResumingBroadcast = false;

	// Views


	DisableableViewPager mPager;
	ActionMenuView mOptionsMenu;


	TextView mViewsCount;
	TextView mLikeCountView;
	HeartView mHeartView;
	SnsRewardsView mSnsRewardsView;
	ChatMessagesFragment mChatFragment;

	private final BroadcastHandler mHandler = new BroadcastHandler();

	private SnsVideoViewer mViewer = null;

	private List<SnsVideo> mBroadCasts = null;
	@Deprecated
	private int mTotalBroadcastLikesCount = 0;
	private SnsVideoGuestBroadcast mGuestBroadcast;

	private SnsVideoGuestBroadcast mMyPendingGuestBroadcast;

	private BaseNextDateHelper mNextDateHelper;

	private long mTotalLifetimeDiamonds = 0;

	private boolean mIsBouncer;

	private boolean mAutoAskToGuestBroadcastOnResume = false;

	private boolean mLegacyRewardedVideoAvailable = false;


	private boolean mIsBroadcaster;
	@Deprecated
	private BroadcastService mService;

	private CompositeDisposable mDisposables = new CompositeDisposable();


	private CompositeDisposable mServiceDisposables = new CompositeDisposable();

	/**
	 * Updates the viewer count and, when the server reports the broadcast as ended, runs the end
	 * flow for the broadcaster or the viewer. The count only rises; a stale, lower total from an
	 * out-of-order update leaves the shown value alone.
	 */
	private void doOnBroadcastUpdate(SnsVideo broadcast) {
		final int totalViewers = broadcast.getTotalViewers();

		// The view's tag holds the last count shown. A null or non-Integer tag means nothing has
		// been shown yet, for example right after a channel switch clears it, so any total is
		// accepted.
		if (mViewsCount.getTag() instanceof Integer) {
			// only update the count when it is greater than the current value
			if (((int) mViewsCount.getTag()) < totalViewers) {
				setTextForViewers(totalViewers);
				mViewsCount.setTag(totalViewers);
			}
		} else {
			setTextForViewers(totalViewers);
			mViewsCount.setTag(totalViewers);
		}

		// The broadcast is reported as no longer active, end it
		if (broadcast.isDataAvailable() && !broadcast.isActive()) {
			if (mAppSpecifics.isDebugging()) {
				Log.v("LiveBroadcastActivity", "Broadcast has been updated to inactive, ending broadcast: " + broadcast);
			}
			// Only a broadcaster with a live streaming fragment gets the end screen and the
			// warning checks. Everyone else goes down the viewer end path.
			if (mIsBroadcaster && mStreamingFragment != null) {
				// We are currently in a broadcast, make sure the proper end screen shows
				endBroadcast(false);
				// Content warning dialog is shown before any other warning check
				String endedReason = broadcast.getEndedReason();
				// This runs after endBroadcast so the dialog shows over the end screen. It also
				// runs before checkForUserWarning, so a content warning takes precedence.
				if (ContentWarningDialogFragment.isReasonSupported(endedReason)) {
					ContentWarningDialogFragment warningDialog = ContentWarningDialogFragment.newInstance(broadcast.getObjectId(),
							endedReason);
					warningDialog.show(getSupportFragmentManager(), "contentWarning");
				}
				// Check if we should show any warning dialog
				mBroadcastViewModel.checkForUserWarning();
			} else {
				// Broadcast is not active anymore, check if we should be closing the fragment for the viewer
				doOnBroadcastEnded(false);
			}
		}
	}

	/**
	 * Brings the streaming state in line with the fragment on screen. It returns early if already
	 * broadcasting. It stays ended if the fragment has ended. It joins a new channel if the
	 * fragment's broadcast differs from the streamer's channel. It rejoins if streaming stopped,
	 * or resubscribes on resume.
	 */
	private void doOnStartBroadcast() {
		if (mAppSpecifics.isDebugging()) {
			Log.v("LiveBroadcastActivity", "doOnStartBroadcast");
		}
		// We are already in a broadcast, nothing else to do
		if (isBroadcasting()) {
			return;
		}

		// A null fragment falls through to the last branch. That branch waits for a
		// BroadcastFragment to resume and then retries via message 10.
		final BroadcastFragment frag = getCurrentStreamingFragment();
		if (frag != null && frag.hasEnded()) {
			if (mAppSpecifics.isDebugging()) {
				Log.v("LiveBroadcastActivity", "Broadcast had ended already, not starting");
			}
			// The broadcast had already ended, leave the channel and stay ended
			unsubscribeQueries();
			mServiceDisposables.add(mStreamingViewModel.leaveCurrentChannel()
					.subscribe());
			mOptionsMenu.setVisibility(View.GONE);
		} else if (frag != null) {
			// We currently have a broadcast fragment onscreen, check if it's the right one
			final VideoStreamer streamer = mService.getStreamer();
			final String channelInfo = frag.getBroadcast().getObjectId();
			final String currentChannel = streamer.getCurrentChannel();

			Log.v("LiveBroadcastActivity", "Current channel: " + currentChannel + ", channel to join: " + channelInfo);

			// If it's a different broadcast fragment
			if (!channelInfo.equals(currentChannel)) {
				// NextDate - if active date, end it
				if (broadcastHasActiveNextDateGame()) {
					mNextDateHelper.endNextDateGame();
				}
				// Every per-broadcast state from the previous channel is reset before joining.
				// Otherwise guest, like, diamond and bouncer state would carry over to the new
				// broadcast.
				mIsResumingBroadcast = false;
				mPager.setCanSwipe(false);
				if (isGuestBroadcaster()) {
					endGuestBroadcast();
				}
				onCanceledMyPendingGuestRequest();
				mAutoAskToGuestBroadcastOnResume = false;
				mViewer = null;
				mTotalBroadcastLikesCount = 0;
				mTotalLifetimeDiamonds = 0;
				mIsBouncer = false;

				// Clearing the tag lets the next broadcast's viewer count show even if it is lower
				// than the previous one.
				mViewsCount.setTag(null);

				setViewsVisibility(View.GONE);

				// A non-empty current channel means the old channel is still being viewed. Viewing
				// is ended and queries are unsubscribed before the new join.
				if (!Strings.isEmpty(currentChannel)) {
					if (mAppSpecifics.isDebugging()) {
						Log.v("LiveBroadcastActivity", "Leave channel before joining new one");
					}
					frag.onBattleEnded(false);
					mVideoRepository.endViewingBroadcast(currentChannel)
							.compose(mRxTransformer.composeSingleSchedulers())
							.subscribe(SingleSubscriber.stub());
					unsubscribeQueries();
					mBroadcastTracker.onBroadcastEndedForViewer();
					mServiceDisposables.add(Objects.requireNonNull(mStreamingViewModel)
							.joinIfNeeded(channelInfo)
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(event -> doOnJoinChannel(event.getChannel())));
				} else {
					if (mAppSpecifics.isDebugging()) {
						Log.v("LiveBroadcastActivity", "Loading Broadcast " + channelInfo);
					}

					mBroadcastTracker.onBroadcastViewFromSource(getCurrentBroadcasterSourceType());
					// We were not streaming, start if necessary
					mServiceDisposables.add(Objects.requireNonNull(mStreamingViewModel)
							.joinIfNeeded(channelInfo)
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(event -> doOnJoinChannel(event.getChannel())));
				}
			} else if (!frag.isStreaming()) {
				// Same fragment as before, but streaming stopped: reset the states and restart the flow
				if (mAppSpecifics.isDebugging()) {
					Log.v("LiveBroadcastActivity", "We are on the same fragment, but streaming stopped, leave the channel and restart the flow");
				}

				mTotalBroadcastLikesCount = 0;
				mTotalLifetimeDiamonds = 0;
				mIsBouncer = false;
				mViewer = null;
				// The pipeline order matters. First the old channel viewing is ended, but only on
				// a fresh join. Then doOnJoinChannel runs, then it waits for the broadcaster's
				// video, and only then calls doOnBroadcastReady.
				mServiceDisposables.add(Objects.requireNonNull(mStreamingViewModel)
						.joinIfNeeded(channelInfo)
						.observeOn(AndroidSchedulers.mainThread())
						.flatMapSingleElement(event -> {
							// Not a re-join: stop viewing the previous channel first
							if (!event.isReJoined()) {
								unsubscribeQueries();
								return mVideoRepository.endViewingBroadcast(currentChannel)
										.compose(mRxTransformer.composeSingleSchedulers())
										.onErrorReturnItem(false)
										.map(b -> event);
							} else {
								return Single.just(event);
							}
						})
						.doOnSuccess(event -> doOnJoinChannel(event.getChannel()))
						.flatMapSingleElement(event -> mStreamingViewModel.waitForBroadcasterVideo()
								.subscribeOn(Schedulers.io()))
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(
								event -> doOnBroadcastReady(event.getUid()),
								e -> onBroadcastLoadError(e)
						));
			} else if (!mBroadcastViewModel.isConnected() && mIsResumingBroadcast) {
				final SnsVideo broadcastInfo = frag.getBroadcast();
				// The battle is captured before resubscribing, so checkBroadcastAfterResume
				// receives the state held before the resume.
				final SnsBattle battleInfo = mBroadcastViewModel.getBattle().getValue();
				if (mAppSpecifics.isDebugging()) {
					Log.v("LiveBroadcastActivity", "Resuming video, resubscribing");
				}
				subscribeToBroadcast(broadcastInfo);
				if (mChatFragment != null) {
					mChatFragment.subscribeToChatLiveQuery(broadcastInfo.getObjectId());
				}

				frag.setIsViewing(true);
				// The flag is cleared before asking, so a later resume cannot ask a second time.
				if (mAutoAskToGuestBroadcastOnResume) {
					mAutoAskToGuestBroadcastOnResume = false;
					askToJoinAsGuest();
				}

				mBroadcastViewModel.checkBroadcastAfterResume(broadcastInfo.getObjectId(), battleInfo);

				// NextDate - Resume State and continue receiving updates
				if (mNextDateHelper instanceof ViewerNextDateHelper) {
					if (mAppSpecifics.isDebugging()) {
						Log.v("LiveBroadcastActivity", "Fetch next|date game status on resume");
					}

					((ViewerNextDateHelper) mNextDateHelper).fetchNextDateStatus();
				}

				// Start the heartbeat, if based on config, for the viewer
				mDisposables.add(mBroadcastViewModel.getHeartbeatConfig()
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(
								config -> {
									// On resume, a viewer heartbeat is tracked right away. The
									// repeating one is then scheduled only if config enables it.
									mBroadcastTracker.onViewerHeartbeat();
									if (config.isEnabled()) {
										mHandler.sendEmptyMessageDelayed(13,
												config.getRateInMilliseconds());
									}
								},
								e -> {
									if (mAppSpecifics.isDebugging()) {
										Log.w("LiveBroadcastActivity", "Unable to start heartbeat");
									}
								}
						));
			}
		} else {
			mTracker.trackException(new IllegalStateException("doOnStartBroadcast: BroadcastFragment not set up yet."));

			// Handle the case where the service has broadcast data
			if (mBroadCasts != null && !mBroadCasts.isEmpty()) {
				// The callback unregisters itself on the first BroadcastFragment resume. So the
				// retry fires at most once per registration.
				getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
					@Override
					public void onFragmentResumed(FragmentManager fm, Fragment f) {
						if (f instanceof BroadcastFragment) {
							fm.unregisterFragmentLifecycleCallbacks(this);
							// Send another message to make sure we make it to the above if statement
							mHandler.sendEmptyMessageDelayed(10, 10L);
						}
					}
				}, false);
			}
		}
	}

	/**
	 * Removing pending message 13 first keeps only one heartbeat chain queued. Without it,
	 * repeated calls would multiply the heartbeat rate.
	 */
	private void doOnHeartbeat() {
		mHandler.removeMessages(13);

		mDisposables.add(mBroadcastViewModel.getHeartbeatConfig()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						config -> {
							// Heartbeat disabled by config, don't queue another one
							if (!config.isEnabled()) return;

							// The next beat is queued before this one is sent, so a failed send
							// does not stop the chain. Disabled config ends the chain.
							mHandler.sendEmptyMessageDelayed(13,
									config.getRateInMilliseconds());

							if (mIsBroadcaster) {
								mBroadcastTracker.onBroadcasterHeartbeat();
								final String id = SnsUtils.getVideoObjectId(getBroadcast());

								if (mAppSpecifics.isDebugging()) {
									Log.v("LiveBroadcastActivity", "Sending heartbeat for channel " + id);
								}

								mVideoRepository.sendHeartbeat(id,
										config.getIncrementInSeconds())
										.compose(mRxTransformer.composeSingleSchedulers())
										.subscribe(SingleSubscriber.stub());
							} else {
								mBroadcastTracker.onViewerHeartbeat();
							}
						},
						e -> {
							if (mAppSpecifics.isDebugging()) {
								Log.w("LiveBroadcastActivity", "Unable to start heartbeat");
							}
						}
				));
	}

	/**
	 * If the user is no longer a guest, no further message 21 is queued, and the guest heartbeat
	 * chain stops.
	 */
	private void doOnActiveGuestHeartbeat() {
		if (!isGuestBroadcaster()) {
			return;
		}

		mDisposables.add(mBroadcastViewModel.getHeartbeatConfig()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						config -> {
							// Unlike the main heartbeat, this one requeues no matter what the
							// config's enabled flag says.
							mHandler.sendEmptyMessageDelayed(21,
									config.getRateInMilliseconds());

							mBroadcastTracker.onGuestBroadcastHeartbeat();
							final String id = SnsUtils.getVideoObjectId(getBroadcast());

							if (mAppSpecifics.isDebugging()) {
								Log.v("LiveBroadcastActivity", "Sending guest heartbeat for channel " + id);
							}

							// mGuestBroadcast must be non-null here. It is read when the config
							// arrives, not when the call was made.
							mVideoRepository.sendGuestHeartbeat(
									id,
									mGuestBroadcast.getVideoViewer().getObjectId(),
									mGuestBroadcast.getObjectId(),
									config.getIncrementInSeconds()
							)
									.compose(mRxTransformer.composeSingleSchedulers())
									.subscribe(SingleSubscriber.stub());
						},
						e -> {
							if (mAppSpecifics.isDebugging()) {
								Log.w("LiveBroadcastActivity", "Unable to start guest heartbeat");
							}
						}
				));
	}

	/**
	 * Hearts are animated for the increase since the last total, capped at the HeartView maximum.
	 * For example, going from 10 to 25 with a maximum of 8 animates 8. A lower total is ignored
	 * completely.
	 */
	private void doOnBroadcastLike(SnsLike like) {
		// Update like count
		final int totalLikes = like.getTotalLikes();
		final int likeIncrement = totalLikes - mTotalBroadcastLikesCount;

		// Ignore like counts lower than the one already shown
		if (totalLikes >= mTotalBroadcastLikesCount) {
			setTextForCountView(mLikeCountView, totalLikes);

			if (likeIncrement > 0) {
				int count = likeIncrement;
				if (likeIncrement > mHeartView.getMaxHearts()) {
					count = mHeartView.getMaxHearts();
				}

				// Any pending heart message is replaced, so bursts of updates collapse into one
				// animation.
				mHandler.removeMessages(11);
				mHandler.sendMessage(mHandler.obtainMessage(11, count, 0));
			}
			mTotalBroadcastLikesCount = totalLikes;
		}
	}

	@Deprecated
	private BroadcastMetrics getCurrentBroadcastMetrics() {
		String broadcastId = Objects.requireNonNull(getBroadcast()).getObjectId();
		return mBroadcastViewModel.getMetrics(broadcastId);
	}

	private void doOnBroadcastFavorite(SnsFavorite favorite) {
		setTextForFavorites(favorite.getLifetimeFollowers());
	}

	/**
	 * Guest status events are handled in three ways. If we are broadcasting, the request list and
	 * the active guest are managed. If we are a viewer other than the event's viewer, or the
	 * broadcaster, only the active guest is tracked. If the event concerns this viewer, our own
	 * guest state is updated.
	 */
	private void doOnGuestBroadcast(SnsVideoGuestBroadcast broadcast) {

		if (mAppSpecifics.isDebugging()) {
			Log.i("LiveBroadcastActivity", "doOnGuestBroadcast: broadcast.getStatus() = " + broadcast.getStatus());
		}
		if (isBroadcasting()) {
			if (mAppSpecifics.isDebugging()) {
				Log.i("LiveBroadcastActivity", "doOnGuestBroadcast: broadcast.getStatus = isBroadcaster = true");
			}

			switch (broadcast.getStatus()) {
				case "cancelled":
				case "dismissed":
					removeGuestBroadcastRequest(broadcast);
					break;
				case "pending":
					addOrUpdateGuestBroadcastRequest(broadcast);
					break;
				case "active":
					removeGuestBroadcastRequest(broadcast);
					mGuestBroadcast = broadcast;

					// fetch current guest on status change to active
					mBroadcastViewModel.fetchCurrentGuest(getBroadcast().getObjectId());
					break;
				case "abandoned":
				case "terminated":
				case "complete":
				case "end_by_admin":
				case "end_by_backend":
					// The active guest is cleared only when the ending event belongs to it.
					// Endings for other requests just remove those requests.
					if (isEventForActiveGuest(broadcast)) {
						mGuestBroadcast = null;
						if (hasGuestVideo()) {
							// uninitialize the guest view
							mHandler.sendEmptyMessage(17);
						}
					}
					if (isShowingGuestLoadingExperience()) {
						clearGuestLoadingExperience();
					}
					removeGuestBroadcastRequest(broadcast);
					break;
			}
			showBroadcasterNewGuestRequestTooltipIfEnabled();
		} else if (mIsBroadcaster || mViewer == null || mViewer.getObjectId() == null || !mViewer.getObjectId().equals(broadcast.getVideoViewer().getObjectId())) {
			switch (broadcast.getStatus()) {
				case "active":
					if (mAppSpecifics.isDebugging()) {
						Log.i("LiveBroadcastActivity", "doOnGuestBroadcast: we are viewer, not guest");
					}
					mGuestBroadcast = broadcast;
					break;
				case "end_by_admin":
				case "end_by_backend":
				case "abandoned":
				case "complete":
				case "terminated":
					if (isEventForActiveGuest(broadcast)) {
						if (hasGuestVideo()) {
							mHandler.sendEmptyMessage(17);
						}
						if (mAppSpecifics.isDebugging()) {
							Log.i("LiveBroadcastActivity", "doOnGuestBroadcast: we are viewer, not guest. Current Guest Broadcast is ending");
						}
						mGuestBroadcast = null;
					}
					break;
			}
		} else {
			switch (broadcast.getStatus()) {
				case "active":
					// Guest broadcast is now active, and has been accepted
					if (mMyPendingGuestBroadcast != null) {
						// Incorporate the pending status as guest state
						if (mAppSpecifics.isDebugging()) {
							Log.i("LiveBroadcastActivity", "doOnGuestBroadcast: joining the stream as a guest");
						}
						mGuestBroadcast = broadcast;
						mMyPendingGuestBroadcast = null;
						showGuestAboutToJoinWarningMessage();
						setGuestBroadcastIconState(GuestBroadcastState.VIEWER_ACTIVE);
						Views.setVisible(false, mSnsRewardsView);
						hideRewardsMenuTooltip();
					}
					break;
				case "end_by_admin":
				case "end_by_backend":
				case "terminated":
					if (mAppSpecifics.isDebugging()) {
						Log.i("LiveBroadcastActivity", "doOnGuestBroadcast: removing self as guest ");
					}
					// Being ended by an admin, by the backend or by termination shows the kicked
					// snackbar. The code then falls through to restore rewards.
					removeSelfAsGuestBroadcaster();
					Snackbar snackbar = Snackbar.make(getSnackbarView(), mActivity.getString(io.wondrous.sns.core.R.string.sns_kicked_as_a_guest), Snackbar.LENGTH_LONG);
					int backgroundColorResourceId = SnsTheme.resolveAttribute(getContext(), io.wondrous.sns.core.R.attr.snsGuestBroadcastSnackbarBackgroundColor).resourceId;
					snackbar.getView().setBackgroundColor(ContextCompat.getColor(mActivity, backgroundColorResourceId));
					snackbar.show();

					// No break on purpose, rewards are made visible again as well
				case "abandoned":
				case "complete":
					// make rewards visible again
					if(!isLegacyRewardedVideo() || mLegacyRewardedVideoAvailable) {
						Views.setVisible(true, mSnsRewardsView);
					}
					break;
				case "dismissed":
					onCanceledMyPendingGuestRequest();
					// make rewards visible again
					if(!isLegacyRewardedVideo() || mLegacyRewardedVideoAvailable) {
						Views.setVisible(true, mSnsRewardsView);
					}
					break;
			}
		}
	}
}
