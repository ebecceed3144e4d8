package app.core;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dratatia.miratia.ui.AlertActivity;
import com.dratatia.miratia.ui.BaseActivity;
import com.dratatia.miratia.ui.MeetTypeActivity;
import com.dratatia.miratia.ui.SearchEmailActivity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import core.MeetTypeCallback;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import shared.PermissionHelper;

import java.util.ArrayList;

/**
 * One listener shared by several dialogs. The value of kind selects the behaviour, and target must
 * be of the type that branch casts it to, or the click throws ClassCastException.
 */
public final class DialogClickListener4 implements DialogInterface.OnClickListener {
	public final int kind;
	public final Object target;

	public DialogClickListener4(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(DialogInterface dial, int item) {
		int kind = this.kind;
		Object target = this.target;
		switch (kind) {
			case 0:
				((AlertActivity) target).finish();
				dial.cancel();
				break;
			case 1:
				Activity activity = (Activity) target;
				// Item 0 opens the gallery and item 1 the camera; any other index only dismisses.
				// Request codes 1 and 2 tell the two permission results apart.
				if (item != 0) {
					if (item == 1) {
						BaseActivity baseActivity = (BaseActivity) activity;
						if (PermissionHelper.hasCameraPermission(baseActivity)) {
							ImagePickerHelper.launchCamera(activity);
						} else {
							ActivityCompat.requestPermissions(baseActivity, new String[]{"android.permission.CAMERA"}, 2);
						}
					}
				} else {
					BaseActivity baseActivity = (BaseActivity) activity;
					if (PermissionHelper.hasStoragePermission(baseActivity)) {
						ImagePickerHelper.pickFromGallery(activity);
					} else {
						ActivityCompat.requestPermissions(baseActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
					}
				}
				dial.dismiss();
				break;
			case 3:
				MeetTypeActivity target2 = (MeetTypeActivity) target;
				// -1 is DialogInterface.BUTTON_POSITIVE; every other button only dismisses.
				if (item == -1) {
					Intent intent = new Intent("com.dratatia.miratia.MeetTypeActivity.action.MEETFORUPDATE");
					intent.putExtra("EXTRA_USERID", target2.requestId);
					intent.setPackage("com.dratatia.miratia");
					target2.sendBroadcast(intent);
					// The button is disabled before the request starts.
					target2.clearButton.setEnabled(false);
					CompositeDisposable disposables = target2.disposables;
					StoreOwner dataSource = target2.storeOwner;
					int requestId = target2.requestId;
					Observable http = dataSource.api.meet(requestId, null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
					MeetTypeCallback consumer1 = new MeetTypeCallback(target2, 3);
					MeetTypeCallback consumer2 = new MeetTypeCallback(target2, 1);
					Action action = Functions.EMPTY_ACTION;
					LambdaObserver callback = new LambdaObserver(consumer1, consumer2, action);
					http.subscribe(callback);
					// The subscriber joins the activity's disposables, so disposing that bag ends
					// the request.
					disposables.add(callback);
				}
				dial.dismiss();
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
					if (ContextCompat.checkSelfPermission(searchEmailActivity, "android.permission.READ_CONTACTS") != 0) {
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
