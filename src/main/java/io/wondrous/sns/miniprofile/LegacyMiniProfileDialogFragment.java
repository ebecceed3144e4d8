/*
 * Shows one user's mini profile as a bottom-sheet dialog during a live stream and carries out the
 * actions the viewer picks on it: follow, say hi, chat or photo messages, report, block, kick,
 * ban, delete and bouncer changes. Arguments packed by createArgs are read back in onViewCreated,
 * which also binds the views, subscribes to the view model's LiveData and then hands the user id
 * and broadcast to setParams. Each observer redraws part of the sheet when its data arrives.
 * Destructive actions first open a confirmation dialog with a request code, and onActivityResult
 * performs the action when that code returns RESULT_OK. Outcomes for the host are written into one
 * shared result Intent, which goes to the target fragment on follow and again on every dismissal.
 */
package io.wondrous.sns.miniprofile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.LevelListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.meetme.broadcast.BroadcastCallback;
import com.meetme.util.Objects;
import com.meetme.util.OptionalBoolean;
import com.meetme.util.Strings;
import com.meetme.util.android.ActivityUtils;
import com.meetme.util.android.ContextMenuBottomSheet;
import com.meetme.util.android.FragmentUtils;
import com.meetme.util.android.SimpleDialogFragment;
import com.meetme.util.android.Toaster;
import com.meetme.util.android.Views;
import com.meetme.util.android.helper.InputHelper;
import com.selvetor.sns.features.SnsFeature;
import com.selvetor.sns.features.SnsFeatures;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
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
import io.wondrous.sns.ui.views.FollowingBadge;
import io.wondrous.sns.ui.views.TopStreamerBadge;
import io.wondrous.sns.util.Users;

import java.util.List;

import javax.inject.Inject;

/**
 * Acts as the click listener for the overflow, say-hi, follow and badge views. It is also the
 * ContextMenuBottomSheet listener, so the overflow sheet calls back here to prepare its menu and
 * to handle a picked item.
 */
