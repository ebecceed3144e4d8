/*
 * Shows one text prompt in a list row, with an optional swipe-left hint and a close button. The
 * caller supplies the click listener at construction and calls bind for each position. Clicks on
 * the close button go to that listener with the button's view.
 */
package io.wondrous.sns.nextdate.streamer

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.meetme.util.android.Views
import com.meetme.util.android.recyclerview.RecyclerViewHolder

import io.wondrous.sns.core.R
import io.wondrous.sns.util.extensions.inflate

class PromptViewHolder(parent: ViewGroup,
                       private val clickListener: OnItemClickListener)
    : RecyclerViewHolder<String, View>(parent.inflate(R.layout.sns_next_date_prompt_view, false)) {

    private val promptTextView: TextView = itemView.findViewById(R.id.sns_next_date_prompt_text_view)
    private val promptHintSwipeLeftView: TextView = itemView.findViewById(R.id.sns_next_date_prompt_hint_swipe_left)
    private val closeBtn = itemView.findViewById<View>(R.id.sns_next_date_prompt_close)

    init {
        closeBtn.setOnClickListener { view ->
            // -1 means the holder has no adapter position
            if (adapterPosition != -1) {
                clickListener.onCloseClicked(view)
            }
        }
    }

    fun bind(prompt: String, position: Int, showHint: Boolean) {
        super.bind(getItem(), position)
        promptTextView.text = prompt
        // The hint appears only at position 1 when showHint is true. Position 0 or 2 hides it
        // whatever showHint is.
        Views.setVisible(position == 1 && showHint, promptHintSwipeLeftView)
    }
}
