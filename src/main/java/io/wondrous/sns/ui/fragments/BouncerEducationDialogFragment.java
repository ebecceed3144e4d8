/*
 * Builds a one-button alert from string resources in the shared simple dialog style. OK only
 * dismisses it and nothing is reported back. The fragment takes no arguments, so nothing has to be
 * saved for recreation.
 */
package io.wondrous.sns.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import io.wondrous.sns.core.R;
import io.wondrous.sns.fragment.SnsAppCompatDialogFragment;

/**
 * Explains to the streamer, once, that bouncers can be named to remove viewers from the broadcast.
 */
public class BouncerEducationDialogFragment extends SnsAppCompatDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getContext(), R.style.SnsSimpleFragmentDialogStyle)
                .setTitle(R.string.sns_bouncer_education_title)
                .setMessage(R.string.sns_bouncer_education_message)
                .setPositiveButton(R.string.btn_ok, (d, which) -> dismiss())
                .create();
    }
}
