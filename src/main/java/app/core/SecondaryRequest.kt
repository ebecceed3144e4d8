package app.core

import app.core.t05

/**
 * Annotation names give the serialized keys, which differ in case from one another.
 */
data class SecondaryRequest(
    @t05("expires") var expires: String?,
    @t05("lastAccess") var lastAccess: String?,
    @t05("eTag") var eTag: String?,
    @t05("hitCount") var hitCount: Int,
    @t05("comment") var comment: String?,
)
