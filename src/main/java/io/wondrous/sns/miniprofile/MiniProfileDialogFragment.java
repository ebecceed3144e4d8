/*
 * Shows another user's profile as a bottom-sheet dialog and lets the current user chat with them,
 * say hi, follow them and run moderation actions: report, block, kick, ban, delete and the bouncer
 * toggle. onCreate reads the arguments built by createArgs and subscribes to the view model's live
 * data. Those observers fill in the views that onViewCreated binds. Each destructive action first
 * shows a confirmation dialog tagged with a request code, and the confirmed result comes back
 * through onActivityResult, which calls the view model. setUpBottomSheet sizes the sheet whenever
 * content changes, and the keyboard listener shrinks the toolbar while the soft input is up. The
 * result intent built along the way is delivered to the target fragment when the dialog is
 * dismissed.
 */
package io.wondrous.sns.miniprofile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.meetme.broadcast.BroadcastCallback;
import com.meetme.util.Objects;
import com.meetme.util.OptionalBoolean;
import com.meetme.util.Strings;
import com.meetme.util.android.ActivityUtils;
import com.meetme.util.android.ContextMenuBottomSheet;
import com.meetme.util.android.Displays;
import com.meetme.util.android.FragmentUtils;
import com.meetme.util.android.SimpleDialogFragment;
import com.meetme.util.android.Toaster;
import com.meetme.util.android.Views;
import com.meetme.util.android.helper.InputHelper;
import com.selvetor.sns.features.SnsFeature;
import com.selvetor.sns.features.SnsFeatures;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.LiveUtils;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.exception.TemporarilyUnavailableException;
import io.wondrous.sns.data.model.SnsBadgeTier;
import io.wondrous.sns.data.model.SnsBouncer;
import io.wondrous.sns.data.model.SnsLiveAdminConfigs;
import io.wondrous.sns.data.model.SnsMiniProfile;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.userids.UserIds;
import io.wondrous.sns.di.SnsInjector;
import io.wondrous.sns.interceptor.ActionType;
import io.wondrous.sns.levels.view.badge.profile.ViewerLevelBadgeView;
import io.wondrous.sns.objects.SnsAppUser;
import io.wondrous.sns.profileresult.UserProfileResult;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.BroadcastTracker;
import io.wondrous.sns.tracking.TrackingEvent;
import io.wondrous.sns.ui.BroadcastViewersFragment;
import io.wondrous.sns.ui.PhotoPickerFragment;
import io.wondrous.sns.ui.adapters.NotScrollableViewPager;
import io.wondrous.sns.ui.adapters.PhotosAdapter;
import io.wondrous.sns.ui.views.FollowingBadge;
import io.wondrous.sns.ui.views.TopStreamerBadge;
import io.wondrous.sns.util.KeyboardChangeListener;
import io.wondrous.sns.util.PhotoPageChangeListener;
import io.wondrous.sns.util.Users;

import java.text.NumberFormat;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements ContextMenuBottomSheet.Listener so the overflow sheet can prepare its menu items,
 * report a selection and report its own dismissal back to this fragment.
 */
public class MiniProfileDialogFragment extends BaseMiniProfileDialogFragment<MiniProfileDialogFragment> implements ContextMenuBottomSheet.Listener {

    /**
     * Log tag for the warnings, which are written only when mAppSpecifics.isDebugging() is true.
     */
    private static final String TAG = MiniProfileDialogFragment.class.getSimpleName();

    /**
     * Fragment tag passed when showOverflow shows the context menu sheet in the child fragment
     * manager.
     */
    static final String TAG_OVERFLOW_SHEET = "miniprofile-overflow";

    /**
     * Tags for the confirmation and error dialogs. Each confirmation dialog is also shown with an
     * R.id request code, and onActivityResult branches on that code, not on the tag.
     */
    static final String TAG_BAN_DIALOG = "miniprofile-ban";
    static final String TAG_KICK_DIALOG = "miniprofile-kick";
    static final String TAG_BLOCK_DIALOG = "miniprofile-block";
    static final String TAG_DELETE_USER_DIALOG = "miniprofile-deleteUser";
    static final String TAG_ERROR_DIALOG = "miniprofile-loadError";
    static final String TAG_ADMIN_ERROR_DIALOG = "miniprofile-adminError";

    /**
     * Argument keys written by createArgs and read back in onCreate, so both methods must use the
     * same keys.
     */
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_IS_VIEWING_BROADCASTER = "is_viewing_broadcaster";
    private static final String KEY_IS_BROADCASTING = "is_broadcasting";
    private static final String KEY_BROADCAST_ID = "broadcast_id";
    private static final String KEY_PARTICIPANT_ID = "participant_id";
    private static final String KEY_IS_BOUNCER = "is_bouncer";
    private static final String KEY_IS_BLOCK_ENABLED = "is_block_enabled";
    private static final String KEY_IS_REPORT_ENABLED = "is_report_enabled";
    private static final String KEY_IS_MENU_ENABLED = "is_menu_enabled";
    private static final String KEY_IS_OWN_PROFILE = "is_own_profile";
    /**
     * A non-null battle id makes the overflow follow action report "battle" as its source.
     */
    private static final String KEY_BATTLE_ID = "key_battle_id";
    private static final String KEY_FOLLOW_SOURCE = "follow_source";
    private static final String KEY_STREAM_CLIENT_ID = "key_stream_client_id";
    private static final String KEY_NEXT_DATE_GAME_ACTIVATED = "key_next_date_game_activated";
    /**
     * Tag for the BroadcastViewersFragment opened from the openLeaderboard observer.
     */
    private static final String FRAGMENT_TAG_LEADERBOARD = "fragments:leaderboard";

    /**
     * Packs every launch option into a Bundle. Only the video's object id is stored, not the
     * SnsVideo itself, and onCreate rebuilds the broadcast from that id through the view model.
     * userId must be non-null because onCreate requires it.
     */
    public static Bundle createArgs(
            String userId,
            boolean isBroadcasting,
            @Nullable SnsVideo snsVideo,
            @Nullable String participantId,
            boolean isViewingBroadcaster,
            boolean isBouncer,
            boolean isBlockEnabled,
            boolean isReportEnabled,
            boolean isMenuEnabled,
            boolean isOwnProfile,
            @Nullable String battleId,
            @Nullable String followSource,
            @Nullable String streamClientId,
            boolean isNextDateGameActivated

    ) {
        // The constructor argument only presizes the bundle; a Bundle grows as needed, so all
        // fourteen entries are still stored.
        Bundle args = new Bundle(6);
        args.putString(KEY_USER_ID, userId);
        args.putBoolean(KEY_IS_BROADCASTING, isBroadcasting);
        // With no video the id is stored as null, and onCreate then passes null to createVideo.
        args.putString(KEY_BROADCAST_ID, snsVideo != null ? snsVideo.getObjectId() : null);
        args.putString(KEY_PARTICIPANT_ID, participantId);
        args.putBoolean(KEY_IS_VIEWING_BROADCASTER, isViewingBroadcaster);
        args.putBoolean(KEY_IS_BOUNCER, isBouncer);
        args.putBoolean(KEY_IS_BLOCK_ENABLED, isBlockEnabled);
        args.putBoolean(KEY_IS_REPORT_ENABLED, isReportEnabled);
        args.putBoolean(KEY_IS_MENU_ENABLED, isMenuEnabled);
        args.putBoolean(KEY_IS_OWN_PROFILE, isOwnProfile);
        args.putString(KEY_BATTLE_ID, battleId);
        args.putString(KEY_FOLLOW_SOURCE, followSource);
        args.putString(KEY_STREAM_CLIENT_ID, streamClientId);
        args.putBoolean(KEY_NEXT_DATE_GAME_ACTIVATED, isNextDateGameActivated);
        return args;
    }

    /**
     * Launch options copied from the arguments in onCreate. mIsBouncer can be cleared later by
     * setupMiniProfile, and doFollow can replace mUserId.
     */
    private String mParticipantId;
    private String mUserId;
    private boolean mIsBroadcasting;
    private boolean mIsViewingBroadcaster;
    private boolean mIsBouncer;
    private boolean mIsBlockEnabled;
    private boolean mIsReportEnabled;
    private boolean mIsMenuEnabled;
    private boolean mIsOwnProfile;
    /**
     * Set by the isBouncerEnabled observer. onPrepareBottomSheetContextMenu reads it to decide
     * whether to touch the bouncer menu item.
     */
    private boolean mIsBouncerEnabled;
    private String mBattleId;
    private String mFollowSource;
    private String mStreamClientId;
    private boolean mIsNextDateActivated;
    /**
     * True once the overlay labels have faded out. hideUserInfoLabels sets it at the end of its
     * fade and showUserInfoLabels clears it at the start of its fade, so the next tap picks the
     * opposite animation.
     */
    private boolean mUserDataHidden;

    /**
     * View references bound in onViewCreated. Most of them are nulled in onDestroyView.
     */
    private NestedScrollView mScrollView;
    /**
     * The sheet behavior and its container view are assigned in the dialog's show listener. Until
     * then they are null and setUpBottomSheet does nothing.
     */
    BottomSheetBehavior mBehavior;
    private FrameLayout mBottomSheet;
    private View mDecorView;
    protected View mInputContainer;
    private View mButtonContainer;
    private View mToolbarLayout;
    /**
     * Read only when chat is supported. The keyboard listener uses it as the lowest height it lets
     * the toolbar shrink to.
     */
    private int mMinToolbarHeight;
    /**
     * Height of the content that does not fit within the peek height. setUpBottomSheet computes
     * it, and the keyboard listener uses it to cap the extra bottom padding it adds.
     */
    private int mInvisiblePartContentHeight;
    private CoordinatorLayout mCoordinatorLayout;
    private AppBarLayout mAppBarLayout;
    private View mContentLayout;

