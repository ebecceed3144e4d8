/*
 * Formats a contest position by putting it into the number placeholder of the app's number format
 * resource through Phrase.
 */
package io.wondrous.sns.broadcast.contest.formatter

import android.content.Context
import com.squareup.phrase.Phrase
import io.wondrous.sns.core.R

class ContestPositionFormatter(
    private val context: Context
) {
    fun format(position: Int): CharSequence {
        return Phrase.from(context, R.string.sns_common_number_format)
            .put("number", position.toString())
            .format()
    }
}
