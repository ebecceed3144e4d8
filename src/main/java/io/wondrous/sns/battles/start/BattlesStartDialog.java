/*
 * Shows a bottom sheet where the user starts a battle, either against one opponent picked from a
 * horizontal list or as an instant match, and toggles whether they accept challenges.
 * onViewCreated subscribes to six view-model streams, and each one feeds a handler here. Either
 * path first opens a child BattlesTagDialog. Its result returns through onActivityResult, which
 * combines the chosen tag with the active broadcast id and asks the view model to send the
 * challenge. A created challenge closes the sheet and returns its id and instant flag as result
 * extras.
 */
package io.wondrous.sns.battles.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.meetme.util.Strings;
import com.meetme.util.android.Toaster;

import io.wondrous.sns.BroadcastCallback;
import io.wondrous.sns.BroadcastCallbackProvider;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.battles.nue.BattlesNueDialog;
import io.wondrous.sns.battles.start.opponents.BattleOpponentsAdapter;
import io.wondrous.sns.battles.tags.BattlesTagDialog;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.exception.battles.InvalidBattleChallengeException;
import io.wondrous.sns.data.exception.battles.NotAcceptingChallengesException;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.fragment.SnsBottomSheetDialogFragment;
import io.wondrous.sns.util.SnsUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * The opponents adapter calls back into onMutualFollowerSelected through the listener interface
 * implemented here.
 */
public class BattlesStartDialog extends SnsBottomSheetDialogFragment implements BattleOpponentsAdapter.MutualFollowersListener {
    private static final String TAG = "BattlesStartDialog";
    /**
     * OUTGOING_CHALLENGE_ID and EXTRA_IS_INSTANT name the extras of the result Intent built in
     * onBattleCreated.
     */
    public static final String OUTGOING_CHALLENGE_ID = "OUTGOING_CHALLENGE_ID";
    public static final String MUTUAL_FAVORITE_MATCHING_FLAG = "MUTUAL_FAVORITE_MATCHING_FLAG";
    public static final String EXTRA_IS_INSTANT = "EXTRA_IS_INSTANT";

    @Inject
    ViewModelProvider.Factory mFactory;

    /**
     * This injected instance is replaced in onCreate by the one from ViewModelProviders, so the
     * view model in use is the one kept across configuration changes.
     */
    @Inject
    BattlesStartViewModel mModel;

    @Inject
    SnsImageLoader mImageLoader;

    @Inject
    SnsAppSpecifics mAppSpecifics;

    RecyclerView mRecyclerView;
    BattleOpponentsAdapter mAdapter;

    /**
     * Assigned only when the dialog is shown and cleared in onDestroyView, so it is null outside
     * that window; hideChallengersList checks for this.
     */
    private BottomSheetBehavior mBehavior;
    TextView mMessage;
    View mLoadingSpinner;

    CheckBox mAcceptChallengesCheckbox;

    /**
     * Set only when the host context implements BroadcastCallbackProvider; when it is absent,
     * onActivityResult drops any selected tag.
     */
    @Nullable
    private BroadcastCallback mCallback;

