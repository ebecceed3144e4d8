/*
 * Shows a streamer's profile in a bottom-sheet dialog: a photo pager, names and badges, stats, an
 * about-me block with the last broadcast time, the top three fans, a follow button and one primary
 * report, block, kick or ban action. onCreate reads the arguments, subscribes to the view model's
 * live data and starts loading the profile and the current user's admin configs. When the profile
 * arrives, the views are filled and the viewed user's admin configs are requested, and the action
 * button is set up only once both admin configs are known. Block and follow outcomes are written
 * into one shared result Intent, which goes to the target fragment after a follow toggle and again
 * on dismiss. A single tap on the photos fades the overlay labels out or back in.
 */
package io.wondrous.sns.streamerprofile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.meetme.util.Objects;
import com.meetme.util.OptionalBoolean;
import com.meetme.util.Strings;
import com.meetme.util.android.ContextMenuBottomSheet;
import com.meetme.util.android.FragmentUtils;
import com.meetme.util.android.SimpleDialogFragment;
import com.meetme.util.android.Toaster;
import com.meetme.util.android.Views;
import com.meetme.util.android.helper.InputHelper;
import com.selvetor.sns.features.SnsFeature;
import com.selvetor.sns.features.SnsFeatures;

import io.reactivex.Single;
import io.wondrous.sns.LiveUtils;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.exception.TemporarilyUnavailableException;
import io.wondrous.sns.data.model.DataSnsUser;
import io.wondrous.sns.data.model.Gender;
import io.wondrous.sns.data.model.ProfilePhoto;
import io.wondrous.sns.data.model.SnsBadgeTier;
import io.wondrous.sns.data.model.SnsLiveAdminConfigs;
import io.wondrous.sns.data.model.SnsMostRecentBroadcast;
import io.wondrous.sns.data.model.SnsRelations;
import io.wondrous.sns.data.model.SnsSocialNetwork;
import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.SnsUserBroadcastDetails;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.metadata.StreamerProfile;
import io.wondrous.sns.data.model.metadata.StreamerProfile.LeaderboardItem;
import io.wondrous.sns.data.model.userids.UserIds;
import io.wondrous.sns.di.SnsInjector;
import io.wondrous.sns.di.ViewModel;
import io.wondrous.sns.fragment.SnsBottomSheetDialogDaggerFragment;
import io.wondrous.sns.interceptor.ActionType;
import io.wondrous.sns.levels.info.StreamerLevelsInfoDialog;
import io.wondrous.sns.miniprofile.ProfileActionButton;
import io.wondrous.sns.profileresult.UserProfileResult;
import io.wondrous.sns.streamerprofile.stats.StreamerProfileStatsView;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.TrackingEvent;
import io.wondrous.sns.ui.BroadcastViewersFragment;
import io.wondrous.sns.ui.FansTabFragment;
import io.wondrous.sns.ui.adapters.NotScrollableViewPager;
import io.wondrous.sns.ui.adapters.PhotosAdapter;
import io.wondrous.sns.ui.views.TopStreamerBadge;
import io.wondrous.sns.util.ConfigurableMiniProfileFragmentManager;
import io.wondrous.sns.util.DateUtils;
import io.wondrous.sns.util.MiniProfileViewManager;
import io.wondrous.sns.util.PhotoPageChangeListener;
import io.wondrous.sns.util.Users;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Bottom-sheet dialog fragment that also receives the overflow menu callbacks through
 * ContextMenuBottomSheet.Listener; build its arguments with createArgs, because onCreate requires
 * the five mandatory strings to be present.
 */
