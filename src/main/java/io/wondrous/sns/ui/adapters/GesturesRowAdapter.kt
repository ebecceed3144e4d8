/*
 * Keeps one product adapter per gesture type in a map and creates each adapter the first time it
 * is needed. submitList gives each type its products and then redraws every row. The download and
 * selection calls go straight to the type's adapter and leave the rows alone. Binding a row only
 * sets its icon and swaps in that type's adapter, so a recycled row shows the new type's state at
 * once.
 */
package io.wondrous.sns.ui.adapters

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.GestureProduct
import io.wondrous.sns.data.model.GestureType
import io.wondrous.sns.economy.GestureRowItem

/**
 * One row per gesture type: the type's icon followed by a horizontal list of its gestures. Each
 * type keeps its own product adapter, so selection and download state survive row rebinding.
 */
class GesturesRowAdapter(
    private val productClickListener: OnProductClickListener<GestureProduct>,
    private val imageLoader: SnsImageLoader
) : RecyclerView.Adapter<GesturesRowAdapter.RowHolder>() {

    private var rows: List<GestureRowItem> = emptyList()
    /**
     * Entries are never removed, so a type dropped from the rows keeps its adapter and state if it
     * comes back.
     */
    private val productAdapters = HashMap<GestureType, UnlockablesProductAdapter<GestureProduct>>()

    fun submitList(items: List<GestureRowItem>) {
        rows = items
        items.forEach { adapterFor(it.gestureType).submitList(it.products) }
        notifyDataSetChanged()
    }

    fun setDownloading(gesture: GestureProduct, isDownloading: Boolean) {
        adapterFor(gesture.type).updateDownloadingStateForProduct(gesture, isDownloading)
    }

    fun setSelected(type: GestureType, gesture: GestureProduct?) {
        adapterFor(type).setSelectedProduct(gesture)
    }

    /**
     * getOrPut also covers calls made before submitList, such as a selection for a type that has
     * no row yet.
     */
    private fun adapterFor(type: GestureType) =
        productAdapters.getOrPut(type) { UnlockablesProductAdapter(productClickListener, imageLoader) }

    override fun getItemCount(): Int = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val row = LinearLayout(parent.context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return RowHolder(row)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = rows[position]
        holder.icon.setImageResource(item.gestureResourceId)
        holder.products.adapter = adapterFor(item.gestureType)
    }

    class RowHolder(row: LinearLayout) : RecyclerView.ViewHolder(row) {
        val icon = ImageView(row.context)
        val products = RecyclerView(row.context).apply {
            layoutManager = LinearLayoutManager(row.context, LinearLayoutManager.HORIZONTAL, false)
            // With no item animator, download and selection updates redraw in place, without
            // change animations.
            itemAnimator = null
        }

        init {
            row.addView(icon, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // Zero width with weight 1 lets the gesture list take all the width the icon leaves.
            row.addView(products, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
    }
}
