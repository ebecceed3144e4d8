/*
 * Serves as the common base for the app's screens, wiring each one to shared services,
 * preferences, analytics, broadcasts and the bottom bar. onCreate pulls dependencies from the
 * application component, builds the profile and features view models, replaces the static
 * analytics tracker and restores the retained tab state. onStart/onStop bind and unbind two
 * services, onResume registers three broadcast receivers, and onDestroy unregisters them, disposes
 * every RxJava request held in disposables and strips listeners and drawables from the view tree.
 * After a login, handleLoginResponse stores the session data, then either shows a consent dialog
 * or routes to the bears or account screen. Both setContentView overrides also resize the title
 * for the status bar and set up the bottom bar.
 */
package com.dratatia.miratia.ui;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dratatia.miratia.ApiRepository;
import com.dratatia.miratia.MiratiaApplication;
import com.dratatia.miratia.util.AuthenticationManager;
import com.miratia.api.data.login.TMGVideo;
import com.dratatia.miratia.R;
import com.dratatia.miratia.manager.MiratiaService;
import com.dratatia.miratia.manager.NewNotificationManager;
import com.dratatia.miratia.manager.RegistrationWorker;
import com.dratatia.miratia.provider.MiratiaContract;
import com.dratatia.miratia.singleton.SharedCurrentLocation;
import com.dratatia.miratia.ui.account.AccountActivity;
import com.dratatia.miratia.ui.bears.BearsActivity;
import com.dratatia.miratia.ui.chat.CombinedConversationsActivity;
import com.dratatia.miratia.ui.more.MoreMenuActivity;
import com.dratatia.miratia.ui.subscriptions.SubscriptionsActivity;
import com.dratatia.miratia.ui.user.UserActivity;
import com.dratatia.miratia.ui.user.UserCheckinsActivity;
import com.dratatia.miratia.ui.user.UserNoteDetailsActivity;
import com.dratatia.miratia.ui.user.UserNotesActivity;
import com.dratatia.miratia.ui.viewers.ViewersActivity;
import com.dratatia.miratia.widget.ThumbnailView;
import com.miratia.api.data.ChatMessage;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import com.miratia.api.data.Status;
import app.core.ActivityEventConsumer;
import app.core.ActivityReceiver;
import app.core.AnalyticsTracker;
import app.core.AnnouncementRepository;
import app.core.ApiClient;
import app.core.AppComponent;
import app.core.AppPreferences;
import app.core.AppSettingsStore;
import app.core.AuthFragment;
import app.core.BackClickListener;
import app.core.BackPressedCallback;
import app.core.BirthdayGate;
import app.core.ClickRunnable;
import app.core.ConfigStore;
import app.core.ConsentDialog;
import app.core.DetachableResultReceiver;
import app.core.DeviceInfo;
import app.core.FeaturesViewModel;
import app.core.InsetsPaddingListener;
import app.core.LambdaObserver;
import app.core.MenuHelper;
import app.core.OkListener;
import app.core.PreferencesStore;
import app.core.ProfileCounterKey;
import app.core.ProfileViewModel;
import app.core.RegionLookup;
import app.core.Releasable;
import app.core.ServiceConnectionImpl;
import app.core.SessionCleaner;
import app.core.StateObserver;
import app.core.StoreOwner;
import app.core.TabSelection;
import com.miratia.api.data.UnlockMessage;
import app.core.UserFormatter;
import app.core.UserSessionData;
import app.core.ViewEventHandler;
import app.core.WorkScheduler;
import app.core.AppUiUtils;

/**
 * Primary activity class used for all activities.
 */
