/*
 * Gives the access-token call a default that throws unless overridden.
 */
package io.wondrous.sns

interface OAuthManager {
    fun getTmgAccessToken(): String {
        throw UnsupportedOperationException("Not implemented")
    }
}
