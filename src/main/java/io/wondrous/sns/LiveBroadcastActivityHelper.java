package io.wondrous.sns;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ActionMenuView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.snackbar.Snackbar;
import com.meetme.broadcast.BroadcastService;
import com.meetme.broadcast.service.StreamingViewModel;
import com.meetme.util.android.KeyboardChangeListener;
import com.meetme.util.android.PreferenceHelper;
import com.meetme.util.android.SimpleDialogFragment;
import com.meetme.util.android.ui.HeartView;
import com.meetme.util.time.SnsClock;
import com.selvetor.sns.features.SnsFeatures;
import com.selvetor.widget.DisableableViewPager;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.wondrous.sns.botw.BotwViewModel;
import io.wondrous.sns.broadcast.BroadcastAdapter;
import io.wondrous.sns.broadcast.BroadcastAnimationsViewModel;
import io.wondrous.sns.broadcast.BroadcastLevelsViewModel;
import io.wondrous.sns.broadcast.BroadcastViewModel;
import io.wondrous.sns.broadcast.VideoEventHandler;
import io.wondrous.sns.broadcast.events.RuntimeBroadcastEventManager;
import io.wondrous.sns.broadcast.interuption.BroadcastInterruptionView;
import io.wondrous.sns.broadcast.service.StreamingServiceProvider;
import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory;
import io.wondrous.sns.chat.input.ChatInputFragment;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.AdVideoRepository;
import io.wondrous.sns.data.ChatRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.InventoryRepository;
import io.wondrous.sns.data.PollsRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.PurchaseInfoRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.SnsTopFan;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;
import io.wondrous.sns.data.model.SnsVideoViewer;
import io.wondrous.sns.data.model.nextdate.NextDateContestantStartMessage;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.di.ViewModel;
import io.wondrous.sns.economy.GesturesPreferenceHelper;
import io.wondrous.sns.economy.UnlockablesDiskCacheCleaner;
import io.wondrous.sns.followers.FollowersViewModel;
import io.wondrous.sns.interfaces.LiveOptionsMenu;
import io.wondrous.sns.leaderboard.main.LeaderboardBottomSheetHolder;
import io.wondrous.sns.levels.view.LevelBadgeView;
import io.wondrous.sns.livebonus.LiveBonusViewModel;
import io.wondrous.sns.nextdate.BaseNextDateHelper;
import io.wondrous.sns.nextdate.NextDateListener;
import io.wondrous.sns.polls.end.PollsEndViewModel;
import io.wondrous.sns.polls.start.PollsStartViewModel;
import io.wondrous.sns.polls.votes.PollsVoteViewModel;
import io.wondrous.sns.polls.widget.SnsPollWidget;
import io.wondrous.sns.rewards.RewardMenuFragment;
import io.wondrous.sns.rewards.RewardMenuTooltipPreference;
import io.wondrous.sns.rewards.RewardProvider;
import io.wondrous.sns.rewards.RewardsMenuViewModel;
import io.wondrous.sns.rewards.SnsRewardedVideoManager;
import io.wondrous.sns.rewards.SnsRewardsView;
import io.wondrous.sns.rewards.TooltipData;
import io.wondrous.sns.rewards.rewarditem.RewardItem;
import io.wondrous.sns.streamerprofile.StreamerProfileViewManager;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.BroadcastTracker;
import io.wondrous.sns.tracking.TrackingEvent;
import io.wondrous.sns.treasuredrop.TreasureDropFragment;
import io.wondrous.sns.ui.ChatMessagesFragment;
import io.wondrous.sns.ui.DiamondAnimationHelper;
import io.wondrous.sns.ui.FreeGiftView;
import io.wondrous.sns.ui.views.PollView;
import io.wondrous.sns.ui.views.SnsStreamerMenuView;
import io.wondrous.sns.ui.views.ViewerOverflowMenuView;
import io.wondrous.sns.ui.views.lottie.AnimationsDisplayManager;
import io.wondrous.sns.ui.views.menu.OnMenuPrepareListener;
import io.wondrous.sns.util.FavoritesStreamHistoryHelper;
import io.wondrous.sns.util.MiniProfileViewManager;
import io.wondrous.sns.util.TooltipHelper;
import io.wondrous.sns.util.navigation.NavigationController;
import io.wondrous.sns.videofeatures.VideoFeaturesViewModel;
import io.wondrous.sns.views.SnsChatInputLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class LiveBroadcastActivityHelper implements com.meetme.broadcast.BroadcastCallback, View.OnClickListener,
        KeyboardChangeListener.OnKeyboardChangedListener, TopFansAdapter.TopFansCallback,
        ViewerOverflowMenuView.ViewerOverflowMenuInterface, NextDateListener, SnsPollWidget.VoteCallback {

    /**
     * Waits until mHeader has been laid out with a height, then stops listening and
     * updates the guest video view location on screen.
     */
    private class HeaderLayoutChangeListener implements View.OnLayoutChangeListener {

        /**
         * Runs on every layout pass of the view it is attached to; a pass with height 0 happens
         * before the header is measured, so the listener stays registered until a pass reports a
         * real height.
         */
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Positioning the guest video against a zero-height header would place it wrongly, so
            // passes without a height are ignored.
            if (v.getHeight() > 0) {
                // Removed at once so the guest view is positioned a single time; later layout
                // passes, such as the keyboard opening, do not call back here.
                v.removeOnLayoutChangeListener(this);
                // Clearing the field marks that no listener is pending, so a new one can be
                // attached without a stale reference being removed twice.
                mHeaderLayoutChangeListener = null;
                updateGuestVideoViewLocationOnScreen();
            }
        }
    }

    /**
     * The log tag keeps the activity's name so log filtering matches output from both the activity
     * and this helper.
     */
    private static final String mTag = "LiveBroadcastActivity";

    /**
     * Milliseconds; 20000 is 20 seconds to wait for a broadcast to load.
     */
    public static final long BROADCAST_LOAD_TIMEOUT = 20000;
    private static final long BROADCAST_START_DELAY = 500;
    /**
     * Milliseconds; a guest stream gets 10 seconds, half the broadcast load timeout.
     */
    private static final long GUEST_LOAD_TIMEOUT = 10000;

    /**
     * Milliseconds, so 3000 is a 3 second delay.
     */
    private static final long LIKE_DELAY = 3000;

    private static final long GUEST_REQUEST_STATUS_ANIM_DELAY = 2000;

    /**
     * Upper limit on likes, used together with mTotalUserLikesCount.
     */
    private static final int MAX_LIKES = 30;
    private static final String PREF_KEY_IS_TOUCH_UP_SELECTED = "pref_key_is_touch_up_selected";
    private static final String EXTRA_USER_WARNING_ACKNOWLEDGE = "user_warning_acknowledge";

    public static final int PAGE_SIZE = 20;

    /**
     * Tooltip identifiers must stay distinct from each other so one tooltip can be told apart from
     * another.
     */
    private static final int ID_NEW_GUEST_BROADCAST_TOOLTIP = 1;
    private static final int ID_FAVORITE_STREAMER_TOOLTIP = 3;
    private static final int ID_SNS_REWARD_VIDEO = 4;
    private static final int ID_BATTLE_CHALLENGE_TOOLTIP = 5;
    private static final int ID_REWARDED_VIDEO_TOOLTIP = 6;
    private static final int ID_SNS_REWARDS_TOOLTIP = 7;

    // Video transition types
    public static final String VIDEO_CHANGE_REASON_NEXTED = "_next";
    public static final String VIDEO_CHANGE_REASON_SWIPED = "_swipe";
    public static final String VIDEO_CHANGE_REASON_AUTO_NEXTED = "_autonext";

    private static final String PREF_KEY_SHOW_REWARD_VIDEO_TOOLTIP = "PREF_KEY_SHOW_REWARD_VIDEO_TOOLTIP";

    public static final long VISIBILITY_ANIM_DURATION = 500;
    public static final long VISIBILITY_ANIM_DURATION_QUICK = 200;
    public static final String TAG_DIAMOND_DIALOG = "dialog_diamond";
    private static final String TAG_DIALOG_FANS = "fragments:fans";
    private static final String TAG_DIALOG_END_BROADCAST = "dialog_end_broadcast";
    private static final String TAG_DIALOG_USER_WARNING ="dialog_user_warning";
    private static final String TAG_END_GUEST_DIALOG = "end_guest_dialog";
    private static final String TAG_GUEST_FEATURE_DISABLED = "guest_feature_disabled";
    private static final String TAG_GUEST_OVERFLOW_SHEET = "guest-overflow";
    private static final String TAG_REPORT_CONFIRMATION = "report_confirmation";
    private static final String TAG_REPORT_SUCCESS = "report_success";
    private static final String FAVORITE_PROMPT_TRIGGER_WATCH_DURATION = "Watch Duration";
    private static final String FAVORITE_PROMPT_TRIGGER_GIFT = "Gift";
    private static final String FAVORITE_PROMPT_TRIGGER_LIKES = "Likes";
    private static final int MAX_NUM_SUFFIX_LENGTH = 10000;
    /**
     * A user id of 0 marks no valid user; mUserId starts at this value.
     */
    private static final int INVALID_UID = 0;
    private static final String PREF_KEY_HAS_SEEN_JOIN_GUEST_BROADCAST_NUE = "PREF_KEY_HAS_SEEN_JOIN_GUEST_BROADCAST_NUE";

    private AppCompatActivity mActivity;

    private LiveBroadcastActivityModel mBroadcastActivityModel;

    @Inject
    RxTransformer mRxTransformer;

    /**
     * mDisposables and mServiceDisposables are kept apart so service subscriptions can be cleared
     * without dropping the others.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    private CompositeDisposable mServiceDisposables = new CompositeDisposable();

    private Disposable pollEndTimer;

    @Inject
    StreamingServiceProviderFactory mServiceProviderFactory;

    @Deprecated
    private BroadcastService mService;

    StreamingServiceProvider mServiceProvider;

    @ViewModel
    FollowersViewModel mFollowersViewModel;

    @ViewModel
    @Inject
    BroadcastViewModel mBroadcastViewModel;

    @Inject
    AdVideoRepository mAdVideoRepository;

    @Inject
    ChatRepository mChatRepository;

    @Inject
    GesturesPreferenceHelper mGesturesPreferenceHelper;

    @Inject
    RuntimeBroadcastEventManager mRuntimeBroadcastEventManager;

    @ViewModel
    @Inject
    BroadcastAnimationsViewModel mAnimationsViewModel;

    @ViewModel
    @Inject
    BotwViewModel mBotwViewModel;

    @ViewModel
    @Inject
    VideoFeaturesViewModel mVideoFeaturesViewModel;

    @ViewModel
    @Inject
    BroadcastLevelsViewModel mLevelsViewModel;

    @ViewModel
    @Inject
    PollsEndViewModel mPollsEndViewModel;

    @ViewModel
    @Inject
    PollsStartViewModel mPollsStartViewModel;

    @ViewModel
    @Inject
    PollsVoteViewModel mPollsVoteViewModel;

    @ViewModel
    @Inject
    LiveBonusViewModel mLiveBonusViewModel;

    private StreamingViewModel mStreamingViewModel;

// views

    BroadcastInterruptionView mInterruptionView;

    DisableableViewPager mPager;

    ChatMessagesFragment mChatFragment;

    private SnsChatInputLayout mChatAndInputContainer;

    View mHeader;
    private HeaderLayoutChangeListener mHeaderLayoutChangeListener;

    ImageView mMuteImageView;
    SnsRewardsView mSnsRewardsView;

    TreasureDropFragment mTreasureDropFragment;

    FreeGiftView mFreeGiftView;

    private int mSnsFreeGiftWidth = 0;
    private ChatInputFragment mInputFragment;
    TextView mGuestName;

    @Inject
    SnsImageLoader mImageLoader;

    CoordinatorLayout mCoordinatorLayout;
    TextView mViewsCount;
    TextView mFavoritesCount;

    TextView mTitle;
    TextView mLikeCountView;

    View mNextDateBroadcasterInfoHearts;
    View mNextDateBroadcasterInfoHeartsSpace;

    View mNextDateJoinBtnContainer;

    ActionMenuView mOptionsMenu;

    ViewerOverflowMenuView mViewerOverflowMenuView;

    SnsStreamerMenuView mStreamerMenuView;
    LinearLayout mViewerButtonsContainer;

    View mViewsAndLikesView;

    RecyclerView mTopFansRecyclerView;

    View mBroadcastInfoContainer;

    View mBroadcastBadgesContainer;

    LevelBadgeView mLevelBadgeImageButton;
    TextView mDiamondCount;
    TextView mDiamondCountIncrement;
    View mTopStreamerBadge;
    ImageView mTopGifterBadge;
    ToggleButton mFollowStar;
    HeartView mHeartView;
    View mDiamondsContainer;

    SnsPollWidget mPollsWidget;
    PollView mPollsView;

    private TopFansAdapter mTopFansAdapter;
    private BroadcastAdapter mAdapter;

    @ViewModel
    @Inject
    RewardsMenuViewModel mRewardsMenuViewModel;

    @Inject
    UnlockablesDiskCacheCleaner mUnlockablesDiskCacheCleaner;

    private RewardMenuFragment mRewardMenuFragment;

    @Inject
    RewardMenuTooltipPreference mRewardMenuTooltipPreference;

    private List<kotlin.Pair<RewardProvider, RewardItem>> mRewardProviderItems;

    private TooltipData mTooltipData;

    @Inject
    PollsRepository mPollsRepository;

    @Inject
    PurchaseInfoRepository mPurchaseInfoRepository;

    /**
     * Final and created once, so the same listener instance can be both added to and removed from
     * the pager.
     */
    private final BroadcastPageChangedListener mPageChangedListener = new BroadcastPageChangedListener();

    private final BroadcastHandler mHandler = new BroadcastHandler();

    private BroadcastFragment mStreamingFragment;

    @Inject
    AnimationsDisplayManager mAnimationsManager;

    @Inject
    SnsTracker mTracker;
    @Inject
    BroadcastTracker mBroadcastTracker;

    private DiamondAnimationHelper mAnimationHelper;

    private NextDateContestantStartMessage mNextDateContestantStartMessage;

    private String mCurrentGameContestantUserId;
    private boolean mIsDateAccepted;

    @Inject
    SnsAppSpecifics mAppSpecifics;
    @Inject
    ProfileRepository mProfileRepository;

    @Deprecated
    private VideoEventHandler mEventHandler;

    private boolean mIsBroadcaster;
    private boolean mIsBouncer;

    private String mSelectedBackgroundId;
    private String mSelectedFaceMaskId;

    private int mTabPosition;
    private boolean isNextContestantClicked;
    private long mFavoritePromptDisplayedTime;

    @Inject
    ConfigRepository mConfigRepository;
    @Inject
    LiveFlags mLiveFlags;

    @Inject
    VideoRepository mVideoRepository;

    @Inject
    ViewModelProvider.Factory mViewModelFactory;

    @Inject
    NavigationController.Factory mNavFactory;

    private NavigationController mNavigator;

    private FavoritesStreamHistoryHelper mFavoritesStreamHistoryHelper;

    @Inject
    InventoryRepository mInventoryRepository;

    @Inject
    GiftsRepository mGiftsRepository;

    @Inject
    MiniProfileViewManager mMiniProfileManager;

    @Inject
    StreamerProfileViewManager mStreamerProfileViewManager;

    @Inject
    SnsFeatures mFeatures;

    @Inject
    SnsClock mSnsClock;

    SnsRewardedVideoManager mAdVideoManager;

    private CountDownTimer mFavoritePromptTrackTimer;
    private Disposable mNextDateWaitingContestantDisposable;
    private BaseNextDateHelper mNextDateHelper;
    private String mVideoChangeReason;

    private boolean mIsStreamerLevelBadgeVisible = false;
    private boolean mBroadcastEndedWhileActivityInactive;
    private SnsVideoViewer mViewer = null;
    private String mBroadcasterToView = null;
    private String mBroadcastToView = null;
    private List<SnsVideo> mBroadCasts = null;
    private List<SnsTopFan> mTopFans = new ArrayList<>();
    /**
     * Final list that is updated in place rather than replaced, so any holder of this reference
     * sees the changes.
     */
    private final ArrayList<SnsVideoGuestBroadcast> mGuestBroadcastRequests = new ArrayList<>();
    private int mTotalUserLikesCount = 0;
    @Deprecated
    private int mTotalBroadcastLikesCount = 0;
    private long mTotalLifetimeDiamonds = 0L;
    private int mLifetimeFavorites = 0;
    private int mUserId = 0;
    /**
     * False until the activity is active; mBroadcastEndedWhileActivityInactive records an end that
     * happened while this was false.
     */
    private boolean mActivityActive = false;
    private TooltipHelper mTooltipHelper = new TooltipHelper();
    private boolean mIsKeyboardOpened = false;

    private BroadcastReceiver mGiftReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Copied into a local so the same helper instance is used for both the check and the
            // setTooltipShown call below.
            FavoritesStreamHistoryHelper favoritesStreamHistoryHelper = mFavoritesStreamHistoryHelper;
            // Assumes a current broadcast with user details exists whenever a gift intent arrives;
            // a gift received with no broadcast loaded would fail here.
            String currentBroadcastId = getBroadcast().getUserDetails().getObjectId();
            BroadcastFragment streamingFragment = getCurrentStreamingFragment();
            // A missing extra counts as false, so only intents that set isGiftSend to true are
            // tracked and can show the tooltip.
            boolean isGiftSend = intent.getBooleanExtra("isGiftSend", false);

            if (isGiftSend) {
                mBroadcastTracker.onGiftSent();
            }

            // Prevent multiple favorite dialogs from popping up if a user is gifting
            if (streamingFragment != null && favoritesStreamHistoryHelper.shouldDisplayGiftTooltip(streamingFragment.isFollow(), currentBroadcastId)) {
                // Marked as shown before the isGiftSend check, so an intent without a sent gift
                // still uses up the one tooltip for this broadcast.
                favoritesStreamHistoryHelper.setTooltipShown(currentBroadcastId);
                if (isGiftSend) {
                    showFavoritesTooltip(favoritesStreamHistoryHelper.getGiftShowDuration(), R.string.sns_favorite_streamer_tip);
                    trackFavoritePromptEvent(FAVORITE_PROMPT_TRIGGER_GIFT);
                }
            }
        }
    };

    private Runnable mLongWatchRunnable;

