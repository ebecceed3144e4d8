/*
 * Collects warnings from the map's "warnings" list and skips entries that are not maps; a missing
 * or non-list value leaves the list empty.
 */
package io.wondrous.sns.api.parse.response

import io.wondrous.sns.api.parse.model.ParseSnsUserWarning

class ParseWarningsResponse(map: Map<String, Any?>) {
    val warnings = ArrayList<ParseSnsUserWarning>()

    init {
        @Suppress("UNCHECKED_CAST")
        (map["warnings"] as? List<Any>)
                ?.forEach {
                    if (it is Map<*, *>) {
                        // The cast does not check key types.
                        warnings.add(ParseSnsUserWarning(it as Map<String, Any?>))
                    }
                }
    }
}
