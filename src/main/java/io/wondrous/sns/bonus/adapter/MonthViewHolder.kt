/*
 * Inflates one monthly history card and fills it from a bonus record. It formats the month name,
 * the diamond counts, the whole streamed hours and the bonus percentage. The same colour string
 * tints both the percent badge and the coloured side strip. Formatters are created per holder and
 * reused for each bind.
 */
package io.wondrous.sns.bonus.adapter

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.SnsStreamerBonusMonthData

import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class MonthViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.sns_bonus_history_month_card, parent, false)) {

    /**
     * Uses UTC so the month name matches a UTC-based award month and does not shift at month edges
     * in other zones.
     */
    private val dateFormatter = SimpleDateFormat("MMM", Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    private val numberFormatter = NumberFormat.getInstance()
    private val percentFormatter = NumberFormat.getPercentInstance().apply {
        minimumFractionDigits = 0
        // The percentage shows up to two decimals and drops trailing zeros.
        maximumFractionDigits = 2
    }

    private val awardMonth = itemView.findViewById<TextView>(R.id.sns_award_month)
    private val awardDiamonds = itemView.findViewById<TextView>(R.id.sns_award_diamonds)
    private val awardBonusDiamonds = itemView.findViewById<TextView>(R.id.sns_award_bonus_diamonds)
    private val streamedHours = itemView.findViewById<TextView>(R.id.sns_streamed_hours)
    private val bonusPercent = itemView.findViewById<TextView>(R.id.sns_bonus_percent)
    private val cardColoredSide = itemView.findViewById<View>(R.id.sns_card_colored_side)

    fun bind(monthData: SnsStreamerBonusMonthData, cardColor: String) {
        awardMonth.text = dateFormatter.format(monthData.awardMonth.time)
        awardDiamonds.text = numberFormatter.format(monthData.awardDiamonds)
        awardBonusDiamonds.text = itemView.context.getString(R.string.sns_streamer_bonus_history_award_bonus_diamonds, numberFormatter.format(monthData.awardBonusDiamonds))
        streamedHours.text = itemView.context.getString(
                R.string.sns_streamer_bonus_history_live_hours, TimeUnit.MINUTES.toHours(monthData.streamedTimeInMinutes.toLong()))
        // The value is divided by 100 first because the percent formatter multiplies by 100 when
        // formatting.
        bonusPercent.text = percentFormatter.format((monthData.bonusPercent / 100))
        // MULTIPLY tints the badge's existing background drawable. Color.parseColor throws
        // IllegalArgumentException if the array entry is not a recognised colour string.
        bonusPercent.background.setColorFilter(Color.parseColor(cardColor), PorterDuff.Mode.MULTIPLY)
        cardColoredSide.setBackgroundColor(Color.parseColor(cardColor))
    }

}
