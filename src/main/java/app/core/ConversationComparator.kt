/*
 * Compares two conversations by the timestamp of each one's first message, right against left, so
 * the newer one sorts first. For example, stamps 200 and 100 put the 200 conversation ahead. Both
 * lists must be non-empty.
 */
package app.core

import com.dratatia.miratia.model.Conversation

/**
 * Orders conversations (lists of messages, newest first) by their latest message, newest
 * conversation first. Kind 13 is the conversation list's order.
 */
class ConversationComparator(val kind: Int) : Comparator<List<Conversation>> {
    override fun compare(left: List<Conversation>, right: List<Conversation>): Int {
        return right[0].timeStamp.compareTo(left[0].timeStamp)
    }
}
