/*
 * Asks the user to watch a reward video, with wording and buttons that depend on whether an offer
 * wall is available. The flag travels through the arguments and is read in onCreateDialog before
 * the AlertDialog is built, so getRewardsDescription and getPositiveButtonText only give the right
 * answer after that read. Button clicks store their button constant as the result and dismiss;
 * onCancel and onDismiss both report mResultCode to the target through FragmentUtils.notifyTarget,
 * and mTargetNotified stops a cancel from reporting a second time.
 */
package io.wondrous.sns.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.meetme.util.android.Bundles;
import com.meetme.util.android.FragmentUtils;
import com.meetme.util.android.helper.InputHelper;

import io.wondrous.sns.core.R;
import io.wondrous.sns.fragment.SnsDialogFragment;

public class RewardVideoDialogFragment extends SnsDialogFragment {

    public static final String TAG = RewardVideoDialogFragment.class.getSimpleName();

    private static final String ARG_IS_OFFER_WALL_AVAILABLE = "IS_OFFER_WALL_AVAILABLE";

    private boolean mIsOfferWallAvailable = false;
    /**
     * Holds the button that closed the dialog; stays RESULT_CANCELED when dismissed without a button,
     * e.g. by cancel.
     */
    private int mResultCode = Activity.RESULT_CANCELED;

    /**
     * Set only in onCancel, so the onDismiss that follows a cancel skips its own notification.
     */
    private boolean mTargetNotified = false;

    public static RewardVideoDialogFragment newInstance(boolean isOfferWallAvailable) {
        RewardVideoDialogFragment fragment = new RewardVideoDialogFragment();
        Bundle arguments = Bundles.builder()
            .putBoolean(ARG_IS_OFFER_WALL_AVAILABLE, isOfferWallAvailable)
            .build();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        InputHelper.hideSoftInput(getActivity());
        // Cancelling also triggers onDismiss, so onDismiss skips notifying the target again.
        FragmentUtils.notifyTarget(this, mResultCode, null);
        // A cancel happens without a button press, so the code sent just above is still
        // RESULT_CANCELED (0).
        mTargetNotified = true;
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        InputHelper.hideSoftInput(getActivity());
        if (!mTargetNotified) {
            FragmentUtils.notifyTarget(this, mResultCode, null);
        }
        super.onDismiss(dialog);
    }

    private void dismissWithResult(int result) {
        // result is BUTTON_POSITIVE (-1) or BUTTON_NEGATIVE (-2); -1 is also the value of
        // Activity.RESULT_OK, so a positive tap reads as OK to the target, while a negative tap
        // gives -2.
        mResultCode = result;
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no arguments the flag stays false, giving the alternative description and a single
        // OK button.
        if (getArguments() != null) {
            mIsOfferWallAvailable = getArguments().getBoolean(ARG_IS_OFFER_WALL_AVAILABLE, false);
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
            getContext(),
            R.style.SnsSimpleFragmentDialogStyle)
            .setTitle(R.string.sns_reward_video_message_title)
            .setMessage(getRewardsDescription())
            .setPositiveButton(getPositiveButtonText(), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dismissWithResult(DialogInterface.BUTTON_POSITIVE);
                }
            });

        // Without an offer wall the dialog has only the positive button, so BUTTON_NEGATIVE can
        // never be reported.
        if (mIsOfferWallAvailable) {
            alertDialogBuilder.setNegativeButton(R.string.sns_reward_video_message_negative_button, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dismissWithResult(DialogInterface.BUTTON_NEGATIVE);
                }
            });
        }

        return alertDialogBuilder.create();
    }

    public RewardVideoDialogFragment setRequestCode(int requestCode) {
        // Keeps the current target fragment, or null if none was set, and replaces only the
        // request code; returning this allows chaining after newInstance.
        setTargetFragment(getTargetFragment(), requestCode);
        return this;
    }

    @StringRes
    private int getRewardsDescription() {
        return mIsOfferWallAvailable
            ? R.string.sns_reward_video_message_description
            : R.string.sns_reward_video_message_description_alternative;
    }

    @StringRes
    private int getPositiveButtonText() {
        return mIsOfferWallAvailable
            ? R.string.sns_reward_video_message_positive_button
            : R.string.btn_ok;
    }
}
