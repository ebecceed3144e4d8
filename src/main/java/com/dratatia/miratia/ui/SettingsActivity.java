/*
 * Builds the settings screen by binding the layout, taking the preferences and API client from the
 * base activity, and wiring three sources into SettingsUpdateHandler instances that differ only by
 * their kind number. Profile data and load errors arrive through the user view model's live data,
 * bound to this activity's lifecycle. The video-call state is fetched on an IO thread and
 * delivered on the main thread. Back presses go through a dispatcher callback that wraps
 * MultiTaskRunnable kind 0, not through an onBackPressed override.
 */
package com.dratatia.miratia.ui;

import android.os.Bundle;

import com.dratatia.miratia.R;
import com.miratia.api.data.user.UserDetails;

import app.core.ApiClient;
import app.core.AppPreferences;
import app.core.BackPressedCallback;
import app.core.ClientSettings;
import app.core.MultiTaskRunnable;
import app.core.SettingsUpdateHandler;
import app.core.VideoCallApi;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The settings screen, opened from the More menu and the profile editor. Once the user's
 * video-call preference (SettingsUpdateHandler kind 6) and then their details (kind 0) are loaded,
 * its rows show the stored values. A change marks settingsChanged; leaving the screen sends the
 * changed details to the server (MultiTaskRunnable kind 0).
 */
public class SettingsActivity extends BaseActivity {
    public static int defaultFlag;
    public ClientSettings binding;
    public UserDetails currentUser;
    /** Whether the user accepts video calls, as the server holds it. */
    public boolean acceptsVideoCalls;
    /** Whether a setting was changed on this screen. */
    public boolean settingsChanged;
    public AppPreferences appPreferences;
    public ApiClient sessionRepository;
    public VideoCallApi videoCallApi;

    /** Signs the user out on this phone and opens the account screen. */
    public static void logout(SettingsActivity activity) {
        activity.logoutAndClearData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setupToolbar(getString(R.string.settings));
        binding = new ClientSettings(findViewById(R.id.layout_root));
        appPreferences = settingsManager;
        sessionRepository = apiService;
        videoCallApi = new VideoCallApi(storeOwner.api);
        // Registered with this activity as lifecycle owner, so the callback is active only while
        // the activity is at least started and is removed when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, new MultiTaskRunnable(0, this)));

        userViewModel.profileData.observe(this, new SettingsUpdateHandler(this, 0)::invoke);
        userViewModel.loadError.observe(this, new SettingsUpdateHandler(this, 5)::invoke);
        // The request is keyed by the stored user id. Success and failure each go to their own
        // handler kind, and the subscription is kept in the shared disposables so it can be
        // cancelled with the others.
        disposables.add(videoCallApi.getState(settingsManager.getUserId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SettingsUpdateHandler(this, 6)::invoke, new SettingsUpdateHandler(this, 7)::invoke));
    }
}
