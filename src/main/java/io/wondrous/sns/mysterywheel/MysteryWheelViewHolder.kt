package io.wondrous.sns.mysterywheel

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.wondrous.sns.core.R

/**
 * A simple [RecyclerView.ViewHolder] showing a gift image and its
 * number of diamonds.
 *
 * @see MysteryWheelAdapter
 */
class MysteryWheelViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Image and diamond count views are looked up once here so binding does not search the item
     * layout on each bind.
     */
    val giftImage: ImageView = view.findViewById(R.id.sns_mystery_wheel_gift_image)
    val giftDiamonds: TextView = view.findViewById(R.id.sns_mystery_wheel_gift_diamonds)
}
