package io.wondrous.sns.data.model

/**
 * Data class for user's Broadcasting Permissions.
 *
 * @param canStreamTimestampInSeconds timestamp in seconds of when a User is allowed to start streaming
 * @property guidelinesUrl
 *         link to the broadcasting guidelines
 * @property termsOfServicesUrl
 *         Terms of Services Link.
 *
 * The secondary constructor builds [guidelinesUrl] from the App Name
 * as https://terms.$appName.com/code-of-conduct and leaves [termsOfServicesUrl] unset.
 */
data class SnsBroadcastPermissions(val canStreamTimestampInSeconds: Int,
                                   val guidelinesUrl: String,
                                   val termsOfServicesUrl: String?
) {
    constructor(canStreamTimestampInSeconds: Int, appName: String) : this (
            canStreamTimestampInSeconds = canStreamTimestampInSeconds,
            guidelinesUrl = "https://terms.$appName.com/code-of-conduct",
            termsOfServicesUrl = null
    )
}