    public BattlesStartDialog() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof BroadcastCallbackProvider) {
            mCallback = ((BroadcastCallbackProvider) context).getBroadcastCallback();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must run first, because the next line uses the injected mFactory.
        Injector.get(requireContext()).inject(this);

        mModel = ViewModelProviders.of(this, mFactory).get(BattlesStartViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_battles_start_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The instant-battle button passes true to showTagsDialog, while picking a listed opponent
        // passes false.
        view.findViewById(R.id.sns_battles_start_instant_battle_button).setOnClickListener(v -> showTagsDialog(true));
        view.findViewById(R.id.sns_battles_start_info).setOnClickListener(v -> {
            BattlesNueDialog battles = new BattlesNueDialog();
            battles.show(getChildFragmentManager(), null);
        });

        mAcceptChallengesCheckbox = view.findViewById(R.id.sns_battles_start_allow_challenges);
        mRecyclerView = view.findViewById(R.id.sns_battles_start_favorites);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        mLoadingSpinner = view.findViewById(R.id.sns_battle_start_loader);
        mMessage = view.findViewById(R.id.sns_battles_start_message);

        // setOpponents calls mAdapter, and that adapter is created only when
        // getChallengersListEnabled emits true.
        mModel.getChallengersListEnabled().observe(this, this::setChallengersListVisible);
        mModel.getOpponents().observe(this, this::setOpponents);
        mModel.getMaintenanceError().observe(this, error -> onBattlesMaintenanceError());
        mModel.getBattleChallengeSentInfo().observe(this, this::onBattleCreated);
        mModel.getBattleChallengeError().observe(this, this::onBattleCreatedFailed);
        mModel.getAcceptingChallengesSetting().observe(this, this::onAcceptChallenges);
    }



    /**
     * The Boolean is unboxed by the if, so a null emission would throw; true builds a fresh
     * adapter with the normal message, and false hides the whole list section and shows the
     * no-favorites message.
     */
    private void setChallengersListVisible(Boolean visible) {
        if(visible) {
            initializeChallengers();
            mMessage.setText(R.string.sns_battles_start_dialog_message);
        } else {
            hideChallengersList(this.getView());
            mMessage.setText(R.string.sns_battles_start_dialog_message_no_favorites);
        }
    }

    private void initializeChallengers() {
        // Each true emission creates a new adapter and replaces the previous one in the
        // RecyclerView.
        mAdapter = new BattleOpponentsAdapter(mImageLoader, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Hides the list container, the checkbox and its label, the divider, the empty-list text and
     * the spinner. It then relays out the container and, if the sheet has already been shown,
     * expands it again for the shorter content.
     */
    private void hideChallengersList(View view) {
        FrameLayout favoritesList = view.findViewById(R.id.sns_battle_start_favorites_container);
        favoritesList.setVisibility(View.GONE);
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.GONE);
        }
        view.findViewById(R.id.sns_battles_start_allow_challenges).setVisibility(View.GONE);
        view.findViewById(R.id.sns_allow_challenges_text).setVisibility(View.GONE);
        view.findViewById(R.id.sns_battles_start_divider).setVisibility(View.GONE);
        view.findViewById(R.id.sns_battle_start_no_favorites).setVisibility(View.GONE);
        view.findViewById(R.id.sns_battle_start_loader).setVisibility(View.GONE);

        ConstraintLayout container = view.findViewById(R.id.sns_battles_start_container);
        container.requestLayout();

        if (mBehavior != null) {
            mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The bottom-sheet view exists only after the dialog is shown, so the behavior is looked
        // up here and set to fully expanded instead of resting at its peek height.
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
            FrameLayout bottomSheet = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            mBehavior = BottomSheetBehavior.from(bottomSheet);
            mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return dialog;
    }

    /**
     * An empty list shows the no-favorites text and hides the RecyclerView; otherwise the users go
     * to the adapter. In both cases the spinner is hidden, which ends the loading state that
     * onBattleCreatedFailed starts.
     */
    void setOpponents(List<SnsUserDetails> users) {
        View rootView = getView();

        if (users.isEmpty()) {
            rootView.findViewById(R.id.sns_battle_start_no_favorites).setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.sns_battle_start_no_favorites).setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mAdapter.setItems(users);
        }

        mLoadingSpinner.setVisibility(View.GONE);
    }
    /**
     * The result carries the challenge id and the instant-match flag under the two public extra
     * keys, and dismissWithResult returns them with RESULT_OK.
     */
    void onBattleCreated(OutgoingBattleChallengeInfo challengeInfo) {
        if (mAppSpecifics.isDebugging()) {
            Log.i(TAG, "battle created, challengeID = " + challengeInfo.getOutgoingChallengeId());
            Log.i(TAG, "battle created, isInstantMatch = " + challengeInfo.isInstantMatch());
        }

        Intent result = new Intent();
        result.putExtra(OUTGOING_CHALLENGE_ID, challengeInfo.getOutgoingChallengeId());
        result.putExtra(EXTRA_IS_INSTANT, challengeInfo.isInstantMatch());
        dismissWithResult(Activity.RESULT_OK, result);
    }

    /**
     * The toast text depends on the exception type: NotAcceptingChallengesException and
     * InvalidBattleChallengeException each get their own message, and anything else gets the
     * generic try-again text. The list is then swapped for the spinner while opponents reload.
     */
    void onBattleCreatedFailed(Throwable t) {
        // Clearing the stored opponent means the next tag result is treated as an instant match
        // unless the user picks someone again.
        mModel.setUserToChallenge(null);

        int genericErrorId = R.string.errors_generic_default_try_again;
        if (t instanceof NotAcceptingChallengesException) {
            genericErrorId = R.string.sns_battles_not_accepting_challenges;
        } else if (t instanceof InvalidBattleChallengeException) {
            genericErrorId = R.string.sns_battles_invalid_challenge;
        }
        Toaster.toast(requireContext(), genericErrorId);

        mRecyclerView.setVisibility(View.GONE);
        mLoadingSpinner.setVisibility(View.VISIBLE);
        mModel.refreshOpponents();
    }

    void onBattlesMaintenanceError() {
        Toaster.toast(requireContext(), R.string.sns_battles_maintenance_toast, Toast.LENGTH_SHORT);
    }

    @Override
    public void onMutualFollowerSelected(@NonNull SnsUserDetails user) {
        mModel.setUserToChallenge(user);
        showTagsDialog(false);
    }

    /**
     * Displays the tags dialog box
     *
     * @param isMatchingWithMyFollowers indicate if we should use instant matching or if only our
     *                                  followers should be challenged.
     */
    private void showTagsDialog(boolean isMatchingWithMyFollowers) {
        FragmentManager fragmentManager = getChildFragmentManager();
        String tag = BattlesTagDialog.class.getSimpleName();

        // The lookup by tag stops a second tap from opening a duplicate tags dialog while one is
        // still in the child manager.
        Fragment dialog = fragmentManager.findFragmentByTag(tag);
        if (dialog == null) {
            // The sheet collapses under the tags dialog, and onActivityResult expands it again.
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

            BattlesTagDialog tagsDialog = BattlesTagDialog.createInstance(isMatchingWithMyFollowers);
            // onActivityResult below matches on this request code, R.id.sns_request_battles_tag.
            tagsDialog.setTargetFragment(null, R.id.sns_request_battles_tag);
            tagsDialog.show(fragmentManager, tag);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == R.id.sns_request_battles_tag) {
            // The sheet is expanded again whatever the outcome, matching the collapse in
            // showTagsDialog.
            mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            // Example: RESULT_OK with a non-empty tag, a callback, a broadcast id and a stored
            // user calls challengeUserToBattle(id, user's object id, tag). The same with no stored
            // user calls challengeInstantMatch(tag). Any other result, an empty tag, a missing
            // callback or an empty broadcast id only clears the stored user.
            if (resultCode == Activity.RESULT_OK && data != null) {
                String tag = data.getStringExtra("BattlesTagDialog.EXTRA_SELECTED_TAG");
                if (!Strings.isEmpty(tag) && mCallback != null) {
                    // The broadcast id comes from the host's current broadcast, and a battle
                    // request is sent only while that id is non-empty.
                    String id = SnsUtils.getVideoObjectId(mCallback.getBroadcast());
                    if (Strings.isEmpty(id)) {
                        if (mAppSpecifics.isDebugging()) {
                            Log.w(TAG, "No active broadcast id");
                        }
                        mModel.setUserToChallenge(null);
                    } else {
                        SnsUserDetails userToChallenge = mModel.getUserToChallenge();
                        if (userToChallenge != null) {
                            // challenge followers tag only
                            mModel.challengeUserToBattle(id, userToChallenge.getObjectId(), tag);
                        } else {
                            // challenge instant match
                            mModel.challengeInstantMatch(tag);
                        }
                    }
                } else {
                    if (mAppSpecifics.isDebugging()) {
                        Log.w(TAG, "NULL tag returned ");
                    }
                    mModel.setUserToChallenge(null);
                }
            } else {
                if (mAppSpecifics.isDebugging()) {
                    Log.w(TAG, "Unable to handle returned tag. ResultCode: " + resultCode + ", data:" + data);
                }
                mModel.setUserToChallenge(null);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The view references are dropped so nothing keeps the destroyed view alive, and the
        // adapter is told through onDestroy before the super call.
        mRecyclerView = null;
        if (mAdapter != null) {
            mAdapter.onDestroy();
        }

        mBehavior = null;
        mMessage = null;
        mLoadingSpinner = null;
        mAcceptChallengesCheckbox = null;
        super.onDestroyView();
    }

    @Override
    public int getTheme() {
        // Supplies the bottom-sheet dialog style used for this fragment.
        return R.style.Theme_Sns_BottomSheetDialog;
    }

    /**
     * Method called when Battles start dialog content is displayed. It will display the state of battles challenges enabling.
     *
     * @param initialValue boolean which indicates the battles challenges enabling
     */
    private void onAcceptChallenges(final boolean initialValue) {
        // On the first emission the listener is not attached yet, so applying the stored value
        // does not call setAcceptingChallengesSetting. From then on, each toggle writes the new
        // value to the view model.
        mAcceptChallengesCheckbox.setChecked(initialValue);
        mAcceptChallengesCheckbox.setOnCheckedChangeListener((button, checked) -> mModel.setAcceptingChallengesSetting(checked));
    }
}
