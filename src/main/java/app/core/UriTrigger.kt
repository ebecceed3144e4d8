/*
 * Treats a Uri plus a descendants flag as a value. Equality needs both to match, and the hash adds
 * the Boolean's hash to the Uri hash times 31.
 */
package app.core

import android.net.Uri

class UriTrigger(
    val forDescendants: Boolean,
    uri: Uri
) {
    val uri: Uri = uri

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        else if (javaClass != other?.javaClass) return false
        other as UriTrigger
        if (uri != other.uri) return false
        if (forDescendants != other.forDescendants) return false
        return true
    }

    override fun hashCode(): Int {
        var result = uri.hashCode() * 31
        result += forDescendants.hashCode()
        return result
    }
}