    private ProgressBar mLoadingView;
    private ImageView mNoPhotoView;
    private NotScrollableViewPager mPhotoViewPager;
    private LinearLayout mPhotoCounterLayout;
    private TextView mPhotoCounterView;
    private TextView mPhotoTotalCounterView;
    private TextView mNameView;
    private TextView mDisplayNameView;
    private TextView mAboutMeSummaryView;
    private TextView mLastActiveTextView;
    private TextView mAboutMeDescriptionView;
    private LinearLayout mTagsContainer;
    private TopStreamerBadge mTopStreamerBadge;
    private ImageView mTopGifterBadge;
    protected EditText mInput;
    private ImageView mTopGradientView;
    private ImageView mBottomGradientView;
    private ImageView mCloseArrowIcon;
    private FollowingBadge mFollowingBadge;
    private ProfileActionButton mReportBlockAdminBanBtn;
    private ImageView mMenuOverflowIcon;
    private ImageView mBouncerBadge;
    protected ImageButton mSendBtn;
    /**
     * Created lazily by getResultIntent. block confirmation and doFollow set its action and
     * extras, and onDismiss sends it to the target.
     */
    private Intent mResultIntent;
    /**
     * Built in onViewCreated from TapGestureListener. It receives the photo pager's touch events
     * so that a single tap toggles the overlay labels.
     */
    private GestureDetector mTapGestureDetector;
    protected TextView mUserDoesNotAcceptMessagesView;
    /**
     * Only one fade animator is kept at a time. The hide and show methods cancel the previous one
     * before starting a new one, and onStop cancels it too.
     */
    private ValueAnimator mVisibilityAnimator;
    private static final long VIEW_ANIM_DURATION = 250L;
    private Button mSayHiButton;
    private Button mFavoriteButton;
    /**
     * Adapter for the profile photos. The getUserPhotos observer replaces its URLs.
     */
    private PhotosAdapter mPhotosAdapter;
    private ViewerLevelBadgeView mLevelsBadge;
    /**
     * Broadcast rebuilt from the stored id. The kick confirmation dereferences it directly, while
     * report, the bouncer toggle and the leaderboard guard against null.
     */
    private SnsVideo mBroadcast;
    /**
     * Banner with three layered images whose drawable level is set from the last-week top fan tier
     * in onViewCreated.
     */
    private ViewGroup mBotwBanner;
    private ImageView mBotwBannerBackground;
    private ImageView mBotwBannerStars;
    private ImageView mBotwBannerCrown;

    /**
     * Injected fields, filled by the injector that createInjector returns.
     */
    @Inject
    SnsTracker mTracker;

    @Inject
    SnsImageLoader mImageLoader;

    @Inject
    BroadcastTracker mBroadcastTracker;

    @Inject
    SnsFeatures mFeatures;
    @Inject
    SnsAppSpecifics mAppSpecifics;

    /**
     * Kept in a field so that onAdminError can remove this exact instance from both error sources.
     * A new method reference would be a different object and would not match for removeObserver.
     */
    private Observer<Throwable> mAdminErrorObserver = this::onAdminError;

    /**
     * Returns the same Intent on every call, creating it on first use, so the block and follow
     * results accumulate in one object.
     */
    public Intent getResultIntent() {
        if (mResultIntent == null) {
            mResultIntent = new Intent();
        }
        return mResultIntent;
    }

    /**
     * Does nothing until the mini profile has loaded. The sheet is built from the sns_mini_profile
     * menu, and onPrepareBottomSheetContextMenu then adjusts its items.
     */
    private void showOverflow() {
        SnsMiniProfile miniProfile = mViewModel.getMiniProfile().getValue();
        if (miniProfile != null) {
            ContextMenuBottomSheet bottomSheet = new ContextMenuBottomSheet.Builder(R.menu.sns_mini_profile)
                    .build();
            bottomSheet.show(getChildFragmentManager(), TAG_OVERFLOW_SHEET);
        }
    }

    /**
     * Receives the results of the confirmation dialogs, the photo picker and the learn-more
     * dialogs, matched by the R.id request code they were shown with. Every branch except the
     * photo-picker failure path acts only on RESULT_OK. The profile and its details are read once
     * at the top and may be null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SnsMiniProfile miniProfile = mViewModel.getMiniProfile().getValue();
        SnsUserDetails userDetails = getUserDetails(miniProfile);

        // Delete and ban need only mUserId, so they go ahead even if the profile has not loaded.
        if (requestCode == R.id.sns_request_confirm_delete_user) {
            if (resultCode == Activity.RESULT_OK) {
                mViewModel.deleteUser(mUserId);
            }
        } else if (requestCode == R.id.sns_request_confirm_ban) {
            if (resultCode == Activity.RESULT_OK) {
                mViewModel.banUser(mUserId);
            }
        } else if (requestCode == R.id.sns_request_confirm_block) {
            // Block needs a loaded profile. Without user details the dialog just closes.
            if (resultCode == Activity.RESULT_OK && miniProfile != null) {
                if (userDetails == null) {
                    // If there's no SnsUserDetails, can't block or report, just close fragment
                    dismiss();
                    return;
                }
                // Blocks through the app specifics and shows a toast. It then sets the BLOCK
                // action and a UserProfileResult on the shared result intent, which onDismiss
                // delivers to the target.
                mAppSpecifics.blockUser(getActivity(), userDetails);
                Toaster.toast(getActivity(), getString(R.string.block_dialog_message, userDetails.getFirstName()));
                getResultIntent()
                        .setAction("com.meetme.intent.action.BLOCK")
                        .putExtra("com.meetme.intent.extra.profileIntentResult", new UserProfileResult(miniProfile, mUserId, OptionalBoolean.from(mIsViewingBroadcaster)));

                // Only report on official block profile actions
                if (mIsBroadcasting) {
                    // Passes false so that only the block toast appears, not the report thanks as
                    // well.
                    report(userDetails, false);
                }
                dismiss();
            }
        } else if (requestCode == R.id.sns_request_confirm_kick) {
            if (resultCode == Activity.RESULT_OK && miniProfile != null) {
                if (userDetails == null) {
                    // If there's no SnsUserDetails, can't kick just close fragment
                    dismiss();
                    return;
                }
                // Kick sends the kicked user's id, the broadcaster's id and the broadcast id. If
                // the broadcast has no broadcaster details, nothing is sent, but the dialog still
                // closes.
                SnsUserDetails broadcasterDetails = mBroadcast.getUserDetails();
                if (broadcasterDetails != null) {
                    mViewModel.kickUser(
                        userDetails.getUser().getObjectId(),
                        broadcasterDetails.getUser().getObjectId(),
                        mBroadcast.getObjectId()
                    );

                    mBroadcastTracker.onBouncerKickedUser(userDetails);

                    Toaster.toast(getActivity(), getString(R.string.sns_broadcast_kicked_confirmation, userDetails.getFirstName()));
                }
                dismiss();
            }
        } else if (requestCode == R.id.sns_request_select_photo && resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            if (uri != null && miniProfile != null) {
                mAppSpecifics.sendPhotoMessage(mIsBroadcasting, miniProfile.getUserDetails(),uri);

                // The tracking bundle carries the current user's object id under the key
                // "parseId".
                Bundle bundle = new Bundle(1);
                bundle.putString("parseId", mViewModel.getCurrentUser().getObjectId());
                mTracker.track(TrackingEvent.LIVE_PHOTO_SENT, bundle);

                mViewModel.showChatConfirmationMessage(getString(R.string.sns_photo_sent));
            } else {
                if (mAppSpecifics.isDebugging()) {
                    Log.w(TAG, "Did not receive a URI for photo message");
                }
                mTracker.trackException(new RuntimeException("Did not receive valid URI for sending photo message"));
            }
        } else if (requestCode == R.id.sns_request_top_streamer_learn_more) {
            if (resultCode == Activity.RESULT_OK) {
                mViewModel.openTopStreamerLearnMorePage();
            }
        } else if (requestCode == R.id.sns_request_top_gifter_learn_more) {
            if (resultCode == Activity.RESULT_OK) {
                String url = data.getStringExtra("com.meetme.intent.extra.topGifterDialogIntentResult");
                if (!Strings.isEmpty(url)) {
                    ActivityUtils.startChromeCustomTabLink(getActivity(), Uri.parse(url));
                }
            }
        }
        // The superclass is called after every branch, including the ones that matched.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles a tap on an overflow item and returns true when the item was handled. It returns
     * false when the profile or its details are missing or the item is not recognised.
     */
    @Override
    public boolean onBottomSheetContextMenuSelected(ContextMenuBottomSheet sheet, MenuItem item) {
        SnsMiniProfile miniProfile = mViewModel.getMiniProfile().getValue();
        SnsUserDetails userDetails = getUserDetails(miniProfile);
        if (miniProfile != null && userDetails != null) {
            if (item.getItemId() == R.id.menu_block) {
                // Pop up confirmation dialog for block user. The intent action and intent extra will be passed out if
                // confirm block result is OK
                block(userDetails);
                return true;
            } else if (item.getItemId() == R.id.menu_report) {
                // Report, with no confirmation and no passthrough data to other activies/fragments
                report(userDetails, true);
                return true;
            } else if (item.getItemId() == R.id.menu_delete_user) {
                deleteUser(userDetails);
                return true;
            } else if (item.getItemId() == R.id.menu_follow_unfollow) {
                // If the action interceptor returns true it has taken over the follow, so nothing
                // more happens here, though the item still counts as handled. Otherwise the follow
                // source is chosen with the battle first: a battle id gives "battle" even when
                // viewing the broadcaster; without one it is "streamer_miniprofile_overflow" or
                // "viewer_miniprofile_overflow".
                if (mAppSpecifics.actionInterceptor().onAction(ActionType.FAVOURITE_STREAMER)) {
                    return true;
                }
                // Follow, using the fragment argument parseUserId
                doFollow(mBattleId != null
                        ? "battle"
                        : mIsViewingBroadcaster
                            ? "streamer_miniprofile_overflow"
                            : "viewer_miniprofile_overflow");
                return true;
            } else if (item.getItemId() == R.id.sns_menu_bouncer) {
                toggleBouncerStatus();
                return true;
            }
        }
        return false;
    }

