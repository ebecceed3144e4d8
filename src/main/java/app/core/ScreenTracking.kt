/*
 * Builds a screen-view event whose screen name and screen class are both the activity's simple
 * class name, then logs it through the activity's analytics instance.
 */
package app.core

import android.os.Bundle
import com.dratatia.miratia.ui.BaseActivity
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Logs a screen view for the resumed activity, named by its class.
 */
fun trackScreenResume(activity: BaseActivity) {
    val name = activity.javaClass.simpleName
    val params = Bundle()
    params.putString(FirebaseAnalytics.Param.SCREEN_NAME, name)
    params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, name)
    // The safe call drops the event silently when the activity holds no analytics instance.
    activity.firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
}
