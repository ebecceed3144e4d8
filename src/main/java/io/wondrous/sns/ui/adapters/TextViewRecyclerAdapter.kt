/*
 * Single-layout adapter whose one TextView shows a settable text. Setting the text rebinds the row
 * at position 0.
 */
package io.wondrous.sns.ui.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.meetme.util.android.recyclerview.merge.LayoutRecyclerViewAdapter

class TextViewRecyclerAdapter(@LayoutRes layoutResId: Int,
                              @IdRes val textViewId: Int) : LayoutRecyclerViewAdapter<View>(layoutResId) {
    var text: CharSequence? = null
        set(value) {
            field = value
            notifyItemChanged(0)
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<View> {
        return super.onCreateViewHolder(parent, viewType).apply {
            // Caches the TextView on the item view, using its own id as the tag key, so bind
            // avoids a repeated lookup. setTag with a key requires an app resource id, which the
            // @IdRes value supplies.
            itemView.setTag(textViewId, itemView.findViewById(textViewId))
        }
    }

    override fun onBindViewHolder(holder: ViewHolder<View>, position: Int) {
        super.onBindViewHolder(holder, position)

        (holder.itemView.getTag(textViewId) as TextView).text = text
    }
}
