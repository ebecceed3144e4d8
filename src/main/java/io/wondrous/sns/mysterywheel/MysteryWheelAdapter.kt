/*
 * Binds a list of gift options to mystery-wheel item views: each row inflates a fixed layout,
 * loads the option's thumbnail scaled centre-inside and shows its exchange price formatted for the
 * default locale.
 */
package io.wondrous.sns.mysterywheel

import android.view.ViewGroup

import com.meetme.util.android.recyclerview.RecyclerAdapter

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.gifts.GiftOption
import io.wondrous.sns.util.extensions.inflate

import java.text.NumberFormat

class MysteryWheelAdapter(private val imageLoader: SnsImageLoader) : RecyclerAdapter<GiftOption, MysteryWheelViewHolder>() {

    private val options: SnsImageLoader.Options = SnsImageLoader.Options.with().centerInside().build()
    /**
     * Created once and reused on every bind; it uses the default locale's grouping, so 12345 shows
     * as "12,345" in US English.
     */
    private val format: NumberFormat = NumberFormat.getNumberInstance()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MysteryWheelViewHolder {
        val result = parent.inflate(R.layout.sns_mystery_wheel_item, false)
        return MysteryWheelViewHolder(result)
    }

    override fun onBindViewHolder(holder: MysteryWheelViewHolder, position: Int) {
        val item = getItem(position)
        imageLoader.loadImage(item.thumbnail, holder.giftImage, options)
        holder.giftDiamonds.text = format.format(item.exchangePrice)
    }
}
