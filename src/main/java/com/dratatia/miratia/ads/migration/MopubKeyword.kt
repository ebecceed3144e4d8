package com.dratatia.miratia.ads.migration

/**
 * Represents a single keyword that should be added to the list of keywords sent to the
 * [TmgMopubView] to allow the server to target this request for a targeted ad.
 */
class MopubKeyword(val key: String, val value: String) {
    companion object {
        const val KEYWORD_DELIMITER = ","
        const val KEYWORD_PAIR_SEPARATOR = ":"
        const val GENDER_KEY = "m_gender"
        const val GENDER_VALUE_FEMALE = "f"
        const val GENDER_VALUE_MALE = "m"
        const val AGE_KEY = "m_age"
        const val LOCALE_KEY = "m_locale"
    }

    /**
     * Built once at construction from key and value, e.g. key "m_age" and value "30" give
     * "m_age:30"; no escaping is done, so a key or value holding "," or ":" breaks parsing in
     * MopubKeywordUtils.
     */
    val pairFormat = "$key$KEYWORD_PAIR_SEPARATOR$value"

    /**
     * Returns the associated [MopubKeyword] instance from the [keywords] list, if it
     * exists in this list, by comparing this keyword's [key] to the keys of each of the
     * keywords in the given list.
     *
     * @param keywords the list of keywords in which to search for this keyword.
     *
     * @return the first keyword in the given list with the same key, or null if there is none.
     */
    fun findMatchingKeyword(keywords: List<MopubKeyword>): MopubKeyword? {
        for (keyword in keywords) {
            // Only keys are compared, so a keyword with the same key but a different value still
            // matches.
            if (key == keyword.key) {
                return keyword
            }
        }
        return null
    }

    override fun toString(): String {
        return pairFormat
    }
}
