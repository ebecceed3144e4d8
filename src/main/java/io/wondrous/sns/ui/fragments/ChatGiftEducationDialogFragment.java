/*
 * Builds an alert that explains chat gifts using another user's name, picks female or male wording
 * by the stored gender, and saves a preference recording that it was shown. On dismissal it looks
 * up a dismiss listener through FragmentUtils and reports itself and its tag, so the host can act
 * once the dialog closes.
 */
package io.wondrous.sns.ui.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.meetme.util.Objects;
import com.meetme.util.android.Bundles;
import com.meetme.util.android.FragmentUtils;
import com.meetme.util.android.PreferenceHelper;

import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.Gender;
import io.wondrous.sns.fragment.SnsAppCompatDialogFragment;
import io.wondrous.sns.util.fragments.OnDialogFragmentDismissListener;

public class ChatGiftEducationDialogFragment extends SnsAppCompatDialogFragment {

    private static final String TAG = ChatGiftEducationDialogFragment.class.getSimpleName();

    private static final String ARG_FAR_USER_NAME = TAG + ":args:farUserName";
    private static final String ARG_FAR_USER_GENDER = TAG + ":args:farUserGender";
    /**
     * This flag is public so other code can read it; it is set to true each time this dialog is
     * built.
     */
    public static final String PREF_HAS_CHAT_GIFT_EDUCATION_SHOWN = "sns_has_chat_gift_education_shown";

    @NonNull
    public static ChatGiftEducationDialogFragment newInstance(@NonNull String farUserName, @NonNull Gender farUserGender) {
        ChatGiftEducationDialogFragment fragment = new ChatGiftEducationDialogFragment();
        fragment.setArguments(
                Bundles.builder()
                        .putString(ARG_FAR_USER_NAME, farUserName)
                        .putSerializable(ARG_FAR_USER_GENDER, farUserGender)
                        .build()
        );
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both lookups throw when the arguments or the name are missing, so the dialog has to be
        // created through newInstance.
        Bundle args = Objects.requireNonNull(getArguments(), "Missing arguments");
        String farUserName = Objects.requireNonNull(args.getString(ARG_FAR_USER_NAME));
        Gender farUserGender = Bundles.getSerializable(args, ARG_FAR_USER_GENDER, Gender.UNKNOWN);

        String message;
        // Every gender other than FEMALE, including UNKNOWN, gets the male wording.
        if (farUserGender == Gender.FEMALE) {
            message = getString(R.string.sns_chat_gift_education_female, farUserName);
        } else {
            message = getString(R.string.sns_chat_gift_education_male, farUserName);
        }

        // Mark education as seen
        PreferenceHelper.savePreference(getContext(), PREF_HAS_CHAT_GIFT_EDUCATION_SHOWN, true);

        // The seen flag is already saved at this point, whether or not the user taps OK; OK only
        // dismisses.
        return new AlertDialog.Builder(getContext(), R.style.SnsSimpleFragmentDialogStyle)
                .setTitle(R.string.sns_chat_gift_education_title)
                .setMessage(message)
                .setPositiveButton(R.string.btn_ok, (d, which) -> dismiss())
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // If no listener is found, the dismissal is not reported.
        OnDialogFragmentDismissListener listener = FragmentUtils.findCallback(this, OnDialogFragmentDismissListener.class);

        if (listener != null) {
            listener.onDialogFragmentDismissed(this, getTag());
        }
    }
}
