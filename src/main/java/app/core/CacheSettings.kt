/*
 * Gson-mapped cache settings holding optional before and after secondary requests and a comment,
 * each private and null by default; toString labels it Cache.
 */
package app.core

import com.google.gson.annotations.SerializedName

data class CacheSettings(@field:SerializedName("afterRequest") private val afterRequest: SecondaryRequest? = null, @field:SerializedName("beforeRequest") private val beforeRequest: SecondaryRequest? = null, @field:SerializedName("comment") private val comment: String? = null) {
    override fun toString(): String =
        "Cache(afterRequest=$afterRequest, beforeRequest=$beforeRequest, comment=$comment)"
}
