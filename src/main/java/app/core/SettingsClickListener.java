/*
 * Handles toggles and clicks on the settings screen, with mode choosing the action. Every mode
 * reports false as the default toggle value and ignores plain clicks, so only onValueChanged acts.
 * Mode 0 sends the new video call setting to the server, mode 1 saves the metric-system
 * preference, mode 2 opens the store's subscription page, and any other mode asks for confirmation
 * about locking private media.
 */
package app.core;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.SettingsActivity;

import java.util.Objects;
import io.reactivex.plugins.RxJavaPlugins;

public final class SettingsClickListener implements ToggleViewListener {
  public final int mode; public final SettingsActivity activity;
  public SettingsClickListener(SettingsActivity settingsActivity, int mode) {
    this.mode = mode; this.activity = settingsActivity;
  }
  @Override
  public Boolean getDefaultValue(View view) {
    switch (this.mode) {
      default: {
        return Boolean.valueOf(false);
      }
      case 3: {
        return Boolean.valueOf(false);
      }
      case 2: {
        return Boolean.valueOf(false);
      }
      case 1: {
        return Boolean.valueOf(false);
      }
      case 0: 
    }
    return Boolean.valueOf(false);
  }
  @Override
  public void onValueChanged(View view, Boolean newValue) {
    switch (this.mode) {
      default: {
        SettingsActivity settingsActivity = this.activity;
        // The dialog shows the lock-private-media message and its answer goes to a DialogListener
        // for the activity.
        AppUiUtils.createConfirmDialog(settingsActivity, settingsActivity.getString(R.string.dialog_title), settingsActivity.getString(R.string.lock_private_media_msg), new DialogListener(settingsActivity, 0)).show();
        break;
      }
      case 2: {
        Intent intent = new Intent("android.intent.action.VIEW");
        // A VIEW intent lets the system choose the app that shows the subscription page;
        // startActivity throws if no app can handle it.
        intent.setData(Uri.parse("https://play.google.com/store/account/subscriptions"));
        this.activity.startActivity(intent);
        break;
      }
      case 1: {
        SettingsActivity settingsActivity = this.activity;
        // settingsChanged is set before the preference is written, marking that the screen changed
        // something.
        settingsActivity.settingsChanged = true;
        AppPreferences preferences = settingsActivity.settingsManager;
        // A null newValue counts as off.
        boolean enabled = Objects.equals(newValue, Boolean.TRUE);
        PreferenceUtils.putBoolean(preferences.prefs, "UsesMetricSystem", enabled);
        break;
      }
      case 0: {
        SettingsActivity settingsActivity = this.activity;
        settingsActivity.settingsChanged = true;
        CompositeDisposable disposables = settingsActivity.disposables;
        VideoCallApi videoCallApi = settingsActivity.videoCallApi;
        // The request runs on the io scheduler; its result is ignored and errors pass through the
        // ErrorConsumer via doOnError.
        Observable request = videoCallApi.sendRequest(new VideoCallRequest(Objects.equals(newValue, Boolean.TRUE))).subscribeOn(Schedulers.io());
        ErrorCallback errorCallback = new ErrorCallback(23);
        ErrorConsumer onError = new ErrorConsumer(10, errorCallback);
        Consumer emptyConsumer = Functions.emptyConsumer();
        Consumer errorMissing = Functions.ON_ERROR_MISSING;
        Action emptyAction = Functions.EMPTY_ACTION;
        // The observer does nothing on items or completion, and errors that reach it go to
        // RxJava's missing-error handler.
        LambdaObserver observer = new LambdaObserver(emptyConsumer, errorMissing, emptyAction);
        // Failures other than NullPointerException are reported, then wrapped in one
        try {
          request.doOnNext(emptyConsumer).doOnError(onError).subscribe(observer);
        } catch (NullPointerException e) {
          throw e;
        } catch (Throwable e) {
          Exceptions.throwIfFatal(e);
          RxJavaPlugins.onError(e);
          NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
          npe.initCause(e);
          throw npe;
        }
        // Adding the observer to the activity's disposables lets the activity cancel the request
        // along with its other subscriptions.
        disposables.add(observer);
      }
    }
  }
  @Override
  public void onClick(View view) {
    switch (this.mode) {
      default: {
        return;
      }
      case 3: {
        return;
      }
      case 2: {
        return;
      }
      case 1: {
        return;
      }
      case 0: 
    }
  }
}
