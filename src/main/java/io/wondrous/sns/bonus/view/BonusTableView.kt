/*
 * Builds a four-column bonus table from a streamer bonus config: for each milestone row it shows a
 * diamond range, the running diamond bonus percentage, an hours range and the running hours bonus
 * percentage. The view inflates its layout and background once at construction. fillTable then
 * finds the header title by id, sets it from the daily stream limit, and appends one TableRow per
 * milestone pair. Each range runs from a milestone's value up to just below the next one, and the
 * final row uses a separate open-ended string instead.
 */
package io.wondrous.sns.bonus.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.meetme.util.annotation.Mockable
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.SnsStreamerBonusConfig
import io.wondrous.sns.util.extensions.inflate
import java.text.NumberFormat
import java.util.concurrent.TimeUnit

@Mockable
class BonusTableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TableLayout(context, attrs) {
    private val numberFormatter = NumberFormat.getInstance()
    /**
     * The percent format multiplies by 100, so fillTable divides the summed percentages by 100
     * first; at most two decimals are kept, so 0.125 shows as 12.5%.
     */
    private val percentFormatter =
        NumberFormat.getPercentInstance()
            .apply {
                minimumFractionDigits = 0
                maximumFractionDigits = 2
            }
    /**
     * Zero width leaves each column's width to the table, which stretches all columns (set in
     * init); this one params object is passed for every cell.
     */
    private val cellLayoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT)

    init {
        inflate(R.layout.sns_streamer_bonus_table)
        background = ContextCompat.getDrawable(context, R.drawable.sns_bonus_table_bg)
        isStretchAllColumns = true
    }

    fun fillTable(config: SnsStreamerBonusConfig) {
        val hoursStreamedTitle = findViewById<TextView>(R.id.sns_bonus_table_title_hours_streamed)
        // The stream limit is in minutes and toHours truncates, so 150 minutes shows as 2.
        hoursStreamedTitle.text =
            resources.getString(
                R.string.sns_streamer_bonus_table_title_hours_streamed,
                TimeUnit.MINUTES.toHours(config.dailyStreamLimit.toLong())
            )
        // Only indices present in both milestone lists become rows; extra entries in the longer
        // list are ignored.
        val rowCount = config.diamondMilestones.size.coerceAtMost(config.timeMilestones.size)
        for (rowIndex in 0 until rowCount) {
            // Every row but the last shows a range that ends before the next milestone; the last
            // row shows an open-ended value.
            val shouldShowDiapasonForThisRow = rowIndex + 1 < rowCount

            val diamondsEarnedTextView = inflateCellTextView()
            val diamondsEarnedPercentage = inflateCellTextView()
            val hoursStreamedTextView = inflateCellTextView()
            val hoursStreamedPercentage = inflateCellTextView()

            // Running total: row n shows the sum of the first n+1 milestone percentages, so
            // percentages 5, 10 and 15 give 5%, 15% and 30% down the rows.
            diamondsEarnedPercentage.text = percentFormatter.format(
                config.diamondMilestones.take(rowIndex + 1).map { it.percentage }.sum() / 100
            )
            hoursStreamedPercentage.text = percentFormatter.format(
                config.timeMilestones.take(rowIndex + 1).map { it.percentage }.sum() / 100
            )
            val currentRowDiamondsEarnedValue = config.diamondMilestones[rowIndex].value
            val currentRowHoursStreamed = config.timeMilestones[rowIndex].value
            if (shouldShowDiapasonForThisRow) {
                val nextRowDiamondsEarnedValue = config.diamondMilestones[rowIndex + 1].value
                diamondsEarnedTextView.text = getDiamondsEarnedDiapasonString(
                    currentRowDiamondsEarnedValue,
                    nextRowDiamondsEarnedValue
                )

                val nextRowHoursStreamed = config.timeMilestones[rowIndex + 1].value
                hoursStreamedTextView.text = getHoursStreamedDiapasonString(currentRowHoursStreamed, nextRowHoursStreamed)
            } else {
                // Last row: diamonds are formatted with grouping, and hours are truncated from
                // minutes.
                diamondsEarnedTextView.text =
                    getLastCellDiapasonString(numberFormatter.format(currentRowDiamondsEarnedValue))
                hoursStreamedTextView.text =
                    getLastCellDiapasonString(
                        TimeUnit.MINUTES.toHours(currentRowHoursStreamed.toLong()).toString()
                    )
            }

            val rowView = TableRow(context)

            rowView.addView(diamondsEarnedTextView, cellLayoutParams)
            rowView.addView(diamondsEarnedPercentage, cellLayoutParams)
            rowView.addView(hoursStreamedTextView, cellLayoutParams)
            rowView.addView(hoursStreamedPercentage, cellLayoutParams)
            // Each row is added after the table's existing children, in milestone order.
            addView(rowView)
        }
    }

    /**
     * The result is cast to TextView, so the cell layout's root has to be a TextView.
     */
    private fun inflateCellTextView() = inflate(R.layout.sns_streamer_bonus_table_cell, false) as TextView

    /**
     * An hour range ends one hour before the next milestone. When that end equals the current
     * milestone (60 and 120 minutes), a single hour "1" is shown. For 60 and 240 minutes the range
     * is hours 1 to 3.
     */
    private fun getHoursStreamedDiapasonString(currentRowValue: Int, nextRowValue: Int): String = if (
        currentRowValue == nextRowValue - MINUTES_IN_HOUR
    ) {
        TimeUnit.MINUTES.toHours(currentRowValue.toLong()).toString()
    } else {
        resources.getString(
            R.string.sns_streamer_bonus_table_cell_diapason_text,
            TimeUnit.MINUTES.toHours(currentRowValue.toLong()).toString(),
            TimeUnit.MINUTES.toHours(nextRowValue.toLong() - MINUTES_IN_HOUR).toString()
        )
    }

    /**
     * A diamond range ends one below the next milestone, so 1000 and 5000 give 1,000 and 4,999.
     */
    private fun getDiamondsEarnedDiapasonString(
        currentRowValue: Int,
        nextRowValue: Int
    ): String = resources.getString(
        R.string.sns_streamer_bonus_table_cell_diapason_text,
        numberFormatter.format(currentRowValue),
        numberFormatter.format(nextRowValue - 1)
    )

    private fun getLastCellDiapasonString(value: String) =
        resources.getString(
            R.string.sns_streamer_bonus_table_cell_diapason_last_value_text, value
        )

    private companion object {
        private const val MINUTES_IN_HOUR = 60
    }
}
