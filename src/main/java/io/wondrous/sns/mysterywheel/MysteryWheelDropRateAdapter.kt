/*
 * Binds each GiftOption to a row showing its name and its weight as a percentage. The weight is
 * read as parts per thousand and formatted with a percent formatter shared by all rows.
 */
package io.wondrous.sns.mysterywheel

import android.view.ViewGroup

import com.meetme.util.android.recyclerview.RecyclerAdapter

import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.gifts.GiftOption
import io.wondrous.sns.util.extensions.inflate

import java.text.NumberFormat

class MysteryWheelDropRateAdapter : RecyclerAdapter<GiftOption, MysteryWheelDropRateHolder>() {

    // Drop rate is /1000, set min/max so that they better reflect the ratio without rounding
    private val formatter = NumberFormat.getPercentInstance().apply {
        // A minimum of zero fraction digits keeps whole values plain: weight 500 gives 0.5 and
        // shows as "50%".
        minimumFractionDigits = 0
        maximumFractionDigits = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MysteryWheelDropRateHolder(
            parent.inflate(R.layout.sns_mystery_wheel_drop_rate_item, false)
        )

    override fun onBindViewHolder(holder: MysteryWheelDropRateHolder, position: Int) {
        getItem(position).run {
            holder.name.text = name
            // Weight 125 gives 0.125 and shows as "12.5%", and weight 1 shows as "0.1%". The
            // output follows the device locale.
            holder.percentage.text = formatter.format(weight / 1000f)
        }
    }
}
