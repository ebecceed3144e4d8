/*
 * Shows a dialog announcing a treasure drop win: the amount and currency from its arguments, and
 * the mini profile of the given user with a button to follow them. newInstance packs the three
 * arguments. onCreate injects dependencies and subscribes to the view model's profile,
 * profile-error and design-flag LiveData. onViewCreated reads the arguments, starts the profile
 * fetch and binds the views. A loaded profile fills the views, a profile error dismisses the
 * dialog, and a follow updates the optional broadcast callback, disables the button and dismisses
 * the dialog two seconds later.
 */
package io.wondrous.sns.treasuredrop;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.meetme.broadcast.BroadcastCallback;
import com.meetme.util.Objects;
import com.meetme.util.android.Bundles;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.SnsMiniProfile;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.userids.UserIds;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.fragment.SnsDialogFragment;
import io.wondrous.sns.util.ConfigurableMiniProfileFragmentManager;
import io.wondrous.sns.util.MiniProfileViewManager;
import io.wondrous.sns.util.Users;

import javax.inject.Inject;

public class TreasureDropWinFragment extends SnsDialogFragment {

    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_BROADCAST_ID = "broadcast_id";
    private static final String KEY_WIN_AMOUNT = "amount";
    /**
     * Delay in milliseconds between a follow tap and the automatic dismiss.
     */
    protected static final int DISMISS_TIMEOUT = 2_000;

    @Inject
    ViewModelProvider.Factory mViewModelFactory;

    @Inject
    SnsImageLoader mImageLoader;

    @Inject
    MiniProfileViewManager mMiniProfileManager;

    @Inject
    SnsAppSpecifics mAppSpecifics;

    /**
     * Rounded profile image that falls back to the default profile drawable when loading fails.
     */
    private SnsImageLoader.Options mImageOptions = SnsImageLoader.Options.ROUNDED.buildUpon()
        .error(R.drawable.sns_ic_default_profile_50)
        .build();

    private TreasureDropViewModel mViewModel;
    private TextView mName;
    private TextView mAge;
    private ImageView mImage;
    private TextView mLocation;
    private Button mFavoriteBtn;
    /**
     * Kept only in this field, not in the arguments, so it is null unless setBroadcastCallback was
     * called on this instance; doFollow checks for null.
     */
    private BroadcastCallback mBroadcastCallback;
    private View mProgressContainer;
    private String mBroadcastId;
    private final Handler mDismissHandler = new Handler();
    /**
     * dismissAllowingStateLoss lets the delayed dismiss run even after the fragment's state has
     * been saved, where plain dismiss would throw.
     */
    private final Runnable mDismissRunnable = this::dismissAllowingStateLoss;

    public void setBroadcastCallback(BroadcastCallback broadcastCallback) {
        mBroadcastCallback = broadcastCallback;
    }

