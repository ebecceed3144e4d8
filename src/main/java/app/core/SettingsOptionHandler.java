/*
 * One handler class serves four settings rows, chosen by kind. All of its work happens in
 * onValueChanged, so onClick does nothing. It reaches the preferences, the API and the disposables
 * through the owning SettingsActivity.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dratatia.miratia.ui.SettingsActivity;

import java.io.File;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The settings screen's app options: kind 0 the tool tips switch, 1 contact support (the support
 * page), 2 go offline (the server marks the user offline and the app closes), 3 clear cache (the
 * app's cached files).
 */
public final class SettingsOptionHandler implements ToggleViewListener {
    public final SettingsActivity activity;
    public final int kind;

    public SettingsOptionHandler(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Boolean getDefaultValue(View view) {
        return false;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onValueChanged(View view, Boolean checked) {
        switch (kind) {
            case 0:
                // Boolean.TRUE.equals treats a null checked as false.
                activity.settingsManager.prefs.edit().putBoolean("ShowTooltips", Boolean.TRUE.equals(checked)).apply();
                return;
            case 1:
                String supportUrl = activity.settingsManager.prefs.getString("Support", "https://support.example");
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(supportUrl)));
                return;
            case 2:
                // The request runs on the io scheduler and its result comes back on the main
                // thread. Adding it to the activity's disposables ties its lifetime to that
                // activity. On success, finishAffinity closes this task's activities; a failure
                // goes to handleFailure.
                activity.disposables.add(activity.storeOwner.api.goOffline()
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(status -> activity.finishAffinity(), activity::handleFailure));
                return;
            // Kind 3 and any other unlisted kind clear the cache. listFiles returns null when the
            // directory cannot be listed, hence the check.
            default:
                File[] files = activity.getCacheDir().listFiles();
                if (files != null) {
                    for (File file : files) {
                        file.delete();
                    }
                }
        }
    }
}
