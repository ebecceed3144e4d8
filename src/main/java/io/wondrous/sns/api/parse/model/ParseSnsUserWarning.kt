/*
 * Builds a user warning from a raw map without ever failing: missing or mistyped fields become 0
 * or an empty string.
 */
package io.wondrous.sns.api.parse.model

class ParseSnsUserWarning(map: Map<String, Any?>) {
    val warningId: Int
    val title: String
    val body: String
    val source: String
    val referenceId: String
    val type: String

    init {
        // Any Number is accepted, so a Double 3.7 becomes 3.
        warningId = (map["warning_id"] as? Number)?.toInt() ?: 0
        title = map["title"] as? String ?: ""
        body = map["body"] as? String ?: ""
        source = map["source"] as? String ?: ""
        referenceId = map["reference_id"] as? String ?: ""
        type = map["type"] as? String ?: ""
    }
}
