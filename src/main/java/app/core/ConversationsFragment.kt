package app.core

import android.app.NotificationManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dratatia.miratia.MiratiaApplication
import com.dratatia.miratia.R
import com.dratatia.miratia.manager.NewNotificationManager
import com.dratatia.miratia.model.Conversation
import com.dratatia.miratia.provider.MiratiaContract
import com.dratatia.miratia.ui.chat.CombinedConversationsActivity
import com.dratatia.miratia.util.views.EmptyRecyclerView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.File
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import io.reactivex.internal.functions.Functions

/**
 * Lists conversations, one row per partner id, and reloads them when the message content changes.
 */
class ConversationsFragment : BaseFragment() {
    private lateinit var conversationAdapter: ConversationAdapter
    /**
     * Holds the last loaded snapshot, one list per conversation. It drives the visibility of the
     * clear button.
     */
    val conversations = arrayListOf<ArrayList<Conversation>>()
    private var cursorObserver: CursorObserver? = null
    private var subscription: Disposable? = null

    // Loads messages from the content provider, grouped by conversation partner id
    private fun queryConversations(isRead: Boolean): HashMap<Int, ArrayList<Conversation>> {
        val contentResolver = requireActivity().contentResolver
        val conversations = hashMapOf<Int, ArrayList<Conversation>>()

        // The rows come back newest first, so each grouped list starts with its latest message.
        val cursor = contentResolver.query(
            MiratiaContract.ChatMessageTable.CONTENT_URI, null, "isRead = " + (if (isRead) 1 else 0),
            null, "timestamp DESC"
        )

        cursor?.use {
            if (it.moveToFirst()) {
                do {
                    val message = Conversation()
                    message.withId = it.getInt(it.getColumnIndexOrThrow("withId"))
                    message.timeStamp = it.getLong(it.getColumnIndexOrThrow("timestamp"))
                    message.fromMe =
                        it.getInt(it.getColumnIndexOrThrow("fromMe")) == 1
                    message.isRead = isRead


                    // A missing or null FromName column falls back to the label "Chat" rather than
                    // failing.
                    val fromNameIndex = it.getColumnIndex("FromName")
                    message.name =
                        if (fromNameIndex != -1 && !it.isNull(fromNameIndex)) it.getString(
                            fromNameIndex
                        ) else "Chat"

                    val text =
                        it.getString(it.getColumnIndexOrThrow("message"))
                    val picture =
                        it.getString(it.getColumnIndexOrThrow("picture"))
                    val voice =
                        it.getString(it.getColumnIndexOrThrow("voice"))

                    // Type 2 is voice, 1 is picture, 0 is text
                    if (voice != null) {
                        message.type = 2
                        message.attachment = voice
                    } else if (picture != null) {
                        message.type = 1
                        message.attachment = picture
                    } else if (text != null) {
                        message.type = 0
                        message.preview = text
                    }

                    // Grouping by partner id. The first row seen for an id creates its list.
                    var messages = conversations[message.withId]
                    if (messages == null) {
                        messages = arrayListOf()
                        conversations[message.withId] = messages
                    }
                    messages.add(message)
                } while (it.moveToNext())
            }
        }

        return conversations
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_conversation_tab, container, false)
    }

    /**
     * Releases the alert subscription and the content observer, so no callbacks reach the fragment
     * after its view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (subscription != null) {
            subscription!!.dispose()
        }

        val contentResolver = requireActivity().contentResolver
        if (cursorObserver != null) {
            contentResolver.unregisterContentObserver(cursorObserver!!)
            cursorObserver = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val contentResolver: ContentResolver = requireActivity().contentResolver
        // Callbacks run on the main looper so that reloading can touch the views.
        cursorObserver = CursorObserver(this, Handler(Looper.getMainLooper()), 1)
        // Registered with descendants enabled, so changes to any sub-URI of the messages also
        // notify.
        contentResolver.registerContentObserver(MiratiaContract.ChatMessageTable.CONTENT_URI, true, cursorObserver!!)

        view.findViewById<TextView>(android.R.id.empty).text =
            getString(R.string.no_conversations)

        conversationAdapter = ConversationAdapter(
            requireContext(),
            ConversationClickHandler(this)
        )

        val recyclerView = view.findViewById<EmptyRecyclerView>(R.id.conversations)
        if (recyclerView != null) {
            recyclerView.addItemDecoration(DividerDecoration(recyclerView.context.getDrawable(R.drawable.divider)!!))
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = conversationAdapter
            recyclerView.setEmptyView(view.findViewById(android.R.id.empty))
            recyclerView.setItemViewCacheSize(50)
        }

        // The releasable feeds both the alerts adapter and the alert stream subscribed below.
        val releasable = MiratiaApplication.from(requireContext()).appComponent.releasableProvider.get() as Releasable
        val alertsAdapter = AlertsAdapter(ItemConsumer(releasable, 7, this), ItemMapper(releasable, 0))
        val alertsRecyclerView = view.findViewById<RecyclerView>(R.id.server_alerts_tray)
        alertsRecyclerView.setLayoutManager(LinearLayoutManager(requireContext()))
        alertsRecyclerView.setAdapter(alertsAdapter)


        // Alerts are delivered on the main thread because they update the tray's RecyclerView.
        subscription = releasable.alertSource.alerts.observeOn(AndroidSchedulers.mainThread()).subscribe(ValueConsumer(3, ItemConsumer(alertsAdapter, 8, alertsRecyclerView)), ErrorConsumer(8, ErrorCallback(23)), Functions.EMPTY_ACTION)

        initViews()
        observeConversations()

    }


    private suspend fun fetchConversations() {
        try {
            // The provider query runs on the io dispatcher. Only the result is applied on the
            // caller's context.
            val messages = withContext(Dispatchers.IO) {
                queryConversations(false)
            }
            showConversations(messages)
        } catch (e: CancellationException) {
            // A cancelled load ends without an error message
        } catch (e: Exception) {
            // The fragment may have detached during the query. Showing a toast then would need a
            // context it no longer has.
            if (isAdded) {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.default_error_message),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }


    /**
     * Precondition: the list is non-empty and every entry is non-null. The first entry's id
     * selects which conversation rows are deleted.
     */
    fun deleteMessages(messages: ArrayList<Conversation?>) {
        if (!isAdded) return
        val id = messages.get(0)!!.withId
        val filesDir = requireActivity().filesDir
        filesDir.absolutePath
        for (message in messages) {
            // Each message's content is treated as a file name inside filesDir, for example
            // "<filesDir>/<message>". Text messages leave that field unset.
            val fileName = String.format("%s/%s", filesDir, message!!.attachment)
            val file = File(fileName)
            file.delete()
        }

        val contentResolver = requireActivity().contentResolver

        // Removes every stored row for that partner, not only the rows for the messages passed in.
        contentResolver.delete(
            MiratiaContract.ChatMessageTable.CONTENT_URI,
            "withId =?",
            arrayOf<String?>(id.toString())
        )
    }

    /** Deletes every listed conversation, one partner id at a time. */
    fun deleteAllMessages() {
        for (conversation in ArrayList(conversations)) {
            deleteMessages(ArrayList<Conversation?>(conversation))
        }
    }

    // Reloads the conversations while the fragment has a view
    fun observeConversations() {
        // The launch is tied to the view lifecycle, so it needs an existing view. Otherwise
        // viewLifecycleOwner would throw.
        if (isAdded && view != null) {
            viewLifecycleOwner.lifecycleScope.launch {
                fetchConversations()
            }
        }
    }


    /**
     * The clear button hands its taps to the host's onClearClick, and starts hidden until the
     * first load shows conversations.
     */
    private fun initViews() {
        val clearButton = view?.findViewById<Button>(R.id.clear)
        clearButton?.setOnClickListener { v ->
            (activity as? CombinedConversationsActivity)?.onClearClick(v)
        }
        updateClearButton()
    }

    /**
     * Each load hands the unread count (the listed messages) on to NewNotificationManager, which
     * stores it (NumMessages) and announces it (MESSAGECOUNT_UPDATE), so the host's badge follows it.
     */
    private fun refreshState() {
        val context = requireContext()
        context.startService(Intent(MarkInboxReceiver.ACTION_SHOW_INBOX_UNREAD_COUNT, null, context, NewNotificationManager::class.java)
            .putExtra(CheckMessagesReceiver.EXTRA_INBOX_UNREAD_COUNT, conversations.sumOf { it.size }))
    }

    private fun updateClearButton() {
        val activity = activity
        // The clear button lives in the host activity and exists only for
        // CombinedConversationsActivity.
        if (activity != null && activity is CombinedConversationsActivity) {
            val isEmpty = conversations.isEmpty()
            val clearButton = activity.findViewById<Button>(R.id.clear)
            if (clearButton != null) {
                clearButton.visibility = if (isEmpty) View.GONE else View.VISIBLE
            }
        }
    }

    private fun showConversations(messagesById: Map<Int, ArrayList<Conversation>>) {
        // Empty groups are dropped before sorting, so every shown conversation has at least one
        // message.
        val sortedConversations = messagesById.values
            .filter { it.isNotEmpty() }
            .sortedWith(ConversationComparator(13))

        conversations.clear()
        conversations.addAll(sortedConversations)

        val notificationManager =
            requireActivity().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Opening the list clears all of the app's posted notifications, not just the ones for
        // messages.
        notificationManager.cancelAll()
        refreshState()
        // The adapter keeps its own copy of the snapshot, which is replaced in full and then
        // redrawn.
        conversationAdapter.items.clear()
        conversationAdapter.items.addAll(conversations)
        conversationAdapter.notifyDataSetChanged()
        updateClearButton()
    }
}
