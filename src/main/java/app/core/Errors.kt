/*
 * codeOf reduces any failure to an int so callers can compare codes, and requiresReauth tests that
 * code.
 */
package app.core

import retrofit2.HttpException

/**
 * The login error codes: the HTTP status a call failed with (0 when it failed before an answer).
 * A 403 means the server refuses the stored account, which then has to be signed in again.
 */
object Errors {
    @JvmStatic
    fun codeOf(error: Throwable): Int = if (error is HttpException) error.code() else 0

    @JvmStatic
    fun requiresReauth(code: Int): Boolean = code == 403
}
