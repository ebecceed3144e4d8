package com.dratatia.miratia.ads.migration

import android.content.Context
import android.preference.PreferenceManager
import com.dratatia.miratia.MiratiaApplication
import com.mopub.common.MoPub
import com.mopub.common.privacy.PersonalInfoManager

/**
 * Tracks the CCPA and GDPR user consents and passes the CCPA consent on to MoPub.
 */
object AdsPrivacyManager {

    private interface Consent {
        /**
         * @return `true` if this consent is required for the user; `false` if not.
         */
        val isRequired: Boolean

        /**
         * @return `true` is the given consent is not required or it's required and the user has
         * granted consent; `false` if the given consent is required but not granted.
         * */
        val canShareUserData: Boolean
    }

    /**
     * CCPA consent, as set through [updateCCPA]. User data may be shared when CCPA does not
     * apply, or when a notice was given and the user did not opt out.
     */
    private val consentCcpa = object : Consent {
        private var required = false
        // Defaults to sharing allowed, matching CCPA not being required until updateCCPA is
        // called.
        private var allowShareUserData = true

        override val isRequired: Boolean
            get() = required

        fun setRequired(isRequired: Boolean) {
            required = isRequired
        }

        fun setCanShareUserData(canShareUserData: Boolean) {
            allowShareUserData = canShareUserData
        }

        override val canShareUserData: Boolean
            get() = !isRequired || allowShareUserData
    }


    /**
     * GDPR consent, as reported by the MoPub personal info manager. GDPR is treated as required
     * unless MoPub reports that it does not apply.
     */
    private val consentGdpr = object : Consent {
        override val isRequired: Boolean
            get() = MoPub.getPersonalInformationManager()?.gdprApplies() != false
        override val canShareUserData: Boolean
            get() = !isRequired || MoPub.canCollectPersonalInformation()
    }

    /**
     * @return `true` if both CCPA and GDPR are not required, OR they are required and
     * the user has given their consent.
     */
    @JvmStatic
    fun canShareUserData(): Boolean {
        // Both consents must allow sharing; either one alone can block it.
        return consentCcpa.canShareUserData && consentGdpr.canShareUserData
    }

    /**
     * @return `true` is either CCPA or GDPR is required.
     */
    @JvmStatic
    fun isConsentRequired(): Boolean {
        return consentCcpa.isRequired || consentGdpr.isRequired
    }

    /**
     * @return `true` if the GDPR rules must be followed.
     *
     */
    @JvmStatic
    fun isGdprConsentRequired(): Boolean {
        return consentGdpr.isRequired
    }

    /**
     * Updates the CCPA consent expectations and user responses, passes them on to MoPub and
     * stores the matching US privacy string.
     *
     * @param ccpaApplies `true` if this user should have the CCPA rules follow.
     * @param explicitNoticeGiven `true` if a notice of data usage is provided to the user.
     * @param optedOut    `true` if the user has explicitly opted out of having their data sold.
     */
    @JvmStatic
    fun updateCCPA(
        ccpaApplies: Boolean,
        explicitNoticeGiven: Boolean,
        optedOut: Boolean
    ) {
        // The required flag is set before the share flag; canShareUserData reads both, so both
        // must be updated on every call.
        consentCcpa.setRequired(ccpaApplies)

        //
        // If consent is not required or if consent has been obtained, allow user data to be shared.
        //

        consentCcpa.setCanShareUserData(
            !ccpaApplies || (explicitNoticeGiven && !optedOut)
        )

        //
        // Let MoPub know the CCPA consent information.
        //
        val manager = MoPub.getPersonalInformationManager();
        // When the manager is missing, only MoPub is skipped; the local CCPA state above and the
        // stored privacy string below are still updated.
        if (manager == null || !(manager is PersonalInfoManager)) {
            AdsLogging.logd("skipping CCPA MoPub initialization, MoPub personal info manager is null", ADS_LOG_TAG)
        } else {
            // When CCPA does not apply, MoPub consent is left as it was rather than granted or
            // revoked.
            if (ccpaApplies) {
                if (!explicitNoticeGiven || optedOut) {
                    // No notice was given, or the user opted out.
                    manager.revokeConsent()
                } else {
                    manager.grantConsent()
                }
                // Forces GDPR to apply in MoPub, so its consent state follows the CCPA consent set above.
                manager.forceGdprApplies()
            }
        }

        //
        // Store the IAB US privacy string in the default shared preferences.
        //

        val context: Context? = MiratiaApplication.getAppContext()

        // Without a context the local CCPA state is already updated but no privacy string is
        // stored, so the stored string can lag behind the in-memory consent.
        if (context == null) {
            AdsLogging.logd("skipping CCPA privacy string initialization, application context is null. TmgAds.onAppCreate needs to be called first", ADS_LOG_TAG)
            return
        }

        // IAB specified US_Privacy String.
        val privacyString =
            "1" + /* Version of the CCPA signal*/
                    (if (!ccpaApplies) "--" else (if (explicitNoticeGiven) "Y" else "N") + /* Explicit notice*/
                            (if (optedOut) "Y" /* Opt Out of Sale */ else "N" /* Did NOT opt out of sale */))

        // apply() writes asynchronously, so a read straight after this call in another process may
        // still see the old value.
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putString("US_PRIVACY", privacyString)
            .apply()

    }
}
