package io.wondrous.sns;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.annotation.DimenRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.MarginLayoutParamsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.faceunity.FaceUnityLoader;
import com.faceunity.entity.BaseEffect;
import com.faceunity.entity.FaceUnityEffect;
import com.faceunity.entity.GestureEffect;
import com.faceunity.entity.TouchUpEffect;
import com.google.android.material.snackbar.Snackbar;
import com.meetme.broadcast.BroadcastCallback;
import com.meetme.broadcast.BroadcastService;
import com.meetme.broadcast.BroadcastUtils;
import com.meetme.broadcast.VideoStreamer;
import com.meetme.broadcast.event.GuestStreamerStatsEvent;
import com.meetme.broadcast.event.JoinChannelEvent;
import com.meetme.broadcast.event.LocalStatsEvent;
import com.meetme.broadcast.event.LocalUserJoinedChannelEvent;
import com.meetme.broadcast.event.RtcStatsEvent;
import com.meetme.broadcast.event.StreamerStatsEvent;
import com.meetme.broadcast.event.UserMuteAudioEvent;
import com.meetme.broadcast.event.VideoDecodedEvent;
import com.meetme.broadcast.service.StreamingViewModel;
import com.meetme.util.Objects;
import com.meetme.util.OptionalBoolean;
import com.meetme.util.Strings;
import com.meetme.util.TextHelper;
import com.meetme.util.android.ActivityUtils;
import com.meetme.util.android.Animations;
import com.meetme.util.android.Bundles;
import com.meetme.util.android.ContextMenuBottomSheet;
import com.meetme.util.android.FragmentBuilder;
import com.meetme.util.android.FragmentUtils;
import com.meetme.util.android.Fragments;
import com.meetme.util.android.KeyboardChangeListener;
import com.meetme.util.android.PermissionUtils;
import com.meetme.util.android.PreferenceHelper;
import com.meetme.util.android.SimpleDialogFragment;
import com.meetme.util.android.Threads;
import com.meetme.util.android.Toaster;
import com.meetme.util.android.Views;
import com.meetme.util.android.helper.InputHelper;
import com.meetme.util.android.ui.HeartView;
import com.meetme.util.time.SnsClock;
import com.selvetor.sns.features.SnsFeature;
import com.selvetor.sns.features.SnsFeatures;
import com.selvetor.widget.DisableableViewPager;
import io.agora.rtc.Constants;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.battles.BattlesSnackbarDialog;
import io.wondrous.sns.battles.challenges.BattlesChallengesFragment;
import io.wondrous.sns.battles.maintenance.BattlesMaintenanceFragment;
import io.wondrous.sns.battles.pending.BattlesPendingDialog;
import io.wondrous.sns.battles.skip.BattlesSkipDialog;
import io.wondrous.sns.battles.start.BattlesStartDialog;
import io.wondrous.sns.battles.tags.BattlesTagDialog;
import io.wondrous.sns.botw.BotwModalData;
import io.wondrous.sns.botw.BotwViewModel;
import io.wondrous.sns.broadcast.BroadcastAdapter;
import io.wondrous.sns.broadcast.BroadcastAnimationsViewModel;
import io.wondrous.sns.broadcast.BroadcastLevelsViewModel;
import io.wondrous.sns.broadcast.BroadcastSourceKt;
import io.wondrous.sns.broadcast.BroadcastViewModel;
import io.wondrous.sns.broadcast.LevelsUserGrantedReward;
import io.wondrous.sns.broadcast.LiveBroadcastNotification;
import io.wondrous.sns.broadcast.NextBroadcastEvent;
import io.wondrous.sns.broadcast.VideoEventHandler;
import io.wondrous.sns.broadcast.events.RuntimeBroadcastEventManager;
import io.wondrous.sns.broadcast.interuption.BroadcastInterruptionView;
import io.wondrous.sns.broadcast.interuption.StreamerInterruptionCountDown;
import io.wondrous.sns.broadcast.service.StreamingServiceLifecycleReceiver;
import io.wondrous.sns.broadcast.service.StreamingServiceProvider;
import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory;
import io.wondrous.sns.broadcast.service.StreamingServiceReceiver;
import io.wondrous.sns.broadcast.unsupported.UnsupportedScreenType;
import io.wondrous.sns.chat.input.ChatInputFragment;
import io.wondrous.sns.contentguidelines.ContentGuidelinesFragment;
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
import io.wondrous.sns.data.comparator.GuestTimestampComparator;
import io.wondrous.sns.data.config.GuestStreamingConfig;
import io.wondrous.sns.data.config.LevelsConfig;
import io.wondrous.sns.data.config.LiveConfig;
import io.wondrous.sns.data.config.LiveVideoButtons;
import io.wondrous.sns.data.config.SnsHeartIcon;
import io.wondrous.sns.data.exception.InsufficientBalanceException;
import io.wondrous.sns.data.exception.LimitExceededException;
import io.wondrous.sns.data.exception.SnsBannedException;
import io.wondrous.sns.data.exception.TemporarilyUnavailableException;
import io.wondrous.sns.data.exception.battles.InvalidBattleChallengeException;
import io.wondrous.sns.data.model.Gender;
import io.wondrous.sns.data.model.GestureProduct;
import io.wondrous.sns.data.model.LiveDataEvent;
import io.wondrous.sns.data.model.SnsBadgeTier;
import io.wondrous.sns.data.model.SnsBouncer;
import io.wondrous.sns.data.model.SnsBroadcastPermissions;
import io.wondrous.sns.data.model.SnsChatMessage;
import io.wondrous.sns.data.model.SnsChatParticipant;
import io.wondrous.sns.data.model.SnsDiamond;
import io.wondrous.sns.data.model.SnsFavorite;
import io.wondrous.sns.data.model.SnsFreeGift;
import io.wondrous.sns.data.model.SnsLike;
import io.wondrous.sns.data.model.SnsMiniProfile;
import io.wondrous.sns.data.model.SnsNextDateAcceptedDateUsers;
import io.wondrous.sns.data.model.SnsTopFan;
import io.wondrous.sns.data.model.SnsTopFansList;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsUserWarning;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;
import io.wondrous.sns.data.model.SnsVideoViewer;
import io.wondrous.sns.data.model.UnlockableProduct;
import io.wondrous.sns.data.model.VideoGiftProduct;
import io.wondrous.sns.data.model.battles.BattleChallengeMessage;
import io.wondrous.sns.data.model.battles.BattleRematchStatus;
import io.wondrous.sns.data.model.battles.BattleStatusMessage;
import io.wondrous.sns.data.model.battles.BattleStreamer;
import io.wondrous.sns.data.model.battles.BattleStreamerInfo;
import io.wondrous.sns.data.model.battles.BattleVoteMessage;
import io.wondrous.sns.data.model.battles.BattlesBroadcastMessage;
import io.wondrous.sns.data.model.battles.SnsBattle;
import io.wondrous.sns.data.model.battles.SnsBattleTopFansListMessage;
import io.wondrous.sns.data.model.broadcast.meta.BroadcastMetrics;
import io.wondrous.sns.data.model.feed.SnsSearchFilters;
import io.wondrous.sns.data.model.levels.Level;
import io.wondrous.sns.data.model.levels.realtime.LevelsViewerLevelChangedMessage;
import io.wondrous.sns.data.model.nextdate.NextDateAcceptedDateMessage;
import io.wondrous.sns.data.model.nextdate.NextDateContestantEndMessage;
import io.wondrous.sns.data.model.nextdate.NextDateContestantEndReason;
import io.wondrous.sns.data.model.nextdate.NextDateContestantStartMessage;
import io.wondrous.sns.data.model.nextdate.NextDateLoveMeterUpdatedMessage;
import io.wondrous.sns.data.model.nextdate.NextDateQueueUpdatedMessage;
import io.wondrous.sns.data.model.nextdate.NextDateStartedMessage;
import io.wondrous.sns.data.model.nextdate.NextDateUpdatedMessage;
import io.wondrous.sns.data.model.nextdate.SnsNextDateContestantData;
import io.wondrous.sns.data.model.nextdate.SnsNextDateFeature;
import io.wondrous.sns.data.model.nextdate.SnsNextDateGameData;
import io.wondrous.sns.data.model.offers.SpecialOffer;
import io.wondrous.sns.data.model.polls.Poll;
import io.wondrous.sns.data.model.promotion.PromotionsLiveBonusMessage;
import io.wondrous.sns.data.model.rewards.RewardedVideoConfig;
import io.wondrous.sns.data.model.treasuredrop.SnsTreasureDrop;
import io.wondrous.sns.data.rx.BroadcastViewResult;
import io.wondrous.sns.data.rx.Result;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.data.rx.SingleSubscriber;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.di.SnsLiveBroadcastComponent;
import io.wondrous.sns.di.ViewModel;
import io.wondrous.sns.economy.AbsGiftMenuDialogFragment;
import io.wondrous.sns.economy.GesturesDialogFragment;
import io.wondrous.sns.economy.GesturesPreferenceHelper;
import io.wondrous.sns.economy.GiftMenuDialogFragment;
import io.wondrous.sns.economy.GiftsBroadcaster;
import io.wondrous.sns.economy.GuestGiftMenuDialogFragment;
import io.wondrous.sns.economy.GuestGiftSelectedListener;
import io.wondrous.sns.economy.RechargeAccountActivity;
import io.wondrous.sns.economy.RechargeMenuSource;
import io.wondrous.sns.economy.UnlockablesDialogFragment;
import io.wondrous.sns.economy.UnlockablesDiskCacheCleaner;
import io.wondrous.sns.follower_blast.FollowerBlastHelper;
import io.wondrous.sns.followers.FollowersViewModel;
import io.wondrous.sns.interceptor.ActionType;
import io.wondrous.sns.interfaces.LiveOptionsMenu;
import io.wondrous.sns.leaderboard.main.LeaderboardBottomSheetHolder;
import io.wondrous.sns.levels.grantxp.ViewerGrantedXpDialogFragment;
import io.wondrous.sns.levels.progress.streamer.LevelStreamerProgressDialogFragment;
import io.wondrous.sns.levels.progress.viewer.LevelViewerProgressDialogFragment;
import io.wondrous.sns.levels.view.LevelBadgeView;
import io.wondrous.sns.levels.view.LevelChangedView;
import io.wondrous.sns.livebonus.LiveBonusViewModel;
import io.wondrous.sns.livebonus.view.LiveBonusReceivedView;
import io.wondrous.sns.model.UserWarningAcknowledgeData;
import io.wondrous.sns.nextdate.BaseNextDateHelper;
import io.wondrous.sns.nextdate.BroadcastInfoBackgroundLevel;
import io.wondrous.sns.nextdate.NextDateListener;
import io.wondrous.sns.nextdate.NextDateViewModel;
import io.wondrous.sns.nextdate.SuccessDateDialog;
import io.wondrous.sns.nextdate.streamer.StreamerNextDateHelper;
import io.wondrous.sns.nextdate.streamer.StreamerNextDateViewModel;
import io.wondrous.sns.nextdate.viewer.ViewerNextDateHelper;
import io.wondrous.sns.nextdate.viewer.ViewerNextDateViewModel;
import io.wondrous.sns.polls.end.PollsEndViewModel;
import io.wondrous.sns.polls.start.PollsStartDialog;
import io.wondrous.sns.polls.start.PollsStartViewModel;
import io.wondrous.sns.polls.votes.PollsVoteViewModel;
import io.wondrous.sns.polls.widget.SnsPollWidget;
import io.wondrous.sns.profileresult.UserProfileResult;
import io.wondrous.sns.rewards.RewardMenuFragment;
import io.wondrous.sns.rewards.RewardMenuTooltipPreference;
import io.wondrous.sns.rewards.RewardMenuUtils;
import io.wondrous.sns.rewards.RewardProvider;
import io.wondrous.sns.rewards.RewardVideoStatusListener;
import io.wondrous.sns.rewards.RewardedVideo;
import io.wondrous.sns.rewards.RewardsMenuViewModel;
import io.wondrous.sns.rewards.SnsRewardedVideoManager;
import io.wondrous.sns.rewards.SnsRewardsView;
import io.wondrous.sns.rewards.TooltipData;
import io.wondrous.sns.rewards.rewarditem.RewardItem;
import io.wondrous.sns.streamerprofile.StreamerProfileViewManager;
import io.wondrous.sns.streamersearch.PreviousSearchResultsHelper;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.BroadcastTracker;
import io.wondrous.sns.tracking.TrackingEvent;
import io.wondrous.sns.treasuredrop.TreasureDropFragment;
import io.wondrous.sns.ui.BroadcastViewersFragment;
import io.wondrous.sns.ui.ChatMessagesFragment;
import io.wondrous.sns.ui.DiamondAnimationHelper;
import io.wondrous.sns.ui.FreeGiftView;
import io.wondrous.sns.ui.GuestRequestsFragment;
import io.wondrous.sns.ui.InternalAgoraView;
import io.wondrous.sns.ui.JoinGuestBroadcastNueFragment;
import io.wondrous.sns.ui.MyBroadcastEndedFragment;
import io.wondrous.sns.ui.drawables.GuestBroadcastState;
import io.wondrous.sns.ui.fragments.BotwCongratsDialogFragment;
import io.wondrous.sns.ui.fragments.BouncerDialogFragment;
import io.wondrous.sns.ui.fragments.BouncerEducationDialogFragment;
import io.wondrous.sns.ui.fragments.ContentWarningDialogFragment;
import io.wondrous.sns.ui.fragments.UserWarningDialogFragment;
import io.wondrous.sns.ui.views.PollView;
import io.wondrous.sns.ui.views.SnsBattlesStatusView;
import io.wondrous.sns.ui.views.SnsStreamerMenuView;
import io.wondrous.sns.ui.views.ViewerOverflowMenuView;
import io.wondrous.sns.ui.views.lottie.AnimationsDisplayManager;
import io.wondrous.sns.ui.views.menu.OnMenuPrepareListener;
import io.wondrous.sns.util.ConfigurableMiniProfileFragmentManager;
import io.wondrous.sns.util.FavoritesStreamHistoryHelper;
import io.wondrous.sns.util.MiniProfileViewManager;
import io.wondrous.sns.util.SnsTheme;
import io.wondrous.sns.util.SnsUtils;
import io.wondrous.sns.util.TooltipHelper;
import io.wondrous.sns.util.navigation.NavigationController;
import io.wondrous.sns.videofeatures.VideoFeaturesViewModel;
import io.wondrous.sns.views.SnsChatInputLayout;
import io.wondrous.sns.vipsettings.VipSettingsDialogFragment;
import it.sephiroth.android.library.tooltip.Tooltip;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;
import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;

/**
 * Coordinates the live broadcast screen for both the streamer and viewers: polls, battles, the
 * next|date game, the viewer overflow menu and guest connections, all routed through the shared
 * view model and broadcast service.
 */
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
    /**
     * Indicates if user has accepted date with active broadcaster (streamer or
     * contestant).
     * True, if user has accepted date, otherwise false
     */
    private boolean mIsDateAccepted;

    @Inject
    SnsAppSpecifics mAppSpecifics;
    @Inject
    ProfileRepository mProfileRepository;

    @Deprecated
    private VideoEventHandler mEventHandler;

    // Used to track if the viewer is the broadcaster of the video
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
    //viewer id
    private SnsVideoViewer mViewer = null;
    private String mBroadcasterToView = null;
    //broadcast to view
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

    /**
     * The current guest broadcast.
     */
private SnsVideoGuestBroadcast mGuestBroadcast;
    // TODO consolidate snackbars in guest helper
private Snackbar mGuestRequestConfirmationSnackbar;
    /**
     * Our own guest request, set once the request to join as a guest succeeds.
     */
