/*
 * One listener class serves several settings rows, with behavior chosen by type. For type 0 a
 * toggle saves the receive-shouts preference, and type 1 opens the system notification settings
 * for this app. Type 2 ends the stored session on the server and then logs out, and any other type
 * asks for confirmation before deleting the account. Each type starts from a default value of
 * false.
 */
package app.core;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.jvm.internal.Intrinsics;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.SettingsActivity;

public final class SettingsItemListener implements ToggleViewListener {

    public final SettingsActivity activity;
    public final int type;

    public SettingsItemListener(SettingsActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    private final void onAccountClick(View view) {
    }

    private final void onNotificationClick(View view) {
    }


    private final void onBlockClick(View view) {
    }

    private final void onHelpClick(View view) {
    }

    @Override
    public final Boolean getDefaultValue(View view) {
        // Every type starts unchecked.
        return switch (this.type) {
            case 0 -> false;
            case 1 -> false;
            case 2 -> false;
            default -> false;
        };
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
            case 1:
            case 2:
        }
    }

    @Override
    public final void onValueChanged(View view, Boolean isChecked) {
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(view, "view");
                // The activity is flagged as changed on every toggle of this row, even if the
                // value ends up the same as before.
                this.activity.settingsChanged = true;
                AppPreferences appPreferences = this.activity.appPreferences;
                // areEqual against TRUE turns a null isChecked into false rather than failing.
                boolean receiveShouts = Intrinsics.areEqual(isChecked, Boolean.TRUE);
                SharedPreferences.Editor editor = appPreferences.prefs.edit();
                // A fresh editor from the activity's preferences is handed to putFlag together
                // with the key and the new value.
                CollectionUtils2.putFlag(ProfileCounterKey.IS_RECEIVE_SHOUTS_ENABLED, editor, receiveShouts);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(view, "view");
                // The APP_PACKAGE extra names this app, so the system screen opens on this app's
                // own notification settings.
                Intent notificationSettingsIntent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("android.provider.extra.APP_PACKAGE", this.activity.getPackageName());
                Intrinsics.checkNotNullExpressionValue(notificationSettingsIntent, "putExtra(...)");
                this.activity.startActivity(notificationSettingsIntent);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(view, "view");
                CompositeDisposable disposableBag = this.activity.disposables;
                ApiClient sessionRepository = this.activity.sessionRepository;
                // With no stored SessionId there is no session to end on the server, so an already
                // completed Completable leads straight to logout.
                String sessionId = this.activity.appPreferences.prefs.getString("SessionId", null);
                Completable operation;
                if (sessionId == null) {
                    // getClass() throws NullPointerException if the repository is null, even on
                    // this path where it is not otherwise used.
                    sessionRepository.getClass();
                    operation = Completable.complete();
                } else {
                    operation = sessionRepository.api.fetchSession(sessionId);
                }
                Scheduler mainScheduler = AndroidSchedulers.mainThread();
                operation.getClass();
                // subscribeOn puts the request on the IO scheduler, and observeOn delivers
                // completion and errors on the Android main thread.
                Completable scheduled = operation.observeOn(mainScheduler).subscribeOn(Schedulers.io());
                SettingsActivity logoutActivity = this.activity;
                SettingsUpdateHandler errorCallback = new SettingsUpdateHandler(this.activity, 10);
                // Errors go to a SettingsUpdateHandler built with the value 10; completion calls
                // SettingsActivity.logout on the captured activity.
                CallbackCompletableObserver observer = new CallbackCompletableObserver(errorCallback::invoke, () -> SettingsActivity.logout(logoutActivity));
                scheduled.subscribe(observer);
                // Putting the observer in the activity's CompositeDisposable lets it be disposed
                // along with the activity's other subscriptions.
                disposableBag.add(observer);
                return;
            default:
                Intrinsics.checkNotNullParameter(view, "view");
                SettingsActivity settingsActivity = this.activity;
                // The delete itself belongs to the DeleteAccountClickListener attached to the
                // confirmation dialog; this branch only shows that dialog.
                AppUiUtils.createConfirmDialog(settingsActivity, settingsActivity.getString(R.string.dialog_title), this.activity.getString(R.string.delete_account_message), new DeleteAccountClickListener(this.activity, 1)).show();
        }
    }
}
