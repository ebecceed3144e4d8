package app.core

/**
 * The custom string names this type Cache, not CacheSettings; every field may be null.
 */
data class CacheSettings(@field:JsonField("afterRequest") private val afterRequest: SecondaryRequest? = null, @field:JsonField("beforeRequest") private val beforeRequest: SecondaryRequest? = null, @field:JsonField("comment") private val comment: String? = null) {
    override fun toString(): String =
        "Cache(afterRequest=$afterRequest, beforeRequest=$beforeRequest, comment=$comment)"
}
