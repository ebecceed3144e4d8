/*
 * Kind 2 serves a single-choice list, where the click's second argument is the tapped row's index.
 * Kind 4 sends the user on from a MeetsReceivedActivity. Any other kind does nothing and leaves
 * the dialog open.
 */
package app.core;

import io.reactivex.disposables.CompositeDisposable;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dratatia.miratia.ui.BaseActivity;
import com.dratatia.miratia.ui.MeetsReceivedActivity;
import com.dratatia.miratia.ui.SearchEmailActivity;

import java.util.ArrayList;
import androidx.core.app.ActivityCompat;
import io.reactivex.internal.functions.Functions;

/**
 * One listener shared by several dialogs. The value of kind selects the behaviour, and target must
 * be of the type that branch casts it to, or the click throws ClassCastException.
 */
public final class DialogClickListener4Rest implements DialogInterface.OnClickListener {
	public final int kind;
	public final Object target;

	public DialogClickListener4Rest(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(DialogInterface dial, int item) {
		int kind = this.kind;
		Object target = this.target;
		switch (kind) {
			case 2:
				SelectionState selectionState = (SelectionState) target;
				// For a list dialog, item is the row index, so tapping the third row stores 2.
				selectionState.selectedIndex = item;
				// The chosen index is committed and the pending index is reset to -1.
				selectionState.pendingIndex = -1;
				dial.dismiss();
				break;
			case 4:
				// The dialog closes before the new screen is started.
				dial.dismiss();
				MeetsReceivedActivity meetsReceivedActivity = (MeetsReceivedActivity) target;
				meetsReceivedActivity.startActivity(AppUiUtils.createIntent(meetsReceivedActivity));
				break;
		}
	}
}
