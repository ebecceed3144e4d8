/*
 * Shows one live broadcast, either as a viewer's pager page or as the broadcaster's own screen.
 * onBroadcastLoad loads the SnsVideo and its user details, refetching and calling itself again
 * until both are available. It shows a loading overlay over the profile picture until
 * addStreamingView supplies the video SurfaceView, and it adds child end, unsupported, start or
 * battle countdown fragments into one container. The host passes a BroadcastCallback through
 * onAttach or setBroadcastCallback, and onViewCreated already calls it, so it must be set before
 * the view is created. Battle handlers are gated by mBattle and mBattlesLoadingFragment, and the
 * contest, battle and next date overlays hide or fade one another. Follow state, the ended flag,
 * pager flags and the broadcast id are saved and restored across recreation.
 */
package io.wondrous.sns;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.snackbar.Snackbar;
import com.meetme.broadcast.BroadcastUtils;
import com.meetme.util.OptionalBoolean;
import com.meetme.util.Strings;
import com.meetme.util.android.Animations;
import com.meetme.util.android.Displays;
import com.meetme.util.android.FragmentUtils;
import com.meetme.util.android.Fragments;
import com.meetme.util.android.Toaster;
import com.meetme.util.android.Views;
import com.meetme.util.android.internal.InternalHUD;
import com.meetme.utils.rxjava.CompletableSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.battles.BattlesSnackbarDialog;
import io.wondrous.sns.battles.loading.BattlesLoadingFragment;
import io.wondrous.sns.broadcast.BroadcastAnimationsViewModel;
import io.wondrous.sns.broadcast.BroadcastViewModel;
import io.wondrous.sns.broadcast.contest.BroadcastContestPreviewFragment;
import io.wondrous.sns.broadcast.end.BroadcastEndFragment;
import io.wondrous.sns.broadcast.start.BroadcastStartFragment;
import io.wondrous.sns.broadcast.unsupported.BroadcastUnsupportedFragment;
import io.wondrous.sns.broadcast.unsupported.UnsupportedScreenType;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.BattlesRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.data.VideoGuestRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.config.BattlesConfig;
import io.wondrous.sns.data.model.SnsRelations;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;
import io.wondrous.sns.data.model.VideoGiftProduct;
import io.wondrous.sns.data.model.battles.BattleRematchStatus;
import io.wondrous.sns.data.model.battles.BattleState;
import io.wondrous.sns.data.model.battles.BattleStreamer;
import io.wondrous.sns.data.model.battles.BattleVoteMessage;
import io.wondrous.sns.data.model.battles.BattlesBroadcastMessage;
import io.wondrous.sns.data.model.battles.SnsBattle;
import io.wondrous.sns.data.model.battles.SnsBattleTopFansListMessage;
import io.wondrous.sns.data.model.nextdate.SnsNextDateContestantData;
import io.wondrous.sns.data.model.userids.UserIds;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.data.rx.SingleSubscriber;
import io.wondrous.sns.di.SnsInjector;
import io.wondrous.sns.economy.BattlesGiftMenuDialogFragment;
import io.wondrous.sns.fragment.SnsDaggerFragment;
import io.wondrous.sns.fragment.SnsFragmentHolder;
import io.wondrous.sns.interceptor.ActionType;
import io.wondrous.sns.nextdate.contestant.NextDateContestantView;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.BroadcastTracker;
import io.wondrous.sns.ui.BattlesView;
import io.wondrous.sns.ui.GuestBroadcasterView;
import io.wondrous.sns.ui.InternalAgoraView;
import io.wondrous.sns.ui.views.SnsBattlesStatusView;
import io.wondrous.sns.ui.views.lottie.AnimationMedia;
import io.wondrous.sns.ui.views.lottie.AnimationMediaCallbacks;
import io.wondrous.sns.util.SnsSoundManager;
import io.wondrous.sns.util.loader.FileLoader;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Hosts the video stream of a broadcast together with its guest, battle and next date views.
 */
public class BroadcastFragment extends SnsDaggerFragment<BroadcastFragment> implements BroadcastStartFragment.StartListener, GuestBroadcasterView.GuestBroadcastListener, BattlesView.BattlesViewListener {

    /**
     * Log tag used by every Log call in this class and by createArgs.
     */
    private static final String mTag = "BroadcastFragment";

    /**
     * Argument keys written by createArgs. onViewCreated reads them only when no broadcast was
     * restored from saved state.
     */
    static final String ARG_BROADCAST_ID = "BroadcastFragment.ARG_BROADCAST_ID";
    static final String ARG_LAST_IN_PAGER = "BroadcastFragment.LAST_IN_PAGER";
    static final String ARG_LOADING_DELAY_MILLIS = "BroadcastFragment.LOADING_DELAY_MILLIS";

    /**
     * Saved-state keys written in onSaveInstanceState and read back in onCreate.
     * STATE_BROADCAST_ID is only written when a broadcast was set.
     */
    static final String STATE_BROADCAST_ID = "broadcast_id";
    static final String STATE_HAS_ENDED = "has_ended";
    static final String STATE_UNSUPPORTED_SCREEN_TYPE = "unsupported_screen_type";
    static final String STATE_FOLLOWING = "following";
    static final String STATE_LAST_IN_PAGER = "last_in_pager";
    static final String STATE_LOADING_DELAY_MILLIS = "loading_delay_in_millis";

    /**
     * onCreate reads mVideoRepository and mViewModelFactory, so these fields must already be
     * injected through createInjector by the time onCreate runs.
     */
    @Inject
    VideoRepository mVideoRepository;
    @Inject
    ConfigRepository mConfigRepository;
    @Inject
    SnsImageLoader mImageLoader;
    @Inject
    SnsAppSpecifics mAppSpecificMethods;
    @Inject
    RxTransformer mRxTransformer;
    @Inject
    FollowRepository mFollowRepository;
    @Inject
    SnsProfileRepository mSnsProfileRepository;
    @Inject ViewModelProvider.Factory mViewModelFactory;
    @Inject
    BroadcastTracker mBroadcastTracker;
    @Inject
    VideoGuestRepository mVideoGuestRepository;
    @Inject
    FileLoader mFileLoader;
    @Inject
    SnsSoundManager mSoundManager;
    @Inject
    SnsTracker mTracker;
    @Inject
    BattlesRepository mBattleRepo;

    /**
     * Both view models come from the activity's ViewModelProvider, so they are shared with other
     * fragments of the same activity rather than owned by this page.
     */
    private BroadcastViewModel mBroadcastViewModel;
    private BroadcastAnimationsViewModel mAnimationsViewModel;
    /**
     * Main stream surface. isStreaming treats non-null as streaming. Every release goes through
     * BroadcastUtils.releaseSurfaceView, and most call sites assign its return value back to this
     * field.
     */
    SurfaceView mSurfaceView;
    /**
     * Set by onBroadcastEnded and saved, so a recreated page goes straight back to its end screen
     * when onBroadcastLoad runs.
     */
    private boolean mHasEnded = false;
    // Stores the screen type for when the broadcast ends, or -1 if unknown,
    private int mUnsupportedScreenType = UnsupportedScreenType.NONE;
    /**
     * Comes from the arguments on a first load or from saved state after recreation, and is
     * written back in onSaveInstanceState.
     */
    private boolean mIsLastInPager = false;

    /**
     * Stays DEFAULT until setIsViewing is called. onDestroyView forces it to FALSE, so isViewing
     * reports false once the view is gone.
     */
    private OptionalBoolean mIsViewing = OptionalBoolean.DEFAULT;
    /**
     * Three-state follow flag. DEFAULT means the repository has not been asked yet, and only then
     * does onBroadcastLoad query FollowRepository. Otherwise the cached value is pushed to the
     * callback. It is also flipped locally by toggleFollow.
     */
    OptionalBoolean mIsFollowing = OptionalBoolean.DEFAULT;
    /**
     * Set per battle in onBattleCreated. canShowRematch combines it with isBroadcasting, so
     * viewers never see rematch.
     */
    private boolean mCanShowBattleRematch = false;
    /**
     * Filled from the battles config when the status reaches LAST_CALL. While it is false,
     * canShowFollowForBattler returns false for both battlers.
     */
    private boolean mCanShowFavoriteInCooldown = false;

    /**
     * When positive, showLoadingOverlay posts loadingOverlayRunnable after this many milliseconds
     * instead of showing the overlay at once. For example, 400 delays the overlay by 0.4 s, and it
     * is skipped if a stream arrives first.
     */
    private long mLoadingDelayMillis = 0;

    /**
     * Child fragment references are kept so that onBroadcastEnded does not add a second end or
     * unsupported screen and onDestroyView can remove them all in one transaction.
     */
    BroadcastEndFragment mEndFragment;
    BroadcastStartFragment mStartFragment;
    private BroadcastUnsupportedFragment mUnsupportedFragment;
    private BroadcastCallback mCallback;
    private SnsVideo mBroadcast;

    /**
     * View references bound in onViewCreated. Several of them are set to null in onDestroyView, so
     * callbacks arriving later must check for null before using them.
     */
    private FrameLayout mRoot;
    View mLoadingOverlay;
    private ImageView mProfileBackground;
    private ImageView mProfileImg;
    ConstraintLayout mVideoContainer;
    private View mBgOverlay;
    private GuestBroadcasterView mGuestBroadcasterView;
    private BattlesView mBattlesView;

    /**
     * Non-null from onBattleCreated until onBattleEnded. The battle handlers below check it first:
     * debug builds throw, and other builds return quietly.
     */
    @Nullable private SnsBattle mBattle;
    private View mTopGradient;
    private View mBottomGradient;
    private FrameLayout mNextDateContainer;
    private NextDateContestantView mNextDateContestantView;
    private View mContestsContainer;
    /**
     * Platform short animation duration in milliseconds, used for the next date container fades.
     * Contest fades use a fixed 500 ms instead.
     */
    private int mFadeAnimationTime;

    /**
     * Factory that attaches the arguments built by createArgs. The fragment needs those arguments
     * to find its broadcast in onViewCreated.
     */
    public static BroadcastFragment createInstance(String broadcastId, boolean isLastInPager, long loadingDelayMillis) {
        BroadcastFragment fragment = new BroadcastFragment();
        fragment.setArguments(createArgs(broadcastId, isLastInPager, loadingDelayMillis));
        return fragment;
    }

