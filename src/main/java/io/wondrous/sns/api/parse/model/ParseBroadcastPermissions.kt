/*
 * Reads broadcast permissions from a raw map: the timestamp and guidelines URL are required, and
 * the terms-of-service URL may be absent.
 */
package io.wondrous.sns.api.parse.model

class ParseBroadcastPermissions(map: Map<String, Any?>) {

    val canStreamTimestampInSeconds: Int
    val guidelinesUrl: String
    val termsOfServiceUrl: String?

    init {
        // A missing key and a value of another type, such as a Long, both throw here.
        canStreamTimestampInSeconds = map["canStreamTimestamp"] as? Int
                ?: throw NullPointerException("canStreamTimestamp not present in map")
        guidelinesUrl = map["guidelineUrl"] as? String
                ?: throw NullPointerException("guidelineUrl not present in map")
        termsOfServiceUrl = map["termsOfServiceUrl"] as? String
    }
}
