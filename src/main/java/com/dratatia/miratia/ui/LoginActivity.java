/*
 * Startup screen that prepares the app, then either signs in with the stored credentials or hands
 * off to the account screen. onCreate does one-time setup: it clears the service endpoint
 * override, creates notification channels, applies test flags and initialises remote config. Each
 * onResume registers the broadcast receivers and runs checkPlayServices only once
 * ensureLocationPermission allows it; onRequestPermissionsResult picks the IP location fallback,
 * LocationActivity or an alert from the user's answer. A successful Play services check schedules
 * registration work, and attemptAutoLogin either logs in with the stored email and password or
 * calls openAccountScreen. The 5-second timers and the receivers stay active until onPause cancels
 * or unregisters them, and onDestroy disposes the login subscription.
 */
package com.dratatia.miratia.ui;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dratatia.miratia.MiratiaApplication;
import com.dratatia.miratia.R;
import com.dratatia.miratia.manager.MessagingService;
import com.dratatia.miratia.ui.account.AccountActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import com.dratatia.miratia.util.DeviceHelper;
import app.core.AppSettingsStore;
import app.core.DialogClickListener;
import app.core.DialogClickListener2;
import app.core.Dispatcher;
import core.LoginReceiver;
import app.core.LoginResultHandler;
import core.LoginTimerTask;
import app.core.PreferenceUtils;
import app.core.ProfileCounterKey;
import core.TextStyles;
import app.core.Session;
import app.core.LambdaObserver;

public class LoginActivity extends BaseActivity {

