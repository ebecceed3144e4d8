/*
 * One dialog click listener with two roles chosen by type. Type 0 reacts only to the positive
 * button and opens a single-choice dialog of report reasons, whose Report button acts on the
 * chosen reason. Any other type opens the subscriptions screen and then dismisses the dialog.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;

import com.dratatia.miratia.R;

public final class ReportDialogClickListener implements DialogInterface.OnClickListener {
    public final BearPageFragment fragment;
    public final int type;

    public ReportDialogClickListener(BearPageFragment bearPageFragment, int type) {
        this.type = type;
        this.fragment = bearPageFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int clickedId) {
        switch (this.type) {
            case 0:
                if (clickedId == DialogInterface.BUTTON_POSITIVE) {
                    // The same StateCell goes to both the list item listener and the Report button
                    // listener, which is how the reason picked in the list reaches the report
                    // action.
                    StateCell cell = new StateCell();
                    BearPageFragment hostFragment = this.fragment;
                    Resources resources = hostFragment.getResources();
                    String[] reasons = resources.getStringArray(R.array.Report);
                    Intrinsics.checkNotNullExpressionValue(reasons, "getStringArray(...)");
                    AlertDialog.Builder builder = new AlertDialog.Builder(hostFragment.requireContext());
                    builder.setTitle(R.string.select_report_reason);
                    DialogInterface.OnClickListener onItem = new SingleChoiceClickListener(cell, reasons, 1);
                    // Passing -1 as the checked item leaves no reason selected at first.
                    builder.setSingleChoiceItems(reasons, -1, onItem);
                    DialogInterface.OnClickListener listener = new DialogClickListener(hostFragment, 5, cell);
                    builder.setPositiveButton(R.string.report, listener);
                    // The cancel button gets its own listener, created with the value 17.
                    DialogInterface.OnClickListener onNo = new DialogButtonListener(17);
                    builder.setNegativeButton(R.string.cancel_btn, onNo);
                    builder.create().show();
                }
                return;
            default:
                BearPageFragment hostFragment = this.fragment;
                // requireActivity throws if the fragment is not attached to an activity.
                hostFragment.startActivity(AppUiUtils.createSubscriptionsIntent(hostFragment.requireActivity()));
                dialog.dismiss();
        }
    }
}