private SnsVideoGuestBroadcast mMyPendingGuestBroadcast;

    /**
     * When set, a request to join as a guest is sent once the broadcast has been fetched,
     * and the flag is cleared again.
     */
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

    // Reflects the stored touch-up preference in the magic menu's checked state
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

    private StreamingServiceReceiver mServiceReceiver = new StreamingServiceLifecycleReceiver() {

        @Override
        public void onServiceStarted(BroadcastService service) {
            if (mAppSpecifics.isDebugging()) {
                Log.v("LiveBroadcastActivity", "onServiceConnected");
            }
            // Skip setup when the host is finishing or inactive, or when the streamer is not
            // initialized; a later service start is the only path that runs setup again.
            if (isFinishing() || !isActivityActive() || !service.getStreamer().isInitialized()) {
                return;
            }

            // A broadcaster still holding a channel must leave it before a new stream is set up.
            // After the leave succeeds this method runs again with the same service; by then the
            // channel is gone, so the re-entry falls through to normal setup instead of looping.
            if (mIsBroadcaster && service.getStreamer().getCurrentChannel() != null) {
                StreamingViewModel viewModel = service.getViewModel();
                // Only leave when the view model reports a channel; if it reports none, the chain
                // completes without calling onServiceStarted again.
                Disposable disposable = viewModel.hasChannel().filter(hasChannel -> hasChannel)
                        .flatMapSingleElement(leave -> viewModel.leaveCurrentChannel())
                        .ignoreElement()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> onServiceStarted(service), throwable -> {
                            // A failed leave is only tracked, so setup never runs for this service
                            // start.
                            mTracker.trackException(throwable);
                        });
                // Held so onServiceStopped can cancel a pending leave and re-entry.
                mServiceDisposables.add(disposable);
                // Skip stream setup. It will be done once the current channel has been left.
                return;
            }

            setupService(service, service.getViewModel());

            // A pending broadcast id is turned into a video object and appended once, then cleared
            // so a repeated service start does not add it twice.
            if (!Strings.isEmpty(mBroadcastToView)) {
                if (mBroadCasts == null) {
                    mBroadCasts = new ArrayList<>(1);
                }
                mBroadCasts.add(mVideoRepository.createBroadcastObject(mBroadcastToView));
                mBroadcastToView = null;
            }

            // Runs after setupService and after the pending broadcast is queued, so the stream
            // sees both.
            setupStream();

            if (mIsBroadcaster && mStreamingFragment != null) {
                mStreamingFragment.setupStreamerStartView();
            }

            // Read settings from config and set audio profile and scenario.
            mServiceDisposables.add(mConfigRepository.getVideoConfig()
                    .map(videoConfig -> {
                        Constants.AudioScenario audioScenario =
                                VideoStreamer.getAudioScenarioFromString(videoConfig.getAudioScenario());
                        Constants.AudioProfile audioProfile =
                                VideoStreamer.getAudioProfileFromString(videoConfig.getAudioProfile());
                        return new Pair<>(audioProfile, audioScenario);
                    })
                    .onErrorReturnItem(new Pair<>(Constants.AudioProfile.DEFAULT, Constants.AudioScenario.DEFAULT))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(audioProfileScenarioPair -> {
                        if (mAppSpecifics.isDebugging()) {
                            Log.v("LiveBroadcastActivity", "Setting audio profile to: " + audioProfileScenarioPair.first.name()
                                    + " and scenario to: " + audioProfileScenarioPair.second.name());
                        }
                        // The service may have stopped before the config arrived; onServiceStopped
                        // nulls it.
                        if (mService != null) {
                            mService.getStreamer().setAudioProfile(audioProfileScenarioPair.first,
                                    audioProfileScenarioPair.second);
                        }
                    }));
        }

        @Override
        public void onServiceStopped() {
            if (mAppSpecifics.isDebugging()) {
                Log.v("LiveBroadcastActivity", "onServiceDisconnected");
            }
            // clear() cancels pending work but keeps the container usable for the next service
            // start, unlike dispose().
            mServiceDisposables.clear();
            mService = null;
        }
    };

    @Override
    public void onKeyboardChanged(boolean isVisible) {
        // The flag is stored before notifying so handlers reading it see the new state.
        mIsKeyboardOpened = isVisible;
        onKeyboardVisibilityChanged(isVisible);
    }

    public void onRechargeDismissed() {
        // Resend only while the input fragment is attached; otherwise the shoutout is not retried.
        if (mInputFragment != null && mInputFragment.isAdded()) {
            mInputFragment.tryToResendShoutout();
        }
    }

    @Deprecated
    public void onCurrencyUpdated(int newBalance) {
        // The balance argument is not used; listeners are only told that currency changed.
        GiftsBroadcaster.currencyUpdated(getContext());
    }

    public void onCreate(AppCompatActivity activity, Bundle savedInstanceState) {
        mActivity = activity;

        SnsTheme.apply(mActivity);

        // Injection must run before anything else here reads an @Inject field. mNavFactory,
        // mServiceProviderFactory, the view models and mAppSpecifics are all null until this call.
        // mFollowersViewModel has no @Inject, so it is fetched separately further down.
        Injector.get(activity).activityComponentBuilder().activity(activity).build().lbahComponent().inject(this);

        mNavigator = mNavFactory.create(activity);
        mServiceProvider = mServiceProviderFactory.create(activity);
        mLeaderboardBottomSheet = new LeaderboardBottomSheetHolder(getSupportFragmentManager());

        // Every observer is bound to the activity's lifecycle. Callbacks run only while the
        // activity is at least started, and LiveData removes them when it is destroyed, so none of
        // them are unregistered by hand.
        mBroadcastViewModel.getBroadcastData().observe(activity, this::doOnBroadcastUpdate);
        mBroadcastViewModel.getBroadcastLikes().observe(activity, this::doOnBroadcastLike);
        mBroadcastViewModel.getBroadcastFavorites().observe(activity, this::doOnBroadcastFavorite);
        mBroadcastViewModel.getBroadcastGuest().observe(activity, this::doOnGuestBroadcast);
        mBroadcastViewModel.getBroadcastDiamonds().observe(activity, this::doOnDiamondUpdate);
        mBroadcastViewModel.getBroadcastViewer().observe(activity, this::doOnViewerUpdated);
        mBroadcastViewModel.getBroadcastFreeGift().observe(activity, this::doOnFreeGift);
        mBroadcastViewModel.getBouncerStatus().observe(activity, this::setIsBouncer);
        mBroadcastViewModel.getNewBouncerCreated().observe(activity, this::doOnBouncerCreated);
        mBroadcastViewModel.getFreeGiftSent().observe(activity, this::onFreeGiftSend);
        mBroadcastViewModel.getViewerResponse().observe(activity, this::doOnViewBroadcast);
        mBroadcastViewModel.getBouncerStatusForBroadcast().observe(activity, this::doOnBouncerStatusForBroadcast);
        mBroadcastViewModel.getCurrentGuest().observe(activity, this::doOnGuestDetailsLoaded);
        mBroadcastViewModel.getTerminatedGuest().observe(activity, this::doOnGuestTerminated);
        mBroadcastViewModel.getAcceptedGuest().observe(activity, this::doOnGuestAccepted);
        mBroadcastViewModel.getPendingGuestRequest().observe(activity, this::doOnAskToJoinAsGuestComplete);
        mBroadcastViewModel.getTopFans().observe(activity, this::doOnGetTopFans);
        mBroadcastViewModel.getBroadcastTopFans().observe(activity, this::doOnTopFansUpdate);
        mBroadcastViewModel.getRefreshedBroadcastsRequest().observe(activity, this::doOnRefreshedListLoaded);
        mBroadcastViewModel.getCurrentBroadcastGuest().observe(activity, this::doOnGuestBroadcastLoaded);
        mBroadcastViewModel.getFetchedBroadcast().observe(activity, this::doOnBroadcastFetched);
        mBroadcastViewModel.getFetchedBroadcastError().observe(activity, this::doOnBroadcastFetchFailed);
        mBroadcastViewModel.getIsIncompatible().observe(activity, this::doOnIncompatible);
        mBroadcastViewModel.getRewardedVideoTooltip().observe(activity, this::onLegacyRewardedTooltip);
        mBroadcastViewModel.getMuteBroadcastStatus().observe(activity, this::onBroadcastMuteStateChanged);
        mBroadcastViewModel.getUnauthorized().observe(activity, aVoid -> doOnUnauthorized());

        // Only a ConfigurableMiniProfileFragmentManager can switch designs, so the observer is
        // attached only for that type. A null value counts as false through Boolean.TRUE.equals.
        if (mMiniProfileManager instanceof  ConfigurableMiniProfileFragmentManager) {
            mBroadcastViewModel.getShowNewMiniProfile().observe(activity, show -> {
                ((ConfigurableMiniProfileFragmentManager)mMiniProfileManager).setShowNewDesign(Boolean.TRUE.equals(show));
            });
        }


        mBroadcastViewModel.getHeartIcon().observe(activity, this::doOnHeartIconUpdate);
        mBroadcastViewModel.getUserWarning().observe(activity, this::showUserWarnDialog);
        mBroadcastViewModel.getReportedBroadcast().observe(activity, success -> onReportComplete());
        mBroadcastViewModel.getShowHostAppProfile().observe(activity, this::showHostAppProfile);
        // The event is consumed once. The profile is marked as the broadcaster's only when the
        // user equals the current broadcast's user details. If there are no broadcaster details,
        // it is never marked.
        mBroadcastViewModel.getShowMiniProfile().observe(activity, event -> {
            SnsUserDetails userDetails = event.getContentIfNotHandled();
            if (userDetails != null) {
                SnsUserDetails broadcasterDetails = SnsUtils.getUserDetails(getBroadcast());
                boolean isBroadcaster = broadcasterDetails != null && broadcasterDetails.equals(userDetails);
                showMiniProfile(userDetails.getUser().getObjectId(), isBroadcaster, null);
            }
        });
        mBroadcastViewModel.getBattleChallenges().observe(activity, this::doOnBattleChallenges);
        mBroadcastViewModel.getShowBattlesChallengerToolTip().observe(activity, success -> doOnShowBattlesChallengerToolTip());
        mBroadcastViewModel.getBattleEnded().observe(activity, this::doOnBattleEnded);
        mBroadcastViewModel.getBattlesBroadcastUpdatedMessage().observe(activity, this::doOnBattlesBroadcastUpdated);
        mBroadcastViewModel.getBattle().observe(activity, this::doOnBattleCreated);
        mBroadcastViewModel.getBattleVoteMessage().observe(activity, this::doOnBattleVote);
        mBroadcastViewModel.getAcceptBattleError().observe(activity, this::doOnAcceptBattleError);
        mBroadcastViewModel.getBattleWinner().observe(activity, this::doOnBattleWinner);
        mBroadcastViewModel.getBattlerDisqualified().observe(activity, this::doOnBattlerDisqualified);
        mBroadcastViewModel.getChallengeRejected().observe(activity, success -> doOnChallengeRejected());
        mBroadcastViewModel.getBattleEndedByMaintenance().observe(activity, success -> doOnBattleEndedByMaintenance());
        mBroadcastViewModel.getBattlesTopFans().observe(activity, this::doOnBattleTopFans);
        mBroadcastViewModel.getBattleRematchStatus().observe(activity, this::doOnBattleRematchStatus);
        mBroadcastViewModel.getBattleEndTime().observe(activity, this::doOnBattleEndTimeUpdated);
        mBroadcastViewModel.getNoBattleWinner().observe(activity, success -> doOnNoBattleWinner());

        mBroadcastViewModel.getNextDateMetadata().observe(activity, this::doOnNextDateMetadata);
        mBroadcastViewModel.getNextDateStartedMessage().observe(activity, this::doOnNextDateGameStarted);
        mBroadcastViewModel.getNextDateUpdatedMessage().observe(activity, this::doOnNextDateGameUpdated);
        mBroadcastViewModel.getNextDateEndedMessage().observe(activity, success -> doOnNextDateGameEnded());
        mBroadcastViewModel.getNextDateQueueUpdatedMessage().observe(activity, this::doOnNextDateQueueUpdated);
        mBroadcastViewModel.getNextDateContestantStartMessage().observe(activity, this::doOnNextDateContestantStart);
        mBroadcastViewModel.getNextDateContestantEndMessage().observe(activity,
                this::doOnNextDateContestantEnd);
        mBroadcastViewModel.getNextDateAcceptedDateMessage().observe(activity,
                this::doOnNextDateAcceptedDate);
        mBroadcastViewModel.getNextDateLoveMeterUpdatedMessage().observe(activity, this::doOnNextDateLoveMeterUpdate);

        mBroadcastViewModel.getGuestStreamCooldown().observe(activity, this::onShowStreamCooldown);
        mBroadcastViewModel.getShowContentGuidelinesForGuest().observe(activity, this::showContentGuidelines);

        mLiveBonusViewModel.getLiveBonusReceived().observe(activity, this::onLiveBonusReceived);
        mBroadcastViewModel.getPoll().observe(activity, this::doOnPollUpdated);
        mPollsVoteViewModel.getSendVoteError().observe(activity, this::doOnPollVoteError);

        mBroadcastViewModel.getTopStreamerBadgeUrl().observe(activity, this::doOnTopStreamerBadgeUrl);
        mBroadcastViewModel.getTopStreamerLearnMoreUrl().observe(activity, this::doOnTopStreamerLearnMoreUrl);

        // Nothing in this method assigns mIsBroadcaster before this call, yet the role branches
        // below read it. Whatever sets it has to run before those branches, or the viewer path is
        // taken.
        parseIntent(getIntent());

        mEventHandler = new VideoEventHandler(mHandler, mAppSpecifics.isDebugging());
        mBroadcastActivityModel = new LiveBroadcastActivityModel(mVideoRepository, mTracker, 30, 3000L);


        // The activity model is registered right after it is built, before the animation observers
        // that follow.
        mBroadcastActivityModel.register();

        // Two observers share the same animations LiveData and split each value by isForGuest.
        // Neither consumes the value, so both see every animation and exactly one of them plays
        // it.
        mAnimationsViewModel.getAnimations().observe(activity, animation -> {
            if (!animation.isForGuest()) {
                mAnimationsManager.playAnimation(animation.getAnimation(), mAnimationsViewModel);
            }
        });

        // Guest animations go to the streaming fragment instead of the shared display manager.
        // This relies on getCurrentStreamingFragment() returning a fragment whenever a guest
        // animation arrives.
        mAnimationsViewModel.getAnimations().observe(activity, animation -> {
            if (animation.isForGuest()) {
                getCurrentStreamingFragment().playGuestAnimation(animation.getAnimation(), mAnimationsViewModel);
            }
        });

        // getContentIfNotHandled hands out the payload only once. A value delivered again, such as
        // to a new observer after re-creation, yields null and is skipped, so no battle animation
        // replays.
        mAnimationsViewModel.getBattleAnimations().observe(activity, snsAnimationEvent -> {
            BroadcastAnimationsViewModel.GiftAnimation animation = snsAnimationEvent.getContentIfNotHandled();
            if (animation != null) {
                getCurrentStreamingFragment().playBattleAnimation(animation.getReceiverUserId(), animation.getAnimation(), mAnimationsViewModel);
            }
        });

        mAnimationsViewModel.getBattleMessages().observe(activity, giftMessageEvent -> {
            BroadcastAnimationsViewModel.GiftMessage message = giftMessageEvent.getContentIfNotHandled();
            if (message != null) {
                getCurrentStreamingFragment().playBattleStreak(
                        message.getSnsGiftMessage().getSenderNetworkUserId(),
                        message.getSnsGiftMessage().getDestinationUserId(),
                        message.getGift());
            }
        });

        mAnimationsViewModel.getBattleVotes().observe(activity, battleVoteMessageEvent -> {
            BattleVoteMessage voteMessage = battleVoteMessageEvent.getContentIfNotHandled();
            if (voteMessage != null) {
                getCurrentStreamingFragment().onBattleVote(voteMessage);
            }
        });

        // getDimension returns pixels as a float, and the cast truncates it. For example, 72.6
        // becomes 72.
        mSnsFreeGiftWidth = (int) getResources().getDimension(R.dimen.sns_side_menu_item_width);

        // The helper is rebuilt from scratch on every config emission. It stays null until the
        // first config arrives.
        mBroadcastViewModel.getFavoritesTooltipConfig().observe(activity, favoriteTooltipConfig ->
                mFavoritesStreamHistoryHelper = new FavoritesStreamHistoryHelper(getContext(), favoriteTooltipConfig));

        // Broadcast debugging is switched on only in debugging builds. Internal mocking follows
        // its own flag.
        if (mAppSpecifics.isDebugging()) {
            BroadcastUtils.enableDebugging(true, true, mAppSpecifics.isInternalMockingEnabled());
        }

        mBroadcastViewModel.getTreasureDrop().observe(activity, this::doOnTreasureDrop);

        // The broadcaster and the viewer each get their own treasure-drop flag. Special offers and
        // the boss-of-the-week modal are observed only for viewers.
        if (mIsBroadcaster) {
            mBroadcastViewModel.isTreasureDropEnabledForStreamer().observe(activity, isEnabled -> {
                mStreamerMenuView.showTreasureDrop(isEnabled);
            });
        } else {
            mBroadcastViewModel.isTreasureDropEnabledForViewer().observe(activity, isEnabled -> {
                // A null flag is treated as disabled.
                mViewerOverflowMenuView.enableTreasureDropView(Boolean.TRUE.equals(isEnabled));
            });
            mBroadcastViewModel.getSpecialOffer().observe(activity, this::doOnSpecialOffer);
            mBotwViewModel.getShowBotwModal().observe(activity, this::showBossOfTheWeekModal);
        }

        // Menu layout observers apply only to the streamer. The viewer instead gets its overflow
        // sort order in the else branch.
        if (mIsBroadcaster) {
            mBroadcastViewModel.getMagicMenuButtonEnabled().observe(activity, enabled -> {
                // This only ever turns the magic button on. A later false value does not hide a
                // button that is already shown.
                if(enabled) {
                    mStreamerMenuView.showMagic(true);
                }
            });

            mBroadcastViewModel.getMagicMenuConfig().observe(activity, config -> {
                // A null config leaves the current magic menu order unchanged.
                if(config != null) {
                    mStreamerMenuView.setMagicMenuOrder(config.getOrder());
                }
            });
            mBroadcastViewModel.getStreamerConfig().observe(activity, streamerVersionConfig -> {
                List<String> order = streamerVersionConfig.getStreamerButtonsSortOrder();
                // The overflow button shows only when the literal entry "overflow" appears in the
                // streamer button order. That same order list then drives the bottom menu layout.
                final boolean isOverflowButtonEnabled = order.contains("overflow");
                mStreamerMenuView.showOverflow(isOverflowButtonEnabled);
                mStreamerMenuView.setOverflowOrder(streamerVersionConfig.getStreamerOverflowSortOrder());
                reorderBottomMenu(order);
            });

            mBroadcastViewModel.getGesturesProducts().observe(activity, this::provideSelectedGesturesEffectsToFaceUnity);

            mBroadcastViewModel.isOnscreenMessagingEnabled().observe(activity, isEnabled -> mStreamerMenuView.showOnScreenMessaging(isEnabled));

            // On the broadcaster side the streaming fragment is created here. On the viewer side
            // mStreamingFragment is not set anywhere in this method.
            FragmentManager fm = getSupportFragmentManager();
            mStreamingFragment = new BroadcastFragment();
            fm.beginTransaction()
                    .replace(R.id.broadcastContainer, mStreamingFragment)
                    .commit();
            // commit() is asynchronous. Running the pending transactions now attaches the fragment
            // to broadcastContainer before onCreate returns, so code that runs right after can
            // already reach it.
            fm.executePendingTransactions();
        } else {    // Viewer
            mBroadcastViewModel.getViewersOverflowMenuSort().observe(activity, this::doOnViewerOverflowMenuSort);
        }

        // Every level observer is registered only while the LEVELS feature is active. Otherwise
        // the badge fields keep their defaults: mIsStreamerLevelBadgeVisible stays false.
        if (mFeatures.isActive(SnsFeature.LEVELS)) {
            mLevelsViewModel.isStreamerLevelBadgeVisible().observe(activity, visible -> {
                // The visibility is cached as well as applied, so it can be read later without
                // going back to the view model.
                mIsStreamerLevelBadgeVisible = visible;
                Views.setVisible(visible, mLevelBadgeImageButton);
            });

            mLevelsViewModel.getCurrentStreamerLevelBadgeUrl().observe(activity, this::updateLevelBadgeImage);

            mLevelsViewModel.getOnStreamerLevelChanged().observe(activity, levelChanged -> {
                // Null level-change events are ignored.
                if (levelChanged != null) {
                    onStreamerLevelChanged(levelChanged.getNewLevel());
                }
            });

            mLevelsViewModel.viewerLevelChanges().observe(activity, this::showMyViewerLevelChanged);

            mLevelsViewModel.getShowViewerGrantedXpDialog().observe(activity, viewerGrantedXpDialog -> {
                // A null dialog value is ignored instead of opening an empty dialog.
                if (viewerGrantedXpDialog == null) {
                    return;
                }

                showViewerGrantedXpDialog(viewerGrantedXpDialog);
            });
        }

        // The rewards menu is wired only for viewers, and only when the REWARDS_MENU feature is
        // active.
        if (!mIsBroadcaster && mFeatures.isActive(SnsFeature.REWARDS_MENU)) {
            mRewardsMenuViewModel.getProviderItems().observe(activity, this::onProviderItemsUpdated);
            mRewardsMenuViewModel.getIconPath().observe(activity, this::onRewardsIconImageLoaded);
            mRewardsMenuViewModel.getIconOfferAmount().observe(activity, this::onRewardsIconOfferTextUpdated);
            mRewardsMenuViewModel.getTooltipData().observe(activity, this::onTooltipDataUpdated);
        }

        // The cache clean runs fire-and-forget. onErrorComplete turns any failure into completion,
        // so a failed clean never reaches the subscriber as an error. The subscription is held in
        // mDisposables.
        mDisposables.add(mUnlockablesDiskCacheCleaner.performClean()
                .onErrorComplete()
                .subscribe());

        // Each next-broadcast event is consumed once. A redelivered event has already been handled
        // and returns null, so it neither toasts nor navigates a second time.
        mBroadcastViewModel.getNextBroadcastEvent().observe(activity, nextBroadcastEvent -> {
            NextBroadcastEvent event = nextBroadcastEvent.getContentIfNotHandled();
            if (event == null) {
                return;
            }
            NextBroadcastReason reason = event.getReason();
            String message = getNextBroadcastReasonMessage(reason);
            // A null or empty reason message produces no toast, but the navigation below still
            // runs.
            if (!Strings.isEmpty(message)) {
                Toaster.toast(getContext(), message);
            }
            // AUTO_NEXT stores the reason on the page listener and clears the like count before
            // moving on, so the next broadcast starts its count at zero. EXIT leaves the screen.
            // Any other destination only shows the toast above, if there is one.
            switch (event.getNextDestination()) {
                case AUTO_NEXT:
                    mPageChangedListener.reason = reason;
                    mTotalUserLikesCount = 0;
                    onNextBroadcast(false);
                    break;
                case EXIT:
                    finishWithNavigation();
                    break;
                default:
                    break;
            }
        });

        // The view model is scoped to the activity, so it survives configuration changes and is
        // shared with anything else using the same activity and factory.
        mFollowersViewModel = ViewModelProviders.of(activity, mViewModelFactory).get(FollowersViewModel.class);
        mFollowersViewModel.getFollowerBlastResponse().observe(activity, event -> FollowerBlastHelper.showFollowerBlastDialog(event, getSupportFragmentManager(), getResources()));
        mFollowersViewModel.getFollowerBlastError().observe(activity, e -> FollowerBlastHelper.showFollowerBlastErrorDialog(e, getSupportFragmentManager()));
    }

    /**
     * Timeouts, blocks and unexpected ends share the join error text. Any other reason yields
     * null.
     */
    private String getNextBroadcastReasonMessage(@NonNull NextBroadcastReason reason){
        switch (reason) {
            case REASON_TIMED_OUT :
            case REASON_BLOCKED :
            case REASON_UNEXPECTED_END:
                return getContext().getString(io.wondrous.sns.core.R.string.sns_broadcast_join_error);
            case REASON_LOAD_ERROR:
                return getContext().getString(io.wondrous.sns.core.R.string.sns_broadcast_load_error);
        }

        return null;
    }

    private void onRewardsIconImageLoaded(String iconUri) {
        mSnsRewardsView.setMainIcon(iconUri);
    }

    private void onRewardsIconOfferTextUpdated(int offers) {
        setRewardIconText(io.wondrous.sns.core.R.string.sns_reward_live_gifts_reward_text, offers);
    }

    /**
     * Stores the items before checking them, because the legacy check and the click handler both
     * read this field. Even in the menu path, the menu waits until the post-purchase disabled
     * period has elapsed.
     */
    private void onProviderItemsUpdated(List<kotlin.Pair<RewardProvider, RewardItem>> items) {
        mRewardProviderItems = items;
        if (isLegacyRewardedVideo()) {
            if (mAppSpecifics.isDebugging()) {
                Log.d("LiveBroadcastActivity", "Error retrieving rewards. Falling back to legacy RewardedVideo");
            }
            initLegacyRewardedVideo();
        } else {
            mDisposables.add(
                    RewardMenuUtils.Companion.hasRequiredTimeSincePurchaseElapsed(
                            mAppSpecifics.getEconomyManager().getRewardedVideoDisabledSecondsAfterPurchase(),
                            mPurchaseInfoRepository)
                            .subscribe(elapsed -> {
                                if (elapsed) {
                                    showRewardsMenu();
                                }
                            }));
        }
    }

    /**
     * Falls back to the legacy rewarded video when there are no provider items, or when the only
     * item is a rewarded-video provider. That keeps the single video off the rewards menu path.
     */
    private boolean isLegacyRewardedVideo() {
        return mRewardProviderItems == null
                || mRewardProviderItems.isEmpty()
                || (mRewardProviderItems.size() == 1 && mRewardProviderItems.get(0).getFirst().getConfig() instanceof RewardedVideoConfig);
    }

    private void setRewardIconText(@StringRes int stringRes, int unlockables) {
        String rewardText = getResources().getString(stringRes, String.valueOf(unlockables));
        mSnsRewardsView.setRewardAmount(rewardText);
    }

    private void showRewardsMenu() {
        mSnsRewardsView.setOnClickListener(view -> {
            // With exactly one provider, its offer opens directly and the menu fragment is
            // skipped. Any other count, including none, opens the menu.
            if (mRewardProviderItems != null && mRewardProviderItems.size() == 1) {
                mRewardProviderItems.get(0).getFirst().open(mActivity, getString(io.wondrous.sns.core.R.string.sns_reward_video_message_title), "live");
            } else {
                mRewardMenuFragment = RewardMenuFragment.newInstance("menu.live");
                mRewardMenuFragment.setListener(() -> LiveBroadcastActivityHelper.this.onRewardShow());
                mRewardMenuFragment.show(getSupportFragmentManager(), RewardMenuFragment.TAG);
            }
            // Any tap on the rewards icon turns off future menu tooltips and hides one already
            // showing.
            mRewardMenuTooltipPreference.disable();
            hideRewardsMenuTooltip();
        });
    }

    private boolean isViewingBroadcast() {
        return getCurrentStreamingFragment() != null
                && getCurrentStreamingFragment().isViewing();
    }

    private void onTooltipDataUpdated(TooltipData tooltipData) {
        mTooltipData = tooltipData;
    }

    /**
     * Shows the menu tooltip only while viewing a live broadcast, outside battles and next date
     * games, when the preference allows it and the menu (not legacy video) is in use. A
     * soft-dismiss duration of zero or less suppresses it.
     */
    private void doOnShowRewardsMenuTooltip(TooltipData tooltipData) {
        if (isViewingBroadcast()
                && !isOnEndScreen()
                && shouldShowTooltip(tooltipData)
                && !mBroadcastViewModel.isInBattle()
                && tooltipData.getSoftDismissMilliseconds() > 0
                && !broadcastHasActiveNextDateGame()) {
            showRewardsMenuTooltip(tooltipData);
        }
    }

    /**
     * Hides any current tooltip with id 7 first, so repeated triggers never stack two tooltips on
     * the icon. Showing records the display in the preference, which limits how often it appears.
     */
    private void showRewardsMenuTooltip(TooltipData tooltipData) {
        // 7 is the rewards menu tooltip id
        mTooltipHelper.hideTooltip(7);
        final Tooltip.Builder builder = mTooltipHelper.createTooltipBuilder(7)
                .withStyleId(io.wondrous.sns.core.R.style.Sns_TooltipLayout_Reward)
                .anchor(mSnsRewardsView, Tooltip.Gravity.TOP)
                .withOverlay(true)
                .activateDelay(3000L)
                .text(getString(io.wondrous.sns.core.R.string.sns_reward_tooltip_text))
                .closePolicy(new Tooltip.ClosePolicy()
                        .insidePolicy(true, false)
                        .outsidePolicy(true, true), tooltipData.getSoftDismissMilliseconds())
                .build();

        Tooltip.make(mSnsRewardsView.getContext(), builder).show();
        mRewardMenuTooltipPreference.save();
    }

    private boolean shouldShowTooltip(TooltipData tooltipData) {
        return mRewardMenuTooltipPreference.shouldShowToolTip(tooltipData) && !isLegacyRewardedVideo();
    }

    private void hideRewardsMenuTooltip() {
        mTooltipHelper.hideTooltip(7);
    }

    /**
     * The flag marks audio as muted by the reward flow, so it can be told apart from other reasons
     * audio is off. A pending guest request is also cancelled while the video plays.
     */
    private void onRewardShow() {
        mAudioDisabledForRewardedVideo = true;
        disableAudio();
        cancelMyPendingGuestRequest();
    }

    /**
     * Only viewers get the legacy rewarded video, and only when at least one provider exists and
     * the post-purchase disabled period has passed.
     */
    private void initLegacyRewardedVideo() {
        if (!mIsBroadcaster
                && mAppSpecifics.getRewardedVideo() != null
                && !mAppSpecifics.getRewardedVideo().getProviders().isEmpty()) {
            mDisposables.add(
                    RewardMenuUtils.hasRequiredTimeSincePurchaseElapsed(
                            mAppSpecifics.getEconomyManager().getRewardedVideoDisabledSecondsAfterPurchase(),
                            mPurchaseInfoRepository)
                            .subscribe(elapsed -> {
                                if (elapsed) {
                                    initLegacyRewardedVideoManager();
                                }
                            }));
        }
    }

    /**
     * Needs an attached activity. The manager is built with the activity and the rewards view,
     * then the video is cached so the icon can show once it is ready.
     */
    private void initLegacyRewardedVideoManager() {
        RewardedVideo rewardedVideo = mAppSpecifics.getRewardedVideo();
        if (rewardedVideo != null && mActivity != null) {

            mSnsRewardsView.setMainIcon(io.wondrous.sns.core.R.drawable.sns_rewards_live);
            mAdVideoManager = new SnsRewardedVideoManager(mActivity, rewardedVideo, mSnsRewardsView, getString(io.wondrous.sns.core.R.string.sns_reward_video_message_title));

            mAdVideoManager.setListener(new RewardVideoStatusListener() {
                @Override
                public void onAdvVideoStarted() {
                    mLegacyRewardedVideoAvailable = false;
                    onRewardShow();
                }

                @Override
                public void onAdvIconShow(int unlockables) {
                    mLegacyRewardedVideoAvailable = true;
                    if (!broadcastHasActiveNextDateGame()) {
                        Views.setVisible(true, mSnsRewardsView);
                        mBroadcastViewModel.shouldShowInitializedVideoTooltip(unlockables);
                    }
                    setRewardIconText(io.wondrous.sns.core.R.string.sns_reward_live_gifts_reward_legacy_text, unlockables);
                }

            });
            mAdVideoManager.cacheVideo();
            if (isOfferWallAvailable()) {
                mAppSpecifics.getEconomyManager().preloadOfferWall();
            }
        }
    }

    private void onLegacyRewardedTooltip(Boolean showTooltip) {
        mShowLegacyRewardedVideoTooltip = showTooltip;
        doOnShowLegacyRewardVideoTooltip();
    }

    /**
     * Shows the legacy tooltip at most once per install: the preference flag is saved as true
     * after the first display and blocks later ones.
     */
    private void doOnShowLegacyRewardVideoTooltip() {
        if (mShowLegacyRewardedVideoTooltip
                && isViewingBroadcast()
                && !isOnEndScreen()
                && !PreferenceHelper.getOptionalBoolean(getContext(), "PREF_KEY_SHOW_REWARD_VIDEO_TOOLTIP").equals(OptionalBoolean.TRUE)) {
            // 6 is the rewarded video tooltip id
            final Tooltip.Builder builder = mTooltipHelper.createTooltipBuilder(6)
                    .withStyleId(io.wondrous.sns.core.R.style.Sns_TooltipLayout_Reward)
                    .anchor(mSnsRewardsView, Tooltip.Gravity.TOP)
                    .withOverlay(true)
                    .activateDelay(3000L)
                    .text(getString(io.wondrous.sns.core.R.string.sns_rewarded_tooltip_text))
                    .closePolicy(new Tooltip.ClosePolicy()
                            .insidePolicy(true, false)
                            .outsidePolicy(true, true), 5000L)
                    .build();

            Tooltip.make(mSnsRewardsView.getContext(), builder).show();
            PreferenceHelper.savePreference(getContext(), "PREF_KEY_SHOW_REWARD_VIDEO_TOOLTIP", true);
        }
    }

    /**
     * A null message is ignored, so no overlay is added.
     */
    private void onLiveBonusReceived(PromotionsLiveBonusMessage liveBonusMessage) {
        if (liveBonusMessage == null) {
            return;
        }

        // The overlay view is removed when its animation emits, and the view model is then told
        // which view finished.
        LiveBonusReceivedView liveBonusReceivedView = addLiveBonusReceivedViewToOverlay();

        mDisposables.add(liveBonusReceivedView.show(liveBonusMessage.getRewardAmount())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        viewId -> {
                            Views.removeFromParent(liveBonusReceivedView);
                            mLiveBonusViewModel.onBonusReceivedAnimationComplete(viewId);
                        }
                ));
    }

    private LiveBonusReceivedView addLiveBonusReceivedViewToOverlay() {
        LiveBonusReceivedView liveBonusReceivedView = new LiveBonusReceivedView(getContext(), mAppSpecifics.getEconomyManager());
        ViewGroup targetGroup = findViewById(io.wondrous.sns.core.R.id.broadcastOverlaysContainer);
        targetGroup.addView(liveBonusReceivedView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return liveBonusReceivedView;
    }

    /**
     * Every path reports completion to the view model, even when no animation is shown, so any
     * level-up waiting on it is not held back.
     */
    private void onStreamerLevelChanged(Level streamerLevelUp) {
        if (streamerLevelUp.getLevelUpAnimationUrl() == null) {
            // Nothing to animate, so report the animation as complete right away
            mLevelsViewModel.onLevelUpAnimationComplete(streamerLevelUp);
            return;
        }
        if (isBroadcasting()) {
            showMyStreamerLevelChanged(streamerLevelUp);
        } else {
            // Viewers need the broadcaster's details for the animation. Without them, completion
            // is reported immediately instead.
            SnsUserDetails broadcaster = SnsUtils.getUserDetails(getBroadcast());
            if (broadcaster != null) {
                showStreamerLevelChangedToOtherUser(streamerLevelUp, broadcaster);
            } else {
                mLevelsViewModel.onLevelUpAnimationComplete(streamerLevelUp);
            }
        }
    }

    private void showMyStreamerLevelChanged(Level streamerLevelUp) {
        mDisposables.add(createLevelChangeView()
                .showStreamerLevelChanged(streamerLevelUp)
                .subscribe(level -> mLevelsViewModel.onLevelUpAnimationComplete(level)));
    }

    private void showStreamerLevelChangedToOtherUser(Level streamerLevelUp, SnsUserDetails broadcaster) {
        mDisposables.add(createLevelChangeView()
                .showStreamerLevelChangedForViewer(streamerLevelUp, broadcaster)
                .subscribe(level -> mLevelsViewModel.onLevelUpAnimationComplete(level)));
    }

    /**
     * All listed levels are animated only when the new level has an animation URL. Each level gets
     * its own overlay view.
     */
    private void showMyViewerLevelChanged(LevelsViewerLevelChangedMessage message) {
        if (message.getNewLevel().getLevelUpAnimationUrl() == null) {
            return;
        }
        for (Level level : message.getLevelsList()) {
            mDisposables.add(
                    createLevelChangeView()
                            .showMyViewerLevelChanged(level)
                            .subscribe()
            );
        }
    }

    private void showViewerGrantedXpDialog(LevelsUserGrantedReward event) {
        ViewerGrantedXpDialogFragment.showDialog(
                mActivity.getSupportFragmentManager(),
                event.getStreamerId(),
                event.getRewardAmount(),
                event.getStreamerBadgeUrl(),
                event.getLevelGroupTintColor()
        );
    }

    /**
     * Each call adds a new full-size overlay view to the broadcast overlays container.
     */
    private LevelChangedView createLevelChangeView() {
        LevelChangedView levelChangedView = new LevelChangedView(getContext(), mAnimationsManager, mImageLoader);
        ViewGroup targetGroup = findViewById(io.wondrous.sns.core.R.id.broadcastOverlaysContainer);
        targetGroup.addView(levelChangedView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return levelChangedView;
    }
    
    private void showUnlockablesFragment(@NonNull String videoId,
            @NonNull String trackingData) {
        UnlockablesDialogFragment unlockablesFragment = UnlockablesDialogFragment.newInstance(videoId, trackingData);
        // The request id is the same as in the gestures dialog, so results from either dialog
        // arrive under one code.
        unlockablesFragment.setTargetFragment(null, io.wondrous.sns.core.R.id.sns_request_unlockables_dialog);
        unlockablesFragment.show(getSupportFragmentManager(), UnlockablesDialogFragment.TAG);
    }

    private void showGesturesFragment() {
        GesturesDialogFragment gesturesDialogFragment = GesturesDialogFragment.newInstance();
        gesturesDialogFragment.setTargetFragment(null, io.wondrous.sns.core.R.id.sns_request_unlockables_dialog);
        gesturesDialogFragment.show(getSupportFragmentManager(), "GesturesDialogFragment");
    }

    /**
     * Does nothing while no broadcast service is bound. Disabling removes every effect of the
     * touch-ups type.
     */
    private void toggleTouchUp(boolean enable) {
        if (mService != null) {
            if (enable) {
                mService.getStreamer().applyFaceUnityEffect(TouchUpEffect.DEFAULT(), true);
            } else {
                mService.getStreamer().removeFaceUnityEffectsByType("touch-ups");
            }
        }
    }

    /**
     * The sender icon and the other icon load independently. A null value leaves that side of the
     * heart view unchanged.
     */
    private void doOnHeartIconUpdate(SnsHeartIcon snsHeartIcon) {
        if (snsHeartIcon.getSender() != null) {
            mImageLoader.getBitmapAsync(snsHeartIcon.getSender(), imageBitmap -> {
                mHeartView.setNearIcon(imageBitmap);
            });
        }
        if (snsHeartIcon.getOther() != null) {
            mImageLoader.getBitmapAsync(snsHeartIcon.getOther(), imageBitmap -> {
                mHeartView.setFarIcon(imageBitmap);
            });
        }
    }

    /**
     * An empty order list leaves the existing menu order unchanged.
     */
    private void doOnViewerOverflowMenuSort(List<String> sortOrder) {
        if (sortOrder.size() == 0) {
            return;
        }

        mViewerOverflowMenuView.reorderOverflowMenu(sortOrder);
    }

    /**
     * A non-null drop first closes profiles, the keyboard, the viewers list, the tooltip and the
     * gift and overflow dialogs, so nothing covers it. Null hides the drop.
     */
    private void doOnTreasureDrop(SnsTreasureDrop treasureDrop) {
        if (treasureDrop != null) {
            mMiniProfileManager.closeIfFound(mActivity); // If user profile is up.
            mStreamerProfileViewManager.closeIfFound(mActivity);
            InputHelper.hideSoftInput(mActivity);
            safeHideViewersList(); // If viewers list is shown.
            hideRewardsMenuTooltip();

            if (mInputFragment != null) {
                mInputFragment.hideGiftDialogs();
                mInputFragment.hideOverflowMenu();
            }

            mChatFragment.showTreasureDrop(treasureDrop);
        } else {
            mChatFragment.hideTreasureDrop();
        }
    }

    private void doOnBattlerDisqualified(BattleStatusMessage status) {
        // A disqualification message must carry the disqualified user id. A null id throws here,
        // before any streaming fragment is told.
        String battlerId = Objects.requireNonNull(status.getDisqualifiedUserId());
        // The battle end time arrives in seconds and is scaled to milliseconds before the current
        // wall-clock time is subtracted. The result is truncated toward zero, so it is negative
        // once the end time has passed. For example, an end 4500 ms ahead gives 4 seconds.
        long winnerShownEndTime = TimeUnit.SECONDS.toMillis(status.getBattleEndTime());
        int remainingSecs = (int) TimeUnit.MILLISECONDS.toSeconds(winnerShownEndTime - System.currentTimeMillis());
        getCurrentStreamingFragment().onBattlerDisqualified(battlerId, remainingSecs);
    }

    private void doOnNoBattleWinner() {
        getCurrentStreamingFragment().onNoBattleWinner();
        addChallengeButtonForCooldown();
    }

    private void doOnBattleEndedByMaintenance() {
        BattlesMaintenanceFragment
                .createInstance()
                .show(getSupportFragmentManager(), BattlesMaintenanceFragment.class.getSimpleName());
    }

    private void doOnBattleWinner(String winnerUserId) {
        getCurrentStreamingFragment().onBattleWinner(winnerUserId);
        addChallengeButtonForCooldown();
    }

    private void doOnBattleTopFans(SnsBattleTopFansListMessage topFansListMessage) {
        if (topFansListMessage != null) {
            getCurrentStreamingFragment().onBattleTopFans(topFansListMessage);
        }
    }

    /**
     * Rematch status goes only to the broadcaster's fragment.
     */
    private void doOnBattleRematchStatus(BattleRematchStatus rematchStatus) {
        BroadcastFragment fragment = getCurrentStreamingFragment();
        if (fragment != null && mIsBroadcaster) {
            fragment.onBattlesRematchStatusUpdated(rematchStatus);
        }
    }

    /**
     * Each new end time replaces the pending MSG_END_BATTLE message, so at most one is queued. The message
     * fires 5 seconds after the end time. For example, an end time 12000 ms past the clock fires
     * after 17000 ms, and an end time 8000 ms in the past gives a delay of -3000 ms.
     */
    private void doOnBattleEndTimeUpdated(Long battleEndTime) {
        // Reschedule handler MSG_END_BATTLE for 5 seconds after the battle end time
        mHandler.removeMessages(BroadcastHandler.MSG_END_BATTLE);
        long delay = battleEndTime - mSnsClock.currentTime();
        mHandler.sendEmptyMessageDelayed(BroadcastHandler.MSG_END_BATTLE, delay + 5000L);
    }

    /**
     * Metadata is null while a game is active, which ends the game. Non-null metadata, for a
     * viewer, means they joined mid-game. Other combinations do nothing.
     */
    private void doOnNextDateMetadata(SnsNextDateFeature dateFeature) {
        if (dateFeature == null && broadcastHasActiveNextDateGame()) {
            mNextDateHelper.endNextDateGame();
        } else if (dateFeature != null && mNextDateHelper instanceof ViewerNextDateHelper) {
            if (mAppSpecifics.isDebugging()) {
                Log.v("LiveBroadcastActivity", "doOnNextDateMetadata");
            }
            // The viewer joined a broadcast that already has an active next date game
            ((ViewerNextDateHelper) mNextDateHelper).joinBroadcastWithActiveGame(dateFeature);
        }
    }

    /**
     * Only viewers start the game from this message. Both roles receive the game data.
     */
    private void doOnNextDateGameStarted(NextDateStartedMessage message) {
        if (message != null && mNextDateHelper != null) {
            SnsNextDateGameData nextDateGameData = message.getNextDateGameData();
            if (mAppSpecifics.isDebugging()) {
                Log.v("LiveBroadcastActivity", "doOnNextDateGameStarted - gameId: " + nextDateGameData.getGameId());
            }
            if (mNextDateHelper instanceof ViewerNextDateHelper) {
                mNextDateHelper.startNextDateGame();
            }
            mNextDateHelper.setGameData(nextDateGameData);
        }
    }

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


    public void setContentView() {
        mActivity.setContentView(R.layout.sns_activity_live_broadcast);

        mChatAndInputContainer = mActivity.findViewById(R.id.chatAndInputContainer);
        // The chat fragment comes from the inflated layout, so this lookup must follow
        // setContentView.
        mChatFragment = (ChatMessagesFragment) getSupportFragmentManager().findFragmentById(R.id.chatFragment);
        mChatFragment.setBroadcastCallback(this);
        // The first padding uses only the free-gift width. The layout listener below widens it
        // once the viewer buttons are measured.
        mChatFragment.setChatPadding(0, mSnsFreeGiftWidth, 0);

        mFreeGiftView = findViewById(R.id.sns_free_gift_view);

        mOptionsMenu = findViewById(R.id.optionsMenu);
        onCreateOptionsMenu();

        mViewsAndLikesView = findViewById(R.id.viewerViewsAndLikesLayout);
        mViewsCount = findViewById(R.id.viewsCount);
        mLikeCountView = findViewById(R.id.viewerLikesCount);
        mTopStreamerBadge = findViewById(R.id.topStreamerBadge);
        mTopGifterBadge = findViewById(R.id.topGifterBadge);
        mTitle = findViewById(R.id.title);
        mPager = findViewById(R.id.pager);
        mHeartView = findViewById(R.id.heartView);
        mCoordinatorLayout = findViewById(R.id.coordinatorLayout);
        mInterruptionView = findViewById(R.id.interruptionView);
        mHeader = findViewById(R.id.header);
        mViewerButtonsContainer = findViewById(R.id.viewerButtonsContainer);
        mBroadcastInfoContainer = findViewById(R.id.broadcastInfoContainer);
        mBroadcastBadgesContainer = findViewById(R.id.badgesContainer);
        mDiamondsContainer = findViewById(R.id.diamondViewersAndLikesContainer);
        mDiamondCount = findViewById(R.id.diamondCount);
        mFollowStar = findViewById(R.id.followStar);
        mDiamondCountIncrement = findViewById(R.id.diamondCountIncrement);
        mFavoritesCount = findViewById(R.id.favoriteCount);
        mTopFansRecyclerView = findViewById(R.id.topFansRecyclerView);
        mMuteImageView = findViewById(R.id.sns_sound_mute_icon);
        // The mute icon starts disabled.
        mMuteImageView.setEnabled(false);
        Views.setVisible(mBroadcastViewModel.isTopFansInStreamEnabled(), mTopFansRecyclerView);

        mSnsRewardsView = findViewById(R.id.sns_rewards_view);
        mNextDateBroadcasterInfoHearts = findViewById(R.id.sns_next_date_broadcast_info_hearts);
        mNextDateBroadcasterInfoHeartsSpace = findViewById(R.id.sns_next_date_broadcast_info_hearts_space);
        mNextDateJoinBtnContainer = findViewById(R.id.sns_next_date_viewer_join_queue_container);
        mLevelBadgeImageButton = findViewById(R.id.levelBadgeBtn);

        setupTopFans();

        // Chat padding follows the width of the viewer button column, but it never drops below the
        // free-gift width. For example, buttons 40 wide with a free-gift width of 64 give a
        // padding of 64.
        mViewerButtonsContainer.addOnLayoutChangeListener((view, l, t, r, b, oL, oT, oR, oB) -> {
            // The listener can fire before or after the chat fragment is set, so it is checked on
            // every layout pass.
            if (mChatFragment != null) {
                int width = view.getWidth();
                mChatFragment.setChatPadding(0, Math.max(width, mSnsFreeGiftWidth), 0);
            }
        });

        mPollsView = findViewById(R.id.sns_pollView);
        mPollsWidget = findViewById(R.id.sns_pollWidget);
        mPollsWidget.setCallback(this);

        mViewsAndLikesView.setOnClickListener(this);
        mDiamondCount.setOnClickListener(this);
        mFollowStar.setOnClickListener(this);
        mBroadcastInfoContainer.setOnClickListener(this);
        mTopStreamerBadge.setOnClickListener(this);
        mTopGifterBadge.setOnClickListener(this);
        mFavoritesCount.setOnClickListener(this);

        mStreamerMenuView = findViewById(R.id.buttonContainer);
        mStreamerMenuView.setTooltipHelper(mTooltipHelper);
        mStreamerMenuView.setOnButtonClickListener(view -> handleOnStreamerMenuItemClicked(view.getId()));
        mStreamerMenuView.setMenuListener(new SnsStreamerMenuView.SnsStreamerMenuListener() {
            @Override
            public void onStreamerMenuReordered(String menuName) {
                // When the guest menu is rebuilt, the new-requests icon state is lost. It is
                // restored here whenever requests are still pending.
                if ("guest".equals(menuName) && !mGuestBroadcastRequests.isEmpty()) {
                    setGuestBroadcastIconState(GuestBroadcastState.BROADCASTER_NEW_REQUESTS);
                }
            }

            @Override
            public void onStreamerMenuOverflowChanged(boolean visible) {
                if (mChatFragment != null) {
                    // Posting to the handler defers the chat visibility change until after the
                    // menu's current layout work. When the runnable runs, the fragment is checked
                    // for null again.
                    mHandler.post(() -> {
                        if (mChatFragment != null) {
                            // While the overflow menu is open, chat is made INVISIBLE rather than
                            // GONE, so it keeps its space in the layout.
                            mChatFragment.toggleChatVisibility(visible ? View.INVISIBLE : View.VISIBLE);
                        }
                    });
                }
            }
        });
        // The magic menu click listener is registered before the general streamer-menu handler.
        mStreamerMenuView.addOnMenuItemClickListener(mMagicMenuOnItemClickListener);
        mStreamerMenuView.addOnPrepareMenuListener(mOnPrepareMagicMenuListener);
        mStreamerMenuView.addOnMenuItemClickListener(item -> handleOnStreamerMenuItemClicked(item.getItemId()));

        // The broadcaster gets the streamer menu, driven by config flags, and the viewer button
        // column is hidden. Viewers get the overflow menu instead, and the streamer menu is
        // hidden.
        if (mIsBroadcaster) {
            mDisposables.add(
                    mConfigRepository.getBattlesConfig()
                            .map(battlesConfig -> battlesConfig.getBattlesEnabled() && battlesConfig.getCanStartBattle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .onErrorReturnItem(false)
                            .subscribe(battlesEnabled -> mStreamerMenuView.showBattlesView(battlesEnabled))
            );

            mDisposables.add(
                mConfigRepository.getLiveConfig()
                    .map(liveConfig -> liveConfig.isPollsEnabled())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturnItem(false)
                    .subscribe(isEnabled -> mStreamerMenuView.showPolls(isEnabled))
            );

            mDisposables.add(
                    mConfigRepository.getLevelsConfig()
                    .map(LevelsConfig::getShouldShowOverflowStreamerMenuButton)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturnItem(false)
                    .subscribe(isLevelEnabled -> mStreamerMenuView.showLevel(isLevelEnabled))
            );

            if (mFeatures.isActive(SnsFeature.NEXT_DATE)) {
                mDisposables.add(
                        mConfigRepository.getLiveConfig()
                                .map(LiveConfig::getNextDateConfig)
                                .map(config -> config.getEnabled() && config.getGameButtonVisible())
                                .compose(mRxTransformer.composeObservableSchedulers())
                                .onErrorReturnItem(false)
                                .subscribe(show -> mStreamerMenuView.showNextDate(show))
                );
            }

            // This sets the polls button at once from the view model, before the asynchronous
            // live-config value above arrives. Whichever value comes last wins.
            mStreamerMenuView.showPolls(mBroadcastViewModel.isPollEnabled());

            // This subscription has no error fallback. The guest button is also set again just
            // below from app specifics, so either source can turn it on.
            mDisposables.add(
                    mConfigRepository.getLiveConfig()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(config -> {
                                mStreamerMenuView.showFavoritesBlast(config.isFavoriteBlastEnabled());
                                mStreamerMenuView.showGuestView(config.getGuestStreamingConfig().isEnabled());
                            })
            );

            // Enabling guest broadcasting in app specifics forces the guest button on, whatever
            // the live config later reports.
            if (mAppSpecifics.isGuestBroadcastingEnabled()) {
                mStreamerMenuView.showGuestView(true);
            }

            mViewerButtonsContainer.setVisibility(View.GONE);
        } else {
            mViewerOverflowMenuView = findViewById(R.id.viewerOverflowMenu);
            mViewerOverflowMenuView.setListener(this);

            mDisposables.add(
                    mConfigRepository.getLevelsConfig()
                    .map(LevelsConfig::getShouldShowOverflowMenuButton)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturnItem(false)
                    .subscribe(isLevelEnabled -> mViewerOverflowMenuView.enableLevelView(isLevelEnabled))
            );

            mBroadcastViewModel.isViewerSharingEnabled()
                    .observe(mActivity, shareButtonEnabled -> mViewerOverflowMenuView.enableShareView(shareButtonEnabled));

            mDisposables.add(
                mConfigRepository.getLiveConfig()
                        .map(LiveConfig::getGuestStreamingConfig)
                        .map(GuestStreamingConfig::isEnabled)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorReturnItem(false)
                        .subscribe(shouldEnable -> mViewerOverflowMenuView.enableGuestView(shouldEnable))
            );

            mBroadcastViewModel.isLeaderboardEnabledForViewer()
                    .observe(mActivity, shouldEnable -> mViewerOverflowMenuView.enableLeaderboardView(shouldEnable));

            mBroadcastViewModel.isVipSettingsEnabledForViewer()
                    .observe(mActivity, shouldEnable -> mViewerOverflowMenuView.enableVipView(shouldEnable));

            // Viewer buttons are rebuilt only after the free-gift, rewards and next-date views
            // above have been looked up, because reorderViewerButtons adds those same views.
            reorderViewerButtons();
            mStreamerMenuView.setVisibility(View.GONE);
        }
    }

    private void doOnChallengeRejected() {
        BattlesPendingDialog dialog = (BattlesPendingDialog) getSupportFragmentManager().findFragmentByTag(BattlesPendingDialog.class.getSimpleName());
        // Both the pending dialog and the challenges screen are looked up by their simple class
        // name as the fragment tag.
        BattlesChallengesFragment challengesFragment = (BattlesChallengesFragment) getSupportFragmentManager().findFragmentByTag(BattlesChallengesFragment.class.getSimpleName());
        // An open pending dialog shows the rejection itself. With neither screen open, a toast is
        // shown instead. If only the challenges screen is open, no message is shown here.
        if (dialog != null) {
            dialog.showChallengeRejectedMessageAndDismiss();
        } else if (challengesFragment == null) {
            Toaster.toast(getContext(), R.string.sns_battles_challenge_rejected);
        }
        // The waiting indicator is cleared in every case, even when no message is shown.
        mStreamerMenuView.getBattlesView().setWaitingIndicator(false);
    }

    private void doOnBattleStarted() {
        if (mAppSpecifics.isDebugging()) {
            Log.v("LiveBroadcastActivity", "doOnBattleStarted");
        }

        if (mInputFragment != null) {
            // The share state is read from the viewer overflow menu, which is assigned only on the
            // viewer path of setContentView.
            mInputFragment.onBattleStarted(mViewerOverflowMenuView.isButtonActive("share"));
        }
        mChatFragment.onBattleStarted();
        toggleChatVisibility(View.VISIBLE, false, false);
        invalidateLiveOptionsMenu();

        if (!mIsBroadcaster) {
            // Viewers can swipe the pager again once a battle starts.
            mPager.setCanSwipe(true);
        }

        mAnimationsManager.onPause();
        // The leaderboard sheet is dismissed unconditionally when a battle starts.
        mLeaderboardBottomSheet.dismiss();
    }

    private void doOnPollStarted() {
        if (mAppSpecifics.isDebugging()) {
            Log.v("LiveBroadcastActivity", "doOnPollStarted");
        }

        if (mInputFragment != null) {
            mInputFragment.onPollStarted(mViewerOverflowMenuView.isButtonActive("share"));
        }
        // The broadcaster's bottom menu switches to the polls order. Viewers hide the
        // poll-conflicting buttons instead and load the poll catalog.
        if (mIsBroadcaster) {
            reorderBottomMenu(mBroadcastViewModel.getPollsStreamerButtonsOrder());
        } else {
            mViewerOverflowMenuView.toggleButtonsVisibilityForPolls(true);
            mPollsStartViewModel.fetchCatalog();
        }
    }

    private void doOnPollEnded(boolean force) {
        if (mAppSpecifics.isDebugging()) {
            Log.v("LiveBroadcastActivity", "doOnPollEnded");
        }
        Poll poll = mBroadcastViewModel.getPoll().getValue();
        // With no current poll there is nothing to animate or reset, so neither path runs and any
        // pending timer is left as it is.
        if (poll == null) {
            return;
        }

        // A forced end resets the UI right away and skips the winning animation. A normal end
        // waits five seconds so the animation can play first.
        if (force) {
            if (pollEndTimer != null) {
                // CompositeDisposable.remove also disposes the pending timer. This stops a delayed
                // resetPollUi from running a second time after the forced reset below.
                mDisposables.remove(pollEndTimer);
            }
            resetPollUi();
        } else {
            // Show the winning animation for a few seconds before resetting the poll UI
            pollEndTimer = Observable.timer(5L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.computation())
                    .doOnSubscribe(disposable -> mPollsWidget.playWinningAnimation(poll))
                    .subscribe(tick -> resetPollUi());
            // Adding the timer to mDisposables ties it to the helper's other subscriptions. A
            // later forced end can then cancel it by reference.
            mDisposables.add(pollEndTimer);
        }
    }

    private void resetPollUi() {
        mPollsWidget.reset();
        // The view model's poll is ended here, on the reset path, and not when the end event first
        // arrives. This keeps the poll readable while the winning animation plays.
        mBroadcastViewModel.endPoll();
        if (mInputFragment != null) {
            mInputFragment.onPollEnded();
        }
        if (mIsBroadcaster) {
            // The broadcaster's menu goes back to the last known order from before the poll.
            reorderBottomMenu(mBroadcastViewModel.getLastKnownStreamerButtonsOrder());
        } else {
            mViewerOverflowMenuView.toggleButtonsVisibilityForPolls(false);
        }
    }

    private void reorderBottomMenu(List<String> order) {
        mStreamerMenuView.reorderBottomMenu(order);
    }

    // Rebuilds the viewer buttons in the order given by the app specifics
    private void reorderViewerButtons() {
        String[] viewerButtons = mAppSpecifics.getViewerButtons();
        // A null button list leaves the layout's default buttons untouched. A non-null list
        // replaces them all.
        if (viewerButtons == null) {
            return;
        }

        mViewerButtonsContainer.removeAllViews();
        for (String button : viewerButtons) {
            // Only known names add a view. An unknown name is skipped, and a repeated name adds
            // the same view again.
            switch (button) {
                case "free_gift":
                    mViewerButtonsContainer.addView(mFreeGiftView);
                    break;

                case "watch_video":
                    mViewerButtonsContainer.addView(mSnsRewardsView);
                    break;

                case "next_date_join":
                    mViewerButtonsContainer.addView(mNextDateJoinBtnContainer);
                    break;
            }
        }
    }

    private void showBroadcasterNewGuestRequestTooltipIfEnabled() {
        if (!mBroadcastViewModel.isGuestBroadcastingEnabled()) {
            return;
        }
        if (mHasSeenRequestToJoinStreamTooltip) {
            return;
        }
        // The tooltip is shown only while at least one guest request is pending. An empty request
        // list leaves the flag unset, so a later call can still show it.
        if (!mGuestBroadcastRequests.isEmpty()) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("fragments:fans");
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismiss();
                // After the fans dialog is dismissed, the method calls itself again so the same
                // checks run a second time before the tooltip is shown.
                showBroadcasterNewGuestRequestTooltipIfEnabled();
            } else {
                // The tooltip is shown at most once per helper. The flag set below blocks every
                // later call, however many requests arrive.
                mStreamerMenuView.showGuestTooltip(1);
                mHasSeenRequestToJoinStreamTooltip = true;
            }
        }
    }

    private void showFavoritesTooltip(int duration, int textResId) {
        // Does nothing while a battle is running or before the broadcast and its streamer details
        // are known, so the tooltip never shows with a missing first name.
        if (getBroadcast() == null || getBroadcast().getUserDetails() == null || mBroadcastViewModel.isInBattle()) {
            return;
        }

        // Only the generic streamer tip is swapped for a gendered version. Any other resource id
        // passes through unchanged.
        textResId = getFavoriteTooltipText(textResId);

        String firstName = getBroadcast().getUserDetails().getFirstName();
        String text = mActivity.getString(textResId, firstName);

        // Tooltip id 3 is the id that hideTooltip(3) uses when the follow star is tapped. Keep the
        // two in step.
        Tooltip.Builder builder = mTooltipHelper.createTooltipBuilder(3)
                .withStyleId(R.style.Sns_TooltipLayout_Favorite)
                .anchor(mFollowStar, Tooltip.Gravity.BOTTOM)
                .withOverlay(false)
                .text(text)
                .closePolicy(new Tooltip.ClosePolicy()
                        .insidePolicy(false, false)
                        .outsidePolicy(false, false), duration * 1000)
                .build();

        Tooltip.make(mFollowStar.getContext(), builder).show();

        // The show time is recorded only after the tooltip has actually been made.
        mFavoritePromptDisplayedTime = System.currentTimeMillis();
    }

    @StringRes
    private int getFavoriteTooltipText(@StringRes int textResId) {
        // Falls back to the passed id when the tip is not the streamer tip or no user details
        // exist. Any gender other than FEMALE or MALE also keeps the generic text.
        if (!(textResId == R.string.sns_favorite_streamer_tip && getBroadcast() != null && getBroadcast().getUserDetails() != null)) {
            return textResId;
        }

        Gender gender = getBroadcast().getUserDetails().getGender();

        if (gender == Gender.FEMALE) {
            textResId = R.string.sns_favorite_streamer_tip_female;
        } else if (gender == Gender.MALE) {
            textResId = R.string.sns_favorite_streamer_tip_male;
        }

        return textResId;
    }

    private void showEndStreamerBroadcastDialog() {
        String tag = "dialog_end_broadcast";
        // The dialog is looked up by its tag so repeated taps can't stack a second end-broadcast
        // dialog.
        if (getSupportFragmentManager().findFragmentByTag(tag) != null) {
            return;
        }
        new SimpleDialogFragment.Builder()
                .setTitle(R.string.sns_report_message)
                .setMessage(R.string.sns_broadcast_end_msg)
                .setNegativeButton(R.string.not_now)
                .setPositiveButton(R.string.sns_end_broadcast)
                .show(getSupportFragmentManager(), tag, R.id.sns_request_end_broadcast);
    }

    private void showEndGuestBroadcastDialog() {
        // Shown with a null tag, so unlike the end-broadcast dialog nothing here stops duplicates.
        new SimpleDialogFragment.Builder()
                .setTitle(R.string.sns_stop_streaming)
                .setMessage(R.string.sns_end_guest_stream)
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.sns_end_stream)
                .show(getSupportFragmentManager(), null, R.id.sns_request_end_guest_broadcast);
    }

    /**
     * Always returns false, so the event is never consumed here. Any touch first hides the rewards
     * menu tooltip, and the touch still reaches the normal view dispatch.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        hideRewardsMenuTooltip();
        return false;
    }

    private void onCreateOptionsMenu() {
        final Menu menu = mOptionsMenu.getMenu();
        MenuInflater inflater = mActivity.getMenuInflater();
        // The host activity adds its own items before the shared menu is inflated, so its items
        // come first in the menu.
        if (mActivity instanceof LiveOptionsMenu) {
            ((LiveOptionsMenu) mActivity).onCreateMenu(inflater, menu);
        }
        inflater.inflate(R.menu.sns_broadcast, menu);
        mOptionsMenu.setOnMenuItemClickListener(menuItemClickListener);
        // Runs the visibility rules right away, so report and close start in the right state for
        // the first frame.
        invalidateLiveOptionsMenu();
    }

    public void invalidateLiveOptionsMenu() {
        final Menu menu = mOptionsMenu.getMenu();
        if (mActivity instanceof LiveOptionsMenu) {
            ((LiveOptionsMenu) mActivity).onPrepareMenu(menu);
        }

        MenuItem reportMenuItem = menu.findItem(R.id.btn_report);
        // Report is hidden from the broadcaster, during a battle, and while this viewer is an
        // active next-date contestant.
        reportMenuItem.setVisible(!mIsBroadcaster && !mBroadcastViewModel.isInBattle() && !isNextDateActiveContestant());

        MenuItem closeMenuItem = menu.findItem(R.id.btn_close);
        // Close is hidden while the Snapchat sharing overlay is open.
        // onSnapchatSharingOverlayDisplayed re-runs this method whenever that flag changes.
        closeMenuItem.setVisible(!mSnapchatOverlayOpen);

        // Clear the padding of the displayed action items
        for (int i = 0; i < mOptionsMenu.getChildCount(); i++) {
            View actionMenuItem = mOptionsMenu.getChildAt(i);
            if (actionMenuItem instanceof ActionMenuItemView) {
                actionMenuItem.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * Called when user successfully submitted a report for the streamer being viewed
     */
    private void onReportComplete() {
        new SimpleDialogFragment.Builder()
                .setTitle(R.string.sns_report_broadcaster_confirmation_success_title)
                .setMessage(getResources().getString(R.string.sns_report_broadcaster_confirmation_success_message, mAppSpecifics.getAppDefinition().getAppName()))
                .setPositiveButton(R.string.btn_ok)
                .show(getSupportFragmentManager(), "report_success");
    }

    @Override
    public void onClick(View v) {
        // Taps on the video surface are handled first and return early. If the input overflow menu
        // is open, the tap only closes it. During a battle the tap does nothing else.
        if (v instanceof SurfaceView) {
            mStreamerMenuView.close();
            if (mInputFragment != null && mInputFragment.isOverflowMenuVisible()) {
                this.mInputFragment.hideOverflowMenu();
            } else {
                if (!mBroadcastViewModel.isInBattle()) {
                // When the keyboard is open, a tap dismisses it instead of toggling the overlay
                // views, so one tap never does both.
                if (mIsKeyboardOpened) {
                    onKeyboardVisibilityChanged(false);
                    InputHelper.hideSoftInput(mActivity);
                }
                else {
                    toggleViewsVisibility();
                }
            }
            }
            return;
        }

        final int id = v.getId();
        if (id == android.R.id.home) {
            if (!onBackPressed()) {
                finish();
            }
        } else if (id == R.id.viewsCount || id == R.id.diamondCount
                || id == R.id.viewerViewsAndLikesLayout) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("fragments:fans");
            if (fragment == null) {
                // MSG_SHOW_VIEWERS opens the viewers list. If the keyboard was just dismissed, it is
                // delayed by getShowViewerDelay(); otherwise it is sent with no delay.
                boolean dismissedKeyboard = InputHelper.hideSoftInput(mActivity);
                mHandler.sendEmptyMessageDelayed(BroadcastHandler.MSG_SHOW_VIEWERS, dismissedKeyboard ? getShowViewerDelay() : 0L);
            } else {
                // A second tap while the fans fragment is present closes the list instead.
                safeHideViewersList();
                hideRewardsMenuTooltip();
            }
        } else if (id == R.id.broadcastInfoContainer || id == R.id.favoriteCount) {
            if (mIsBroadcaster) {
                // For the broadcaster, the info area acts like a tap on the views count and opens
                // the viewers list.
                onClick(mViewsCount);
            } else {
                SnsVideo video = getBroadcast();

                if (video == null || video.getUserDetails() == null) {
                    // A bad state is reported to the tracker and the tap is ignored, instead of
                    // throwing.
                    mTracker.trackException(new NullPointerException("FIXME: Wrong state, broadcast or details is null"));
                    return;
                }

                BroadcastFragment fragment = getCurrentStreamingFragment();
                if (fragment == null) {
                    mTracker.trackException(new NullPointerException("FIXME: Wrong state, broadcastFragment is null"));
                    return;
                }

                SnsUserDetails streamerDetails = video.getUserDetails();
                showUserProfile(streamerDetails, fragment.hasEnded(), true);
            }
        } else if (id == R.id.followStar) {
            if (!mIsBroadcaster) {
                if (isActionBlocked(ActionType.FAVOURITE_STREAMER)) {
                    // When the action is blocked, the toggle is flipped back. The button has
                    // already changed its own checked state by the time onClick runs.
                    if (v instanceof ToggleButton) {
                        ((ToggleButton) v).toggle();
                    }
                } else {
                    // Following can change the feed contents, so the feed is marked for a refresh.
                    mLiveFlags.setNeedsRefreshFeed(true);
                    getCurrentStreamingFragment().onFollow("broadcast_header");
                    mTooltipHelper.hideTooltip(3);
                }
            }
        } else if (id == R.id.topStreamerBadge) {
            mBroadcastViewModel.onTopStreamerBadgeClicked();
        } else if (id == R.id.topGifterBadge) {
            // The config is fetched on the io scheduler and the dialog is shown on the main
            // thread. The subscription is added to mDisposables so it can be disposed together
            // with the others.
            mDisposables.add(mConfigRepository.getLiveConfig()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(config -> {
                        String url = config.getTopGifterLearnMoreUrl();
                        // The learn-more link is offered only when the config supplies a non-empty
                        // URL.
                        LiveUtils.createTopGifterDialog(url, !Strings.isEmpty(url), isBroadcasting())
                                .show(getSupportFragmentManager(), null);
                    }, error -> {
                        if (mAppSpecifics.isDebugging()) {
                            Log.w("LiveBroadcastActivity", "Unable to load live config", error);
                        }
                    }));
        }
    }

    private boolean handleOnStreamerMenuItemClicked(int id) {
        if (R.id.battlesBtn == id) {
            onBattlesClicked();
            return true;
        } else if (R.id.guestBtnImage == id) {
            onGuestClicked();
            return true;
        } else if (R.id.cmrBtn == id) {
            onCameraFlipClicked();
            return true;
        } else if (R.id.treasureDropBtn == id) {
            treasureDropBtnClicked();
            return true;
        } else if (R.id.leaderboardBtn == id) {
            mLeaderboardBottomSheet.show();
            return true;
        } else if (R.id.onscreenMessagingBtn == id) {
            // These three ids return false, so they are left to another handler. Every other id,
            // including an unknown one, counts as handled.
            return false;
        } else if (R.id.nextDatePromptBtn == id) {
            return false;
        } else if (R.id.nextDateBtn == id) {
            return false;
        } else if (R.id.pollsBtn == id) {
            onPollsClicked();
            return true;
        } else if (R.id.favoriteBlastBtn == id) {
            mFollowersViewModel.fetchFollowerBlastResponse();
            return true;
        } else if (R.id.levelBtn == id) {
            onLevelClicked();
            return true;
        } else if (R.id.muteButton == id) {
            onMuteClicked();
            return true;
        }

        return true;
    }

    private void onMuteClicked() {
        mBroadcastViewModel.toggleMute();
    }

    private void onBroadcastMuteStateChanged(final boolean isMuted) {
        // Passing 0 makes the mute icon fade to VISIBLE when muted, and it fades to GONE when
        // unmuted.
        Animations.createFadeAnimator(isMuted ? 0 : View.GONE, mMuteImageView, 500L).start();
        // The local audio stream is muted only for the broadcaster with a live service and before
        // the ended screen is shown. Otherwise only the icon changes.
        if (mService != null && mIsBroadcaster && !Fragments.hasFragment(getSupportFragmentManager(), MyBroadcastEndedFragment.class.getSimpleName())) {
            mStreamerMenuView.setMuteMenuItemChecked(isMuted);
            mService.getStreamer().muteLocalAudioStream(isMuted);
        }
        mStreamerMenuView.close();
    }

    private void onBroadcasterMuteAudio(UserMuteAudioEvent userMuteAudioEvent) {
        // The audio event is sent back through the view model, so the icon and stream change only
        // in onBroadcastMuteStateChanged.
        mBroadcastViewModel.setMuteStatus(userMuteAudioEvent.getMuted());
    }

    private void onLevelClicked() {
        LevelStreamerProgressDialogFragment.showDialog(mActivity);
    }

    private void onCameraFlipClicked() {
        switchCamera();
    }

    private void onGuestClicked() {
        // Only the broadcaster with a connected service can open guest requests. A viewer's tap
        // does nothing.
        if (mService != null && mIsBroadcaster) {
            if (mBroadcastViewModel.isGuestBroadcastingEnabled()) {
                showGuestRequestsFragment();
            } else {
                Toaster.toast(getApplicationContext(), R.string.sns_feature_unavailable);
            }
        }
    }

    private void onPollsClicked() {
        if (Fragments.findFragment(getSupportFragmentManager(), "PollsStartDialog") != null) {
            return;
        }

        // Cancel any battle invitations because the user clicked on poll icon
        mBroadcastViewModel.cancelChallenge();
        mStreamerMenuView.getBattlesView().setWaitingIndicator(false);

        if (!canStartPoll()) {
            return;
        }

        PollsStartDialog dialog = new PollsStartDialog();
        dialog.show(getSupportFragmentManager(), "PollsStartDialog");
    }

    private void onBattlesClicked() {
        final List<BattleChallengeMessage> battleChallenges = mBroadcastViewModel.getBattleChallenges().getValue();
        final String outgoingChallengeId = mBroadcastViewModel.getOutgoingChallengeId().getValue();
        final boolean inBattle = mBroadcastViewModel.isInBattle();
        // With no incoming challenges, the pending dialog shows if an outgoing challenge exists,
        // and the start dialog shows otherwise. Each dialog is shown at most once, by its tag.
        if (battleChallenges == null || battleChallenges.isEmpty()) {
            // An outgoing battle challenge is pending
            if (!Strings.isEmpty(outgoingChallengeId)) {
                if (!Fragments.hasFragment(getSupportFragmentManager(), BattlesPendingDialog.class.getSimpleName())) {
                    DialogFragment dialogFragment = BattlesPendingDialog.createInstance(mBroadcastViewModel.isPendingBattleInstantMatch(), true);
                    dialogFragment.setTargetFragment(null, R.id.sns_request_battle_match_pending);
                    dialogFragment.show(getSupportFragmentManager(), BattlesPendingDialog.class.getSimpleName());
                }
            } else {
                // No challenge yet: show the dialog to start a battle
                if (!Fragments.hasFragment(getSupportFragmentManager(), BattlesStartDialog.class.getSimpleName())) {
                    DialogFragment dialogFragment = new BattlesStartDialog();
                    dialogFragment.setTargetFragment(null, R.id.sns_request_battle_match_start);
                    dialogFragment.show(getSupportFragmentManager(), BattlesStartDialog.class.getSimpleName());
                }
            }
        } else if (!Fragments.hasFragment(getSupportFragmentManager(), BattlesChallengesFragment.class.getSimpleName())) {
            if (!Strings.isEmpty(outgoingChallengeId)) {
                // The battle type is 1 for an instant match and 2 otherwise. An instant match
                // passes no outgoing challenge id. A targeted match passes the id.
                final int battleType = mBroadcastViewModel.isPendingBattleInstantMatch()
                        ? 1
                        : 2;
                if (mBroadcastViewModel.isPendingBattleInstantMatch()) {
                    BattlesChallengesFragment.createInstance(getBroadcast().getObjectId(),
                            battleChallenges,
                            false,
                            battleType,
                            null)
                            .show(getSupportFragmentManager(),
                                    R.id.sns_request_battle_challenges,
                                    BattlesChallengesFragment.class.getSimpleName());
                } else {
                    BattlesChallengesFragment.createInstance(getBroadcast().getObjectId(),
                            battleChallenges,
                            false,
                            battleType,
                            outgoingChallengeId)
                            .show(getSupportFragmentManager(),
                                    R.id.sns_request_battle_challenges,
                                    BattlesChallengesFragment.class.getSimpleName());
                }
            } else {
                // With no outgoing challenge, the challenges list gets the current battle state
                // and no battle type.
                BattlesChallengesFragment.createInstance(getBroadcast().getObjectId(), battleChallenges, inBattle, null, null)
                        .show(getSupportFragmentManager(), R.id.sns_request_battle_challenges, BattlesChallengesFragment.class.getSimpleName());
            }
        }
    }

    private void showUserProfile(SnsUserDetails details, boolean isEnded, boolean showVideoButtons) {
        showStreamerProfile(details, showVideoButtons);
        toggleViewsVisibility();
    }

    private void promptToShareStream() {
        // Sharing needs the streamer's user object and a non-empty full name. Without either, it
        // returns before any pending guest request is touched.
        if (getBroadcast() == null || getBroadcast().getUserDetails() == null || getBroadcast().getUserDetails().getUser() == null || Strings.isEmpty(getBroadcast().getUserDetails().getFullName())) {
            // No way to get a URL ATM, bail on sharing
            return;
        }

        // A pending guest request is cancelled before the chooser opens, and the flag makes the
        // app ask again on resume.
        if (mMyPendingGuestBroadcast != null) {
            // Cancel the pending guest broadcast request and ask again automatically once the activity resumes
            mAutoAskToGuestBroadcastOnResume = true;
            cancelMyPendingGuestRequest();
        }

        String userId = getBroadcast().getUserDetails().getUser().getObjectId();
        final String streamUrl = mAppSpecifics.getShareUrl(userId);
        final String shareMsg = mActivity.getString(R.string.sns_share_stream,
                getBroadcast().getUserDetails().getFullName(),
                mAppSpecifics.getAppDefinition().getAppName(),
                streamUrl);
        ShareCompat.IntentBuilder.from(mActivity)
                .setType("text/plain")
                .setText(shareMsg)
                .startChooser();
        mTracker.track(TrackingEvent.VIEWER_OPEN_SHARE_PROMPT);
        mBroadcastTracker.onBroadcastSharedByViewer(getBroadcast(), mProfileRepository.getCurrentUserSync());
    }

    @Override
    public void switchCamera() {
        // Only someone sending video, either the broadcaster or a guest, can flip the camera. It
        // also needs a connected service.
        if (mIsBroadcaster || isGuestBroadcaster()) {
            if (mService != null) {
                mService.getStreamer().switchCamera();
            }
        }
    }

    @Override
    public void onSnapchatSharingOverlayDisplayed(boolean snapchatOverlayOpen) {
        mSnapchatOverlayOpen = snapchatOverlayOpen;
        invalidateLiveOptionsMenu();
    }

    private void cancelMyPendingGuestRequest() {
        if (mMyPendingGuestBroadcast == null) {
            return;
        }

        // The local state is cleared right after asking the view model to end the guest. It does
        // not wait for a result.
        mBroadcastViewModel.terminateGuest(mMyPendingGuestBroadcast.getObjectId(), null);
        onCanceledMyPendingGuestRequest();
    }

    private void onCanceledMyPendingGuestRequest() {
        mMyPendingGuestBroadcast = null;
        setGuestBroadcastIconState(GuestBroadcastState.VIEWER_INACTIVE);
    }

    private void showCancelGuestRequestConfirmation() {
        new SimpleDialogFragment.Builder()
                .setTitle(R.string.sns_guest_cancel_request_title)
                .setMessage(R.string.sns_guest_cancel_request_msg)
                .setNegativeButton(R.string.sns_guest_cancel_request_negative)
                .setPositiveButton(R.string.sns_guest_cancel_request_positive)
                .show(getSupportFragmentManager(), null, R.id.sns_request_to_cancel_guest_request);
    }

    /**
     * How the button behaves depend on the current state. This method will delegate the behaviour to
     * each scenario.
     */
    public void onClickedGuestBroadcastButton() {
        boolean isInGuestBroadcastMode = isGuestBroadcaster();
        // An active guest is asked to confirm ending the stream. A viewer with a pending request
        // is asked to cancel it. Anyone else goes through permissions and then asks to join.
        if (isInGuestBroadcastMode) {
            // A guest broadcaster confirms before ending the stream
            showEndGuestBroadcastDialog();
        } else if (mMyPendingGuestBroadcast != null) {
            // A pending guest broadcast request was sent by the viewer
            showCancelGuestRequestConfirmation();
        } else {
            handlePermissionsThenRequestToJoinAsGuest();
        }
    }

    /**
     * Checks the streaming permission level, then either requests the permissions or shows the
     * settings dialog. Only a level of 1 goes on to the guest broadcasting check. The others lead
     * to a permission request or the settings dialog, and these come back through
     * onRequestPermissionsResult.
     */
    private void handlePermissionsThenRequestToJoinAsGuest() {
        final int permission = PermissionUtils.getPermissionLevel(mActivity, PermissionUtils.STREAMING_PERMISSIONS);

        switch (permission) {
            case PermissionUtils.PERMISSION_AVAILABLE: // granted
                mBroadcastViewModel.checkBroadcastPermissionsForGuestBroadcasting();
                break;
            // PERMISSION_NEVER_ASKED records the first streaming request as seen. It then falls through on
            // purpose into the PERMISSION_DENIED request, so removing the missing break would stop the permission
            // prompt for this case.
            case PermissionUtils.PERMISSION_NEVER_ASKED:
                PermissionUtils.sawInitialStreamingRequest(mActivity, false); // Fall through to request below
            case PermissionUtils.PERMISSION_DENIED:
                // REQUEST_STREAMING has to match the code checked in onRequestPermissionsResult. If
                // they differ, a grant will never resume the guest flow.
                ActivityCompat.requestPermissions(mActivity, PermissionUtils.STREAMING_PERMISSIONS, PermissionUtils.REQUEST_STREAMING);
                break;
            case PermissionUtils.PERMISSION_NEVER_ASK_AGAIN: // permanently denied, point the user to the settings
                new SimpleDialogFragment.Builder()
                        .setTitle(io.wondrous.sns.core.R.string.sns_broadcast_permissions_title)
                        .setMessage(getResources().getString(
                                io.wondrous.sns.core.R.string.sns_broadcast_permissions_body,
                                mAppSpecifics.getAppDefinition().getAppName()
                                )
                        )
                        .setPositiveButton(io.wondrous.sns.core.R.string.sns_broadcast_go_settings)
                        .setNegativeButton(io.wondrous.sns.core.R.string.cancel)
                        .show(getSupportFragmentManager(), null,
                                io.wondrous.sns.core.R.id.sns_request_permissions_rationale);
                break;
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only the guest-join request (REQUEST_STREAMING) with every permission granted resumes the flow. A
        // denial does nothing here, so the user has to ask again.
        if (requestCode == PermissionUtils.REQUEST_STREAMING && PermissionUtils.verifyPermissions(grantResults)) {
            mBroadcastViewModel.checkBroadcastPermissionsForGuestBroadcasting();
        }
    }

    private void askToJoinAsGuest() {
        // Without a bound service there is nothing to join. A user who is already a guest
        // broadcaster must not send a second request.
        if (mService == null || isGuestBroadcaster()) {
            return;
        }

        mBroadcastViewModel.askToJoinAsGuest(getBroadcast().getObjectId(), mUserId);
    }

    /**
     * Viewers show the state on the overflow menu. Broadcasters show it on the streamer menu's
     * guest button, which picks its drawable level from the state's ordinal. Reordering
     * GuestBroadcastState therefore changes which image is shown.
     */
    private void setGuestBroadcastIconState(GuestBroadcastState state) {
        if (!mIsBroadcaster) { // Broadcaster handled below
            mViewerOverflowMenuView.setGuestBroadcastIconState(state);
        } else {
            if(mAdVideoManager != null)
                mAdVideoManager.setEnabled(state == GuestBroadcastState.VIEWER_INACTIVE);
            ImageView guestBtn = mStreamerMenuView.getGuestView();
            guestBtn.setImageLevel(state.ordinal());

            if (state == GuestBroadcastState.BROADCASTER_NEW_REQUESTS) {
                Animation animation = guestBtn.getAnimation();
                // A pulse is already running, so starting another would stack a second listener on
                // the button.
                if (animation != null) return;
                animation = AnimationUtils.loadAnimation(getContext(), io.wondrous.sns.core.R.anim.sns_pulse);

                animation.setAnimationListener(new Animations.SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (isActivityActive()) {
                            // Each pulse repeats itself with a 2000 ms gap, but only while the
                            // activity is active. Once it goes inactive, the loop is cancelled on
                            // the next end instead of being restarted.
                            animation.setStartOffset(2000);
                            guestBtn.startAnimation(animation);
                        } else {
                            Animations.cancelAnimation(guestBtn);
                        }
                    }
                });
                guestBtn.startAnimation(animation);
            } else {
                Animations.cancelAnimation(guestBtn);
            }
        }
    }

    /**
     * Shows "you guest request has been sent [UNDO]" Snackbar
     * Then actually asks endpoint, unless the undo button is pressed or the snackbar is dismissed manually
     */
    private void showConfirmYouWantToJoinAsGuestSnackbar() {
        // While offline no snackbar is shown and no request is queued.
        if (!mAppSpecifics.isConnected(mActivity)) {
            return;
        }

        // The guest button stays disabled while the snackbar is up so a second request cannot be
        // started. onDismissed turns it back on for every kind of dismissal.
        mStreamerMenuView.getGuestView().setEnabled(false);

        setGuestBroadcastIconState(GuestBroadcastState.VIEWER_PENDING);

        mGuestRequestConfirmationSnackbar = Snackbar.make(getSnackbarView(),
                mActivity.getString(io.wondrous.sns.core.R.string.sns_guest_request_sent),
                Snackbar.LENGTH_LONG);

        mGuestRequestConfirmationSnackbar.setAction(io.wondrous.sns.core.R.string.btn_undo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCanceledMyPendingGuestRequest();
            }
        });

        mGuestRequestConfirmationSnackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                mStreamerMenuView.getGuestView().setEnabled(true);
                mGuestRequestConfirmationSnackbar = null;
                // The request is sent only when the snackbar times out or is replaced while the
                // activity is active. Undo (ACTION), a manual dismiss, or dismissal while inactive
                // all cancel the pending request instead.
                if (isActivityActive() && event != DISMISS_EVENT_ACTION && event != DISMISS_EVENT_MANUAL) {
                    askToJoinAsGuest();
                } else {
                    onCanceledMyPendingGuestRequest();
                }
            }
        });
        mGuestRequestConfirmationSnackbar.show();
    }

    /**
     * Switches the local streamer to the broadcaster role with the guest encoder profile. It then
     * locks the UI into guest mode, with no options menu and no paging, and attaches the local
     * preview. mService and mGuestBroadcast must both be non-null here.
     */
    private void joinBroadcastAsGuest() {
        VideoStreamer streamer = mService.getStreamer();

        VideoEncoderConfiguration encoderConfig = VideoStreamer.getVideoEnconderConfigFromString(mBroadcastViewModel.getGuestStreamingVideoProfile());
        streamer.setVideoEncoderConfiguration(encoderConfig);
        if (mAppSpecifics.isDebugging()) {
            InternalAgoraView.setGuestVideoProfile(encoderConfig);
        }
        streamer.setClientRole(1); // broadcaster role

        mOptionsMenu.setVisibility(View.GONE);
        mPager.setCanSwipe(false);
        if (mChatFragment != null) {
            mChatFragment.showGuestContentWarningMessage();
        }
        // GONE becomes INVISIBLE so the header takes up layout space again while stream content
        // stays hidden. Guest video positioning below depends on that layout.
        if (mHeader.getVisibility() == View.GONE) {
            mHeader.setVisibility(View.INVISIBLE);
        }

        final SurfaceView capturedSurfaceView = streamer.createLocalSurfaceView(mUserId);
        // Keep the local preview above the other surfaces.
        capturedSurfaceView.setZOrderOnTop(true);
        // Both flags are set so the local preview draws over the remote video surfaces rather than
        // behind them.
        capturedSurfaceView.setZOrderMediaOverlay(true);
        getCurrentStreamingFragment().joinAsGuestBroadcaster(capturedSurfaceView, mGuestBroadcast);
        // This runs after the fragment has been given the preview surface, so the location it
        // reports includes the new view.
        updateGuestVideoViewLocationOnScreen();
        mBroadcastTracker.onGuestBroadcastStarted(
                mGuestBroadcast.getObjectId(),
                getBroadcast(),
                mProfileRepository.getCurrentUserSync()
        );
        // Send the first guest heartbeat once the heartbeat config has been loaded.
        mDisposables.add(
                mBroadcastViewModel.getHeartbeatConfig()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(config -> {
                            if (config.isEnabled()) {
                                if (mAppSpecifics.isDebugging()) {
                                    Log.v("LiveBroadcastActivity", "Heartbeat: Sending live guests first heartbeat now");
                                }
                                // MSG_ACTIVE_GUEST_HEARTBEAT starts the heartbeat through mHandler. onPause clears
                                // all handler messages, so the heartbeat stops while paused.
                                mHandler.sendEmptyMessage(BroadcastHandler.MSG_ACTIVE_GUEST_HEARTBEAT);
                            }
                        }, e -> {
                            if (mAppSpecifics.isDebugging()) {
                                Log.w("LiveBroadcastActivity", "Unable to start heartbeat");
                            }
                        })
        );
    }

    /**
     * Back handling runs in priority order, and the first branch that applies consumes the event.
     * A return value of false lets the activity handle back itself.
     */
    public boolean onBackPressed() {
        final boolean isBroadcasting = mIsBroadcaster
                && mService != null
                && mService.getStreamer().isLiveBroadcasting();
        if (null != getSupportFragmentManager().findFragmentByTag("fragments:fans") && !isOnEndScreen()) {
            safeHideViewersList();
            hideRewardsMenuTooltip();
            return true;
        } else if ((null != mNextDateHelper && mNextDateHelper.onBackPressed())) {
            return true;
        } else if (isBroadcasting && mBroadcastViewModel.isInBattle() && getCurrentStreamingFragment().getBattleStatus() != SnsBattlesStatusView.Status.COOL_DOWN) {
            SnsBattle battle = mBroadcastViewModel.getBattle().getValue();
            if (battle == null) {
                if (mAppSpecifics.isDebugging()) {
                    // A missing battle is fatal in debug builds only. In release builds back falls
                    // through to default handling.
                    throw new NullPointerException("Battle == null");
                }
                return false;
            }
            if (mBroadcastViewModel.canSkipBattle()) {
                BattlesSkipDialog.showIfNotExists(getSupportFragmentManager(), battle.getBattleId());
            } else {
                showEndStreamerBroadcastDialog();
            }
            return true;
        } else if (isBroadcasting && !Fragments.hasFragment(getSupportFragmentManager(), MyBroadcastEndedFragment.class.getSimpleName())) {
            showEndStreamerBroadcastDialog();
            return true;
        } else if (isGuestBroadcaster()) {
            showEndGuestBroadcastDialog();
            return true;
        } else if (mStreamerMenuView.handleOnBackPressed()) {
            return true;
        } else if (isOpenedFromPush()) {
            finish();
            return true;
        } else {
            return false;
        }
    }

    public void onPause() {
        if (null != mService) {
            // Records whether a live broadcaster was interrupted so the resume path can end the
            // stream. This is read before the listener is removed and the service is unbound.
            mEndOnResume = mIsBroadcaster && mService.getStreamer().isLiveBroadcasting();
            mService.removeListener(mEventHandler);
        }
        mServiceProvider.unbind();

        mAnimationsManager.onPause();

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mHeartView.stopHearts(true);

        // Stop handling handler messages.
        mHandler.removeCallbacksAndMessages(null);

        unsubscribeQueries();

        KeyboardChangeListener.removeOnKeyboardChangeListener(this);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mGiftReceiver);
        if (null != mFavoritePromptTrackTimer) {
            mFavoritePromptTrackTimer.cancel();
        }

        InputHelper.hideSoftInput(mActivity);

    }

    public void onStart() {
        mActivityActive = true;
    }

    /**
     * Runs its steps in this order: the guest first, then the pending request, then the stream.
     * mActivityActive is cleared last, so the checks above still see the activity as active.
     */
    public void onStop() {
        final boolean finishing = mActivity.isFinishing();

        // An active guest ends their guest stream when leaving. A viewer who only watches a guest
        // gets MSG_GUEST_BROADCAST_ENDED instead.
        if (isGuestBroadcaster() && "active".equalsIgnoreCase(mGuestBroadcast.getStatus())) {
            endGuestBroadcast();
        } else if (hasGuestVideo()) {
            mHandler.sendEmptyMessage(BroadcastHandler.MSG_GUEST_BROADCAST_ENDED);
        }

        if (mNextDateHelper instanceof ViewerNextDateHelper) {
            ((ViewerNextDateHelper) mNextDateHelper).onStop();
        }

        if (null != mService) {
            // The pending request is withdrawn only temporarily when the activity is backgrounded
            // and not finishing. The flag asks for it again on resume. When finishing, the request
            // is simply dropped.
            if (null != mMyPendingGuestBroadcast && !finishing && mAdapter != null) {
                mAutoAskToGuestBroadcastOnResume = true;
                cancelMyPendingGuestRequest();
            } else if (null != mMyPendingGuestBroadcast) {
                onCanceledMyPendingGuestRequest();
            }

            if (mIsBroadcaster) {
                if (mAppSpecifics.isDebugging()) {
                    Log.v("LiveBroadcastActivity", "Broadcaster exiting, ending stream");
                }
                // A broadcaster never keeps streaming in the background. The stream ends on every
                // stop.
                stopVideoService(true);

                GuestRequestsFragment.closeIfFound(getSupportFragmentManager());
                BattlesChallengesFragment.closeIfFound(getSupportFragmentManager());

                mEventHandler.onDestroy();
            } else if (!finishing && mAdapter != null && isVideoStreamerDisplayingCurrentBroadcast()) {
                if (mAppSpecifics.isDebugging()) {
                    Log.v("LiveBroadcastActivity", "Viewer backgrounding, playing stream in background");
                }
                List<BroadcastFragment> broadcastFragments = FragmentUtils.getFragmentsOfClass(getSupportFragmentManager(),
                        BroadcastFragment.class);
                if (!broadcastFragments.isEmpty()) {
                    for (BroadcastFragment fragment : broadcastFragments) {
                        if (fragment.isViewing()) {
                            fragment.setIsViewing(false);
                            // Only the first fragment that is viewing is changed.
                            break;
                        }
                    }
                }
                LiveBroadcastNotification.notify(mActivity, mService, mAppSpecifics, mImageLoader, getBroadcast());
            } else {
                if (mAppSpecifics.isDebugging()) {
                    Log.v("LiveBroadcastActivity", "Viewer exiting, ending stream");
                }
                mEventHandler.onDestroy();
                stopVideoService(true);
            }
        }

        mBroadcastTracker.flushEvents();

        mActivityActive = false;
    }

    public void onDestroy() {
        if (mAppSpecifics.isDebugging()) {
            InternalAgoraView.cleanUp();
        }
        if (mAdVideoManager != null) {
            mAdVideoManager.onDestroy();
        }
        mBroadcastActivityModel.unregister();

        mAnimationsManager.destroy();

        // dispose() makes mDisposables unusable, which is fine because the helper is finished
        // here. mServiceDisposables is only cleared.
        mDisposables.dispose();
        mServiceDisposables.clear();

        mLeaderboardBottomSheet.dismiss();
        mLeaderboardBottomSheet = null;

        if (mFavoritePromptTrackTimer != null) {
            mFavoritePromptTrackTimer.cancel();
            mFavoritePromptTrackTimer = null;
        }

        destroyFragments();

        if (null != mAnimationHelper) {
            mAnimationHelper.destroy();
        }

        mActivityActive = false;

        // mActivity is released after destroyFragments, which still needs it to close the profile
        // views.
        mActivity = null;
        mAdapter = null;

        mTopFansAdapter = null;

        mTooltipData = null;

        mInterruptionView.cancelCountDown();
    }

    /**
     * All fragment removals are batched into one transaction, and each field is set to null.
     * Calling this twice is harmless because the fields are already null.
     */
    private void destroyFragments() {
        // Close fragments so their listeners get cleaned up
        mStreamerProfileViewManager.closeIfFound(mActivity);
        mMiniProfileManager.closeIfFound(mActivity);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        mStreamingFragment = FragmentUtils.removeFragmentInTransactionAndClear(fragmentTransaction, mStreamingFragment);
        mInputFragment = FragmentUtils.removeFragmentInTransactionAndClear(fragmentTransaction, mInputFragment);
        mTreasureDropFragment = FragmentUtils.removeFragmentInTransactionAndClear(fragmentTransaction, mTreasureDropFragment);
        mRewardMenuFragment = FragmentUtils.removeFragmentInTransactionAndClear(fragmentTransaction, mRewardMenuFragment);
        mChatFragment = FragmentUtils.removeFragmentInTransactionAndClear(fragmentTransaction, mChatFragment);

        Fragments.commit(fragmentTransaction);

    }

    public void onNewIntent(Intent intent) {
        if (null == intent) {
            return;
        }

        // Switching between the broadcaster and viewer roles needs a full recreate with the new
        // intent. An intent for the same role only reparses the extras, and the page change is
        // tagged as coming from a new intent.
        if (mIsBroadcaster != intent.getBooleanExtra("is_broadcaster", false)) {
            // Restart the activity when switching between broadcaster and viewer.
            mActivity.setIntent(intent);
            destroyFragments();
            mActivity.recreate();

        } else {
            parseIntent(intent);

            mPageChangedListener.reason = NextBroadcastReason.REASON_NEW_INTENT;
        }
    }

    public void onResume() {
        mActivityActive = true;

        handleResume();

        // The screen is kept on only while a broadcast is loaded. onPause clears the flag.
        if (null != getBroadcast()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        if (KeyboardChangeListener.shouldWatchForSoftInputMethod(getContext())) {
            KeyboardChangeListener.addOnKeyboardChangeListener(this, getSnackbarView());
        }

        // Registered here and unregistered in onPause, so gift broadcasts are received only while
        // resumed.
        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(mGiftReceiver, new IntentFilter("action_gift_send"));


        if (mAdVideoManager != null) {
            mAdVideoManager.cacheVideo();
        }
        mAnimationsManager.onResume();

        // Audio that was muted for a rewarded video is turned back on once, unless the activity is
        // finishing.
        if (mAudioDisabledForRewardedVideo && !isFinishing()) {
            mAudioDisabledForRewardedVideo = false;
            enableAudio();
        }

    }

    private static final String LOG_TAG = "LiveBroadcastActivity";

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
            mHandler.sendEmptyMessageDelayed(BroadcastHandler.MSG_BROADCAST_ENDED, TimeUnit.SECONDS.toMillis(1));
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
                mHandler.sendEmptyMessageDelayed(BroadcastHandler.MSG_START_BROADCAST, 10);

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
            mHandler.removeMessages(BroadcastHandler.MSG_HEARTBEAT);
            mHandler.removeMessages(BroadcastHandler.MSG_END_BATTLE);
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
        mHandler.removeMessages(BroadcastHandler.MSG_ACTIVE_GUEST_HEARTBEAT);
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

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mNextDateHelper != null) {
            mNextDateHelper.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == R.id.sns_request_view_profile) {
            // Battle state is read once before branching so both the OK and CANCELED paths decide
            // on the same value.
            final boolean isInBattle = mBroadcastViewModel.isInBattle();
            if (resultCode == Activity.RESULT_OK && data != null) {
                if ("com.meetme.intent.action.TOGGLE_FOLLOW".equals(data.getAction())) {
                    UserProfileResult profileResult = data.getParcelableExtra("com.meetme.intent.extra.profileIntentResult");
                    if (profileResult != null) {
                        toggleFollow(profileResult, profileResult.isBroadcaster);
                        mLiveFlags.setNeedsRefreshFeed(true);
                    }
                } else if ("com.meetme.intent.action.BLOCK".equals(data.getAction())) {
                    UserProfileResult profileResult = data.getParcelableExtra("com.meetme.intent.extra.profileIntentResult");
                    if (profileResult != null && !Strings.isEmpty(profileResult.parseUserId)) {
                        onUserBlocked(profileResult.parseUserId, profileResult.getSnsUserDetails().getTmgUserId());
                    }
                    // After a block, views are toggled back only when neither a battle nor a next
                    // date game owns the layout, since those modes manage visibility themselves.
                    if (!isInBattle && !broadcastHasActiveNextDateGame()) {
                        toggleViewsVisibility();
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A canceled profile view restores the views hidden when the profile opened,
                // except during a battle or on the end screen.
                if (!isInBattle && !isOnEndScreen()) {
                    toggleViewsVisibility();
                }
            }
        } else if (requestCode == R.id.sns_request_end_broadcast) {
            if (resultCode == Activity.RESULT_OK) {
                // Only end the broadcast when a streaming fragment exists; the confirmation can
                // return after streaming has already stopped.
                if (mStreamingFragment != null) {
                    // Broadcast is running.
                    endBroadcast(false);
                }
            }
        } else if (requestCode == R.id.sns_request_kick_my_guest) {
            if (resultCode == Activity.RESULT_OK) {
                endGuestBroadcast();
            }
        } else if (requestCode == R.id.sns_request_end_guest_broadcast) {
            if (resultCode == Activity.RESULT_OK) {
                endGuestBroadcast();
            }
        } else if (requestCode == R.id.sns_request_to_report_broadcast) {
            // If they selected OK, report the streamer
            if (resultCode == Activity.RESULT_OK) {
                mBroadcastViewModel.reportBroadcaster(getBroadcast());
            }
        } else if (requestCode == R.id.sns_request_to_cancel_guest_request) {
            if (resultCode == Activity.RESULT_OK) {
                cancelMyPendingGuestRequest();
            }
        } else if (requestCode == R.id.sns_request_diamonds_modal) {
            // Result code -2 is a distinct third outcome from the diamonds modal, separate from OK
            // and CANCELED; only it leads to recharge or the gift menu.
            if (resultCode == -2) {
                if (mBroadcastViewModel.isTabbedAccountRechargeEnabled()) {
                    mActivity.startActivity(RechargeAccountActivity.createIntent(getContext(), RechargeMenuSource.DIAMONDS_MODAL));
                } else {
                    showGiftMenu();
                }
            }
        } else if (requestCode == R.id.sns_join_guest_broadcast_nue_modal) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                if ("io.wondrous.sns.ui.intent.action.ACTION_GUEST_BROADCAST_CLICKED".equals(data.getAction())) {
                    onClickedGuestBroadcastButton();
                }
            }
        } else if (requestCode == R.id.sns_guest_requests_modal) {
            updateGuestRequestNewStatus();
        } else if (requestCode == R.id.sns_request_permissions_rationale) {
            if (resultCode == Activity.RESULT_OK) {
                mActivity.startActivity(PermissionUtils.getSettingsIntent(mActivity));
            }
        } else if (requestCode == R.id.sns_request_top_streamer_learn_more) {
            if (resultCode == Activity.RESULT_OK) {
                mBroadcastViewModel.onTopStreamerLearnMoreClicked();
            }
        } else if (requestCode == R.id.sns_request_top_gifter_learn_more) {
            if (resultCode == Activity.RESULT_OK) {
                // Unlike most branches this reads data without a null check, so an OK result is
                // assumed to always carry an Intent.
                String learnMoreUrl = data.getStringExtra("com.meetme.intent.extra.topGifterDialogIntentResult");
                if (!Strings.isEmpty(learnMoreUrl)) {
                    ActivityUtils.startChromeCustomTabLink(mActivity, Uri.parse(learnMoreUrl));
                }
            }
        } else if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK) {
                SnsEconomyManager economyManager = mAppSpecifics.getEconomyManager();
                // Availability is checked again on return because the offer wall may have become
                // unavailable while the dialog was open.
                if (isOfferWallAvailable()) {
                    // Open the offer wall if it is available
                    economyManager.displayOfferWall(mActivity);
                }
            }
        } else if (requestCode == R.id.sns_request_battle_challenges) {
            if (resultCode == Activity.RESULT_OK && getBroadcast() != null) {
                if (data != null) {
                    if (data.getBooleanExtra("BattlesChallengesFragment.EXTRA_OUTGOING_CHALLENGE_CANCELLED", false)) {
                        mBroadcastViewModel.setPendingBattleInstantMatch(false);
                        mBroadcastViewModel.setOutgoingChallengeId(null);
                    }

                    // getBroadcast() was checked non-null above, so getObjectId() here relies on
                    // it still returning the same broadcast.
                    String broadcastId = getBroadcast().getObjectId();
                    boolean rejectAllPending = data.getBooleanExtra("BattlesChallengesFragment.EXTRA_REJECT_ALL", false);
                    String acceptedChallengeId = data.getStringExtra("BattlesChallengesFragment.EXTRA_ACCEPTED_CHALLENGE");
                    ArrayList<String> rejectedChallengeIds = data.getStringArrayListExtra("BattlesChallengesFragment.EXTRA_REJECTED_CHALLENGES");
                    mBroadcastViewModel.handleBattleChallengeRequests(
                            broadcastId,
                            rejectedChallengeIds,
                            acceptedChallengeId,
                            rejectAllPending);
                    // The start dialog is offered again only when every pending challenge was
                    // rejected, no outgoing challenge is waiting and no battle is running;
                    // otherwise the streamer already has a battle in progress or pending.
                    if (rejectAllPending && Strings.isEmpty(mBroadcastViewModel.getOutgoingChallengeId().getValue()) && !mBroadcastViewModel.isInBattle()) {
                        BattlesStartDialog battleDialog = new BattlesStartDialog();
                        battleDialog.setTargetFragment(null, R.id.sns_request_battle_match_start);
                        battleDialog.show(getSupportFragmentManager(), BattlesStartDialog.class.getSimpleName());
                    }
                }
            }
        } else if (requestCode == R.id.sns_request_battle_match_start) {
            if (resultCode == Activity.RESULT_OK) {
                String challengeId = data.getStringExtra("OUTGOING_CHALLENGE_ID");
                if (!Strings.isEmpty(challengeId)) {
                    // A battle may have started while the start dialog was open; the outgoing
                    // challenge id is then dropped rather than overwriting battle state.
                    if (mBroadcastViewModel.isInBattle()) {
                        if (mAppSpecifics.isDebugging()) {
                            Log.v("LiveBroadcastActivity", "Already received a battle, do not handle result");
                        }
                        return;
                    }
                    // The outgoing id and the instant flag are stored before the pending dialog
                    // appears so the dialog's result can be matched to this challenge.
                    mBroadcastViewModel.setOutgoingChallengeId(challengeId);

                    boolean isInstantChallenge = data.getBooleanExtra("EXTRA_IS_INSTANT", false);
                    mBroadcastViewModel.setPendingBattleInstantMatch(isInstantChallenge);
                    BattlesPendingDialog battlePendingDialog = BattlesPendingDialog.createInstance(isInstantChallenge, true);
                    battlePendingDialog.setTargetFragment(null, R.id.sns_request_battle_match_pending);
                    battlePendingDialog.show(getSupportFragmentManager(), BattlesPendingDialog.class.getSimpleName());
                } else if (mAppSpecifics.isDebugging()) {
                    Log.i("LiveBroadcastActivity", "BattlesStartDialog resultCode is OK, but there is no challenge id for an outgoing challenge.");
                }
            }
        } else if (requestCode == R.id.sns_request_battle_match_pending) {
            // A missing extra defaults to STATUS_CANCELLED, so a result with no status is handled the same
            // as STATUS_CANCELLED and cancels the pending challenge. This reads data without a null check,
            // so the pending dialog is expected to always return an Intent.
            if (data.getIntExtra("BATTLE_PENDING_STATUS", BattlesPendingDialog.STATUS_CANCELLED) != BattlesPendingDialog.STATUS_CANCELLED) {
                mStreamerMenuView.getBattlesView().setWaitingIndicator(true);
            } else {
                mBroadcastViewModel.cancelChallenge();
                mStreamerMenuView.getBattlesView().setWaitingIndicator(false);
            }
        } else if (requestCode == R.id.sns_request_skip_battle) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (data.getBooleanExtra("BattlesForfeitDialog.EXTRA_END_STREAM", false)) {
                    endBroadcast(false);
                } else if (data.getStringExtra("BattlesForfeitDialog.EXTRA_TOAST_MESSAGE") != null) {
                    BattlesSnackbarDialog.dismissAndShow(data.getStringExtra("BattlesForfeitDialog.EXTRA_TOAST_MESSAGE"), 3_000L, getSupportFragmentManager());
                }
            }
        } else if (requestCode == R.id.sns_request_end_guest_dialog_next_date) {
            if (resultCode == Activity.RESULT_OK) {
                // Guest requests are cleared and the guest ended before starting the game so no
                // guest remains on stream when the next date game begins.
                removeAllGuestBroadcastRequests();
                endGuestBroadcast();
                if (mNextDateHelper != null) {
                    mNextDateHelper.startNextDateGame();
                }
            }
        } else if (requestCode == R.id.sns_request_end_guest_dialog_polls) {
            if (resultCode == Activity.RESULT_OK) {
                removeAllGuestBroadcastRequests();
                endGuestBroadcast();
                PollsStartDialog pollDialog = new PollsStartDialog();
                pollDialog.show(getSupportFragmentManager(), "PollsStartDialog");
            }
        } else if (requestCode == R.id.sns_request_user_warning) {
            if (resultCode == Activity.RESULT_OK) {
                UserWarningAcknowledgeData acknowledgeData = data.getParcelableExtra("user_warning_acknowledge");
                mBroadcastViewModel.acknowledgeMessage(acknowledgeData);
            } else if (resultCode == DialogInterface.BUTTON_NEGATIVE) {
                String url = mBroadcastViewModel.getGuidelineUrl();
                if (!Strings.isEmpty(url)) {
                    ActivityUtils.startChromeCustomTabLink(getContext(), Uri.parse(url));
                }
            }
        } else if (requestCode == R.id.sns_request_unlockables_dialog) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String selectedProductId = data.getStringExtra("extra_selected_product_id");
                String source = data.getStringExtra("extra_source");
                String type = data.getStringExtra("extra_type");
                updateMasksEffect(selectedProductId, source, type);
            }
        } else if (requestCode == R.id.sns_request_stream_cooldown) {
            // Open the content guidelines link
            if (resultCode == Activity.RESULT_OK) {
                SnsBroadcastPermissions permissions = mBroadcastViewModel.getShowContentGuidelinesForGuest().getValue();
                if (permissions != null && !Strings.isEmpty(permissions.getGuidelinesUrl())) {
                    mNavigator.openWebLink(Uri.parse(permissions.getGuidelinesUrl()));
                }
            }
        } else if (requestCode == R.id.sns_request_content_guidelines) {
            // The guidelines fragment is removed on every result, including cancel, so it never
            // stays on screen after the request returns.
            Fragments.remove(getSupportFragmentManager(), ContentGuidelinesFragment.class.getSimpleName());

            // With an active next date game the pending guest request is cancelled instead.
            if (broadcastHasActiveNextDateGame()) {
                cancelMyPendingGuestRequest();
            } else {
                // Viewer accepted to view the guidelines, so show the confirmation modal.
                if (resultCode == Activity.RESULT_OK && !isOnEndScreen()) {
                    showConfirmYouWantToJoinAsGuestSnackbar();
                }
            }
        } else if (requestCode == 1551) {
            if (resultCode == Activity.RESULT_OK) {
                if (mInputFragment != null) {
                    mInputFragment.updateCurrencyOnGiftMenu();
                }
            }
            // The treasure drop fragment is dismissed and the reference cleared for any result
            // code, so a later result never dismisses a stale instance.
            if (mTreasureDropFragment != null) {
                mTreasureDropFragment.dismissAllowingStateLoss();
                mTreasureDropFragment = null;
            }
        }
    }

    private void showGiftMenu() {
        final GiftMenuDialogFragment menu = GiftMenuDialogFragment.newInstance(true);
        menu.show(getSupportFragmentManager(), GiftMenuDialogFragment.TAG);
    }

    /**
     * Applies, swaps or clears a face effect on the streamer. A null productId clears the layer
     * named by source; for gestures the layer is keyed by unlockableProductType, so several
     * gesture types can be active at once. Nothing happens without a streaming service.
     */
    private void updateMasksEffect(String productId, String source, String unlockableProductType) {
        if (mService == null) {
            return;
        }

        BaseEffect effect = null;
        TrackingEvent trackingEvent = null;

        // Resetting masks or backgrounds also deactivates the feature on the backend; resetting a
        // gesture only removes that gesture type locally.
        if (productId == null) {
            if ("masks".equals(source)) {
                mSelectedFaceMaskId = null;
                // we deactivate face mask completely when we reset the face mask layer
                mVideoFeaturesViewModel.deactivateFeature(SnsUtils.getVideoObjectId(getBroadcast()), "facemask");
                mService.getStreamer().removeFaceUnityEffectsByType(source);
            } else if ("backgrounds".equals(source)) {
                mSelectedBackgroundId = null;
                // we deactivate background completely when we reset the background layer
                mVideoFeaturesViewModel.deactivateFeature(SnsUtils.getVideoObjectId(getBroadcast()), "background");
                mService.getStreamer().removeFaceUnityEffectsByType(source);
            } else if ("gestures".equals(source)) {
                mSelectedGesturesIds.remove(unlockableProductType);
                mService.getStreamer().removeFaceUnityEffectsByType(unlockableProductType);
            }
        } else {
            UnlockableProduct product = mGiftsRepository.getUnlockableProduct(source, productId);
            if (product != null) {
                // A non-null productId with an unknown source switches to nothing, leaving effect
                // null so nothing is applied or tracked.
                switch (source) {
                    case "gestures":
                        // Re-selecting the product already active for the same type is a no-op, so
                        // no duplicate effect is applied and no duplicate tracking event is sent.
                        if (!productId.equals(mSelectedGesturesIds.get(unlockableProductType))) {
                            mSelectedGesturesIds.put(unlockableProductType, productId);
                            effect = new GestureEffect(productId, product.getPathToDownloadedSource(), unlockableProductType);
                            trackingEvent = TrackingEvent.GESTURE_SELECTED;
                        }
                        break;
                    case "masks":
                    case "backgrounds":
                        if ("masks".equals(source) && !productId.equals(mSelectedFaceMaskId)) {
                            mSelectedFaceMaskId = productId;
                            // activate face mask when select it, but in order not to abuse the backend api - we don't activate if it's already activated
                            mVideoFeaturesViewModel.activateFeature(SnsUtils.getVideoObjectId(getBroadcast()), "facemask");

                            effect = new FaceUnityEffect(productId, product.getPathToDownloadedSource(), source);
                            trackingEvent = TrackingEvent.FACEMASK_SELECTED;
                        } else if ("backgrounds".equals(source) && !productId.equals(mSelectedBackgroundId)) {
                            mSelectedBackgroundId = productId;
                            // activate background when select it, but in order not to abuse the backend api - we don't activate if it's already activated
                            mVideoFeaturesViewModel.activateFeature(SnsUtils.getVideoObjectId(getBroadcast()), "background");

                            effect = new FaceUnityEffect(productId, product.getPathToDownloadedSource(), source);
                            trackingEvent = TrackingEvent.BACKGROUND_SELECTED;
                        }
                        break;
                }
                // effect and trackingEvent are set together, so a non-null effect always has a
                // tracking event to send.
                if (effect != null) {
                    mService.getStreamer().applyFaceUnityEffect(effect, true);
                    // The bundle holds only the product SKU, so its capacity is 1.
                    Bundle data = new Bundle(1);
                    data.putString("productSku", product.getProductSku());
                    mTracker.track(trackingEvent, data);
                }
            }
        }
    }

    /**
     * With a guest already on stream, accepting another one terminates the current guest and
     * passes the new one along; otherwise the new guest is accepted directly.
     */
    private void acceptGuestBroadcast(SnsVideoGuestBroadcast guestBroadcast) {
        if (mGuestBroadcast != null) {
            mBroadcastViewModel.terminateGuest(mGuestBroadcast.getObjectId(), guestBroadcast);
        } else {
            mBroadcastViewModel.acceptGuest(guestBroadcast.getObjectId());
        }
    }

    // endregion

    // region Guest game loading

    private void showGuestLoadingExperience() {
        // Shows the guest loading state and hides the options menu until loading ends.
        BroadcastFragment fragment = getCurrentStreamingFragment();
        if (fragment != null) {
            fragment.showGuestBroadcastLoading();
        }
        updateGuestVideoViewLocationOnScreen();
        mOptionsMenu.setVisibility(View.GONE);
        // Any earlier pending MSG_CLEAR_GUEST_LOADING_PLACEHOLDER is removed first so repeated calls restart the 10 second
        // timeout instead of stacking messages.
        mHandler.removeMessages(BroadcastHandler.MSG_CLEAR_GUEST_LOADING_PLACEHOLDER);
        mHandler.sendEmptyMessageDelayed(BroadcastHandler.MSG_CLEAR_GUEST_LOADING_PLACEHOLDER, 10_000L);
    }

    private void clearGuestLoadingExperience() {
        // The timeout is cancelled first so it cannot fire after loading has already been cleared.
        mHandler.removeMessages(BroadcastHandler.MSG_CLEAR_GUEST_LOADING_PLACEHOLDER);
        BroadcastFragment fragment = getCurrentStreamingFragment();
        if (fragment != null) {
            fragment.clearGuestBroadcastLoading();
        }
        mOptionsMenu.setVisibility(View.VISIBLE);
    }

    private boolean isShowingGuestLoadingExperience() {
        BroadcastFragment fragment = getCurrentStreamingFragment();
        return fragment != null && fragment.isShowingGuestLoadingExperience();
    }

    private void showGuestNotAvailableModal(String username) {
        new SimpleDialogFragment.Builder()
                .setTitle(R.string.sns_guest_unavailable_title)
                .setMessage(username)
                .setPositiveButton(R.string.btn_ok)
                .show(getSupportFragmentManager(), null);
    }

    // endregion

    // region views visibility

    private void toggleChatVisibility(int visibility, boolean clearMessages, boolean skipAnimation) {
        if (mChatAndInputContainer != null) {
            mChatAndInputContainer.animateVisibility(visibility);
        }
        if (mInputFragment != null) {
            mInputFragment.onVisibilityToggle(visibility == View.VISIBLE);
        }
        if (mChatFragment != null) {
            mChatFragment.loadChatMessages(visibility, clearMessages, skipAnimation);
        }
        // Clearing chat messages also drops queued animations so old animations don't play after
        // the chat is reset.
        if (clearMessages) {
            mAnimationsManager.clearQueue();
        }
        // While broadcasting, animations are only ever made visible here, never hidden, so a
        // streamer's animations stay on screen when chat is hidden.
        if (!isBroadcasting() || visibility == View.VISIBLE) {
            mAnimationsManager.setVisibility(visibility);
        }
    }

    private void toggleViewsVisibility() {
        // Any running show/hide animation stored on the header is cancelled first; otherwise it
        // could finish after the toggle and leave the views in the wrong state.
        Object tag = mHeader.getTag(R.id.view_tag_animator);
        if (tag instanceof AnimatorSet) {
            ((AnimatorSet) tag).cancel();
        }
        // The current header visibility decides the direction: visible becomes GONE, anything else
        // becomes VISIBLE.
        setViewsVisibility(mHeader.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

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
                    // messages for handling on its thread.
                    mHandler.sendEmptyMessage(BroadcastHandler.MSG_RECONNECTED);
                }),
                mStreamingViewModel.onConnectionLost().subscribe(event -> mHandler.sendEmptyMessage(BroadcastHandler.MSG_CONNECTION_LOST)),
                mStreamingViewModel.onConnectionInterrupted().subscribe(event -> mHandler.sendEmptyMessage(BroadcastHandler.MSG_CONNECTION_INTERRUPTED)),
                mStreamingViewModel.onAlternateVideoAvailable().observeOn(AndroidSchedulers.mainThread()).subscribe(i -> {
                    // A guest video is only shown outside a battle and outside an active next-date
                    // game.
                    if (!mBroadcastViewModel.isInBattle()) {
                        if (!broadcastHasActiveNextDateGame()) {
                            doOnGuestBroadcastReady(i);
                        }
                    }

                    // A contestant stream id of NO_CONTESTANT_ID means no contestant is shown.
                    boolean isContestantUIVisible = mNextDateHelper != null && mNextDateHelper.getCurrentContestantStreamId() != NextDateViewModel.NO_CONTESTANT_ID;

                    // mNextDateHelper is non-null here when the game is active, so the status
                    // fetch can run.
                    if (broadcastHasActiveNextDateGame() && !isContestantUIVisible) {
                        // no contestant is shown, so fetch the status to get the proper state
                        mNextDateHelper.fetchNextDateStatus();
                    }
                }),
                mStreamingViewModel.onBroadcasterMuteAudio().observeOn(AndroidSchedulers.mainThread()).subscribe(this::onBroadcasterMuteAudio),
                mStreamingViewModel.onBroadcasterLeft().observeOn(AndroidSchedulers.mainThread()).subscribe(event -> mHandler.sendEmptyMessageDelayed(BroadcastHandler.MSG_BROADCAST_ENDED, TimeUnit.SECONDS.toMillis(5))),
                mStreamingViewModel.onAlternateBroadcasterLeft().observeOn(AndroidSchedulers.mainThread()).subscribe(event -> mHandler.obtainMessage(BroadcastHandler.MSG_GUEST_BROADCAST_ENDED, event.getUid()).sendToTarget())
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

    /**
     * Re-attaches the local streaming view to the current fragment, or asks the handler
     * to recreate it when the fragment is missing or has ended.
     */
    private void setupFragmentFromResume() {
        // A missing or ended fragment cannot take a surface, so recreation is delegated to the
        // handler through MSG_START_BROADCAST instead of being attached here.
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
            mHandler.sendEmptyMessage(BroadcastHandler.MSG_START_BROADCAST);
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
            mHandler.removeMessages(BroadcastHandler.MSG_ADD_HEARTS);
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

    /**
     * The user is viewing a broadcast that is ready.
     *
     * We need to:
     * 1) Ensure video is shown
     * 2) Keep the screen on
     * 3) Enable swiping between broadcasts
     * 4) Update if we follow the broadcaster
     */
    private void doOnBroadcastReady(int engineUid) {
        // The debug build records timing and stats for the internal overlay view only. These calls
        // have no effect on playback.
        if (mAppSpecifics.isDebugging()) {
            Log.v("LiveBroadcastActivity", "doOnBroadcastReady uid = " + engineUid);
            InternalAgoraView.setReadyTime(mSnsClock.currentTime());
        }

        // Battles are handled separately
        if (mBroadcastViewModel.isInBattle()) {
            doOnBattleReady(engineUid);
            return;
        }

        // Only viewers attach the remote video here
        requireMainThread();
        // Broadcasters render their own local video, so only viewers go on to attach a remote
        // stream. The shared info, count and swipe settings at the end are also skipped here.
        if (mIsBroadcaster) {
            return;
        }

        // Update the UI (if possible)
        BroadcastFragment fragment = getCurrentStreamingFragment();
        if (fragment != null) {
            // Configure the streaming view before attaching it
            if (engineUid != 0) {
                // Viewer surfaces stay below the UI and below any guest surface. Note that
                // doOnGuestBroadcastReady sets both flags to true for the guest video.
                SurfaceView view = mService.getStreamer().createRemoteSurfaceView(engineUid);
                view.setZOrderOnTop(false);
                view.setZOrderMediaOverlay(false);
                if (mAppSpecifics.isDebugging()) {
                    InternalAgoraView.setBroadcasterVideoProfile(mBroadcastViewModel.getBroadcasterVideoEncoderConfig());
                }
                // Clicks on the video are handled by this helper
                view.setOnClickListener(this);

                fragment.addStreamingView(view);
            }

            String broadcastId = fragment.getBroadcast().getObjectId();
            // don't track when returning after inactivity
            if (!mIsResumingBroadcast) {
                // Notify that the user joined the channel
                String sourceType = getCurrentBroadcasterSourceType();
                // The reason is captured before being cleared, so viewBroadcast receives it both
                // appended to sourceType and as its own argument. It is consumed only once, by the
                // next tracked ready event.
                String videoChangeReason = mVideoChangeReason;
                if (mVideoChangeReason != null) {
                    sourceType += mVideoChangeReason;
                    mVideoChangeReason = null;
                }

                if (mChatFragment != null) {
                    mChatFragment.setDefaultAllowedTypes();
                }

                mBroadcastViewModel.viewBroadcast(broadcastId, sourceType, videoChangeReason);
                toggleChatVisibility(View.VISIBLE, false, true);
                setViewsVisibility(View.VISIBLE);
                setUserFacingViewsVisibility(View.VISIBLE);
            }
            mIsResumingBroadcast = false;

            // Update the "joined the channel" UI
            mOptionsMenu.setVisibility(View.VISIBLE);
            invalidateLiveOptionsMenu();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setTextForLikes(getCurrentBroadcastMetrics().getLikesCount());
            toggleNextDateJoinButtonEnabling(true);

            // Tell the handler that the broadcast is ready
            mHandler.sendMessage(mHandler.obtainMessage(BroadcastHandler.MSG_UPDATE_BROADCAST, fragment.getBroadcast()));

            // Update followed state when it is known
            if (!fragment.isFollow().isDefault()) {
                setFollowing(fragment.isFollow().isTrue(), broadcastId);
            }

            if (mBroadcastViewModel.isTopFansInStreamEnabled()) {
                if (mTopFansAdapter != null) {
                    mTopFansAdapter.clear();
                }
                // Top fans are fetched from offset "0" with a limit of 3. The adapter is cleared
                // first so rows from the previous broadcast do not linger.
                mBroadcastViewModel.fetchTopFans(broadcastId, "0", 3);
            }

            // Hide the follow star when the broadcaster is already followed
            if (fragment.isFollow().isTrue()) {
                mFollowStar.setVisibility(View.GONE);
            }
        }

        setTextForFavorites(mLifetimeFavorites);
        mBroadcastInfoContainer.setVisibility(View.VISIBLE);
        toggleCountViewsVisibility(View.VISIBLE);
        mPager.setCanSwipe(true);
    }

    private void doOnBroadcastEnded(boolean attemptAutoNext) {
        doOnBroadcastEnded(attemptAutoNext, UnsupportedScreenType.NONE);
    }

    private void doOnBroadcastEnded(boolean attemptAutoNext, NextBroadcastReason nextReason) {
        doOnBroadcastEnded(attemptAutoNext, UnsupportedScreenType.NONE, nextReason);
    }

    private void doOnBroadcastEnded(boolean attemptAutoNext, int unsupportedScreenType) {
        doOnBroadcastEnded(attemptAutoNext, unsupportedScreenType, NextBroadcastReason.REASON_UNEXPECTED_END);
    }

    private void doOnBroadcastEnded(boolean attemptAutoNext, int unsupportedScreenType, NextBroadcastReason nextReason) {
        // During a battle an end event is ignored entirely, and mute and other state are not
        // reset.
        if (mBroadcastViewModel.isInBattle()) {
            if (mAppSpecifics.isDebugging()) {
                Log.i("LiveBroadcastActivity", "doOnBroadcastEnded during battle");
            }
            return;
        }

        // Reset the mute status
        mBroadcastViewModel.setMuteStatus(false);

        // Reset any messages that might be pending or delayed
        mHandler.removeMessages(BroadcastHandler.MSG_BROADCAST_ENDED);
        mHandler.removeMessages(BroadcastHandler.MSG_END_BATTLE);

        // Hide all tooltips
        mTooltipHelper.hideAllTooltips();

        if (mAppSpecifics.isDebugging()) {
            Log.i("LiveBroadcastActivity", "doOnBroadcastEnded: next=" + attemptAutoNext + ", unsupportedScreenType=" + unsupportedScreenType);
        }

        // End any active next date game
        if (broadcastHasActiveNextDateGame()) {
            mNextDateHelper.endNextDateGame();
        }

        // if a guest broadcast was active, end it here
        endGuestBroadcast();

        // If a poll was happening in the currently ended broadcast, finish it up
        if (mBroadcastViewModel.isInPoll()) {
            doOnPollEnded(true);
        }

        // We can only take action if the adapter exists, if we are not the broadcaster
        // and if the broadcast service exists.
        if (mAdapter == null || mIsBroadcaster || mService == null) {
            return;
        }

        // Setting necessary flag for refreshing the feed
        mLiveFlags.setNeedsRefreshFeed(true);
        BroadcastFragment currentFragment = getCurrentStreamingFragment();
        mHandler.removeMessages(BroadcastHandler.MSG_ACTIVE_GUEST_HEARTBEAT);

        if (isGuestBroadcaster()) {
            mBroadcastTracker.onGuestBroadcastEnded();
        }

        if (currentFragment != null) {
            // Ending is idempotent per fragment. A second end event for the same fragment returns
            // here, before the timers, dialogs and auto-next below run again.
            if (currentFragment.hasEnded()) {
                // Already handled
                return;
            }

            // Update the existing fragment that the broadcast has ended
            currentFragment.onBroadcastEnded(unsupportedScreenType);

            // Clear the "keep the screen on" flag
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            // End viewing the stream remotely
            String currentVideoId = currentFragment.getBroadcast() != null ? currentFragment.getBroadcast().getObjectId() : null;
            // An empty or null id skips the remote end-viewing call. The result of that call is
            // ignored by the stub subscriber.
            if (!Strings.isEmpty(currentVideoId)) {
                mVideoRepository.endViewingBroadcast(currentVideoId)
                    .compose(mRxTransformer.composeSingleSchedulers())
                    .subscribe(SingleSubscriber.stub());
            }

            // Leave the current channel
            mServiceDisposables.add(mStreamingViewModel.leaveCurrentChannel().subscribe());

            // Track the end of the broadcast for the viewer
            mBroadcastTracker.onBroadcastEndedForViewer();

            // Hide the text and reactions layout when broadcast has ended
            toggleChatVisibility(View.GONE, true, false);
            setUserFacingViewsVisibility(View.GONE);

            // Tell the handler that the broadcast ended
            mHandler.sendEmptyMessage(BroadcastHandler.MSG_GUEST_BROADCAST_ENDED);

            // Stop listening for long watch
            stopLongWatchFavoriteNotificationTimer();

            // allow swipe for viewers
            mPager.setCanSwipe(true);

            // Ensure the keyboard is always hidden, may have been open when the broadcast ended
            InputHelper.hideSoftInput(mActivity);
            // And make sure the header is hidden
            mHeader.setVisibility(View.GONE);

            // Reset the guest broadcast and like count
            mGuestBroadcast = null;
            mTotalUserLikesCount = 0;
            mTopFansRecyclerView.setVisibility(View.GONE);

            mMiniProfileManager.closeIfFound(mActivity);
            FragmentUtils.dismissDialog(getSupportFragmentManager(), "ViewerGrantedXpDialogFragment");
            // Each of these dialogs may be attached to the activity or to the chat fragment's
            // child manager, so the child manager is tried only when the activity has none. This
            // path assumes mChatFragment is non-null.
            if (!JoinGuestBroadcastNueFragment.closeIfFound(getSupportFragmentManager())) {
                JoinGuestBroadcastNueFragment.closeIfFound(mChatFragment.getChildFragmentManager());
            }
            if (!GuestRequestsFragment.closeIfFound(getSupportFragmentManager())) {
                GuestRequestsFragment.closeIfFound(mChatFragment.getChildFragmentManager());
            }

            mChatFragment.dismissTreasureDropWinFragment();

            if (mInputFragment != null) {
                mInputFragment.closeInput();
            }
            FragmentUtils.dismissDialog(getSupportFragmentManager(), "dialog_diamond");
            safeHideViewersList();
            hideRewardsMenuTooltip();
            if (mTreasureDropFragment != null) {
                mTreasureDropFragment.dismiss();
            }
            if (mRewardMenuFragment != null) {
                mRewardMenuFragment.dismiss();
            }

            if (mLeaderboardBottomSheet != null) {
                mLeaderboardBottomSheet.dismiss();
            }

            // An event ended the broadcast. We try to go next.
            if (attemptAutoNext) {
                onNextBroadcast(nextReason);
            }

            closeGuestMenus();
        }
    }

    /**
     * Attaches the guest broadcaster's video once it is ready, ignoring unexpected guests.
     */
    private void doOnGuestBroadcastReady(Integer engineUid) {
        // Guest video is ignored when the feature is off or when no streaming fragment is showing.
        if (!mBroadcastViewModel.isGuestBroadcastingEnabled() ||
                getCurrentStreamingFragment() == null) {
            return;
        }

        // If we already have a guest broadcaster, clean up or ignore
        if (hasGuestVideo()) {
            // Not the expected guest: remove the current guest broadcast
            if (!isGuestBroadcaster(engineUid)) {
                if (mAppSpecifics.isDebugging()) {
                    Log.w("LiveBroadcastActivity", "Not the guest broadcast we expected:" + Strings.fromUnsignedInt(engineUid) + " != " + mGuestBroadcast.getStreamClientId());
                }

                doOnGuestBroadcastEnded(-1);
            } else { // Otherwise, just log and ignore
                if (mAppSpecifics.isDebugging()) {
                    Log.w("LiveBroadcastActivity", "Can't show more than one guest broadcast: " + Strings.fromUnsignedInt(engineUid));
                }
            }
            return;
        }

        // The uid must match the expected guest in mGuestBroadcast. Until that information
        // arrives, every guest is rejected.
        if (!isGuestBroadcaster(engineUid)) {
            if (mAppSpecifics.isDebugging()) {
                String x = Strings.fromUnsignedInt(engineUid);
                if (mGuestBroadcast == null) {
                    Log.w("LiveBroadcastActivity", "Can't start guest broadcast for " + x + " because we don't have the guest information yet");
                } else {
                    Log.w("LiveBroadcastActivity", "Not the guest broadcast we expected: " + x + " != " + mGuestBroadcast.getStreamClientId());
                }
            }
            return;
        }

        if (mAppSpecifics.isDebugging()) Log.i("LiveBroadcastActivity", "Starting guest broadcast: " + Strings.fromUnsignedInt(engineUid));

        // Configure and add the guest's surface view to the fragment
        // (and update our menu)
        SurfaceView view = mService.getStreamer().createRemoteSurfaceView(engineUid);
        // A GONE view is never laid out and keeps a height of 0, which would leave
        // updateGuestVideoViewLocationOnScreen waiting on its listener indefinitely. INVISIBLE
        // keeps the header laid out but hidden.
        if (mHeader.getVisibility() == View.GONE) {
            // Keep the header laid out (but invisible) so the guest video can be positioned
            mHeader.setVisibility(View.INVISIBLE);
        }
        // The guest surface must draw above the main remote video, which doBroadcastReady places
        // with z-order top and media overlay off. If both surfaces used the same z-order, the
        // guest view could be hidden behind it.
        view.setZOrderOnTop(true);
        view.setZOrderMediaOverlay(true);
        getCurrentStreamingFragment().addGuestBroadcaster(view, mGuestBroadcast);
        updateGuestVideoViewLocationOnScreen();
        if (isBroadcasting()) {
            mOptionsMenu.setVisibility(View.GONE);
        }
    }

    private void updateGuestVideoViewLocationOnScreen() {
        // Wait for the header to be laid out before positioning the guest video
        if (mHeader.getHeight() == 0 && mHeaderLayoutChangeListener == null) {
            mHeaderLayoutChangeListener = new HeaderLayoutChangeListener();
            mHeader.addOnLayoutChangeListener(mHeaderLayoutChangeListener);
        } else {
            BroadcastFragment fragment = getCurrentStreamingFragment();
            if (fragment != null) {
                fragment.setGuestVideoTopMargin(getGuestVideoViewTopMargin());
            }
        }
    }

    /**
     * Broadcasters and guest broadcasters offset the guest video from the header top plus a fixed
     * dimen. Viewers also see the broadcast info container, so the video goes below it: its
     * height, plus its top, plus the header top, plus half a grid padding. For example, 80 + 20 +
     * 0 + 8 gives a margin of 108 px.
     */
    private int getGuestVideoViewTopMargin() {
        int margin;
        if (mIsBroadcaster || isGuestBroadcaster()) {
            margin = mHeader.getTop() + getResources()
                    .getDimensionPixelSize(io.wondrous.sns.core.R.dimen.sns_broadcast_guest_video_margin_top);
        } else {
            margin = mBroadcastInfoContainer.getHeight() +
                    mBroadcastInfoContainer.getTop() + mHeader.getTop() +
                    getResources().getDimensionPixelSize(io.wondrous.sns.core.R.dimen.sns_half_grid_padding);
        }

        return margin;
    }

    /**
     * Removes the guest video; a uid of -1 means whichever guest is shown.
     */
    private void doOnGuestBroadcastEnded(int guestUid) {
        // A uid of -1 removes whatever guest view exists. Any other uid removes the view only if
        // it matches the expected guest.
        if (hasGuestVideo() &&
                (guestUid == -1 || isGuestBroadcaster(guestUid))) {
            getCurrentStreamingFragment().removeGuestBroadcastView();
        }

        if (mAppSpecifics.isDebugging()) {
            InternalAgoraView.setRemoteGuestStats(null);
            InternalAgoraView.setGuestVideoProfile(null);
        }

        if (isBroadcasting()) {
            // Only enable the options menu if no guest video or guest loading is shown
            if (!hasGuestVideo() && !isShowingGuestLoadingExperience()) {
                mOptionsMenu.setVisibility(View.VISIBLE);
            }

            // End our own guest broadcast
            if (isGuestBroadcaster(guestUid)) {
                endGuestBroadcast();
            }
        }

        // Mute the departed guest's stream
        if (mService != null && guestUid != -1) {
            mService.getStreamer().muteUid(guestUid, true);
        }
        closeGuestMenus();
    }

    private void closeGuestMenus() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag("guest-overflow");
        if (fragment instanceof ContextMenuBottomSheet) {
            ((ContextMenuBottomSheet) fragment).dismiss();
        }
        fragment = fm.findFragmentByTag(GuestGiftMenuDialogFragment.TAG);
        if (fragment instanceof GuestGiftMenuDialogFragment) {
            ((GuestGiftMenuDialogFragment) fragment).dismiss();
        }
    }

    /**
     * Called when joining a channel timed out. After a short delay the current broadcast is
     * ended and the next one is requested.
     */
    private void doOnJoinTimeout() {
        if (mAppSpecifics.isDebugging()) {
            Log.w("LiveBroadcastActivity", "Broadcast timed out after joining, channel likely empty");
        }

        trackVideoEvent(TrackingEvent.JOIN_TIMED_OUT);
        // The 500 ms delay postpones ending the broadcast and moving on. The fragment is looked up
        // again when the runnable runs, because it may have changed by then.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BroadcastFragment fragment = getCurrentStreamingFragment();
                if (fragment != null) {
                    fragment.onBroadcastEnded(UnsupportedScreenType.NONE);
                }

                onNextBroadcast(NextBroadcastReason.REASON_TIMED_OUT);
                mPager.setCanSwipe(true);
                mBroadcastViewModel.setMuteStatus(false);
                toggleChatVisibility(View.GONE, true, false);
            }
        }, 500);
    }

    private void handleFavoriteTooltip(String hostId) {
        SnsVideo video = getBroadcast();
        String videoId = SnsUtils.getVideoObjectId(video);
        String userId = SnsUtils.getUserObjectId(video);
        // The tooltip applies only when the event's host id matches the current video's object id
        // and that video has a user id.
        if (userId == null || !Objects.equals(videoId, hostId)) {
            return;
        }

        FavoritesStreamHistoryHelper habit = mFavoritesStreamHistoryHelper;
        BroadcastFragment fragment = getCurrentStreamingFragment();
        if (fragment == null || !habit.shouldDisplayLikeTooltip(fragment.isFollow(), userId)) {
            return;
        }

        // Once the like count reaches the trigger, the tooltip is marked as shown for this user
        // and the counter restarts at 0. For example, with a trigger of 5, the fifth like shows it
        // and the count goes back to 0.
        if (mTotalUserLikesCount >= habit.getLikesCountTrigger()) {
            habit.setTooltipShown(userId);
            showFavoritesTooltip(habit.getLikesShowDuration(), io.wondrous.sns.core.R.string.sns_favorite_streamer_tip);
            mTotalUserLikesCount = 0;  // Reset the like count
            trackFavoritePromptEvent("Likes");
        }
    }

    private void doOnJoinChannel(String channelName) {
        if (mAppSpecifics.isDebugging()) {
            Log.i("LiveBroadcastActivity", "doOnJoinChannel: channelName: " + channelName);
        }

        requireMainThread();
        if (mIsBroadcaster) {
            mBroadcastTracker.markBroadcastStartJoinedChannel();
        } else {
            mBroadcastTracker.markBroadcastViewJoinedChannel();
        }

        // Unhide the broadcast and hand it to the chat
        if (isBroadcasting()) {
            Disposable disposable = mVideoRepository
                    .toggleBroadcastHidden(channelName, false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((__, throwable) -> {
                        if (throwable == null) {
                            mChatFragment.setBroadcast(getBroadcast(), mIsBouncer);
                        } else if (mAppSpecifics.isDebugging()){
                            Log.e("LiveBroadcastActivity", "Error toggling broadcast", throwable);
                        }
                    });
            mDisposables.add(disposable);

            toggleChatVisibility(View.VISIBLE, true, false);

            // isBroadcasting can be true for a guest as well, so the extra mIsBroadcaster check
            // limits the top fans fetch to the host.
            if (mBroadcastViewModel.isTopFansInStreamEnabled() && mIsBroadcaster) {
                if (mTopFansAdapter != null) {
                    mTopFansAdapter.clear();
                }
                mBroadcastViewModel.fetchTopFans(getCurrentStreamingFragment().getBroadcast().getObjectId(), "0", 3);
            }
        }

        // Start the heartbeat if it is enabled
        mDisposables.add(
                mBroadcastViewModel.getHeartbeatConfig()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(config -> {
                                    // MSG_HEARTBEAT is sent once, after the configured
                                    // rate. Nothing is scheduled when the heartbeat is disabled,
                                    // and errors only log.
                                    if (config.isEnabled()) {
                                        mHandler.sendEmptyMessageDelayed(BroadcastHandler.MSG_HEARTBEAT, config.getRateInMilliseconds());
                                    }
                                }, e -> {
                                    if (mAppSpecifics.isDebugging()) {
                                        Log.w("LiveBroadcastActivity", "Unable to start heartbeat");
                                    }
                                }
                        )
        );

        // Let the service know the current app visibility state
        mService.onAppVisibilityChange(false, null);

        // Explicitly fetch the broadcast so its data is fresh after joining
        mBroadcastViewModel.fetchBroadcast(channelName);

        String currentBroadcastId = SnsUtils.getVideoObjectId(getBroadcast());
        // The next date helper is created once and then only given the new broadcast id, and only
        // when it is the viewer helper. When no broadcast id is known yet, this step is skipped.
        if (currentBroadcastId != null) {
            if (mNextDateHelper == null) {
                initNextDateHelpers(currentBroadcastId);
            } else if (mNextDateHelper instanceof ViewerNextDateHelper) {
                ((ViewerNextDateHelper) mNextDateHelper).setCurrentBroadcastId(currentBroadcastId);
            }
        }
    }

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
		// BroadcastFragment to resume and then retries via MSG_START_BROADCAST.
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
										mHandler.sendEmptyMessageDelayed(BroadcastHandler.MSG_HEARTBEAT,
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
							mHandler.sendEmptyMessageDelayed(BroadcastHandler.MSG_START_BROADCAST, 10L);
						}
					}
				}, false);
			}
		}
	}

	/**
	 * Removing pending MSG_HEARTBEAT first keeps only one heartbeat chain queued. Without it,
	 * repeated calls would multiply the heartbeat rate.
	 */
	private void doOnHeartbeat() {
		mHandler.removeMessages(BroadcastHandler.MSG_HEARTBEAT);

		mDisposables.add(mBroadcastViewModel.getHeartbeatConfig()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						config -> {
							// Heartbeat disabled by config, don't queue another one
							if (!config.isEnabled()) return;

							// The next beat is queued before this one is sent, so a failed send
							// does not stop the chain. Disabled config ends the chain.
							mHandler.sendEmptyMessageDelayed(BroadcastHandler.MSG_HEARTBEAT,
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
	 * If the user is no longer a guest, no further MSG_ACTIVE_GUEST_HEARTBEAT is queued, and the guest heartbeat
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
							mHandler.sendEmptyMessageDelayed(BroadcastHandler.MSG_ACTIVE_GUEST_HEARTBEAT,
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
				mHandler.removeMessages(BroadcastHandler.MSG_ADD_HEARTS);
				mHandler.sendMessage(mHandler.obtainMessage(BroadcastHandler.MSG_ADD_HEARTS, count, 0));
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
							mHandler.sendEmptyMessage(BroadcastHandler.MSG_GUEST_BROADCAST_ENDED);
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
							mHandler.sendEmptyMessage(BroadcastHandler.MSG_GUEST_BROADCAST_ENDED);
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
                // On failure an existing guest video is torn down through MSG_GUEST_BROADCAST_ENDED on the
                // handler.
                mHandler.sendEmptyMessage(BroadcastHandler.MSG_GUEST_BROADCAST_ENDED);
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
            mHandler.sendMessage(mHandler.obtainMessage(BroadcastHandler.MSG_UPDATE_BROADCAST, broadcast));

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
    private void doOnIncompatible(int unsupportedScreenType) {
        doOnBroadcastEnded(false, unsupportedScreenType);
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
                    .subscribe(uid -> doOnBattleChallengerReady(uid),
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
        mHandler.removeMessages(BroadcastHandler.MSG_BROADCAST_ENDED);
        mHandler.removeMessages(BroadcastHandler.MSG_END_BATTLE);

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
        Maybe<JoinChannelEvent> join = model.joinIfNeeded(broadcast.getObjectId(), mIsBroadcaster);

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

    /**
     * Removes a specific guest broadcast request from the pending list
     *
     * @param request to be removed
     */
    private void removeGuestBroadcastRequest(SnsVideoGuestBroadcast request) {
        // The match is by the viewer's object id, not by request identity, so a request object
        // that differs from the stored one but belongs to the same viewer still removes that
        // viewer's entry.
        int pos = getGuestBroadcastRequestPos(request.getVideoViewer());
        if (pos != -1) {
            mGuestBroadcastRequests.remove(pos);
        }
        // This runs even when nothing was removed, so the icon state is recalculated after every
        // removal attempt.
        updateGuestRequestNewStatus();
    }

    private void removeAllGuestBroadcastRequests() {
        // An empty list returns here, before the icon update, so nothing is terminated and the
        // icon is left unchanged.
        if(mGuestBroadcastRequests.isEmpty()) {
            return;
        }

        // Each pending request is terminated before the list is cleared. Clearing first would
        // leave nothing to iterate.
        for (SnsVideoGuestBroadcast request : mGuestBroadcastRequests) {
            mBroadcastViewModel.terminateGuest(request.getObjectId(), null);
        }
        mGuestBroadcastRequests.clear();

        updateGuestRequestNewStatus();
    }

    private void updateGuestRequestNewStatus() {
        if (!isBroadcasting()) {
            return;
        }
        boolean newUnseenRequests = false;

        if (mGuestBroadcastRequests != null) {
            long timeStamp = GuestRequestsFragment.getLastTimeGuestRequestsSeen(mActivity);
            for (int i = 0; i < mGuestBroadcastRequests.size(); i++) {
                // A request counts as unseen only if it is strictly newer than the stored
                // timestamp. One created at exactly the seen time stays seen, and the loop stops
                // at the first newer request.
                if (mGuestBroadcastRequests.get(i).getCreatedAt().getTime() > timeStamp) {
                    newUnseenRequests = true;
                    break;
                }
            }
        }
        setGuestBroadcastIconState(newUnseenRequests
                ? GuestBroadcastState.BROADCASTER_NEW_REQUESTS
                : GuestBroadcastState.BROADCASTER_NONE);
    }

    /**
     * Returns the index of the first pending request whose viewer object id equals the given
     * viewer's, or -1 if there is none. A viewer with a null object id throws inside equals.
     */
    private int getGuestBroadcastRequestPos(SnsVideoViewer viewer) {
        if (mGuestBroadcastRequests != null && !mGuestBroadcastRequests.isEmpty()) {
            for (int i = 0; i < mGuestBroadcastRequests.size(); i++) {
                if (mGuestBroadcastRequests.get(i).getVideoViewer().getObjectId().equals(viewer.getObjectId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * True only while a request from this guest's viewer is still pending in the list.
     */
    private boolean doesWantToGuestBroadcast(SnsVideoGuestBroadcast guestBroadcast) {
        return getGuestBroadcastRequestPos(guestBroadcast.getVideoViewer()) != -1;
    }

    private void setIsBouncer(boolean canBounceBroadcast) {
        mIsBouncer = canBounceBroadcast;
        mChatFragment.setIsBouncer(mIsBouncer);
    }

    /**
     * Next Date helpers are created only when the feature is active and the live config enables
     * it. A config error falls back to (false, false), so on failure no helper is created and no
     * error reaches the subscriber.
     */
    private void initNextDateHelpers(String broadcastId) {
        if (mFeatures.isActive(SnsFeature.NEXT_DATE)) {
            mDisposables.add(
                    mConfigRepository.getLiveConfig()
                            .map(config -> new Pair<>(
                                    config.getNextDateConfig().getEnabled(),
                                    config.getNextDateConfig().getGameButtonVisible())
                            )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .onErrorReturnItem(new Pair<>(false, false))
                            .subscribe(
                                    p -> {
                                        if (mAppSpecifics.isDebugging()) {
                                            Log.v("LiveBroadcastActivity", "initNextDateHelpers - broadcastId: " + broadcastId);
                                        }

                                        boolean isNextDateEnabled = p.first;
                                        boolean isNextDateButtonVisible = p.second;

                                        if (isNextDateEnabled) {
                                            ViewModelProvider vmProvider = ViewModelProviders.of(mActivity, mViewModelFactory);
                                            // A broadcaster gets the streamer helper only when the
                                            // game button is configured visible. A viewer gets the
                                            // viewer helper whether or not the button is visible.
                                            // With enabled set but the button hidden, a
                                            // broadcaster gets no helper at all.
                                            if (isBroadcasting() && isNextDateButtonVisible) {
                                                StreamerNextDateViewModel viewModel = vmProvider.get(StreamerNextDateViewModel.class);
                                                mNextDateHelper = new StreamerNextDateHelper(
                                                        mActivity, this, broadcastId, viewModel, mStreamerMenuView, mAppSpecifics
                                                );
                                                showNextDateStartTooltip();
                                            } else if (!isBroadcasting()) {
                                                ViewerNextDateViewModel viewModel = vmProvider.get(ViewerNextDateViewModel.class);
                                                mNextDateHelper = new ViewerNextDateHelper(
                                                        mActivity, this, viewModel, mAppSpecifics, mTooltipHelper
                                                );
                                                ((ViewerNextDateHelper) mNextDateHelper).setCurrentBroadcastId(broadcastId);
                                            }
                                        }
                                    }
                            )
            );
        }
    }

    private void finish() {
        mActivity.finish();
        // The activity is finished first. When it was opened from a push, the browse screen is
        // opened next so the user does not drop out of the app.
        if (isOpenedFromPush()) {
            mNavigator.navigateToBrowseBroadcasts();
        }
    }

    private Intent getIntent() {
        return mActivity.getIntent();
    }

    private boolean isFinishing() {
        return mActivity.isFinishing();
    }

    private Context getApplicationContext() {
        return mActivity.getApplicationContext();
    }

    private Window getWindow() {
        return mActivity.getWindow();
    }

    private Resources getResources() {
        return mActivity.getResources();
    }

    private FragmentManager getSupportFragmentManager() {
        return mActivity.getSupportFragmentManager();
    }

    private boolean isActivityActive() {
        return mActivityActive;
    }

    private Context getContext() {
        return mActivity;
    }

    private String getString(@StringRes int id) {
        return mActivity.getString(id);
    }

    private String getString(@StringRes int id, Object... args) {
        return mActivity.getString(id, args);
    }

    private <V extends View> V findViewById(@IdRes int id) {
        return mActivity.findViewById(id);
    }

    @Override
    public boolean isGuestBroadcaster() {
        // True only for a viewer (never the broadcaster) whose own object id equals the current
        // guest's viewer id. The guest's viewer data must also be available, and each null check
        // guards the equals call that follows it.
        return !mIsBroadcaster && mGuestBroadcast != null
                && mGuestBroadcast.getVideoViewer() != null
                && mGuestBroadcast.getVideoViewer().isDataAvailable()
                && mViewer != null
                && mViewer.getObjectId() != null
                && mViewer.getObjectId().equals(mGuestBroadcast.getVideoViewer().getObjectId());
    }

    @NonNull
    @Override
    public SnsLiveBroadcastComponent getLiveBroadcastInjector(@NonNull Context context) {
        return Injector.get(context).liveBroadcastComponentBuilder().build();
    }

    @Override
    public SnsVideoViewer getViewer() {
        return mViewer;
    }

    @Override
    public SnsVideo getBroadcast() {
        // When the adapter exists, the broadcast comes from the pager's current page. Otherwise it
        // comes from the streaming fragment, and the result is null when neither is set.
        if (mAdapter != null) {
            return mAdapter.getCurrentBroadcast(mPager);
        } else if (mStreamingFragment != null) {
            return mStreamingFragment.getBroadcast();
        }
        return null;
    }

    private boolean isGuestBroadcaster(Integer clientId) {
        // The client id is converted as an unsigned int before it is compared to the guest's
        // stream client id. For example, -1 becomes "4294967295" rather than "-1".
        return mGuestBroadcast != null && Strings.fromUnsignedInt(clientId).equals(mGuestBroadcast.getStreamClientId());
    }

    private void setDiamondCount(SnsDiamond diamond) {
        // The previous lifetime total is captured before it is overwritten, so the delta can be
        // taken. For example, a total going from 120 to 150 animates an increment of 30.
        long lastLifetime = mTotalLifetimeDiamonds;
        long current = diamond.getLifetimeBroadcasterDiamonds();

        // The stored total is updated even while the count view is disabled, so a later update
        // does not animate diamonds earned while it was hidden.
        mTotalLifetimeDiamonds = current;

        if (mDiamondCount.isEnabled()) {
            setTextForDiamonds(current);

            long delta = current - lastLifetime;
            animateDiamonds(delta);
        }
    }

    private void animateDiamonds(long increment) {
        // The animation runs only for the broadcaster and only for growth. A zero or negative
        // delta shows no animation, and the helper is created lazily on first use.
        if (mIsBroadcaster && increment > 0) {
            if (mAnimationHelper == null) {
                mAnimationHelper = new DiamondAnimationHelper(mDiamondCount, mDiamondCountIncrement);
            }
            mAnimationHelper.start(increment);
        }
    }


    /**
     * Set a TextView to show a "nice" count of the given total broadcaster count, if
     * the view is enabled.
     */
    private void setTextForCountView(@NonNull TextView view, int count) {
        setTextForCountView(view, count, 1, false);
    }

    private void setTextForLikes(int numLikes) {
        if (mLikeCountView.isEnabled()) {
            long count = numLikes;
            // Likes switch to suffix form from 1,000. Below that they use locale grouping, so 999
            // shows as "999".
            String countText = (count >= 1000L)
                    ? TextHelper.numberToSuffix(count, 1)
                    : NumberFormat.getNumberInstance(Locale.getDefault()).format(count);
            mLikeCountView.setText(countText);
        }
    }

    private void setTextForViewers(int numViewers) {
        if (mViewsCount.isEnabled()) {
            long count = numViewers;
            // Viewers switch to suffix form only from 10,000, so 9,999 still shows as "9,999" in
            // an English locale.
            String countText = (count >= 10000L)
                    ? TextHelper.numberToSuffix(count, 1)
                    : NumberFormat.getNumberInstance(Locale.getDefault()).format(count);
            mViewsCount.setText(countText);
        }
    }

    private void setTextForFavorites(int marketingListSize) {
        if (mFavoritesCount.isEnabled()) {
            mDisposables.add(
                    mConfigRepository.getLiveConfig()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(config -> {
                                // Whether the favorites count is shown depends on whether this
                                // user is the broadcaster or a viewer, using the matching config
                                // flag. Suffix form starts at 1,000,000.
                                if (mIsBroadcaster ?
                                        config.isFavoritesCountOnStreamEnabledForBroadcaster() :
                                        config.isFavoritesCountOnStreamEnabledForViewer()) {
                                    long count = marketingListSize;
                                    String countText = (count >= 1000000L)
                                            ? TextHelper.numberToSuffix(count, 1)
                                            : NumberFormat.getNumberInstance(Locale.getDefault()).format(count);
                                    mFavoritesCount.setText(countText);
                                    mFavoritesCount.setVisibility(View.VISIBLE);
                                } else {
                                    // The view is hidden when the config flag is off, and also
                                    // when the view itself is disabled, so a disabled count never
                                    // stays visible with stale text.
                                    mFavoritesCount.setVisibility(View.GONE);
                                }
                            }));
        } else {
            mFavoritesCount.setVisibility(View.GONE);
        }
    }

    private void setTextForDiamonds(long numDiamonds) {
        if (mDiamondCount.isEnabled()) {
            // The diamonds flag forces the full locale-formatted number at any size, so 12,345
            // diamonds never become a suffix. The 3 decimal places therefore have no effect here.
            setTextForCountView(mDiamondCount, numDiamonds, 3, true);
        }
    }

    private void setTextForCountView(@NonNull TextView view, long count, int maxDecimalPlaces, boolean diamonds) {
        if (view.isEnabled()) {
            String countText;
            // Non-diamond counts switch to suffix form from 10,000, with the caller's maximum
            // decimal places.
            if (count >= 10000L && !diamonds) {
                countText = TextHelper.numberToSuffix(count, maxDecimalPlaces);
            } else {
                countText = NumberFormat.getNumberInstance(Locale.getDefault()).format(count);
            }
            view.setText(countText);
        }
    }

    void safeHideViewersList() {
        // Only a DialogFragment found under this tag is dismissed. If nothing is registered under
        // the tag, nothing happens.
        Fragment fan = getSupportFragmentManager().findFragmentByTag("fragments:fans");
        if (fan instanceof DialogFragment) {
            ((DialogFragment) fan).dismiss();
        }
    }

    boolean isOnEndScreen() {
        // For the broadcaster, the end screen means the streaming fragment has been released. For
        // a viewer, it means the current page's fragment reports that it has ended.
        return mIsBroadcaster ? mStreamingFragment == null
                : getCurrentStreamingFragment() != null
                && getCurrentStreamingFragment().hasEnded();
    }

    private String getCurrentBroadcasterSourceType() {
        String source = mBroadcastViewModel.getBroadcastSource();
        // Only sources starting with "trending" are refined. Being followed is checked last, so
        // "trendingFavorite" wins over "trendingTop" when both apply.
        if (source != null && source.startsWith("trending")) {
            if (getBroadcast() != null
                    && getBroadcast().getUserDetails() != null
                    && getBroadcast().getUserDetails().isTopStreamer()) {
                source = "trendingTop";
            }
            BroadcastFragment f = getCurrentStreamingFragment();
            if (f != null && f.isFollow().isTrue()) {
                source = "trendingFavorite";
            }
        }

        return source;
    }

    private void showUserWarnDialog(@Nullable SnsUserWarning userWarning) {
        if (userWarning == null) {
            return;
        }

        // The acknowledgement data is attached to the dialog's result intent so the warning
        // details come back with the dialog result.
        UserWarningAcknowledgeData warnAck = new UserWarningAcknowledgeData(
                userWarning.getWarningId(),
                userWarning.getType(),
                userWarning.getSource(),
                userWarning.getReferenceId()
        );

        UserWarningDialogFragment
                .builder()
                .setTitle(userWarning.getTitle())
                .setMessage(userWarning.getBody())
                .setPositiveButton(R.string.sns_accept_btn)
                .setNegativeButton(R.string.sns_learn_more_btn)
                .setCancelable(false)
                .show(getSupportFragmentManager(), "dialog_user_warning", R.id.sns_request_user_warning)
                .getResultIntent()
                .putExtra("user_warning_acknowledge", warnAck);
    }

    @Override
    public void showCensoredChatMessage(SnsChatMessage chatMessage) {
        if (mChatFragment != null) {
            mChatFragment.onNewMessage(chatMessage);
        }
    }

    @Override
    public void removeGuestBroadcaster() {
        if (mGuestBroadcast == null) {
            return;
        }

        if (mIsBroadcaster) {
            String title, message;
            SnsVideoViewer viewer = mGuestBroadcast.getVideoViewer();

            // The named confirmation text is used only when a non-empty first name exists.
            // Otherwise the no-name strings are used.
            if (viewer != null && viewer.getUserDetails() != null && !Strings.isEmpty(viewer.getUserDetails().getFirstName())) {
                String firstName = viewer.getUserDetails().getFirstName();
                title = mActivity.getString(R.string.sns_guest_kick_confirmation_title, firstName);
                message = mActivity.getString(R.string.sns_guest_kick_confirmation_msg, firstName);
            } else {
                title = getString(R.string.sns_guest_kick_confirmation_title_no_name);
                message = getString(R.string.sns_guest_kick_confirmation_msg_no_name);
            }

            new SimpleDialogFragment.Builder()
                    .setTitle(title)
                    .setMessage(message)
                    .setNegativeButton(R.string.cancel)
                    .setPositiveButton(R.string.sns_guest_kick_confirmation_positive)
                    .show(getSupportFragmentManager(), null, R.id.sns_request_kick_my_guest);
        } else {
            showEndGuestBroadcastDialog();
        }
    }

    /**
     * Checks whether or not the given {@link SnsVideoGuestBroadcast} is for the current guest.
     */
    private boolean isEventForActiveGuest(@NonNull SnsVideoGuestBroadcast guestBroadcast) {
        // Events are matched to the active guest by viewer object id. Any null along the active
        // guest's chain yields false rather than throwing.
        return mGuestBroadcast != null
                && mGuestBroadcast.getVideoViewer() != null
                && mGuestBroadcast.getVideoViewer().getObjectId() != null
                && mGuestBroadcast.getVideoViewer().getObjectId().equals(guestBroadcast.getVideoViewer().getObjectId());
    }

    /************
     * Callbacks
     ************/
    @Override
    public void levelBtnClicked() {
        if (mInputFragment != null) {
            mInputFragment.hideOverflowMenu();
        }
        LevelViewerProgressDialogFragment.showDialog(mActivity);
    }

    @Override
    public void shareBtnClicked() {
        if (mInputFragment != null) {
            mInputFragment.hideOverflowMenu();
        }
        promptToShareStream();
    }

    @Override
    public boolean sendLikesClicked(MotionEvent motionEvent) {
        if (getSupportFragmentManager() == null
                || getCurrentStreamingFragment() == null
                || !getCurrentStreamingFragment().isStreaming()) {
            return false;
        }

        // MSG_LIKE_REPEAT is the repeating "send like" message handled by BroadcastHandler
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                if (!mIsBroadcaster) {
                    if (mHandler.hasMessages(BroadcastHandler.MSG_LIKE_REPEAT)) {
                        mHandler.removeMessages(BroadcastHandler.MSG_LIKE_REPEAT);
                        mHeartView.stopHearts();
                    }
                    sendLike(true);
                } else if (getBroadcast() != null) {
                    // Any open viewers dialog is dismissed first, so showing the list does not
                    // stack a second copy.
                    safeHideViewersList();

                    showViewers();
                }
                return true;
            case MotionEvent.ACTION_DOWN:
                if (!mIsBroadcaster) {
                    // The first repeat fires only after the system key-repeat timeout, so a quick
                    // tap sends one like on release and a long press repeats.
                    mHandler.sendEmptyMessageDelayed(BroadcastHandler.MSG_LIKE_REPEAT,
                            ViewConfiguration.getKeyRepeatTimeout());
                    return true;
                }
                // Broadcaster presses are not consumed, which lets the later ACTION_UP arrive as a
                // tap.
                break;
        }

        return false;
    }

    @Override
    public void guestBtnClicked() {
        if (mInputFragment != null) {
            mInputFragment.hideOverflowMenu();
        }
        if(isActionBlocked(ActionType.REQUEST_GUEST)) {
            return;
        }
        // A guest request is refused with a dialog while a Next Date game is active on the
        // broadcast.
        if (broadcastHasActiveNextDateGame()) {
            showGuestFeatureDisabledDialog();
            return;
        }

        if (mService != null) {
            // The guest flow starts directly only after the intro screen has been seen once. Until
            // then, the intro is shown instead.
            if (PreferenceHelper.getPreference(getContext(), "PREF_KEY_HAS_SEEN_JOIN_GUEST_BROADCAST_NUE", false)) {
                onClickedGuestBroadcastButton();
            } else {
                showJoinGuestBroadcastNueFragment();
            }
        }
    }

    @Override
    public void treasureDropBtnClicked() {
        if (!mIsBroadcaster && mInputFragment != null) {
            mInputFragment.hideOverflowMenu();
        }

        // Only one treasure drop may be active at a time. While the current value is non-null, an
        // error toast is shown instead.
        if (mBroadcastViewModel.getTreasureDrop().getValue() == null) {
            mTreasureDropFragment = TreasureDropFragment.newInstance(mIsBroadcaster || isGuestBroadcaster(), getBroadcast().getObjectId());
            mTreasureDropFragment.show(getSupportFragmentManager(), TreasureDropFragment.class.getSimpleName());
        } else {
            Toaster.toast(getApplicationContext(), R.string.sns_treasure_drop_active_error);
        }
    }

    @Override
    public void leaderboardBtnClicked() {
        if (mInputFragment != null) {
            mInputFragment.hideOverflowMenu();
        }
        mLeaderboardBottomSheet.show();
    }

    @Override
    public void onVipBtnClicked() {
        VipSettingsDialogFragment.show(getBroadcast().getObjectId(), getSupportFragmentManager());
    }

    @Override
    public void overflowMenuBtnClicked(boolean animation, boolean inRightSide, int width) {
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getContext(), animation
                ? R.anim.sns_layout_animation_in_from_bottom : R.anim.sns_layout_animation_out_to_bottom);
        // Only when hiding a menu shown on the right is the GONE deferred until the out-animation
        // ends; hiding at once would cut the animation off before it plays, and the chat only
        // comes back once the menu is actually gone.
        if (!animation && inRightSide) { // Since they both are on the same animation, wait an end before removing it
            // No need for units, the controller.getAnimation().getDuration()
            // already calculates it in milliseconds
            mHandler.postDelayed(() -> {
                mViewerOverflowMenuView.setVisibility(View.GONE);
                if (mChatFragment != null) {
                    mChatFragment.toggleChatVisibility(View.VISIBLE);
                }
            }, controller.getAnimation().getDuration());
        } else {
            if (mChatFragment != null) {
                mChatFragment.toggleChatVisibility(animation ? View.INVISIBLE : View.VISIBLE);
            }
            Views.setVisible(animation, mViewerOverflowMenuView);
        }
        // The layout animation is set and started on every call, so the deferred hide above and
        // the immediate show below both animate with the same controller.
        mViewerOverflowMenuView.setLayoutAnimation(controller);
        mViewerOverflowMenuView.startLayoutAnimation();
        mViewerOverflowMenuView.setLayoutWidth(width);
    }

    @Override
    public void closeBtnClicked() {
        if (!onBackPressed()) {
            finish();
        }
    }

    @Override
    public void onBattleStarted() {
        doOnBattleStarted();
    }

    @Override
    public void onVoteOptionClicked(@NonNull SnsPollWidget.VoteOption option) {
        // A click can arrive after the poll has been cleared, so a missing poll is ignored and no
        // vote is sent.
        Poll value = mBroadcastViewModel.getPoll().getValue();
        if (value == null) {
            return;
        }

        mPollsVoteViewModel.sendVote(value, option);
    }

    @Override
    public void onPollEndedButtonClicked() {
        if (mAppSpecifics.isDebugging()) {
            Log.v("LiveBroadcastActivity", "doOnPollEnded");
        }

        Poll value = mBroadcastViewModel.getPoll().getValue();
        if (value == null) {
            return;
        }
        // Only the broadcaster may end a poll; for viewers the click is logged and then ignored.
        if (mIsBroadcaster) {
            mPollsEndViewModel.endPoll(value.getId());
        }
    }

    private boolean isOfferWallAvailable() {
        return mAppSpecifics.getEconomyManager().isOfferWallEnabled() && mAppSpecifics.getEconomyManager().isOfferWallSupported();
    }

    ////////////////////
    //// BATTLES ////
    ////////////////////

    @Override
    public void onToggleViewsForBattles(int visibility) {
        mChatAndInputContainer.animateVisibility(visibility);
        // The soft keyboard is closed whenever the chat input is being hidden, so it is never left
        // open over a view that can no longer take input.
        if (visibility != View.VISIBLE) {
            InputHelper.hideSoftInput(mActivity);
        }
    }

    @Override
    public void showRechargeScreen(@NonNull RechargeMenuSource source) {
        mAppSpecifics.getEconomyManager().openRechargeView(mActivity, source);
    }

    public boolean isInBattle() {
        return mBroadcastViewModel.isInBattle();
    }

    private void toggleCountViewsVisibility(int visibility) {
        mBroadcastBadgesContainer.setVisibility(visibility);
        mDiamondsContainer.setVisibility(visibility);
        mViewsAndLikesView.setVisibility(visibility);
    }

    @Override
    public void handleBroadcastVideoPermissions() {
        mBroadcastViewModel.checkBroadcastPermissionsForGuestBroadcasting();
    }

    ///////////////////////
    //// NEXT|DATE ////
    ///////////////////////

    // Updates the broadcast screen for the connection with the active next|date contestant
    @Override
    public void onChangeActiveGameContestantConnection(@Nullable SnsNextDateContestantData contestantData) {
        if (mAppSpecifics.isDebugging()) {
            Log.v("LiveBroadcastActivity", "Game connection changes regarding contestant data: " + contestantData);
        }
        // Everything below touches views, so this must run on the main thread.
        requireMainThread();
        // The old contestant video is always removed first, even when no new contestant is given,
        // so a null contestant simply clears the contestant slot.
        BroadcastFragment currentStreamingFragment = getCurrentStreamingFragment();
        if (currentStreamingFragment != null) {
            currentStreamingFragment.removeNextDateContestantVideo();
        }
        if (contestantData != null) {
            // A missing date-match flag counts as not accepted.
            mIsDateAccepted = Boolean.TRUE.equals(contestantData.getDateMatch());
            connectToNextDateContestant(contestantData);
        }
    }

    @Override
    public void onNextDateGameActivated(boolean isActivated) {
        if (mAppSpecifics.isDebugging()) {
            Log.v("LiveBroadcastActivity", "Is next|date game activated: " + isActivated);
        }
        mTooltipHelper.hideTooltip(7);

        final BroadcastInfoBackgroundLevel broadcastInfoBackgroundLevel = isActivated
                ? BroadcastInfoBackgroundLevel.NEXT_DATE_ACTIVATED
                : BroadcastInfoBackgroundLevel.DEFAULT;
        // The ordinal of the enum is used as the drawable level, so the background's level list
        // has to stay in the same order as BroadcastInfoBackgroundLevel.
        mBroadcastInfoContainer.getBackground().setLevel(broadcastInfoBackgroundLevel.ordinal());

        Views.setVisible(isActivated, mNextDateBroadcasterInfoHearts, mNextDateBroadcasterInfoHeartsSpace);
        // The level badge is toggled only if it was showing before, so a hidden badge is not shown
        // again when the game ends.
        if (mIsStreamerLevelBadgeVisible) {
            // If level badge is visible, hide it while the game is active
            Views.setVisible(!isActivated, mLevelBadgeImageButton);
        }

        BroadcastFragment fragment = getCurrentStreamingFragment();
        if (fragment != null) {
            if (isActivated) {
                // For viewers the game area starts below the broadcast info container, so its
                // height is added; the streamer instead hides the options menu and uses the header
                // top as it is.
                int topYPosition = mHeader.getTop();
                if (isBroadcasting()) {
                    mOptionsMenu.setVisibility(View.GONE);
                } else {
                    topYPosition += mBroadcastInfoContainer.getHeight();
                }
                fragment.activateNextDateGame(topYPosition);
            } else {
                mOptionsMenu.setVisibility(View.VISIBLE);
                fragment.deactivateNextDateGame();
            }
        }

        if (isBroadcasting()) { // if streamer
            if (isActivated) {
                // The subscription is kept in mDisposables so it can be cleared with the screen;
                // if the config cannot be loaded, the default next|date button order is used so
                // the menu is always reordered.
                mDisposables.add(
                    mConfigRepository.getLiveConfig()
                        .map(liveConfig -> liveConfig.getNextDateConfig().getStreamerButtons())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorReturnItem(LiveVideoButtons.NEXT_DATE_STREAMER_BUTTONS_DEFAULT_SORT)
                        .subscribe(sortingMatrix -> {
                            reorderBottomMenu(sortingMatrix);
                            mStreamerMenuView.setVisibility(View.VISIBLE);
                            mStreamerMenuView.setAlpha(1f);

                            // The streamer is unmuted each time the game turns on.
                            mBroadcastViewModel.setMuteStatus(false);

                            if (mNextDateHelper instanceof StreamerNextDateHelper) {
                                ((StreamerNextDateHelper) mNextDateHelper).showNextDateSettingsTooltip();
                            }
                        })
                );

                // hide waiting icon on battles
                mBroadcastViewModel.cancelChallenge();
                mStreamerMenuView.getBattlesView().setWaitingIndicator(false);
            } else { // if date game is off
                // if date game is deactivated (user stops date game) reset sorting matrix to last known (initial) state
                reorderBottomMenu(mBroadcastViewModel.getLastKnownStreamerButtonsOrder());
            }
        } else  { // if viewer
            // With legacy rewarded video the rewards view is toggled only once a video is known to
            // be available, so the game ending never shows an empty rewards view.
            if (!isLegacyRewardedVideo() || mLegacyRewardedVideoAvailable) {
                Views.setVisible(!isActivated, mSnsRewardsView);
            }
        }
    }

    /**
     *  Check if the user is still connected to a guest and present a dialog to end the guest connection and
     *  start a poll.
     *
     * @return true if the user is NOT connected to a guest so that they can proceed with starting a poll or false if
     *      they were connected to a guest and need to end the connection before starting a poll.
     */
    private boolean canStartPoll() {
        return checkForGuestConnection(
            R.string.sns_polls_end_guest_dialog_title,
            R.string.sns_polls_end_guest_dialog_body,
            R.string.sns_polls_end_guest_dialog_positive_text,
            R.string.cancel,
            R.id.sns_request_end_guest_dialog_polls);
    }

    /**
     *  Check if the user is still connected to a guest and present a dialog to end the guest connection and
     *  start a Next Date game.
     *
     * @return true if the user is NOT connected to a guest so that they can proceed with starting a Next Date game
     *      or false if they were connected to a guest and need to end the connection before starting the game.
     */
    @Override
    public boolean canStartNextDate() {
        return checkForGuestConnection(
            R.string.sns_next_date_end_guest_dialog_title,
            R.string.sns_next_date_end_guest_dialog_body,
            R.string.sns_next_date_end_guest_dialog_positive_text,
            R.string.cancel,
            R.id.sns_request_end_guest_dialog_next_date);
    }

    /**
     *  Check if the user is still connected to a guest and present a dialog to end the guest connection and
     *  interact with the game being selected.
     *
     * @return true if the user is NOT connected to a guest so that they can proceed with interacting with the game
     *      or false if they were connected to a guest and need to end the connection before interacting with the game.
     */
    private boolean checkForGuestConnection(int title, int body, int positiveText, int negativeText, int requestCode) {
        // With a guest on screen, a dialog is shown and the caller must stop; the request code
        // tells the dialog result which feature asked. Without a guest, any pending guest requests
        // are dropped so none can join while the feature starts.
        if (hasGuestVideo()) {
            new SimpleDialogFragment.Builder()
                .setTitle(title)
                .setMessage(body)
                .setPositiveButton(positiveText)
                .setNegativeButton(negativeText)
                .show(getSupportFragmentManager(), "end_guest_dialog", requestCode);
            return false;
        } else {
            removeAllGuestBroadcastRequests();
            return true;
        }
    }

    /**
     *
     * @param usersQueueCount count of viewers waiting in the next|date queue
     */
    @Override
    public void onQueueUpdated(int usersQueueCount) {
        BroadcastFragment currentStreamingFragment = getCurrentStreamingFragment();
        if (currentStreamingFragment != null) {
            currentStreamingFragment.setNextDateQueueCount(usersQueueCount);
        }
    }

    @Override
    public void onNextDateNextContestantClick() {
        if (mNextDateHelper instanceof StreamerNextDateHelper) {
            // The flag records that this contestant change was a manual "next", not a timeout or
            // other end reason.
            isNextContestantClicked = true;
            if (mAppSpecifics.isDebugging()) {
                Log.v("LiveBroadcastActivity", "call next next|date contestant, reason: manual next");
            }
            ((StreamerNextDateHelper) mNextDateHelper).nextContestant(NextDateContestantEndReason.NEXT);
        }
    }

    @Override
    public void onNextDateAcceptDateClick() {
        if (mNextDateHelper instanceof StreamerNextDateHelper) {
            ((StreamerNextDateHelper) mNextDateHelper).acceptDate();
        }
    }

    @Override
    public void onNextDateHeartBreakAnimationEnded() {
        if (mNextDateHelper != null) {
            // all animation ended, and we can hide heart breaking video
            mNextDateHelper.setHeartBreakAnimationStatus(2);
        }
        BroadcastFragment currentStreamingFragment = getCurrentStreamingFragment();
        if (currentStreamingFragment != null) {
            currentStreamingFragment.removeNextDateContestantVideo();
        }

        // A contestant start that was held back while the animation played is carried out now;
        // startNextDateContestantStream also checks that the game is still active.
        if (mNextDateContestantStartMessage != null) {
            startNextDateContestantStream(mNextDateContestantStartMessage);
        }
    }

    // Viewers
    @Override
    public void onNextDateVoteButtonClick(int id) {
        if (mNextDateHelper instanceof ViewerNextDateHelper) {
            ((ViewerNextDateHelper) mNextDateHelper).voteForNextDateContestant(id);
        }
    }

    // End game (streamer)
    @Override
    public void onNextDateEndGameButtonClick() {
        if (mNextDateHelper instanceof StreamerNextDateHelper) {
            StreamerNextDateHelper queueHelper = (StreamerNextDateHelper) mNextDateHelper;
            queueHelper.endGame();
        }
    }

    @Override
    public void onNextDateReportContestantClick(String objectId, String reportType) {
        if (mNextDateHelper != null) {
            String broadcastId = SnsUtils.getVideoObjectId(getBroadcast());
            // A report cannot be sent without the broadcast id, so a null id ends the report here.
            if (broadcastId == null) {
                if (mAppSpecifics.isDebugging()) {
                    Log.i("LiveBroadcastActivity", "Fail to report Next Date contestant. broadcastId is null");
                }
                return;
            }
            mNextDateHelper.onReportContestantClick(broadcastId, objectId, reportType);
        }
    }

    // Viewers
    @Override
    public void onBlindDateBlurEnded() {
        String broadcastId = SnsUtils.getVideoObjectId(getBroadcast());
        if (mNextDateHelper != null && broadcastId != null) {
            mNextDateHelper.onBlindDateBlurEnded(broadcastId);
        }
    }

    ///////////////////////
    //// END NEXT|DATE ////
    ///////////////////////

    @Override
    public void setBroadcastSwipeEnabled(boolean canSwipe) {
        mPager.setCanSwipe(canSwipe);
    }

    @Override
    public int getUserId() {
        return mUserId;
    }

    @Override
    public String getBroadcasterNetworkUserId() {
        return SnsUtils.getTmgUserNetworkId(getBroadcast());
    }

    @Override
    public String getChatParticipantId(String networkId) {
        SnsChatParticipant participant = null;
        if (mChatFragment != null) {
            participant = mChatFragment.findParticipant(networkId);
        }
        return (participant != null) ? participant.getObjectId() : null;
    }

    @Override
    public void hideNextDateContestantDateLoading() {
        BroadcastFragment currentStreamingFragment = getCurrentStreamingFragment();
        if (currentStreamingFragment != null) {
            currentStreamingFragment.hideNextDateContestantDateLoading();
        }
    }

    @Override
    public void onNextDateSuccessDate() {
        BroadcastFragment currentStreamingFragment = getCurrentStreamingFragment();
        if (currentStreamingFragment != null) {
            currentStreamingFragment.onNextDateSuccessDate();
        }
    }

    @Override
    public void hideNextDateContestantNextLoading() {
        BroadcastFragment currentStreamingFragment = getCurrentStreamingFragment();
        if (currentStreamingFragment != null) {
            currentStreamingFragment.hideNextDateContestantNextLoading();
        }
    }

    @Override
    public void setBroadcastChatAlpha(float alpha) {
        if (mChatFragment != null) {
            mChatFragment.setChatAlpha(alpha);
        }
    }

    @Override
    public void onNextDateFeatureUpdated(@Nullable SnsNextDateFeature nextDateFeature) {
        if (nextDateFeature != null) {
            mBroadcastViewModel.onNextDateFeatureUpdated(nextDateFeature);
        }
    }

    @Override
    public void setNextDateUserCanJoinGame(boolean isGameStarted) {
        BroadcastFragment currentStreamingFragment = getCurrentStreamingFragment();
        if (currentStreamingFragment != null) {
            currentStreamingFragment.setNextDateUserCanJoinGame(isGameStarted);
        }
    }

    @Override
    public void prepareContestantVideoView() {
        // Only the active contestant gets the video view, and it is shown for this user's own id.
        if (!isNextDateActiveContestant()) {
            return;
        }
        showNextDateContestantVideo(mUserId);
    }

    @Override
    public void removeBlindDateBlur() {
        removeVideoPixelationEffect();
    }

    @Override
    public void onFaceDetection(boolean isFaceDetectedOnScreen, int blurRadius) {
        // The service and fragment are checked before use; this callback may not arrive on the
        // main thread, so the face overlay is posted to the handler while the streamer is updated
        // directly.
        if (mService != null && getCurrentStreamingFragment() != null) {
            VideoStreamer streamer = mService.getStreamer();

            BroadcastFragment currentStreamingFragment = getCurrentStreamingFragment();
            mHandler.post(() -> currentStreamingFragment.showOrHideNextDateContestantFace(!isFaceDetectedOnScreen));

            // When a face is found the pixelation is removed; otherwise the video is pixelated
            // with the given radius.
            if (isFaceDetectedOnScreen) {
                streamer.stopVideoPreProcessing();
            } else {
                streamer.applyVideoPixelationEffect(blurRadius);
            }
        }
    }

    @Override
    public void setBlindDateBlurRadius(int blurRadius) {
        // Blur data is meant only for viewers, so getting it with any other helper, or none, is
        // treated as a broken state and fails hard.
        if (!(mNextDateHelper instanceof ViewerNextDateHelper)) {
            throw new AssertionError("Received Blind Date Blur data without the right helper: " +
                    mNextDateHelper);
        }
        if (mService != null) {
            // The call's boolean result reports whether the pre-processing library started; on
            // false the blur timer is reset and the user leaves the queue rather than being shown
            // without blur.
            if (!mService.getStreamer().applyVideoPixelationEffect(blurRadius)) {
                if (mAppSpecifics.isDebugging()) {
                    Log.v("LiveBroadcastActivity", "video-preprocessing library wasn't initialized successfully");
                }
                ((ViewerNextDateHelper) mNextDateHelper).resetBlindDateBlurDisposable();
                // If the library is not initialized successfully, close the user out of the queue
                ((ViewerNextDateHelper) mNextDateHelper).leaveDateQueue();
                return;
            }
            mService.getStreamer().applyVideoPixelationEffect(blurRadius);
        }
    }

    private void removeVideoPixelationEffect() {
        // The blur timer is reset before pre-processing stops, so no pending blur update can turn
        // the effect back on.
        if (mNextDateHelper instanceof ViewerNextDateHelper) {
            ((ViewerNextDateHelper) mNextDateHelper).resetBlindDateBlurDisposable();
        }
        if (mService != null) {
            if (mAppSpecifics.isDebugging()) {
                Log.v("LiveBroadcastActivity", "remove video pixelation effect");
            }
            mService.getStreamer().stopVideoPreProcessing();
        }
    }

    private void showGuestFeatureDisabledDialog() {
        new SimpleDialogFragment.Builder()
            .setMessage(R.string.sns_next_date_guest_disabled_dialog_message)
            .setPositiveButton(R.string.btn_ok)
            .show(getSupportFragmentManager(), "guest_feature_disabled");
    }

    private void showNextDateStartTooltip() {
        if (mNextDateHelper instanceof StreamerNextDateHelper) {
            List<String> buttonsOrder = mBroadcastViewModel.getLastKnownStreamerButtonsOrder();
            // The start tooltip is shown only if the last known streamer button order has a
            // "nextDate" button for it to point at.
            if (buttonsOrder != null && buttonsOrder.contains("nextDate")) {
                ((StreamerNextDateHelper) mNextDateHelper).showNextDateStartTooltip();
            }
        }
    }

    private void showNextDateContestantVideo(int userId) {
        if (mService != null) {
            // The contestant's stream is unmuted before the video is shown.
            mService.getStreamer().muteUid(userId, false);
        }
        BroadcastFragment currentStreamingFragment = getCurrentStreamingFragment();
        if (currentStreamingFragment != null) {
            currentStreamingFragment.showNextDateContestantVideo();

            // Only the streamer accepts the round, and only when a broadcast with an id is
            // available.
            if (mNextDateHelper instanceof StreamerNextDateHelper) {
                SnsVideo broadcast = getBroadcast();
                if (broadcast != null) {
                    ((StreamerNextDateHelper) mNextDateHelper).acceptRound(broadcast.getObjectId());
                }
            }
        }
    }

    private boolean isActionBlocked(ActionType actionType) {
        return mAppSpecifics.actionInterceptor().onAction(actionType);
    }

    private void setTopGifterBadgeStyle(@NonNull SnsBadgeTier tier) {
        mTopGifterBadge.setImageResource(LiveUtils.getTopGifterBadgeIcon(tier));
    }

    private boolean broadcastHasActiveNextDateGame() {
        return mNextDateHelper != null && mNextDateHelper.isNextDateActivated();
    }

    private boolean isNextDateActiveContestant() {
        return mNextDateHelper != null && mNextDateHelper.isUserActiveStreamContestant();
    }

    private void startNextDateContestantStream(NextDateContestantStartMessage contestantStartMessage) {
        // A start message that arrives after the game has ended is dropped.
        if (mNextDateHelper != null && mNextDateHelper.isNextDateActivated()) {
            connectToNextDateContestant(contestantStartMessage.getData());
        }
    }

    public void onBottomSheetDismissed(ContextMenuBottomSheet chatMenuBottomSheet) {

    }

    private class BroadcastPageChangedListener implements ViewPager.OnPageChangeListener {
        boolean isNewPageContent = true;
        int previousPosition = -1;
        int count = 0;

        /**
         * Represents previous pager state (one of SCROLL_STATE_*). The purpose
         * is to determine if user initiated page swipe.
         */
        int lastScrollState;

        NextBroadcastReason reason = NextBroadcastReason.REASON_NEXT_BUTTON;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            boolean isCurrentItem = mPager.getCurrentItem() == position;
            // The fade follows the swipe: on the current page alpha drops from 1 toward 0 as the
            // offset grows, on the neighbour it rises. With offset 0.25, the current page gets
            // 0.75 and the incoming one 0.25.
            float v = isCurrentItem ? 1 - positionOffset : positionOffset;

            if (mChatFragment != null) {
                View chatView = mChatFragment.getView();
                if (chatView != null) {
                    chatView.setAlpha(v);
                }
            }
            mSnsRewardsView.setAlpha(v);
        }

        @Override
        public void onPageSelected(final int position) {
            // This flag always stays true here, so every selection resets the per-broadcast UI
            // state before the new page's broadcast loads.
            if (isNewPageContent) {
                if (mChatFragment != null) {
                    mChatFragment.clearShoutouts();
                    mChatFragment.clearTreasureDrop();
                    View chatView = mChatFragment.getView();
                    if (null != chatView) {
                        chatView.setAlpha(1);
                    }
                }

                mTooltipHelper.hideAllTooltips();

                if (mFavoritePromptTrackTimer != null) {
                    mFavoritePromptTrackTimer.cancel();
                }

                if (mGuestRequestConfirmationSnackbar != null) {
                    mGuestRequestConfirmationSnackbar.dismiss();
                }

                // This message carries no guest id, so the handler takes it as -1 and cannot match
                // a Next Date contestant stream; it only tears down a guest video when one is
                // showing.
                mHandler.sendEmptyMessage(BroadcastHandler.MSG_GUEST_BROADCAST_ENDED);
                /*
                 * Resets chat & track timeouts, sets visibility false etc.
                 * Ensures chat is in a nice state prior to changing broadcasts
                 */
                safeHideViewersList();
                hideRewardsMenuTooltip();
                mBroadcastInfoContainer.setVisibility(View.GONE);
                toggleCountViewsVisibility(View.GONE);
                mFollowStar.setVisibility(View.GONE);
                mFavoritesCount.setVisibility(View.GONE);
                mTopFansRecyclerView.setVisibility(View.GONE);
                setUserFacingViewsVisibility(View.GONE);
                toggleChatVisibility(View.GONE, true, false);
                InputHelper.hideSoftInput(mActivity);
                Views.setVisible(false, mSnsRewardsView, mNextDateBroadcasterInfoHearts);
                if (mInputFragment != null) {
                    mInputFragment.onBattleEnded();
                    mInputFragment.hideOverflowMenu();
                    mInputFragment.clearSpecialOfferTooltip();
                }

                doOnPollEnded(true);
                endGuestBroadcast();
                mViewerOverflowMenuView.toggleButtonsVisibilityForBattle(false);

                final BroadcastFragment fragment = getCurrentStreamingFragment();
                if (null != fragment) {
                    fragment.removeBattlesStreamingViews();
                }

                // Tracking, reason capture and like/top fan resets run only on a real page change.
                // Reselecting the same position leaves the count and the totals untouched.
                if (position != previousPosition) {
                    Bundle data = new Bundle();
                    // A null reason is tracked as unknown so the event always carries a reason
                    // value.
                    data.putString("reason", (reason == null ? NextBroadcastReason.REASON_UNKNOWN : reason).getTrackingValue());
                    // The first selection compares against -1, so it is always reported as
                    // "right".
                    data.putString("direction", position > previousPosition ? "right" : "left");
                    data.putInt("page position (i)", position);
                    data.putString("page position (s)", String.valueOf(position));
                    // The count is per listener instance and goes up only when the position
                    // changes.
                    data.putInt("count", ++count);
                    mTracker.track(TrackingEvent.LIVE_VIDEO_SWITCH, data);
                    setVideoChangeReasonToSendWithVideoLoad(reason);
                    // The reason is used for one switch only. A later switch that is not detected
                    // as a swipe is reported as the next button.
                    reason = NextBroadcastReason.REASON_NEXT_BUTTON; // set back to the default
                    mTotalUserLikesCount = 0; // reset the total number of likes for this user

                    if (mTopFansAdapter != null) {
                        mTopFansAdapter.clear();
                    }
                }
                mFreeGiftView.setOnClickListener(null);
                mFreeGiftView.hide();
                mAnimationsManager.onResume();
                mBroadcastViewModel.setMuteStatus(false);
            }
            // This runs even when the page content is unchanged, so the viewer list and rewards
            // tooltip never stay open across a selection.
            safeHideViewersList();
            hideRewardsMenuTooltip();
            previousPosition = position;
            // The adapter count goes along with the position, which lets the view model tell where
            // in the list the user has landed.
            mBroadcastViewModel.onPageSwipe(position, mAdapter.getCount());
        }

        private void setVideoChangeReasonToSendWithVideoLoad(@Nullable NextBroadcastReason nextBroadcastReason) {
            // A null reason leaves the previous change reason unchanged instead of clearing it.
            if (nextBroadcastReason == null) {
                return;
            }

            switch (nextBroadcastReason) {
                case REASON_TIMED_OUT:
                case REASON_BLOCKED:
                case REASON_UNEXPECTED_END:
                case REASON_LOAD_ERROR:
                case REASON_UNKNOWN:
                    // Every automatic switch, including an unknown reason, shares one suffix, so
                    // error and timeout transitions are not told apart in the video load.
                    mVideoChangeReason = "_autonext";
                    break;

                case REASON_NEXT_BUTTON:
                    mVideoChangeReason = "_next";
                    break;

                case REASON_SWIPE:
                    mVideoChangeReason = "_swipe";
                    break;

                case REASON_NEW_INTENT:
                    // A switch from a new intent sends no suffix with the video load.
                    mVideoChangeReason = null;
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // The broadcast starts only after the pager has been idle for 500 ms. Quick swipes
                // through several pages therefore never start the broadcasts they pass over.
                mHandler.sendEmptyMessageDelayed(BroadcastHandler.MSG_START_BROADCAST, 500L);
            } else {
                // Swiping has resumed or started, it's important to remove the
                // message if it was scheduled to prevent weird states
                mHandler.removeMessages(BroadcastHandler.MSG_START_BROADCAST);
            }
            // Only dragging followed by settling counts as a user swipe. Settling that begins
            // without a drag comes from a programmatic page change and keeps the default reason.
            if (state == ViewPager.SCROLL_STATE_SETTLING && lastScrollState == ViewPager.SCROLL_STATE_DRAGGING) {
                reason = NextBroadcastReason.REASON_SWIPE;
            } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Going idle resets the reason. That is safe because onPageSelected has already
                // consumed the reason by the time the pager goes idle.
                reason = NextBroadcastReason.REASON_NEXT_BUTTON;
            }
            lastScrollState = state;

        }
    }

    @Deprecated
    private class BroadcastHandler extends Handler {

        private static final int MSG_BROADCAST_ENDED = 2;
        private static final int MSG_CONNECTION_INTERRUPTED = 3;
        private static final int MSG_CONNECTION_LOST = 4;
        private static final int MSG_RECONNECTED = 5;
        private static final int MSG_UPDATE_BROADCAST = 9;
        private static final int MSG_START_BROADCAST = 10;
        private static final int MSG_ADD_HEARTS = 11;
        private static final int MSG_LIKE_REPEAT = 12;
        private static final int MSG_HEARTBEAT = 13;
        private static final int MSG_SHOW_VIEWERS = 14;
        private static final int MSG_GUEST_BROADCAST_ENDED = 17;
        private static final int MSG_ACTIVE_GUEST_HEARTBEAT = 21;
        private static final int MSG_CLEAR_GUEST_LOADING_PLACEHOLDER = 22;
        private static final int MSG_END_BATTLE = 23;

        /**
         * Wraps obtainMessage so the object payload goes into msg.obj, where the UPDATE, ENDED and
         * GUEST_ENDED cases read it.
         */
        public boolean sendMessage(int what, Object obj) {
            Message message = obtainMessage(what, obj);
            return sendMessage(message);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mAppSpecifics.isDebugging()) {
                Log.v("LiveBroadcastActivity", "handle message: " + msg.what);
            }

            // While the activity is inactive, every pending message is dropped. A broadcast end is
            // the only event kept, as a flag, so it can still be handled once the activity
            // returns.
            if (!isActivityActive()) {
                if (mAppSpecifics.isDebugging()) {
                    Log.v("LiveBroadcastActivity", "Activity is not active, not handling message");
                }
                if (msg.what == MSG_BROADCAST_ENDED) {
                    if (mAppSpecifics.isDebugging()) {
                        Log.i("LiveBroadcastActivity", "handleMessage: received an VideoEventHandler.MSG_BROADCAST_ENDED while the activity was not active");
                    }
                    mBroadcastEndedWhileActivityInactive = true;
                }
                // A null token removes every queued message and callback on this handler,
                // including the repeating like, heart and heartbeat loops.
                removeCallbacksAndMessages(null);
                return;
            }

            // Without an initialized streamer no message can be served, so the queue is cleared
            // and the screen finishes.
            if (mService == null || !mService.getStreamer().isInitialized()) {
                if (mAppSpecifics.isDebugging()) {
                    Log.v("LiveBroadcastActivity", "Service in uninitialized state, not handling message");
                }
                removeCallbacksAndMessages(null);
                finish();
                return;
            }

            switch (msg.what) {
                case MSG_START_BROADCAST:
                    doOnStartBroadcast();
                    break;
                case MSG_UPDATE_BROADCAST:
                    if (msg.obj instanceof SnsVideo) {
                        SnsVideo video = (SnsVideo) msg.obj;
                        doOnBroadcastUpdate(video);
                    }
                    break;
                case MSG_BROADCAST_ENDED:
                    // Only a Boolean TRUE payload counts as true; null or any other object is
                    // treated as false.
                    doOnBroadcastEnded(Boolean.TRUE.equals(msg.obj));
                    break;
                case MSG_GUEST_BROADCAST_ENDED:
                    final int eventGuestBroadcasterId;
                    if (msg.obj instanceof Integer) {
                        eventGuestBroadcasterId = (int) msg.obj;
                    } else {
                        // no guest broadcaster id was given
                        eventGuestBroadcasterId = -1;
                    }
                    // A guest ending that matches the current Next Date contestant stream is
                    // marked as a "next contestant" transition, so the contestant change is not
                    // taken for an unexpected drop.
                    if (broadcastHasActiveNextDateGame()
                            && mNextDateHelper instanceof StreamerNextDateHelper
                            && mNextDateHelper.getCurrentContestantStreamId() == eventGuestBroadcasterId) {
                        isNextContestantClicked = true;
                    }
                    if (hasGuestVideo()) {
                        doOnGuestBroadcastEnded(eventGuestBroadcasterId);
                    }
                    break;
                case MSG_ACTIVE_GUEST_HEARTBEAT:
                    doOnActiveGuestHeartbeat();
                    break;
                case MSG_ADD_HEARTS: {
                    // arg1 holds the number of hearts still to show, one per repeat delay
                    int remainingHearts = msg.arg1;
                    if (remainingHearts > 0) {
                        mHeartView.addHearts(1, true, false);
                        sendMessageDelayed(obtainMessage(MSG_ADD_HEARTS, remainingHearts - 1, 0),
                                ViewConfiguration.getKeyRepeatDelay());
                    }
                    break;
                }
                case MSG_LIKE_REPEAT:
                    sendLike(false);
                    // This repeats at the key repeat rate until something removes MSG_LIKE_REPEAT,
                    // so the like is held down for as long as it stays queued.
                    sendEmptyMessageDelayed(MSG_LIKE_REPEAT,  ViewConfiguration.getKeyRepeatDelay());
                    break;
                case MSG_CONNECTION_INTERRUPTED:
                    trackVideoEvent(TrackingEvent.CONNECTION_INTERRUPTED);
                    // Swiping stays locked during an interruption until RECONNECTED or
                    // CONNECTION_LOST turns it back on.
                    mPager.setCanSwipe(false);
                    mInterruptionView.setVisibility(View.VISIBLE);
                    if (isBroadcasting()) {
                        // The broadcaster sees a 30 second countdown, 30 * 1000 = 30000 ms.
                        // Viewers get a static description instead.
                        mInterruptionView.showCountDown(30 * 1000L, new StreamerInterruptionCountDown(getContext()));
                    } else {
                        mInterruptionView.setDescription(R.string.sns_broadcast_interuption);
                    }
                    toggleNextDateJoinButtonEnabling(false);
                    break;
                case MSG_CONNECTION_LOST:
                    trackVideoEvent(TrackingEvent.CONNECTION_LOST);
                    // Only the broadcaster ends the stream when the connection is lost. For a
                    // viewer, the interruption view stays up and swiping stays disabled.
                    if (mIsBroadcaster) {
                        endBroadcast(true);
                        mPager.setCanSwipe(true);
                    }
                    break;
                case MSG_RECONNECTED:
                    trackVideoEvent(TrackingEvent.RECONNECTED);
                    // A guest broadcaster must stay on the current broadcast, so swiping remains
                    // off for them after reconnecting.
                    mPager.setCanSwipe(!isGuestBroadcaster());
                    mInterruptionView.setVisibility(View.GONE);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    // Viewers refetch the broadcast after reconnecting, because its state may have
                    // changed while they were offline.
                    if (!isBroadcasting() && (null != getCurrentStreamingFragment())) {
                        mBroadcastViewModel.fetchBroadcast(getCurrentStreamingFragment().getBroadcast().getObjectId());
                    }
                    boolean inBattle = mBroadcastViewModel.isInBattle();
                    boolean inNextDate = broadcastHasActiveNextDateGame();
                    // A battle check is skipped during an active Next Date game, since the two
                    // modes are handled separately.
                    if (!inNextDate && (inBattle || isBroadcasting()) && null != getCurrentStreamingFragment()) {
                        mBroadcastViewModel.checkForBattle(getCurrentStreamingFragment().getBroadcast().getObjectId());
                    }

                    // Only the streamer side refetches the Next Date status, and only when no
                    // battle is active.
                    if (!inBattle && inNextDate && mNextDateHelper instanceof StreamerNextDateHelper) {
                        mNextDateHelper.fetchNextDateStatus();
                    }

                    break;
                case MSG_HEARTBEAT:
                    doOnHeartbeat();
                    break;
                case MSG_SHOW_VIEWERS: {
                    showViewers();
                    break;
                }

                case MSG_CLEAR_GUEST_LOADING_PLACEHOLDER: {
                    if (isShowingGuestLoadingExperience()) {
                        clearGuestLoadingExperience();
                    }

                    break;
                }
                case MSG_END_BATTLE: {
                    mTracker.track(TrackingEvent.BATTLE_ENDED_BY_CLIENT);
                    mBroadcastViewModel.endBattle(null);
                    break;
                }
            }
        }
    }

    private void checkNextDateGameContestant(String userId) {
        if (broadcastHasActiveNextDateGame()
                && mNextDateHelper instanceof StreamerNextDateHelper
                && userId.equals(mCurrentGameContestantUserId)) {
            // The flag is set before asking for the next contestant, so the contestant change it
            // triggers is recognised as deliberate.
            isNextContestantClicked = true;
            if (mAppSpecifics.isDebugging()) {
                Log.v("LiveBroadcastActivity", "call next next|date contestant, reason: block");
            }
            ((StreamerNextDateHelper) mNextDateHelper).nextContestant(NextDateContestantEndReason.BLOCK);
        }
    }

    private void onShowStreamCooldown(long cooldownMilliseconds) {
        final String appName = mAppSpecifics.getAppDefinition().getAppName();
        String data = ContentGuidelinesFragment.getCooldownDurationString(getResources(), cooldownMilliseconds);

        SimpleDialogFragment.builder()
                .setTitle(R.string.sns_guidelines_cooldown_dialog_title)
                .setMessage(getString(R.string.sns_guidelines_cooldown_dialog_message, appName, data))
                .setNegativeButton(R.string.btn_close)
                .setPositiveButton(R.string.sns_guidelines_cooldown_dialog_guidlines_btn)
                .show(getSupportFragmentManager(), null, R.id.sns_request_stream_cooldown);
    }

    private void showContentGuidelines(@NonNull final SnsBroadcastPermissions permissions) {
        final String termsOfServicesUrl = permissions.getTermsOfServicesUrl();
        final Fragment contentGuidelinesFragment = ContentGuidelinesFragment.newInstance(permissions.getGuidelinesUrl(), termsOfServicesUrl);
        // The request id tells the result handler whether the guidelines were shown during a Next
        // Date game.
        final int id = broadcastHasActiveNextDateGame()
                ? R.id.sns_request_content_guidelines_next_date
                : R.id.sns_request_content_guidelines;
        // A null target with a request id only tags the fragment with that id; the result is not
        // routed back to any fragment.
        contentGuidelinesFragment.setTargetFragment(null, id);
        FragmentBuilder.builder(mActivity)
                .parent(mActivity)
                .child(contentGuidelinesFragment)
                .tag(ContentGuidelinesFragment.class.getSimpleName())
                .findOrAdd(android.R.id.content);
    }

    /**
     * Moves the battles button to the front of the bottom menu when the streamer
     * can rematch and there are pending battle challenges.
     */
    private void addChallengeButtonForCooldown() {
        List<BattleChallengeMessage> challengeMessages =
                mBroadcastViewModel.getBattleChallenges().getValue();

        // A null or empty challenge list leaves the bottom menu in its current order.
        if (mIsBroadcaster && mBroadcastViewModel.canRematchBattle() &&
                challengeMessages != null && !challengeMessages.isEmpty()) {
            List<String> reorderingIds = new ArrayList<>();
            // "battles" is put first, and the streamer button order follows it unchanged.
            reorderingIds.add("battles");
            reorderingIds.addAll(mBroadcastViewModel.getBattlesStreamerButtonsOrder());
            reorderBottomMenu(reorderingIds);
        }
    }

    private void toggleNextDateJoinButtonEnabling(boolean isEnabled) {
        // Only viewers have the join button, so the streamer side leaves it alone.
        if (mNextDateHelper instanceof ViewerNextDateHelper) {
            mNextDateJoinBtnContainer.setEnabled(isEnabled);
        }
    }

    private long getShowViewerDelay() {
        return 500L;
    }

}
