package app.core

import com.google.gson.annotations.SerializedName
import com.miratia.api.data.Location

/**
 * The session data the server returns for the signed-in user (the login response): the media
 * roots, subscription and ad settings, feature flags, the last location, the announcements to show,
 * the terms version and the live part's settings. Wire names as in com.miratia.api.data.Login.
 */
data class UserSessionData(
    @SerializedName("ProfilePicRoot") val profilePicRoot: String?,
    @SerializedName("PrivatePicRoot") val privatePicRoot: String?,
    @SerializedName("BlogPicRoot") val blogPicRoot: String?,
    @SerializedName("VideoRoot") val videoRoot: String?,
    @SerializedName("EventPicRoot") val eventPicRoot: String?,
    @SerializedName("BarPicRoot") val barPicRoot: String?,
    @SerializedName("SoundRoot") val soundRoot: String?,
    @SerializedName("IsSupporter") val isSupporter: Boolean,
    @SerializedName("SubscriptionExpiration") val subscriptionExpiration: Long?,
    @SerializedName("IsTrialSubscription") val isTrialSubscription: Boolean?,
    @SerializedName("IsInterstitial") val isInterstitial: Boolean,
    @SerializedName("MaxAdViews") val maxAdViews: Int,
    @SerializedName("AdViewInterval") val adViewInterval: Int,
    @SerializedName("InterstitialInterval") val interstitialInterval: Int,
    @SerializedName("AnonymousViewing") val isAnonymousViewing: Boolean,
    @SerializedName("Features") val featureConfig: FeatureConfig?,
    @SerializedName("IsGdprApplied") val isGdprApplied: Boolean,
    @SerializedName("ShowPurchaseApproval") @get:JvmName("shouldShowPurchaseApproval") val shouldShowPurchaseApproval: Boolean,
    @SerializedName("Location") val location: Location?,
    @SerializedName("Announcements") val announcements: List<Announcement>?,
    @SerializedName("TosUpdateRequired") val isTosUpdateRequired: Boolean,
    @SerializedName("TOSVer") val tosVersion: Int,
    @SerializedName("TMGVideo") val tmgVideo: com.miratia.api.data.login.TMGVideo?,
)
