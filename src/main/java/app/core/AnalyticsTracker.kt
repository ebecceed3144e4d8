package app.core

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's Firebase Analytics events: wraps the FirebaseAnalytics instance of the latest created
 * activity (see BaseActivity.onCreate).
 */
class AnalyticsTracker(@JvmField val firebaseAnalytics: FirebaseAnalytics) {

    fun logProfileView(profileId: Int, context: Context, owner: String?) {
        // The owner is "self" only when the viewed profile is the current user's.
        val param =
            if (AppPreferences(context).getUserId() == profileId) "self" else "other"
        val paramsBundle = Bundle()
        paramsBundle.putString("owner", param)
        paramsBundle.putString("source", owner)
        firebaseAnalytics.logEvent("view_profile", paramsBundle)
    }

    fun setUserType(isSubscription: Boolean) {
        val paramValue =
            if (isSubscription) "subscriber" else "non-subscriber"
        firebaseAnalytics.setUserProperty("User_type", paramValue)
    }

    fun logMessageSent(messageType: String?) {
        val params = Bundle()
        params.putString("type", messageType)
        firebaseAnalytics.logEvent("send_message", params)
    }

    fun logNotificationOpen(messageType: String?) {
        firebaseAnalytics.logEvent(
            "open_notification",
            bundleOf("type" to messageType)
        )
    }

    fun logEvent(
        parameterName: String,
        parameterValue: String?
    ) {
        val params = Bundle()
        // The parameter name doubles as the event name. A null value logs the event with an empty
        // bundle.
        if (parameterValue != null) {
            params.putString(parameterName, parameterValue)
        }
        firebaseAnalytics.logEvent(parameterName, params)
    }
}
