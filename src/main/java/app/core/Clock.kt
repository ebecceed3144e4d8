/*
 * Turns a dotted version name into one number string. A part that is not a number counts as 0 and
 * missing parts are padded, so "2" gives [2,0,0] and then "20000".
 */
package app.core

/**
 * The app version as the server alert requests send it beside the version name: the name's
 * numbers run together, two digits each after the first ("16.53.0" gives "165300").
 */
object Clock {
    fun clientVersion(semver: String): String {
        val parts = semver.split(".").map { it.toIntOrNull() ?: 0 } + listOf(0, 0)
        return (parts[0] * 10000 + parts[1] * 100 + parts[2]).toString()
    }
}
