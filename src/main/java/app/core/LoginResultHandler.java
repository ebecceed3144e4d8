/*
 * Handles two stages of a login stream. apply takes the login session, stores the user id, session
 * id and access token, clears the logging-in flag, and returns the settings request built from
 * device details. accept hands the final session data to the activity.
 */
package app.core;

import com.dratatia.miratia.ui.BaseActivity;
import com.dratatia.miratia.ui.LoginActivity;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class LoginResultHandler implements Function, Consumer {
    public final LoginActivity activity;

    public LoginResultHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object apply(Object obj) {
        LoginSession sessionData = (LoginSession) obj;
        BaseActivity baseActivity = this.activity;
        AppPreferences appPreferences = baseActivity.settingsManager;
        int userId = sessionData.getUserId();
        // The user id goes straight into the preferences editor through apply(), while the other
        // values go through the settings manager's setters.
        appPreferences.prefs.edit().putInt("UserId", userId).apply();
        baseActivity.settingsManager.setSessionId(sessionData.getSessionId());
        baseActivity.settingsManager.setOAuthAccessToken(sessionData.accessToken);
        // The logging-in flag is cleared only after the session values have been stored.
        baseActivity.settingsManager.setLoggingIn(false);
        ApiClient apiClient = baseActivity.apiService;
        int sessionUserId = sessionData.getUserId();
        String deviceName = DeviceInfo.name();
        String deviceVersion = DeviceInfo.version();
        // If this preference was never set, the value is false.
        boolean requestIpLocation = baseActivity.settingsManager.prefs.getBoolean(ProfileCounterKey.REQUEST_IP_LOCATION.getKey(), false);
        return apiClient.api.fetchSettings(sessionUserId, deviceName, deviceVersion, requestIpLocation);
    }

    @Override
    public void accept(Object obj) {
        // The cast throws ClassCastException if the stream delivers anything other than
        // UserSessionData.
        this.activity.handleLoginResponse((UserSessionData) obj);
    }
}
