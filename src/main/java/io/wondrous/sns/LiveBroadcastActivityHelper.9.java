package io.wondrous.sns;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MarginLayoutParamsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.faceunity.FaceUnityLoader;
import com.faceunity.entity.GestureEffect;
import com.meetme.broadcast.BroadcastService;
import com.meetme.broadcast.service.StreamingViewModel;
import com.meetme.util.Objects;
import com.meetme.util.Strings;
import com.meetme.util.android.Animations;
import com.meetme.util.android.FragmentBuilder;
import com.meetme.util.android.KeyboardChangeListener;
import com.meetme.util.android.PreferenceHelper;
import com.meetme.util.android.Toaster;
import com.meetme.util.android.Views;
import com.meetme.util.android.ui.HeartView;
import com.selvetor.widget.DisableableViewPager;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.broadcast.BroadcastAdapter;
import io.wondrous.sns.broadcast.BroadcastLevelsViewModel;
import io.wondrous.sns.broadcast.BroadcastViewModel;
import io.wondrous.sns.broadcast.VideoEventHandler;
import io.wondrous.sns.broadcast.events.RuntimeBroadcastEventManager;
import io.wondrous.sns.broadcast.service.StreamingServiceProvider;
import io.wondrous.sns.chat.input.ChatInputFragment;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.GestureProduct;
import io.wondrous.sns.data.model.SnsTopFan;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.di.ViewModel;
import io.wondrous.sns.economy.GesturesPreferenceHelper;
import io.wondrous.sns.nextdate.NextDateListener;
import io.wondrous.sns.polls.widget.SnsPollWidget;
import io.wondrous.sns.tracking.BroadcastTracker;
import io.wondrous.sns.ui.InternalAgoraView;
import io.wondrous.sns.ui.views.PollView;
import io.wondrous.sns.ui.views.SnsStreamerMenuView;
import io.wondrous.sns.ui.views.ViewerOverflowMenuView;
import io.wondrous.sns.views.SnsChatInputLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class LiveBroadcastActivityHelper implements com.meetme.broadcast.BroadcastCallback, View.OnClickListener, KeyboardChangeListener.OnKeyboardChangedListener,
        TopFansAdapter.TopFansCallback, ViewerOverflowMenuView.ViewerOverflowMenuInterface, NextDateListener,SnsPollWidget.VoteCallback {

    private static final String LOG_TAG = "LiveBroadcastActivity";
    private AppCompatActivity mActivity;
    @Inject
    SnsAppSpecifics mAppSpecifics;
    @Inject
    VideoRepository mVideoRepository;
    @Inject
    RuntimeBroadcastEventManager mRuntimeBroadcastEventManager;
    @Inject
    BroadcastTracker mBroadcastTracker;
    @Inject
    GesturesPreferenceHelper mGesturesPreferenceHelper;
    @ViewModel
    @Inject
    BroadcastViewModel mBroadcastViewModel;
    @ViewModel
    @Inject
    BroadcastLevelsViewModel mLevelsViewModel;
    DisableableViewPager mPager;
    View mHeader;
    TextView mTitle;
    View mBroadcastInfoContainer;
    RecyclerView mTopFansRecyclerView;
    View mTopStreamerBadge;
    ImageView mTopGifterBadge;
    LinearLayout mViewerButtonsContainer;
    SnsStreamerMenuView mStreamerMenuView;
    HeartView mHeartView;
    PollView mPollsView;

    private BroadcastAdapter mAdapter;
    private boolean mEndOnResume = false;
    private boolean mIsResumingBroadcast = false;
    private boolean mIsBroadcaster;
    private ChatInputFragment mInputFragment;
    private BroadcastFragment mStreamingFragment;
    private final BroadcastHandler mHandler = new BroadcastHandler();
    @Deprecated
    private BroadcastService mService;
    @Deprecated
    private VideoEventHandler mEventHandler;
    private String mBroadcasterToView = null;
    private String mBroadcastToView = null;
    private boolean mBroadcastEndedWhileActivityInactive;
    StreamingServiceProvider mServiceProvider;
    private List<SnsVideo> mBroadCasts = null;
    private List<SnsTopFan> mTopFans = new ArrayList<>();

    private final BroadcastPageChangedListener mPageChangedListener = new BroadcastPageChangedListener();

    private SnsChatInputLayout mChatAndInputContainer;
    private Map<String, String> mSelectedGesturesIds = new HashMap<>();
    private CompositeDisposable mDisposables = new CompositeDisposable();
    private CompositeDisposable mServiceDisposables = new CompositeDisposable();
    private StreamingViewModel mStreamingViewModel;

    private void onKeyboardVisibilityChanged(boolean keyboardVisible) {
        // Only one of the two menus is kept: a viewer never sees the streamer menu and a
        // broadcaster never sees the viewer buttons.
        if (!mIsBroadcaster) {
            // Hide broadcaster menu if we're viewing someone else
            mStreamerMenuView.setVisibility(View.GONE);
        }
        if (mIsBroadcaster) {
            //Hide viewers menu if we're broadcasting
            mViewerButtonsContainer.setVisibility(View.GONE);
        }

        // These views are hidden at once when the keyboard opens. The fade below may animate them
        // again, so check that the two paths agree when changing either.
        if (keyboardVisible) {
            // Hide the overlay buttons while the keyboard is shown
            mHeartView.setVisibility(View.GONE);
            mViewerButtonsContainer.setVisibility(View.GONE);
            mTopFansRecyclerView.setVisibility(View.GONE);
        }

        // Visibility is read after the changes above, so the fade check sees the views as they are
        // now.
        boolean isHeaderVisible = mHeader.getVisibility() == View.VISIBLE;
        boolean isBroadcasterMenuVisible = mStreamerMenuView.getVisibility() == View.VISIBLE;
        boolean isViewerButtonsVisible = mViewerButtonsContainer.getVisibility() == View.VISIBLE;

        // The poll view fades only when polls are enabled and a poll is running.
        if (mBroadcastViewModel.isPollEnabled() && mBroadcastViewModel.isInPoll()) {
            Animations.createFadeAnimator(keyboardVisible ? View.GONE : View.VISIBLE, mPollsView, 200).start();
        }

        if (keyboardVisible) {
            mChatAndInputContainer.setBackgroundResource(R.color.sns_chat_container_background_with_keyboard);
        } else {
            mChatAndInputContainer.setBackground(null);
        }

        // Animate only when the header is showing and both menus still hold the state being left:
        // menus visible when the keyboard is opening, hidden when it is closing. Otherwise a fade
        // would run against views already in the target state.
        if (isHeaderVisible && keyboardVisible == isBroadcasterMenuVisible && keyboardVisible == isViewerButtonsVisible) {
            int visibility = keyboardVisible ? View.GONE : View.VISIBLE;
            List<Animator> animators = new ArrayList<>(2);
            if (mIsBroadcaster) {
                animators.add(Animations.createFadeAnimator(visibility, mStreamerMenuView, 200));
            } else {
                animators.add(Animations.createFadeAnimator(visibility, mViewerButtonsContainer, 200));
            }
            animators.add(Animations.createFadeAnimator(visibility, mHeartView, 200));
            animators.add(Animations.createFadeAnimator(visibility, mTopFansRecyclerView, 200));
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animators);
            animatorSet.start();
        }
    }


    private boolean handleBroadcasterLink(Intent intent) {
        boolean didHandle = false;
        // Only ACTION_VIEW intents with a data URI and at least one path segment are handled. The
        // first segment becomes the broadcaster to view, and the source is marked as "direct".
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri data = intent.getData();
            if (data != null) {
                if (mAppSpecifics.isDebugging()) {
                    Log.v(LOG_TAG, "Viewing link " + data.toString());
                }
                List<String> paths = data.getPathSegments();
                if (paths != null && !paths.isEmpty()) {
                    mBroadcasterToView = paths.get(0);
                    didHandle = true;

                    if (mAppSpecifics.isDebugging()) {
                        Log.v(LOG_TAG, "Loading broadcast for broadcaster " + mBroadcasterToView);
                    }
                    mBroadcastViewModel.setBroadcastValues("direct", null, null);
                }
            }
        }
        return didHandle;
    }

    private void handleResume() {
        if (mBroadcastEndedWhileActivityInactive) {
            if (mAppSpecifics.isDebugging()) {
                Log.i(LOG_TAG, "handleResume: mBroadcastEndedWhileActivityInactive: " + mBroadcastEndedWhileActivityInactive);
            }

            mBroadcastEndedWhileActivityInactive = false;
            // Handles a broadcast that ended while the activity was not in the foreground. The
            // flag is cleared first so a later resume does not send the same message again.
            mHandler.sendEmptyMessageDelayed(2, TimeUnit.SECONDS.toMillis(1));
        } else if (!Strings.isEmpty(mBroadcasterToView)) {
            if (mAppSpecifics.isDebugging()) {
                Log.i(LOG_TAG, "handleResume: broadcaster to view: " + mBroadcasterToView);
            }

            // Copy the id and clear the field before the async lookup, so a resume during the
            // request does not start a second lookup for the same broadcaster.
            final String broadcasterToView = mBroadcasterToView;
            mBroadcasterToView = null;
            Disposable disposable = mVideoRepository.getActiveBroadcastByUser(broadcasterToView)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<List<SnsVideo>>() {
                        @Override
                        public void onSuccess(List<SnsVideo> broadcasts) {
                            // An empty result does nothing: no finish and no error toast, so the
                            // screen stays as it is.
                            if (!broadcasts.isEmpty()) {
                                if (mBroadCasts == null) {
                                    mBroadCasts = new ArrayList<>(1);
                                }
                                SnsVideo video = broadcasts.get(0);
                                mRuntimeBroadcastEventManager.addBroadcastLoaded(video, mBroadcastViewModel.getBroadcastSource());

                                if (video.isActive()) {
                                    mBroadCasts.add(video);
                                    // The list now holds the video and mBroadcasterToView is null,
                                    // so this recursive call goes down the normal resume branch
                                    // instead of looking up again.
                                    handleResume();
                                } else {
                                    finish();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mAppSpecifics.isDebugging()) {
                                Log.e(LOG_TAG, "Unable to find broadcast for broadcaster " + broadcasterToView, e);
                            }
                            Toaster.toast(getApplicationContext(), R.string.errors_generic_default_try_again);
                            finish();
                        }
                    });
            mDisposables.add(disposable);
        } else if (mEndOnResume) {
            if (mAppSpecifics.isDebugging()) {
                Log.i(LOG_TAG, "handleResume: end on resume");
            }

            mIsBroadcaster = true;
            if (mStreamingFragment != null) {
                endBroadcast(false);
            }
            safeHideViewersList();
            hideRewardsMenuTooltip();
        } else {
            // With no broadcast of our own, no loaded broadcasts and no id waiting to be viewed,
            // there is nothing to show, so the activity closes.
            if ((!isBroadcasting() && (mBroadCasts == null || mBroadCasts.isEmpty()))
                    && Strings.isEmpty(mBroadcastToView)) {
                // Nothing to broadcast or view
                Toaster.toast(getApplicationContext(), R.string.errors_generic_default_try_again);
                finish();
                return;
            } else if (mService != null) {
                try {
                    if (mAppSpecifics.isDebugging()) {
                        Log.v(LOG_TAG, "Service destroyed status: " + mService.isDestroyed());
                    }
                    // A service that is not destroyed means an existing broadcast is being resumed
                    // rather than started fresh.
                    if (mService.isDestroyed()) {
                        mIsResumingBroadcast = false;
                    } else {
                        mIsResumingBroadcast = true;
                    }
                    mServiceProvider.bind(mServiceReceiver);
                } catch (Exception e) {
                    // Ignore
                }

                mService.addListener(mEventHandler);

                if (!mIsBroadcaster) {
                    mService.onAppVisibilityChange(false, null);
                }

                if (!Strings.isEmpty(mBroadcastToView)) {
                    // Resuming with a broadcast we want to view.
                    SnsVideo video = getBroadcast();
                    // Build a new page only when the current broadcast is not already the
                    // requested one. A broadcaster must end their own broadcast before viewing
                    // another, so this pass ends the broadcast and keeps mBroadcastToView set.
                    if (video == null || !video.getObjectId().equals(mBroadcastToView)) {

                        // End the broadcast if we're broadcasting before
                        // doing anything else
                        if (mIsBroadcaster) {
                            endBroadcast(false);
                        } else {
                            // Build a new broadcast object from the id
                            mAdapter.addBroadcast(mVideoRepository.createBroadcastObject(mBroadcastToView));
                            // The new broadcast goes at the end of the adapter, so select the last
                            // page, e.g. item 3 when the count becomes 4.
                            mPager.setCurrentItem(mAdapter.getCount() - 1);
                            mBroadcastToView = null;
                        }
                    } else {
                        mBroadcastToView = null;
                    }
                }
            } else {
                // Rebind to the streaming service
                mServiceProvider.bind(mServiceReceiver);
            }
        }
    }

    private void provideSelectedGesturesEffectsToFaceUnity(List<GestureProduct> unlockables) {
        if (mService == null || unlockables == null) return;
        boolean shouldModifySharedPrefs = false;

        List<String> selectedGestureIdsFromSharedPrefs = mGesturesPreferenceHelper.getSelectedGestureIds();
        // A ListIterator is used so ids can be removed from the list while it is being walked.
        ListIterator<String> listIterator = selectedGestureIdsFromSharedPrefs.listIterator();

        // Apply previously selected gestures that are unlocked and downloaded, drop the rest
        while (listIterator.hasNext()) {
            String gestureId = listIterator.next();
            boolean isGestureConsumed = false;

            for (GestureProduct product : unlockables) {
                if (product.getId().equals(gestureId)) {
                    if (product.isUnlocked() && product.getPathToDownloadedSource() != null) {
                        GestureEffect gestureEffect = new GestureEffect(gestureId, product.getPathToDownloadedSource(), product.getType().name());
                        mService.getStreamer().applyFaceUnityEffect(gestureEffect, true);
                        // Keyed by gesture type name, so a later gesture of the same type replaces
                        // the earlier one in this map.
                        mSelectedGesturesIds.put(product.getType().name(), gestureId);
                        isGestureConsumed = true;
                    }
                    // Stop at the first product with this id, whether or not it was applied.
                    break;
                }
            }

            if (!isGestureConsumed) {
                listIterator.remove();
                shouldModifySharedPrefs = true;
            }
        }

        // Preferences are written only when at least one id was dropped, which avoids a write on
        // every call.
        if (shouldModifySharedPrefs) {
            mGesturesPreferenceHelper.saveSelectedGestureIds(selectedGestureIdsFromSharedPrefs);
        }
    }

    private void createStreamerSurfaceView(boolean faceUnityEnabled, int faceUnityVersion) {
        if (mStreamingViewModel != null) {
            mStreamingViewModel.setFaceUnityEnabled(faceUnityEnabled, faceUnityVersion, isTouchUpEnabled());
        }
        SurfaceView surface = null;
        try {
            // Failing to create the local surface stops the video service and returns before any
            // view is added. Nothing below runs with a null surface.
            surface = mService.getStreamer().createLocalSurfaceView(1);
        } catch (Exception e) {
            stopVideoService(true);
            return;
        }

        if (mAppSpecifics.isDebugging()) {
            InternalAgoraView.setBroadcasterVideoProfile(mBroadcastViewModel.getBroadcasterVideoEncoderConfig());
        }
        surface.setOnClickListener(this);
        mStreamingFragment.addStreamingView(surface);
        setUserFacingViewsVisibility(View.GONE);
        mBroadcastInfoContainer.setVisibility(View.GONE);
        toggleCountViewsVisibility(View.GONE);
        mHeader.setVisibility(View.VISIBLE);
    }

    private boolean isTouchUpEnabled() {
        return PreferenceHelper.getPreference(mActivity, "pref_key_is_touch_up_selected", mBroadcastViewModel.hasTouchUp());
    }

    private void setupStream() {
        if (isFinishing() || !isActivityActive()) {
            if (mAppSpecifics.isDebugging()) {
                Log.w(LOG_TAG, "Activity not in foreground, stream will not be setup");
            }
            stopVideoService(true);
        } else if (mAdapter == null
                && (!mIsBroadcaster || mStreamingFragment != null)) {

            if (mIsBroadcaster) {
                boolean isFaceUnityEnabled = mBroadcastViewModel.isFaceUnityEnabled();
                // FaceUnity counts as enabled only if the view model allows it and the loader also
                // initializes. The combined result is written back to the view model.
                if (isFaceUnityEnabled) {
                    isFaceUnityEnabled = FaceUnityLoader.initialize(getContext(), mAppSpecifics.getFaceUnityAuthKey());
                }
                mBroadcastViewModel.setFaceUnityEnabled(isFaceUnityEnabled);
                createStreamerSurfaceView(isFaceUnityEnabled, mBroadcastViewModel.getFaceUnityGestureVersion());
                switchHeartViewToStreamerMode();
            } else {
                setUserFacingViewsVisibility(View.GONE);
                if (mInputFragment == null) {
                    mInputFragment = FragmentBuilder.builder(getContext())
                            .parent(getSupportFragmentManager())
                            .child(new ChatInputFragment())
                            .findOrReplace(R.id.inputContainer);
                }

                int startingPosition =
                        getIntent() == null ? 0 : getIntent().getIntExtra("starting_position", 0);
                mAdapter = new BroadcastAdapter(
                        getSupportFragmentManager(),
                        mBroadCasts,
                        mBroadcastViewModel.getLoadingScreenDelayInMillis()
                );

                mPager.setAdapter(mAdapter);
                mPager.setCurrentItem(startingPosition);
                mPager.addOnPageChangeListener(mPageChangedListener);
                // Seed the listener's previous position so the first real swipe is measured from
                // the starting page, not from 0.
                mPageChangedListener.previousPosition = startingPosition;
                // Only position 0 reports the initial page here. The swipe call is left out for
                // any other starting page.
                if (startingPosition == 0) {
                    mBroadcastViewModel.onPageSwipe(0, mAdapter.getCount());
                }
                mHandler.sendEmptyMessageDelayed(10, 10);

                switchHeartViewToViewerMode();
            }
            toggleChatVisibility(View.GONE, false, false);
        } else {
            if (mAppSpecifics.isDebugging()) {
                Log.v(LOG_TAG, "Stream already set up");
            }
            setupFragmentFromResume();
        }
    }

    private void updateHeartViewMargins(@DimenRes int marginEndResource, @DimenRes int marginBottomResource) {
        ViewGroup.LayoutParams params = mHeartView.getLayoutParams();
        // Margins are applied only when the heart view's parent uses margin layout params. With
        // other params this does nothing.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) params;
            // The end margin is set through the compat helper so it follows layout direction,
            // while the bottom margin is set directly.
            MarginLayoutParamsCompat.setMarginEnd(layoutParams, getResources().getDimensionPixelSize(marginEndResource));
            layoutParams.bottomMargin = getResources().getDimensionPixelSize(marginBottomResource);
        }
    }

    private void switchHeartViewToViewerMode() {
        updateHeartViewMargins(R.dimen.sns_heart_view_viewer_margin_right, R.dimen.sns_heart_view_viewer_margin_bottom);
    }

    private void switchHeartViewToStreamerMode() {
        updateHeartViewMargins(R.dimen.sns_heart_view_streamer_margin_right, R.dimen.sns_heart_view_streamer_margin_bottom);
    }

    @Override
    public boolean isBroadcasting() {
        return mIsBroadcaster;
    }

    public boolean isLiveBroadcasting() {
        // True only for the broadcaster with a bound service whose streamer reports live. A viewer
        // always gets false.
        if (mIsBroadcaster && mService != null && mService.getStreamer().isLiveBroadcasting()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onStartBroadcast(@NonNull SnsVideo video) {
        // A null video fails here, before any tracking or state change.
        Objects.requireNonNull(video);

        // Starting a broadcast as a viewer is a programming error and throws.
        if (!isBroadcasting()) {
            throw new IllegalStateException("Only a broadcaster can start a broadcast");
        }

        mBroadcastTracker.markBroadcastStartFromSource(getCurrentBroadcasterSourceType());
        // Joining the channel, keeping the screen on and showing the user-facing views happen only
        // while the activity is active. Levels and unlockables below are updated either way.
        if (isActivityActive()) {
            // Fails fast if the streaming view model was never set while the activity is active.
            StreamingViewModel streamingViewModel = Objects.requireNonNull(mStreamingViewModel);
            mServiceDisposables.add(streamingViewModel.joinAsBroadcaster(video.getObjectId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(videoJoinBinding -> doOnJoinChannel(videoJoinBinding.getChannel())));
            // Keeps the screen on for the whole live broadcast.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            invalidateLiveOptionsMenu();
            setUserFacingViewsVisibility(View.VISIBLE);
        }
        mLevelsViewModel.setFromBroadcast(video);
        mBroadcastViewModel.updateUnlockablesProducts(isBroadcasting());
    }

    public void onBroadcastLoaded(@NonNull final SnsVideo snsVideo) {
        if (mAppSpecifics.isDebugging()) {
            Log.i(LOG_TAG, "onBroadcastLoaded: snsVideo = " + snsVideo);
        }

        SnsUserDetails userDetails = snsVideo.getUserDetails();
        if (userDetails != null) {
            // Both sources must emit before the UI is updated. Zip pairs the fetched user details
            // with the top-streamer flag.
            Disposable disposable = Observable.zip(
                    userDetails.fetchIfNeeded().toObservable(), // to make sure we have firstname and lastname
                    mBroadcastViewModel.isTopStreamerEnabled(),
                    Pair::create
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(results -> {
                SnsUserDetails updatedUserDetails = results.first;
                if (updatedUserDetails != null) {
                    mTitle.setText(updatedUserDetails.getFullName());

                    if (!mIsBroadcaster) {
                        startLongWatchFavoriteNotificationTimer(updatedUserDetails);
                    }

                    if (mIsBroadcaster) {
                        mBroadcastInfoContainer.setVisibility(View.VISIBLE);
                        toggleCountViewsVisibility(View.VISIBLE);
                    }

                    // The top-streamer badge needs both the feature flag and the user being a top
                    // streamer. These flags are read from the original userDetails, not the
                    // fetched copy.
                    boolean isTopStreamerEnabled = results.second && userDetails.isTopStreamer();
                    boolean isTopGifter = userDetails.isTopGifter();
                    Views.setVisible(isTopStreamerEnabled, mTopStreamerBadge);
                    Views.setVisible(isTopGifter, mTopGifterBadge);
                    // The badge style is set only when the gifter badge is shown.
                    if (isTopGifter) {
                        setTopGifterBadgeStyle(userDetails.getBadgeTier());
                    }
                    // The top fans list shows only when there are fans to display.
                    mTopFansRecyclerView.setVisibility(mTopFans.size() > 0 ? View.VISIBLE : View.GONE);
                }
            }, throwable -> {
                // Errors are only logged in debug builds. The title and badges keep their earlier
                // state.
                if (mAppSpecifics.isDebugging()) {
                    Log.w(LOG_TAG, "Unable to load broadcast details", throwable);
                }
            });
            mDisposables.add(disposable);
        }

        // Runs for every loaded broadcast, even when the user details are null and the block above
        // is skipped.
        mBroadcastViewModel.updateUnlockablesProducts(isBroadcasting());
    }

}
