/*
 * Gson maps the optional "Galleries" JSON array into this wrapper. Equality, hash and text all
 * come from that one list, and a null list hashes to 0.
 */
package app.core

import com.google.gson.annotations.SerializedName

class GalleriesResponse {
    @SerializedName("Galleries")
    private var Galleries: List<Gallery>? = null

    fun getGalleries(): List<Gallery>? = Galleries

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GalleriesResponse) return false

        return Galleries == other.Galleries
    }

    override fun hashCode(): Int = Galleries?.hashCode() ?: 0

    override fun toString(): String = "Galleries(Galleries=$Galleries)"
}
