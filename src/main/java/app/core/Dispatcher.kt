/*
 * Routes captured callbacks by `kind`. Kind 10 handles a failed login, either sending the user to
 * the account screen with the session cleared or resetting the form for a retry. Kind 11 copies
 * remote config flags into preferences unless a test key pins them. Every other kind finishes a
 * registration worker from a token task, saving and broadcasting the token.
 */
package app.core

import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.widget.Button
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import com.dratatia.miratia.manager.RegistrationWorker
import com.dratatia.miratia.ui.LoginActivity
import com.dratatia.miratia.ui.account.AccountActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.functions.Consumer
import retrofit2.HttpException

/**
 * Stands in for many small callbacks. `first` and `second` hold the captured values and are cast
 * in each interface method, so a wrong pairing fails with ClassCastException. `kind` selects the
 * branch where one interface serves several call sites. The kinds whose targets are not in the
 * build yet are in DispatcherRest.
 */
class Dispatcher<T>(@JvmField val first: Any?, @JvmField val kind: Int, @JvmField val second: Any?) :
    Consumer<Any?>, OnCompleteListener<T> {

    /**
     * Only kind 10 does anything here; other kinds return without touching the value.
     */
    override fun accept(value: Any?) {
        when (kind) {
            10 -> {
                val activity = first as LoginActivity
                // A null button skips restoring the retry control, but the rest still runs.
                val view: View? = second as Button?
                val error = value as Throwable
                activity.settingsManager.setLoggingIn(false)
                activity.hideLoadingView()
                if (view != null) {
                    // The retry button is shown again with a fresh click listener.
                    view.visibility = View.VISIBLE
                    view.setOnClickListener(ClickDispatcher2(5, activity))
                }
                // An error whose code requires reauth drops the stored session and account, then
                // restarts at the account screen.
                if (Errors.requiresReauth(Errors.codeOf(error))) {
                    SessionCleaner.clear()
                    activity.settingsManager.clearAccount()
                    val intent = Intent(activity, AccountActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    activity.startActivity(intent)
                    activity.finish()
                    return
                }
                // The reauth branch above returns after finishing the activity, so this runs
                // only while the activity is still open.
                if (activity.settingsManager.getUserId() == 0 || error is HttpException && error.code() == 401) {
                    activity.openAccountScreen()
                }
                // This runs whether or not the account screen was opened, so the form is cleared
                // and the inputs are usable again.
                activity.resetForm()
                activity.enableInputs()
                return
            }
        }
    }

    /**
     * Kind 11 expects a remote config fetch task; any other kind assumes a RegistrationWorker and
     * its completer.
     */
    override fun onComplete(task: Task<T>) {
        when (kind) {
            11 -> {
                val flags = first as FirebaseRemoteConfig
                val preferences = second as AppPreferences
                // Activation and the two registration flags happen only on a successful fetch. The
                // flags below are written either way, from whatever values are already active.
                if (task.isSuccessful) {
                    flags.activate()
                    val prefs = preferences.prefs
                    // A true IS_TEST_* key pins the stored preference so remote values don't
                    // overwrite it; a missing key reads as false. The same pattern guards each
                    // flag below.
                    if (!prefs.getBoolean(ProfileCounterKey.IS_TEST_NEW_REGISTRATION.key, false)) {
                        PreferenceUtils.putBoolean(
                            prefs, "isNewUserRegistrationEnabled", flags.getBoolean("useUpdatedRegistrationForm")
                        )
                    }
                    if (!prefs.getBoolean(ProfileCounterKey.IS_TEST_UPLOAD_PHOTO.key, false)) {
                        PreferenceUtils.putBoolean(
                            prefs, "isUploadPhotoEnabled", flags.getBoolean("useUploadPhotoOnRegistration")
                        )
                    }
                }
                // Supporters skip the interstitial flag, so its stored value stays as it was.
                val hasSubscription = preferences.isSupporter()
                val prefs = preferences.prefs
                if (!hasSubscription) {
                    val enabled = flags.getBoolean("enableSubscriptionInterstitial")
                    val editor = prefs.edit()
                    CollectionUtils2.putFlag(ProfileCounterKey.SHOULD_SHOW_SUBS_INTERSTITIAL, editor, enabled)
                }
                if (!prefs.getBoolean(ProfileCounterKey.IS_TEST_EMPTY_CHAT_SCREEN.key, false)) {
                    val enabled = flags.getBoolean("useEmptyChatScreen")
                    val editor = prefs.edit()
                    CollectionUtils2.putFlag(ProfileCounterKey.SHOULD_SHOW_EMPTY_CHAT_SCREEN, editor, enabled)
                }
                if (!prefs.getBoolean(ProfileCounterKey.IS_TEST_SETTINGS_SCREEN.key, false)) {
                    val enabled = flags.getBoolean("settingsInMoreMenuEnabled")
                    val editor = prefs.edit()
                    CollectionUtils2.putFlag(ProfileCounterKey.SHOULD_SHOW_SETTINGS_SCREEN, editor, enabled)
                }
                if (!prefs.getBoolean(ProfileCounterKey.IS_TEST_VIDEO_ICON_IN_CHAT.key, false)) {
                    val enabled = flags.getBoolean("videoIconInChatEnabled")
                    val editor = prefs.edit()
                    CollectionUtils2.putFlag(ProfileCounterKey.SHOULD_SHOW_VIDEO_ICON_IN_CHAT, editor, enabled)
                }
                if (!prefs.getBoolean(ProfileCounterKey.IS_TEST_BOOKMARK_TOAST.key, false)) {
                    val enabled = flags.getBoolean("bookmarkToastEnabled")
                    val editor = prefs.edit()
                    CollectionUtils2.putFlag(ProfileCounterKey.SHOULD_SHOW_BOOKMARK_TOAST, editor, enabled)
                }
                if (!prefs.getBoolean(ProfileCounterKey.IS_TEST_IN_HOUSE_VIDEO_CALLING.key, false)) {
                    val enabled = flags.getBoolean("inHouseVideoCallingEnabled")
                    val editor = prefs.edit()
                    CollectionUtils2.putFlag(ProfileCounterKey.SHOULD_ENABLE_IN_HOUSE_VIDEO_CALLING, editor, enabled)
                }
                return
            }
            else -> {
                // The casts fail with ClassCastException if this kind was built with other
                // captured values.
                val worker: ListenableWorker = first as RegistrationWorker
                @Suppress("UNCHECKED_CAST")
                val completer = second as CallbackToFutureAdapter.Completer<ListenableWorker.Result>
                val context = worker.applicationContext
                // A stopped work fails without reading the task.
                if (worker.isStopped) {
                    completer.set(ListenableWorker.Result.failure())
                } else if (task.isSuccessful && task.result != null) {
                    val token = task.result as String
                    // The token is stored before the broadcast, so the new value is already in the
                    // default preferences when the broadcast is sent.
                    val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
                    editor.putString("RegistrationId", token)
                    editor.apply()
                    val intent = Intent("com.dratatia.miratia.firebasereceiver.action.REGISTRATION_RECEIVED")
                    // setPackage keeps the broadcast inside the app's own package.
                    intent.setPackage("com.dratatia.miratia")
                    context.sendBroadcast(intent)
                    completer.set(ListenableWorker.Result.success())
                } else {
                    completer.set(ListenableWorker.Result.retry())
                }
                return
            }
        }
    }
}
