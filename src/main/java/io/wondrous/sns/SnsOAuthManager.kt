/*
 * Declares an open OAuthManager implementation with no members of its own.
 */
package io.wondrous.sns

open class SnsOAuthManager() : OAuthManager
