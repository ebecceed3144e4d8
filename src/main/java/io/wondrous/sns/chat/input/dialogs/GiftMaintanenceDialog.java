/*
 * Shows and dismisses one gifts-maintenance dialog, with a single fragment tag tying the two calls
 * to the same dialog instance.
 */
package io.wondrous.sns.chat.input.dialogs;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.meetme.util.android.FragmentUtils;
import com.meetme.util.android.SimpleDialogFragment;

import io.wondrous.sns.core.R;

public class GiftMaintanenceDialog {

  private static final String TAG_GIFTS_MAINTENANCE = "gifts_maintenance";

  public static void show(@NonNull final FragmentManager fm) {
    // The tag lookup keeps repeated calls from stacking dialogs: while one is attached under this
    // tag, a second show does nothing.
    if (fm.findFragmentByTag(TAG_GIFTS_MAINTENANCE) == null) {
      new SimpleDialogFragment.Builder()
          .setTitle(R.string.sns_live_gifts_maintenance_title)
          .setMessage(R.string.sns_live_gifts_maintenance_msg)
          .setPositiveButton(R.string.btn_ok)
          .show(fm, TAG_GIFTS_MAINTENANCE);
    }
  }

  public static void dismiss(@NonNull final FragmentManager fm) {
    // Dismissal finds the dialog by the same tag that show registers it under, so it reaches only
    // a dialog opened through this class.
    FragmentUtils.dismissDialog(fm, TAG_GIFTS_MAINTENANCE);
  }
}
