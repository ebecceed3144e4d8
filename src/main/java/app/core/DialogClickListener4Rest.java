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
				selectionState.selectedIndex = item;
				// The chosen index is committed and the pending index is reset to -1.
				selectionState.pendingIndex = -1;
				dial.dismiss();
				break;
			case 4:
				dial.dismiss();
				MeetsReceivedActivity meetsReceivedActivity = (MeetsReceivedActivity) target;
				meetsReceivedActivity.startActivity(AppUiUtils.createIntent(meetsReceivedActivity));
				break;
			// Any kind other than 0 to 4 lands here and expects a SearchEmailActivity.
			default:
				SearchEmailActivity searchEmailActivity = (SearchEmailActivity) target;
				if (item == -1) {
					int defaultFlag = SearchEmailActivity.DEFAULT_FLAG;
					ArrayList<String> permissions = new ArrayList();
					ArrayList<String> permReason = new ArrayList();
					// A result other than 0 (PERMISSION_GRANTED) queues the permission for a
					// request.
					if (SlotBase.checkSelfPermission(searchEmailActivity, "android.permission.READ_CONTACTS") != 0) {
						permissions.add("android.permission.READ_CONTACTS");
						ActivityCompat.shouldShowRequestPermissionRationale(searchEmailActivity, "android.permission.READ_CONTACTS");
					}
					if (permissions.size() > 0) {
						if (permReason.size() > 0) {
							String str = "MIRATIA requires permission(s) for:\n";
							int secmiss = 0;
							for(; secmiss < permReason.size(); ++secmiss) {
								str = Bits.concat(str, "\n\n").append(permReason.get(secmiss)).toString();
							}
							DialogClickHandler listener = new DialogClickHandler(searchEmailActivity, 5, permissions);
							AlertDialog.Builder builder = new AlertDialog.Builder(searchEmailActivity);
							builder.setCancelable(false);
							builder.setMessage(str);
							builder.setTitle("MIRATIA");
							builder.setPositiveButton("OK", listener);
							builder.create().show();
						} else {
							// The request goes through the parent activity with code 124, which
							// the result handler must match.
							ActivityCompat.requestPermissions(searchEmailActivity.getParent(), permissions.toArray(new String[permissions.size()]), 124);
						}
					} else {
						// With every permission already held, contacts load without any prompt.
						searchEmailActivity.loadContactEmails();
					}
				}
				break;
		}
	}
}
