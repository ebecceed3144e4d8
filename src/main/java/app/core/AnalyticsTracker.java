package app.core;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

/**
 * The app's Firebase Analytics events: wraps the FirebaseAnalytics instance of the latest created
 * activity (see BaseActivity.onCreate).
 */
public final class AnalyticsTracker {
    public final FirebaseAnalytics firebaseAnalytics;

    public AnalyticsTracker(FirebaseAnalytics firebaseAnalytics) {
        this.firebaseAnalytics = firebaseAnalytics;
    }

    /**
     * Logs the event with one parameter named like the event itself, e.g. "menu_click" with the
     * clicked item's title.
     */
    public void logEvent(String eventName, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(eventName, value);

        firebaseAnalytics.logEvent(eventName, bundle);
    }

    /**
     * Each entry of the login's user properties becomes a Firebase user property; null is ignored.
     */
    public void setUserProperties(Map<String, String> userProperties) {
        if (userProperties == null) {
            return;
        }

        for (Map.Entry<String, String> entry : userProperties.entrySet()) {
            firebaseAnalytics.setUserProperty(entry.getKey(), entry.getValue());
        }
    }
}