private SnsVideoGuestBroadcast mGuestBroadcast;
private Snackbar mGuestRequestConfirmationSnackbar;
private SnsVideoGuestBroadcast mMyPendingGuestBroadcast;

private boolean mIsPendingGuestOnChallengedDuringBattle;

private Map<String, String> mSelectedGesturesIds = new HashMap<>();

/**
 * Each handled item returns true to consume the click; returning false lets other listeners or the
 * default menu handling take the item.
 */
private MenuItem.OnMenuItemClickListener mMagicMenuOnItemClickListener = (item) -> {
        int itemId = item.getItemId();
        if (R.id.sns_broadcast_menu_magic_backgrounds == itemId) {
        mTracker.track(TrackingEvent.MAGIC_MENU_BACKGROUNDS_OPENED);
        showUnlockablesFragment("backgrounds", mSelectedBackgroundId);
        return true;
        } else if(R.id.sns_broadcast_menu_magic_masks == itemId) {
        mTracker.track(TrackingEvent.MAGIC_MENU_MASKS_OPENED);
        showUnlockablesFragment("masks", mSelectedFaceMaskId);
        return true;
        } else if(R.id.sns_broadcast_menu_magic_gestures == itemId) {
        mTracker.track(TrackingEvent.MAGIC_MENU_GESTURES_OPENED);
        showGesturesFragment();
        return true;
        } else if(R.id.sns_broadcast_menu_magic_touchup == itemId) {
        // The checked state is flipped first, so the value saved and passed to toggleTouchUp is
        // the new state, not the old one.
        item.setChecked(!item.isChecked());
        // Persisted so the menu shows the same touch-up state next time it is prepared; see
        // mOnPrepareMagicMenuListener.
        PreferenceHelper.savePreference(mActivity, PREF_KEY_IS_TOUCH_UP_SELECTED, item.isChecked());
        toggleTouchUp(item.isChecked());

        return true;
        }

        return false;
        };

