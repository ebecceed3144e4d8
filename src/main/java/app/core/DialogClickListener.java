/*
 * Kind selects a branch and fixes the runtime types of target and payload, which each branch casts
 * without checking. Kind 1 stores a chosen birthday and saves the user details. Kind 2 opens a
 * video picker or recorder after permission checks. Kind 3 asks for a list of permissions, kind 5
 * reports the profile's user, and every other kind opens the subscriptions screen. The
 * asynchronous branches subscribe on the IO scheduler, deliver results on the main thread, and add
 * their observer to the owner's CompositeDisposable.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.BaseActivity;
import com.dratatia.miratia.ui.LoginActivity;
import com.dratatia.miratia.ui.UserSearchActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import com.miratia.api.data.User;
import com.miratia.api.data.user.UserDetails;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import core.PermissionUtils;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.app.ActivityCompat;

/**
 * One dialog button listener type serves several dialogs; kind picks the branch. The kinds whose
 * targets are not in the build yet are in DialogClickListenerRest.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
   /**
    * Selects the branch in onClick: values 1, 2, 3 and 5 have their own branches, and any other
    * value takes the default one.
    */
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
         case 1: {
            BirthdayGate birthdayGate = (BirthdayGate) this.target;
            Date selectedDate = (Date) this.payload;
            PreferencesStore preferencesStore = (PreferencesStore) birthdayGate.preferences;
            UserDetails currentUserDetails = birthdayGate.userDetails;
            // If either the user details or the picked date is missing, the click does nothing,
            // and neither the preferences nor the server are touched.
            if (currentUserDetails != null && selectedDate != null) {
               // Uses the device's default locale, so in an English locale 5 March 2001 becomes
               // "03/05/2001". The in-memory details and the preferences receive the same string.
               SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
               String formattedDate = dateFormat.format(selectedDate);
               currentUserDetails.setBirthday(formattedDate);
               preferencesStore.setBirthday(formattedDate);
               CompositeDisposable disposables = birthdayGate.disposables;
               StoreOwner userRepository = birthdayGate.storeOwner;
               Context context = birthdayGate.activity;
               // The save sends the inverse of the receive-shouts preference, so a user with
               // shouts enabled sends false.
               boolean blockShouts = !preferencesStore.isReceiveShoutsEnabled();
               Observable request = userRepository.saveUserDetails(birthdayGate.userDetails, context.getFilesDir(), blockShouts).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
               AgeGateHandler onSuccess = new AgeGateHandler(birthdayGate, 0);
               AgeGateHandler onError = new AgeGateHandler(birthdayGate, 1);
               Action onCancel = Functions.EMPTY_ACTION;
               LambdaObserver observer = new LambdaObserver(onSuccess, onError, onCancel);
               request.subscribe(observer);
               // Adding the observer ties the subscription to the gate's CompositeDisposable, so
               // disposing or clearing that container cancels a save still in flight.
               disposables.add(observer);
               break;
            }
            break;
         }
         case 2: {
            Activity activity = (Activity) this.target;
            UploadCallback callback = (UploadCallback) this.payload;
            // Only which values 0, 1 and 2 do anything here; any other value just reaches the
            // dismiss below.
            switch (which) {
               case 0:
                  BaseActivity baseActivity = (BaseActivity) activity;
                  // Without the video permission the picker is not opened on this tap. The
                  // permission answer goes to the activity's onRequestPermissionsResult with
                  // request code 1.
                  if (PermissionUtils.hasVideoPermission(baseActivity)) {
                     Intent galleryIntent = new Intent("android.intent.action.GET_CONTENT");
                     galleryIntent.setType("video/*");
                     // Request code 4 identifies the gallery result in the activity's
                     // onActivityResult, and code 5 below identifies the recording.
                     activity.startActivityForResult(galleryIntent, 4);
                  } else {
                     ActivityCompat.requestPermissions(baseActivity, new String[]{PermissionUtils.videoPermission}, 1);
                  }
                  break;
               case 1:
                  baseActivity = (BaseActivity) activity;
                  // Recording needs the camera permission and then the video permission; whichever
                  // is missing is requested alone, with code 2.
                  if (PermissionUtils.hasCameraPermission(baseActivity)) {
                     if (PermissionUtils.hasVideoPermission(baseActivity)) {
                        Intent recordIntent = new Intent("android.media.action.VIDEO_CAPTURE");
                        // Asks the capture app to stop after 30; this standard extra is measured
                        // in seconds.
                        recordIntent.putExtra("android.intent.extra.durationLimit", 30);
                        activity.startActivityForResult(recordIntent, 5);
                     } else {
                        ActivityCompat.requestPermissions(baseActivity, new String[]{PermissionUtils.videoPermission}, 2);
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
            // Runs for every which value, including after a permission request, so for this kind
            // the dialog is always dismissed after a tap.
            dialog.dismiss();
            break;
         }
         case 3: {
            LoginActivity loginActivity = (LoginActivity) this.target;
            ArrayList permissions = (ArrayList) this.payload;
            // The payload must be an ArrayList of permission strings. Request code 124 routes the
            // answer to the login activity's permission callback.
            ActivityCompat.requestPermissions(loginActivity, (String[]) permissions.toArray(new String[permissions.size()]), 124);
            break;
         }
         case 5: {
            BearPageFragment fragment = (BearPageFragment) this.target;
            StateCell reportState = (StateCell) this.payload;
            String reason = reportState.value;
            // A missing profile or an unselected reason shows a message and returns before the
            // explicit dismiss below, and no request is sent.
            if (fragment.getProfile() == null || reason == null) {
               AppUiUtils.createMessageDialog(fragment.getContext(), fragment.getString(R.string.app_name), fragment.getString(R.string.select_reason_before_reporting)).show();
               return;
            }
            CompositeDisposable disposables = fragment.getDisposables();
            StoreOwner userRepository = fragment.getRepository();
            User fragmentUserDetails = fragment.user;
            // An unset user throws the Kotlin uninitialized-property exception, so the throw null
            // after it is never reached.
            if (fragmentUserDetails == null) {
               Intrinsics.throwUninitializedPropertyAccessException("user");
               throw null;
            }
            int userId = fragmentUserDetails.getUserId();
            Observable request = userRepository.api.reportUser(userId, reason).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            // The chosen reason is passed to the success handler, while errors go to a separate
            // fragment callback. Both are wrapped in ConsumerAdapter objects for the observer.
            ActionFunction reportSuccess = new ActionFunction(fragment, 17, reason);
            ConsumerAdapter onSuccess = new ConsumerAdapter(29, reportSuccess);
            ProfileFragmentCallback reportError = new ProfileFragmentCallback(fragment, 3);
            ConsumerAdapter onError = new ConsumerAdapter(0, reportError);
            Action onCancel = Functions.EMPTY_ACTION;
            LambdaObserver observer = new LambdaObserver(onSuccess, onError, onCancel);
            request.subscribe(observer);
            disposables.add(observer);
            dialog.dismiss();
            break;
         }
         default: {
            AlertDialog.Builder builder = (AlertDialog.Builder) this.target;
            UserSearchActivity searchActivity = (UserSearchActivity) this.payload;
            int DEFAULT_INT = UserSearchActivity.DEFAULT_INT;
            // Throws if dialog is null. The intent is built from the builder's context but started
            // from the search activity.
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
