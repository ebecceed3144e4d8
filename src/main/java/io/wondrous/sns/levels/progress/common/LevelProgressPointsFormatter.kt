/*
 * Formats a nullable points count with the default locale's number grouping and inserts it into
 * the template's current_value placeholder.
 */
package io.wondrous.sns.levels.progress.common

import android.content.Context

import androidx.annotation.StringRes

import com.squareup.phrase.Phrase

import java.text.NumberFormat

class LevelProgressPointsFormatter(private val context: Context,
                                   @StringRes private val templateStringResId: Int) {

    private val numberFormatter: NumberFormat by lazy {
        NumberFormat.getNumberInstance()
    }

    /**
     * Null input returns null; 12345 becomes 12,345 in an English locale.
     */
    fun format(points: Long?): CharSequence? {
        return points?.let {
            Phrase.from(context, templateStringResId)
                .put("current_value", numberFormatter.format(it))
                .format()
        }
    }
}
