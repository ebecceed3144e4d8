/*
 * Holds one product row's button and shows availability only by enabling or disabling it, so a
 * disabled product button also ignores clicks.
 */
package io.wondrous.sns.treasuredrop

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.core.R

class TreasureDropViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
    val btn : Button = view.findViewById(R.id.product_btn)

    fun changeProductAvailability(isProductAvailable: Boolean) {
        btn.isEnabled = isProductAvailable
    }
}
