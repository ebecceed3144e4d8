package com.dratatia.miratia.ads.migration

import android.util.Log

const val ADS_LOG_TAG = "com.tmg.ads"
const val ADS_MOPUB_BANNER_TAG = "com.tmg.ads.mopub.banner"
const val ADS_MOPUB_BIDDING_LOG_TAG = "com.tmg.ads.mopub.bidding"
const val ADS_MOPUB_LOG_TAG = "com.tmg.ads.mopub"
const val ADS_MOPUB_MREC_TAG = "com.tmg.ads.mopub.mrec"
const val ADS_MOPUB_REWARDEDVIDEO_LOG_TAG = "com.tmg.ads.mopub.rewardedvideo"
const val ADS_MOPUB_TMG_VIEW_TAG = "com.tmg.ads.mopub.tmgMopubView"

/**
 * Enables/disables Ads logging.
 */
class AdsLogging {
    companion object {
        var enabled = false

        /**
         * Logs an Ads message only when Ads logging has been enabled.
         *
         * @param message the message to log
         * @param messageTag an optional message prefix
         * @param throwable an optional error
         */
        @JvmStatic
        fun logd(message: String, messageTag: String? = null, throwable: Throwable? = null) {
            // Logging also happens when LogHelper reports logging is on, so clearing this flag
            // alone does not silence Ads messages.
            if (enabled || LogHelper.isLogging()) {
                // With no tag the message still starts with a space, e.g. "x" becomes " x"; with
                // tag "t" it becomes "t: x".
                val logMsg = (if(messageTag != null) "$messageTag:" else "") + " $message"
                if (throwable != null) Log.d(ADS_LOG_TAG, logMsg, throwable) else Log.d(
                    ADS_LOG_TAG, logMsg
                )
            }
        }

    }
}