    /**
     * The win amount, user id and broadcast id travel in the arguments, which onViewCreated reads
     * back and requires.
     */
    public static TreasureDropWinFragment newInstance(int winAmount, String userId, String broadcastId) {
        TreasureDropWinFragment fragment = new TreasureDropWinFragment();
        Bundle args = Bundles.builder()
            .putString(KEY_USER_ID, userId)
            .putString(KEY_BROADCAST_ID, broadcastId)
            .putInt(KEY_WIN_AMOUNT, winAmount)
            .build();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes first so mViewModelFactory and mMiniProfileManager are set before they
        // are used below.
        Injector.get(getContext()).inject(this);
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so this dialog gets its own TreasureDropViewModel and its own
        // mini profile state.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(TreasureDropViewModel.class);
        mViewModel.getMiniProfile().observe(this, this::setupMiniProfile);
        mViewModel.getMiniProfileError().observe(this, this::onMiniProfileError);
        // Only a configurable manager can switch designs; a null flag counts as false through
        // Boolean.TRUE.equals.
        if (mMiniProfileManager instanceof ConfigurableMiniProfileFragmentManager) {
            //noinspection CheckResult
            mViewModel.getShowNewMiniProfile()
                .observe(this, isEnabled ->
                    ((ConfigurableMiniProfileFragmentManager) mMiniProfileManager)
                        .setShowNewDesign(Boolean.TRUE.equals(isEnabled)));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resize dialog
        Window window = Objects.requireNonNull(getDialog().getWindow());
        WindowManager.LayoutParams attr = window.getAttributes();
        // Width comes from a fixed dimension and height wraps the content; the window's default
        // background is then replaced by a transparent one.
        attr.width = getResources().getDimensionPixelSize(R.dimen.sns_treasure_drop_win_dialog_width);
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Make drawable for window transparent
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Apply LayoutParams
        window.setAttributes(attr);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_fragment_treasure_drop_reward, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A missing bundle, broadcast id or user id throws here with the given message instead of
        // failing later.
        Bundle args = Objects.requireNonNull(getArguments(), "Missing arguments");
        mBroadcastId = Objects.requireNonNull(args.getString(KEY_BROADCAST_ID), "Missing broadcastId");
        String userId = Objects.requireNonNull(args.getString(KEY_USER_ID), "Missing userId");

        // The profile lookup gets a null broadcast id; the stored mBroadcastId is used only for
        // the follow.
        mViewModel.fetchMiniProfileFromNetworkUserId(userId, null);

        mProgressContainer = view.findViewById(R.id.sns_loader_container);

        // region Mini Profile views
        mName = view.findViewById(R.id.sns_mini_profile_name_txt);
        mAge = view.findViewById(R.id.sns_mini_profile_age_txt);
        mImage = view.findViewById(R.id.sns_mini_profile_img);
        mLocation = view.findViewById(R.id.sns_mini_profile_location_txt);
        // endregion

        TextView winAmountTxt = view.findViewById(R.id.sns_treasure_drop_win_amount);
        mFavoriteBtn = view.findViewById(R.id.sns_mini_profile_favorite);

        mFavoriteBtn.setOnClickListener(v -> doFollow(userId));

        // Defaults to 0 when the amount is absent; getCurrencyName supplies a string resource id
        // that is resolved before formatting.
        int winAmount = args.getInt(KEY_WIN_AMOUNT, 0);
        String txt = getString(R.string.sns_treasure_drop_win_credits, winAmount, getString(mAppSpecifics.getEconomyManager().getCurrencyName()));
        winAmountTxt.setText(txt);
    }

    private void setupMiniProfile(SnsMiniProfile response) {
        // Throws if the profile has no user details; the progress view is hidden only after that
        // check passes.
        SnsUserDetails userDetails = Objects.requireNonNull(response.getUserDetails());
        mProgressContainer.setVisibility(View.GONE);

        mName.setText(userDetails.getFullName());
        mAge.setText(getString(R.string.sns_treasure_drop_dialog_user_age, String.valueOf(userDetails.getAge())));

        Users.loadProfilePhoto(
            userDetails.getProfilePicSquare(),
            mImageLoader,
            mImage,
            mImageOptions
        );

        mLocation.setText(Users.getFormatedUserLocation(userDetails));

        // Otherwise the button stays visible and leads to doFollow.
        if (response.isFollowing()) {
            // We already follow these people, don't display the button.
            mFavoriteBtn.setVisibility(View.GONE);
        }
        // Tapping the photo opens the full mini profile for the same user through the injected
        // manager.
        mImage.setOnClickListener(v -> mMiniProfileManager
            .create(userDetails.getUser().getObjectId(), null, null, null, false, false, response.isBouncer(), true, true, true, false, null, null, false)
            .show(getActivity())
        );
    }

    /**
     * Any profile load error closes the dialog, since it has no profile to show.
     */
    private void onMiniProfileError(Throwable t) {
        dismiss();
    }

    @Override
    public void onDestroy() {
        // Drops a pending delayed dismiss so it cannot run after the fragment is destroyed.
        mDismissHandler.removeCallbacks(mDismissRunnable);
        super.onDestroy();
    }

    /**
     * Does nothing until a profile has loaded, because both the id swap and the follow need it.
     */
    private void doFollow(String userId) {
        SnsMiniProfile miniProfile = mViewModel.getMiniProfile().getValue();
        if (miniProfile == null) {
            return;
        }

        // A TMG-format id is replaced by the loaded profile's object id; any other id is followed
        // as it is.
        String miniProfileUserId = UserIds.isTmgUserId(userId) && miniProfile.getUserDetails() != null
            ? miniProfile.getUserDetails().getUser().getObjectId()
            : userId;

        // When the followed user is the broadcaster, the broadcast callback is told at once so its
        // follow state matches.
        if (mBroadcastCallback != null && mBroadcastCallback.getBroadcast().getUserDetails().getUser().getObjectId().equals(miniProfileUserId)) {
            mBroadcastCallback.setFollowing(true, mBroadcastId);
            mBroadcastCallback.setFollowingInStreamingFragment();
        }

        // The button is disabled and relabelled at once, without waiting for the request's result;
        // the dialog then closes after DISMISS_TIMEOUT.
        mViewModel.followUser(miniProfileUserId, mBroadcastId);
        mFavoriteBtn.setEnabled(false);
        mFavoriteBtn.setText(R.string.sns_broadcast_now_following_abbrev);

        mDismissHandler.postDelayed(mDismissRunnable, DISMISS_TIMEOUT);
    }
}