    /**
     * Flips the profile's bouncer flag first and then asks the view model to add or remove the
     * bouncer according to the new value. onBounceError later sets the flag back to true, but only
     * if it is false at that point.
     */
    private void toggleBouncerStatus() {
        SnsMiniProfile miniProfile = mViewModel.getMiniProfile().getValue();

        SnsUserDetails userDetails = getUserDetails(miniProfile);
        if (miniProfile != null && userDetails != null) {

            miniProfile.toggleIsBouncer();

            String userId = userDetails.getUser().getObjectId();
            // The broadcast id is null when no broadcast was rebuilt, and it is passed on as null.
            String broadcastId = mBroadcast != null ? mBroadcast.getObjectId() : null;

            if (miniProfile.isBouncer()) {
                mViewModel.addBouncer(userId, broadcastId);
            } else {
                mViewModel.removeBouncer(userId, broadcastId);
            }
        }
    }

    /**
     * Sets the visibility and titles of the overflow items just before the sheet shows. Every rule
     * needs a loaded profile with user details. Block and report are hidden when the viewed user's
     * admin config says admin.
     */
    @Override
    public void onPrepareBottomSheetContextMenu(ContextMenuBottomSheet sheet, Menu menu) {
        SnsMiniProfile miniProfile = mViewModel.getMiniProfile().getValue();
        SnsUserDetails userDetails = getUserDetails(miniProfile);
        if (miniProfile != null && userDetails != null) {
            final String username = userDetails.getFirstName();
            SnsLiveAdminConfigs userAdminConfigs = mViewModel.getUserAdminConfig().getValue();
            boolean isUserAdmin = userAdminConfigs !=null && userAdminConfigs.isAdmin();
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                if (item.getItemId() == R.id.menu_block) {
                    // Block and report are split between the action button and this menu. Block
                    // appears here only when the button is not BLOCK, and report only when it is.
                    // For example, with both enabled and the button set to BLOCK, the menu offers
                    // report and not block.
                    item.setVisible(mIsBlockEnabled && !isUserAdmin && !isPrimaryActionBlock());
                    item.setTitle(getString(R.string.sns_broadcast_block_user, username));
                } else if (item.getItemId() == R.id.menu_report) {
                    item.setVisible(mIsReportEnabled && !isUserAdmin && isPrimaryActionBlock());
                    item.setTitle(getString(R.string.sns_broadcast_report_user, username));
                } else if (item.getItemId() == R.id.menu_delete_user) {
                    // Delete depends on the current user's admin config, not the viewed user's. A
                    // config that has not loaded counts as no permission.
                    SnsLiveAdminConfigs adminConfigs = mViewModel.getCurrentUserAdminConfig().getValue();
                    boolean canDeleteMessages = adminConfigs != null && adminConfigs.getCanAdminDelete();
                    item.setVisible(!isUserAdmin && canDeleteMessages);
                    item.setTitle(getString(R.string.sns_mini_profile_delete_menu_title, username));
                } else if (item.getItemId() == R.id.menu_follow_unfollow) {
                    item.setTitle(getString((miniProfile.isFollowing() ?
                                R.string.sns_broadcast_unfollow_name : R.string.sns_broadcast_follow_name), username));
                } else if (item.getItemId() == R.id.sns_menu_bouncer) {
                    // Outside a broadcast, or with bouncers disabled, this item is left as the
                    // menu resource defines it.
                    if (mIsBroadcasting && mIsBouncerEnabled) {
                        item.setTitle(miniProfile.isBouncer() ? R.string.sns_remove_bouncer : R.string.sns_add_bouncer);
                        item.setVisible(!isUserAdmin);
                    }
                }
            }
        }
    }

    /**
     * Animates the fragment's root view back to full opacity and no offset once the overflow sheet
     * closes.
     */
    @Override
    public void onBottomSheetDismissed(ContextMenuBottomSheet sheet) {
        toggleViewVisibility(getView(), false);
    }

    @Override
    protected SnsInjector<MiniProfileDialogFragment> createInjector() {
        return f -> snsComponent().inject(f);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_fragment_mini_profile, container, false);
    }

    @Override
    public int getTheme() {
        return R.style.Theme_Sns_MiniProfileDialog;
    }

    /**
     * Reads the launch arguments and registers every view model observer, with this fragment as
     * the lifecycle owner. LiveData delivers values only once the owner is started, which is after
     * onViewCreated has bound the views these observers touch.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both the arguments bundle and the user id are required, and requireNonNull is given a
        // message for each.
        final Bundle args = Objects.requireNonNull(getArguments(), "Missing arguments");
        mUserId = Objects.requireNonNull(args.getString(KEY_USER_ID), "Missing MiniProfile parseUserId");
        mIsBroadcasting = args.getBoolean(KEY_IS_BROADCASTING, false);
        mIsViewingBroadcaster = args.getBoolean(KEY_IS_VIEWING_BROADCASTER, false);
        mParticipantId = args.getString(KEY_PARTICIPANT_ID);
        // Rebuilds the broadcast from the stored id. A null id from createArgs is passed through
        // as is.
        mBroadcast = mViewModel.createVideo(args.getString(KEY_BROADCAST_ID));
        // The bouncer flag is kept only when the current user is neither broadcasting nor viewing
        // the broadcaster. For example, isBouncer true with isBroadcasting true gives false.
        mIsBouncer = args.getBoolean(KEY_IS_BOUNCER) && !mIsBroadcasting && !mIsViewingBroadcaster;
        // Block, report and menu default to enabled when the key is absent, and the other flags
        // default to false.
        mIsBlockEnabled = args.getBoolean(KEY_IS_BLOCK_ENABLED, true);
        mIsReportEnabled = args.getBoolean(KEY_IS_REPORT_ENABLED, true);
        mIsMenuEnabled = args.getBoolean(KEY_IS_MENU_ENABLED, true);
        mIsOwnProfile = args.getBoolean(KEY_IS_OWN_PROFILE, false);
        mBattleId = args.getString(KEY_BATTLE_ID, null);
        mIsNextDateActivated = args.getBoolean(KEY_NEXT_DATE_GAME_ACTIVATED, false);

        mFollowSource = args.getString(KEY_FOLLOW_SOURCE, null);
        mStreamClientId = args.getString(KEY_STREAM_CLIENT_ID, null);

        mViewModel.getMiniProfile().observe(this, this::setupMiniProfile);
        mViewModel.getMiniProfileError().observe(this, this::onMiniProfileError);
        mViewModel.getAppUser().observe(this, this::setupAppUser);

        mViewModel.getUserAdminConfig().observe(this, this::onUserAdminConfigLoaded);
        mViewModel.getUserAdminConfigError().observe(this, mAdminErrorObserver);
        mViewModel.getCurrentUserAdminConfig().observe(this, this::onCurrentUserAdminConfigLoaded);
        mViewModel.getCurrentUserAdminConfigError().observe(this, mAdminErrorObserver);

        mViewModel.getAddedBouncer().observe(this, this::onBouncerAdded);
        mViewModel.getBouncerError().observe(this, this::onBounceError);
        mViewModel.getBouncerRemoved().observe(this, this::onBouncerRemoved);
        mViewModel.getBanResult().observe(this, this::onBanResultChanged);
        mViewModel.getBanError().observe(this, this::onBanError);
        mViewModel.getDeleteUserResult().observe(this, this::onDeleteUserResultChanged);
        mViewModel.getDeleteUserError().observe(this, this::onDeleteUserError);
        // The label is a pair of a string resource and an optional format argument. A null label
        // or a null resource hides the view. Otherwise the resource is used alone, or formatted
        // with the second value.
        mViewModel.getLastActiveLabel().observe(this, label -> {
            if (label == null || label.first == null) {
                mLastActiveTextView.setVisibility(View.GONE);
            } else {
                if (label.second == null) {
                    mLastActiveTextView.setText(label.first);
                } else {
                    mLastActiveTextView.setText(getString(label.first, label.second));
                }
            }
        });
        // An empty or null list shows the no-photo placeholder and hides the pager and the
        // counter.
        mViewModel.getUserPhotos().observe(this, photoUrls -> {
            if (photoUrls == null || photoUrls.isEmpty()) {
                mNoPhotoView.setVisibility(View.VISIBLE);
                mPhotoViewPager.setVisibility(View.GONE);
                mPhotoCounterLayout.setVisibility(View.GONE);
            } else {
                mPhotosAdapter.updatePhotoUrls(photoUrls);
                // A pager at item 0 is moved to item 1, and any other item is kept. The counter
                // shows that same index. For example, the first delivery of three URLs shows "1"
                // of "3" and moves to item 1.
                int currentPhotoItem = mPhotoViewPager.getCurrentItem() == 0 ? 1 : mPhotoViewPager.getCurrentItem();
                mNoPhotoView.setVisibility(View.GONE);
                mPhotoViewPager.setVisibility(View.VISIBLE);
                mPhotoCounterLayout.setVisibility(View.VISIBLE);
                mPhotoCounterView.setText(String.valueOf(currentPhotoItem));
                mPhotoTotalCounterView.setText(String.valueOf(photoUrls.size()));
                mPhotoViewPager.setCurrentItem(currentPhotoItem, false);
            }
        });
        // Each badge's visibility follows its own view model flag.
        mViewModel.isBouncerBadgeVisible().observe(this, visible -> Views.setVisible(visible, mBouncerBadge));
        mViewModel.isTopStreamerBadgeVisible().observe(this, visible -> Views.setVisible(visible, mTopStreamerBadge));
        // The gifter badge style comes from the loaded profile's badge tier, and only when the
        // badge becomes visible.
        mViewModel.isTopGifterBadgeVisible().observe(this, visible -> {
            Views.setVisible(visible, mTopGifterBadge);
            if (visible) {
                setTopGifterBadgeStyle(mViewModel.getMiniProfile().getValue().getUserDetails().getBadgeTier());
            }
        });
        // The pair's first value is passed as isTopFreak and its second as isAcceptingMessages.
        mViewModel.isChatEnabled().observe(this, chatState -> {
            toggleChatInput(chatState.first, chatState.second);
        });
        mViewModel.isSayHiEnabled().observe(this, visible -> Views.setVisible(visible, mSayHiButton));
        mViewModel.getFavorites().observe(this, this::onFavoritesCanBeShown);
        // Only non-null content is toasted, so an event whose content has already been taken shows
        // nothing.
        mViewModel.getChatConfirmationMessage().observe(this, event -> {
            String message = event.getContentIfNotHandled();
            if (message != null) {
                Toaster.toast(getContext(), message);
            }
        });
        // Gives the view model the user id and broadcast only after the observers above are
        // registered.
        mViewModel.setParams(mUserId, mBroadcast);
        // The flag is stored rather than applied, because the bouncer menu item is only built when
        // the overflow opens.
        mViewModel.isBouncerEnabled().observe(this, enabled -> mIsBouncerEnabled = enabled);
        mViewModel.getTopStreamerBadgeUrl().observe(this, this::onTopStreamerBadgeUrl);
        mViewModel.getTopStreamerDialogUrl().observe(this, this::onTopStreamerDialogUrl);
    }

    /**
     * Binds the views, wires the click handlers and sets up the chat input. It also observes the
     * top fan banner and leaderboard events against the view lifecycle.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With adjust-resize the dialog window shrinks when the keyboard appears, which the
        // keyboard listener's offset calculation relies on.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        // The decor view is kept for the keyboard listener's visible-frame measurement.
        mTapGestureDetector = new GestureDetector(getContext(), new TapGestureListener());
        mDecorView = requireActivity().getWindow().getDecorView();
        mCoordinatorLayout = view.findViewById(R.id.sns_mini_profile_coordinatorLayout);
        mAppBarLayout = view.findViewById(R.id.sns_mini_profile_app_bar);
        mToolbarLayout = view.findViewById(R.id.sns_mini_profile_toolbar_layout);
        mContentLayout = view.findViewById(R.id.content_layout);
        mLoadingView = view.findViewById(R.id.sns_mini_profile_loading);
        mNoPhotoView = view.findViewById(R.id.sns_mini_profile_no_photo_view);
        mPhotoCounterLayout = view.findViewById(R.id.sns_mini_profile_photo_counter_layout);
        mPhotoCounterView = view.findViewById(R.id.sns_mini_profile_photo_counter);
        mPhotoTotalCounterView = view.findViewById(R.id.sns_mini_profile_photo_total);
        mPhotoViewPager = view.findViewById(R.id.sns_mini_profile_photo_view_pager);
        mTopStreamerBadge = view.findViewById(R.id.sns_mini_profile_top_streamer_badge);
        mTopGifterBadge = view.findViewById(R.id.sns_mini_profile_top_gifter_badge);
        mBouncerBadge = view.findViewById(R.id.sns_mini_profile_bouncer_icon);
        mNameView = view.findViewById(R.id.sns_mini_profile_name_tv);
        mDisplayNameView = view.findViewById(R.id.sns_mini_profile_username_tv);
        mTopGradientView = view.findViewById(R.id.sns_mini_profile_photo_top_gradient);
        mBottomGradientView = view.findViewById(R.id.sns_mini_profile_photo_bottom_gradient);
        mCloseArrowIcon = view.findViewById(R.id.sns_mini_profile_arrow_down_iv);
        mReportBlockAdminBanBtn = view.findViewById(R.id.sns_mini_profile_action_btn);
        mMenuOverflowIcon = view.findViewById(R.id.sns_mini_profile_overflow_iv);
        mAboutMeSummaryView = view.findViewById(R.id.sns_streamer_profile_about_me_summary);
        mLastActiveTextView = view.findViewById(R.id.sns_streamer_profile_about_me_was_ago);
        mAboutMeDescriptionView = view.findViewById(R.id.sns_streamer_profile_about_me_description);
        mTagsContainer = view.findViewById(R.id.sns_streamer_profile_about_interests_container);
        mFollowingBadge = view.findViewById(R.id.sns_mini_profile_followers_count_badge);
        mSayHiButton = view.findViewById(R.id.sns_streamer_profile_say_hi);
        mFavoriteButton = view.findViewById(R.id.sns_streamer_profile_favorite);
        mButtonContainer = view.findViewById(R.id.sns_streamer_profile_button_container);
        mScrollView = view.findViewById(R.id.sns_mini_profile_scrollView);
        mBotwBanner = view.findViewById(R.id.sns_botw_banner);
        // The three banner images are looked up inside the banner, not in the whole view.
        mBotwBannerBackground = mBotwBanner.findViewById(R.id.sns_botw_banner_bg);
        mBotwBannerStars = mBotwBanner.findViewById(R.id.sns_botw_banner_stars);
        mBotwBannerCrown = mBotwBanner.findViewById(R.id.sns_botw_banner_crown);

        // Tracks the banner tap and asks the view model to open the leaderboard. The result comes
        // back through the openLeaderboard observer below.
        mBotwBanner.setOnClickListener(v -> {
            mTracker.track(TrackingEvent.BOTW_OPENED_MINIPROFILE_SCREEN);

            mViewModel.onLastWeeksTopFanClick();
        });

        // Sets the top streamer badge's layout: the first argument is true and the last is 0, with
        // a horizontal padding dimension in between.
        mTopStreamerBadge.setBadgeFormFactor(
                true,
                R.dimen.sns_streamer_profile_top_streamer_circle_horizontal_padding,
                0
        );

        // The page-change listener gets the pager, the adapter and the counter view so it can
        // update the "current" number as pages change.
        mPhotosAdapter = new PhotosAdapter(mImageLoader);
        mPhotoViewPager.setAdapter(mPhotosAdapter);
        mPhotoViewPager.addOnPageChangeListener(new PhotoPageChangeListener(
            mPhotoViewPager,
            mPhotosAdapter,
            mPhotoCounterView
        ));
        // Pager touches go to the gesture detector, and the detector's return value is returned
        // from the touch listener.
        mPhotoViewPager.setOnTouchListener((v, event) -> mTapGestureDetector.onTouchEvent(event));

        // The close arrow, favorite button, overflow icon, action button, badges and placeholder
        // each get a handler here. The favorite button always reports "viewer_miniprofile" as its
        // follow source.
        mCloseArrowIcon.setOnClickListener(v -> close());
        mFavoriteButton.setOnClickListener(v -> doFollow("viewer_miniprofile"));
        mMenuOverflowIcon.setOnClickListener(v -> showOverflow());
        mReportBlockAdminBanBtn.setListener(this::onReportBlockAdminBanBtnClick);

        mTopStreamerBadge.setOnClickListener(v -> mViewModel.clickTopStreamerBadge());
        mTopGifterBadge.setOnClickListener(v -> onTopGifterBadgeClick());

        // Tapping the no-photo placeholder toggles the labels, just as a single tap on the pager
        // does.
        mNoPhotoView.setOnClickListener(v -> hideOrShowUserDataLabels());
        mSayHiButton.setOnClickListener(v -> sendSayHiMessage());

        mGiftBtn = view.findViewById(R.id.giftBtn);
        // Opens the gift menu.
        mGiftBtn.setOnClickListener(v -> openGiftMenu());

        // The close arrow appears on the user's own profile, or when both block and report are
        // disabled. For example, block false and report false show the arrow even on someone
        // else's profile.
        boolean shouldShowCloseArrow = mIsOwnProfile || (!mIsBlockEnabled && !mIsReportEnabled);
        mCloseArrowIcon.setVisibility(shouldShowCloseArrow ? View.VISIBLE : View.GONE);
        // The overflow icon appears only on another user's profile with the menu enabled.
        mMenuOverflowIcon.setVisibility(!mIsOwnProfile && mIsMenuEnabled ? View.VISIBLE : View.GONE);

        // The level badge is bound and observed only when the LEVELS feature is active. Otherwise
        // mLevelsBadge stays null.
        if (mFeatures.isActive(SnsFeature.LEVELS)) {
            mLevelsBadge = view.findViewById(R.id.sns_mini_profile_viewer_level_badge);
            mViewModel.getUserViewerLevel().observe(this, mLevelsBadge::applyLevel);
        }

        // mInput, mSendBtn, mInputContainer and the not-accepting view are bound only inside this
        // block, so code that uses them runs only when isChatSupported() is true.
        if (isChatSupported()) {
            // Setup input listener
            mInput = view.findViewById(R.id.msgInput);
            // The keyboard's send action sends the message. Any other editor action returns false
            // and is left to the default handling.
            mInput.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    onSendMessage();
                    return true;
                }
                return false;
            });
            mSendBtn = view.findViewById(R.id.sendBtn);
            // The send button starts disabled. The text watcher, or toggleChatInput in photo mode,
            // enables it.
            mSendBtn.setEnabled(false);
            mSendBtn.setOnClickListener(v -> {
                // With empty text, a broadcasting user who may send photos gets the photo picker
                // instead of a text send. The picker targets this fragment with the photo request
                // code, so its result reaches onActivityResult.
                if (mIsBroadcasting && mViewModel.canStreamerSendPhotoMessages() && Strings.isEmpty(mInput.getText())) {
                    PhotoPickerFragment f = PhotoPickerFragment.createInstance();
                    f.setTargetFragment(this, R.id.sns_request_select_photo);
                    f.show(getFragmentManager(), null);
                } else {
                    onSendMessage();
                }
            });
            mInputContainer = view.findViewById(R.id.inputContainer);
            mUserDoesNotAcceptMessagesView = view.findViewById(R.id.sns_mini_profile_does_not_accept_messages_view);
            mMinToolbarHeight = (int) getResources().getDimension(R.dimen.sns_mini_min_toolbar_height);

            // The keyboard listener is registered only when an input container exists and
            // KeyboardChangeListener says to watch for soft input. onDestroyView removes it.
            if (mInputContainer != null && KeyboardChangeListener.shouldWatchForSoftInputMethod(getContext())) {
                KeyboardChangeListener.addOnKeyboardChangeListener(mOnKeyboardListener, mDecorView);
            }
        }

        // Top Fan Banner
        mViewModel.getLastWeeksTopFans().observe(getViewLifecycleOwner(), topFan -> {
            // Maps the tier to a drawable level. Tiers other than BRONZE, SILVER and GOLD stay at
            // 0, which hides the banner. For example, SILVER sets all three images to level 2 and
            // shows the banner.
            int levelIndex = 0;
            switch (topFan) {
                case BRONZE:
                    levelIndex = 1;
                    break;
                case SILVER:
                    levelIndex = 2;
                    break;
                case GOLD:
                    levelIndex = 3;
                    break;
            }
            mBotwBannerBackground.setImageLevel(levelIndex);
            mBotwBannerStars.setImageLevel(levelIndex);
            mBotwBannerCrown.setImageLevel(levelIndex);
            Views.setVisible(levelIndex > 0, mBotwBanner);

            // The banner visibility affects the content height, so recompute the bottom sheet size
            requireView().removeCallbacks(mSetUpBottomSheetRunnable);
            // Posting defers the sizing until after layout, so the banner's new height is
            // measured. Removing first leaves at most one pending run.
            requireView().post(mSetUpBottomSheetRunnable);
        });
        // Each leaderboard event is taken only once, and an event already taken is skipped. For
        // the two listed follow sources the dialog just closes. Otherwise the viewers list opens
        // for that user's first name and tmg user id.
        mViewModel.openLeaderboard().observe(getViewLifecycleOwner(), topFanUser -> {
            SnsUserDetails userDetails = topFanUser.getContentIfNotHandled();
            if (userDetails == null) {
                return;
            }
            // For example, a mini profile opened with follow source "viewer_miniprofile" closes
            // here instead of stacking a leaderboard on top.
            if ("miniprofile_via_streamer_profile_top_fans".equals(mFollowSource)
                    || "viewer_miniprofile".equals(mFollowSource)) {
                dismiss();
            } else {
                BroadcastViewersFragment.newInstance(userDetails.getFirstName(), userDetails.getTmgUserId(),
                        "viewer_miniprofile", 1, 0L, 0L,
                        mBroadcast != null ? mBroadcast.getObjectId() : null,
                        mIsBroadcasting, false, mIsBouncer)
                        .show(requireFragmentManager(), FRAGMENT_TAG_LEADERBOARD);
            }
        });
    }

    /**
     * Hooks the bottom sheet once the dialog shows, because the sheet's container view exists only
     * then.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The cast assumes that super.onCreateDialog returns a BottomSheetDialog.
        dialog.setOnShowListener(__ -> {
            final BottomSheetDialog d = (BottomSheetDialog) dialog;
            mBottomSheet = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (mBottomSheet != null) {
                // Assigning the behavior and sheet here is what lets setUpBottomSheet run.
                mBehavior = BottomSheetBehavior.from(mBottomSheet);
                // Dragging the sheet fully hidden dismisses the fragment, so closing the dialog by
                // swipe goes through the same dismissal path.
                mBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        if (BottomSheetBehavior.STATE_HIDDEN == newState) {
                            dismiss();
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    }

                });
            }
        });

        return dialog;
    }

    /**
     * Cancelling stops any running label fade once the fragment stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mVisibilityAnimator != null) {
            mVisibilityAnimator.cancel();
        }
    }

    /**
     * Cancels any pending sheet sizing and the keyboard listener, then drops the view references
     * so they do not outlive the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        requireView().removeCallbacks(mSetUpBottomSheetRunnable);
        KeyboardChangeListener.removeOnKeyboardChangeListener(mOnKeyboardListener);
        mDecorView = null;
        mCoordinatorLayout = null;
        mContentLayout = null;
        mLoadingView = null;
        mPhotoCounterLayout = null;
        mPhotoCounterView = null;
        mPhotoTotalCounterView = null;
        mTopStreamerBadge = null;
        mTopGifterBadge = null;
        mBouncerBadge = null;
        mNameView = null;
        mDisplayNameView = null;
        mTopGradientView = null;
        mBottomGradientView = null;
        mCloseArrowIcon = null;
        mReportBlockAdminBanBtn = null;
        mMenuOverflowIcon = null;
        mAboutMeSummaryView = null;
        mLastActiveTextView = null;
        mAboutMeDescriptionView = null;
        mTagsContainer = null;
        mSayHiButton = null;
        mFavoriteButton = null;
        mButtonContainer = null;
        mInputContainer = null;
        mBotwBanner = null;
        mBotwBannerBackground = null;
        mBotwBannerStars = null;
        mBotwBannerCrown = null;
        mScrollView = null;
    }

    /**
     * The loading spinner is hidden on every delivery, including a null user. The About Me section
     * is filled only for a non-null user, using the loaded profile's details.
     */
    protected void setupAppUser(SnsAppUser appUser) {
        mLoadingView.setVisibility(View.GONE);
        if (appUser != null) {
            populateAboutMe(mViewModel.getMiniProfile().getValue().getUserDetails(), appUser);
        }
    }

    /**
     * Chat controls are shown only when chat is supported, isTopFreak is true, the profile's
     * details are loaded and the profile is not the user's own. In every other case the input
     * container and the not-accepting notice are hidden.
     */
    protected void toggleChatInput(boolean isTopFreak, boolean isAcceptingMessages) {
        SnsMiniProfile miniProfile = mViewModel.getMiniProfile().getValue();
        final SnsUserDetails userDetails = getUserDetails(miniProfile);
        if (isChatSupported() && isTopFreak && userDetails != null && !mIsOwnProfile) {
            mInput.setEnabled(isAcceptingMessages);
            // Even when chat is allowed, the input is hidden while viewing the broadcaster.
            mInputContainer.setVisibility(mIsViewingBroadcaster ? View.GONE : View.VISIBLE);
            mUserDoesNotAcceptMessagesView.setVisibility(isAcceptingMessages ? View.GONE : View.VISIBLE);
            // In photo mode the send button is enabled right away with the camera icon, so a tap
            // with empty text opens the picker.
            if (mIsBroadcasting && mViewModel.canStreamerSendPhotoMessages()) {
                mSendBtn.setEnabled(true);
                mSendBtn.setImageResource(R.drawable.sns_ic_camera);
            }

            if (mGiftBtn != null) {
                toggleGiftButtonVisibility(mGiftBtn, isAcceptingMessages);
            }
        } else {
            if (mInputContainer != null) {
                mInputContainer.setVisibility(View.GONE);
            }
            mUserDoesNotAcceptMessagesView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header from a loaded profile. A profile without user details dismisses the dialog
     * instead.
     */
    protected void setupMiniProfile(final SnsMiniProfile miniProfile) {
        final SnsUserDetails userDetails = miniProfile.getUserDetails();
        if (userDetails == null) {
            dismiss();
            return;
        }

        // A viewed user who is already a bouncer clears mIsBouncer. That field is later passed to
        // the action button setup and the leaderboard.
        if (miniProfile.isBouncer()) {
            mIsBouncer = false;
        }

        // INVISIBLE, not GONE, keeps the button row's space on the user's own profile.
        mButtonContainer.setVisibility(mIsOwnProfile ? View.INVISIBLE : View.VISIBLE);
        mFavoriteButton.setVisibility(miniProfile.isFollowing() ? View.GONE : View.VISIBLE);

        populateUserInfo(userDetails);

        // The text watcher is attached only when chat is supported and the user is not viewing the
        // broadcaster.
        if (mInput != null && !mIsViewingBroadcaster && isChatSupported()) {
            mInput.addTextChangedListener(mInputTextWatcher);
        }

    }

    /**
     * Builds the TOGGLE_FOLLOW result from the profile's state before the toggle, asks the view
     * model to toggle, and sends the result to the target straight away. onDismiss sends the same
     * intent again later.
     */
    private void doFollow(String source) {
        SnsMiniProfile miniProfile = mViewModel.getMiniProfile().getValue();
        if (miniProfile == null) {
            return;
        }

        mFavoriteButton.setVisibility(miniProfile.isFollowing() ? View.GONE : View.VISIBLE);
        // When mUserId is a tmg user id according to UserIds.isTmgUserId, it is replaced by the
        // loaded user's object id, so the result and any later calls use the object id.
        if (UserIds.isTmgUserId(mUserId) && miniProfile.getUserDetails() != null) {
            mUserId = miniProfile.getUserDetails().getUser().getObjectId();
        }
        getResultIntent()
            .setAction("com.meetme.intent.action.TOGGLE_FOLLOW")
            .putExtra("com.meetme.intent.extra.profileIntentResult", new UserProfileResult(miniProfile, mUserId, OptionalBoolean.from(mIsViewingBroadcaster), mFollowSource));

        mViewModel.toggleFollowing();
        notifyActivity(getResultIntent());
    }

    /**
     * Sends the action button's tap to the matching method. The button's type is decided by
     * setupButton in the admin config callbacks.
     */
    private void onReportBlockAdminBanBtnClick(ProfileActionButton.ButtonType btnType) {
        SnsMiniProfile miniProfile = mViewModel.getMiniProfile().getValue();
        final SnsUserDetails userDetails = getUserDetails(miniProfile);
        switch (btnType) {
            case REPORT:
                // Report, with no confirmation and no passthrough data to other activies/fragments
                report(userDetails, true);
                break;

            case BLOCK:
                // Pop up confirmation dialog for block user. The intent action and intent extra will be passed out if
                // confirm block result is OK
                block(userDetails);
                break;

            case BAN:
                ban(userDetails);
                break;

            case KICK:
                kick(userDetails);
                break;
        }
    }

    /**
     * Loads the live config off the main thread and shows the gifter dialog on it. The dialog's
     * learn-more option is turned on only when the config has a non-empty URL. Errors are only
     * logged, and only in debug builds.
     */
    private void onTopGifterBadgeClick() {
        addDisposable(mConfigRepository.getLiveConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((liveConfig) -> {
                    String url = liveConfig.getTopGifterLearnMoreUrl();
                    LiveUtils.createTopGifterDialog(url, !Strings.isEmpty(url), mIsBroadcasting)
                            .show(getChildFragmentManager(), null);
                }, error -> {
                    // A failed config load shows nothing to the user.
                    if (mAppSpecifics.isDebugging()) {
                        Log.w(TAG, "Unable to load live config", error);
                    }
                }));
    }

    /**
     * Picks the report call from the current state. Viewing the broadcaster with a broadcast id
     * reports the broadcaster. An active next-date game with a broadcast id, participant id and
     * stream client id reports that participant. Any other case with a broadcast id reports a chat
     * participant. For example, a viewer in ordinary chat with broadcast "v1" takes the last path.
     */
    private void report(SnsUserDetails userDetails, boolean showToast) {
        // Check if mBroadcast is an SnsVideo object that we have a real broadcast id from.
        final String broadcastId = mBroadcast != null ? mBroadcast.getObjectId() : null;
        if (mIsViewingBroadcaster && !Strings.isEmpty(broadcastId)) {
            mViewModel.reportBroadcaster(broadcastId, userDetails);
        } else if (mIsNextDateActivated && !Strings.isEmpty(broadcastId) && mParticipantId != null && mStreamClientId != null) {
            // The next-date path uses the user's tmg user id, whereas the broadcaster and chat
            // paths pass the whole user details object.
            mViewModel.reportNextDateParticipant(broadcastId, userDetails.getTmgUserId(), mParticipantId, mStreamClientId);
        } else {
            // If there's no broadcast id don't try to report
            if (!Strings.isEmpty(broadcastId)) {
                // mParticipantId may be null here.
                mViewModel.reportChatParticipant(broadcastId, mParticipantId, userDetails);
            } else {
                if (mAppSpecifics.isDebugging()) {
                    Log.w(TAG, "Unable to report user, no participant id or broadcast id");
                }
            }
        }

        // The toast is optional, but the dialog is always dismissed, even when nothing could be
        // reported.
        if (showToast) {
            Toaster.toast(getActivity(), R.string.report_thanks);
        }
        dismissAllowingStateLoss();
    }

    /**
     * If the interceptor consumes BLOCK_USER, no dialog is shown. Otherwise, a confirmed dialog
     * returns to onActivityResult under the block request code.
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
     * The confirmation returns under the kick request code. The kick itself needs the broadcast's
     * details, which onActivityResult reads.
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
     * The confirmation returns under the ban request code, and the ban uses mUserId.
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
     * The confirmation returns under the delete request code, and the delete uses mUserId.
     */
    private void deleteUser(SnsUserDetails userDetails) {
        new SimpleDialogFragment.Builder()
                .setTitle(R.string.sns_mini_profile_delete_confirmation_dialog_title)
                .setMessage(getString(R.string.sns_mini_profile_delete_confirmation_dialog_message, userDetails.getFirstName()))
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.sns_mini_profile_delete_confirmation_dialog_positive)
                .show(getChildFragmentManager(), TAG_DELETE_USER_DIALOG, R.id.sns_request_confirm_delete_user);
    }

    /**
     * True when the action button currently shows BLOCK. onPrepareBottomSheetContextMenu uses it
     * to avoid offering the same action in both places.
     */
    private boolean isPrimaryActionBlock() {
        return mReportBlockAdminBanBtn.getButtonType() == ProfileActionButton.ButtonType.BLOCK;
    }

    /**
     * Sends the typed chat message to the profile's user through the app specifics,
     * then clears the input and shows a confirmation message.
     */
    public void onSendMessage() {
        // mInput is bound only when chat is supported, so calling this without chat fails loudly
        // rather than dereferencing an unbound field.
        if (!isChatSupported()) {
            throw new UnsupportedOperationException("onSendMessage() while isChatSupported == false");
        }

        SnsMiniProfile miniProfile = mViewModel.getMiniProfile().getValue();
        final SnsUserDetails userDetails = getUserDetails(miniProfile);
        final String message = mInput.getText().toString();
        // Empty text or a profile without details is ignored. The keyboard is hidden and the input
        // cleared only after a message is actually sent.
        if (!Strings.isEmpty(message) && userDetails != null) {
            mAppSpecifics.sendMessage(getActivity(), userDetails, message);
            InputHelper.hideSoftInput(mInput);
            mInput.setText(null);
            mViewModel.showChatConfirmationMessage(getString(R.string.sns_message_sent_to,
                    userDetails.getFirstName()));
        }
    }

    /**
     * Sends the greeting asynchronously and disables the button from subscription onward, so
     * repeated taps cannot send twice.
     */
    private void sendSayHiMessage() {
        SnsMiniProfile miniProfile = mViewModel.getMiniProfile().getValue();
        final SnsUserDetails userDetails = getUserDetails(miniProfile);
        if (userDetails == null) {
            return;
        }
        addDisposable(mAppSpecifics.sayHiAsync(getContext(), userDetails)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(__ -> mSayHiButton.setEnabled(false))
                .subscribe(result -> {
                    // A TRUE result relabels the button as sent and leaves it disabled. A false or
                    // null result re-enables it silently, and an error re-enables it with a
                    // generic try-again toast.
                    if (Boolean.TRUE.equals(result)) {
                        mSayHiButton.setText(R.string.sns_chat_sent);
                    } else {
                        mSayHiButton.setEnabled(true);
                    }
                }, error -> {
                    if (mAppSpecifics.isDebugging()) {
                        Log.w(TAG, "Unable to send message", error);
                    }
                    Toaster.toast(getContext(), R.string.errors_generic_default_try_again);
                    mSayHiButton.setEnabled(true);
                })
        );
    }

    /**
     * Every plain dismiss is routed through the state-loss variant, so it does not throw when
     * called from a callback that arrives after the fragment's state has been saved.
     */
    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Hides the soft keyboard from whichever view has focus before the dialog goes away.
        if (getDialog() != null && getDialog().getWindow() != null) {
            InputHelper.hideSoftInput(getDialog().getWindow().getCurrentFocus());
        }
        super.dismissAllowingStateLoss();
    }

    /**
     * Every dismissal sends the result intent to the target with RESULT_OK. If no action was
     * taken, the intent is an empty one created by getResultIntent.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        FragmentUtils.notifyTarget(this, Activity.RESULT_OK, getResultIntent());
        super.onDismiss(dialog);
    }

    /**
     * Slides the view down by its own height and fades it out when hiding, or animates it back to
     * offset 0 and full opacity when showing, over 250 ms. The view is made visible when the
     * animation starts and set to GONE at the end only when hiding.
     */
    private void toggleViewVisibility(final View view, final boolean isHidden) {
        if (view != null) {
            view.animate()
                .translationY(isHidden ? view.getHeight() : 0)
                .alpha(!isHidden ? 1.0f : 0.0f)
                .setDuration(250L)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (isHidden) {
                            view.setVisibility(View.GONE);
                        }
                    }
                });
        }
    }

    /**
     * Dismisses any context menu sheet found under the class's simple name before dismissing this
     * dialog.
     */
    public void close() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(ContextMenuBottomSheet.class.getSimpleName());
        if (fragment instanceof ContextMenuBottomSheet) {
            ((ContextMenuBottomSheet) fragment).dismissAllowingStateLoss();
        }
        dismissAllowingStateLoss();
    }

    /**
     * Tracks the added bouncer only when the profile's details are loaded. The bouncer object
     * itself is not used.
     */
    void onBouncerAdded(@Nullable SnsBouncer bouncer) {
        final SnsMiniProfile miniProfile = mViewModel.getMiniProfile().getValue();
        final SnsUserDetails userDetails = getUserDetails(miniProfile);
        if (userDetails != null) {
            mBroadcastTracker.onBouncerAdded(userDetails);
        }
    }

    /**
     * The error dialog goes into this fragment's own fragment manager rather than the child
     * manager, so it stays up after this fragment is dismissed right after.
     */
    void onMiniProfileError(Throwable error) {
        new SimpleDialogFragment.Builder()
                .setTitle(R.string.sns_live_tools_error_dialog_title)
                .setMessage(R.string.sns_live_tools_error_dialog_message)
                .setPositiveButton(R.string.btn_ok)
                .show(getFragmentManager(), TAG_ERROR_DIALOG);
        dismiss();
    }

    /**
     * A null error is ignored. The first real error removes the shared observer from both admin
     * error sources, so a failure in both configs shows only one dialog.
     */
    private void onAdminError(Throwable __) {
        if (__ == null) {
            return;
        }
        mViewModel.getUserAdminConfigError().removeObserver(mAdminErrorObserver);
        mViewModel.getCurrentUserAdminConfigError().removeObserver(mAdminErrorObserver);
        new SimpleDialogFragment.Builder()
                .setTitle(R.string.sns_broadcast_mini_profile_error_dialog_title)
                .setMessage(R.string.try_again)
                .setPositiveButton(R.string.btn_ok)
                .show(getChildFragmentManager(), TAG_ADMIN_ERROR_DIALOG);
        // Sets up the action button even after an error, passing whichever configs have loaded,
        // possibly null.
        mReportBlockAdminBanBtn.setupButton(
                mIsOwnProfile,
                mIsBlockEnabled,
                mIsReportEnabled,
                mIsBroadcasting,
                mIsBouncer,
                mViewModel.getUserAdminConfig().getValue(),
                mViewModel.getCurrentUserAdminConfig().getValue()
        );
    }

    /**
     * This callback and onUserAdminConfigLoaded each wait for the other config. Whichever arrives
     * second sets up the action button. For example, if the current user's config arrives first,
     * nothing happens until the viewed user's config arrives.
     */
    private void onCurrentUserAdminConfigLoaded(SnsLiveAdminConfigs currentUserConfig) {
        SnsLiveAdminConfigs userConfig = mViewModel.getUserAdminConfig().getValue();
        if (userConfig != null) {
            mReportBlockAdminBanBtn.setupButton(
                    mIsOwnProfile,
                    mIsBlockEnabled,
                    mIsReportEnabled,
                    mIsBroadcasting,
                    mIsBouncer,
                    userConfig,
                    currentUserConfig
            );
        }
    }

    /**
     * Mirror of onCurrentUserAdminConfigLoaded. It sets up the button only once the current user's
     * config is also present.
     */
    private void onUserAdminConfigLoaded(SnsLiveAdminConfigs userConfig) {
        SnsLiveAdminConfigs currentUserConfig = mViewModel.getCurrentUserAdminConfig().getValue();
        if (currentUserConfig != null) {
            mReportBlockAdminBanBtn.setupButton(
                    mIsOwnProfile,
                    mIsBlockEnabled,
                    mIsReportEnabled,
                    mIsBroadcasting,
                    mIsBouncer,
                    userConfig,
                    currentUserConfig
            );
        }
    }

    /**
     * Sets the profile's bouncer flag back to true if it is false. A maintenance error also shows
     * a short toast, and other errors show nothing.
     */
    void onBounceError(Throwable error) {
        SnsMiniProfile miniProfile = mViewModel.getMiniProfile().getValue();
        if (miniProfile != null && !miniProfile.isBouncer()) {
            miniProfile.toggleIsBouncer();
        }

        if (error instanceof TemporarilyUnavailableException) {
            Toaster.toast(getContext(), R.string.sns_bouncer_maintenance, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Only an explicit TRUE with loaded details is tracked.
     */
    void onBouncerRemoved(Boolean deleted) {
        final SnsMiniProfile miniProfile = mViewModel.getMiniProfile().getValue();
        final SnsUserDetails userDetails = getUserDetails(miniProfile);
        if (Boolean.TRUE.equals(deleted) && userDetails != null) {
            mBroadcastTracker.onBouncerRemoved(userDetails);
        }
    }

    /**
     * A successful ban shows a confirmation with the user's first name and closes the dialog, but
     * only when details are loaded. A false result asks the user to try again.
     */
    private void onBanResultChanged(Boolean banned) {
        if (banned) {
            SnsMiniProfile miniProfile = mViewModel.getMiniProfile().getValue();
            final SnsUserDetails userDetails = getUserDetails(miniProfile);
            if (userDetails == null) {
                return;
            }
            final String message = getString(R.string.sns_mini_profile_baned_confirmation, userDetails.getFirstName());
            Toaster.toast(getContext(), message);
            dismiss();
        } else {
            Toaster.toast(getContext(), R.string.sns_try_again, Toast.LENGTH_SHORT);
        }
    }

    /**
     * A maintenance error gets its own toast, and every other error gets the generic try-again
     * toast.
     */
    private void onBanError(Throwable error) {
        if (error instanceof TemporarilyUnavailableException) {
            Toaster.toast(getContext(), R.string.sns_bouncer_maintenance, Toast.LENGTH_SHORT);
        } else {
            Toaster.toast(getContext(), R.string.sns_try_again, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Same pattern as the ban result: confirm and close on success, ask to try again on failure.
     */
    private void onDeleteUserResultChanged(Boolean deleted) {
        if (deleted) {
            SnsMiniProfile miniProfile = mViewModel.getMiniProfile().getValue();
            final SnsUserDetails userDetails = getUserDetails(miniProfile);
            if (userDetails == null) {
                return;
            }
            final String message = getString(R.string.sns_mini_profile_deleted_confirmation, userDetails.getFirstName());
            Toaster.toast(getContext(), message);
            dismiss();
        } else {
            Toaster.toast(getContext(), R.string.sns_try_again, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Same mapping as onBanError: maintenance toast or try-again toast.
     */
    private void onDeleteUserError(Throwable error) {
        if (error instanceof TemporarilyUnavailableException) {
            Toaster.toast(getContext(), R.string.sns_bouncer_maintenance, Toast.LENGTH_SHORT);
        } else {
            Toaster.toast(getContext(), R.string.sns_try_again, Toast.LENGTH_SHORT);
        }
    }

    /**
     * The badge is shown on every delivery. The count is formatted with the default locale's
     * grouping, so 12345 becomes "12,345" in an English locale.
     */
    private void onFavoritesCanBeShown(int favoritesCount) {
        mFollowingBadge.setVisibility(View.VISIBLE);
        mFollowingBadge.setText(NumberFormat.getInstance().format(favoritesCount));
    }

    private void onTopStreamerBadgeUrl(String badgeUrl) {
        FragmentActivity activity = getActivity();
        // The user counts as viewing their own live page when broadcasting, or when the host
        // activity is a BroadcastCallback that reports a guest broadcaster.
        boolean isViewingOwnLivePage = mIsBroadcasting || (activity instanceof BroadcastCallback) && ((BroadcastCallback) activity).isGuestBroadcaster();

        LiveUtils.createTopStreamerDialog(getContext(), badgeUrl, isViewingOwnLivePage)
                .show(getChildFragmentManager(), null);
    }

    /**
     * Empty URLs are ignored, and others open through ActivityUtils.
     */
    private void onTopStreamerDialogUrl(String url) {
        if (!Strings.isEmpty(url)) {
            ActivityUtils.startChromeCustomTabLink(getActivity(), Uri.parse(url));
        }
    }

    /**
     * Looks the dialog up by the class's simple name and closes it. Returns true only when a
     * dialog was found.
     */
    @Deprecated
    public static boolean closeIfFound(@NonNull FragmentManager fm) {
        Fragment fragment = fm.findFragmentByTag(MiniProfileDialogFragment.class.getSimpleName());
        if (fragment instanceof MiniProfileDialogFragment) {
            ((MiniProfileDialogFragment) fragment).close();
            return true;
        }
        return false;
    }

    /**
     * Sends the intent to the target fragment with RESULT_OK right away, without waiting for
     * dismissal.
     */
    private void notifyActivity(Intent intent) {
        FragmentUtils.notifyTarget(this, Activity.RESULT_OK, intent);
    }

    private void populateUserInfo(final SnsUserDetails userDetails) {
        if (userDetails.getDisplayName() != null) {
            final String displayNameText = "@" + userDetails.getDisplayName();
            mDisplayNameView.setText(displayNameText);
            mDisplayNameView.setVisibility(View.VISIBLE);
        }
        mNameView.setText(userDetails.getFullName());
    }

    /**
     * Fills the summary and bio, falls back to a placeholder text in a muted color when the bio is
     * empty, queues a sheet resize for the new text height and rebuilds the interest icons.
     */
    private void populateAboutMe(final SnsUserDetails userDetails, final SnsAppUser appUser) {
        String userInfo = Users.formatUserInfo(mAboutMeSummaryView.getContext(), userDetails);
        mAboutMeSummaryView.setText(userInfo);
        if (Strings.isEmpty(appUser.getBioText())) {
            mAboutMeDescriptionView.setTextColor(ContextCompat.getColor(getContext(), R.color.sns_streamer_profile_about_me_empty_description_text));
            mAboutMeDescriptionView.setText(getString(R.string.sns_streamer_profile_no_description, userDetails.getFirstName()));
        } else {
            mAboutMeDescriptionView.setText(appUser.getBioText());
        }
        requireView().removeCallbacks(mSetUpBottomSheetRunnable);
        requireView().post(mSetUpBottomSheetRunnable);

        List<String> interestIconUrls = appUser.getInterestIconPaths();
        // An empty or null icon list leaves the container as it was, without clearing it.
        if (interestIconUrls != null && !interestIconUrls.isEmpty()) {
            mTagsContainer.removeAllViews();
            mTagsContainer.setVisibility(View.VISIBLE);

            // Icons are 16 dp square with a 5 dp left margin, converted to pixels. At density 2.0
            // that gives 32 px icons with 10 px margins.
            float density = getResources().getDisplayMetrics().density;
            int tagSize = Math.round((16 * density));
            int sideMargin = Math.round((5 * density));
            // One LayoutParams object is shared by every icon added in the loop.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tagSize, tagSize);
            params.leftMargin = sideMargin;

            for (String imageUrl : interestIconUrls) {
                AppCompatImageView view = new AppCompatImageView(mTagsContainer.getContext());
                view.setAdjustViewBounds(true);
                mTagsContainer.addView(view, params);
                mImageLoader.loadImage(imageUrl, view);
            }
        }
    }

    /**
     * Shrinks the layout while the soft keyboard is up and restores it when the keyboard goes
     * away. The Rect is reused between calls to avoid allocating one per change.
     */
    private final KeyboardChangeListener.OnKeyboardChangedListener mOnKeyboardListener = new KeyboardChangeListener.OnKeyboardChangedListener() {

        private final Rect r = new Rect();

        @Override
        public void onKeyboardChanged(boolean visible) {
            // The cast assumes that the coordinator layout's parent is a LinearLayout.
            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mCoordinatorLayout.getLayoutParams();
            if (visible) {
                mDecorView.getWindowVisibleDisplayFrame(r);
                int systemWindowHeight = Displays.getStatusBarHeight(getResources());
                // The offset is how far the coordinator's bottom, shifted by the status bar
                // height, reaches below the visible frame. For example, bottom 1800, status bar 60
                // and frame bottom 1100 give a 760 px bottom margin.
                int bottomOffset = (mCoordinatorLayout.getBottom() + systemWindowHeight) - r.bottom;
                params.bottomMargin = bottomOffset;

                // The toolbar shrinks by the offset but never below the minimum height. For
                // example, a 900 px toolbar with a 760 px offset and a 200 px minimum would leave
                // 140, so it is pinned at 200 and the shortfall becomes extra content padding,
                // capped by mInvisiblePartContentHeight.
                if (mToolbarLayout.getLayoutParams().height - bottomOffset < mMinToolbarHeight) {
                    mToolbarLayout.getLayoutParams().height = mMinToolbarHeight;
                    int paddingBottom = mContentLayout.getPaddingBottom() + Math.min(bottomOffset, mInvisiblePartContentHeight);
                    mContentLayout.setPadding(0, 0, 0, paddingBottom);
                } else {
                    mToolbarLayout.getLayoutParams().height -= bottomOffset;
                }
                mToolbarLayout.requestLayout();

                mAppBarLayout.setExpanded(false);
            } else {
                // Hiding the keyboard removes the margin and reruns setUpBottomSheet, which
                // recomputes the toolbar height and content padding that the visible branch
                // changed.
                params.bottomMargin = 0;
                setUpBottomSheet();
                mAppBarLayout.setExpanded(true);
            }
            mCoordinatorLayout.requestLayout();
        }
    };

    /**
     * Kept as a single instance, so removeCallbacks can cancel an earlier post of the same
     * runnable before posting again.
     */
    private final Runnable mSetUpBottomSheetRunnable = this::setUpBottomSheet;

    /**
     * Sizes the sheet to fit the content, the botw banner, the photo pager and the input, capped
     * at the screen height minus a top offset. It then divides the remaining height between the
     * collapsing toolbar and the scroll view. It does nothing until the dialog has shown.
     */
    private void setUpBottomSheet() {
        if (mBehavior != null && mBottomSheet != null) {
            int topOffset = (int) getResources().getDimension(R.dimen.sns_mini_profile_top_offset);
            int inputContainerHeight = mInputContainer != null ? mInputContainer.getHeight() : 0;
            // The content height without its bottom padding is used, because this method rewrites
            // that padding a few lines below.
            int minContentHeight = mContentLayout.getHeight() - mContentLayout.getPaddingBottom();
            // Example: content 700 with padding 100 gives 600. Adding a banner of 80, a pager of
            // 900 and an input of 120 gives 1700. With a 2000 px screen and a 400 px offset the
            // cap is 1600, so the peek height is 1600.
            int peekHeight = Math.min(minContentHeight +
                            mBotwBanner.getHeight() +
                            mPhotoViewPager.getHeight() +
                            inputContainerHeight,
                    (Displays.getScreenHeight() - topOffset));
            mBottomSheet.getLayoutParams().height = peekHeight;
            mBehavior.setPeekHeight(peekHeight);
            // The bottom padding is set to the input container's height.
            mContentLayout.setPadding(0, 0, 0, inputContainerHeight);

            // Continuing the example: leftHeight is 1600 − 900 − 80 = 620, and the hidden part is
            // 600 + 120 − 620 = 100.
            int leftHeight = peekHeight - mPhotoViewPager.getHeight() - mBotwBanner.getHeight();
            mInvisiblePartContentHeight = minContentHeight + inputContainerHeight - leftHeight;
            int minToolbarHeight = getResources().getDimensionPixelSize(R.dimen.sns_mini_min_toolbar_height);
            // The toolbar gives up at most the hidden height, and never more than takes it to the
            // minimum. With a minimum of 200, min(100, 900 − 200) = 100, so the toolbar becomes
            // 800 and the scroll view 620 + 100 = 720.
            int availableToolbarExtraHeight = Math.min(mInvisiblePartContentHeight, (mPhotoViewPager.getHeight() - minToolbarHeight));
            mToolbarLayout.getLayoutParams().height = mPhotoViewPager.getHeight() - availableToolbarExtraHeight;
            mToolbarLayout.requestLayout();

            mScrollView.getLayoutParams().height = leftHeight + availableToolbarExtraHeight;
            mScrollView.requestLayout();

            mBottomSheet.requestLayout();
        }
    }

    /**
     * Uses onSingleTapConfirmed, which fires only once the tap cannot be part of a double tap.
     */
    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            hideOrShowUserDataLabels();
            return true;
        }
    }

    private void hideOrShowUserDataLabels() {
        // The mUserDataHidden flag decides the direction, so repeated taps alternate between
        // showing and hiding.
        if (mUserDataHidden) {
            showUserInfoLabels();
        } else {
            hideUserInfoLabels();
        }
    }

    /**
     * Fades the overlay controls, badges, names and gradients from 1 to 0 over 200 ms. At the end
     * most of them are set to GONE, the button row to INVISIBLE so it keeps its space, and the
     * badges are left faded but not hidden.
     */
    private void hideUserInfoLabels() {
        if (mVisibilityAnimator != null) {
            mVisibilityAnimator.cancel();
        }
        mVisibilityAnimator = ValueAnimator.ofFloat(1f, 0f);
        mVisibilityAnimator.setDuration(200L);
        mVisibilityAnimator.addUpdateListener(animation -> {
            final float alpha = (float) animation.getAnimatedValue();
            mMenuOverflowIcon.setAlpha(alpha);
            mCloseArrowIcon.setAlpha(alpha);
            mReportBlockAdminBanBtn.setAlpha(alpha);
            mButtonContainer.setAlpha(alpha);
            mTopStreamerBadge.setAlpha(alpha);
            mTopGifterBadge.setAlpha(alpha);
            mBouncerBadge.setAlpha(alpha);
            mNameView.setAlpha(alpha);
            mDisplayNameView.setAlpha(alpha);
            mTopGradientView.setAlpha(alpha);
            mBottomGradientView.setAlpha(alpha);
        });
        mVisibilityAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Views.setVisibility(View.GONE,
                        mMenuOverflowIcon,
                        mCloseArrowIcon,
                        mReportBlockAdminBanBtn,
                        mNameView,
                        mDisplayNameView,
                        mTopGradientView,
                        mBottomGradientView);
                mButtonContainer.setVisibility(View.INVISIBLE);
                mUserDataHidden = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // Removing the listeners on cancel stops the later callbacks of a cancelled fade
                // from running, so an interrupted hide does not set the views to GONE or set the
                // flag.
                animation.removeAllListeners();
            }
        });
        mVisibilityAnimator.start();
    }

    /**
     * Fades the same views from 0 to 1 over 200 ms. Visibility and the flag are applied at the
     * start, so the views fade in visibly instead of jumping in at the end.
     */
    private void showUserInfoLabels() {
        if (mVisibilityAnimator != null) {
            mVisibilityAnimator.cancel();
        }
        mVisibilityAnimator = ValueAnimator.ofFloat(0f, 1f);
        mVisibilityAnimator.setDuration(200L);
        mVisibilityAnimator.addUpdateListener(animation -> {
            final float alpha = (float) animation.getAnimatedValue();
            mMenuOverflowIcon.setAlpha(alpha);
            mCloseArrowIcon.setAlpha(alpha);
            mReportBlockAdminBanBtn.setAlpha(alpha);
            mButtonContainer.setAlpha(alpha);
            mTopStreamerBadge.setAlpha(alpha);
            mTopGifterBadge.setAlpha(alpha);
            mBouncerBadge.setAlpha(alpha);
            mNameView.setAlpha(alpha);
            mDisplayNameView.setAlpha(alpha);
            mTopGradientView.setAlpha(alpha);
            mBottomGradientView.setAlpha(alpha);
        });
        mVisibilityAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                Views.setVisibility(View.VISIBLE, mNameView, mDisplayNameView, mTopGradientView, mBottomGradientView, mButtonContainer);
                mUserDataHidden = false;
                // Reapplies the visibility rules from onViewCreated instead of restoring every
                // view. On the user's own profile only the close arrow comes back. On another
                // profile the overflow and action button follow the menu, block and report flags,
                // and the close arrow appears when neither block nor report is enabled.
                if (mIsOwnProfile) {
                    mMenuOverflowIcon.setVisibility(View.GONE);
                    mReportBlockAdminBanBtn.setVisibility(View.GONE);
                    mButtonContainer.setVisibility(View.INVISIBLE);
                    mCloseArrowIcon.setVisibility(View.VISIBLE);
                } else {
                    if (mIsMenuEnabled) {
                        mMenuOverflowIcon.setVisibility(View.VISIBLE);
                    }
                    if (mIsReportEnabled || mIsBlockEnabled) {
                        mReportBlockAdminBanBtn.setVisibility(View.VISIBLE);
                    } else {
                        mCloseArrowIcon.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                animation.removeAllListeners();
            }
        });
        mVisibilityAnimator.start();
    }

    /**
     * LiveUtils picks the gifter badge icon from the tier, and a null tier is accepted.
     */
    private void setTopGifterBadgeStyle(@Nullable SnsBadgeTier badgeTier) {
        mTopGifterBadge.setImageResource(LiveUtils.getTopGifterBadgeIcon(badgeTier));
    }

    /**
     * A protected hook. When it returns false the chat views are never bound, and onSendMessage
     * throws.
     */
    protected boolean isChatSupported() {
        return true;
    }

    /**
     * Keeps the send button in step with the typed text. It is attached only when chat is
     * supported and the user is not viewing the broadcaster.
     */
    private final TextWatcher mInputTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            boolean isTextNotEmpty = !Strings.isEmpty(s.toString());
            ImageButton sendBtn = mSendBtn;
            // In photo mode the button stays enabled and only its icon changes: the send icon with
            // text, the camera icon when empty, which then opens the picker on tap.
            if (mIsBroadcasting && mViewModel.canStreamerSendPhotoMessages()) {
                sendBtn.setImageResource(isTextNotEmpty ? R.drawable.ic_action_send : R.drawable.sns_ic_camera);
                sendBtn.setEnabled(true);
            } else {
                // Otherwise the button is enabled only while there is text. For example, deleting
                // the last character disables it again.
                sendBtn.setEnabled(isTextNotEmpty);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };
}
