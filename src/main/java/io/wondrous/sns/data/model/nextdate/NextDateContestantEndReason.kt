/*
 * Maps each contestant-end reason to the string used for it in the API.
 */
package io.wondrous.sns.data.model.nextdate

enum class NextDateContestantEndReason(val apiValue: String) {
    TIMER("timer"),
    NEXT("next"),
    LEAVE("leave"),
    BAN("ban"),
    LOADING_TIMEOUT("loading_timeout"),
    BLOCK("block"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Compares exact apiValue strings, so null, a different letter case or unlisted text all
         * fall back to UNKNOWN.
         */
        @JvmStatic
        fun from(text: String?) = values().firstOrNull { it.apiValue == text } ?: UNKNOWN
    }
}
