/*
 * A single callback that a screen implements so other code can open the ads consent prompt.
 */
package common

/**
 * A screen that can ask for the ads consent.
 */
interface AdsConsentListener {
    fun showAdsConsent()
}
