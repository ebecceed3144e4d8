package com.dratatia.miratia.ads.migration

import android.text.TextUtils

class MopubKeywordUtils {
    companion object {
        /**
         * Parses the given [keywordsString] and converts it into a list of [MopubKeyword]
         * entries.
         *
         * @param keywordsString the single keyword string in which the list of keywords are
         * encoded that should be parsed such that the keywords can be rendered as a MoPub
         * targeting keyword-string.
         *
         * @return a list of keywords that can be added to MOPUB ad requests.
         */
        fun toKeywordsList(keywordsString: String): List<MopubKeyword> {
            // TextUtils.split returns an empty array for an empty string, so "" yields an empty
            // list rather than one blank keyword.
            val keywords = TextUtils.split(keywordsString, MopubKeyword.KEYWORD_DELIMITER);
            val result: MutableList<MopubKeyword> = ArrayList(keywords.size);
            for (keywordString in keywords) {
                val kv = TextUtils.split(keywordString, MopubKeyword.KEYWORD_PAIR_SEPARATOR);
                // Each entry must contain a ":"; an entry without one leaves kv with a single
                // element and kv[1] throws. Text after a second ":" is dropped, e.g. "a:b:c"
                // becomes a:b.
                result.add(MopubKeyword(kv[0], kv[1]));
            }
            return result;
        }

        /**
         * Creates a single keywords string from the given list of keywords of the format understood
         * by MoPub for keyword-based ad targeting.
         *
         * @param keywords the list of keywords that should be set on the actual MoPub ad request
         * for use by their ad decisioning server.
         *
         * @return a keyword string valid for use by [MoPubView.setKeywords].
         */
        fun toKeywordsString(keywords: List<MopubKeyword>): String {
            val keywordString: StringBuilder = StringBuilder();
            var i = 0
            for (keyword in keywords) {
                //
                // Keywords should be separated by commas with no spaces.
                //
                if (i != 0) {
                    keywordString.append(MopubKeyword.KEYWORD_DELIMITER);
                }
                keywordString.append(keyword.pairFormat);
                i++
            }
            return keywordString.toString();
        }

        /**
         * Parses the given [keywordsString] and returns a new keyword string containing only the
         * keywords from [keywordsString] that aren't present in [keywordsToRemove].
         *
         * @param keywordsString the keyword string from which the given [keywordsToRemove]
         * should be removed.
         * @param keywordsToRemove the set of keywords that should be removed from the given
         * keyword string.
         *
         * @return the updated keywords string, with the [keywordsToRemove] removed.
         */
        fun removeKeywordsFromString(
            keywordsString: String,
            keywordsToRemove: List<MopubKeyword>
        ): String {
            // Matching is by key only, so removing "m_age:99" also removes an existing "m_age:30".
            return toKeywordsString(toKeywordsList(keywordsString)
                .filter { keyword -> keyword.findMatchingKeyword(keywordsToRemove) == null });
        }

        /**
         * Parses the given [keywordsString] and adds any [keywordsToAdd] to it. If
         * a keyword exists with the same key on the [keywordsString] it will be replaced
         * with the value of the corresponding keyword in the [keywordsToAdd] list.
         *
         * @param keywordsString the keyword string to which the given [keywordsToAdd]
         * should be added.
         * @param keywordsToAdd the set of keywords that should be added to the given
         * keywords string.
         *
         * @return the updated keywords string, with the [keywordsToAdd] added.
         */
        fun addKeywordsToString(
            keywordsString: String,
            keywordsToAdd: List<MopubKeyword>
        ): String {
            val keywords = toKeywordsList(keywordsString);
            val replacement: MutableList<MopubKeyword> = ArrayList();
            val additions: MutableList<MopubKeyword> = ArrayList();

            //
            // Figure out which keywords we should replace and which we should add to the existing
            // set of keywords for this request.
            //
            for (newKeyword in keywordsToAdd) {
                // Existing keys are replaced in place so their order is kept; new keys go after
                // all existing ones.
                if (newKeyword.findMatchingKeyword(keywords) == null) {
                    additions.add(newKeyword);
                } else {
                    replacement.add(newKeyword);
                }
            }

            //
            // Generate the existing keywords with the keywords that need to be replaced, replaced
            // with their new values.
            //
            val updatedKeywords: MutableList<MopubKeyword> = ArrayList(keywords.size);
            for (existingKeyword in keywords) {
                val replace = existingKeyword.findMatchingKeyword(replacement);
                // If keywordsToAdd holds the same key twice, the first occurrence wins for a
                // replacement, but both copies are appended when the key is new.
                updatedKeywords.add(replace ?: existingKeyword)
            }

            //
            // Create the final keywords string as the combination of the updated keywords and the
            // new keywords that just need to be added.
            //
            return toKeywordsString(updatedKeywords + additions)
        }
    }
}