@Deprecated
public class LegacyMiniProfileDialogFragment extends BaseMiniProfileDialogFragment<LegacyMiniProfileDialogFragment>
        implements View.OnClickListener, ContextMenuBottomSheet.Listener {

    /**
     * Log tag for the warnings written below, most of which are only logged while the app
     * specifics report debugging.
     */
    private static final String TAG = LegacyMiniProfileDialogFragment.class.getSimpleName();

    /**
     * Duration in milliseconds of the slide-and-fade animation run by toggleViewVisibility.
     */
    private static final long VIEW_ANIM_DURATION = 250;

    /**
     * Tag under which the leaderboard BroadcastViewersFragment is shown from the openLeaderboard
     * observer.
     */
    private static final String FRAGMENT_TAG_LEADERBOARD = "fragments:leaderboard";

    /**
     * Bundle keys are written only by createArgs and read only in onViewCreated. A key renamed on
     * one side only would leave its field at the default chosen there.
     */
    private static final String KEY_USER_ID = "user_id";

    private static final String KEY_IS_BROADCASTING = "is_broadcasting";

    private static final String KEY_BROADCAST_ID = "broadcast_id";

    private static final String KEY_PARTICIPANT_ID = "participant_id";

    private static final String KEY_IS_VIEWING_BROADCASTER = "is_viewing_broadcaster";

    private static final String KEY_IS_BOUNCER = "is_bouncer";

    private static final String KEY_IS_BLOCK_ENABLED = "is_block_enabled";

    private static final String KEY_IS_REPORT_ENABLED = "is_report_enabled";

    private static final String KEY_IS_MENU_ENABLED = "is_menu_enabled";

    private static final String KEY_IS_OWN_PROFILE = "is_own_profile";

    private static final String KEY_BATTLE_ID = "key_battle_id";

    private static final String KEY_FOLLOW_SOURCE = "follow_source";

    private static final String KEY_STREAM_CLIENT_ID = "key_stream_client_id";

    private static final String KEY_NEXT_DATE_GAME_ACTIVATED = "key_next_date_game_activated";

    /**
     * Tags for the child dialogs shown on getChildFragmentManager(). They are package-visible so
     * other code in this package can look the dialogs up.
     */
    static final String TAG_ADMIN_ERROR_DIALOG = "miniprofile-adminError";

    static final String TAG_BAN_DIALOG = "miniprofile-ban";

    static final String TAG_BLOCK_DIALOG = "miniprofile-block";

    static final String TAG_DELETE_USER_DIALOG = "miniprofile-deleteUser";

    static final String TAG_KICK_DIALOG = "miniprofile-kick";

    static final String TAG_OVERFLOW_SHEET = "miniprofile-overflow";

    /**
     * View references are set in onViewCreated, and most are set back to null in onDestroyView, so
     * they are only valid while the view exists.
     */
    protected TextView mName;

    protected ImageView mBouncerImage;

    protected TextView mLocation;

    protected ImageView mImage;

    /**
     * Created lazily by getResultIntent and reused, so block and follow both write into the same
     * Intent; a later action and extra replace an earlier one.
     */
    private Intent mResultIntent;

    /**
     * Starts as the id from the arguments; doFollow may replace it with the object id of the
     * loaded profile's user.
     */
    private String mUserId;

    /**
     * Built by the view model from the broadcast id argument. Most readers check it for null
     * before taking its object id.
     */
    private SnsVideo mBroadcast;

    /**
     * Created in onViewCreated and disposed in onDestroyView.
     */
    private CompositeDisposable mDisposable;

    /**
     * True when the current user is the one streaming. It picks the streamer photo-button
     * behaviour, the extra report on block, and the bouncer menu item.
     */
    private boolean mIsBroadcasting;

    /**
     * True when the shown profile is the broadcaster's. It hides the hi/follow row and the input
     * container, blocks bouncer controls, and sends reports to reportBroadcaster.
     */
    private boolean mIsViewingBroadcaster;

    /**
     * Passed to the action button's setupButton. It is cleared in onViewCreated while broadcasting
     * or viewing the broadcaster, and again in setupMiniProfile when the shown user is already a
     * bouncer.
     */
    private boolean mIsBouncer;

    /**
     * Block, report and menu flags default to true when their key is missing, while the other
     * booleans default to false.
     */
    private boolean mIsBlockEnabled;

    private boolean mIsReportEnabled;

    private boolean mIsMenuEnabled;

    private boolean mIsOwnProfile;

    /**
     * When true, and a participant id and stream client id are present, report uses the next-date
     * report call instead of the chat-participant one.
     */
    private boolean mIsNextDateActivated;

    /**
     * Cached from the view model's isBouncerEnabled LiveData, because
     * onPrepareBottomSheetContextMenu reads it synchronously.
     */
    private boolean mIsBouncerEnabled;

    protected TextView mAboutMe;

    protected View mAboutMeView;

    protected LinearLayout mTagsContainer;

    /**
     * Its button type is set by setupButton once admin configs are known, and isPrimaryActionBlock
     * reads that type to decide whether block or report goes into the overflow menu.
     */
    protected ProfileActionButton mReportBlockAdminBanBtn;

    protected View mLoader;

    protected View mInfoContainer;

    protected TopStreamerBadge mTopStreamerBadge;

    protected ImageView mTopGifterBadge;

    protected FollowingBadge mFollowersCountBadge;

    /**
     * Container for last week's top-fan crown; it is hidden when the rank is NONE, and clicks on
     * it are tracked and forwarded to the view model.
     */
    private ViewGroup mBotwContainer;

    /**
     * Level-list drawable whose level (0 to 3) selects the crown image matching the rank.
     */
    private LevelListDrawable mBotwCrownDrawable;

    protected ImageButton mOverflow;

    protected Button mSayHiBtn;

    protected Button mFavoriteBtn;

    protected EditText mInput;

    protected View mGiftBtn;

    protected ImageButton mSendBtn;

    protected ImageButton mPhotoBtn;

    protected View mInputContainer;

    protected ViewerLevelBadgeView levelBadgeView;

    @Inject
    SnsAppSpecifics mAppSpecifics;

    @Inject
    SnsImageLoader mImageLoader;

    @Inject
    SnsTracker mTracker;

    @Inject
    BroadcastTracker mBroadcastTracker;

    /**
     * Assigned only when the dialog is shown, so it stays null until then and every use checks for
     * null first.
     */
    BottomSheetBehavior mBehavior;

    @Inject
    SnsFeatures mFeatures;

    /**
     * Round avatar options that fall back to the default profile drawable when the image fails to
     * load.
     */
    private SnsImageLoader.Options mImageOptions = SnsImageLoader.Options.ROUNDED.buildUpon()
            .error(R.drawable.sns_ic_default_profile_50)
            .build();

    private String mBattleId;

    private String mParticipantId;

    private String mStreamClientId;

    private String mFollowSource;

    /**
     * Added to mInput in setupMiniProfile, unless the profile is the broadcaster's or chat is
     * unsupported. It keeps the gift, send and photo buttons in step with the typed text.
     */
    private final TextWatcher mInputTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The gift button is only visible while the input is empty, so typing swaps it out.
            boolean hasText = !Strings.isEmpty(s.toString());
            toggleGiftButtonVisibility(mGiftBtn, !hasText);
            // The streamer swaps between the photo and send buttons depending on the input
            if (mIsBroadcasting && mViewModel.canStreamerSendPhotoMessages()) {
                // With text the send button is visible and the photo button hidden; with an empty
                // input the photo button shows instead, so the send button can stay enabled.
                toggleSendPhotoButtons(hasText);
                mSendBtn.setEnabled(true);
            } else {
                // For everyone else, send is enabled only while there is text, for example
                // disabled again after the input is cleared.
                mSendBtn.setEnabled(hasText);
            }
        }
    };

    /**
     * Passes null for the follow source and the stream client id. Because the next-date report
     * branch needs a stream client id, report never takes that branch for an instance built here.
     */
    @Deprecated
    static LegacyMiniProfileDialogFragment newInstance(@NonNull String userId,
                                                       SnsVideo broadcast,
                                                       @Nullable String participantId,
                                                       boolean isBroadcasting,
                                                       boolean isViewingBroadcaster,
                                                       boolean isBouncer,
                                                       boolean isBlockEnabled,
                                                       boolean isReportEnabled,
                                                       boolean isMenuEnabled,
                                                       boolean isOwnProfile,
                                                       @Nullable String battleId,
                                                       boolean isNextDateActivated) {
        Bundle args = createArgs(userId, isBroadcasting, broadcast, participantId, isViewingBroadcaster, isBouncer,
                isBlockEnabled, isReportEnabled, isMenuEnabled, isOwnProfile, battleId, null, null, isNextDateActivated);

        LegacyMiniProfileDialogFragment dialog = new LegacyMiniProfileDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Packs every setting into a Bundle that onViewCreated reads back. The user id is required and
     * rejected through Objects.requireNonNull with the given message; all other values may be null
     * or false.
     */
    public static Bundle createArgs(@NonNull String userId,
                             boolean isBroadcasting,
                             SnsVideo broadcast,
                             @Nullable String participantId,
                             boolean isViewingBroadcaster,
                             boolean isBouncer,
                             boolean isBlockEnabled,
                             boolean isReportEnabled,
                             boolean isMenuEnabled,
                             boolean isOwnProfile,
                             @Nullable String battleId,
                             @Nullable String source,
                             @Nullable String streamClientId,
                             boolean isNextDateActivated) {
        // The 6 is only an initial capacity; the bundle grows to hold all fourteen entries written
        // below.
        Bundle args = new Bundle(6);
        args.putString(KEY_USER_ID, Objects.requireNonNull(userId, "MiniProfile parseUserId is required"));
        args.putBoolean(KEY_IS_BROADCASTING, isBroadcasting);
        // Only the broadcast's object id is stored, so a null broadcast becomes a null id, and
        // onViewCreated rebuilds the video through createVideo.
        args.putString(KEY_BROADCAST_ID, broadcast != null ? broadcast.getObjectId() : null);
        args.putString(KEY_PARTICIPANT_ID, participantId);
        args.putBoolean(KEY_IS_VIEWING_BROADCASTER, isViewingBroadcaster);
        args.putBoolean(KEY_IS_BOUNCER, isBouncer);
        args.putBoolean(KEY_IS_BLOCK_ENABLED, isBlockEnabled);
        args.putBoolean(KEY_IS_REPORT_ENABLED, isReportEnabled);
        args.putBoolean(KEY_IS_MENU_ENABLED, isMenuEnabled);
        args.putBoolean(KEY_IS_OWN_PROFILE, isOwnProfile);
        args.putString(KEY_BATTLE_ID, battleId);
        args.putString(KEY_FOLLOW_SOURCE, source);
        args.putString(KEY_STREAM_CLIENT_ID, streamClientId);
        args.putBoolean(KEY_NEXT_DATE_GAME_ACTIVATED, isNextDateActivated);
        return args;
    }

    /**
     * Lazily creates the result Intent so that every caller, including onDismiss, shares one
     * instance and sees the last action written to it.
     */
    public Intent getResultIntent() {
        if (mResultIntent == null) {
            mResultIntent = new Intent();
        }
        return mResultIntent;
    }

    /**
     * Supplies the mini-profile dialog theme from resources.
     */
    @Override
    public int getTheme() {
        return R.style.Theme_Sns_MiniProfileDialog;
    }

    /**
     * Adds bottom-sheet handling on top of the base dialog. The cast inside the listener assumes
     * the base class returns a BottomSheetDialog and would throw ClassCastException otherwise.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The sheet frame is looked up only once the dialog is shown, because it is found through
        // the dialog at that point; this is why mBehavior is null earlier.
        dialog.setOnShowListener(dialogInterface -> {
            FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) dialog)
                    .findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                mBehavior = BottomSheetBehavior.from(bottomSheet);
                mBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View view, int i) {
                        // When the sheet is swiped fully closed, the fragment is dismissed as
                        // well, which also sends the result intent through onDismiss.
                        if (BottomSheetBehavior.STATE_HIDDEN == i) {
                            dismiss();
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View view, float v) {
                    }
                });
            }
        });
        return dialog;
    }

    @Override
    protected SnsInjector<LegacyMiniProfileDialogFragment> createInjector() {
        return f -> snsComponent().inject(f);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_fragment_legacy_mini_profile, container, false);
    }

    /**
     * Observers are registered before the arguments are read. The final setParams call gives the
     * view model the user id and broadcast whose data these observers then receive.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mDisposable = new CompositeDisposable();

        mViewModel.getMiniProfile().observe(this, this::setupMiniProfile);
        mViewModel.getMiniProfileError().observe(this, this::onMiniProfileError);
        mViewModel.getAppUser().observe(this, this::setupAppUser);
        mViewModel.getUserAdminConfig().observe(this, this::onUserAdminConfigLoaded);
        mViewModel.getUserAdminConfigError().observe(this, this::onAdminError);
        mViewModel.getCurrentUserAdminConfig().observe(this, this::onCurrentUserAdminConfigLoaded);
        mViewModel.getCurrentUserAdminConfigError().observe(this, this::onAdminError);
        mViewModel.getAddedBouncer().observe(this, this::onBouncerAdded);
        mViewModel.getBouncerError().observe(this, this::onBounceError);
        mViewModel.getBouncerRemoved().observe(this, this::onBouncerRemoved);
        mViewModel.getBanResult().observe(this, this::onBanResultChanged);
        mViewModel.getBanError().observe(this, this::onBanError);
        mViewModel.getDeleteUserResult().observe(this, this::onDeleteUserResultChanged);
        mViewModel.getDeleteUserError().observe(this, this::onDeleteUserError);
        // The favourites count is cast to int before it updates the followers badge.
        mViewModel.getFavorites().observe(this, count -> onFavoritesCanBeShown((int) count));
        // The pair's first value says whether chat is enabled and its second whether input is
        // accepted; both go to toggleChatInput.
        mViewModel.isChatEnabled().observe(this, pair -> toggleChatInput(pair.first, pair.second));
        mViewModel.isSayHiEnabled().observe(this, isEnabled -> Views.setVisible(isEnabled, mSayHiBtn));
        // getContentIfNotHandled returns null once the event has been consumed, so each
        // confirmation toast is shown at most once.
        mViewModel.getChatConfirmationMessage().observe(this,
                event -> {
                    String chatConfirmationMessage = event.getContentIfNotHandled();
                    if (chatConfirmationMessage != null) {
                        Toaster.toast(getContext(), chatConfirmationMessage);
                    }
                });

        if (getDialog().getWindow() != null) {
            // Resize content when the soft keyboard appears
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        mName = (TextView) view.findViewById(R.id.sns_mini_profile_name_txt);
        mBouncerImage = (ImageView) view.findViewById(R.id.sns_mini_profile_bouncer_icon);
        mLocation = (TextView) view.findViewById(R.id.sns_mini_profile_location_txt);
        mImage = (ImageView) view.findViewById(R.id.sns_mini_profile_img);
        mAboutMe = (TextView) view.findViewById(R.id.sns_mini_profile_about_me);
        mAboutMeView = view.findViewById(R.id.sns_mini_profile_about_me_container);
        mTagsContainer = (LinearLayout) view.findViewById(R.id.sns_mini_profile_tags_container);
        mReportBlockAdminBanBtn = (ProfileActionButton) view.findViewById(R.id.sns_mini_profile_report_block_admin_ban_btn);
        // The action button reports which type it currently shows (report, block, kick or ban),
        // and the click handler routes by that type.
        mReportBlockAdminBanBtn.setListener(this::onReportBlockAdminBanBtnClick);
        mOverflow = (ImageButton) view.findViewById(R.id.sns_mini_profile_overflow);
        mOverflow.setOnClickListener(this);
        mLoader = view.findViewById(R.id.sns_loader);
        mInfoContainer = view.findViewById(R.id.sns_mini_profile_info_container);
        mTopStreamerBadge = (TopStreamerBadge) view.findViewById(R.id.sns_mini_profile_top_streamer_badge);
        mTopStreamerBadge.setOnClickListener(this);
        mTopGifterBadge = (ImageView) view.findViewById(R.id.sns_mini_profile_top_gifter_badge);
        mTopGifterBadge.setOnClickListener(this);
        mFollowersCountBadge = (FollowingBadge) view.findViewById(R.id.sns_mini_profile_followers_count_badge);
        mBotwContainer = view.findViewById(R.id.sns_botw);
        mBotwContainer.setOnClickListener((v) -> {
            mTracker.track(TrackingEvent.BOTW_OPENED_MINIPROFILE_SCREEN);
            mViewModel.onLastWeeksTopFanClick();
        });
        // The crown image's drawable is cast to LevelListDrawable, so the layout must use a level
        // list for this view.
        mBotwCrownDrawable = (LevelListDrawable) ((ImageView) mBotwContainer.findViewById(R.id.sns_botw_crown)).getDrawable();
        mSayHiBtn = view.findViewById(R.id.sns_mini_profile_say_hi);
        mSayHiBtn.setOnClickListener(this);
        mFavoriteBtn = view.findViewById(R.id.sns_mini_profile_favorite);
        mFavoriteBtn.setOnClickListener(this);

        // Chat views are looked up only when chat is supported. Otherwise mInput, mSendBtn,
        // mPhotoBtn and mInputContainer stay null, which is why later code checks them.
        if (isChatSupported()) {
            mInput = view.findViewById(R.id.msgInput);
            // The keyboard's send action works like the send button; returning true consumes it,
            // and other actions fall through to the default handling.
            mInput.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    onSendMessage();
                    return true;
                }

                return false;
            });

            mGiftBtn = view.findViewById(R.id.giftBtnContainer);
            view.findViewById(R.id.giftBtn).setOnClickListener(v -> openGiftMenu());
            mSendBtn = view.findViewById(R.id.sendBtn);
            // Send starts disabled; the text watcher enables it once text is typed.
            mSendBtn.setEnabled(false);
            mSendBtn.setOnClickListener(v -> onSendMessage());
            mPhotoBtn = view.findViewById(R.id.photoBtn);
            // The photo picker targets this fragment with the select-photo request code, so the
            // picked image's URI comes back through onActivityResult.
            mPhotoBtn.setOnClickListener(v -> {
                PhotoPickerFragment photoPicker = PhotoPickerFragment.createInstance();
                photoPicker.setTargetFragment(this, R.id.sns_request_select_photo);
                photoPicker.show(requireFragmentManager(), null);
            });
            mInputContainer = view.findViewById(R.id.inputContainer);
        }

        // Arguments must be present, normally built with createArgs; a missing bundle or user id
        // is rejected here.
        Bundle args = Objects.requireNonNull(getArguments(), "Missing arguments");
        mUserId = Objects.requireNonNull(args.getString(KEY_USER_ID), "Missing MiniProfile parseUserId");
        mIsBroadcasting = args.getBoolean(KEY_IS_BROADCASTING, false);
        mIsViewingBroadcaster = args.getBoolean(KEY_IS_VIEWING_BROADCASTER, false);
        mParticipantId = args.getString(KEY_PARTICIPANT_ID);
        mBroadcast = mViewModel.createVideo(args.getString(KEY_BROADCAST_ID));
        // Do not enable bouncer controls if broadcasting
        mIsBouncer = args.getBoolean(KEY_IS_BOUNCER) && !mIsBroadcasting && !mIsViewingBroadcaster;
        // Block, report and menu default to true when absent, unlike the other flags.
        mIsBlockEnabled = args.getBoolean(KEY_IS_BLOCK_ENABLED, true);
        mIsReportEnabled = args.getBoolean(KEY_IS_REPORT_ENABLED, true);
        mIsMenuEnabled = args.getBoolean(KEY_IS_MENU_ENABLED, true);
        mIsOwnProfile = args.getBoolean(KEY_IS_OWN_PROFILE, false);
        mBattleId = args.getString(KEY_BATTLE_ID, null);
        mIsNextDateActivated = args.getBoolean(KEY_NEXT_DATE_GAME_ACTIVATED, false);
        mFollowSource = args.getString(KEY_FOLLOW_SOURCE, null);
        mStreamClientId = args.getString(KEY_STREAM_CLIENT_ID, null);

        // The overflow button exists only when the menu is enabled; setupOwnProfile may hide it
        // later as well.
        Views.setVisible(mIsMenuEnabled, mOverflow);

        // An empty user id closes the sheet straight away without loading anything. Otherwise the
        // hi/follow row is hidden for the broadcaster or one's own profile, and loading starts.
        if (!Strings.isEmpty(mUserId)) {
            if (mIsViewingBroadcaster || mIsOwnProfile) {
                view.findViewById(R.id.sns_mini_profile_hi_and_favorite_container).setVisibility(View.GONE);
            }
            mViewModel.setParams(mUserId, mBroadcast);
        } else {
            dismiss();
        }


        // Maps the rank to a crown level: GOLD gives 0, SILVER 1 and BRONZE 2 with the container
        // shown; NONE gives 3 with the container hidden.
        mViewModel.getLastWeeksTopFans().observe(getViewLifecycleOwner(), (rank) -> {
            switch (rank) {
                case GOLD:
                    mBotwContainer.setVisibility(View.VISIBLE);
                    mBotwCrownDrawable.setLevel(0);
                    break;
                case SILVER:
                    mBotwContainer.setVisibility(View.VISIBLE);
                    mBotwCrownDrawable.setLevel(1);
                    break;
                case BRONZE:
                    mBotwContainer.setVisibility(View.VISIBLE);
                    mBotwCrownDrawable.setLevel(2);
                    break;
                case NONE:
                    mBotwContainer.setVisibility(View.GONE);
                    mBotwCrownDrawable.setLevel(3);
                    break;
            }
        });
        // Leaderboard requests are one-shot events; a consumed or empty event returns at once.
        mViewModel.openLeaderboard().observe(getViewLifecycleOwner(), userDetailsEvent -> {
            SnsUserDetails userDetails = userDetailsEvent.getContentIfNotHandled();
            if (userDetails == null) {
                return;
            }
            // For these two follow sources the sheet only closes. For any other source a
            // BroadcastViewersFragment is opened for the user, with the source
            // "viewer_miniprofile", the current broadcast id, and the streaming and bouncer flags.
            if ("miniprofile_via_streamer_profile_top_fans".equals(mFollowSource) || "viewer_miniprofile".equals(mFollowSource)) {
                dismiss();
                return;
            }
            String firstName = userDetails.getFirstName();
            String tmgUserId = userDetails.getTmgUserId();
            BroadcastViewersFragment.newInstance(firstName,
                        tmgUserId,
                        "viewer_miniprofile",
                        1, 0L, 0L,
                        mBroadcast != null ? mBroadcast.getObjectId() : null,
                        mIsBroadcasting,
                        false,
                        mIsBouncer
                )
                    .show(requireFragmentManager(), FRAGMENT_TAG_LEADERBOARD);
        });
        // The level badge is looked up and observed only when the LEVELS feature is active;
        // otherwise levelBadgeView stays null.
        if (mFeatures.isActive(SnsFeature.LEVELS)) {
            levelBadgeView = view.findViewById(R.id.sns_mini_profile_viewer_level_badge);
            mViewModel.getUserViewerLevel().observe(this, levelBadgeView::applyLevel);
        }
        // The cached value is only read when the overflow menu is prepared, so a change after the
        // menu opens has no effect on that menu.
        mViewModel.isBouncerEnabled().observe(this, isBouncerEnabled -> mIsBouncerEnabled = isBouncerEnabled);
        mViewModel.getTopStreamerBadgeUrl().observe(this, this::onTopStreamerBadgeUrl);
        mViewModel.getTopStreamerDialogUrl().observe(this, this::onTopStreamerDialogUrl);
    }

    /**
     * Drops most view references and disposes mDisposable once the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mName = null;
        mLocation = null;
        mLoader = null;
        mImage = null;
        mAboutMe = null;
        mAboutMeView = null;
        mTagsContainer = null;
        mReportBlockAdminBanBtn = null;
        mOverflow = null;
        mSayHiBtn = null;
        mFavoriteBtn = null;
        mBotwContainer = null;
        mBotwCrownDrawable = null;
        mDisposable.dispose();
    }

    /**
     * Handles a picked overflow item and returns true when it was handled. It returns false
     * without acting while the profile or its user details are not loaded, or when the item id is
     * not one of these.
     */
    @Override
    public boolean onBottomSheetContextMenuSelected(ContextMenuBottomSheet sheet, MenuItem menuItem) {
        SnsMiniProfile miniProfile = mViewModel.getMiniProfile().getValue();
        SnsUserDetails details = getUserDetails(miniProfile);
        if (miniProfile == null || details == null) {
            return false;
        }

        if (menuItem.getItemId() == R.id.menu_block) {
            block(details);
            return true;
        }

        if (menuItem.getItemId() == R.id.menu_report) {
            report(details, true);
            return true;
        }

        if (menuItem.getItemId() == R.id.menu_delete_user) {
            deleteUser(details);
            return true;
        }

        if (menuItem.getItemId() == R.id.menu_follow_unfollow) {
            // The action interceptor may take over the follow action; returning true then marks
            // the item handled without following.
            if (mAppSpecifics.actionInterceptor().onAction(ActionType.FAVOURITE_STREAMER)) {
                return true;
            }
            // The follow source is chosen in order: a battle id wins, then viewing the
            // broadcaster, then the viewer overflow. For example, a battle id with
            // mIsViewingBroadcaster true still gives "battle".
            String from;
            if (mBattleId != null) {
                from = "battle";
            } else if (mIsViewingBroadcaster) {
                from = "streamer_miniprofile_overflow";
            } else {
                from = "viewer_miniprofile_overflow";
            }
            doFollow(from);
            return true;
        }

        if (menuItem.getItemId() == R.id.sns_menu_bouncer) {
            toggleBouncerStatus();
            return true;
        }

        return false;
    }


    /**
     * Flips the profile's local bouncer flag first, then asks the view model to add or remove
     * based on the new value. A user who was not a bouncer becomes true and addBouncer is called.
     * onBounceError restores the flag after a failed removal.
     */
    private void toggleBouncerStatus() {
        SnsMiniProfile miniProfile = mViewModel.getMiniProfile().getValue();
        SnsUserDetails userDetails = getUserDetails(miniProfile);
        if (miniProfile != null && userDetails != null) {
            miniProfile.toggleIsBouncer();
            String videoId = mBroadcast != null ? mBroadcast.getObjectId() : null;
            String userId = userDetails.getUser().getObjectId();
            if (miniProfile.isBouncer()) {
                mViewModel.addBouncer(userId, videoId);
            } else {
                mViewModel.removeBouncer(userId, videoId);
            }

        }
    }

    /**
     * The bouncer icon is shown only for a loaded profile whose bouncer flag is true; a null
     * profile hides it.
     */
    private void changeBouncerIconVisibility(@Nullable SnsMiniProfile miniProfile) {
        mBouncerImage.setVisibility(miniProfile != null && miniProfile.isBouncer() ? View.VISIBLE : View.GONE);
    }

    /**
     * Confirmation dialogs, the photo picker and the learn-more dialogs report back here by
     * request code. The profile and its details are read once before the branches use them.
     */
    @Override
    public void onActivityResult(int requestCode, int result, Intent data) {
        SnsMiniProfile miniProfile = mViewModel.getMiniProfile().getValue();
        SnsUserDetails details = getUserDetails(miniProfile);
        // Delete and ban act on mUserId alone, so they run even when the profile has not loaded.
        if (requestCode == R.id.sns_request_confirm_delete_user) {
            if (result == Activity.RESULT_OK) {
                mViewModel.deleteUser(mUserId);
            }
        } else if (requestCode == R.id.sns_request_confirm_ban) {
            if (result == Activity.RESULT_OK) {
                mViewModel.banUser(mUserId);
            }
        } else if (requestCode == R.id.sns_request_confirm_block) {
            // Block needs a loaded profile. If its details are missing the sheet just closes;
            // otherwise the user is blocked, a toast is shown, and a BLOCK result is written for
            // the host to read when the sheet closes.
            if (result == Activity.RESULT_OK && miniProfile != null) {
                if (details == null) {
                    dismiss();
                    return;
                }
                mAppSpecifics.blockUser(getActivity(), details);
                Toaster.toast(getActivity(), getString(R.string.block_dialog_message, details.getFirstName()));
                getResultIntent()
                        .setAction("com.meetme.intent.action.BLOCK")
                        .putExtra("com.meetme.intent.extra.profileIntentResult", new UserProfileResult(miniProfile, mUserId, OptionalBoolean.from(mIsViewingBroadcaster)));

                // A streamer who blocks also files a report, without the thank-you toast.
                if (mIsBroadcasting) {
                    report(details, false);
                }

                dismiss();
            }
        } else if (requestCode == R.id.sns_request_confirm_kick) {
            if (result == Activity.RESULT_OK && miniProfile != null) {
                if (details == null) {
                    dismiss();
                    return;
                }

                // Kick sends the target user's id, the broadcaster's id and the broadcast id. If
                // the broadcast has no user details nothing is kicked, but the sheet still closes.
                SnsUserDetails broadcaster = mBroadcast.getUserDetails();
                if (broadcaster != null) {
                    mViewModel.kickUser(details.getUser().getObjectId(),
                            broadcaster.getUser().getObjectId(),
                            mBroadcast.getObjectId());
                    mBroadcastTracker.onBouncerKickedUser(details);
                    Toaster.toast(getActivity(), getString(R.string.sns_broadcast_kicked_confirmation, details.getFirstName()));
                }
                dismiss();
            }
        } else if (requestCode == R.id.sns_request_select_photo) {
            // A picked photo is sent as a message and tracked under the current user's id. A
            // missing URI or profile is logged when debugging and tracked as an exception instead.
            if (result == Activity.RESULT_OK && data != null) {
                Uri uri = data.getData();
                if (uri != null && miniProfile != null) {
                    mAppSpecifics.sendPhotoMessage(mIsBroadcasting, miniProfile.getUserDetails(), uri);

                    Bundle eventProperties = new Bundle(1);
                    eventProperties.putString("parseId", mViewModel.getCurrentUser().getObjectId());
                    mTracker.track(TrackingEvent.LIVE_PHOTO_SENT, eventProperties);

                    mViewModel.showChatConfirmationMessage(getString(R.string.sns_photo_sent));
                } else {
                    if (mAppSpecifics.isDebugging()) {
                        Log.w(TAG, "Did not receive a URI for photo message");
                    }
                    mTracker.trackException(new RuntimeException("Did not receive valid URI for sending photo message"));
                }
            }
        } else if (requestCode == R.id.sns_request_top_streamer_learn_more) {
            if (result == Activity.RESULT_OK) {
                mViewModel.openTopStreamerLearnMorePage();
            }
        } else if (requestCode == R.id.sns_request_top_gifter_learn_more) {
            if (result == Activity.RESULT_OK) {
                // The learn-more URL comes back in the result extra; an empty or missing URL opens
                // nothing.
                String url = data.getStringExtra("com.meetme.intent.extra.topGifterDialogIntentResult");
                if (!Strings.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    ActivityUtils.startChromeCustomTabLink(getActivity(), uri);
                }
            }
        }
        // The base class still receives every result, after the branches above have run.
        super.onActivityResult(requestCode, result, data);
    }

    /**
     * Sets each overflow item's visibility and title from the loaded profile. Nothing is changed
     * while the profile or its details are missing.
     */
    @Override
    public void onPrepareBottomSheetContextMenu(ContextMenuBottomSheet sheet, Menu contextMenu) {
        SnsMiniProfile miniProfile = mViewModel.getMiniProfile().getValue();
        SnsUserDetails details = getUserDetails(miniProfile);
        if (miniProfile == null || details == null) {
            return;
        }

        final String firstName = details.getFirstName();
        SnsLiveAdminConfigs configs = mViewModel.getUserAdminConfig().getValue();
        // Admin users never see the block, report, delete or bouncer entries.
        final boolean userIsAdmin = configs != null && configs.isAdmin();

        for (int i = 0; i < contextMenu.size(); i++) {
            MenuItem item = contextMenu.getItem(i);
            if (item.getItemId() == R.id.menu_block) {
                // Block and report swap with the primary action button. When the button already
                // shows BLOCK, the menu hides block and offers report; for any other button type
                // it offers block and hides report.
                item.setVisible(mIsBlockEnabled && !userIsAdmin && !isPrimaryActionBlock());
                item.setTitle(getString(R.string.sns_broadcast_block_user, firstName));
            } else if (item.getItemId() == R.id.menu_report) {
                item.setVisible(mIsReportEnabled && !userIsAdmin && isPrimaryActionBlock());
                item.setTitle(getString(R.string.sns_broadcast_report_user, firstName));
            } else if (item.getItemId() == R.id.menu_delete_user) {
                // Delete is offered only when the current user's admin config allows deleting
                // users.
                SnsLiveAdminConfigs currentUserConfigs = mViewModel.getCurrentUserAdminConfig().getValue();
                final boolean canDeleteUser = currentUserConfigs != null && currentUserConfigs.getCanAdminDelete();
                item.setVisible(!userIsAdmin && canDeleteUser);
                item.setTitle(getString(R.string.sns_mini_profile_delete_menu_title, firstName));
            } else if (item.getItemId() == R.id.menu_follow_unfollow) {
                item.setTitle(getString(miniProfile.isFollowing() ? R.string.sns_broadcast_unfollow_name : R.string.sns_broadcast_follow_name, firstName));
            }
            else if (item.getItemId() == R.id.sns_menu_bouncer && mIsBroadcasting && mIsBouncerEnabled) {
                item.setTitle(miniProfile.isBouncer() ? R.string.sns_remove_bouncer : R.string.sns_add_bouncer);
                item.setVisible(!userIsAdmin);
            }
        }
    }

    /**
     * When the overflow sheet closes, the main view is animated back to full opacity and zero
     * offset.
     */
    @Override
    public void onBottomSheetDismissed(ContextMenuBottomSheet sheet) {
        toggleViewVisibility(getView(), false);
    }

    /**
     * On one's own profile the overflow and the action button are hidden.
     */
    private void setupOwnProfile() {
        mOverflow.setVisibility(View.GONE);
        mReportBlockAdminBanBtn.setVisibility(View.GONE);
    }

    /**
     * Fills the about-me section from the app user. The loader and the about-me block are hidden
     * first, and the block only comes back when the bio is non-empty.
     */
    protected void setupAppUser(SnsAppUser appUser) {
        mLoader.setVisibility(View.GONE);
        mAboutMeView.setVisibility(View.GONE);
        if (appUser == null) {
            Log.w(TAG, "Did not receive an SnsAppUser to display");
        } else {
            String bio = appUser.getBioText();
            if (!Strings.isEmpty(bio)) {
                mAboutMe.setText(bio);
                mAboutMeView.setVisibility(View.VISIBLE);

                List<String> icons = appUser.getInterestIconPaths();
                // Interest icons are shown only together with a non-empty bio. The container is
                // cleared before icons are added, so a second call does not duplicate them.
                if (icons != null && !icons.isEmpty()) {
                    mTagsContainer.removeAllViews();
                    mTagsContainer.setVisibility(View.VISIBLE);
                    final float density = getResources().getDisplayMetrics().density;
                    // Sizes are density-scaled: at density 2.0, icons are 40 px square with a 10
                    // px left margin. One LayoutParams object is shared by every icon.
                    final int sizePx = Math.round(density * 20);
                    final int marginPx = Math.round(density * 5);
                    final ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(sizePx, sizePx);
                    ((LinearLayout.LayoutParams) params).leftMargin = marginPx;
                    for (String iconPath : icons) {
                        AppCompatImageView iconView = new AppCompatImageView(mTagsContainer.getContext());
                        iconView.setAdjustViewBounds(true);
                        mTagsContainer.addView(iconView, params);
                        mImageLoader.loadImage(iconPath, iconView);
                    }
                }
            }
        }

        // Once the content is in place the sheet is expanded, if it has been shown.
        if (mBehavior != null) {
            mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * The input appears only when chat is supported and enabled, the details are loaded, and the
     * profile is not one's own. Otherwise any existing input container is hidden.
     */
    protected void toggleChatInput(boolean isChatEnabled, boolean isInputEnabled) {
        SnsUserDetails details = getUserDetails(mViewModel.getMiniProfile().getValue());
        boolean shouldShowInput = isChatSupported() && isChatEnabled && details != null;
        if (shouldShowInput && !mIsOwnProfile) {
            // When input is not accepted, the hint says so and the field is disabled, while the
            // hint otherwise names the user.
            CharSequence hint = isInputEnabled
                    ? getString(R.string.sns_broadcast_mini_profile_hint, details.getFirstName())
                    : getString(R.string.sns_messages_not_accepting);
            mInput.setHint(hint);
            mInput.setEnabled(isInputEnabled);
            // When viewing the broadcaster the container is hidden even though the hint and
            // enabled state were set.
            mInputContainer.setVisibility(mIsViewingBroadcaster ? View.GONE : View.VISIBLE);
            toggleGiftButtonVisibility(mGiftBtn, isInputEnabled);
            if (isInputEnabled) {
                // A streamer who can send photos starts with the photo button shown and send
                // hidden; everyone else gets the send button.
                toggleSendPhotoButtons(!(mIsBroadcasting && mViewModel.canStreamerSendPhotoMessages()));
            }
        } else if (mInputContainer != null) {
            mInputContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the header, badges, follow button and own-profile state each time the profile
     * changes. A profile without user details closes the sheet.
     */
    protected void setupMiniProfile(SnsMiniProfile miniProfile) {
        SnsUserDetails userDetails = miniProfile.getUserDetails();
        if (userDetails == null) {
            dismiss();
            return;
        }

        // A target who is already a bouncer clears mIsBouncer before later setupButton calls read
        // it.
        if (miniProfile.isBouncer()) {
            mIsBouncer = false;
        }

        renderAvatar(userDetails);
        renderName(userDetails);
        renderLocation(userDetails);
        mTopStreamerBadge.setVisibility(userDetails.isTopStreamer() ? View.VISIBLE  : View.GONE);
        mTopGifterBadge.setVisibility(userDetails.isTopGifter() ? View.VISIBLE  : View.GONE);
        if (userDetails.isTopGifter()) {
            setTopGifterBadgeStyle(userDetails.getBadgeTier());
        }
        changeBouncerIconVisibility(miniProfile);

        if (mBehavior != null) {
            // The peek height follows the info container's baseline, once the behavior exists.
            mBehavior.setPeekHeight(mInfoContainer.getBaseline());
        }

        if (mInput != null && !mIsViewingBroadcaster && isChatSupported()) {
            // The text watcher is attached only when the input exists, the profile is not the
            // broadcaster's, and chat is supported.
            mInput.addTextChangedListener(mInputTextWatcher);
        }

        // Once following, the button is disabled with a "following" label; unfollowing is then
        // only reachable through the overflow menu's follow/unfollow item.
        if (miniProfile.isFollowing()) {
            mFavoriteBtn.setText(R.string.sns_broadcast_now_following_abbrev);
            mFavoriteBtn.setEnabled(false);
        } else {
            mFavoriteBtn.setText(R.string.sns_broadcast_follow);
            mFavoriteBtn.setEnabled(true);
        }

        // Own-profile handling runs last so it can override the visibility set above.
        if (mIsOwnProfile) {
            setupOwnProfile();
        }
    }

    /**
     * The location text comes from the shared user-location formatter.
     */
    protected void renderLocation(@NonNull SnsUserDetails userDetails) {
        mLocation.setText(Users.getFormatedUserLocation(userDetails));
    }

    protected void renderAvatar(@NonNull SnsUserDetails userDetails) {
        // Always use square photo for avatar
        Users.loadProfilePhoto(userDetails.getProfilePicSquare(), mImageLoader, mImage, mImageOptions);
    }

    /**
     * Shows the full name and age, for example "Ann Lee, 25".
     */
    protected void renderName(@NonNull SnsUserDetails userDetails) {
        mName.setText(userDetails.getFullName() + ", " + userDetails.getAge());
    }

    /**
     * Writes a TOGGLE_FOLLOW result with the follow source, toggles following in the view model,
     * and sends the result to the target at once. The same intent is sent again when the sheet
     * closes. Nothing happens before the profile loads.
     */
    protected void doFollow(@Nullable String from) {
        SnsMiniProfile miniProfile = mViewModel.getMiniProfile().getValue();
        if (miniProfile == null) {
            return;
        }

        // When the stored id is one that UserIds.isTmgUserId recognises, it is replaced by the
        // loaded user's object id before it goes into the result.
        if (UserIds.isTmgUserId(mUserId)) {
            if (miniProfile.getUserDetails() != null) {
                mUserId = miniProfile.getUserDetails().getUser().getObjectId();
            }
        }

        getResultIntent().setAction("com.meetme.intent.action.TOGGLE_FOLLOW")
                .putExtra("com.meetme.intent.extra.profileIntentResult",
                        new UserProfileResult(miniProfile,
                                mUserId,
                                OptionalBoolean.from(mIsViewingBroadcaster),
                                from));

        mViewModel.toggleFollowing();
        notifyActivity(getResultIntent());
    }

    /**
     * Sends the hello on the io scheduler and handles the result on the main thread. The button is
     * disabled during the request, relabelled "sent" on success, and re-enabled on a false result
     * or an error.
     */
    private void sendSayHiMessage(SnsUserDetails userDetails) {
        addDisposable(
                mAppSpecifics.sayHiAsync(getContext(), userDetails)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(d -> mSayHiBtn.setEnabled(false))
                        .subscribe(success -> {
                            if (Boolean.TRUE.equals(success)) {
                                mSayHiBtn.setText(R.string.sns_chat_sent);
                            } else {
                                mSayHiBtn.setEnabled(true);
                            }
                        }, throwable -> {
                            if (mAppSpecifics.isDebugging()) {
                                Log.w(TAG, "Unable to send message", throwable);
                            }
                            Toaster.toast(getContext(), R.string.errors_generic_default_try_again);
                            mSayHiBtn.setEnabled(true);
                        })
        );
    }

    /**
     * The overflow button always responds. The other views react only once both the profile
     * details and the current user's admin config are loaded; before that their taps are ignored.
     */
    @Override
    public void onClick(View v) {
        SnsUserDetails userDetails = getUserDetails(mViewModel.getMiniProfile().getValue());
        SnsLiveAdminConfigs adminConfigs = mViewModel.getCurrentUserAdminConfig().getValue();
        if (v == mOverflow) {
            showOverflow();
        } else if (userDetails != null && adminConfigs != null) {
            if (v == mSayHiBtn) {
                sendSayHiMessage(userDetails);
            } else if (v == mFavoriteBtn) {
                doFollow("viewer_miniprofile");
            } else if (v == mTopStreamerBadge) {
                mViewModel.clickTopStreamerBadge();
            } else if (v == mTopGifterBadge) {
                // Loads the live config to get the top-gifter learn-more URL. The dialog's link is
                // enabled only for a non-empty URL, and a failed load is only logged when
                // debugging.
                addDisposable(
                        mConfigRepository.getLiveConfig().subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(config -> {
                                    String url = config.getTopGifterLearnMoreUrl();
                                    LiveUtils.createTopGifterDialog(url, !Strings.isEmpty(url), mIsBroadcasting)
                                            .show(getChildFragmentManager(), null);
                                }, error -> {
                                    if (mAppSpecifics.isDebugging()) {
                                        Log.w(TAG, "Unable to load live config", error);
                                    }
                                })
                );
            }
        }
    }

    /**
     * Routes the primary action button by the type setupButton gave it, and does nothing until the
     * view model and profile details exist.
     */
    private void onReportBlockAdminBanBtnClick(@NonNull ProfileActionButton.ButtonType type) {
        if (mViewModel == null) {
            return;
        }

        SnsUserDetails userDetails = getUserDetails(mViewModel.getMiniProfile().getValue());
        if (userDetails == null) {
            return;
        }

        switch (type) {
            case REPORT:
                report(userDetails, true);
                break;
            case BLOCK:
                block(userDetails);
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
     * Picks one report call in this order: the broadcaster report when viewing the broadcaster
     * with a broadcast id; the next-date report when activated and the participant and stream
     * client ids are set; otherwise the chat-participant report. Without a broadcast id nothing is
     * sent.
     */
    private void report(SnsUserDetails userDetails, boolean showToast) {
        final String videoId = mBroadcast != null ? mBroadcast.getObjectId() : null;
        if (mIsViewingBroadcaster && !Strings.isEmpty(videoId)) {
            mViewModel.reportBroadcaster(videoId, userDetails);
        } else if (mIsNextDateActivated && !Strings.isEmpty(videoId) && mParticipantId != null && mStreamClientId != null) {
            mViewModel.reportNextDateParticipant(videoId, userDetails.getTmgUserId(), mParticipantId, mStreamClientId);
        } else if (!Strings.isEmpty(videoId)) {
            mViewModel.reportChatParticipant(videoId, mParticipantId, userDetails);
        } else if (mAppSpecifics.isDebugging()) {
            Log.w(TAG, "Unable to report user, no participant id or broadcast id");
        }

        // The sheet closes after every report attempt, even when no report call was made.
        if (showToast) {
            Toaster.toast(getActivity(), R.string.report_thanks);
        }

        dismissAllowingStateLoss();
    }

    /**
     * The interceptor may take over blocking. Otherwise a confirmation dialog opens, and the block
     * itself runs in onActivityResult on RESULT_OK.
     */
    private void block(SnsUserDetails userDetails) {
        if (mAppSpecifics.actionInterceptor().onAction(ActionType.BLOCK_USER)) {
            return;
        }
        final String title = getString(R.string.sns_broadcast_block, userDetails.getFirstName());
        new SimpleDialogFragment.Builder()
                .setTitle(title)
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.common_menu_block)
                .show(getChildFragmentManager(), TAG_BLOCK_DIALOG, R.id.sns_request_confirm_block);
    }

    /**
     * Asks for confirmation before kicking; the kick runs in onActivityResult with the kick
     * request code.
     */
    private void kick(SnsUserDetails userDetails) {
        final String message = getString(R.string.sns_broadcast_kick_confirmation_message, userDetails.getFirstName());
        new SimpleDialogFragment.Builder()
                .setTitle(R.string.sns_broadcast_kick_confirmation_title)
                .setMessage(message)
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.sns_broadcast_kick_confirmation_kick_out)
                .show(getChildFragmentManager(), TAG_KICK_DIALOG, R.id.sns_request_confirm_kick);
    }

    /**
     * Asks for confirmation before banning; onActivityResult calls banUser on RESULT_OK, and the
     * result arrives through onBanResultChanged or onBanError.
     */
    private void ban(SnsUserDetails userDetails) {
        final String message = getString(R.string.sns_mini_profile_ban_confirmation_dialog_message, userDetails.getFirstName());
        new SimpleDialogFragment.Builder()
                .setTitle(R.string.sns_mini_profile_ban_confirmation_dialog_title)
                .setMessage(message)
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.sns_mini_profile_ban_confirmation_dialog_positive)
                .show(getChildFragmentManager(), TAG_BAN_DIALOG, R.id.sns_request_confirm_ban);
    }

    /**
     * Asks for confirmation before deleting the user; the outcome comes back through
     * onDeleteUserResultChanged or onDeleteUserError.
     */
    private void deleteUser(SnsUserDetails userDetails) {
        final String message = getString(R.string.sns_mini_profile_delete_confirmation_dialog_message, userDetails.getFirstName());
        new SimpleDialogFragment.Builder()
                .setTitle(R.string.sns_mini_profile_delete_confirmation_dialog_title)
                .setMessage(message)
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.sns_mini_profile_delete_confirmation_dialog_positive)
                .show(getChildFragmentManager(), TAG_DELETE_USER_DIALOG, R.id.sns_request_confirm_delete_user);
    }

    /**
     * True when the primary button currently shows BLOCK, which moves block out of the overflow
     * menu and report into it.
     */
    private boolean isPrimaryActionBlock() {
        return mReportBlockAdminBanBtn.getButtonType() == ProfileActionButton.ButtonType.BLOCK;
    }

    /**
     * The overflow sheet opens only once the profile is loaded. The sheet then calls
     * onPrepareBottomSheetContextMenu and onBottomSheetContextMenuSelected.
     */
    private void showOverflow() {
        if (mViewModel.getMiniProfile().getValue() == null) {
            return;
        }

        new ContextMenuBottomSheet.Builder(R.menu.sns_mini_profile)
                .build()
                .show(getChildFragmentManager(), TAG_OVERFLOW_SHEET);
    }

    /**
     * Hook for subclasses; here chat is always supported, so the chat views are always bound.
     */
    protected boolean isChatSupported() {
        return true;
    }

    /**
     * Sends the typed text to the profile's user, hides the keyboard, clears the input and queues
     * a one-shot confirmation toast. An empty body or missing details sends nothing, and calling
     * this without chat support throws.
     */
    public void onSendMessage() {
        if (!isChatSupported()) {
            throw new UnsupportedOperationException("onSendMessage() while isChatSupported == false");
        }

        SnsUserDetails details = getUserDetails(mViewModel.getMiniProfile().getValue());
        final String body = mInput.getText().toString();
        if (!Strings.isEmpty(body) && details != null) {
            mAppSpecifics.sendMessage(getActivity(), details, body);
            InputHelper.hideSoftInput(mInput);
            mInput.setText(null);
            mViewModel.showChatConfirmationMessage(getString(R.string.sns_message_sent_to, details.getFirstName()));
        }
    }

    /**
     * Every dismiss is routed through dismissAllowingStateLoss, so closing from a LiveData or
     * dialog callback after state is saved does not throw.
     */
    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Hides the keyboard from whichever view has focus before the dialog goes away.
        if (getDialog() != null && getDialog().getWindow() != null) {
            InputHelper.hideSoftInput(getDialog().getWindow().getCurrentFocus());
        }
        super.dismissAllowingStateLoss();
    }

    /**
     * Every dismissal reports RESULT_OK with the shared result intent, even when no action was
     * written into it.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        FragmentUtils.notifyTarget(this, Activity.RESULT_OK, getResultIntent());
        super.onDismiss(dialogInterface);
    }

    /**
     * Slides the view down by its own height and fades it out when hiding, or back to offset 0 and
     * full opacity when showing. It is made visible at the start and set to GONE only after a hide
     * finishes.
     */
    private void toggleViewVisibility(View v, final boolean hideView) {
        if (v != null) {
            v.animate()
                    .translationY(hideView ? v.getHeight() : 0)
                    .alpha(hideView ? 0 : 1)
                    .setDuration(VIEW_ANIM_DURATION)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            v.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (hideView) {
                                v.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    /**
     * Closes any ContextMenuBottomSheet stored under its class's simple name, then this sheet,
     * both allowing state loss.
     */
    public void close() {
        Fragment contextMenuBottomSheet = getChildFragmentManager().findFragmentByTag(ContextMenuBottomSheet.class.getSimpleName());
        if (contextMenuBottomSheet instanceof ContextMenuBottomSheet) {
            ((ContextMenuBottomSheet) contextMenuBottomSheet).dismissAllowingStateLoss();
        }
        dismissAllowingStateLoss();
    }

    /**
     * Looks for this dialog under its class's simple name and closes it. It returns true only when
     * one was found.
     */
    @Deprecated
    public static boolean closeIfFound(FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag(LegacyMiniProfileDialogFragment.class.getSimpleName());
        if (fragment instanceof LegacyMiniProfileDialogFragment) {
            ((LegacyMiniProfileDialogFragment) fragment).close();
            return true;
        }
        return false;
    }

    /**
     * Tracks the new bouncer when details are loaded and refreshes the icon from the profile's
     * flag.
     */
    void onBouncerAdded(SnsBouncer bouncer) {
        SnsMiniProfile miniProfile = mViewModel.getMiniProfile().getValue();
        SnsUserDetails userDetails = getUserDetails(miniProfile);
        if (userDetails != null) {
            mBroadcastTracker.onBouncerAdded(userDetails);
        }
        changeBouncerIconVisibility(miniProfile);
    }

    /**
     * Any failure to load the profile closes the sheet.
     */
    void onMiniProfileError(Throwable error) {
        dismiss();
    }

    /**
     * A null error is ignored. Otherwise an error dialog is shown and the action button is set up
     * with whatever configs are present, which may be null.
     */
    private void onAdminError(Throwable error) {
        if (error == null) {
            return;
        }

        mViewModel.getUserAdminConfigError().removeObserver(this::onAdminError);
        mViewModel.getCurrentUserAdminConfigError().removeObserver(this::onAdminError);

        new SimpleDialogFragment.Builder()
                .setTitle(R.string.sns_broadcast_mini_profile_error_dialog_title)
                .setMessage(R.string.try_again)
                .setPositiveButton(R.string.btn_ok)
                .show(getChildFragmentManager(), TAG_ADMIN_ERROR_DIALOG);

        mReportBlockAdminBanBtn.setupButton(mIsOwnProfile,
                mIsBlockEnabled,
                mIsReportEnabled,
                mIsBroadcasting,
                mIsBouncer,
                mViewModel.getUserAdminConfig().getValue(),
                mViewModel.getCurrentUserAdminConfig().getValue());
    }

    /**
     * setupButton needs both configs, so whichever of the two arrives second builds the button. If
     * the current user's config arrives first, nothing happens until the target's config follows.
     */
    private void onCurrentUserAdminConfigLoaded(SnsLiveAdminConfigs configs) {
        SnsLiveAdminConfigs userAdminConfigs = mViewModel.getUserAdminConfig().getValue();
        if (userAdminConfigs != null) {
            mReportBlockAdminBanBtn.setupButton(mIsOwnProfile,
                    mIsBlockEnabled,
                    mIsReportEnabled,
                    mIsBroadcasting,
                    mIsBouncer,
                    userAdminConfigs,
                    configs);
        }
    }

    /**
     * Counterpart of onCurrentUserAdminConfigLoaded: it builds the button only when the current
     * user's config is already known.
     */
    private void onUserAdminConfigLoaded(SnsLiveAdminConfigs configs) {
        SnsLiveAdminConfigs currentUserAdminConfigs = mViewModel.getCurrentUserAdminConfig().getValue();
        if (currentUserAdminConfigs != null) {
            mReportBlockAdminBanBtn.setupButton(mIsOwnProfile,
                    mIsBlockEnabled,
                    mIsReportEnabled,
                    mIsBroadcasting,
                    mIsBouncer,
                    configs,
                    currentUserAdminConfigs);
        }
    }

    /**
     * When the flag reads false, which is its state after a removal was requested, it is flipped
     * back to true. A maintenance toast is shown for TemporarilyUnavailableException, and the icon
     * is refreshed.
     */
    void onBounceError(Throwable error) {
        SnsMiniProfile miniProfile = mViewModel.getMiniProfile().getValue();
        if (miniProfile != null && !miniProfile.isBouncer()) {
            miniProfile.toggleIsBouncer();
        }

        if (error instanceof TemporarilyUnavailableException) {
            Toaster.toast(getContext(), R.string.sns_bouncer_maintenance, Toast.LENGTH_SHORT);
        }
        changeBouncerIconVisibility(miniProfile);
    }

    /**
     * Tracks the removal only when it reported TRUE and details exist; the icon is refreshed
     * either way.
     */
    void onBouncerRemoved(Boolean bouncerRemoved) {
        SnsMiniProfile miniProfile = mViewModel.getMiniProfile().getValue();
        SnsUserDetails userDetails = getUserDetails(miniProfile);
        if (Boolean.TRUE.equals(bouncerRemoved) && userDetails != null) {
            mBroadcastTracker.onBouncerRemoved(userDetails);
        }
        changeBouncerIconVisibility(miniProfile);
    }

    /**
     * A successful ban shows a confirmation naming the user and closes the sheet, and nothing
     * happens if details are missing. A failed ban shows a retry toast.
     */
    private void onBanResultChanged(Boolean successful) {
        if (successful) {
            SnsUserDetails details = getUserDetails(mViewModel.getMiniProfile().getValue());
            if (details == null) {
                return;
            }

            final String message = getString(R.string.sns_mini_profile_baned_confirmation, details.getFirstName());
            Toaster.toast(getContext(), message);
            dismiss();
        } else {
            Toaster.toast(getContext(), R.string.sns_try_again, Toast.LENGTH_SHORT);
        }
    }

    /**
     * TemporarilyUnavailableException shows the maintenance message; every other error shows a
     * retry toast.
     */
    private void onBanError(Throwable throwable) {
        if (throwable instanceof TemporarilyUnavailableException) {
            Toaster.toast(getContext(), R.string.sns_bouncer_maintenance, Toast.LENGTH_SHORT);
        } else {
            Toaster.toast(getContext(), R.string.sns_try_again, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Same flow as the ban result: confirm and close on success, retry toast on failure.
     */
    private void onDeleteUserResultChanged(Boolean successful) {
        if (successful) {
            SnsUserDetails details = getUserDetails(mViewModel.getMiniProfile().getValue());
            if (details == null) {
                return;
            }

            final String message = getString(R.string.sns_mini_profile_deleted_confirmation, details.getFirstName());
            Toaster.toast(getContext(), message);
            dismiss();
        } else {
            Toaster.toast(getContext(), R.string.sns_try_again, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Same error mapping as onBanError.
     */
    private void onDeleteUserError(Throwable throwable) {
        if (throwable instanceof TemporarilyUnavailableException) {
            Toaster.toast(getContext(), R.string.sns_bouncer_maintenance, Toast.LENGTH_SHORT);
        } else {
            Toaster.toast(getContext(), R.string.sns_try_again, Toast.LENGTH_SHORT);
        }
    }

    /**
     * The dialog treats the user as a broadcaster when they are streaming, or when the host
     * activity is a BroadcastCallback that reports a guest broadcaster.
     */
    private void onTopStreamerBadgeUrl(String url) {
        FragmentActivity activity = getActivity();
        boolean isBroadcaster = mIsBroadcasting ||
                activity instanceof BroadcastCallback && ((BroadcastCallback) activity).isGuestBroadcaster();
        LiveUtils.createTopStreamerDialog(getContext(), url, isBroadcaster)
                .show(getChildFragmentManager(), null);
    }

    /**
     * Opens the URL in a custom tab; a null or empty URL is ignored.
     */
    private void onTopStreamerDialogUrl(@Nullable String url) {
        if (!Strings.isEmpty(url)) {
            ActivityUtils.startChromeCustomTabLink(getActivity(), Uri.parse(url));
        }
    }

    /**
     * Sends the intent to this fragment's target with RESULT_OK through FragmentUtils.
     */
    private void notifyActivity(Intent intent) {
        FragmentUtils.notifyTarget(this, Activity.RESULT_OK, intent);
    }

    /**
     * The same count is passed as both of the badge's arguments.
     */
    private void onFavoritesCanBeShown(int favorites) {
        mFollowersCountBadge.updateFollowingCount(favorites, favorites);
    }

    /**
     * True shows send and hides photo, and false does the reverse. The null checks cover the case
     * where chat views were never bound.
     */
    private void toggleSendPhotoButtons(boolean showPhotoButton) {
        if (mSendBtn != null) {
            mSendBtn.setVisibility(showPhotoButton ? View.VISIBLE : View.GONE);
        }
        if (mPhotoBtn != null) {
            mPhotoBtn.setVisibility(showPhotoButton ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Picks the top-gifter badge image for the user's badge tier.
     */
    private void setTopGifterBadgeStyle(SnsBadgeTier tier) {
        mTopGifterBadge.setImageResource(LiveUtils.getTopGifterBadgeIcon(tier));
    }
}
