/*
 * Holds the completion callbacks for three flows: storing a sent picture message in a chat screen,
 * saving a login result in an auth fragment, and applying a media-unlock reply on a user screen. A
 * caller builds one with the screen and two extra values, then hands it on wherever a Function1 is
 * expected. The later invoke call supplies the result, and the enhanceType fixed at construction
 * picks the branch. Every branch returns Unit, so callers get no data back.
 */
package app.core


import kotlin.Unit

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dratatia.miratia.MiratiaApplication
import com.dratatia.miratia.R
import com.dratatia.miratia.ui.BaseActivity
import com.dratatia.miratia.ui.ChatActivity
import com.dratatia.miratia.ui.account.AccountActivity
import com.dratatia.miratia.ui.user.UserActivity
import com.miratia.api.data.ChatMessage
import com.miratia.api.data.Status
import com.miratia.api.data.user.UserDetails
import java.util.UUID
import kotlin.math.abs

/**
 * Dispatches one of several unrelated callbacks on enhanceType; targetObject, argument1 and
 * argument2 are captured at construction and value arrives in invoke, and each branch casts them to
 * fixed types, so a mismatched constructor call fails with ClassCastException only when invoke is
 * called. The kinds whose types are not in the build yet are in ActionHandlerRest (excluded).
 */
class ActionHandler(val targetObject: Any?, val argument1: Any?, val argument2: Any?, val enhanceType: Int) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        return when (enhanceType) {
            2 -> {
                // Branch 2 stores the sent picture message with its file and thumbnail paths made
                // relative to the app files directory.
                val chatActivity = targetObject as ChatActivity
                val localPath = argument1 as String
                val thumbPath = argument2 as String
                val message = value as ChatMessage
                // replace strips every occurrence of filesDir plus a slash, not only a leading
                // one. With filesDir "/d/files", "/d/files/img/a.jpg" becomes "img/a.jpg". The
                // title bar text is passed as the conversation name.
                chatActivity.insertMessage(
                    message,
                    chatActivity.userId,
                    null,
                    localPath.replace(chatActivity.filesDir.toString() + "/", ""),
                    thumbPath.replace(chatActivity.filesDir.toString() + "/", ""),
                    chatActivity.binding.titleBarUserName.text.toString()
                )
                BaseActivity.analyticsTracker.logMessageSent("picture")
                // The send is marked finished and the pending view hidden only after the message
                // has been inserted and the analytics event logged.
                chatActivity.onSendFinished()
                chatActivity.hidePendingView()
                Unit
            }
            6 -> {
                // Branch 6 persists a successful login session together with the email and
                // password that produced it.
                val fragment = targetObject as AuthFragment
                val email = argument1 as String
                val password = argument2 as String
                val authorizeData = value as LoginSession
                FirebaseCrashlytics.getInstance().setUserId(
                    authorizeData.getUserId().toString()
                )
                // Throws NullPointerException when the fragment has no view, before any credential
                // is written to preferences.
                fragment.currentView()!!
                fragment.preferences().prefs.edit().putInt("UserId", authorizeData.getUserId()).apply()
                fragment.preferences().setSessionId(authorizeData.getSessionId())
                fragment.preferences().setOAuthAccessToken(authorizeData.accessToken)
                // save email
                fragment.preferences().prefs.edit().putString("AccountEmail", email).apply()
                fragment.preferences().setAccountPassword(password)
                // Features are fetched only when the preferences already count as authenticated
                // and isLoggedOut is still true. The flag is cleared just below, so this check
                // must run first.
                if (fragment.preferences().isAuthenticated() && fragment.preferences()
                        .prefs.getBoolean("isLoggedOut", false)
                ) {
                    fragment.mViewModel.fetchFeatures(fragment.preferences().sessionToken())
                    // Both observers are tied to the fragment's view owner, and each successful
                    // result refreshes the preferences.
                    fragment.mViewModel.claimableFeatures.observe(fragment.viewOwner()) { claimableFeatures ->
                        if (claimableFeatures != null && claimableFeatures.isSuccess)
                            fragment.preferences().refresh()
                    }
                    fragment.mViewModel.claimedFeatures.observe(fragment.viewOwner()) { claimedFeatures ->
                        if (claimedFeatures != null && claimedFeatures.isSuccess)
                            fragment.preferences().refresh()
                    }
                }
                fragment.preferences().setLoggedOut(false)
                val activity = fragment.hostActivity() as BaseActivity
                // The settings are refreshed before load, so load receives the session token
                // through settingsManager.
                activity.settingsManager.refresh()
                activity.featuresViewModel.features.observe(activity) { features ->
                    activity.onFeaturesChanged(features)
                }
                activity.featuresViewModel.load(activity.settingsManager.sessionToken())

                val prefs = fragment.preferences().prefs
                // Each login writes a fresh random correlation id and marks the session as not a
                // registration.
                with (prefs.edit()) {
                    putString("KEY_CORRELATION_ID", UUID.randomUUID().toString())
                    putBoolean("KEY_IS_REGISTRATION", false)
                    apply()
                }
                Unit
            }
            else -> {
                // Any enhanceType other than 2 or 6 lands here and treats the result as a reply to
                // a media unlock request.
                val activity = targetObject as UserActivity
                val userDetails = argument1 as UserDetails
                val view = argument2 as View
                val result = value as Status
                if (result.status.equals("OK")) {
                    // Only an OK status whose type is UNLOCK does anything. An OK with any other
                    // type, or with a null type, is ignored.
                    if (result.type != null && result.type.equals("UNLOCK")) {
                        activity.insertUnlockedMediaMessage(
                            userDetails.userId,
                            userDetails.name, result.unlockMessage
                        )
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.user_can_see_your_private_media),
                            Toast.LENGTH_LONG
                        ).show()
                        BaseActivity.analyticsTracker.firebaseAnalytics.logEvent("media_unlock", Bundle())
                        // The toggle is set only when the passed view is a SwitchMaterial; any
                        // other view is left untouched.
                        if (view is SwitchMaterial)
                            view.setChecked(true)
                    }
                } else if (result.status.equals("ERROR")) {
                    // An ERROR status turns the switch back off and shows the result message. Any
                    // status other than OK or ERROR does nothing.
                    if (view is SwitchMaterial)
                        view.setChecked(false)
                    activity.showResultMessage(result, null)
                }
                Unit
            }
        }
    }
}
