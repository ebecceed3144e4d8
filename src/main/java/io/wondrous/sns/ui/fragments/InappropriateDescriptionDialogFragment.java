/*
 * Builds the same kind of one-button alert from string resources in the shared simple dialog
 * style, and OK only dismisses it with no result sent back. newInstance takes no arguments, so a
 * dialog that the fragment manager recreates needs no saved state.
 */
package io.wondrous.sns.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import io.wondrous.sns.core.R;
import io.wondrous.sns.fragment.SnsAppCompatDialogFragment;

/**
 * Tells the streamer that the broadcast description was rejected, so it can be changed.
 */
public class InappropriateDescriptionDialogFragment extends SnsAppCompatDialogFragment {

    /**
     * Read from the class at load time rather than written out.
     */
    public static final String TAG = InappropriateDescriptionDialogFragment.class.getSimpleName();

    @NonNull
    public static InappropriateDescriptionDialogFragment newInstance() {
        return new InappropriateDescriptionDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getContext(), R.style.SnsSimpleFragmentDialogStyle)
                .setTitle(R.string.sns_inappropriate_description_title)
                .setMessage(R.string.sns_inappropriate_description_message)
                .setPositiveButton(R.string.btn_ok, (d, which) -> dismiss())
                .create();
    }
}
