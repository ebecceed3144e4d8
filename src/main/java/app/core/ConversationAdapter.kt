/*
 * Binds conversations, each a list of messages, to list rows. Only the first message of each list
 * is read, and the whole list goes to ConversationClickHandler on a tap or long press. Nothing
 * here changes items, so callers fill it and notify the adapter.
 */
package app.core

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dratatia.miratia.R
import com.dratatia.miratia.model.Conversation

/**
 * One row per conversation: the partner's name, the latest message (text, or a label for a
 * picture or voice message) and its time. A tap opens the chat; a long press asks to delete the
 * conversation.
 */
class ConversationAdapter(val context: Context, val listener: ConversationClickHandler) :
    RecyclerView.Adapter<ConversationAdapter.Holder>() {

    /** Each entry holds one conversation's messages, newest first. */
    val items = arrayListOf<ArrayList<Conversation>>()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.conversation_name)
        val preview: TextView = view.findViewById(R.id.conversation_preview)
        val timestamp: TextView = view.findViewById(R.id.conversation_timestamp)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // The row is inflated against the parent without attaching, as RecyclerView requires; the
        // list adds the row view itself.
        return Holder(LayoutInflater.from(context).inflate(R.layout.listrow_conversation, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val conversation = items[position]
        // Every entry must hold at least one message, because an empty list throws here.
        val latest = conversation[0]
        holder.name.text = latest.name
        holder.preview.text = when (latest.type) {
            Conversation.TYPE_PICTURE -> context.getString(R.string.conversation_picture)
            Conversation.TYPE_VOICE -> context.getString(R.string.conversation_voice)
            else -> latest.preview
        }
        // The time is shown relative to now, such as "5 minutes ago". It is refreshed only when
        // the row is bound again.
        holder.timestamp.text = DateUtils.getRelativeTimeSpanString(latest.timeStamp)
        // Listeners are replaced on every bind, so a recycled row always acts on the conversation
        // it currently shows.
        holder.itemView.setOnClickListener { listener.openConversation(conversation) }
        holder.itemView.setOnLongClickListener {
            // bindingAdapterPosition is read when the long press happens, not captured at bind
            // time, so it reflects moves since binding. It can be NO_POSITION (-1) while the row
            // is being removed.
            listener.confirmDelete(holder.bindingAdapterPosition, conversation)
            true
        }
    }
}
