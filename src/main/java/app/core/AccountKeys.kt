/*
 * Holds the sign-up analytics event names, the new-user preference key and small extensions used
 * by the account flow. getPhoneId passes its nullable receiver straight to DeviceHelper.id. getId
 * returns null when the receiver is null or when no RegistrationId is stored in the default
 * preferences. The birthday and photo accessors return birthday and imageUrl unchanged.
 */
package app.core

import android.content.Context
import android.preference.PreferenceManager
import com.dratatia.miratia.util.DeviceHelper

/** Analytics events of the sign-up form. */
const val SIGN_UP_BEGIN = "sign_up_begin"
const val SIGN_UP_SUCCEEDED = "sign_up_succeeded"
const val SIGN_UP_FAILED = "sign_up_failed"

/** Preference set while the signed-up user counts as new. */
const val NEW_USER = "NewUser"

/** The installation's stable device id (DeviceHelper.id). */
fun Context?.getPhoneId(): String = DeviceHelper.id(this)

/** The push registration token stored by the messaging setup, null before it arrives. */
fun Context?.getId(): String? =
    this?.let { PreferenceManager.getDefaultSharedPreferences(it).getString("RegistrationId", null) }

/** The birthday as sent with a new account: the ISO date the birthday picker stored. */
fun com.miratia.api.data.user.UserDetails.getFormattedBirthday(): String? = birthday

/** The profile picture chosen for a new account. */
val com.miratia.api.data.user.UserDetails.photo: String?
    get() = imageUrl
