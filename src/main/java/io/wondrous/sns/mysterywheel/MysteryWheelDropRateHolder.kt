package io.wondrous.sns.mysterywheel

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.wondrous.sns.core.R

/**
 * A simple [RecyclerView.ViewHolder] which shows a percentage and
 * a gift name. This is used by the [MysteryWheelDropRateDialog].
 */
class MysteryWheelDropRateHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Both views must exist in the inflated item layout, or findViewById returns null and this
     * non-null property throws at construction.
     */
    val name: TextView = view.findViewById(R.id.sns_mystery_wheel_drop_rate_gift_name)
    val percentage: TextView = view.findViewById(R.id.sns_mystery_wheel_drop_rate_percentage)
}
