/*
 * Feeds a looping list of prompt strings to a RecyclerView. With two or more prompts, it adds a
 * wrapped copy at each end. Whenever scrolling stops on a copy, the scroll listener jumps to the
 * matching real item, so the list seems endless. hasPresentedPrompts starts false and flips on the
 * first idle scroll, and every bind passes its negation to PromptViewHolder.
 */
package io.wondrous.sns.nextdate.streamer

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meetme.util.android.recyclerview.BindableRecyclerAdapter

class StreamerPromptsAdapter(private val items: List<String>, private val clickListener: OnItemClickListener) :
    BindableRecyclerAdapter<String, View, PromptViewHolder>(items) {

    companion object {
        const val FIRST_EVENT_OFFSET = 1
        const val LAST_EVENT_OFFSET = 2
    }

    /**
     * Created in onAttachedToRecyclerView, so detaching before attaching would throw.
     */
    private lateinit var endlessScrollListener: EndlessScrollListener
    private var hasPresentedPrompts = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromptViewHolder {
        return PromptViewHolder(parent, clickListener)
    }

    override fun onBindViewHolder(holder: PromptViewHolder, position: Int) {
        holder.bind(items[getPromptsIndex(position)], position, !hasPresentedPrompts)
    }

    /**
     * Two or more prompts get two extra slots for the copies; for example, 3 prompts give 5
     * positions. A single prompt is shown once, without looping.
     */
    override fun getItemCount(): Int {
        return when {
            items.isEmpty() -> 0
            items.size == 1 -> 1
            else -> LAST_EVENT_OFFSET + items.size
        }
    }

    /**
     * With 3 prompts, positions 0 to 4 map to indices 2, 0, 1, 2, 0.
     */
    private fun getPromptsIndex(position: Int) =
        when {
            position == 0 -> items.size - FIRST_EVENT_OFFSET
            position > items.size -> 0
            else -> position - FIRST_EVENT_OFFSET
        }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // we want the recyclerView to have loop behavior so set default position to second one.
        if (items.size > 1) {
            // Starts on the first real prompt rather than on the copy of the last one at position
            // 0.
            recyclerView.layoutManager?.scrollToPosition(FIRST_EVENT_OFFSET)
        }
        endlessScrollListener = EndlessScrollListener()
        recyclerView.addOnScrollListener(endlessScrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnScrollListener(endlessScrollListener)
    }

    inner class EndlessScrollListener : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val position = layoutManager.findFirstVisibleItemPosition()
                // Rebinds position 1 once. The rebind runs on a later layout pass, after the flag
                // below is already true.
                if (!hasPresentedPrompts && position == LAST_EVENT_OFFSET) {
                    notifyItemChanged(1)
                }
                hasPresentedPrompts = true
                recyclerView.adapter?.apply {
                    // With 5 positions, resting on 0 jumps to 3, the real last prompt, and resting
                    // on 4 jumps to 1, the real first prompt.
                    if (position == 0) {
                        recyclerView.scrollToPosition(itemCount - LAST_EVENT_OFFSET)
                    } else if (position >= itemCount - 1) {
                        recyclerView.scrollToPosition(FIRST_EVENT_OFFSET)
                    }
                }
            }
        }
    }
}
