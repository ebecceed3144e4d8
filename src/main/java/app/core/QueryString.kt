package app.core

import app.core.t05

/**
 * Holds one name/value pair. The comment is optional and defaults to null.
 */
data class QueryString(
    @t05("name") val name: String,
    @t05("value") val value: String,
    @t05("comment") val comment: String? = null
)