public class StreamerProfileDialogFragment extends SnsBottomSheetDialogDaggerFragment<StreamerProfileDialogFragment>
        implements ContextMenuBottomSheet.Listener {

    public static final String TAG = StreamerProfileDialogFragment.class.getSimpleName();

    public static final String KEY_PARSE_USER_ID = "KEY_PARSE_USER_ID";
    public static final String KEY_SOCIAL_NETWORK = "KEY_SOCIAL_NETWORK";
    public static final String KEY_USER_NETWORK_ID = "KEY_USER_NETWORK_ID";
    public static final String KEY_USER_ID = "KEY_USER_ID";
    public static final String KEY_BROADCAST_ID = "KEY_BROADCAST_ID";
    public static final String KEY_PARTICIPANT_ID = "KEY_PARTICIPANT_ID";

    private static final String KEY_BATTLE_ID = "battle_id";
    private static final String KEY_IS_BROADCASTING = "is_broadcasting";
    private static final String KEY_IS_VIEWING_BROADCASTER = "is_viewing_broadcaster";
    private static final String KEY_IS_OWN_PROFILE = "is_own_profile";
    private static final String KEY_IS_FROM_NOTIFICATION = "is_from_notification";
    private static final String KEY_STREAMER_PROFILE_SOURCE = "streamer_profile_source";
    private static final String KEY_IS_BLOCK_ENABLED = "is_block_enabled";
    private static final String KEY_IS_REPORT_ENABLED = "is_report_enabled";
    private static final String KEY_IS_BOUNCER = "is_bouncer";
    static final String TAG_OVERFLOW_SHEET = "streamerprofile-overflow";
    static final String TAG_BLOCK_DIALOG = "streamerprofile-block";
    static final String TAG_KICK_DIALOG = "streamerprofile-kick";
    static final String TAG_BAN_DIALOG = "streamerprofile-ban";
    static final String TAG_ERROR_DIALOG = "streamerprofile-loadError";
    static final String TAG_ADMIN_ERROR_DIALOG = "streamerprofile-adminError";
    /**
     * Used both as the minimum leaderboard size and as the number of fans shown: populateTopFans
     * hides the section unless there are at least three items, then reads indices 0, 1 and 2.
     */
    private static final int TOP_FAN_MAX_TO_SHOW = 3;

    @Inject
    SnsImageLoader mImageLoader;
    @Inject
    SnsAppSpecifics mAppSpecifics;
    @Inject
    SnsFeatures mFeatures;
    @Inject
    SnsTracker mTracker;
    @ViewModel
    @Inject
    StreamerProfileViewModel mViewModel;
    @Inject
    MiniProfileViewManager mMiniProfileManager;

    private TopStreamerBadge mTopStreamerBadge;
    private ProgressBar mLoadingView;
    private ImageView mTopGifterBadge;
    private TextView mStreamerUserName;
    private TextView mStreamerName;
    private ImageView mTopGradient;
    private ImageView mBottomGradient;
    private ImageView mCloseArrowIcon;
    protected ProfileActionButton mReportBlockAdminBanBtn;
    protected ImageView mMenuOverflowIcon;
    private TextView mAboutMeSummary;
    private TextView mAboutMeWasAgo;
    private TextView mAboutMeDescription;
    private LinearLayout mContentLayout;
    private RelativeLayout mPhotoContainer;
    private NotScrollableViewPager mPhotoViewPager;
    private TextView mPhotoCountDivider;
    private TextView mPhotoCounter;
    private TextView mPhotoCounterTotal;
    private RelativeLayout mTopFansRootLayout;
    private RelativeLayout mGoldLayout;
    private ImageView mGoldAvatar;
    private TextView mGoldName;
    private TextView mGoldDiamonds;
    private RelativeLayout mSilverLayout;
    private ImageView mSilverAvatar;
    private TextView mSilverName;
    private TextView mSilverDiamonds;
    private RelativeLayout mBronzeLayout;
    private ImageView mBronzeAvatar;
    private TextView mBronzeName;
    private TextView mBronzeDiamonds;
    private Button mFavoriteButton;
    private StreamerProfileStatsView mProfileStatsView;

    private String mUserNetworkId;
    private String mBattleId;
    private String mSocialNetwork;
    private String mParseUserId;
    private String mUserId;
    private String mParticipantId;
    private boolean mIsBroadcasting;
    private boolean mIsViewingBroadcaster;
    private boolean mIsBouncer;
    private boolean mIsOwnProfile;
    private boolean mIsFromNotification;
    private String mStreamerProfileSource;
    private boolean mIsBlockEnabled;
    private boolean mIsReportEnabled;
    private BottomSheetBehavior<FrameLayout> mBottomSheetBehavior;
    private Intent mResultIntent;
    /**
     * True only after the fade-out animation has ended and false from the start of the fade-in, so
     * hideOrShowUserDataLabels picks the opposite animation on each tap.
     */
    private boolean mUserDataHidden = false;
    /**
     * Starts as cancelled and is set to RESULT_OK only after a confirmed block; onDismiss hands it
     * to the target together with the result Intent.
     */
    private int resultCode = Activity.RESULT_CANCELED;
    private GestureDetector mTapGestureDetector;
    private SnsVideo mBroadcast;
    private NumberFormat mNumberFormat;

    private PhotosAdapter mPhotosAdapter;
    /**
     * Null until the first profile emission, which fills it from that profile's following state;
     * choosing follow or unfollow in the overflow menu sets it to false.
     */
    @Nullable
    private Boolean isAlreadyFollowed;

    /**
     * Packs the arguments onCreate reads back. The five identity and source strings are passed
     * through requireNonNull, the video is reduced to its object id (a null video stores a null
     * broadcast id), and participant and battle ids may be null. The bouncer flag is stored as
     * given; onCreate clears it when broadcasting or viewing the broadcaster.
     */
    public static Bundle createArgs(@NonNull String userNetworkId, @NonNull String userId, @NonNull String socialNetwork,
                                    @NonNull String parseUserId, @NonNull String streamerProfileSource, @Nullable SnsVideo video,
                                    @Nullable String participantId, @Nullable String battleId, boolean isBroadcasting,
                                    boolean isViewingBroadcaster, boolean isBouncer,
                                    boolean isBlockEnabled, boolean isReportEnabled, boolean isOwnProfile, boolean isFromNotification) {
        Bundle args = new Bundle();
        args.putString(KEY_USER_NETWORK_ID, Objects.requireNonNull(userNetworkId, "userNetworkId is null"));
        args.putString(KEY_USER_ID, Objects.requireNonNull(userId, "userId is null"));
        args.putString(KEY_SOCIAL_NETWORK, Objects.requireNonNull(socialNetwork, "socialNetwork is null"));
        args.putString(KEY_PARSE_USER_ID, Objects.requireNonNull(parseUserId, "parseUserId is null"));
        args.putString(KEY_STREAMER_PROFILE_SOURCE, Objects.requireNonNull(streamerProfileSource, "streamerProfileSource is null"));
        args.putString(KEY_BROADCAST_ID, video != null ? video.getObjectId() : null);
        args.putString(KEY_PARTICIPANT_ID, participantId);
        args.putString(KEY_BATTLE_ID, battleId);
        args.putBoolean(KEY_IS_BROADCASTING, isBroadcasting);
        args.putBoolean(KEY_IS_VIEWING_BROADCASTER, isViewingBroadcaster);
        args.putBoolean(KEY_IS_BOUNCER, isBouncer);
        args.putBoolean(KEY_IS_BLOCK_ENABLED, isBlockEnabled);
        args.putBoolean(KEY_IS_REPORT_ENABLED, isReportEnabled);
        args.putBoolean(KEY_IS_OWN_PROFILE, isOwnProfile);
        args.putBoolean(KEY_IS_FROM_NOTIFICATION, isFromNotification);
        return args;
    }

    @Override
    protected SnsInjector<StreamerProfileDialogFragment> createInjector() {
        // Injects this fragment through the streamer profile subcomponent, which fills the @Inject
        // fields, including the view model.
        return fragment -> fragmentComponent()
                .streamerProfileComponent()
                .inject(fragment);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // On show, the sheet peeks only down to the bottom of the photo container, so at first
        // only the photos are visible; mListener raises the peek height after the profile content
        // has been laid out. The view must already be inflated by then, because mPhotoContainer is
        // read inside the listener.
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(dialogInterface -> {
            FrameLayout bottomSheet = ((BottomSheetDialog) dialog)
                    .findViewById(com.google.android.material.R.id.design_bottom_sheet);

            if (bottomSheet != null) {
                mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                mBottomSheetBehavior.setPeekHeight(mPhotoContainer.getBottom());
            }
        });
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are mandatory, and each of the five required strings is checked below, so a
        // fragment built without createArgs fails here.
        Bundle args = Objects.requireNonNull(getArguments());
        mUserNetworkId = Objects.requireNonNull(args.getString(KEY_USER_NETWORK_ID), "Missing userNetworkId");
        mSocialNetwork = Objects.requireNonNull(args.getString(KEY_SOCIAL_NETWORK), "Missing socialNetwork");
        mParseUserId = Objects.requireNonNull(args.getString(KEY_PARSE_USER_ID), "Missing parseUserid");
        mUserId = Objects.requireNonNull(args.getString(KEY_USER_ID), "Missing userId");
        mStreamerProfileSource = Objects.requireNonNull(args.getString(KEY_STREAMER_PROFILE_SOURCE), "Missing streamerProfileSource");
        String broadcastId = args.getString(KEY_BROADCAST_ID);
        mParticipantId = args.getString(KEY_PARTICIPANT_ID);
        mIsBroadcasting = args.getBoolean(KEY_IS_BROADCASTING, false);
        // Block and report default to enabled when the key is absent; the other flags default to
        // false.
        mIsBlockEnabled = args.getBoolean(KEY_IS_BLOCK_ENABLED, true);
        mIsReportEnabled = args.getBoolean(KEY_IS_REPORT_ENABLED, true);
        mIsOwnProfile = args.getBoolean(KEY_IS_OWN_PROFILE, false);
        mIsFromNotification = args.getBoolean(KEY_IS_FROM_NOTIFICATION, false);
        mIsViewingBroadcaster = args.getBoolean(KEY_IS_VIEWING_BROADCASTER, false);
        // The bouncer role only applies to a plain viewer: for example, a stored bouncer flag of
        // true with mIsBroadcasting true yields false.
        mIsBouncer = args.getBoolean(KEY_IS_BOUNCER) && !mIsBroadcasting && !mIsViewingBroadcaster;
        mBattleId = args.getString(KEY_BATTLE_ID);
        // The broadcast id may be null here, since createArgs stores null when no video was
        // passed.
        mBroadcast = mViewModel.createVideo(broadcastId);

        // Hook up the data model to the UI
        mViewModel.getStreamerProfile().observe(this, this::onStreamerProfileLoaded);
        // Observers are registered before the loads below start, so the first results reach the
        // handlers.
        mViewModel.getStreamerProfileError().observe(this, this::onStreamerProfileError);
        mViewModel.getUserAdminConfigs().observe(this, this::onUserAdminConfigLoaded);
        mViewModel.getUserAdminConfigsError().observe(this, this::onAdminError);
        mViewModel.getCurrentUserAdminConfigs().observe(this, this::onCurrentUserAdminConfigLoaded);
        mViewModel.getCurrentUserAdminConfigsError().observe(this, this::onAdminError);
        mViewModel.getBanResult().observe(this, this::onBanResultChanged);
        mViewModel.getBanError().observe(this, this::onBanError);
        mViewModel.getBattleWins().observe(this, this::doOnBattleWins);
        // Only a configurable manager gets the new-design switch; a null emission counts as false
        // through Boolean.TRUE.equals.
        if (mMiniProfileManager instanceof ConfigurableMiniProfileFragmentManager) {
            mViewModel.getShowNewMiniProfile().observe(this, showNewMiniProfile -> {
                ((ConfigurableMiniProfileFragmentManager) mMiniProfileManager).setShowNewDesign(Boolean.TRUE.equals(showNewMiniProfile));
            });
        }
        // Locale-aware formatter for fan scores, for example 12345 becomes "12,345" under a US
        // locale.
        mNumberFormat = NumberFormat.getNumberInstance(Locale.getDefault());

        // Starts the profile load by network id and social network; the result comes back through
        // getStreamerProfile() into onStreamerProfileLoaded, or into onStreamerProfileError.
        mViewModel.getStreamerProfile(mUserNetworkId, mSocialNetwork);
        mViewModel.fetchCurrentUserAdminConfig();
        // Created here rather than in onViewCreated because the pager's touch listener set there
        // forwards every event to it.
        mTapGestureDetector = new GestureDetector(getContext(), new TapGestureListener());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_fragment_streamer_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mProfileStatsView = view.findViewById(R.id.sns_streamer_profile_stats);
        mContentLayout = view.findViewById(R.id.content_layout);
        mLoadingView = view.findViewById(R.id.sns_streamer_profile_loading);
        mPhotoContainer = view.findViewById(R.id.sns_streamer_profile_photo_container);
        mPhotoCountDivider = view.findViewById(R.id.sns_streamer_profile_photo_count_divider);
        mPhotoCounter = view.findViewById(R.id.sns_streamer_profile_photo_counter);
        mPhotoCounterTotal = view.findViewById(R.id.sns_streamer_profile_photo_total);
        mPhotoViewPager = view.findViewById(R.id.sns_streamer_photo_view_pager);
        mTopStreamerBadge = view.findViewById(R.id.sns_streamer_profile_top_streamer_badge);
        mTopGifterBadge = view.findViewById(R.id.sns_streamer_profile_top_gifter_badge);
        mStreamerName = view.findViewById(R.id.sns_streamer_profile_name_tv);
        mStreamerUserName = view.findViewById(R.id.sns_streamer_profile_username_tv);
        mTopGradient = view.findViewById(R.id.sns_streamer_profile_photo_top_gradient);
        mBottomGradient = view.findViewById(R.id.sns_streamer_profile_photo_bottom_gradient);
        mCloseArrowIcon = view.findViewById(R.id.sns_streamer_profile_arrow_down_iv);
        mReportBlockAdminBanBtn = view.findViewById(R.id.sns_streamer_profile_action_btn);
        mMenuOverflowIcon = view.findViewById(R.id.sns_streamer_profile_overflow_iv);
        mAboutMeSummary = view.findViewById(R.id.sns_streamer_profile_about_me_summary);
        mAboutMeWasAgo = view.findViewById(R.id.sns_streamer_profile_about_me_was_ago);
        mAboutMeDescription = view.findViewById(R.id.sns_streamer_profile_about_me_description);
        mTopFansRootLayout = view.findViewById(R.id.sns_streamer_profile_top_fans_root_layout);
        mGoldLayout = view.findViewById(R.id.sns_streamer_profile_top_fans_gold_layout);
        mGoldAvatar = view.findViewById(R.id.sns_streamer_profile_top_fans_gold_avatar);
        mGoldName = view.findViewById(R.id.sns_streamer_profile_top_fans_gold_name);
        mGoldDiamonds = view.findViewById(R.id.sns_streamer_profile_top_fans_gold_diamonds);
        mSilverLayout = view.findViewById(R.id.sns_streamer_profile_top_fans_silver_layout);
        mSilverAvatar = view.findViewById(R.id.sns_streamer_profile_top_fans_silver_avatar);
        mSilverName = view.findViewById(R.id.sns_streamer_profile_top_fans_silver_name);
        mSilverDiamonds = view.findViewById(R.id.sns_streamer_profile_top_fans_silver_diamonds);
        mBronzeLayout = view.findViewById(R.id.sns_streamer_profile_top_fans_bronze_layout);
        mBronzeAvatar = view.findViewById(R.id.sns_streamer_profile_top_fans_bronze_avatar);
        mBronzeName = view.findViewById(R.id.sns_streamer_profile_top_fans_bronze_name);
        mBronzeDiamonds = view.findViewById(R.id.sns_streamer_profile_top_fans_bronze_diamonds);
        mFavoriteButton = view.findViewById(R.id.sns_streamer_profile_favorite);

        mTopStreamerBadge.setBadgeFormFactor(true, R.dimen.sns_streamer_profile_top_streamer_circle_horizontal_padding, 0);
        mPhotosAdapter = new PhotosAdapter(mImageLoader);
        mPhotoViewPager.setAdapter(mPhotosAdapter);
        // Keeps the page counter text in step with the pager as the user swipes.
        mPhotoViewPager.addOnPageChangeListener(new PhotoPageChangeListener(mPhotoViewPager, mPhotosAdapter, mPhotoCounter));
        // Every touch on the pager goes through the detector, and only a confirmed single tap
        // toggles the overlay labels.
        mPhotoViewPager.setOnTouchListener((v, event) -> mTapGestureDetector.onTouchEvent(event));
        mCloseArrowIcon.setOnClickListener(this::closeProfile);
        mFavoriteButton.setOnClickListener(v -> doFollow());
        mMenuOverflowIcon.setOnClickListener(v -> onMenuClicked());
        mReportBlockAdminBanBtn.setListener(this::onReportBlockAdminBanClicked);
        view.findViewById(R.id.sns_streamer_profile_top_fans_see_all).setOnClickListener(v -> onSeeAllFansClicked());
        // With reporting enabled the action button takes the place of the close arrow;
        // showUserInfoLabels follows the same rule when it restores the labels.
        if (mIsReportEnabled) {
            mCloseArrowIcon.setVisibility(View.GONE);
        }
        // Tracks the open only on first creation, not when the view is rebuilt from saved state.
        if (savedInstanceState == null) {
            trackOpenStreamerProfile();
        }

        // The level badge is shown only when the LEVELS feature is on; its source is looked up by
        // the id built from the network id and social network.
        if (mFeatures.isActive(SnsFeature.LEVELS)) {
            String tmgUserId = UserIds.getTmgUserId(mUserNetworkId, mSocialNetwork);

            mViewModel.getBadgeSource(tmgUserId).observe(getViewLifecycleOwner(), levelInfo -> {
                if (levelInfo != null) {
                    mProfileStatsView.setOnClickListener(v -> {
                        // Skips showing the levels dialog when one is already attached, so
                        // repeated taps do not stack copies.
                        if (FragmentUtils.getFragmentsOfClass(getChildFragmentManager(), StreamerLevelsInfoDialog.class).isEmpty()) {
                            StreamerLevelsInfoDialog.show(getChildFragmentManager());
                        }
                    });
                    mProfileStatsView.setLevelName(levelInfo.getLevelName());
                    mProfileStatsView.showBadge(levelInfo.getSource());
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The confirmation dialogs are shown with request codes on the child fragment manager, and
        // their answers arrive here.
        StreamerProfile profile = mViewModel.getStreamerProfile().getValue();
        if (requestCode == R.id.sns_request_confirm_block) {
            // A block only goes ahead if the user confirmed and the profile has loaded; otherwise
            // nothing happens and the dialog stays open.
            if (resultCode == Activity.RESULT_OK && profile != null) {
                mAppSpecifics.blockUser(getActivity(), profile);
                Toaster.toast(getActivity(), getString(R.string.block_dialog_message, profile.getFirstName()));
                // Records the block as the result action; setting resultCode and then dismissing
                // makes onDismiss deliver RESULT_OK with this Intent.
                getResultIntent().setAction("com.meetme.intent.action.BLOCK")
                        .putExtra("com.meetme.intent.extra.profileIntentResult",
                                new UserProfileResult(profile, mUserId, mUserNetworkId, mParseUserId, mSocialNetwork, null, OptionalBoolean.from(mIsViewingBroadcaster)));
                this.resultCode = Activity.RESULT_OK;
                dismiss();
            }
        } else if (requestCode == R.id.sns_request_confirm_ban && resultCode == Activity.RESULT_OK) {
            // The ban result is not handled here; it comes back through the getBanResult and
            // getBanError observers.
            mViewModel.banUser(mParseUserId);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the shared result Intent to the target with RESULT_OK right away, independent of
     * resultCode; doFollow uses it after each toggle.
     */
    private void notifyActivity(Intent intent) {
        FragmentUtils.notifyTarget(this, Activity.RESULT_OK, intent);
    }

    /**
     * Keeps the current target fragment and only replaces the request code; returns this so it can
     * be chained after construction.
     */
    public StreamerProfileDialogFragment setRequestCode(int requestCode) {
        setTargetFragment(getTargetFragment(), requestCode);
        return this;
    }

    /**
     * Hides the keyboard and delivers resultCode and the result Intent to the target. If nothing
     * happened, this is RESULT_CANCELED with an Intent that has no action.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        InputHelper.hideSoftInput(getActivity());
        FragmentUtils.notifyTarget(this, resultCode, getResultIntent());
        super.onDismiss(dialog);
    }

    @Override
    public void onPrepareBottomSheetContextMenu(ContextMenuBottomSheet sheet, Menu menu) {
        // Without a loaded profile the menu is left as inflated, since both titles need the first
        // name.
        StreamerProfile profile = mViewModel.getStreamerProfile().getValue();
        if (profile == null) {
            return;
        }
        String firstName = profile.getFirstName();
        for (int i = 0, n = menu.size(); i < n; i++) {
            final MenuItem item = menu.getItem(i);
            if (item.getItemId() == R.id.menu_block) {
                // Block appears in the menu only when blocking is enabled and the primary action
                // button is not already Block, so the same action is not offered twice.
                item.setVisible(mIsBlockEnabled && !isPrimaryActionBlock());
                item.setTitle(getString(R.string.sns_broadcast_block_user, firstName));
            } else if (item.getItemId() == R.id.menu_follow_unfollow) {
                // The title follows the state before the toggle: a followed user shows the
                // unfollow text.
                item.setTitle(getString(profile.isFollowing() ? R.string.sns_broadcast_unfollow_name : R.string.sns_broadcast_follow_name, firstName));
            } else {
                // Every other item in the shared mini profile menu is hidden on this screen.
                item.setVisible(false);
            }
        }
    }

    @Override
    public boolean onBottomSheetContextMenuSelected(ContextMenuBottomSheet sheet, MenuItem item) {
        StreamerProfile profile = mViewModel.getStreamerProfile().getValue();
        if (profile == null) {
            return false;
        }

        // Block goes through the same confirmation dialog as the primary button; follow and
        // unfollow go through doFollow.
        if (item.getItemId() == R.id.menu_block) {
            block(profile);
            return true;
        } else if (item.getItemId() == R.id.menu_follow_unfollow) {
            isAlreadyFollowed = false;
            doFollow();
            return true;
        }

        return false;
    }

    @Override
    public void onBottomSheetDismissed(ContextMenuBottomSheet sheet) {

    }

    /**
     * Sends the entry source and whether the viewer is looking at their own profile ("Self") or
     * someone else's ("Other").
     */
    private void trackOpenStreamerProfile() {
        Bundle properties = new Bundle();
        properties.putString("Source", mStreamerProfileSource);
        properties.putString("Opening User", mIsOwnProfile ? "Self" : "Other");
        mTracker.track(TrackingEvent.OPENED_STREAMER_PROFILE, properties);
    }

    /**
     * Lazily creates one Intent for the fragment's lifetime; block and follow both write into it,
     * so a later setAction replaces an earlier one, and the profile result extra is overwritten
     * under the same key.
     */
    public Intent getResultIntent() {
        if (mResultIntent == null) {
            mResultIntent = new Intent();
        }

        return mResultIntent;
    }

    /**
     * Reads the type currently set on the primary action button.
     */
    private boolean isPrimaryActionBlock() {
        return mReportBlockAdminBanBtn.getButtonType() == ProfileActionButton.ButtonType.BLOCK;
    }

    /**
     * Picks the report target in order: a non-empty battle id reports the battle streamer;
     * otherwise viewing the broadcaster reports the broadcast; otherwise the chat participant from
     * the arguments is reported. The thank-you toast appears only when requiresConfirm is true,
     * and the dialog is then dismissed allowing state loss.
     */
    private void report(SnsUserDetails userDetails, boolean requiresConfirm) {
        String broadcastId = mBroadcast.getObjectId();
        if (!Strings.isEmpty(mBattleId)) {
            mViewModel.reportBattlesStreamer(mBattleId, UserIds.getTmgUserId(mUserNetworkId, mSocialNetwork));
        } else if (mIsViewingBroadcaster) {
            mViewModel.reportBroadcaster(broadcastId, userDetails);
        } else {
            mViewModel.reportChatParticipant(broadcastId, mParticipantId, userDetails);
        }

        if (requiresConfirm) {
            Toaster.toast(getActivity(), R.string.report_thanks);
        }

        dismissAllowingStateLoss();
    }

    /**
     * When the action interceptor returns true it has taken over the block, and no dialog is
     * shown. Otherwise the user's answer comes back to onActivityResult under
     * sns_request_confirm_block.
     */
    private void block(SnsUserDetails userDetails) {
        if (mAppSpecifics.actionInterceptor().onAction(ActionType.BLOCK_USER)) {
            return;
        }
        new SimpleDialogFragment.Builder()
                .setTitle(getString(R.string.sns_broadcast_block, userDetails.getFirstName()))
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.common_menu_block)
                .show(getChildFragmentManager(), TAG_BLOCK_DIALOG, R.id.sns_request_confirm_block);
    }

    /**
     * Asks for confirmation with the kick request code, naming the user by first name.
     */
    private void kick(SnsUserDetails userDetails) {
        new SimpleDialogFragment.Builder()
                .setTitle(R.string.sns_broadcast_kick_confirmation_title)
                .setMessage(getString(R.string.sns_broadcast_kick_confirmation_message, userDetails.getFirstName()))
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.sns_broadcast_kick_confirmation_kick_out)
                .show(getChildFragmentManager(), TAG_KICK_DIALOG, R.id.sns_request_confirm_kick);
    }

    /**
     * Asks for confirmation with the ban request code; a positive answer makes onActivityResult
     * call banUser with the parse user id.
     */
    private void ban(SnsUserDetails userDetails) {
        new SimpleDialogFragment.Builder()
                .setTitle(R.string.sns_mini_profile_ban_confirmation_dialog_title)
                .setMessage(getString(R.string.sns_mini_profile_ban_confirmation_dialog_message, userDetails.getFirstName()))
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.sns_mini_profile_ban_confirmation_dialog_positive)
                .show(getChildFragmentManager(), TAG_BAN_DIALOG, R.id.sns_request_confirm_ban);
    }

    /**
     * Shows the shared mini profile menu as a child sheet; this fragment prepares and handles its
     * items through the Listener methods above.
     */
    private void onMenuClicked() {
        new ContextMenuBottomSheet.Builder(R.menu.sns_mini_profile)
                .build()
                .show(getChildFragmentManager(), TAG_OVERFLOW_SHEET);
    }

    /**
     * Does nothing until the profile has loaded. The favourite button's visibility here follows
     * the state before the toggle, and populateFavorite sets it again on each profile emission.
     */
    protected void doFollow() {
        StreamerProfile profile = mViewModel.getStreamerProfile().getValue();
        if (profile == null) {
            return;
        }

        if (profile.isFollowing()) {
            mFavoriteButton.setVisibility(View.GONE);
        } else {
            mFavoriteButton.setVisibility(View.VISIBLE);
        }

        // The interceptor can take over the follow, which stops the tracking source, result Intent
        // and toggle below.
        if (mAppSpecifics.actionInterceptor().onAction(ActionType.FAVOURITE_STREAMER)) {
            return;
        }

        // The first matching rule wins: a battle id beats the profile source string, which beats
        // the notification flag. For example, a set battle id with source "Streamer Search" gives
        // "streamer_profile_via_active_battle".
        String source;
        if (!Strings.isEmpty(mBattleId)) {
            source = "streamer_profile_via_active_battle";
        } else if ("Streamer Search".equals(mStreamerProfileSource)) {
            source = "searchresults_streamerprofile";
        } else if ("Inactive Stream".equals(mStreamerProfileSource)) {
            source = "streamer_profile_via_inactive_stream";
        } else if (mIsFromNotification) {
            source = "streamer_profile_via_shared_link";
        } else {
            source = "streamer_profile_via_active_stream";
        }

        // The result carries the profile as it was before toggleFollowing below, together with the
        // chosen source.
        getResultIntent().setAction("com.meetme.intent.action.TOGGLE_FOLLOW")
                .putExtra("com.meetme.intent.extra.profileIntentResult",
                        new UserProfileResult(mViewModel.getStreamerProfile().getValue(), mUserId, mUserNetworkId,
                                mParseUserId, mSocialNetwork, source, OptionalBoolean.from(mIsViewingBroadcaster)));

        mViewModel.toggleFollowing();
        notifyActivity(getResultIntent());
    }

    private void closeProfile(View view) {
        close();
    }

    private void onReportBlockAdminBanClicked(ProfileActionButton.ButtonType buttonType) {
        // getUserDetails requires a loaded profile, so this handler must only run once the profile
        // is available.
        SnsUserDetails userDetails = getUserDetails();
        switch (buttonType) {
            case BLOCK:
                block(userDetails);
                break;
            case REPORT:
                report(userDetails, true);
                break;
            case KICK:
                kick(userDetails);
                break;
            case BAN:
                ban(userDetails);
                break;
        }
    }

    /**
     * Opens the fans list on the parent fragment manager, not the child one; it needs a loaded
     * profile.
     */
    private void onSeeAllFansClicked() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            StreamerProfile profile = mViewModel.getStreamerProfile().getValue();
            if (profile == null) {
                return;
            }
            // Missing counts fall back to zero diamonds for both totals.
            int lifeTimeDiamonds = profile.counts != null ? profile.counts.getLifeTimeDiamonds() : 0;
            int weekDiamonds = profile.counts != null ? profile.counts.getWeekDiamonds() : 0;
            BroadcastViewersFragment
                    .newInstance(profile.getFirstName(), profile.getTmgUserId(),
                            "miniprofile_via_streamer_profile_top_fans", 2,
                            lifeTimeDiamonds, weekDiamonds, mBroadcast != null ? mBroadcast.getObjectId() : null,
                            mIsBroadcasting, false, mIsBouncer)
                    .show(getFragmentManager(), FansTabFragment.class.getSimpleName());
        }
    }

    /**
     * mUserDataHidden changes only at the end of a fade-out or the start of a fade-in, so a tap
     * during a fade-out starts another fade-out.
     */
    private void hideOrShowUserDataLabels() {
        if (mUserDataHidden) {
            showUserInfoLabels();
        } else {
            hideUserInfoLabels();
        }
    }

    /**
     * Looks up a child sheet whose tag is the ContextMenuBottomSheet simple class name, dismisses
     * it if one is found, then dismisses this dialog.
     */
    public void close() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(ContextMenuBottomSheet.class.getSimpleName());
        if (fragment instanceof ContextMenuBottomSheet) {
            ((ContextMenuBottomSheet) fragment).dismiss();
        }
        dismiss();
    }

    protected void onStreamerProfileLoaded(StreamerProfile profile) {
        // Only the first emission records the starting follow state; later emissions leave it
        // unchanged.
        if (isAlreadyFollowed == null) {
            isAlreadyFollowed = profile.isFollowing();
        }
        populateUserInfo(profile);
        populateUserPhotos(profile);
        populateUserStats(profile);
        populateAboutMe(profile);
        populateFavorite(profile);
        populateTopFans(profile);
        // The spinner is hidden once the content is filled; the layout listener then sizes the
        // sheet's peek height to the laid-out content.
        mLoadingView.setVisibility(View.GONE);
        mContentLayout.getViewTreeObserver().addOnGlobalLayoutListener(mListener);
        String id = profile.getUser().getObjectId(); // Use the parse ID not the network ID for our own purposes
        mViewModel.fetchUserAdminConfig(id);
    }

    private void populateFavorite(StreamerProfile profile) {
        // The follow button is shown only while the user is not yet followed.
        Views.setVisibility(profile.isFollowing() ? View.GONE : View.VISIBLE, mFavoriteButton);
    }

    private void populateUserStats(StreamerProfile profile) {
        // Without counts, neither stat is set. Diamonds are shown only when the economy shows
        // gifts.
        if (profile.counts != null) {
            mProfileStatsView.setFollowersCount(profile.counts.getTotalFollowers());
            if (mAppSpecifics.getEconomyManager().isShowingGifts()) {
                mProfileStatsView.setDiamondsCount(profile.counts.getLifeTimeDiamonds());
            }
        }
    }

    private void populateUserPhotos(StreamerProfile profile) {
        // Pager position 0 is read as 1, and that value becomes both the counter text and the
        // pager position. For example, on the first load with 4 photos, getCurrentItem() is 0, the
        // counter reads "1", the total reads "4" and the pager moves to position 1. profileImages
        // is read without a null check.
        int currentItem = (mPhotoViewPager.getCurrentItem() == 0) ? 1 : mPhotoViewPager.getCurrentItem();
        List<ProfilePhoto> photos = profile.profileImages;
        if (!(photos.isEmpty())) {
            Views.setVisibility(View.VISIBLE, mPhotoCountDivider, mPhotoCounter, mPhotoCounterTotal);
            mPhotosAdapter.updatePhotoUrls(photos);
            mPhotoCounter.setText(String.valueOf(currentItem));
            mPhotoCounterTotal.setText(String.valueOf(photos.size()));
            mPhotoViewPager.setCurrentItem(currentItem, false);
        } else {
            Views.setVisibility(View.GONE, mPhotoCountDivider, mPhotoCounter, mPhotoCounterTotal);
            mPhotoCounter.setText(String.valueOf(currentItem));
            mPhotoCounterTotal.setText(String.valueOf(photos.size()));
        }
    }

    private void populateUserInfo(StreamerProfile profile) {
        // The top streamer badge takes priority; the gifter badge and its tier icon are only used
        // when the user is not a top streamer. Neither badge is hidden here.
        if (profile.isTopStreamer()) {
            mTopStreamerBadge.setVisibility(View.VISIBLE);
        } else if (profile.isTopGifter()) {
            mTopGifterBadge.setVisibility(View.VISIBLE);
            setTopGifterBadgeStyle(profile.getBadgeTier());
        }

        // With no display name the username line keeps its layout visibility; otherwise it shows
        // as "@" plus the name.
        if (profile.getDisplayName() != null) {
            String userName = "@" + profile.getDisplayName();
            mStreamerUserName.setText(userName);
            mStreamerUserName.setVisibility(View.VISIBLE);
        }

        mStreamerName.setText(profile.getFullName());
    }

    private void populateAboutMe(StreamerProfile profile) {
        // The summary line is built from the profile by Users.formatUserInfo.
        String bio = Users.formatUserInfo(mAboutMeSummary.getContext(), profile);

        mAboutMeSummary.setText(bio);

        // Get last active format
        if (profile.getUserBroadcastDetails() != null
                && profile.getUserBroadcastDetails().getMostRecentBroadcast() != null) {
            final SnsMostRecentBroadcast mostRecentBroadcast = profile.getUserBroadcastDetails().getMostRecentBroadcast();
            if (!mostRecentBroadcast.isActive()) {
                mAboutMeWasAgo.setVisibility(View.VISIBLE);
                Date updatedAt = new Date(mostRecentBroadcast.getUpdatedAt());
                Date today = Calendar.getInstance().getTime();
                long diffMilli = today.getTime() - updatedAt.getTime();
                final long HOUR_MILLI = 3600000;
                // Same calendar day: under an hour shows minutes, otherwise whole hours,
                // truncated. For example, 45 minutes gives "45", and 3 h 10 m gives "3".
                if (DateUtils.isToday(updatedAt)) {
                    if (diffMilli < HOUR_MILLI) {
                        mAboutMeWasAgo.setText(getString(R.string.sns_streamer_profile_minutes_ago, TimeUnit.MILLISECONDS.toMinutes(diffMilli)));
                    } else {
                        mAboutMeWasAgo.setText(getString(R.string.sns_streamer_profile_hours_ago, TimeUnit.MILLISECONDS.toHours(diffMilli)));
                    }
                } else if (DateUtils.isPreviousDay(updatedAt, today)) {
                    if (diffMilli < HOUR_MILLI) {
                        mAboutMeWasAgo.setText(getString(R.string.sns_streamer_profile_minutes_ago, TimeUnit.MILLISECONDS.toMinutes(diffMilli)));
                    } else {
                        mAboutMeWasAgo.setText(getString(R.string.sns_streamer_profile_yesterday));
                    }
                } else {
                    // Older than yesterday: 2 to 6 days shows the day count, and 7 or more hides
                    // the label.
                    int daysBetween = DateUtils.getDaysDifference(today, updatedAt);
                    long DAYS_IN_WEEK = 7;
                    if (daysBetween < DAYS_IN_WEEK) {
                        mAboutMeWasAgo.setText(getString(R.string.sns_streamer_profile_days_ago, daysBetween));
                    } else {
                        mAboutMeWasAgo.setVisibility(View.GONE);
                    }
                }
            }
        }

        // An empty about text is replaced by a placeholder with the first name in the
        // empty-description colour.
        if (Strings.isEmpty(profile.about)) {
            int color = ContextCompat.getColor(requireContext(), R.color.sns_streamer_profile_about_me_empty_description_text);
            mAboutMeDescription.setTextColor(color);
            mAboutMeDescription.setText(getString(R.string.sns_streamer_profile_no_description, profile.getFirstName()));
        } else {
            mAboutMeDescription.setText(profile.about);
        }
    }

    private void populateTopFans(StreamerProfile profile) {
        List<LeaderboardItem> leaderboardItems = profile.leaderboardItems;
        // The section needs the feature switch, a non-null list and at least three entries;
        // entries after the third are ignored.
        if (mViewModel.isTopFanSectionEnabled() && leaderboardItems != null && leaderboardItems.size() >= TOP_FAN_MAX_TO_SHOW) {
            mTopFansRootLayout.setVisibility(View.VISIBLE);
            // Leaderboard order sets the podium: index 0 is gold, 1 silver and 2 bronze.
            populateSingleFanSection(leaderboardItems.get(0), mGoldLayout, mGoldAvatar, mGoldName, mGoldDiamonds);
            populateSingleFanSection(leaderboardItems.get(1), mSilverLayout, mSilverAvatar, mSilverName, mSilverDiamonds);
            populateSingleFanSection(leaderboardItems.get(2), mBronzeLayout, mBronzeAvatar, mBronzeName, mBronzeDiamonds);
        } else {
            mTopFansRootLayout.setVisibility(View.GONE);
        }
    }

    private void populateSingleFanSection(LeaderboardItem leaderboardItem, RelativeLayout layout, ImageView avatar, TextView name, TextView diamonds) {
        // The avatar loads the first photo's square image, rounded; with no photos the image view
        // is left unchanged.
        List<ProfilePhoto> profileImages = leaderboardItem.user.profileImages;
        if (profileImages != null && profileImages.size() > 0) {
            mImageLoader.loadImage(profileImages.get(0).getSquare(), avatar, SnsImageLoader.Options.ROUNDED);
        }
        name.setText(leaderboardItem.user.getFullName());
        diamonds.setText(mNumberFormat.format(leaderboardItem.score));
        // Tapping a fan opens that fan's mini profile by their user id.
        layout.setOnClickListener(v -> openMiniProfileForFan(leaderboardItem.user.userId));
    }

    public void openMiniProfileForFan(String userId) {
        // A tracking source is passed only when this profile was opened from "Stream"; otherwise
        // it is null.
        String source = "Stream".equals(mStreamerProfileSource)
                ? "miniprofile_via_streamer_profile_top_fans"
                : null;
        // The positional flag built with TextUtils.equals is true when the fan's id equals this
        // streamer's network id.
        mMiniProfileManager.create(userId, source, mBroadcast, null, false, false,
                false, true, false, true, TextUtils.equals(userId, mUserNetworkId), null, null, false).show(this);
    }

    /**
     * The error dialog is shown through the parent fragment manager and not the child one, because
     * close() dismisses this fragment right after.
     */
    void onStreamerProfileError(Throwable error) {
        if (mAppSpecifics.isDebugging()) {
            Log.d(TAG, "exception: " + error.getLocalizedMessage());
        }
        new SimpleDialogFragment.Builder()
                .setTitle(R.string.sns_live_tools_error_dialog_title)
                .setMessage(R.string.sns_live_tools_error_dialog_message)
                .setPositiveButton(R.string.btn_ok)
                .show(getFragmentManager(), TAG_ERROR_DIALOG);

        close();
    }

    /**
     * After the error dialog, the button is still set up with whatever config values are present,
     * which may be null.
     */
    private void onAdminError(Throwable error) {
        if (mAppSpecifics.isDebugging()) {
            Log.w(TAG, "Unable to load Admin Config", error);
        }
        new SimpleDialogFragment.Builder()
                .setTitle(R.string.sns_broadcast_mini_profile_error_dialog_title)
                .setMessage(R.string.try_again)
                .setPositiveButton(R.string.btn_ok)
                .show(getChildFragmentManager(), TAG_ADMIN_ERROR_DIALOG);
        mReportBlockAdminBanBtn.setupButton(mIsOwnProfile, mIsBlockEnabled, mIsReportEnabled, mIsBroadcasting, mIsBouncer,
                mViewModel.getUserAdminConfigs().getValue(), mViewModel.getCurrentUserAdminConfigs().getValue());
    }

    /**
     * Each admin handler waits for the other config, so setupButton first runs once both have
     * arrived, in either order, and runs again on every later emission.
     */
    private void onCurrentUserAdminConfigLoaded(SnsLiveAdminConfigs currentUserAdminConfigs) {
        SnsLiveAdminConfigs userAdminConfigs = mViewModel.getUserAdminConfigs().getValue();
        if (userAdminConfigs != null) {
            mReportBlockAdminBanBtn.setupButton(mIsOwnProfile, mIsBlockEnabled, mIsReportEnabled, mIsBroadcasting, mIsBouncer, userAdminConfigs, currentUserAdminConfigs);
        }
    }

    private void onUserAdminConfigLoaded(SnsLiveAdminConfigs userAdminConfigs) {
        SnsLiveAdminConfigs currentUserAdminConfigs = mViewModel.getCurrentUserAdminConfigs().getValue();
        if (currentUserAdminConfigs != null) {
            mReportBlockAdminBanBtn.setupButton(mIsOwnProfile, mIsBlockEnabled, mIsReportEnabled, mIsBroadcasting, mIsBouncer, userAdminConfigs, currentUserAdminConfigs);
        }
    }

    /**
     * Success toasts the banned user's first name and closes the profile; failure asks the user to
     * try again.
     */
    private void onBanResultChanged(Boolean isSuccessful) {
        if (isSuccessful) {
            SnsUserDetails userDetails = getUserDetails();
            String banFormat = getString(R.string.sns_mini_profile_baned_confirmation, userDetails.getFirstName());
            Toaster.toast(getContext(), banFormat);
            dismiss();
        } else {
            Toaster.toast(getContext(), R.string.sns_try_again, Toast.LENGTH_SHORT);
        }
    }

    private void onBanError(Throwable error) {
        // A temporarily unavailable service gets a maintenance message; any other error gets the
        // generic retry message.
        if (error instanceof TemporarilyUnavailableException) {
            Toaster.toast(getContext(), R.string.sns_bouncer_maintenance, Toast.LENGTH_SHORT);
        } else {
            Toaster.toast(getContext(), R.string.sns_try_again, Toast.LENGTH_SHORT);
        }
    }

    private void hideUserInfoLabels() {
        // Fades ten overlay views from 1 to 0 over 200 ms. At the end eight of them are set to
        // GONE; the two badges stay visible at alpha 0.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(animation -> {
            float alpha = (float) animation.getAnimatedValue();
            mMenuOverflowIcon.setAlpha(alpha);
            mCloseArrowIcon.setAlpha(alpha);
            mReportBlockAdminBanBtn.setAlpha(alpha);
            mFavoriteButton.setAlpha(alpha);
            mTopStreamerBadge.setAlpha(alpha);
            mTopGifterBadge.setAlpha(alpha);
            mStreamerName.setAlpha(alpha);
            mStreamerUserName.setAlpha(alpha);
            mTopGradient.setAlpha(alpha);
            mBottomGradient.setAlpha(alpha);
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Views.setVisibility(View.GONE, mMenuOverflowIcon, mCloseArrowIcon, mReportBlockAdminBanBtn,
                        mStreamerName, mStreamerUserName, mTopGradient, mBottomGradient, mFavoriteButton);
                mUserDataHidden = true;
            }
        });
        valueAnimator.start();
    }

    private void showUserInfoLabels() {
        // Fades the same ten views from 0 to 1 over 200 ms. Visibility is restored at the start,
        // so the views are present while they fade in.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(animation -> {
            float alpha = (float) animation.getAnimatedValue();
            mMenuOverflowIcon.setAlpha(alpha);
            mCloseArrowIcon.setAlpha(alpha);
            mReportBlockAdminBanBtn.setAlpha(alpha);
            mFavoriteButton.setAlpha(alpha);
            mTopStreamerBadge.setAlpha(alpha);
            mTopGifterBadge.setAlpha(alpha);
            mStreamerName.setAlpha(alpha);
            mStreamerUserName.setAlpha(alpha);
            mTopGradient.setAlpha(alpha);
            mBottomGradient.setAlpha(alpha);
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                Views.setVisibility(View.VISIBLE, mMenuOverflowIcon, mStreamerName, mStreamerUserName,
                        mTopGradient, mBottomGradient);

                StreamerProfile streamerProfile = mViewModel.getStreamerProfile().getValue();
                // The follow button comes back only when the loaded profile is not followed; it
                // also comes back when no profile is loaded.
                Views.setVisibility(streamerProfile != null && streamerProfile.isFollowing() ? View.GONE : View.VISIBLE, mFavoriteButton);
                mUserDataHidden = false;
                // Restores either the action button or the close arrow, following the same
                // report-enabled rule as onViewCreated.
                if (mIsReportEnabled) {
                    mReportBlockAdminBanBtn.setVisibility(View.VISIBLE);
                } else {
                    mCloseArrowIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        valueAnimator.start();
    }

    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            hideOrShowUserDataLabels();
            return true;
        }
    }

    /**
     * Wraps the loaded profile for the action dialogs and ban toast; it needs a loaded profile.
     * getUser is rebuilt from the parse user id and getSocialNetwork from the argument's network,
     * while every other method delegates to the profile.
     */
    private SnsUserDetails getUserDetails() {
        SnsUserDetails userDetails = Objects.requireNonNull(mViewModel.getStreamerProfile().getValue(), "StreamerProfile is null");
        return new SnsUserDetails() {
            @Override
            public String getObjectId() {
                return userDetails.getObjectId();
            }

            @Override
            public SnsUser getUser() {
                return new DataSnsUser(mParseUserId);
            }

            @Override
            public String getNetworkUserId() {
                return userDetails.getNetworkUserId();
            }

            @Override
            public SnsSocialNetwork getSocialNetwork() {
                return () -> mSocialNetwork;
            }

            @Override
            public String getProfilePicLarge() {
                return userDetails.getProfilePicLarge();
            }

            @Override
            public String getProfilePicSquare() {
                return userDetails.getProfilePicSquare();
            }

            @Override
            public String getFirstName() {
                return userDetails.getFirstName();
            }

            @Override
            public String getLastName() {
                return userDetails.getLastName();
            }

            @Override
            public String getDisplayName() {
                return userDetails.getDisplayName();
            }

            @Override
            public int getAge() {
                return userDetails.getAge();
            }

            @Override
            public Gender getGender() {
                return userDetails.getGender();
            }

            @Override
            public String getFullName() {
                return userDetails.getFullName();
            }

            @Override
            public String getCountry() {
                return userDetails.getCountry();
            }

            @Override
            public String getState() {
                return userDetails.getState();
            }

            @Override
            public String getCity() {
                return userDetails.getCity();
            }

            @Override
            public boolean isTopStreamer() {
                return userDetails.isTopStreamer();
            }

            @Override
            public boolean isTopGifter() {
                return userDetails.isTopGifter();
            }

            @Override
            public boolean isDataAvailable() {
                return userDetails.isDataAvailable();
            }

            @Override
            public Single<SnsUserDetails> fetchIfNeeded() {
                return userDetails.fetchIfNeeded();
            }

            @Override
            public SnsRelations getRelations() {
                return userDetails.getRelations();
            }

            @Override
            public SnsUserBroadcastDetails getUserBroadcastDetails() {
                return userDetails.getUserBroadcastDetails();
            }

            @Override
            public SnsBadgeTier getBadgeTier() {
                return userDetails.getBadgeTier();
            }

            @Override
            public String getViewerLevelId() {
                return userDetails.getViewerLevelId();
            }
        };
    }

    /**
     * Registered on each profile emission; it ignores layout passes while the fragment is not
     * resumed and stays registered until a resumed pass arrives.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (!isResumed()) {
                return;
            }

            // Removed before resizing so the peek height is set once per registration and does not
            // run on every later layout pass.
            mContentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            // If the sheet behaviour is not known yet, the peek stays at the photo bottom set in
            // onCreateDialog. Otherwise the peek covers photos plus content, for example 600 + 400
            // = 1000 px.
            if (mBottomSheetBehavior != null) {
                int peekHeight = mPhotoContainer.getHeight() + mContentLayout.getHeight();
                mBottomSheetBehavior.setPeekHeight(peekHeight);
            }
        }
    };

    /**
     * Shows the battle win count delivered by the view model's battle wins live data.
     */
    private void doOnBattleWins(int battleWins) {
        mProfileStatsView.setWinsCount(battleWins);
    }

    private void setTopGifterBadgeStyle(SnsBadgeTier badgeTier) {
        // The gifter badge icon is chosen from the badge tier by LiveUtils.
        mTopGifterBadge.setImageResource(LiveUtils.getTopGifterBadgeIcon(badgeTier));
    }
}
