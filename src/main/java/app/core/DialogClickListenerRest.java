/*
 * Kind 0 copies a birthday string into the fragment's user, its input field and its controller.
 * Kind 4 reports a user with the reason held in a StateCell. Kind 6 deletes a note through the API
 * when the positive button is pressed. Requests run on the io scheduler with results on the main
 * thread. Each observer is added to the activity's disposables, so the activity can dispose of it.
 */
package app.core;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.user.UserActivity;
import com.dratatia.miratia.ui.user.UserNotesActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.core.LambdaObserver;
import kotlin.jvm.internal.Intrinsics;

/**
 * The kinds of DialogClickListener whose targets are not in the build yet (the create-account
 * birthday, the profile and notes report/delete dialogs of screens that now use their
 * own listeners), moved here unchanged; this file stays in build/excludes.txt until they come in.
 */
public final class DialogClickListenerRest implements DialogInterface.OnClickListener {
   public final int kind;
   public final Object target;
   public final Object payload;

   /**
    * The argument order is target, kind, payload, which differs from the field order.
    */
   public DialogClickListenerRest(Object target, int kind, Object payload) {
      this.kind = kind;
      this.target = target;
      this.payload = payload;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch (this.kind) {
         case 0: {
            CreateAccountFragment fragment = (CreateAccountFragment) this.target;
            String birthday = (String) this.payload;
            UserDetails userDetails = fragment.userDetails;
            userDetails.birthday = birthday;
            InputBinding binding = fragment.binding;
            // Throws NullPointerException when the fragment's binding is gone.
            Intrinsics.checkNotNull(binding);
            ((EditText) binding.inputField).setText(birthday);
            // The check reads the value just copied from payload, so a null birthday updates the
            // field but not the controller.
            if (userDetails.birthday != null) {
               fragment.getController().setBirthday(userDetails.birthday);
            }
            dialog.dismiss();
            break;
         }
         case 4: {
            UserActivity userActivity = (UserActivity) this.target;
            StateCell reportState = (StateCell) this.payload;
            int DEFAULT_VALUE = UserActivity.DEFAULT_VALUE;
            String reason = (String) reportState.value;
            // Returns without dismissing, so the user can pick a reason and press again. A missing
            // user model gets the same message.
            if (userActivity.userModel == null || reason == null) {
               AppUiUtils.createMessageDialog(userActivity, userActivity.getString(R.string.app_name), userActivity.getString(R.string.select_reason_before_reporting)).show();
               return;
            }
            CompositeDisposable disposables = userActivity.disposables;
            UserRepository userRepository = userActivity.storeOwner;
            int userId = userActivity.userId;
            userRepository.getClass();
            Observable single = userRepository.api.reportUser(userId, reason).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            // Success goes to an ActionFunction of kind 15 that holds the reason, and failure goes
            // to a DelegatingFailure of kind 5. Each is wrapped in a DelegatingCallback.
            ActionFunction onNextValue = new ActionFunction(userActivity, 15, reason);
            DelegatingCallback onNext = new DelegatingCallback(17, onNextValue);
            DelegatingFailure handler = new DelegatingFailure(userActivity, 5);
            DelegatingCallback onError = new DelegatingCallback(18, handler);
            // Completion runs no action.
            Action onCancel = Functions.EMPTY_ACTION;
            LambdaObserver observer = new LambdaObserver(onNext, onError, onCancel);
            single.subscribe(observer);
            // The observer is added after subscribing, so disposing the set cancels a report that
            // is still running.
            disposables.add(observer);
            // The dialog closes before the report's result arrives.
            dialog.dismiss();
            break;
         }
         case 6: {
            UserNotesActivity notesActivity = (UserNotesActivity) this.target;
            Note note = (Note) this.payload;
            int DEFAULT_USER_ID = UserNotesActivity.DEFAULT_USER_ID;
            // -1 is DialogInterface.BUTTON_POSITIVE, and other buttons do nothing here.
            if (which == -1) {
               CompositeDisposable disposables = notesActivity.disposables;
               UserRepository userRepository = notesActivity.storeOwner;
               int noteId = note.getNoteId();
               Observable single = userRepository.api.deleteNote(noteId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
               // UserNotesUpdateHandler kind 3 handles success and kind 0 handles failure, wrapped
               // in DelegatingConsumer kinds 14 and 11.
               UserNotesUpdateHandler onSuccess = new UserNotesUpdateHandler(notesActivity, 3);
               DelegatingConsumer onNext = new DelegatingConsumer(14, onSuccess);
               UserNotesUpdateHandler handler = new UserNotesUpdateHandler(notesActivity, 0);
               DelegatingConsumer onError = new DelegatingConsumer(11, handler);
               Action onCancel = Functions.EMPTY_ACTION;
               LambdaObserver observer = new LambdaObserver(onNext, onError, onCancel);
               single.subscribe(observer);
               disposables.add(observer);
               break;
            }
            break;
         }
      }
   }
}