public abstract class BaseActivity extends AppCompatActivity
        implements
        TabHost.OnTabChangeListener,
        BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Static and reassigned by every onCreate with that activity's FirebaseAnalytics, so all
     * instances share whichever tracker was created last; logoutAndClearData, handleLoginResponse
     * and onNavigationItemSelected read it and need some onCreate to have run first.
     */
    public static AnalyticsTracker analyticsTracker;
    public static boolean sessionFlag;
    /**
     * Set true by the first fetchUserSettings call and never reset in this class; any later call
     * on the same instance takes the finish() branch instead of fetching.
     */
    public boolean settingsFetching = false;
    public BottomNavigationView bottomNavigation;
    public View contentView;
    public PreferencesStore settingsManager;
    public View titleMessageView;
    public ViewModelProvider.Factory viewModelFactory;
    public Releasable activityTracker;
    public ConfigStore dataRepository;
    public ProfileViewModel userViewModel;
    public FeaturesViewModel featuresViewModel;
    public FirebaseAnalytics firebaseAnalytics;
    public SharedPreferences preferences;
    public Toolbar toolbar;
    public ApiClient apiService;
    public ApiRepository mApiRepository;
    public String savedTitle;
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * servicesShouldBind is set in onCreate and read by both onStart and onStop; loadingEnabled
     * must be true for showLoadingView to do anything.
     */
    public boolean initialized, servicesShouldBind, loadingEnabled;
    public View loadingView;
    /**
     * Read by toggleBadge to pick between hiding and showing the badge on the second bottom-bar
     * item; only the hide branch writes it, setting it false.
     */
    public boolean badgeVisible = false;
    /**
     * While non-null, showTooltip shows nothing more, so each instance shows at most one tooltip.
     */
    public AlertDialog tooltipDialog;
    /**
     * Each receiver is created and registered in onResume only when its field is null, and
     * unregistered and nulled in onDestroy, so it stays registered across pause and stop.
     */
    public ActivityReceiver messageCountReceiver, subscriptionReceiver, uploadReceiver;
    public AnnouncementRepository announcementRepository;
    public StoreOwner storeOwner;
    public TabSelection tabState;
    public MenuHelper menuHelper;
    /**
     * These are final so that onStop passes unbindService the exact objects onStart bound; Android
     * matches connections by identity.
     */
    public final ServiceConnectionImpl serviceConnection = new ServiceConnectionImpl(0);
    public final ServiceConnectionImpl notificationServiceConnection = new ServiceConnectionImpl(1);
    public final ClickRunnable navigationListener = new ClickRunnable(14, this);

    static {
        // Reads these static fields so their classes are initialized together with this one.
        int compatFlag = AppCompatDelegate.getDefaultNightMode();
    }

    /**
     * Both axes run 0 → 0.5 → 1 → 1.2 → 1.4 → 1.2 → 1 over 400 ms. The view pops in, overshoots to
     * 140% and settles at its normal size. toggleBadge uses it when showing the badge.
     */
    public static void bounceView(View v) {
        ObjectAnimator animator = ObjectAnimator
                .ofPropertyValuesHolder(v, PropertyValuesHolder.ofFloat("scaleX", 0.0f, 0.5f, 1.0f, 1.2f, 1.4f, 1.2f,
                        1.0f), PropertyValuesHolder.ofFloat("scaleY", 0.0f, 0.5f, 1.0f, 1.2f, 1.4f, 1.2f, 1.0f));
        animator.setDuration(400);
        animator.start();
    }

    /**
     * Depth-first: each child is stripped by releaseView, and nested groups are walked before the
     * outer container empties itself. The child count is read once before the loop, which is safe
     * because no child is removed until removeAllViews at the end.
     */
    public static void releaseViewGroup(ViewGroup container) {
        int count = container.getChildCount();

        for (int i = 0; i < count; i++) {
            final View view = container.getChildAt(i);

            releaseView(view);

            if (view instanceof ViewGroup) {
                releaseViewGroup((ViewGroup) view);
            }
        }

        // A failure while removing children is swallowed so the teardown in onDestroy keeps going.
        try {
            container.removeAllViews();
        } catch (Throwable t) {
            // Nothing to do
        }
    }

    /**
     * Detaches listeners and drawable callbacks so that neither the view nor its drawables keep a
     * path back to the activity after onDestroy. Each listener reset has its own try so one
     * failure does not skip the rest. A WebView passed here is destroyed and cannot be used again.
     */
    public static void releaseView(View v) {
        try {
            v.setOnClickListener(null);
        } catch (Throwable t) {
            // Nothing to do
        }

        try {
            v.setOnCreateContextMenuListener(null);
        } catch (Throwable t) {
            // Nothing to do
        }

        try {
            v.setOnFocusChangeListener(null);
        } catch (Throwable t) {
            // Nothing to do
        }

        try {
            v.setOnKeyListener(null);
        } catch (Throwable t) {
            // Nothing to do
        }

        try {
            v.setOnLongClickListener(null);
        } catch (Throwable t) {
            // Nothing to do
        }

        try {
            v.setOnClickListener(null);
        } catch (Throwable t) {
            // Nothing to do
        }

        // A drawable holds its view as its callback; clearing it breaks that link even if the
        // drawable lives on, for example in a shared cache.
        Drawable d = v.getBackground();

        if (d != null) {
            d.setCallback(null);
        }

        // ThumbnailView keeps a separate default drawable, so it is unhooked and dropped on its
        // own before the generic ImageView handling below.
        if (v instanceof ThumbnailView) {
            ThumbnailView view = (ThumbnailView) v;
            d = view.getDefaultDrawable();

            if (d != null) {
                d.setCallback(null);
            }

            view.setDefaultDrawable(null);
        }

        // The image drawable and the background are both cleared, so the ImageView references
        // neither afterwards.
        if (v instanceof ImageView) {
            ImageView imageView = (ImageView) v;
            d = imageView.getDrawable();

            if (d != null) {
                d.setCallback(null);
            }

            imageView.setImageDrawable(null);

            // noinspection deprecation
            imageView.setBackgroundDrawable(null);
        }

        if (v instanceof WebView) {
            WebView webView = (WebView) v;

            webView.destroyDrawingCache();
            webView.destroy();
        }
    }

    /**
     * Places the title bar below the status bar. On releases after Q, an insets listener does the
     * work. On Q and earlier, the window goes edge-to-edge, and the title grows by the status bar
     * height and takes that height as top padding. For example, a title_height of 168 px and a
     * status bar of 72 px give a 240 px title with 72 px of top padding, keeping its content at
     * 168 px below the bar. Nothing happens when the layout has no title_container.
     */
    public final void adjustTitleForStatusBar() {
        View title = findViewById(R.id.title_container);

        if (title != null) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                ActivityEventConsumer insetsCallback = new ActivityEventConsumer(this, 4);
                ViewCompat.setOnApplyWindowInsetsListener(title, insetsCallback);
            } else {
                // Swapping translucent status for drawing the bar backgrounds, together with the
                // layout flags, lets the layout extend under the status bar; the extra height and
                // padding below then make room for it.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

                ViewGroup.LayoutParams params;

                // Either branch takes the title's current layout params, which are resized below.
                if (this instanceof UserActivity || this instanceof UserCheckinsActivity ||
                        this instanceof UserNotesActivity || this instanceof UserSearchActivity
                        || this instanceof UserNoteDetailsActivity || this instanceof EventsActivity ||
                        this instanceof EventDetailsActivity || this instanceof AccountActivity ||
                        this instanceof MoreMenuActivity || this instanceof SettingsActivity ||
                        this instanceof GrowlsActivity || this instanceof SubscriptionsActivity) {
                    params = title.getLayoutParams();
                } else {
                    params = title.getLayoutParams();
                }

                int titleHeight = getResources().getDimensionPixelOffset(R.dimen.title_height);
                // The status bar height comes from the platform's own dimen resource; when the
                // identifier is not found (0), the height stays 0 and the title keeps its normal
                // height and gets no padding.
                int statusBarHeightResourceId = getResources().getIdentifier(
                        "status_bar_height", "dimen", "android");
                int statusBarHeight = 0;
                if (statusBarHeightResourceId > 0) {
                    statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightResourceId);
                }
                params.height = titleHeight + statusBarHeight;
                title.setLayoutParams(params);

                statusBarHeightResourceId = getResources().getIdentifier("status_bar_height",
                        "dimen", "android");
                statusBarHeight = 0;
                if (statusBarHeightResourceId > 0) {
                    statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightResourceId);
                }

                title.setPadding(0, statusBarHeight, 0, 0);
            }
        }
    }

    /**
     * The request runs on the io scheduler, and its result or error is delivered on the main
     * thread to the two ActivityEventConsumer callbacks. The observer goes into disposables, so
     * onDestroy cancels it if the activity closes first.
     */
    public void checkTosStatus(String jwt) {
        Observable source = this.storeOwner.api.deleteUser();
        Scheduler ioScheduler = Schedulers.io();
        Observable declined = source.subscribeOn(ioScheduler).observeOn(AndroidSchedulers.mainThread());

        ActivityEventConsumer onSuccess = new ActivityEventConsumer(this, 8);
        ActivityEventConsumer onError = new ActivityEventConsumer(this, 6);
        CompositeDisposable disposables = this.disposables;

        Action noOp = Functions.EMPTY_ACTION;
        LambdaObserver observer = new LambdaObserver(onSuccess, onError, noOp);
        declined.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Shows only when tooltips are on (the default), this key has not been shown before, and this
     * instance has shown none yet. NumLogins must also reach numMessages; with numMessages 3 and
     * NumLogins 2 nothing shows, and after the next counted login it does. The key is written with
     * commit, a synchronous write, so the tooltip is marked as shown before the method returns.
     */
    public final void showTooltip(int numMessages, String text, String settingsKey) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        int numLogins = settings.getInt("NumLogins", 0);
        boolean tooltipShown = settings.getBoolean(settingsKey, false);

        if (settings.getBoolean("ShowTooltips", true)
                && !tooltipShown && numLogins >= numMessages && tooltipDialog == null) {
            tooltipDialog = AppUiUtils.createMessageDialog(this, getString(R.string.tool_tip), text);
            tooltipDialog.setTitle(getString(R.string.tool_tip));
            tooltipDialog.show();

            settings.edit().putBoolean(settingsKey, true).commit();
        }
    }

    /**
     * Requests the user's settings once per activity instance, sending the user id, device data
     * and IP-location choice. The answer goes to the kind-2 callback and an error to the kind-3
     * callback, both on the main thread.
     */
    public final void fetchUserSettings() {
        if (!settingsFetching) {
            settingsFetching = true;

            // handleLoginResponse sets this flag when the login already brought the settings. It
            // is consumed here: it is cleared and no request goes out. settingsFetching stays true
            // either way.
            if (settingsManager.prefs.getBoolean(ProfileCounterKey.USER_SETTINGS_ALREADY_FETCHED.getKey(),
                    false)) {
                settingsManager.setUserSettingsFetched(false);
                return;
            }

            CompositeDisposable disposables = this.disposables;
            ApiClient client = this.apiService;
            int userId = settingsManager.getUserId();
            String deviceId = DeviceInfo.name();
            String deviceName = DeviceInfo.version();
            // Whether the server is asked for an IP-based location comes from a stored preference
            // that defaults to false.
            boolean location = settingsManager.prefs.getBoolean(ProfileCounterKey.REQUEST_IP_LOCATION.getKey(), false);
            Observable settingsRequest = client.api.fetchSettings(userId, deviceId, deviceName, location)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            ActivityEventConsumer onSuccess = new ActivityEventConsumer(this, 2);

            ActivityEventConsumer onError = new ActivityEventConsumer(this, 3);

            Action noOp = Functions.EMPTY_ACTION;
            LambdaObserver observer = new LambdaObserver(onSuccess, onError, noOp);
            settingsRequest.subscribe(observer);
            disposables.add(observer);
        } else {
            // A second call on the same instance ends the activity instead of starting another
            // request.
            finish();
        }
    }

    /**
     * Subclasses override this to mark their own bottom-bar item; setupBottomNavigation checks the
     * returned id in the bar's menu.
     */
    public int getDefaultNavItemId() {
        return R.id.page_1;
    }

    /**
     * Logs the user out and wipes local data in this order: preferences and account, an analytics
     * event, chat rows in the content provider and all notifications. It then starts the account
     * screen with the task cleared and finishes this activity.
     */
    public final void logoutAndClearData() {
        settingsManager.clearAll();
        settingsManager.setLoggedOut(true);
        SessionCleaner.clear();
        settingsManager.clearAccount();

        // Uses the static tracker, so it depends on an earlier onCreate having set
        // analyticsTracker.
        FirebaseAnalytics firebaseAnalytics = analyticsTracker.firebaseAnalytics;

        firebaseAnalytics.logEvent("delete", new Bundle());

        ContentResolver cr = getContentResolver();
        cr.delete(MiratiaContract.ChatMessageTable.CONTENT_URI, null, null);

        ContentResolver cr2 = getContentResolver();
        cr2.delete(MiratiaContract.ChatMessageTable.CONTENT_URI, null, null);

        Intent intent = new Intent(this, AccountActivity.class);
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        // setFlags replaces any flags already on the intent instead of adding to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Subclasses can override this hook to react to a failed load; handleFailure calls it before
     * hiding the loading view.
     */
    public void onLoadError(Throwable t) {
        showNetworkError();
    }

    /**
     * The tag goes into tabState, which onRetainCustomNonConfigurationInstance keeps across
     * configuration changes, so the chosen tab survives rotation.
     */
    @Override
    public final void onTabChanged(String tag) {
        tabState.label = tag;
    }

    /**
     * A null result does nothing. A status other than "OK" (compared ignoring case, so "ok" also
     * passes) shows the server message in an error dialog. An OK result shows the message as a
     * long toast only if one was given.
     */
    public final void showResultMessage(Status result, String message) {
        if (result != null) {
            if (!"OK".equalsIgnoreCase(result.getStatus())) {
                showErrorDialog("MIRATIA", result.getMessage());
            } else if (message != null) {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Stores the accepted terms version and clears the forced-update flag first, so getTosVersion
     * below reads back the new version and the request sends it.
     */
    public final void fetchUserData(int tangoVersion) {
        this.settingsManager.setTosVersion(tangoVersion);
        this.settingsManager.setForceTosUpdate(false);

        CompositeDisposable disposables = this.disposables;
        ApiClient apiClient = this.apiService;
        int userId = this.settingsManager.getUserId();
        int tosVersion = this.settingsManager.getTosVersion();
        // The results of the terms and privacy updates are not read, and adding them to
        // disposables ties them to this activity's lifetime. Once the terms update is answered
        // (or fails), the user settings are fetched, so that their answer, which goes on to the
        // home screen, comes after the server holds the accepted terms.
        Observable termsUpdate = apiClient.api.updateTerms(userId, true, tosVersion);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        Observable observedTerms = termsUpdate.observeOn(mainScheduler);

        Scheduler ioScheduler = Schedulers.io();
        // subscribeOn affects the upstream request wherever it sits in the chain, so the request
        // runs on io while observeOn still delivers the callbacks on the main thread.
        Observable subscribedTerms = observedTerms.subscribeOn(ioScheduler);
        disposables.add(subscribedTerms.subscribe(Functions.emptyConsumer(), error -> fetchUserSettings(),
                this::fetchUserSettings));

        // The privacy consent is sent only where GDPR applies; it is fire-and-forget apart from
        // being tied to disposables.
        if (this.settingsManager.isGdprApplied()) {
            CompositeDisposable privacyDisposables = this.disposables;
            ApiClient privacyClient = this.apiService;
            int privacyUserId = this.settingsManager.getUserId();
            Observable observedPrivacy;
            Observable privacyUpdate = privacyClient.api.updatePrivacy(privacyUserId, true);
            Scheduler privacyScheduler = AndroidSchedulers.mainThread();
            observedPrivacy = privacyUpdate.observeOn(privacyScheduler);
            Observable subscribedPrivacy;

            subscribedPrivacy = observedPrivacy.subscribeOn(ioScheduler);
            privacyDisposables.add(subscribedPrivacy.subscribe());
        }
    }

    /**
     * Applies a successful login's session data. It stores state (logged-in flag, location, live
     * settings, user prefs, analytics user type), starts the profile load and posts announcements.
     * It then either stops at a consent dialog, or refreshes the tracker, counts the login and
     * routes to the next screen.
     */
    public final void handleLoginResponse(final UserSessionData loginResponse) {
        this.settingsManager.setLoggedOut(false);
        // The settings are in hand: MiratiaWorker's login update hands on to the screen (LOGIN_RECEIVER) instead of
        // fetching them again itself.
        this.settingsManager.setUserSettingsFetched(true);
        SharedPreferences prefs = this.settingsManager.prefs;
        ProfileCounterKey announcementKey = ProfileCounterKey.ANNOUNCEMENT_SHOWN;
        String key = announcementKey.getKey();
        // Resetting this flag on each login lets the announcements from this session be shown
        // again.
        prefs.edit().putBoolean(key, false).apply();

        if (loginResponse.getLocation() != null) {
            // The location carries only latitude and longitude, so its accuracy stays 0.0. With
            // Locale.US, latitude 40.5 and longitude -3.7 are stored as
            // "40.500000:-3.700000:0.000000", keeping '.' as the decimal mark whatever the device
            // locale.
            Location lastLocation = new Location("");
            lastLocation.setLongitude(loginResponse.getLocation().getLongitude());
            lastLocation.setLatitude(loginResponse.getLocation().getLatitude());
            SharedCurrentLocation locationHolder = SharedCurrentLocation.getInstance();
            locationHolder.setLocation(lastLocation);
            // The stored address is cleared whenever a new location is set here.
            RegionLookup.lastAddress = null;
            SharedPreferences.Editor defaultEditor = this.settingsManager.prefs.edit();
            Object[] objArray = new Object[]{
                    lastLocation.getLatitude(), lastLocation.getLongitude(), lastLocation.getAccuracy(),};
            String location = String.format(Locale.US, "%f:%f:%f", objArray);
            defaultEditor.putString("UserLocation", location).apply();
        }

        // The live part's settings come with the session data; the live part starts once they are stored.
        TMGVideo tmgVideo = loginResponse.getTmgVideo();
        if (tmgVideo != null) {
            AuthenticationManager authManager = new AuthenticationManager(this);
            authManager.setTmgVideoEnabled(tmgVideo.getEnabled());
            authManager.setTmgVideoParseToken(tmgVideo.getParseToken());
            authManager.setTmgVideoGiftBaseUrl(tmgVideo.getGiftBaseUrl());
        }
        MiratiaApplication.from(getApplication()).initSnsLive();

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // The login response is also written through AppSettingsStore, and the user type sent to
        // analytics comes from the response's supporter flag.
        new AppSettingsStore(getApplicationContext(), (byte) 0).saveUserPrefs(loginResponse);
        analyticsTracker.setUserType(loginResponse.isSupporter());

        // Observers are bound to this activity's lifecycle, so they stop when it is destroyed;
        // each call here adds another pair.
        if (this.settingsManager.isLoggedIn()) {
            this.userViewModel.loadProfile(this.settingsManager.getUserId());
            this.userViewModel.profileData.observe(this, new ViewEventHandler(this, 1));

            this.userViewModel.loadError.observe(this, new ViewEventHandler(this, 2));
        }

        if (settings.getBoolean("areAnnouncementsEnabled", true)) {
            AnnouncementRepository repository = this.announcementRepository;
            List announcements = loginResponse.getAnnouncements();

            // Kotlin's check throws a NullPointerException if the response has no announcement
            // list. The list is posted with postValue, so its observers see it on the main thread.
            Intrinsics.checkNotNullParameter(announcements, "announcements");

            repository.announcements.postValue(announcements);
        }

        // When GDPR applies and new terms are due, the consent dialog is shown and the method
        // returns. The tracker refresh, login count and navigation below do not run in that call.
        if (this.settingsManager.isGdprApplied()
                && (loginResponse.isTosUpdateRequired() || this.settingsManager.isForceTosUpdate())) {
            ConsentDialog consentDialog = new ConsentDialog(this, new ActivityEventConsumer(this, 0));
            consentDialog.show();
            return;
        }

        // Outside GDPR, a required update only records the version and sets the forced flag. The
        // flag persists for later logins until fetchUserData clears it.
        if (loginResponse.isTosUpdateRequired()) {
            this.settingsManager.setTosVersion(loginResponse.getTosVersion());
            this.settingsManager.setForceTosUpdate(true);
        }

        Releasable tracker;

        tracker = this.activityTracker;
        // The tracker is reset only when its source value differs by reference from the last one
        // it saw; refresh runs in both cases.
        if (tracker.source.getValue() != tracker.lastValue) {
            tracker.reset();
        }
        tracker.refresh();

        // Logins are counted only until the app is reviewed; showTooltip compares this count with
        // its threshold.
        if (!settings.getBoolean("AppReviewed", false)) {
            int numLogins = settings.getInt("NumLogins", 0);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("NumLogins", numLogins + 1);
            editor.apply();
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isUserModifiedTheirProfile = preferences.getBoolean("SetupProfile", false);

        // The SetupProfile preference decides the route: with a set-up profile, the user goes to
        // the bears screen (or stays in the account flow), otherwise to the account screen with
        // the task cleared.
        if (isUserModifiedTheirProfile) {
            int userId = this.settingsManager.getUserId();
            // A user id of 0 means no user is known, so no id is sent to Crashlytics or Analytics.
            if (userId != 0) {
                FirebaseCrashlytics.getInstance().setUserId(String.valueOf(userId));

                FirebaseAnalytics firebaseAnalytics = this.firebaseAnalytics;
                String userIdText = String.valueOf(userId);

                firebaseAnalytics.setUserId(userIdText);
            }

            // Any screen other than bears or account hands off to the bears screen, which also
            // finishes this one. The account screen does so only when its auth fragment is showing
            // and no account was created in it.
            if (!(this instanceof BearsActivity) && !(this instanceof AccountActivity)) {
                openBearsActivity();
                return;
            } else if (this instanceof AccountActivity) {
                Fragment authFragment = ((AccountActivity) this).
                        getSupportFragmentManager().
                        findFragmentByTag(JvmClassMappingKt.getKotlinClass(AuthFragment.class).getSimpleName());
                if (authFragment != null && authFragment.isAdded() && !AccountActivity.accountCreated) {
                    openBearsActivity();
                    return;
                }
            }
        } else {
            Intent accountIntent = new Intent(this, AccountActivity.class);
            accountIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(accountIntent);
        }

        // The account screen stays open only when accountCreated is true; in every other case, the
        // bears screen included, execution reaches finish().
        if (this instanceof AccountActivity) {
            Fragment authFragment = ((AccountActivity) this).
                    getSupportFragmentManager().
                    findFragmentByTag(JvmClassMappingKt.getKotlinClass(AuthFragment.class).getSimpleName());
            if ((authFragment != null && authFragment.isAdded()) || AccountActivity.accountCreated) {
                if (AccountActivity.accountCreated) {
                    return;
                }
            }
        }

        finish();
    }

    /**
     * The session data loaded after a sign-in with the account screen's form (ActionHandler kind 6).
     * An account that signs in has its profile already, as AccountLoginActivity marks on its
     * sign-in, so the profile counts as set up; the data then goes on as a login response.
     */
    public final void onFeaturesChanged(UserSessionData features) {
        this.settingsManager.markProfileSetup();
        handleLoginResponse(features);
    }

    /**
     * True only when an active network exists and reports itself connected; no active network
     * gives false.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && connectivityManager.getActiveNetworkInfo() != null && connectivityManager
                .getActiveNetworkInfo()
                .isConnected();
    }

    /**
     * Undoes showTitleMessage: the logo shows again, and the action bar gets back the title saved
     * when the message was shown. The message view is hidden but stays in the title container.
     */
    public final void showTitleLogo() {
        View title_logo = this.findViewById(R.id.title_logo);

        if (title_logo != null) {
            title_logo.setVisibility(View.VISIBLE);
        }

        if (this.titleMessageView != null) {
            if (this.getSupportActionBar() != null) {
                this.getSupportActionBar().setTitle(this.savedTitle);
            }

            this.titleMessageView.setVisibility(View.GONE);
        }
    }

    public final void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the bears screen as the only activity in a cleared task and finishes this one.
     * Subclasses may override it, and handleLoginResponse routes through it.
     */
    public void openBearsActivity() {
        Intent bearsIntent = new Intent(BaseActivity.this, BearsActivity.class);

        bearsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(bearsIntent);

        finish();
    }

    /**
     * The load-error hook runs first so subclasses react before the loading view is hidden.
     */
    public final void handleFailure(Throwable t) {
        onLoadError(t);

        hideLoadingView();
    }

    /**
     * Writes an outgoing chat row that is already marked read, for the user whose id goes into
     * withId. The message, picture and thumbnail columns are written only when given, so null
     * arguments leave them out of the row. From the ChatMessage itself only the voice value and
     * timestamp are used.
     */
    public final void insertMessage(ChatMessage message,
                                    int id,
                                    String mediaUrl,
                                    String localUrl,
                                    String thumbUrl,
                                    String fromName) {
        ContentResolver cr = this.getContentResolver();
        ContentValues cv = new ContentValues();
        cv.put("withId", id);

        cv.put("fromMe", 1);
        cv.put("isRead", 1);

        if (mediaUrl != null) {
            cv.put("message", mediaUrl);
        }

        if (localUrl != null) {
            cv.put("picture", localUrl);
        }

        if (thumbUrl != null) {
            cv.put("thumbnail", thumbUrl);
        }

        cv.put("voice", message.getVoice());
        // The message timestamp is in seconds and the row stores milliseconds as a double; for
        // example 1,500 s becomes 1,500,000.0.
        cv.put("timestamp", message.getTimeStamp() * 1000.0);
        cv.put("FromName", fromName);

        cr.insert(MiratiaContract.ChatMessageTable.CONTENT_URI, cv);
    }

    /**
     * Only the five top-level screens get the bar. It is shown with this activity as its listener,
     * and the subclass's default item is checked. An insets listener is attached, and the title
     * logo is disabled while the bar is there. A message badge is added when NumMessages is above
     * 0.
     */
    public final void setupBottomNavigation() {
        if (this instanceof BearsActivity || this instanceof BearsSearchActivity ||
                this instanceof ViewersActivity || this instanceof CombinedConversationsActivity ||
                this instanceof MoreMenuActivity) {
            bottomNavigation = findViewById(R.id.navigation);
            bottomNavigation.setVisibility(View.VISIBLE);
            bottomNavigation.setOnNavigationItemSelectedListener(this);
            int itemId = this.getDefaultNavItemId();

            bottomNavigation.getMenu().findItem(itemId).setChecked(true);

            BottomNavigationView bottomNavigation = this.bottomNavigation;
            Intrinsics.checkNotNullParameter(bottomNavigation, "<this>");
            InsetsPaddingListener insetsListener = new InsetsPaddingListener(0);
            ViewCompat.setOnApplyWindowInsetsListener(bottomNavigation, insetsListener);

            ImageView logoButton = findViewById(R.id.title_logo);
            if (logoButton != null) {
                logoButton.setEnabled(false);
            }

            // The badge is inflated against the item view for its layout params but not attached;
            // toggleBadge later treats a third child of this item view as the badge.
            BottomNavigationItemView nav2 = bottomNavigation.findViewById(R.id.page_2);

            View badge =
                    LayoutInflater.from(this).inflate(R.layout.bottom_nav_badge, nav2, false);
            int numMessages = PreferenceManager
                    .getDefaultSharedPreferences(this)
                    .getInt("NumMessages", 0);

            if (numMessages > 0) {
                nav2.addView(badge);
            }
        }
    }

    /**
     * The bottom bar's listener: reselecting the current item does nothing; another item opens its
     * screen without a transition and finishes this one.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // For the "more" item, the launcher string is logged in place of the item's title; other
        // items log their own title.
        int menuId = item.getItemId();
        if (item.getTitle().toString().equalsIgnoreCase(getString(R.string.more))) {
            analyticsTracker.logEvent("menu_click", getString(R.string.launcher));
        } else {
            analyticsTracker.logEvent("menu_click", item.getTitle().toString());
        }
        if (menuId != bottomNavigation.getSelectedItemId()) {
            if (menuId == R.id.page_1) {
                startActivity(new Intent(this, BearsActivity.class));
            } else if (menuId == R.id.page_2) {
                startActivity(new Intent(this, CombinedConversationsActivity.class));
            } else if (menuId == R.id.page_3) {
                startActivity(new Intent(this, ViewersActivity.class));
            } else if (menuId == R.id.page_4) {
                startActivity(new Intent(this, MoreMenuActivity.class));
            }
            overridePendingTransition(0, 0);
            finish();
        }
        // Returning false leaves the tapped item unselected in the bar, which is not seen here
        // since a switch finishes this screen.
        return false;
    }

    /**
     * The helper's navigation clicks go to navigationListener; onDestroy cancels the helper's
     * tasks and drops it.
     */
    public void setupMenuHelper() {
        this.menuHelper = new MenuHelper(this);
        this.menuHelper.listener = navigationListener;
    }

    /**
     * Uses the same title_container view that adjustTitleForStatusBar resizes as the action bar.
     * The bears, viewers and more screens keep their default title and get no up arrow.
     * SavedSearchesActivity gets the title without an up arrow, and every other screen gets both,
     * with BackClickListener on the arrow.
     */
    public void setupToolbar(String title) {
        toolbar = findViewById(R.id.title_container);
        this.setSupportActionBar(toolbar);

        if (this.getSupportActionBar() != null) {
            if (!(this instanceof BearsActivity) && !(this instanceof ViewersActivity)
                    && !(this instanceof MoreMenuActivity)) {
                if (!(this instanceof SavedSearchesActivity)) {
                    this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    toolbar.setNavigationOnClickListener(new BackClickListener(this, 0));
                }

                this.getSupportActionBar().setTitle(title);
            }
        }
    }

    /**
     * The gate shows only when no birthday is stored (the key reads 0) and the computed age is
     * under 18; when ageOf returns null, age stays 0. The gate gets this activity, a fresh
     * preferences store, disposables, the store owner and a profile view model, and loads the
     * user's profile before it is shown.
     */
    public final void checkBirthdayGate() {
        int age = 0;
        SharedPreferences birthdayPrefs = this.settingsManager.prefs;
        ProfileCounterKey birthdayKey = ProfileCounterKey.BIRTHDAY;
        String key = birthdayKey.getKey();

        Long birthDate = birthdayPrefs.getLong(key, 0L);

        String ageText = UserFormatter.ageOf(birthDate);

        if (ageText != null) {
            age = Integer.parseInt(UserFormatter.ageOf(this.settingsManager.prefs.getLong(key, 0)));
        }

        if (age < 18 && this.settingsManager.prefs.getLong(key, 0L) == 0L) {
            // Gate users that are under the legal age
            CompositeDisposable disposables = this.disposables;
            StoreOwner owner = this.storeOwner;
            BirthdayGate gate = new BirthdayGate();

            gate.activity = this;

            AppPreferences gatePreferences = new PreferencesStore(this, 0);
            gate.preferences = gatePreferences;
            gate.disposables = disposables;
            gate.storeOwner = owner;

            // The key built below matches the one onCreate uses, so the ViewModelStore returns the
            // existing userViewModel instance and this default factory is not used when one is
            // already stored.
            ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
            ViewModelStore store = getViewModelStore();

            Intrinsics.checkNotNullParameter(factory, "factory");
            CreationExtras.Empty extras = CreationExtras.Empty.INSTANCE;
            Intrinsics.checkNotNullParameter(extras, "defaultCreationExtras");
            ViewModelProvider provider = new ViewModelProvider(store, factory, extras);

            KClass modelKey = JvmClassMappingKt.getKotlinClass(ProfileViewModel.class);
            String mainKey = modelKey.getQualifiedName();
            // Kotlin gives no qualified name for local or anonymous classes; ViewModelProvider's
            // default key needs one, so those classes are rejected.
            if (mainKey == null) {
                throw new IllegalArgumentException(
                        "Local and anonymous classes can not be ViewModels");
            }
            ProfileViewModel profileViewModel = provider.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey" + ":" + mainKey, ProfileViewModel.class);

            profileViewModel.profileData.observe(this, new StateObserver(gate, 0));
            profileViewModel.loadError.observe(this, new StateObserver(gate, 1));
            profileViewModel.loadProfile(gatePreferences.getUserId());

            gate.show();
        }
    }

    /**
     * A null message shows nothing, and nothing is shown while the activity is finishing so no
     * dialog opens on a closing window. The dialog cannot be cancelled, so its OK button is the
     * only way out.
     */
    public final void showErrorDialog(String title, String message) {
        if (message != null) {
            if (!isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setCancelable(false);
                builder.setMessage(message);
                builder.setTitle(title);

                builder.setNegativeButton(android.R.string.ok, new OkListener(2));

                AlertDialog alert = builder.create();

                alert.show();
            }
        }
    }

    /**
     * Unlike showErrorDialog, this one has no finishing check. It cannot be cancelled, so the
     * caller's listener on OK is the only way to dismiss it.
     */
    public final void showConfirmDialog(String title, String message, DialogInterface.OnClickListener listener) {
        if (message != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setCancelable(false);
            builder.setMessage(message);
            builder.setTitle(title);

            builder.setPositiveButton(android.R.string.ok, listener);

            AlertDialog alert = builder.create();

            alert.show();
        }
    }

    /**
     * Picks the message by connectivity: a generic error when a network is connected, a
     * no-connection notice otherwise. The application context keeps the toast independent of this
     * activity.
     */
    public final void showNetworkError() {
        if (isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), getString(R.string.default_error_message), Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.no_inernet_connection_error_msg), Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Each call inflates a new message view and inserts it at index 0 of the title container;
     * titleMessageView points to the latest one, which showTitleLogo hides. The action bar title
     * is saved and blanked so it does not show beside the message.
     */
    public final void showTitleMessage(String text) {
        ViewGroup titleContainer = findViewById(R.id.title_container);
        if (titleContainer != null) {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // noinspection InflateParams
            this.titleMessageView = inflater.inflate(R.layout.title_message, null);

            View titleLogoView = titleContainer.findViewById(R.id.title_logo);
            if (titleLogoView != null) {
                titleLogoView.setVisibility(View.GONE);
            }

            if (this.titleMessageView != null) {
                if (this.getSupportActionBar() != null) {
                    this.savedTitle = getSupportActionBar().getTitle().toString();
                    getSupportActionBar().setTitle("");
                }

                ((TextView) this.titleMessageView
                        .findViewById(R.id.title_message))
                        .setText(text);
                titleContainer.addView(this.titleMessageView, 0);
            }
        }
    }

    /**
     * Requires a layout_root view and loadingEnabled. The loading view is inflated once, added
     * full-size at index 0 and reused on later calls. In a RelativeLayout, where later children
     * draw on top, it is also brought to the front so it covers the content.
     */
    public final void showLoadingView() {
        ViewGroup content = (ViewGroup) findViewById(R.id.layout_root);

        if (content != null && this.loadingEnabled) {
            if (this.loadingView == null) {
                // noinspection InflateParams
                this.loadingView =
                        ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.loading, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                content.addView(this.loadingView, 0, params);
                content.setVisibility(View.VISIBLE);

                if (content instanceof RelativeLayout) {
                    content.bringChildToFront(this.loadingView);
                }
            }

            this.loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Schedule registration work using WorkManager.
     */
    public final void scheduleRegistrationWork() {
        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(RegistrationWorker.class);
        // The backoff starts at 30 s (WorkManager clamps it to 10 s .. 5 h).
        requestBuilder.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30L, TimeUnit.SECONDS);

        // The registration work only runs with a connected network.
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        requestBuilder.setConstraints(constraints);

        OneTimeWorkRequest request = requestBuilder.build();

        // The unique name with KEEP means that while a registration request is still enqueued or
        // running, new requests are dropped. With exponential backoff, retries wait about 30 s, 60
        // s, 120 s and so on.
        WorkManager.getInstance(this).enqueueUniqueWork("registration", ExistingWorkPolicy.KEEP, request);
    }

    /**
     * Hides the badge (the item view's third child) when badgeVisible is set. Otherwise it shows
     * an existing third child or inflates and adds a new badge, with a bounce either way. Nothing
     * happens without a bottom bar.
     */
    public void toggleBadge() {
        if (this.badgeVisible) {
            if (this.bottomNavigation != null) {
                BottomNavigationItemView nav2 = bottomNavigation.findViewById(R.id.page_2);

                if (nav2 != null) {
                    if (nav2.getChildCount() > 2) {
                        View child = nav2.getChildAt(2);

                        if (child != null) {
                            child.setVisibility(View.GONE);
                            this.badgeVisible = false;
                        }
                    }
                }
            }
        } else {
            if (this.bottomNavigation != null) {
                BottomNavigationItemView nav2 = bottomNavigation.findViewById(R.id.page_2);

                int count = nav2.getChildCount();
                if (count > 2) {
                    View child = nav2.getChildAt(2);
                    child.setVisibility(View.VISIBLE);
                    BaseActivity.bounceView(nav2.getChildAt(2));
                } else {
                    View newBadge =
                            LayoutInflater.from(this).inflate(R.layout.bottom_nav_badge, nav2, false);
                    nav2.addView(newBadge);

                    BaseActivity.bounceView(newBadge);
                }
            }
        }
    }

    /**
     * Records a read, outgoing chat row saying private media was unlocked. Its timestamp is the
     * response's seconds times 1000, or the current time in milliseconds when there is no
     * response; a response time of 2,000 s gives 2,000,000. Here fromMe and isRead are stored as
     * booleans rather than the 1 that insertMessage writes.
     */
    public final void insertUnlockedMediaMessage(int userId, String fromName, UnlockMessage response) {
        ContentResolver cr = this.getContentResolver();
        ContentValues cv = new ContentValues();

        double timestamp = response != null ? response.getTimestamp() * 1000 : System.currentTimeMillis();

        cv.put("fromMe", true);

        cv.put("isRead", true);

        cv.put("message", this.getString(R.string.private_media_has_been_unlocked_msg));

        cv.put("timestamp", timestamp);
        cv.put("withId", userId);
        cv.put("FromName", fromName);

        cr.insert(MiratiaContract.ChatMessageTable.CONTENT_URI, cv);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Dependencies come from the application component first, because the view model provider
        // below needs viewModelFactory; if the component gives no factory, the activity's default
        // one is used.
        AppComponent appComponent = MiratiaApplication.from(this.getApplication()).getAppComponent();
        this.viewModelFactory = (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
        this.storeOwner = (StoreOwner) appComponent.storeOwnerProvider.get();
        this.apiService = (ApiClient) appComponent.apiServiceProvider.get();
        this.announcementRepository = (AnnouncementRepository) appComponent.announcementRepositoryProvider.get();
        this.dataRepository = (ConfigStore) appComponent.configStoreProvider.get();
        this.activityTracker = (Releasable) appComponent.activityTrackerProvider.get();
        this.mApiRepository = (ApiRepository) appComponent.apiRepositoryProvider.get();

        OnBackPressedDispatcher backDispatcher = this.getOnBackPressedDispatcher();
        BackPressedCallback backCallback = new BackPressedCallback(this, null);
        // The callback is tied to this activity's lifecycle, so the dispatcher drops it on
        // destroy.
        backDispatcher.addCallback(this, backCallback);

        ViewModelProvider.Factory factory = this.viewModelFactory;
        if (factory == null) {
            factory = this.getDefaultViewModelProviderFactory();
        }

        ViewModelStore store = this.getViewModelStore();

        Intrinsics.checkNotNullParameter(factory, "factory");
        CreationExtras.Empty extras = CreationExtras.Empty.INSTANCE;
        Intrinsics.checkNotNullParameter(extras, "defaultCreationExtras");
        ViewModelProvider provider = new ViewModelProvider(store, factory, extras);

        KClass modelKey = JvmClassMappingKt.getKotlinClass(ProfileViewModel.class);
        String mainKey = modelKey.getQualifiedName();

        if (mainKey == null) {
            throw new IllegalArgumentException(
                    "Local and anonymous classes can not be ViewModels");
        }

        // This key is the one checkBirthdayGate rebuilds to reach the same ProfileViewModel
        // instance.
        this.userViewModel = provider.get( "androidx.lifecycle.ViewModelProvider.DefaultKey" + ":" + mainKey, ProfileViewModel.class);

        // Every new screen becomes the scheduler's current activity; the static field holds the
        // most recently created one.
        WorkScheduler.currentActivity = this;

        // Preference manager that allows me to easily get/set user's information (stored in shared preferences)
        this.settingsManager = new PreferencesStore(this, 0);
        this.featuresViewModel = new ViewModelProvider(this, FeaturesViewModel.factory(this.apiService,
                this.settingsManager, new AppSettingsStore(getApplicationContext(), (byte) 0))).get(FeaturesViewModel.class);

        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Each screen creation clears the analytics data stored on the device and resets the app
        // instance id before collection is turned on.
        this.firebaseAnalytics.resetAnalyticsData();

        Boolean collectionEnabled = true;
        this.firebaseAnalytics.setAnalyticsCollectionEnabled(collectionEnabled);

        BaseActivity.analyticsTracker = new AnalyticsTracker(this.firebaseAnalytics);

        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);

        this.loadingEnabled = true;
        this.servicesShouldBind = true;

        // After a configuration change, the tab state from onRetainCustomNonConfigurationInstance
        // comes back here; on a fresh start a new, empty selection is used.
        this.tabState = (TabSelection) this.getLastCustomNonConfigurationInstance();

        if (this.tabState == null) {
            TabSelection selection = new TabSelection();
            new DetachableResultReceiver(new Handler());
            this.tabState = selection;
        }

        // A stored force-update flag shows the update dialog on every screen except login and
        // account.
        if (this.settingsManager.prefs.getBoolean("shouldForceUpdate", false)
                && !(this instanceof LoginActivity)
                && !(this instanceof AccountActivity)) {
            AppUiUtils.showUpdateDialog(this);
        }
    }

    @Override
    public void onDestroy() {
        // Pending helper tasks are cancelled first so none of them runs against a screen whose
        // views are being torn down.
        if (menuHelper != null) {
            menuHelper.tasks.cancel();
            menuHelper = null;
        }

        try {
            // The whole content tree is stripped of listeners and drawables, and the reference is
            // dropped. Any error is ignored so the rest of onDestroy still runs; System.gc() is
            // only a request.
            if (this.contentView != null) {
                BaseActivity.releaseView(this.contentView);
                if (this.contentView instanceof ViewGroup) {
                    BaseActivity.releaseViewGroup(((ViewGroup) this.contentView));
                }
            }

            this.contentView = null;

            System.gc();
        } catch (Throwable ignored) {
        }

        // Once disposed, the composite also disposes anything added to it later, so a request
        // started after this point is cancelled at once.
        this.disposables.dispose();
        this.disposables.clear();

        // Receivers are unregistered before super.onDestroy, while the context is still valid, and
        // nulled so a repeated call does not unregister twice.
        if (this.messageCountReceiver != null) {
            this.unregisterReceiver(this.messageCountReceiver);
            this.messageCountReceiver = null;
        }

        if (this.subscriptionReceiver != null) {
            this.unregisterReceiver(this.subscriptionReceiver);
            this.subscriptionReceiver = null;
        }

        if (this.uploadReceiver != null) {
            this.unregisterReceiver(this.uploadReceiver);
            this.uploadReceiver = null;
        }

        super.onDestroy();
    }

    /**
     * Opens the more menu in a cleared task; this activity does not finish itself here.
     */
    public void onHomeClick(View view) {
        Intent i = new Intent(this, MoreMenuActivity.class);

        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    public void onMenuClick(View view) {
        this.openOptionsMenu();
    }

    @Override
    public void onPause() {
        // The tracker forgets this activity only if it still points here, so a pause of this
        // screen does not clear a reference another screen has already taken.
        Releasable tracker = this.activityTracker;

        Reference activityRef = tracker.activityRef;
        Activity activity = activityRef != null ? (Activity) activityRef.get() : null;
        if (activity == this) {
            tracker.activityRef = null;
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered as not exported, so only this app's own broadcasts reach the receivers; each
        // receiver kind is created at most once per instance.
        if (messageCountReceiver == null) {
            IntentFilter messageFilter =
                    new IntentFilter("com.dratatia.miratia.newnotificationmanager.action.MESSAGECOUNT_UPDATE");

            messageCountReceiver = new ActivityReceiver(this, 0);
            ContextCompat.registerReceiver(this, messageCountReceiver, messageFilter, null, null, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        if (subscriptionReceiver == null) {
            IntentFilter subscriptionFilter =
                    new IntentFilter("com.dratatia.miratia.firebasereceiver.action.SUBSCRIPTION_CHANGE");

            subscriptionReceiver = new ActivityReceiver(this, 1);
            ContextCompat.registerReceiver(this, subscriptionReceiver, subscriptionFilter, null, null, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        if (uploadReceiver == null) {
            IntentFilter uploadFilter =
                    new IntentFilter("com.dratatia.miratia.upload.action.UPLOAD_COMPLETE");

            uploadReceiver = new ActivityReceiver(this, 2);
            ContextCompat.registerReceiver(this, uploadReceiver, uploadFilter, null, null, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        // The five top-level screens attach themselves to the tracker through a weak reference, so
        // it does not keep a destroyed screen alive. Any pending value is dropped before the
        // refresh.
        if (this instanceof BearsActivity || this instanceof BearsSearchActivity ||
                this instanceof ViewersActivity || this instanceof CombinedConversationsActivity ||
                this instanceof MoreMenuActivity) {
            Releasable tracker = this.activityTracker;
            tracker.activityRef = new WeakReference<>(this);
            tracker.pending = null;
            tracker.refresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The login screen binds neither service; BIND_AUTO_CREATE starts each service if it is
        // not already running.
        if (this.servicesShouldBind) {
            if (!(this instanceof LoginActivity)) {
                bindService(new Intent(this, MiratiaService.class), this.serviceConnection,
                        BIND_AUTO_CREATE);
                bindService(new Intent(this, NewNotificationManager.class), this.notificationServiceConnection,
                        BIND_AUTO_CREATE);
            }
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Supporters get the pro logo in the title bar when the layout has one.
        if (preferences.getBoolean("IsSupporter", false)) {
            ImageView titleLogo = findViewById(R.id.title_logo);

            if (titleLogo != null) {
                titleLogo.setImageResource(R.drawable.logo_button_pro);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // The same two conditions as onStart keep bind and unbind paired; if servicesShouldBind
        // changed in between, unbindService would get a connection that was never bound and throw
        // IllegalArgumentException.
        if (this.servicesShouldBind) {
            if (!(this instanceof LoginActivity)) {
                this.unbindService(serviceConnection);
                this.unbindService(notificationServiceConnection);
            }
        }
    }

    @Override
    public final Object onRetainCustomNonConfigurationInstance() {
        // The object returned here is what getLastCustomNonConfigurationInstance gives back in the
        // next onCreate.
        return this.tabState;
    }

    @Override
    public final void setContentView(int layoutResID) {
        // Inflating with no parent ignores the root element's layout_ attributes; the view is kept
        // in contentView so onDestroy can release it.
        this.contentView = (
                (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
        ).inflate(layoutResID, null);

        super.setContentView(this.contentView);
        // The title and bottom bar are set up only after the content is attached, because both
        // look up views in that layout.
        this.adjustTitleForStatusBar();
        this.setupBottomNavigation();
    }

    @Override
    public void setContentView(View view) {
        // Unlike the resource version, this override can be replaced by subclasses; it keeps the
        // view for onDestroy and runs the same title and bottom-bar setup.
        this.contentView = view;

        super.setContentView(view);
        this.adjustTitleForStatusBar();
        this.setupBottomNavigation();
    }
}
