/*
 * Builds the display text for a diamond award. It picks an English or a generic message template
 * by the default locale's language, then fills the icon placeholder with an inline diamond image
 * and the amount placeholder with the number formatted for the locale.
 */
package io.wondrous.sns.gifts

import android.content.Context
import com.squareup.phrase.Phrase
import io.wondrous.sns.core.R
import io.wondrous.sns.util.CenteredImageSpan
import io.wondrous.sns.util.Truss
import java.text.NumberFormat
import java.util.Locale

class GiftAwardTextFormatter(private val context: Context) {

    private val numberFormatter: NumberFormat = NumberFormat.getInstance(Locale.getDefault())
    /**
     * Built once, on first use; the literal text only carries the image span, which draws in its
     * place.
     */
    private val diamondIcon: CharSequence by lazy {
        Truss()
            .pushSpan(CenteredImageSpan(context, R.drawable.sns_ic_bc_diamond_blue_micro))
            .append("icon")
            .popSpan()
            .build()
    }

    fun format(award: Int): CharSequence {
        val localeLanguage = Locale.getDefault().language
        val messageResId =
            if (localeLanguage.equals(Locale.ENGLISH.language, ignoreCase = true)) {
                R.string.sns_broadcast_gift_animating_message_earned_text
            } else {
                R.string.sns_broadcast_gift_animating_message_earned
            }

        return Phrase.from(context, messageResId)
            .put("icon", diamondIcon)
            .put("amount", numberFormatter.format(award))
            .format()
    }
}
