package app.core;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import com.dratatia.miratia.ui.AlertActivity;
import com.dratatia.miratia.ui.BaseActivity;

import androidx.core.app.ActivityCompat;
import shared.PermissionHelper;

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
		}
	}
}
