/*
 * Acts as a one-argument callback for a ProfileTierView screen and casts its argument according to
 * tier. Tier 0 reports a failed request and ends loading, 1 stores a returned value, 2 shows an
 * error, and 3 applies settings once. Any other tier hands a throwable to the activity's
 * handleError. All state is read and written through scope.
 */
package app.core

import kotlin.Unit

import android.app.AlertDialog
import android.widget.TextView
import com.dratatia.miratia.R
import com.dratatia.miratia.ui.BaseActivity
import java.net.UnknownHostException

// `tier` selects which of the screen's callbacks this handler runs.
class ResultHandler(
    val scope: ProfileTierView,
    val tier: Int
) : (Any?) -> Unit {

    /**
     * An argument of the wrong type makes the cast throw. null passes every cast except tier 3's
     * non-null SettingsResponse cast.
     */
    override fun invoke(s: Any?) {
        when (tier) {
            0 -> {
                val e = s as Throwable?
                if (e is UnknownHostException) {
                    (scope.activity as BaseActivity).showConnectionError()
                } else {
                    // The error is parsed with CommonUtils, and its message is looked up only when
                    // parsing returned something.
                    val error = if (e != null) CommonUtils.parseError(e) else null
                    val message = if (error != null) CommonUtils.errorMessage(error) else null
                    // A null throwable, or a parse that yields null, shows a generic error before the
                    // progress steps run.
                    if (error == null) {
                        scope.showError(e)
                    } else if (CommonUtils.isSuspended(error)) {
                        // A suspended account gets the blocked dialog under the suspension title,
                        // showing the parsed message.
                        scope.showBlockedDialog(scope.getString(R.string.suspended_dialog_title), message)
                    } else {
                        val details = error.errors
                        // Only the first detail's code is compared, so a LoginBlocked entry later
                        // in the list is not matched.
                        val code = details?.get(0)?.code
                        if (code == "LoginBlocked") {
                            scope.showBlockedDialog(scope.getString(R.string.app_name), message)
                        } else if (message != null) {
                            // This dialog shows a fixed email-and-password text, not the parsed
                            // message, and appears only when details exist. With a message but
                            // null details, nothing is shown.
                            if (error.errors != null) {
                                val builder = AlertDialog.Builder(scope.activity)
                                builder.setCancelable(false)
                                builder.setPositiveButton(scope.getString(R.string.ok)) { dialog, _ ->
                                    dialog.dismiss()
                                }
                                builder.setTitle(scope.getString(R.string.dialog_title))
                                builder.setMessage(scope.getString(R.string.valid_email_and_password_error))
                                val dialog = builder.create()
                                dialog.show()
                                // The positive button and the title view are only available once
                                // show() has run, so the recolouring must come after it.
                                dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                                    .setTextColor(scope.resources
                                        .getColor(R.color.create_account_birthday_picker_btn_text_color))
                                dialog.findViewById<TextView>(scope.resources
                                    .getIdentifier("android:id/alertTitle", null, null))
                                    .setTextColor(scope.resources.getColor(R.color.profile_menu_text_color))
                            }
                        } else {
                            scope.showError(null)
                        }
                    }
                }
                // Every tier 0 path ends here, including the connection error, and clears progress
                // and loading.
                scope.hideProgress()
                scope.setLoading(false)
            }
            1 -> {
                val result = s as ValueResult?
                if (result != null) {
                    // A null result leaves the stored value untouched.
                    scope.getAppPreferences().saveValue(result.value)
                }
            }
            2 -> scope.showError(s as Throwable?)
            3 -> {
                val settings = s as SettingsResponse
                // The first delivery sets this flag, so later settings responses are ignored
                // entirely, progress handling included.
                if (!scope.settingsLoaded) {
                    scope.settingsLoaded = true
                    scope.hideProgress()
                    scope.setLoading(false)
                    val gdprPreferences = scope.getAppPreferences()
                    val gdprApplied = settings.isGdprApplied
                    gdprPreferences.prefs.edit().putBoolean("isGdprApplied", gdprApplied).apply()
                    scope.getAppPreferences().saveSettingsData(settings.settingsData)
                    // Without a location the four location flags are not written, so values stored
                    // by an earlier response remain.
                    if (settings.location != null) {
                        val warningPreferences = scope.getAppPreferences()
                        val regions = settings.location!!.regions
                        // True only when a regions list exists and contains a STATE level.
                        val showWarning = regions != null &&
                            RegionUtils.containsLevel(regions, LocationLevel.STATE)
                        warningPreferences.prefs.edit().putBoolean("shouldShowWarning", showWarning).apply()
                        val ccpaPreferences = scope.getAppPreferences()
                        val showCcpaWarning = RegionUtils.isCcpaRegion(settings.location!!.regionCode)
                        ccpaPreferences.prefs.edit().putBoolean("shouldShowCcpaWarning", showCcpaWarning).apply()
                        val adPreferences = scope.getAppPreferences()
                        // Example: a non-CCPA region outside the EU stores false, and either
                        // condition alone stores true.
                        val adRegulated = RegionUtils.isCcpaRegion(settings.location!!.regionCode) ||
                            RegionUtils.isInEu()
                        adPreferences.prefs.edit().putBoolean("isUserInAdRegulatedArea", adRegulated).apply()
                        val updatePreferences = scope.getAppPreferences()
                        val forceUpdate = settings.location!!.shouldForceUpdate
                        PreferenceUtils.putBoolean(updatePreferences.prefs, "shouldForceUpdate", forceUpdate)
                    }
                    val euPreferences = scope.getAppPreferences()
                    val inEu = RegionUtils.isInEu()
                    euPreferences.prefs.edit().putBoolean("isUserInEU", inEu).apply()
                    // The stored flag is read back instead of the location value, so a true stored
                    // by an earlier response still triggers the prompt.
                    if (scope.getAppPreferences().prefs.getBoolean("shouldForceUpdate", false)) {
                        CommonUtils.showForceUpdate(scope.activity)
                    }
                }
            }
            else -> {
                val e = s as Throwable?
                (scope.activity as BaseActivity).handleError(e)
            }
        }
    }
}