    /**
     * The Bundle capacity of 3 matches the three entries put into it.
     */
    public static Bundle createArgs(String broadcastId, boolean isLastInPager, long loadingDelayMillis) {
        Bundle args = new Bundle(3);
        Log.v(mTag, "creating fragment with broadcast: " + broadcastId);
        args.putString(ARG_BROADCAST_ID, broadcastId);
        args.putBoolean(ARG_LAST_IN_PAGER, isLastInPager);
        args.putLong(ARG_LOADING_DELAY_MILLIS, loadingDelayMillis);
        return args;
    }

    @Override
    protected SnsInjector<BroadcastFragment> createInjector() {
        // The injector hands this fragment to the DI component, which fills the @Inject fields
        // above.
        return (f) -> snsComponent().inject(f);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The callback is taken from the context only when it implements
        // BroadcastCallbackProvider. Otherwise the host must call setBroadcastCallback before the
        // view is created.
        if (context instanceof BroadcastCallbackProvider) {
            setBroadcastCallback(((BroadcastCallbackProvider) context).getBroadcastCallback());
        }
    }

    public void setBroadcastCallback(BroadcastCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        // Any BroadcastEndFragment attached as a child, including one re-added by the
        // FragmentManager after recreation, gets the same callback as this fragment.
        if (childFragment instanceof BroadcastEndFragment) {
            ((BroadcastEndFragment) childFragment).setBroadcastCallback(mCallback);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation, follow state, the ended flag and the screen type are restored first,
        // so that onViewCreated can replay the last state through onBroadcastLoad.
        if (savedInstanceState != null) {
            mIsFollowing = OptionalBoolean.from(savedInstanceState.getByte(STATE_FOLLOWING));
            mHasEnded = savedInstanceState.getBoolean(STATE_HAS_ENDED, false);
            // This is null when no broadcast had been set before saving, because
            // onSaveInstanceState only writes the id in that case.
            final String broadcastId = savedInstanceState.getString(STATE_BROADCAST_ID);
            // Enough data to build the object, but should refresh.
            mBroadcast = mVideoRepository.createBroadcastObject(broadcastId);
            mIsLastInPager = savedInstanceState.getBoolean(STATE_LAST_IN_PAGER, false);
            mUnsupportedScreenType = savedInstanceState.getInt(STATE_UNSUPPORTED_SCREEN_TYPE, UnsupportedScreenType.NONE);
            mLoadingDelayMillis = savedInstanceState.getLong(STATE_LOADING_DELAY_MILLIS, 0);
        }

        // Both view models are scoped to the activity and are looked up again on every onCreate.
        mBroadcastViewModel = ViewModelProviders.of(requireActivity(), mViewModelFactory).get(BroadcastViewModel.class);
        mAnimationsViewModel = ViewModelProviders.of(requireActivity(), mViewModelFactory).get(BroadcastAnimationsViewModel.class);

        mFadeAnimationTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        return inflater.inflate(R.layout.sns_fragment_broadcast, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRoot = view.findViewById(R.id.sns_root);
        mLoadingOverlay = view.findViewById(R.id.sns_loadingOverlay);
        mProfileImg = view.findViewById(R.id.sns_profileImg);
        mBgOverlay = view.findViewById(R.id.sns_bg_overlay);
        mProfileBackground = view.findViewById(R.id.sns_loadingBg);
        mVideoContainer = view.findViewById(R.id.sns_videoContainer);

        mGuestBroadcasterView = view.findViewById(R.id.sns_guestBroadcasterView);
        mGuestBroadcasterView.setListener(this);

        mBattlesView = view.findViewById(R.id.sns_battlesView);
        mBattlesView.setListener(this);

        mTopGradient = view.findViewById(R.id.sns_topGradientBar);
        mBottomGradient = view.findViewById(R.id.sns_bottomGradient);

        mNextDateContainer = view.findViewById(R.id.sns_next_date_container);
        mNextDateContestantView = view.findViewById(R.id.sns_next_date_contestant_view);
        // Reads the callback here, which is why the callback must be set before onViewCreated.
        mNextDateContestantView.setBroadcaster(mCallback.isBroadcasting());
        mNextDateContestantView.initView(mConfigRepository, mImageLoader);

        mContestsContainer = view.findViewById(R.id.sns_contests_container);

        // Must run after mTopGradient is bound, since it pads that view.
        setPaddingForTopGradientBar();

        // Only viewers load a broadcast here; a broadcaster gets setupStreamerStartView and then
        // onBroadcastCreated. A broadcast restored in onCreate wins over the arguments. Only the
        // arguments path reads the pager and loading delay flags, because otherwise they were
        // restored from saved state.
        if (!mCallback.isBroadcasting()) {
            if (mBroadcast != null) {
                onBroadcastLoad(mBroadcast);
            } else {
                final Bundle args = getArguments();
                if (args != null) {
                    final String broadcastId = args.getString(ARG_BROADCAST_ID);
                    final SnsVideo broadcast = mVideoRepository.createBroadcastObject(broadcastId);
                    mIsLastInPager = args.getBoolean(ARG_LAST_IN_PAGER, false);
                    mLoadingDelayMillis = args.getLong(ARG_LOADING_DELAY_MILLIS, 0);
                    if (broadcast != null) {
                        onBroadcastLoad(broadcast);
                    }
                }
            }
        }
    }

    private void setPaddingForTopGradientBar() {
        // On API 21 and above the top gradient is pushed down by the status bar height, so its
        // content sits below the system bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mTopGradient.setPadding(0, Displays.getStatusBarHeight(getResources()), 0, 0);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The old hint must be read before super updates it, or a visible-to-hidden change could
        // not be detected.
        final boolean wasVisible = getUserVisibleHint();

        super.setUserVisibleHint(isVisibleToUser);

        if (mBroadcast != null) {
            // When a page with a live surface is swiped away, the surface is released and
            // onBroadcastLoad is run again. The page therefore shows its background and profile
            // image again when it returns, while the overlay itself stays hidden because the hint
            // is now false. This is skipped while the activity is finishing.
            if (wasVisible && !isVisibleToUser) {
                if (mSurfaceView != null
                        && getActivity() != null
                        && !getActivity().isFinishing()) {
                    if (mAppSpecificMethods.isDebugging()) {
                        removeHudStats();
                    }

                    mSurfaceView = BroadcastUtils.releaseSurfaceView(mSurfaceView);
                    onBroadcastLoad(mBroadcast);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Block and report both need loaded user details and a non-null mBroadcast. Any other item
        // goes to the superclass.
        if (id == R.id.block || id == R.id.report) {
            SnsUserDetails details = mBroadcast.getUserDetails();

            // Without loaded details, debug builds throw. Other builds show an error toast and
            // return false, so the menu action is not consumed.
            if (!details.isDataAvailable()) {
                if (mAppSpecificMethods.isDebugging()) {
                    throw new IllegalStateException("Cannot block/report: SnsUserDetails not available");
                }
                // Just prevent that option. refresh after the post would ensure
                // that everything is loaded properly.
                Toaster.toast(getContext(), R.string.error_unknown, 0);
                return false;
            }

            if (id == R.id.block) {
                mAppSpecificMethods.blockUser(getActivity(), details);
                Toaster.toast(getActivity(), getString(R.string.block_dialog_message,
                        details.getFirstName()));
                // After blocking, the host is asked to move to the next broadcast with true.
                mCallback.onNextBroadcast(true);
            } else {
                reportLiveBroadcast(mBroadcast);
                Toaster.toast(getActivity(), R.string.report_thanks);
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the report fire-and-forget. SingleSubscriber.stub() receives the result, and the
     * caller shows its thank-you toast without waiting for the result.
     */
    private void reportLiveBroadcast(@NonNull SnsVideo broadcast) {

        SnsUserDetails details = broadcast.getUserDetails();
        if (broadcast.isDataAvailable() && details != null) {
            // This should not fail since this was checked at onBroadcastLoad
            details.isDataAvailable();
        }

        // The details may be null or unloaded here. The report is sent either way with the
        // broadcast's object id.
        mVideoRepository.reportBroadcaster(broadcast.getObjectId(), details)
                .compose(mRxTransformer.composeSingleSchedulers())
                .subscribe(SingleSubscriber.stub());
    }

    public void addStreamingView(@NonNull SurfaceView surfaceView) {
        // The debug stats HUD is added only for the first surface, when none was held before.
        if (mSurfaceView == null && mAppSpecificMethods.isDebugging()) {
            addHudStats();
        }

        // Remove previous surface view
        if (mSurfaceView != surfaceView) {
            // This is skipped when the same surface is passed again, so the live surface is never
            // released out from under itself.
            BroadcastUtils.releaseSurfaceView(mSurfaceView);
            mSurfaceView = surfaceView;
        }

        // Only add the surface view if it is not already present
        if (surfaceView.getParent() != mVideoContainer) {
            // A View can have only one parent, so the surface is detached first. Index 0 places it
            // beneath the container's other children so overlays stay on top.
            Views.removeFromParent(surfaceView);

            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            mVideoContainer.addView(surfaceView, 0, params);
        }

        // mark end of broadcast start since view is created
        if (mCallback.isBroadcasting()) {
            // Only for broadcasters: the first surface marks the end of broadcast start timing.
            mBroadcastTracker.markBroadcastStartCreatedBroadcast();
        }

        // The menu options now show an option based on if the user is in a streaming state or no streaming state
        final FragmentActivity activity = getActivity();
        // Rebuilds the options menu so block and report reflect the streaming state. This assumes
        // the fragment is still attached to an activity.
        activity.supportInvalidateOptionsMenu();

        // The background fade-out is animated only when the loading overlay was actually visible.
        // Otherwise everything is hidden at once.
        hideLoadingOverlay(mLoadingOverlay.isShown());
    }

    /**
     * Shows a guest surface inside the guest view. The name is cleared here and filled in later by
     * addGuestBroadcaster. Tapping the surface fetches the guest viewer's details and forwards
     * them to the callback.
     */
    private void addGuestStreamingView(@NonNull SurfaceView surfaceView, SnsVideoGuestBroadcast guestBroadcast) {
        mGuestBroadcasterView.addGuestSurfaceView(surfaceView);
        mGuestBroadcasterView.setGuestName(null);

        surfaceView.setOnClickListener(v -> {
            addDisposable(guestBroadcast.getVideoViewer().getUserDetails().fetchIfNeeded()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((details, t) -> {
                        // The callback fires only when the fetch produced details without an
                        // error. Failures are dropped silently.
                        if (details != null && t == null) {
                            mCallback.onGuestBroadcastViewClicked(details);
                        }
                    }));
        });

        mGuestBroadcasterView.setVisibility(View.VISIBLE);
    }

    /**
     * When this user was just added to the video stream as a guest, show the guest video
     * with the exit and camera buttons
     */
    void joinAsGuestBroadcaster(SurfaceView surfaceView, SnsVideoGuestBroadcast guestBroadcast) {
        // Unlike addGuestBroadcaster, the current user's own guest view gets both the exit and
        // camera buttons.
        addGuestStreamingView(surfaceView, guestBroadcast);
        mGuestBroadcasterView.setExitButtonVisibility(View.VISIBLE);
        mGuestBroadcasterView.setCameraButtonVisibility(View.VISIBLE);
    }

    void setGuestVideoTopMargin(int margin) {
        // The cast requires the guest view to sit in a ConstraintLayout. setLayoutParams
        // re-applies the changed margin.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mGuestBroadcasterView.getLayoutParams();
        layoutParams.topMargin = margin;
        mGuestBroadcasterView.setLayoutParams(layoutParams);
    }

    /**
     * Adds a guest broadcaster to the stream
     */
    void addGuestBroadcaster(SurfaceView surfaceView, SnsVideoGuestBroadcast guestBroadcast) {
        addGuestStreamingView(surfaceView, guestBroadcast);

        // We do not support having multiple guest broadcasters at this point, so the exit
        // button will not be shown unless this is a broadcaster
        mGuestBroadcasterView.setExitButtonVisibility(mCallback.isBroadcasting() ? View.VISIBLE : View.GONE);

        // Only the guest on their own device gets the camera switch, which is set in
        // joinAsGuestBroadcaster.
        mGuestBroadcasterView.setCameraButtonVisibility(View.GONE);

        // If user details are available, use the viewer directly, else the guest broadcast needs to be fetched
        if (guestBroadcast.getVideoViewer() != null && guestBroadcast.getVideoViewer().isDataAvailable() && guestBroadcast.getVideoViewer().getUserDetails().isDataAvailable()) {
            mGuestBroadcasterView.setGuestName(guestBroadcast.getVideoViewer().getUserDetails().getFirstName());
        } else {
            // Fallback when the viewer details are missing: the guest broadcast is fetched by this
            // broadcast's id and only its first name is used. On error the name stays cleared.
            addDisposable(mVideoGuestRepository.getGuestBroadcaster(mBroadcast.getObjectId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<SnsVideoGuestBroadcast>() {
                        @Override
                        public void onSuccess(SnsVideoGuestBroadcast guestBroadcast) {
                            mGuestBroadcasterView.setGuestName(guestBroadcast.getVideoViewer().getUserDetails().getFirstName());
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    }));
        }
    }

    public void playGuestAnimation(AnimationMedia animationMedia, @Nullable AnimationMediaCallbacks callbacks) {
        mGuestBroadcasterView.playAnimation(animationMedia, callbacks);
    }

    /**
     * Clears the battle view's state and hides it. onBattleEnded calls this.
     */
    public void removeBattlesStreamingViews() {
        mBattlesView.cleanupBattle();
        mBattlesView.setVisibility(View.GONE);
    }

    public void addChallengerStreamingView(@NonNull SurfaceView surfaceView, boolean isLeft) {
        mBattlesView.setVisibility(View.VISIBLE);

        // Each challenger gets half the display in both directions. For example, a 1080x1920
        // display gives 540x960.
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(dm.widthPixels / 2, dm.heightPixels / 2);

        if (isLeft) {
            mBattlesView.setLeftChallengerSurfaceView(surfaceView, params);
        } else {
            mBattlesView.setRightChallengerSurfaceView(surfaceView, params);
        }
    }

    /**
     * Central load step, re-entered after every async fetch until the video and its user details
     * are both available. It resets battle and next date state, shows the ended screen if needed,
     * loads the images and overlay, resolves follow state and re-registers the viewer contest
     * observer.
     */
    public void onBroadcastLoad(@NonNull SnsVideo broadcast) {
        mBroadcast = broadcast;

        // Runs on every load, so a page that is reused or reloaded never keeps a previous battle
        // or next date game on screen.
        onBattleEnded(false);
        deactivateNextDateGame();
        // Stage one: broadcast data missing. It is read from disk and this method is called again
        // with the result if the fragment is still added. On failure, loading stops here with only
        // a log line.
        if (!mBroadcast.isDataAvailable()) {
            if (mAppSpecificMethods.isDebugging()) {
                Log.w(mTag, "SnsVideo data is not available");
            }

            addDisposable(mBroadcast.fetchIfNeededFromDisk()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<SnsVideo>() {
                        @Override
                        public void onSuccess(SnsVideo snsVideo) {
                            if (isAdded()) {
                                onBroadcastLoad(snsVideo);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.w(mTag, "Failed to fetch broadcast data", e);
                        }
                    }));
            // early exit
            return;
        }

        // Stage two: user details missing. On success the method runs again with the same
        // broadcast. On error the whole broadcast is fetched from the repository, and that result
        // is loaded if it arrives.
        if (!mBroadcast.getUserDetails().isDataAvailable()) {
            if (mAppSpecificMethods.isDebugging()) {
                Log.w(mTag, "SnsVideo.userDetails data is not available");
            }

            addDisposable(mBroadcast.getUserDetails().fetchIfNeeded()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<SnsUserDetails>() {
                        @Override
                        public void onSuccess(SnsUserDetails snsUserDetails) {
                            if (isAdded()) {
                                onBroadcastLoad(mBroadcast);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Disposable disposable = mVideoRepository.getBroadcast(mBroadcast.getObjectId())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeWith(new DisposableSingleObserver<SnsVideo>() {
                                        @Override
                                        public void onSuccess(SnsVideo snsVideo) {
                                            if (isAdded()) {
                                                onBroadcastLoad(snsVideo);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {}
                                    });
                            addDisposable(disposable);
                        }
                    }));
            // early exit
            return;
        }

        // An ended broadcast, for example one restored after rotation, goes straight to the end or
        // unsupported screen with the saved reason.
        if (mHasEnded) {
            onBroadcastEnded(mUnsupportedScreenType);
            // early exit
            return;
        }

        // The square picture is used for the overlay avatar. The viewer tip text is generated only
        // when a picture exists, and it depends on whether gifts are shown.
        String picUrl = mBroadcast.getUserDetails().getProfilePicSquare();
        if (!Strings.isEmpty(picUrl)) {
            mImageLoader.loadImage(picUrl, mProfileImg, SnsImageLoader.Options.ROUNDED);
            TextView tipText = mLoadingOverlay.findViewById(R.id.sns_tipTextViewViewer);
            LiveUtils.generateViewerTip(tipText, mAppSpecificMethods.getEconomyManager().isShowingGifts());
        } else {
            mProfileImg.setImageResource(R.drawable.sns_ic_default_profile_50);
        }

        // The large picture becomes the blurred background behind the loading overlay through
        // loadBg.
        if (!Strings.isEmpty(mBroadcast.getUserDetails().getProfilePicLarge())) {
            loadBg(mBroadcast.getUserDetails().getProfilePicLarge());
        }

        // This might be triggered on a change of pager, it might be better to
        // call this once in onResume to avoid jitter. For now it's ok.
        if (mSurfaceView == null || !mSurfaceView.isShown()) {
            showLoadingOverlay();
        }

        // Follow status is queried once per fragment, while it is still DEFAULT. Later loads push
        // the cached value straight to the callback, and only while the fragment is resumed.
        if (mIsFollowing == OptionalBoolean.DEFAULT) {
            mFollowRepository.isFollowing(mBroadcast.getUserDetails().getUser().getObjectId())
                    .compose(mRxTransformer.composeSingleSchedulers())
                    .subscribe(new SingleSubscriber<Boolean>() {
                        @Override
                        public void onSuccess(Boolean isFollowing) {
                            // The result is cached even if the fragment is no longer resumed, so
                            // the next load can reuse it without a new query.
                            mIsFollowing = OptionalBoolean.from(isFollowing);
                            // Only update activity if we're still in this fragment
                            if (isAdded() && isResumed()) {
                                mCallback.setFollowing(mIsFollowing.isTrue(), mBroadcast.getObjectId());
                            }
                        }
                    });
        } else if (isAdded() && isResumed()) {
            mCallback.setFollowing(mIsFollowing.isTrue(), mBroadcast.getObjectId());
        }

        // Any previous contest observer is detached and its preview hidden before a new one bound
        // to this broadcast is registered on the viewer LiveData, tied to the view lifecycle.
        removeContestObserver();
        mContestObserver = createContestObserver(broadcast);
        mBroadcastViewModel.contestsEnabledForViewer().observe(getViewLifecycleOwner(), mContestObserver);
    }

    /**
     * Holder for the contest preview child. Each true value from the contest LiveData replaces it
     * with a new holder.
     */
    private SnsFragmentHolder<BroadcastContestPreviewFragment> contestsPreview = null;

    /**
     * The preview needs the broadcaster's user details. Without them nothing is shown.
     */
    private void showContests(SnsVideo broadcast) {
        final SnsUserDetails userDetails = broadcast.getUserDetails();
        if (userDetails != null) {
            contestsPreview = BroadcastContestPreviewFragment.createHolder(getChildFragmentManager(), R.id.sns_contests_container, userDetails.getTmgUserId());
            contestsPreview.show();
        }
    }

    private Observer<Boolean> createContestObserver(SnsVideo broadcast) {
        // true shows the preview for the captured broadcast, and false dismisses any preview.
        return hasContests -> {
            if (hasContests) {
                showContests(broadcast);
            } else {
                hideContests();
            }
        };
    }

    private Observer<Boolean> mContestObserver = null;

    /**
     * The observer may be registered on either the streamer or the viewer LiveData, so it is
     * removed from both. The preview is always hidden, even when no observer existed.
     */
    private void removeContestObserver() {
        if (mContestObserver != null) {
            mBroadcastViewModel.contestsEnabledForStreamer().removeObserver(mContestObserver);
            mBroadcastViewModel.contestsEnabledForViewer().removeObserver(mContestObserver);
        }
        hideContests();
    }

    private void hideContests() {
        if (contestsPreview != null) {
            contestsPreview.dismiss();
        }
    }

    private void updateContestVisibility(boolean shouldShow) {
            // Fades the contest container in or out over 500 ms.
            Animations.createFadeAnimator(shouldShow ? View.VISIBLE : View.GONE, mContestsContainer, 500).start();
    }

    public void updateViewVisibility(boolean shouldShow) {
        // The contest container is toggled only when neither the battle view nor the next date
        // overlay is showing, so it never fades in over them.
        final boolean isShowingNextDate = mNextDateContainer.getVisibility() == View.VISIBLE;
        final boolean isShowingBattle = mBattlesView.getVisibility() == View.VISIBLE;
        final boolean isShowingMainOverlays = isShowingBattle || isShowingNextDate;

        if (!isShowingMainOverlays) {
            updateContestVisibility(shouldShow);
        }

    }

    public boolean isLoadingOverlayVisible() {
        // Checks the overlay's own visibility flag, not whether it is actually drawn on screen.
        return mLoadingOverlay.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onDestroy() {
        // The sound manager is released with the fragment, not with its view.
        mSoundManager.destroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The HUD is removed while mRoot is still set, because removeHudStats needs it.
        if (mAppSpecificMethods.isDebugging()) {
            removeHudStats();
        }

        // Releases the main stream before the view references are dropped.
        mSurfaceView = BroadcastUtils.releaseSurfaceView(mSurfaceView);

        mIsViewing = OptionalBoolean.FALSE;
        mRoot = null;
        mVideoContainer = null;
        mLoadingOverlay = null;
        mBgOverlay = null;
        mProfileImg = null;
        mProfileBackground = null;
        // The guest view's listener is cleared before the reference is dropped.
        mGuestBroadcasterView.setListener(null);
        mGuestBroadcasterView = null;
        mBattlesView = null;

        final FragmentManager fm = getChildFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();

        // Each helper removes the child in the shared transaction and returns the value stored
        // back into the field, so later null checks such as in onBroadcastEnded see the cleared
        // field.
        mStartFragment = FragmentUtils.removeFragmentInTransactionAndClear(ft, mStartFragment);
        mEndFragment = FragmentUtils.removeFragmentInTransactionAndClear(ft, mEndFragment);
        mUnsupportedFragment = FragmentUtils.removeFragmentInTransactionAndClear(ft, mUnsupportedFragment);
        mBattlesLoadingFragment = FragmentUtils.removeFragmentInTransactionAndClear(ft, mBattlesLoadingFragment);

        // Committed immediately, so the children are gone before super.onDestroyView. Loss of
        // state is allowed because this may run after the state was saved.
        ft.commitNowAllowingStateLoss();

        super.onDestroyView();
    }

    public void onBroadcastEnded(int unsupportedReason) {
        // Viewer-only path. Calling it while broadcasting throws.
        if (mCallback.isBroadcasting()) {
            throw new IllegalStateException("onBroadcastEnded() for broadcaster is handled in LBAH.endBroadcast()");
        }

        @Nullable SnsUserDetails details = mBroadcast.getUserDetails();

        final FragmentActivity activity = getActivity();
        activity.supportInvalidateOptionsMenu();

        // Both values are saved in onSaveInstanceState, so a recreated page replays this screen
        // from onBroadcastLoad.
        mHasEnded = true;
        mUnsupportedScreenType = unsupportedReason;

        // Hides the loading overlay and background without animation. loadBg right after may show
        // the background again.
        hideLoadingOverlay(false);

        if (details != null && !Strings.isEmpty(details.getProfilePicLarge())) {
            loadBg(details.getProfilePicLarge());
        }

        // The stream surface and the debug HUD are released only if a stream was attached.
        if (mSurfaceView != null) {
            mSurfaceView = BroadcastUtils.releaseSurfaceView(mSurfaceView);

            if (mAppSpecificMethods.isDebugging()) {
                removeHudStats();
            }
        }

        // The dialog is dismissed by its tag through the parent fragment manager, so it does not
        // stay over the end screen.
        if (getFragmentManager() != null) {
            // In case the diamond dialog is still showing.
            FragmentUtils.dismissDialog(getFragmentManager(), "dialog_diamond");
        }

        // Don't re-create the additional fragments if it's already present (ie. orientation change).
        if (mUnsupportedFragment == null && mEndFragment == null) {
            // NONE gives a normal end screen carrying the cached follow state. Any other reason
            // gives the unsupported screen for that reason.
            final FragmentManager fm = getChildFragmentManager();
            // NONE means a normal end. Any other value selects the unsupported screen with that
            // reason.
            if (unsupportedReason == UnsupportedScreenType.NONE) {
                mEndFragment = BroadcastEndFragment.createInstance(mBroadcast);
                mEndFragment.setFollowing(mIsFollowing);
                final FragmentTransaction ft = fm.beginTransaction()
                        .add(R.id.sns_fragmentContainer, mEndFragment, BroadcastEndFragment.class.getSimpleName());
                ft.commit();
            } else {
                mUnsupportedFragment = BroadcastUnsupportedFragment.createInstance(mBroadcast, unsupportedReason);
                final FragmentTransaction ft = fm.beginTransaction()
                        .add(R.id.sns_fragmentContainer, mUnsupportedFragment, BroadcastUnsupportedFragment.class.getSimpleName());
                ft.commit();
            }

        }

        // Contest previews are hidden and their observer detached once the broadcast ends.
        removeContestObserver();
    }

    private void removeHudStats() {
        // Acts only in debug builds and only when the HUD view is in the tree, so calling it
        // repeatedly is harmless.
        if (mAppSpecificMethods.isDebugging()) {
            if (mRoot != null && mRoot.findViewById(InternalAgoraView.ID) != null) {
                InternalHUD.remove(mRoot, InternalAgoraView.ID);
                InternalAgoraView.cleanUp();
            }
        }
    }

    private void addHudStats() {
        // Gated by showAgoraStatsOverlay and a bound root view. It reveals the internal HUD
        // container, if present, and injects a new stats view.
        if (mAppSpecificMethods.showAgoraStatsOverlay() && mRoot != null) {
            final View hud = mRoot.findViewById(R.id.internal_hud);
            if (hud != null) {
                hud.setVisibility(View.VISIBLE);
            }

            InternalAgoraView view = new InternalAgoraView(getActivity());
            InternalHUD.inject(getActivity(), mRoot, view);

            // TODO: Do all android lollipop and above have status bar?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                final ViewGroup.LayoutParams lp = view.getLayoutParams();
                final LinearLayout.LayoutParams llp;
                // The stats view's existing layout params are reused, copied or created so that a
                // LinearLayout top margin equal to the status bar height can be set.
                if (lp instanceof LinearLayout.LayoutParams) {
                    llp = (LinearLayout.LayoutParams) lp;
                } else if (lp == null) {
                    llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                } else {
                    llp = new LinearLayout.LayoutParams(lp);
                }

                llp.topMargin = Displays.getStatusBarHeight(getResources());
                view.setLayoutParams(llp);
            }
        }
    }

    /**
     * Can be null until a broadcast is loaded or created.
     */
    public SnsVideo getBroadcast() {
        return mBroadcast;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The three-state follow flag is stored as a byte and read back with OptionalBoolean.from
        // in onCreate.
        outState.putByte(STATE_FOLLOWING, mIsFollowing.toByte());
        outState.putBoolean(STATE_HAS_ENDED, mHasEnded);
        outState.putBoolean(STATE_LAST_IN_PAGER, mIsLastInPager);
        outState.putInt(STATE_UNSUPPORTED_SCREEN_TYPE, mUnsupportedScreenType);
        outState.putLong(STATE_LOADING_DELAY_MILLIS, mLoadingDelayMillis);

        if (mBroadcast != null) {
            outState.putString(STATE_BROADCAST_ID, mBroadcast.getObjectId());
        }
    }

    /**
     * Flips follow for the given user. Ids for which isTmgUserId is true go through
     * SnsProfileRepository with the callback's broadcast id. Other ids go through
     * FollowRepository's unfollow or follow. Only a new follow on the second path is tracked. The
     * local flag and callback are updated right away, without waiting for the request.
     */
    private void toggleFollow(SnsUserDetails userDetails, String source) {
        final boolean wasFollowing = mIsFollowing.isTrue();
        final String userId = userDetails.getUser().getObjectId();

        if (UserIds.isTmgUserId(userId)) {
            String broadcastId = mCallback.getBroadcast().getObjectId();
            addDisposable(mSnsProfileRepository.follow(userId, !wasFollowing, source, broadcastId)
                    .subscribeOn(Schedulers.io())
                    .subscribe());
        } else {
            if (wasFollowing) {
                mFollowRepository.unfollowUser(userId)
                        .compose(mRxTransformer.composeSingleSchedulers())
                        .subscribe(SingleSubscriber.stub());
            } else {
                String id = mBroadcast != null ?
                        mBroadcast.getObjectId() :
                        null;
                mFollowRepository.followUser(userId, source, id)
                        .compose(mRxTransformer.composeSingleSchedulers())
                        .subscribe(SingleSubscriber.stub());
                // The tracking screen name depends on whether the follow happened on the end
                // screen or during the live video.
                String screenName = hasEnded() ? "live_end_broadcast" : "broadcast_video_screen";

                mBroadcastTracker.onViewerFollowedMember(screenName, userDetails, getBroadcast());
            }
        }
        // Inverts the value read at the start. For example, DEFAULT reads as not following and
        // becomes TRUE.
        mIsFollowing = OptionalBoolean.from(!wasFollowing);
        mCallback.setFollowing(mIsFollowing.isTrue(), mBroadcast.getObjectId());
    }

    public void onFollow(@NonNull String source) {
        // Freeze so when the user clicks undo, it does the correct value.
        final int stringRes = mIsFollowing.isTrue() ? R.string.sns_broadcast_now_unfollowing : R.string.sns_broadcast_now_following;
        final Snackbar snackbar = Snackbar.make(mCallback.getSnackbarView(), getString(stringRes, mBroadcast.getUserDetails().getFirstName()), Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.btn_undo, (v) -> toggleFollow(mBroadcast.getUserDetails(), source));

        // Fetch if needed, then toggle the follow.
        addDisposable(mBroadcast.getUserDetails().fetchIfNeeded()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<SnsUserDetails>() {
                    @Override
                    public void onSuccess(SnsUserDetails snsUserDetails) {
                        toggleFollow(snsUserDetails, source);
                        snackbar.show();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }

    public boolean hasEnded() {
        return mHasEnded;
    }

    public boolean isStreaming() {
        // True whenever a main surface is held, even if it is not yet shown.
        return mSurfaceView != null;
    }

    public void setIsViewing(boolean isViewing) {
        mIsViewing = OptionalBoolean.from(isViewing);
    }

    public boolean isViewing() {
        return mIsViewing.isTrue();
    }

    public OptionalBoolean isFollow() {
        return mIsFollowing;
    }

    private void loadBg(String url) {
        // The image is loaded only for a non-empty url, but the dark overlay is always made fully
        // opaque and visible.
        if (!Strings.isEmpty(url)) {
            mImageLoader.loadImage(url, mProfileBackground, SnsImageLoader.Options.NONE);
            showProfileBackground();
        }

        mBgOverlay.setAlpha(1f);
        mBgOverlay.setVisibility(View.VISIBLE);
    }

    public void setupStreamerStartView() {
        final FragmentManager fm = getChildFragmentManager();
        final String tag = BroadcastStartFragment.class.getSimpleName();

        // The streamer's contest observer is registered later in onBroadcastCreated, so any viewer
        // observer is cleared now.
        removeContestObserver();

        // The start fragment is added only if none is present under its tag, for example after
        // recreation.
        if (fm.findFragmentByTag(tag) == null) {
            mStartFragment = BroadcastStartFragment.newInstance();
            fm.beginTransaction()
                    .add(R.id.sns_fragmentContainer, mStartFragment, tag)
                    .commitAllowingStateLoss();
        }
    }

    private void showProfileBackground() {
        mProfileBackground.setVisibility(View.VISIBLE);
        mProfileBackground.setAlpha(1f);
    }

    /**
     * Background and overlay tint are always shown. The loading overlay itself appears only on the
     * visible page, either at once or after mLoadingDelayMillis.
     */
    public void showLoadingOverlay() {
        mBgOverlay.setVisibility(View.VISIBLE);
        mBgOverlay.setAlpha(1f);
        if (getUserVisibleHint()) {
            if (mLoadingDelayMillis > 0) {
                mLoadingOverlay.postDelayed(loadingOverlayRunnable, mLoadingDelayMillis);
            } else {
                mLoadingOverlay.setVisibility(View.VISIBLE);
            }
        }
        showProfileBackground();
    }

    private Runnable loadingOverlayRunnable = new Runnable() {
        @Override
        public void run() {
            // Rechecked after the delay, because a battle or a stream may have arrived in the
            // meantime. In that case the overlay stays hidden.
            if (isAdded() && mBattle == null && mSurfaceView == null) {
                mLoadingOverlay.setVisibility(View.VISIBLE);
            }
        }
    };

    private void hideLoadingOverlay(boolean animate) {
        // A pending delayed show is cancelled first, so it cannot bring the overlay back after
        // this hide.
        mLoadingOverlay.removeCallbacks(loadingOverlayRunnable);
        mLoadingOverlay.setVisibility(View.GONE);

        // When animated, the overlay tint and background fade from alpha 1 to 0 together over 500
        // ms and are set to GONE at the end. Otherwise they are hidden at once.
        if (animate) {
            final AnimatorSet set = new AnimatorSet();
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!isResumed()) {
                        // Another refresh after animation hid the background, let the animation be cancelled.
                        return;
                    }

                    // Hide after the animation is finished.
                    if (mBgOverlay != null) {
                        mBgOverlay.setVisibility(View.GONE);
                    }
                    if (mProfileBackground != null) {
                        mProfileBackground.setVisibility(View.GONE);
                    }
                }
            });

            set.playTogether(
                    ObjectAnimator.ofFloat(mBgOverlay, "alpha", 1f, 0f).setDuration(500),
                    ObjectAnimator.ofFloat(mProfileBackground, "alpha", 1f, 0f).setDuration(500));
            set.start();
        } else {
            mBgOverlay.setVisibility(View.GONE);
            mProfileBackground.setVisibility(View.GONE);
        }
    }

    private void hideStartOverlay() {
        // The helper returns the value stored back into mStartFragment, clearing the reference.
        mStartFragment = FragmentUtils.removeFragmentAndClear(mStartFragment);
    }

    @Override
    public void onBroadcastCreated(SnsVideo broadcast) {
        hideStartOverlay();
        hideLoadingOverlay(false);

        mBroadcast = broadcast;

        mCallback.onStartBroadcast(mBroadcast);

        removeContestObserver();
        mContestObserver = createContestObserver(broadcast);
        mBroadcastViewModel.contestsEnabledForStreamer().observe(getViewLifecycleOwner(), mContestObserver);
    }

    @Override
    public void onSnapchatOverlayDisplayed(boolean showing) {
        // Forwards the overlay state to the host unchanged.
        mCallback.onSnapchatSharingOverlayDisplayed(showing);
    }

    public boolean hasGuestBroadcast() {
        return mGuestBroadcasterView.hasGuestBroadcast();
    }

    public boolean isShowingGuestLoadingExperience() {
        // Loading means the guest view is visible but no guest surface is attached yet.
        return mGuestBroadcasterView.getVisibility() == View.VISIBLE && !mGuestBroadcasterView.hasGuestBroadcast();
    }

    public void showGuestBroadcastLoading() {
        mGuestBroadcasterView.showLoading();
    }

    public void removeGuestBroadcastView() {
        // The animations view model is told first, then the guest surface is removed with true.
        mAnimationsViewModel.onGuestRemoved();
        mGuestBroadcasterView.removeGuestSurfaceView(true);
    }

    public void clearGuestBroadcastLoading() {
        mGuestBroadcasterView.setVisibility(View.GONE);
    }

    /**
     * Updates the stream that the fragment is displaying when the broadcast map is updated
     *
     * @param broadcast online broadcast that we want to update view
     */
    public void updateStream(SnsVideo broadcast) {
        onBroadcastLoad(broadcast);
    }

    /**
     * Fired when the guest exit button is clicked.  If the current streamer is the broadcaster,
     * then they can remove all guests at once
     */
    @Override
    public void onGuestExitButtonClicked() {
        if (mCallback.isBroadcasting() && hasGuestBroadcast()) {
            mCallback.removeGuestBroadcaster();
        } else if (mCallback.isGuestBroadcaster()) {
            // A guest broadcaster clicking the exit button removes the guest broadcast
            mCallback.removeGuestBroadcaster();
        }
    }

    @Override
    public void onGuestCameraButtonClicked() {
        mCallback.switchCamera();
    }

    public void onBattleCreated(@NonNull SnsBattle battle, boolean isViewerRightStreamer, boolean canShowRematch) {
        // Sets up a battle from its server state. CREATED and PENDING show the countdown fragment.
        // ACTIVE and COOLDOWN show the battle view with its timers. The guest is removed, and the
        // main surface is moved or released depending on which side the viewer plays.
        if (mAppSpecificMethods.isDebugging()) {
            Log.i(mTag, "onBattleCreated: battleState = " + battle.getState());
        }
        mCanShowBattleRematch = canShowRematch;
        // INVISIBLE rather than GONE keeps the gradients' layout space while the battle covers
        // them.
        mTopGradient.setVisibility(View.INVISIBLE);
        mBottomGradient.setVisibility(View.INVISIBLE);
        mBgOverlay.setVisibility(View.GONE);
        hideLoadingOverlay(false);

        mBattle = battle;

        final BattleState state = mBattle.getState();
        final BattleStreamer leftStreamer = mBattle.getLeftStreamer();
        final BattleStreamer rightStreamer = mBattle.getRightStreamer();

        // A countdown left from an earlier call is removed before a new one may be added.
        if (mBattlesLoadingFragment != null) {
            Fragments.remove(getChildFragmentManager(), mBattlesLoadingFragment);
            mBattlesLoadingFragment = null;
        }

        int elapsedSeconds = 0;
        boolean startTimers = true;
        switch (state) {
            case CREATED:
            case PENDING:
                startTimers = false;
                // Before the round starts no timer runs. The countdown fragment handles the wait,
                // and elapsedSeconds holds the full round length.
                elapsedSeconds = mBattle.getRoundDurationSeconds();
                // Load fragment to provide countdown when we are a broadcaster waiting or a viewer
                mBattlesLoadingFragment = BattlesLoadingFragment.createInstance(
                        leftStreamer,
                        rightStreamer,
                        mBattle.getTag().getDisplayName(),
                        mCallback.isBroadcasting());
                // Uses the same request code that onActivityResult checks to start the round once
                // the countdown ends.
                mBattlesLoadingFragment.setTargetFragment(null, R.id.sns_request_battles_match_loading);
                getChildFragmentManager().beginTransaction()
                        .add(R.id.sns_fragmentContainer, mBattlesLoadingFragment)
                        .commitNowAllowingStateLoss();
                // A known start time lets the countdown fragment track the time. When it accepts
                // it, elapsedSeconds is reset and the timers stay off.
                if (mBattle.getRoundStartTime() > 0) {
                    if (mBattlesLoadingFragment.setStartTime(mBattle.getRoundStartTime())) {
                        elapsedSeconds = 0;
                        startTimers = false;
                    }
                }
                break;
            case ACTIVE:
            case COOLDOWN:
                // The expression reduces to the seconds left until the round ends. For a 300 s
                // round ending 120 s from now, remainingTime is 120000 ms and the result is 300 -
                // (300 - 120) = 120. A round that ended 20 s ago gives -20.
                int totalBattleTimeInSeconds = mBattle.getRoundDurationSeconds();
                long remainingTime = TimeUnit.SECONDS.toMillis(mBattle.getRoundEndTime()) - System.currentTimeMillis();
                elapsedSeconds =totalBattleTimeInSeconds - (totalBattleTimeInSeconds - (int) TimeUnit.MILLISECONDS.toSeconds(remainingTime));
                mCallback.onBattleStarted();
                mBattlesView.setVisibility(View.VISIBLE);
                break;
            default:
                // Any other battle state is rejected with an exception.
                throw new IllegalStateException("Trying to display a battle for an invalid state - " + state);
        }

        // TODO: check if guest view is visible
        removeGuestBroadcastView();

        // If viewer played a role in creating this battle, then we need to switch their own
        // broadcast view over to the battle view
        if (isViewerRightStreamer) {
            // The viewer is the right streamer here, so their own main surface is released. Their
            // follow flag on the right profile is forced from mIsFollowing.
            mSurfaceView = BroadcastUtils.releaseSurfaceView(mSurfaceView);
            // Force follow value on right streamer profile since BE doens't track this for us
            mBattle.getRightStreamer().getProfile().getRelations().setFollowing(mIsFollowing.isTrue());
        } else if (mSurfaceView != null && mSurfaceView.getParent() == mVideoContainer) {
            // The attached main stream is moved out of the video container into the battle view as
            // the left challenger.
            mVideoContainer.removeView(mSurfaceView);
            addChallengerStreamingView(mSurfaceView, true);
            mBattle.getLeftStreamer().getProfile().getRelations().setFollowing(mIsFollowing.isTrue());
            mBattlesView.setVisibility(View.VISIBLE);
        }
        mBattlesView.setLeftUserInfo(leftStreamer.getProfile().getFullName(), leftStreamer.getWinsCount(), leftStreamer.getLifetimeDiamondsEarned(), leftStreamer.getVotes());
        mBattlesView.setRightUserInfo(rightStreamer.getProfile().getFullName(), rightStreamer.getWinsCount(), rightStreamer.getLifetimeDiamondsEarned(), rightStreamer.getVotes());
        // Gift buttons are shown only to viewers.
        mBattlesView.setGiftButtonVisibility(!mCallback.isBroadcasting());
        mBattlesView.onLeftTopFansUpdated(leftStreamer.getTopFans());
        mBattlesView.onRightTopFansUpdated(rightStreamer.getTopFans());
        if (startTimers) {
            // Don't start timers if time comes from round start time
            mBattlesView.setBattleInfo(elapsedSeconds,
                    mBattle.getCooldownSeconds(),
                    mBattle.getTimeRemainingPillDurationSeconds(),
                    mBattle.getTag().getDisplayName());

            // A positive value runs the round timer. Otherwise the cooldown timer gets what is
            // left. For example, a 60 s cooldown and -20 give 60 - 20 = 40 s.
            if (elapsedSeconds > 0) {
                mBattlesView.startTimer();
            } else {
                // Once the round is over the value is negative, so subtract it
                // from the cooldown seconds to get the time left
                final int timeLeft = mBattle.getCooldownSeconds() - Math.abs(elapsedSeconds);
                mBattlesView.startCoolDownTimer(timeLeft);
            }
        }
    }

    public void onBattleEnded(boolean showRejoin) {
        // A countdown still present when the battle ends means it ended before the round started,
        // so a forfeit snackbar is shown for 3000 ms. onBroadcastLoad also calls this with false.
        if (mBattlesLoadingFragment != null) {
            Fragments.remove(getChildFragmentManager(), mBattlesLoadingFragment);
            mBattlesLoadingFragment = null;
            BattlesSnackbarDialog.dismissAndShow(
                    getContext().getString(R.string.sns_battles_forfeit_during_countdown),
                    3000,
                    getChildFragmentManager()
            );
        }
        removeBattlesStreamingViews();

        // Clearing mBattle turns every later battle handler into a no-op.
        mBattle = null;
        mTopGradient.setVisibility(View.VISIBLE);
        mBottomGradient.setVisibility(View.VISIBLE);

        // Only the rejoin case changes the overlay label. Other paths leave the label as it was.
        if (showRejoin) {
            // Customize the loading overlay to indicate that we are rejoining after a battle
            TextView loadingTextView = mLoadingOverlay.findViewById(R.id.sns_loadingLbl);
            loadingTextView.setText(R.string.sns_battles_rejoining_broadcast);
        }

        // The contest container fades back in after every battle end, regardless of the next date
        // state.
        updateContestVisibility(true);
    }

    @Nullable private BattlesLoadingFragment mBattlesLoadingFragment;

    /**
     * Handles a new round message. While the countdown exists, only its start time is updated.
     * Otherwise the battle view is reset for a new round, for example a rematch, and either a new
     * countdown is shown or the round starts at once.
     */
    public void onBattlesBroadcastUpdated(@NonNull BattlesBroadcastMessage message) {
        if (mBattlesLoadingFragment != null) {
            // If this still exists, then we are broadcaster and we should update the timer
            // If we are just a viewer and the view never finished, then we miss the start
            mBattlesLoadingFragment.setStartTime(message.getRoundStartTimeEpochInSeconds());
        } else {
            if (mBattle == null) {
                // odd, me need a battle to know how to setup the stream
                if (mAppSpecificMethods.isDebugging()) {
                    throw new NullPointerException("mBattle == null");
                }
                return;
            }

            if (mAppSpecificMethods.isDebugging()) {
                Log.v(mTag, "Loading fragment not present, possibly a rematch, setting up battle " + message);
            }

            // delta is the number of seconds until the round starts, and total is the round
            // length. For example, start at now+5 and end at now+305 give delta 5 and total 300,
            // so a countdown is shown.
            final long delta = message.getRoundStartTimeEpochInSeconds() - TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
            final long totalRoundTimeInSeconds = message.getRoundEndTimeEpochInSeconds() - message.getRoundStartTimeEpochInSeconds();
            mBattlesView.resetBattle();
            mBattlesView.setGiftButtonVisibility(!mCallback.isBroadcasting());
            mBattlesView.setBattleInfo((int) totalRoundTimeInSeconds,
                    mBattle.getCooldownSeconds(),
                    mBattle.getTimeRemainingPillDurationSeconds(),
                    mBattle.getTag().getDisplayName());
            // Gift reveals are queued again for the new round. The COOL_DOWN status turns this
            // off.
            mAnimationsViewModel.setShouldQueueBattleGiftReveal(true);

            if (delta > 0) {
                mBattlesLoadingFragment = BattlesLoadingFragment.createInstance(
                        mBattle.getLeftStreamer(),
                        mBattle.getRightStreamer(),
                        mBattle.getTag().getDisplayName(),
                        mCallback.isBroadcasting(),
                        message.isRematch(),
                        mBattlesView.getLeftUserWins(),
                        mBattlesView.getRightUserWins());
                mBattlesLoadingFragment.setTargetFragment(null, R.id.sns_request_battles_match_loading);
                getChildFragmentManager().beginTransaction()
                        .add(R.id.sns_fragmentContainer, mBattlesLoadingFragment)
                        .commitNowAllowingStateLoss();
                mBattlesLoadingFragment.setStartTime(message.getRoundStartTimeEpochInSeconds());
            } else {
                // The loading period is already over, just simulate the intent getting called
                onActivityResult(R.id.sns_request_battles_match_loading, Activity.RESULT_OK, null);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Round start after the countdown. The countdown fragment is removed, the host is
        // notified, and the round timer is started.
        if (requestCode == R.id.sns_request_battles_match_loading) {
            Fragments.remove(getChildFragmentManager(), mBattlesLoadingFragment);
            mBattlesLoadingFragment = null;

            mCallback.onBattleStarted();

            int elapsedSeconds = 0;
            // If startTimer reports that it did not start, the timer is configured again with the
            // round length minus the elapsed seconds from the intent. For example, 300 - 12 gives
            // 288, and then it starts.
            if (!mBattlesView.startTimer() && mBattle != null) {
                elapsedSeconds = 0;
                if (data != null) {
                    elapsedSeconds = data.getIntExtra("EXTRA_ELAPSED_TIME", 0);
                }
                final int roundDuration = mBattle.getRoundDurationSeconds() - elapsedSeconds;
                if (mAppSpecificMethods.isDebugging()) {
                    Log.v(mTag, "Battle timer not started, starting now. Elapsed time: " + elapsedSeconds);
                }
                mBattlesView.setBattleInfo(roundDuration,
                        mBattle.getCooldownSeconds(),
                        mBattle.getTimeRemainingPillDurationSeconds(),
                        mBattle.getTag().getDisplayName());
                mBattlesView.startTimer();
            }

            // Check if we need to play the battle start sound (viewers only)
            if (!mCallback.isBroadcasting() && elapsedSeconds <= 0) {
                addDisposable(mConfigRepository.getBattlesConfig()
                        .filter(config -> config.getBattleStartSound() != null)
                        .map(BattlesConfig::getBattleStartSound)
                        .flatMapCompletable(sound -> mSoundManager.playSoundCompletable(sound))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorComplete()
                        .subscribe());
            }
        }
    }

    @Override
    public void onLeftGiftClicked() {
        // The action interceptor may consume the gift action, in which case nothing opens. The
        // menu also stays closed without a battle or while the countdown is showing.
        if (mAppSpecificMethods.actionInterceptor().onAction(ActionType.SEND_GIFT)) {
            return;
        }

        if (mBattle == null) {
            if (mAppSpecificMethods.isDebugging()) {
                throw new NullPointerException("mBattle == null");
            }
            return;
        }

        if (mBattlesLoadingFragment != null) {
            if (mAppSpecificMethods.isDebugging()) {
                Log.v(mTag, "Loading fragment still visible, ignoring");
            }
            return;
        }

        final Resources resources = getResources();
        // Left uses the blue gradient pair, and the right side uses red. The selected gift is
        // routed through the matching listener.
        final int[] backgroundColors = new int[] {
                ResourcesCompat.getColor(resources, R.color.sns_battle_blue_start_gradient, requireContext().getTheme()),
                ResourcesCompat.getColor(resources, R.color.sns_battle_blue_end_gradient, requireContext().getTheme())
        };

        final BattlesGiftMenuDialogFragment fragment = BattlesGiftMenuDialogFragment.replace(
                getChildFragmentManager(), backgroundColors);
        fragment.setGiftSelectedListener(mLeftGiftSelectedListener);
    }

    @Override
    public void onRightGiftClicked() {
        // Same checks as the left side, so a gift cannot be sent during the countdown.
        if (mAppSpecificMethods.actionInterceptor().onAction(ActionType.SEND_GIFT)) {
            return;
        }

        if (mBattle == null) {
            if (mAppSpecificMethods.isDebugging()) {
                throw new NullPointerException("mBattle == null");
            }
            return;
        }

        if (mBattlesLoadingFragment != null) {
            if (mAppSpecificMethods.isDebugging()) {
                Log.v(mTag, "Loading fragment still visible, ignoring");
            }
            return;
        }

        final Resources resources = getResources();
        final int[] backgroundColors = new int[] {
                ResourcesCompat.getColor(resources, R.color.sns_battle_red_start_gradient, requireContext().getTheme()),
                ResourcesCompat.getColor(resources, R.color.sns_battle_red_end_gradient, requireContext().getTheme())
        };

        final BattlesGiftMenuDialogFragment fragment = BattlesGiftMenuDialogFragment.replace(
                getChildFragmentManager(), backgroundColors);
        fragment.setGiftSelectedListener(mRightGiftSelectedListener);
    }

    /**
     * mBattle is copied when the gift is picked, so a battle that ended while the menu was open
     * sends no vote.
     */
    private final GiftSelectedListener mLeftGiftSelectedListener = new GiftSelectedListener() {
        @Override
        public void onGiftSelected(VideoGiftProduct product) {
            SnsBattle battle = mBattle;
            if (battle == null) {
                return;
            }
            mBroadcastViewModel.sendBattleVote(battle.getBattleId(), product, battle.getLeftStreamer().getUserId());
        }
    };

    /**
     * Same as the left listener but votes for the right streamer's user id.
     */
    private final GiftSelectedListener mRightGiftSelectedListener = new GiftSelectedListener() {
        @Override
        public void onGiftSelected(VideoGiftProduct product) {
            SnsBattle battle = mBattle;
            if (battle == null) {
                return;
            }
            mBroadcastViewModel.sendBattleVote(battle.getBattleId(), product, battle.getRightStreamer().getUserId());
        }
    };

    public void onBattleVote(@NonNull BattleVoteMessage message) {
        if (mBattle == null) {
            // This probably should never be the case
            if (mAppSpecificMethods.isDebugging()) {
                throw new NullPointerException("mBattle == null");
            }
            return;
        }

        final int voteValue = message.getVote().getValue();
        final String userId = message.getUserId();

        // Any user id that is not the left streamer's is added to the right score.
        if (mBattle.getLeftStreamer().getUserId().equals(userId)) {
            mBattlesView.addToLeftScore(voteValue);
        } else {
            mBattlesView.addToRightScore(voteValue);
        }
    }

    @Override
    public void showLeftStreamerProfile() {
        if (mBattle == null) {
            // This probably should never be the case
            if (mAppSpecificMethods.isDebugging()) {
                throw new NullPointerException("mBattle == null");
            }
            return;
        }

        // Profiles stay closed while the countdown fragment is showing.
        if (mBattlesLoadingFragment != null) {
            if (mAppSpecificMethods.isDebugging()) {
                Log.v(mTag, "Loading fragment still visible, ignoring");
            }
            return;
        }

        showBattleProfile(mBattle.getLeftStreamer());
    }

    @Override
    public void showRightStreamerProfile() {
        if (mBattle == null) {
            // This probably should never be the case
            if (mAppSpecificMethods.isDebugging()) {
                throw new NullPointerException("mBattle == null");
            }
            return;
        }

        if (mBattlesLoadingFragment != null) {
            if (mAppSpecificMethods.isDebugging()) {
                Log.v(mTag, "Loading fragment still visible, ignoring");
            }
            return;
        }

        showBattleProfile(mBattle.getRightStreamer());
    }

    private void showBattleProfile(BattleStreamer streamer) {
        // A broadcaster tapping their own side gets the viewers list. Anyone else gets the
        // streamer's profile, with a flag telling whether it belongs to this broadcast.
        final boolean hasProfileSelf = mCallback.isBroadcasting() && mBroadcast.getObjectId().equals(streamer.getBroadcastId());
        final boolean isSameBroadcast = streamer.getBroadcastId().equals(mBroadcast.getObjectId());
        // TODO: need to decide on the add transaction
        if (hasProfileSelf) {
            mCallback.showViewers();
        } else {
            mCallback.showStreamerProfile(streamer.getProfile(), isSameBroadcast);
        }
    }

    @Override
    public void onCloseButtonClicked() {
        mCallback.closeBtnClicked();
    }

    public void playBattleStreak(String leaderboardId, String recipientUserId, VideoGiftProduct product) {
        if (mBattle == null) {
            // This probably should never be the case
            if (mAppSpecificMethods.isDebugging()) {
                throw new NullPointerException("mBattle == null");
            }
            return;
        }
        // Routed by recipient id, and any id other than the left streamer's goes to the right
        // side. The same rule applies in playBattleAnimation and onBattlerDisqualified.
        if (mBattle.getLeftStreamer().getUserId().equals(recipientUserId)) {
            mBattlesView.playLeftStreak(leaderboardId, product);
        } else {
            mBattlesView.playRightStreak(leaderboardId, product);
        }
    }

    public void playBattleAnimation(String recipientUserId, AnimationMedia animationMedia, @Nullable AnimationMediaCallbacks callbacks) {
        if (mBattle == null) {
            // This probably should never be the case
            if (mAppSpecificMethods.isDebugging()) {
                throw new NullPointerException("mBattle == null");
            }
            return;
        }
        if (mBattle.getLeftStreamer().getUserId().equals(recipientUserId)) {
            mBattlesView.playLeftAnimation(animationMedia, callbacks);
        } else {
            mBattlesView.playRightAnimation(animationMedia, callbacks);
        }
    }

    @Override
    public void onBattleStatusChanged(SnsBattlesStatusView.Status status) {
        // COOL_DOWN closes the gift menu and stops queued gift reveals. LAST_CALL loads whether
        // the favorite button may show and refreshes the follow state of the opposing streamer.
        switch (status) {
            case COOL_DOWN:
                BattlesGiftMenuDialogFragment.dismiss(getChildFragmentManager());
                // Prevent late queued animations from being revealed now
                mAnimationsViewModel.setShouldQueueBattleGiftReveal(false);
                return;
            case LAST_CALL:
                if (mBattle == null) {
                    // if viewer wasn't at the own battle, then we never had a chance to load this
                    // in this case there is no reason to check the favorite button since it won't show
                    if (mAppSpecificMethods.isDebugging()) {
                        throw new NullPointerException("mBattle == null");
                    }
                    return;
                }

                final BattleStreamer streamer;
                // When this broadcast is not the left streamer's, the left streamer is chosen.
                // Otherwise the right one is.
                if (!mBroadcast.getObjectId().equals(mBattle.getLeftStreamer().getBroadcastId())) {
                    // assume battle is cta streamer
                    streamer = mBattle.getLeftStreamer();
                } else {
                    // assume we are this battler
                    streamer = mBattle.getRightStreamer();
                }

                // Determine if current user should see the show favorite button
                addDisposable(mConfigRepository.getBattlesConfig()
                        .map(BattlesConfig::getCanShowFavoriteInCooldown)
                        .onErrorReturnItem(false)
                        .flatMap(canShowFavInCool -> {
                            // Stored as a side effect inside the chain, before the profile
                            // request. A config error yields false, which hides the follow view.
                            mCanShowFavoriteInCooldown = canShowFavInCool;
                            return mSnsProfileRepository.getProfile(streamer.getUserId())
                                    .toObservable();
                        })
                        .map(p -> p.getRelations().getFollowing())
                        .onErrorReturnItem(false) // Let's assume we're not following this user.
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(isFollowing -> streamer.getProfile().getRelations().setFollowing(isFollowing))
                );
                break;
            default:
                // NoOp
        }

    }

    public void onBattlerDisqualified(String userId, int reason) {
        if (mBattle == null) {
            // This probably should never be the case
            if (mAppSpecificMethods.isDebugging()) {
                throw new NullPointerException("mBattle == null");
            }
            return;
        }
        if (mBattle.getLeftStreamer().getUserId().equals(userId)) {
            mBattlesView.leftDisqualified(reason);
        } else {
            mBattlesView.rightDisqualified(reason);
        }
    }

    public void onBattleWinner(String winnerId) {
        if (mBattle == null) {
            // This probably should never be the case
            if (mAppSpecificMethods.isDebugging()) {
                throw new NullPointerException("mBattle == null");
            }
            return;
        }
        if (mBattle.getLeftStreamer().getUserId().equals(winnerId)) {
            mBattlesView.leftWins();
        } else {
            mBattlesView.rightWins();
        }
    }

    public void onNoBattleWinner() {
        mBattlesView.noWinner();
    }

    public void onBattleTopFans(@NonNull SnsBattleTopFansListMessage message) {
        if (mBattle == null) {
            // This probably should never be the case
            if (mAppSpecificMethods.isDebugging()) {
                throw new NullPointerException("mBattle == null");
            }
            return;
        }

        final String broadcastId = message.getBroadcastId();
        // Matched by broadcast id rather than user id, and any other id updates the right side.
        if (mBattle.getLeftStreamer().getBroadcastId().equals(broadcastId)) {
            mBattlesView.onLeftTopFansUpdated(message.getFansInDescendingOrder());
        } else {
            mBattlesView.onRightTopFansUpdated(message.getFansInDescendingOrder());
        }
    }

    @Override
    public void onToggleViewsForBattles(int visibility) {
        // Passes the visibility value to the host unchanged.
        mCallback.onToggleViewsForBattles(visibility);
    }

    @Override
    public void onTopFanItemClicked(SnsUserDetails snsUserDetails) {
        mCallback.showMiniProfile(snsUserDetails, false, false, null);
    }

    @Override
    public void onFollowLeftBattlerToggled() {
        // mBattle is copied to a local once, and both toggle handlers do the same.
        SnsBattle battle = mBattle;
        if (battle == null) {
            if (mAppSpecificMethods.isDebugging()) {
                throw new NullPointerException("mBattle == null");
            }
            return;
        }
        onBattlerFollowToggled(battle.getLeftStreamer());
    }

    @Override
    public void onFollowRightBattlerToggled() {
        SnsBattle battle = mBattle;
        if (battle == null) {
            if (mAppSpecificMethods.isDebugging()) {
                throw new NullPointerException("mBattle == null");
            }
            return;
        }
        onBattlerFollowToggled(battle.getRightStreamer());
    }

    @Override
    public boolean shouldShowLeftFollowView() {
        SnsBattle battle = mBattle;
        if (battle == null) {
            if (mAppSpecificMethods.isDebugging()) {
                throw new NullPointerException("mBattle == null");
            }
            return false;
        }
        // Hidden both when the cooldown flag is off and when there is no battle.
        return canShowFollowForBattler(battle.getLeftStreamer());
    }

    @Override
    public boolean shouldShowRightFollowView() {
        SnsBattle battle = mBattle;
        if (battle == null) {
            if (mAppSpecificMethods.isDebugging()) {
                throw new NullPointerException("mBattle == null");
            }
            return false;
        }
        return canShowFollowForBattler(battle.getRightStreamer());
    }

    @Override
    public boolean isFollowingRightBattler() {
        SnsBattle battle = mBattle;
        if (battle == null) {
            if (mAppSpecificMethods.isDebugging()) {
                throw new NullPointerException("mBattle == null");
            }
            return false;
        }
        return isFollowingBattler(battle.getRightStreamer());
    }

    @Override
    public boolean isFollowingLeftBattler() {
        SnsBattle battle = mBattle;
        if (battle == null) {
            if (mAppSpecificMethods.isDebugging()) {
                throw new NullPointerException("mBattle == null");
            }
            return false;
        }
        return isFollowingBattler(battle.getLeftStreamer());
    }

    @Override
    public void onGiftStreakSelected(String leaderboardId) {
        // This is the only handler that checks the callback for null.
        if (mCallback != null) {
            mCallback.showMiniProfile(leaderboardId, false, "battle");
        }
    }

    private boolean isFollowingBattler(BattleStreamer battler) {
        // The streamer of this broadcast uses the page's mIsFollowing. Other battlers use their
        // profile relations, and missing relations count as not following.
        if (battler.getBroadcastId().equals(mBroadcast.getObjectId())) {
            return mIsFollowing.isTrue();
        } else {
            SnsRelations relations = battler.getProfile().getRelations();
            return relations != null && relations.getFollowing();
        }
    }

    /**
     * Returns if a viewer should see follow CTA.
     * Broadcasters should NOT see follow CTA. Followed users should NOT see follow CTA.
     *
     * @param battler to follow
     * @return if viewer can follow battler
     */
    private boolean canShowFollowForBattler(BattleStreamer battler) {
        // The config gate comes first. For example, with the flag false, even an unfollowed
        // opponent gets no follow view.
        if (!mCanShowFavoriteInCooldown) {
            return false;
        }

        // A broadcaster never sees follow for their own side.
        boolean isSelf = mCallback.isBroadcasting() && battler.getBroadcastId().equals(mBroadcast.getObjectId());
        if (isSelf) {
            return false;
        }

        return !isFollowingBattler(battler);
    }

    private void onBattlerFollowToggled(BattleStreamer streamer) {
        final SnsUserDetails userDetails = streamer.getProfile();

        // The old value is read before any change, so the request and the local relations flip
        // agree.
        final boolean wasFollowing = isFollowingBattler(streamer);

        // This broadcast's own streamer goes through toggleFollow, which also updates mIsFollowing
        // and the callback. Other streamers are followed through the profile repository with their
        // own broadcast id.
        if (streamer.getBroadcastId().equals(mBroadcast.getObjectId())) {
            toggleFollow(userDetails, "battles_cooldown");
        } else {
            addDisposable(mSnsProfileRepository.follow(userDetails.getObjectId(), !wasFollowing, "battles_cooldown", streamer.getBroadcastId())
                    .subscribeOn(Schedulers.io())
                    .subscribe());
        }

        // The relations flag is flipped locally without waiting for the request, so
        // isFollowingBattler reflects the change at once.
        SnsRelations relations = streamer.getProfile().getRelations();
        if (relations != null) {
            relations.setFollowing(!wasFollowing);
        }
    }

    public SnsBattlesStatusView.Status getBattleStatus() {
        return mBattlesView.getBattleStatus();
    }

    public boolean areBattleStreamsAvailable() {
        return mBattlesView.areStreamsSetup();
    }

    public void onBattlesRematchStatusUpdated(@NonNull BattleRematchStatus rematchStatus) {
        // The toast appears only for a broadcaster who did not send the request themselves. The
        // opponent's name is the streamer whose broadcast id differs from this one. The battle
        // view gets every status either way.
        if (mCallback.isBroadcasting() && !mBattlesView.getSentRematchRequest() && rematchStatus == BattleRematchStatus.REQUESTED && mBattle != null) {
            String opponent = mBattle.getRightStreamer().getBroadcastId().equals(mBroadcast.getObjectId()) ?
                    mBattle.getLeftStreamer().getProfile().getFirstName() : mBattle.getRightStreamer().getProfile().getFirstName();
            Toaster.toast(getContext(), getString(R.string.sns_battles_rematch_snackbar, opponent));
        }

        mBattlesView.updateBattleRematchStatus(rematchStatus);
    }

    @Override
    public void onAcceptRematch() {
        if (mBattle == null) {
            if (mAppSpecificMethods.isDebugging()) {
                throw new NullPointerException("mBattle == null");
            }
            return;
        }

        final String battleId = mBattle.getBattleId();
        // Fire-and-forget. The result goes to CompletableSubscriber.create().
        mBattleRepo.acceptRematch(battleId)
                .subscribeOn(Schedulers.io())
                .subscribe(CompletableSubscriber.create());
    }

    @Override
    public void onDeclineRematch() {
        if (mBattle == null) {
            if (mAppSpecificMethods.isDebugging()) {
                throw new NullPointerException("mBattle == null");
            }
            return;
        }

        final String battleId = mBattle.getBattleId();
        mBattleRepo.declineRematch(battleId)
                .subscribeOn(Schedulers.io())
                .subscribe(CompletableSubscriber.create());
    }

    @Override
    public boolean canShowRematch() {
        // Viewers never see rematch, whatever the battle allows.
        return mCallback.isBroadcasting() && mCanShowBattleRematch;
    }

    public int getLeftBattlerScore() {
        return mBattlesView.getTotalLeftScore();
    }

    public int getRightBattlerScore() {
        return mBattlesView.getTotalRightScore();
    }

    public void activateNextDateGame(int topMargin) {
        // Contests fade out first. The container then fades from alpha 0 to visible, and a new
        // listener is set with the WAITING state.
        updateContestVisibility(false);

        mNextDateContainer.setAlpha(0f);
        Animations.createFadeAnimator(View.VISIBLE, mNextDateContainer, mFadeAnimationTime).start();

        setMarginForNextDateContestantView(topMargin);

        mNextDateContestantView.setListener(new NextDateContestantListener());
        mNextDateContestantView.setContentState(NextDateContestantView.ContentState.WAITING);
    }

    public void deactivateNextDateGame() {
        // Runs on every onBroadcastLoad, so the next date overlay and its contestant surface are
        // cleared on each load.
        updateContestVisibility(true);
        Animations.createFadeAnimator(View.GONE, mNextDateContainer, mFadeAnimationTime).start();
        mNextDateContestantView.removeVideoSurfaceView();
    }

    public void setNextDateQueueCount(int count) {
        mNextDateContestantView.setQueueCount(count);
    }

    public void setNextDateContestantDate(@NonNull SnsNextDateContestantData contestantData, boolean isCurrentUserInBox, boolean isLive) {
        if (mAppSpecificMethods.isDebugging()) {
            Log.d(mTag, "NextDate: calling ContentState.LOADING");
        }

        // The in-box flag is set before the stream starts, so the contestant view knows whose
        // stream it shows.
        mNextDateContestantView.setCurrentUserInBox(isCurrentUserInBox);
        mNextDateContestantView.startContestantStream(contestantData, isLive);
    }

    public void setNextDateContestantVideo(SurfaceView surfaceView) {
        mNextDateContestantView.addVideoSurfaceView(surfaceView);
    }

    public void removeNextDateContestantVideo() {
        if (mAppSpecificMethods.isDebugging()) {
            Log.d(mTag, "NextDate: calling ContentState.WAITING");
        }

        // Clears the in-box flag and the contestant surface, but leaves the content state
        // unchanged.
        mNextDateContestantView.setCurrentUserInBox(false);
        mNextDateContestantView.removeVideoSurfaceView();
    }

    public void showNextDateContestantVideo() {
        if (mAppSpecificMethods.isDebugging()) {
            Log.d(mTag, "NextDate: calling ContentState.CONTENT_SHOWN");
        }

        mNextDateContestantView.setContentState(NextDateContestantView.ContentState.CONTENT_SHOWN);
    }

    void showOrHideNextDateContestantFace(boolean faceDetected) {
        mNextDateContestantView.showOrHideFace(faceDetected);
    }

    void showHeartBreakContestantAnim() {
        if (mAppSpecificMethods.isDebugging()) {
            Log.d(mTag, "NextDate: calling ContentState.HEART_BREAK_ANIMATION");
        }

        mNextDateContestantView.setContentState(NextDateContestantView.ContentState.HEART_BREAK_ANIMATION);
    }

    void updateNextDateLoveMeterProgress(float progress) {
        mNextDateContestantView.updateLoveMeterProgress(progress, true);
    }

    void hideNextDateContestantDateLoading() {
        mNextDateContestantView.hideDateBtnLoading();
    }

    void hideNextDateContestantNextLoading() {
        mNextDateContestantView.hideNextBtnLoading();
    }

    void onNextDateSuccessDate() {
        mNextDateContestantView.onNextDateSuccessDate();
    }

    private void setMarginForNextDateContestantView(int margin) {
        // The cast requires the contestant view to sit in a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mNextDateContestantView.getLayoutParams();
        layoutParams.topMargin = margin;
        mNextDateContestantView.setLayoutParams(layoutParams);
    }

    public void setNextDateLoveMeterOneVoteInPercents(Float oneVoteInPercents) {
        mNextDateContestantView.setOneVoteInPercents(oneVoteInPercents);
    }

    public void setNextDateUserCanJoinGame(boolean canJoinGame) {
        mNextDateContestantView.setCurrentUserCanJoinGame(canJoinGame);
    }

    /**
     * Forwards each contestant view action to the matching callback method, with no checks of its
     * own.
     */
    private class NextDateContestantListener implements NextDateContestantView.Listener {
        @Override
        public void onNextContestantClick() {
            mCallback.onNextDateNextContestantClick();
        }

        @Override
        public void onAcceptDateClick() {
            mCallback.onNextDateAcceptDateClick();
        }

        @Override
        public void heartBreakAnimationEnded() {
            mCallback.onNextDateHeartBreakAnimationEnded();
        }

        @Override
        public void onVoteButtonClick(int value) {
            mCallback.onNextDateVoteButtonClick(value);
        }

        @Override
        public void onContestantUserClick(String userId, String broadcastId) {
            mCallback.showNextDateMiniProfile(userId, broadcastId);
        }

        @Override
        public void onEndGameClick() {
            mCallback.onNextDateEndGameButtonClick();
        }

        @Override
        public void onReportContestantClick(String contestantUserId, String broadcastId) {
            mCallback.onNextDateReportContestantClick(contestantUserId, broadcastId);
        }

        @Override
        public void onBlindDateBlurEnded() {
            mCallback.onBlindDateBlurEnded();
        }
    }
}
