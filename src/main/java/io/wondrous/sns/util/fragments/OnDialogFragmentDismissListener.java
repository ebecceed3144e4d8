/*
 * Callback invoked when a DialogFragment is dismissed, passing that dialog and a tag string.
 */
package io.wondrous.sns.util.fragments;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

public interface OnDialogFragmentDismissListener {
    void onDialogFragmentDismissed(@NonNull DialogFragment dialog, String tag);
}
