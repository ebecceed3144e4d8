/*
 * Gson model for server settings holding a GDPR flag, a terms-of-service version and feature flags
 * that may be null.
 */
package app.core

import com.google.gson.annotations.SerializedName

data class Settings(
    @SerializedName("IsGdprApplied") val isGdprApplied: Boolean,
    @SerializedName("TOSVer") val TOSVer: Int,
    @SerializedName("Features") val features: FeatureFlags?
)