	/**
	 * Set once location is requested, so later onResume calls do not prompt again. It is cleared
	 * only when both location permissions come back granted. It stays set on the IP fallback path,
	 * so ensureLocationPermission then returns true.
	 */
	public boolean	permissionRequested;
	/**
	 * Guards openAccountScreen so the account screen is started at most once per instance, even if
	 * several paths reach it.
	 */
	public boolean	navigatedToAccount			= false;
	/**
	 * Both timers are replaced each time one is scheduled and cancelled in onPause; a cancelled
	 * Timer cannot take new tasks, which is why each call creates a new one.
	 */
	public Timer	playServicesTimer;
	public Timer	locationTimer;
	/**
	 * Holds the auto login subscription; it is disposed in onDestroy and before leaving for
	 * LocationActivity, so no result is delivered to a finished screen.
	 */
	public final CompositeDisposable	loginDisposables = new CompositeDisposable();

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.login);

		permissionRequested = false;

		String endpoint = settingsManager.getPrefs().getString("ServiceRootOverride", null);
		if (endpoint != null) {
			// Drop the service endpoint override so the default endpoints are used.
			settingsManager.getPrefs().edit().remove("ServiceRootOverride").apply();
		}


		// Not the task root while a login state exists: leave the running task as it is.
		if (!isTaskRoot() &&
				 (settingsManager.getLoginState() != 0)) {
			// Returning right after finish() skips the rest of setup, including channel creation,
			// the test flags and remote config.
			finish();
			return;
		}

		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		TextView version;
		// If the package lookup fails, the version label keeps its layout text and the error is
		// only printed.
		try {
			PackageManager m = getPackageManager();
			String packageName = getPackageName();
			PackageInfo p = m.getPackageInfo(packageName, 0);
			String versionName = p.versionName;
			version = (TextView) findViewById(R.id.version);
			version.setText("v" + versionName);
			TextStyles.style(version);
		}
		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Notification channels exist only from API 26. All six are created again on each launch
		// with the same sound; creating a channel with an existing id keeps the settings the user
		// already chose.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			int id = MessagingService.lastMeetNotificationId;
			NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
			// The sound is a resource URI inside this package, built from a fixed resource id.
			Uri soundUri = Uri.parse("android.resource://" + this.getPackageName() + "/2131820549");

            //create normal message channel here
			NotificationChannel notificationChannel = MessagingService.createChannel(soundUri, "com.dratatia.miratia.message", "Messages", "Alerts for MIRATIA Messages");
			NotificationChannel shoutChannel = MessagingService.createChannel(soundUri, "com.dratatia.miratia.shouts", "Shouts", "Alerts for MIRATIA Shouts");
			NotificationChannel otherChannel = MessagingService.createChannel(soundUri, "com.dratatia.miratia.others", "Others", "Other alerts for MIRATIA");
			NotificationChannel videoChannel = MessagingService.createChannel(soundUri, "com.dratatia.miratia.video.call", "Video Call", "");
			NotificationChannel newLikesChannel = MessagingService.createChannel(soundUri, "com.dratatia.miratia.likes", "Likes", "");
			NotificationChannel meetRequestChannel = MessagingService.createChannel(soundUri, "com.dratatia.meet.requests", "Meet Requests", "");

			manager.createNotificationChannel(notificationChannel);
			manager.createNotificationChannel(shoutChannel);
			manager.createNotificationChannel(otherChannel);
			manager.createNotificationChannel(videoChannel);
			manager.createNotificationChannel(newLikesChannel);
			manager.createNotificationChannel(meetRequestChannel);
		}

		// test flags switch the matching features on
		if (settingsManager.prefs.getBoolean(ProfileCounterKey.IS_TEST_NEW_REGISTRATION.getKey(), false)) {
			PreferenceUtils.putBoolean(settingsManager.prefs, "isNewUserRegistrationEnabled", true);
		}

		if (settingsManager.prefs.getBoolean(ProfileCounterKey.IS_TEST_UPLOAD_PHOTO.getKey(), false)) {
			PreferenceUtils.putBoolean(settingsManager.prefs, "isUploadPhotoEnabled", true);
		}

		// Remote config is initialised last, after the test flags have been written into the same
		// preferences.
		AppSettingsStore.initRemoteConfig(settingsManager);
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// Only request code 124, the code ensureLocationPermission passes to requestPermissions,
		// is handled here; other codes go to the base class.
		switch (requestCode) {
			case 124:
				// Both keys start as granted, so any permission missing from this request counts
				// as granted. ensureLocationPermission asks only for fine location, so coarse
				// keeps its default. Example: fine denied gives fine=DENIED and coarse=GRANTED,
				// which takes the IP fallback branch. A cancelled request returns empty arrays,
				// leaves both granted and takes the first branch.
				HashMap<String, Integer> permissionPairs = new HashMap<>();
				permissionPairs.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
				permissionPairs.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);

				for (int i = 0; i < permissions.length; ++i) {
					permissionPairs.put(permissions[i], grantResults[i]);
				}

				if (permissionPairs.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
						 permissionPairs.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					// Location granted. Proceed to default flow.
					permissionRequested = false;
				}
				else if (permissionPairs.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
					// Fine location denied. Fall back to IP based location.
					settingsManager.prefs.edit().putBoolean(ProfileCounterKey.REQUEST_IP_LOCATION.getKey(), true).apply();
					// The flag set above makes ensureLocationPermission return true on later
					// resumes while permissionRequested stays set. startLocationFlow registers the
					// receivers before the broadcast below is sent, so the LOCATION_UPDATE
					// receiver is already in place.
					checkPlayServices();
					startLocationFlow();

					// The explicit package keeps the broadcast inside the app, which fits the
					// receivers being registered as not exported.
					Intent intent_broadcast = new Intent("com.dratatia.miratia.manager.action.LOCATION_UPDATE");
					intent_broadcast.setPackage("com.dratatia.miratia");
					sendBroadcast(intent_broadcast);
				}
				else if (permissionPairs.get(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
					Intent it = new Intent(this, LocationActivity.class);
					it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					it.putExtra("fromPermission", true);
					// The login subscription is disposed before leaving, so no login result
					// reaches this finishing screen.
					loginDisposables.dispose();
					startActivity(it);
					finish();
				}
				else {
					// Reached when fine location is granted but coarse location is not.
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(R.string.app_name);
					builder.setMessage(R.string.required_permissions_not_granted);
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setNegativeButton(android.R.string.ok, new DialogClickListener2(9, this));

					builder.create().show();
				}
				break;

			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public final void onDestroy() {
		// Disposing before super stops a pending login result from reaching the destroyed
		// activity.
		loginDisposables.dispose();
		super.onDestroy();
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Receivers are unregistered and nulled here and registered again by registerReceivers in
		// onResume; the null checks make a repeated onPause harmless. Timers are cancelled but
		// keep their references, and a new Timer is made the next time one is scheduled.
		if (registrationReceiver != null) {
			unregisterReceiver(registrationReceiver);
			registrationReceiver = null;
		}
		if (locationUpdateReceiver != null) {
			unregisterReceiver(locationUpdateReceiver);
			locationUpdateReceiver = null;
		}
		if (locationUnavailableReceiver != null) {
			unregisterReceiver(locationUnavailableReceiver);
			locationUnavailableReceiver = null;
		}
		if (playServicesTimer != null) {
			playServicesTimer.cancel();
		}
		if (locationTimer != null) {
			locationTimer.cancel();
		}
	}

	@Override
	public final void onResume() {
		super.onResume();

		// Receivers are registered before the permission check, so location and registration
		// broadcasts arrive even while the user is still answering a permission prompt.
		registerReceivers();

		// Play services are checked only when ensureLocationPermission returns true: location is
		// already granted, or the IP fallback was chosen after a denial.
		if (ensureLocationPermission()) {
			checkPlayServices();
		}

	}

	/**
	 * Returns true when the flow may go on. On the first call with fine location missing, it asks
	 * once and returns false: through a rationale dialog when Android says to show one, otherwise
	 * directly. The answer arrives in onRequestPermissionsResult. After asking, it returns true
	 * only once the IP location flag is set. If permission is granted and nothing has been asked
	 * yet, it returns true.
	 */
	public final boolean ensureLocationPermission() {

		if (!permissionRequested) {

			ArrayList<String> missingPermissions = new ArrayList<>();
			ArrayList<String> missingPermissionRationale = new ArrayList<>();

			if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				missingPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);

				if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
					missingPermissionRationale.add(getString(R.string.permission_modal_location));
				}
			}

			if (missingPermissions.size() > 0) {
				permissionRequested = true;

				if (missingPermissionRationale.size() > 0) {
					// The rationale text is the title followed by one paragraph per reason, each
					// after a blank line; only fine location adds a reason, so there is at most
					// one.
					StringBuilder rationale = new StringBuilder(getString(R.string.permission_modal_title));

					for (int i = 0; i < missingPermissionRationale.size(); ++i) {
						rationale.append("\n\n");
						rationale.append(missingPermissionRationale.get(i));
					}

					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					// The dialog cannot be cancelled, so the user must press OK; its listener is
					// given the list of missing permissions.
					DialogClickListener requestWhenOk = new DialogClickListener(this, 3, missingPermissions);
					builder.setCancelable(false).setMessage(rationale.toString()).setTitle("MIRATIA").setPositiveButton("OK", requestWhenOk).create().show();
				}
				else {
					ActivityCompat.requestPermissions(this, missingPermissions.toArray(new String[missingPermissions.size()]), 124);
				}

				return false;
			}
		}
		else if (!settingsManager.getPrefs().getBoolean(ProfileCounterKey.REQUEST_IP_LOCATION.getKey(), false)) {
			return false;
		}

		return true;
	}

	/**
	 * Marks auto login as started on the application object and hides the retry button; resetForm
	 * clears that flag after a failure.
	 */
	public final void attemptAutoLogin() {
		final Button retry = (Button) findViewById(R.id.retry);
		MiratiaApplication.instance.autoLoginStarted = true;
		if (retry != null) {
			retry.setVisibility(View.GONE);
		}

		// A login state of 0 sends the user to the account screen without any network call.
		if (settingsManager.getLoginState() == 0) {
			openAccountScreen();
			return;
		}

		String username = settingsManager.prefs.getString("AccountEmail", null);
		String password = settingsManager.getAccountPassword();


		// Both stored values must be non-null and not blank; otherwise the account screen opens.
		if (username != null && !username.trim().isEmpty() && password != null && !password.trim().isEmpty()) {
			settingsManager.setLoggingIn(true);
			// The login runs on the io scheduler and its results arrive on the main thread. The
			// response passes through LoginResultHandler in flatMap before the observer gets it.
			// Errors go to a Dispatcher that is given the retry button, and completion does
			// nothing.
			Observable apiCall = apiService.login(username, password, DeviceHelper.id(this), Session.deviceSignature(this), Boolean.FALSE)
					.flatMap(new LoginResultHandler(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
			LoginResultHandler callback = new LoginResultHandler(this);
			Dispatcher loginError = new Dispatcher(LoginActivity.this, 10, retry);
			Action ignoreError = Functions.EMPTY_ACTION;
			LambdaObserver lambdaObserver = new LambdaObserver(callback, loginError, ignoreError);
			apiCall.subscribe(lambdaObserver);

			// Added to loginDisposables so onDestroy, or the hand-off to LocationActivity, can
			// cancel the login.
			loginDisposables.add(lambdaObserver);
		}
		else {
			openAccountScreen();
		}
	}

	public final void openAccountScreen() {
		if (navigatedToAccount) {
			return;
		}

		navigatedToAccount = true;
		Intent it = new Intent(this, AccountActivity.class);
		it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(it);
		finish();
	}

	public final void checkPlayServices() {
		// A new timer runs a LoginTimerTask built with 0 after 5 seconds, whatever the
		// availability result below; onPause cancels it.
		playServicesTimer = new Timer();
		TimerTask playServicesTimerTask = new LoginTimerTask(this, 0);
		playServicesTimer.schedule(playServicesTimerTask, 5 * 1000);
		GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
		int code = availability.isGooglePlayServicesAvailable(this, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
		// A result of 0 is success, and only then is registration work scheduled. Any other result
		// shows either the resolution dialog with request code 9000 or a long toast, and returns
		// early.
		if (code != 0) {
			// only these error codes can be resolved by the user through the Play services dialog
			if (code != 1 && code != 2 && code != 3 && code != 9) {
				Toast.makeText(getApplicationContext(), R.string.not_fully_supported_device, Toast.LENGTH_LONG).show();
				return;
			}

			availability.getErrorDialog(this, code, 9000, null).show();
			return;
		}

		scheduleRegistrationWork();
	}

	/**
	 * After a failed auto login the receivers and timers may start it again.
	 */
	public final void resetForm() {
		MiratiaApplication.instance.autoLoginStarted = false;
	}

	/**
	 * After a failed auto login the retry button takes taps again.
	 */
	public final void enableInputs() {
		Button retry = (Button) findViewById(R.id.retry);
		if (retry != null) {
			retry.setEnabled(true);
		}
	}

	/**
	 * Registering does nothing for receivers that are already present. A LoginTimerTask built with
	 * 1 is then scheduled 5 seconds out, and onPause cancels it.
	 */
	public final void startLocationFlow() {
		registerReceivers();
		locationTimer = new Timer();

		TimerTask locationTimerTask = new LoginTimerTask(this, 1);
		locationTimer.schedule(locationTimerTask, 5 * 1000);
	}

	/**
	 * Each receiver is created and registered only when its field is null, so calls from onResume
	 * and startLocationFlow never register it twice. All three are registered as not exported, so
	 * other apps cannot send to them.
	 */
	public final void registerReceivers() {
		if (locationUpdateReceiver == null) {
			IntentFilter locationUpdate = new IntentFilter("com.dratatia.miratia.manager.action.LOCATION_UPDATE");
			ContextCompat.registerReceiver(this, locationUpdateReceiver = new LoginReceiver(this, 0), locationUpdate, null, null, ContextCompat.RECEIVER_NOT_EXPORTED);
		}

		if (locationUnavailableReceiver == null) {
			IntentFilter locationUpdate = new IntentFilter("com.dratatia.miratia.manager.action.LOCATION_UNAVAILABLE");
			ContextCompat.registerReceiver(this, locationUnavailableReceiver = new LoginReceiver(this), locationUpdate, null, null, ContextCompat.RECEIVER_NOT_EXPORTED);
		}

		if (registrationReceiver == null) {
			IntentFilter registrationReceived = new IntentFilter("com.dratatia.miratia.firebasereceiver.action.REGISTRATION_RECEIVED");
			ContextCompat.registerReceiver(this, registrationReceiver = new LoginReceiver(this, 2), registrationReceived, null, null, ContextCompat.RECEIVER_NOT_EXPORTED);
		}
	}

	/**
	 * A null field means the receiver is not registered; onPause unregisters each one and sets it
	 * back to null.
	 */
	public LoginReceiver locationUpdateReceiver;
	public LoginReceiver locationUnavailableReceiver;
	public LoginReceiver registrationReceiver;

	public static final int    INITIAL_STATE = 0;
}
