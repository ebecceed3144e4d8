package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.dratatia.miratia.ui.BaseActivity;
import com.dratatia.miratia.ui.LoginActivity;
import com.dratatia.miratia.ui.UserSearchActivity;

import java.util.ArrayList;

import core.PermissionUtils;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.app.ActivityCompat;

/**
 * One dialog button listener type serves several dialogs; kind picks the branch. The kinds whose
 * targets are not in the build yet are in DialogClickListenerRest.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
   public final int kind;
   public final Object target;
   public final Object payload;

   public DialogClickListener(Object target, int kind, Object payload) {
      this.kind = kind;
      this.target = target;
      this.payload = payload;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch (this.kind) {
         case 2: {
            Activity activity = (Activity) this.target;
            UploadCallback callback = (UploadCallback) this.payload;
            switch (which) {
               case 0:
                  BaseActivity baseActivity = (BaseActivity) activity;
                  if (PermissionUtils.hasStoragePermission(baseActivity)) {
                     Intent galleryIntent = new Intent("android.intent.action.GET_CONTENT");
                     galleryIntent.setType("video/*");
                     activity.startActivityForResult(galleryIntent, 4);
                  } else {
                     ActivityCompat.requestPermissions(baseActivity, new String[]{PermissionUtils.storagePermission}, 1);
                  }
                  break;
               case 1:
                  baseActivity = (BaseActivity) activity;
                  if (PermissionUtils.hasCameraPermission(baseActivity)) {
                     if (PermissionUtils.hasStoragePermission(baseActivity)) {
                        Intent recordIntent = new Intent("android.media.action.VIDEO_CAPTURE");
                        recordIntent.putExtra("android.intent.extra.durationLimit", 30);
                        activity.startActivityForResult(recordIntent, 5);
                     } else {
                        ActivityCompat.requestPermissions(baseActivity, new String[]{PermissionUtils.storagePermission}, 2);
                     }
                  } else {
                     ActivityCompat.requestPermissions(baseActivity, new String[]{"android.permission.CAMERA"}, 2);
                  }
                  break;
               case 2:
                  if (callback != null) {
                     callback.onCancel();
                  }
                  break;
            }
            dialog.dismiss();
            break;
         }
         case 3: {
            LoginActivity activity2 = (LoginActivity) this.target;
            ArrayList permissions = (ArrayList) this.payload;
            int INITIAL_STATE = LoginActivity.INITIAL_STATE;
            ActivityCompat.requestPermissions(activity2, (String[]) permissions.toArray(new String[permissions.size()]), 124);
            break;
         }
         default: {
            AlertDialog.Builder builder = (AlertDialog.Builder) this.target;
            UserSearchActivity searchActivity = (UserSearchActivity) this.payload;
            int DEFAULT_INT = UserSearchActivity.DEFAULT_INT;
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            Context builderContext = builder.getContext();
            Intrinsics.checkNotNullExpressionValue(builderContext, "getContext(...)");
            searchActivity.startActivity(AppUiUtils.createSubscriptionsIntent(builderContext));
            dialog.dismiss();
            break;
         }
      }
   }
}
