/*
 * Fills {key} placeholders in a CharSequence template. put records values in insertion order,
 * overwriting repeated keys, and build replaces every occurrence of each placeholder in a
 * SpannableStringBuilder copy, so the template itself is never changed.
 */
package app.core

import android.text.SpannableStringBuilder

/**
 * A text with {key} placeholders (as tos_pp_text_login's {tos} and {pp}); build puts each value,
 * spans kept, in place of its placeholder.
 */
class TextTemplate(private val template: CharSequence) {

    private val values = LinkedHashMap<String, CharSequence>()

    fun put(key: String, value: CharSequence) {
        values[key] = value
    }

    fun build(): CharSequence {
        val result = SpannableStringBuilder(template)
        for ((key, value) in values) {
            val placeholder = "{$key}"
            var index = result.indexOf(placeholder)
            while (index >= 0) {
                result.replace(index, index + placeholder.length, value)
                // Resumes after the inserted value, so a value containing its own placeholder is
                // not replaced again. Example: {tos} becomes Terms at 0, and the search resumes at
                // 5.
                index = result.indexOf(placeholder, index + value.length)
            }
        }
        return result
    }
}
