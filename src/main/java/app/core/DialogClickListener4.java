/*
 * Handles clicks for several dialogs, picking the behaviour by kind and casting target to the
 * activity that kind expects, so a mismatched pair fails with ClassCastException when the button
 * is pressed. Kind 0 closes an alert screen. Kind 1 picks a photo from the gallery or the camera
 * after a permission check. Kind 3 confirms a meeting update with a broadcast and a network call.
 * Every other kind checks contacts access before loading emails. Permission requests use codes 1,
 * 2 and 124, which come back with the matching permission results.
 */
package app.core;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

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

public final class DialogClickListener4 implements DialogInterface.OnClickListener {
	/**
	 * Selects the branch in onClick: 0, 1 and 3 have their own cases, and any other value,
	 * including 2, falls to the contacts branch.
	 */
	public final int kind;
	public final Object target;

	public DialogClickListener4(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		int kind = this.kind;
		Object target = this.target;
		switch (kind) {
			case 0:
				((AlertActivity) target).finish();
				dialog.cancel();
				break;
			case 1:
				Activity activity = (Activity) target;
				// Here which is the chosen list item: 0 means gallery, 1 means camera, and any
				// other index only dismisses the dialog.
				if (which != 0) {
					if (which == 1) {
						BaseActivity baseActivity = (BaseActivity) activity;
						if (PermissionHelper.hasCameraPermission(baseActivity)) {
							ImagePickerHelper.launchCamera(activity);
						} else {
							// Request code 2 marks the camera request, and the camera is not
							// launched on this path.
							ActivityCompat.requestPermissions(baseActivity, new String[]{"android.permission.CAMERA"}, 2);
						}
					}
				} else {
					BaseActivity baseActivity = (BaseActivity) activity;
					if (PermissionHelper.hasStoragePermission(baseActivity)) {
						ImagePickerHelper.pickFromGallery(activity);
					} else {
						// Request code 1 marks the storage request for the gallery path.
						ActivityCompat.requestPermissions(baseActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
					}
				}
				// Dismissal happens whether or not the permission was already held.
				dialog.dismiss();
				break;
			case 3:
				MeetTypeActivity meetTypeActivity = (MeetTypeActivity) target;
				// Only the positive button sends the update; every other button only dismisses.
				if (which == DialogInterface.BUTTON_POSITIVE) {
					Intent intent = new Intent("com.dratatia.miratia.MeetTypeActivity.action.MEETFORUPDATE");
					intent.putExtra("EXTRA_USERID", meetTypeActivity.requestId);
					intent.setPackage("com.dratatia.miratia");
					meetTypeActivity.sendBroadcast(intent);
					// Disabled before the request starts, and nothing in this branch enables it
					// again.
					meetTypeActivity.clearButton.setEnabled(false);
					CompositeDisposable disposables = meetTypeActivity.disposables;
					StoreOwner dataSource = meetTypeActivity.storeOwner;
					int requestId = meetTypeActivity.requestId;
					// The call runs on the io scheduler and its results arrive on the main thread,
					// so the callbacks may update views.
					Observable request = dataSource.api.meet(requestId, null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
					// One callback class serves both paths, told apart by mode 3 for success and 1
					// for error, while completion does nothing.
					MeetTypeCallback onNext = new MeetTypeCallback(meetTypeActivity, 3);
					MeetTypeCallback onError = new MeetTypeCallback(meetTypeActivity, 1);
					Action action = Functions.EMPTY_ACTION;
					LambdaObserver callback = new LambdaObserver(onNext, onError, action);
					request.subscribe(callback);
					// Adding the observer to the activity's container lets the subscription be
					// disposed together with it.
					disposables.add(callback);
				}
				dialog.dismiss();
				break;
			default:
				SearchEmailActivity searchEmailActivity = (SearchEmailActivity) target;
				if (which == DialogInterface.BUTTON_POSITIVE) {
					ArrayList<String> permissions = new ArrayList();
					ArrayList<String> permReason = new ArrayList();
					// A result other than PERMISSION_GRANTED queues the permission for a request.
					if (ContextCompat.checkSelfPermission(searchEmailActivity, "android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
						permissions.add("android.permission.READ_CONTACTS");
						ActivityCompat.shouldShowRequestPermissionRationale(searchEmailActivity, "android.permission.READ_CONTACTS");
					}
					// An empty list means contacts access is already granted, so emails load at
					// once.
					if (permissions.size() > 0) {
						// When reasons are listed, a dialog that can't be cancelled explains them,
						// and its OK button, handled as kind 5, carries the pending permissions.
						// Otherwise the request goes out directly.
						if (permReason.size() > 0) {
							String message = "MIRATIA requires permission(s) for:\n";
							int index = 0;
							for(; index < permReason.size(); ++index) {
								// Each reason follows a blank line after the heading or the
								// previous reason.
								message = Bits.concat(message, "\n\n").append(permReason.get(index)).toString();
							}
							DialogClickHandler listener = new DialogClickHandler(searchEmailActivity, 5, permissions);
							AlertDialog.Builder builder = new AlertDialog.Builder(searchEmailActivity);
							builder.setCancelable(false);
							builder.setMessage(message);
							builder.setTitle("MIRATIA");
							builder.setPositiveButton("OK", listener);
							builder.create().show();
						} else {
							// The request goes through the parent activity with code 124, so the
							// result is delivered to that parent.
							ActivityCompat.requestPermissions(searchEmailActivity.getParent(), permissions.toArray(new String[permissions.size()]), 124);
						}
					} else {
						searchEmailActivity.loadContactEmails();
					}
				}
				// Unlike the other branches, this one does not dismiss the dialog itself.
				break;
		}
	}
}
