/*
 * Holds one page of photo results as Gson reads it, with a flag for whether more exist. Equality
 * and hashing cover both fields, so two pages match only with equal result lists and the same
 * flag.
 */
package app.core

import com.google.gson.annotations.SerializedName

class PhotosResponse {
    /**
     * A missing "More" or "Results" key leaves the default false or null.
     */
    @SerializedName("More")
    private var more: Boolean = false
    @SerializedName("Results")
    private var results: List<PhotoItem>? = null

    fun getResults(): List<PhotoItem>? {
        return results
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PhotosResponse) {
            return false
        }
        if (results != other.results) {
            return false
        }
        return more == other.more
    }

    override fun hashCode(): Int {
        // With null results and more = true, the hash is 0 * 31 + 1231 = 1231.
        val i = (results?.hashCode() ?: 0) * 31
        return more.hashCode() + i
    }

    override fun toString(): String {
        return "Photos(results=$results, more=$more)"
    }
}
