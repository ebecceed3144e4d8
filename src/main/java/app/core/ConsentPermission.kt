package app.core

import com.google.gson.annotations.SerializedName

/**
 * Whether the user has granted the consent permission.
 */
data class ConsentPermission(@SerializedName("Granted") val consentPermissionGranted: Boolean)
