/*
 * Login maps the server's login response onto one object through Gson's SerializedName keys.
 * canUseService stays private and nullable, and the public CanUseService getter below turns a
 * missing key into true, so callers only ever see a Boolean. Gson does not run Kotlin default
 * arguments, so an absent key leaves a field at null or false, which here matches the declared
 * defaults.
 */
package com.miratia.api.data

import com.google.gson.annotations.SerializedName
import com.miratia.api.data.login.Announcement
import com.miratia.api.data.login.Features
import com.miratia.api.data.login.TMGVideo

/**
 * Represents the login object that is received from an API call
 */
data class Login(
        @SerializedName("UserID")
        val UserID: Int,
        @SerializedName("CanUseService")
        private val canUseService: Boolean? = null,
        @SerializedName("SuspensionType")
        val SuspensionType: String? = null,
        @SerializedName("ProfilePicRoot")
        val ProfilePicRoot: String?,
        @SerializedName("EventPicRoot")
        val EventPicRoot: String?,
        @SerializedName("BarPicRoot")
        val BarPicRoot: String?,
        @SerializedName("SoundRoot")
        val SoundRoot: String?,
        @SerializedName("BlogPicRoot")
        val BlogPicRoot: String?,
        @SerializedName("ServiceRoot")
        val ServiceRoot: String?,
        @SerializedName("PrivatePicRoot")
        val PrivatePicRoot: String?,
        @SerializedName("VideoRoot")
        val VideoRoot: String?,
        @SerializedName("IsSupporter")
        val IsSupporter: Boolean,
        @SerializedName("IsInterstitial")
        val IsInterstitial: Boolean = false,
        @SerializedName("MaxAdViews")
        val MaxAdViews: Int,
        @SerializedName("AdViewInterval")
        val AdViewInterval: Int,
        @SerializedName("InterstitialInterval")
        val InterstitialInterval: Int,
        @SerializedName("AnonymousViewing")
        val AnonymousViewing: Boolean,
        @SerializedName("TOSVer")
        val TOSVer: Int,
        @SerializedName("LivestreamCallMax")
        val LivestreamCallMax: Int,
        @SerializedName("Features")
        val Features: Features?,

        @SerializedName("Announcements")
        val Announcements: List<Announcement>,

        @SerializedName("TMGVideo")
        val tmgVideo: TMGVideo?
) {
        /** True unless the server sends CanUseService false; a missing key reads true. */
        val CanUseService: Boolean get() = canUseService ?: true

        // Holds constants reachable as Login.TYPE_AGE without an instance.
        companion object {
                /**
                 * Being const, the value is inlined into callers when they compile, so changing it
                 * means recompiling them too.
                 */
                const val TYPE_AGE = "AGE"
        }
}