private OnMenuPrepareListener mOnPrepareMagicMenuListener = (menu) -> {
        MenuItem touchUpMenuItem = menu.findItem(R.id.sns_broadcast_menu_magic_touchup);
        // The touch-up item may be absent from the menu being prepared, in which case nothing is
        // restored.
        if (touchUpMenuItem != null) {
        // Defaults to true, so touch-up shows as selected until the user turns it off once.
        boolean isTouchUpSelected = PreferenceHelper.getPreference(getContext(),PREF_KEY_IS_TOUCH_UP_SELECTED, true);
        touchUpMenuItem.setChecked(isTouchUpSelected);
        }
        };

public ActionMenuView.OnMenuItemClickListener menuItemClickListener = new ActionMenuView.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.btn_close) {
        // onBackPressed gets the first chance to handle the close button; the activity finishes
        // only when it reports the press as not consumed.
        if (!onBackPressed()) {
        finish();
        }
        return true;
        }
        if (itemId == R.id.btn_report) {
        // When confirmation is enabled the report is not sent here; the dialog result comes back
        // under the request code sns_request_to_report_broadcast and must be handled there.
        if (mBroadcastViewModel.isReportConfirmationEnabled()) {
        new SimpleDialogFragment.Builder()
        .setTitle(R.string.sns_report_broadcaster_confirmation_title)
        .setMessage(R.string.sns_report_broadcaster_confirmation_message)
        .setNegativeButton(R.string.cancel)
        .setPositiveButton(R.string.sns_report_broadcaster_confirmation_positive)
        .show(getSupportFragmentManager(), TAG_REPORT_CONFIRMATION, R.id.sns_request_to_report_broadcast);
        } else {
        mBroadcastViewModel.reportBroadcaster(getBroadcast());
        }
        return true;
        }

        // other items are handled by the activity when it provides a live options menu
        return mActivity instanceof LiveOptionsMenu && ((LiveOptionsMenu) mActivity).onMenuItemClick(item);
        }
        };

private boolean mSnapchatOverlayOpen = false;

private boolean mAutoAskToGuestBroadcastOnResume = false;
private boolean mHasSeenRequestToJoinStreamTooltip = false;
private boolean mShowLegacyRewardedVideoTooltip = false;
private boolean mLegacyRewardedVideoAvailable = false;
private boolean mAudioDisabledForRewardedVideo = false;

private LeaderboardBottomSheetHolder mLeaderboardBottomSheet;

/**
 * Set when the broadcast must end but the activity is not in a state to do so yet, so the end is
 * done on the next resume.
 */
private boolean mEndOnResume = false;
private boolean mIsResumingBroadcast = false;

}
