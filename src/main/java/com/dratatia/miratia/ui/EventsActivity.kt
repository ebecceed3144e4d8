/*
 * Lists events in two vertical lists, one for upcoming events and one for past events. When the
 * intent carries extras, it loads the events of the given user id and splits them by end time
 * using the companion filters. With no extras, it loads the general event list into the upcoming
 * list only, shows a tooltip and offers a menu action that emails a listing template. hasUserId
 * selects both the loading branch and whether the menu appears. userId is written to the saved
 * state under the same key that onCreate reads back.
 */
package com.dratatia.miratia.ui

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.text.Html
import android.view.Menu
import android.view.MenuItem

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dratatia.miratia.R

import java.io.ByteArrayOutputStream
import java.io.IOException

import com.miratia.api.data.Event
import com.miratia.api.data.Events
import app.core.EventsAdapter
import app.core.UserEventsBinding
import io.wondrous.sns.util.extensions.setVisible

import app.core.DividerItemDecoration
import app.core.LambdaObserver

class EventsActivity : BaseActivity() {
    // Data
    private var userId: Int = 0
    private var hasUserId: Boolean = false
    private val contactEmail = "events@listings.example"

    // Adapters
    private lateinit var futureEventsAdapter: EventsAdapter
    private lateinit var pastEventsAdapter: EventsAdapter

    // Memory
    private lateinit var binding: UserEventsBinding

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate
        binding = UserEventsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Intent
        if (intent?.extras != null) {
            // getIntExtra falls back to 0, and hasUserId is still set. With extras but no id,
            // neither loading branch below runs, so both lists stay empty.
            userId = intent.getIntExtra(EXTRA_USER_ID, 0)
            hasUserId = true
        } else if (savedInstanceState != null)
            // Only userId is restored here, and hasUserId stays false, so the general-list branch
            // and the menu are used.
            userId = savedInstanceState.getInt(EXTRA_USER_ID, 0)

        // Toolbar
        val title = when {
            else -> getString(R.string.events)
        }
        setupToolbar(title)

        // Adapters
        futureEventsAdapter = EventsAdapter(ArrayList(), this, settingsManager.getEventPicRoot())
        // Both adapters start empty and are filled later by replaceItems once the request returns.
        pastEventsAdapter = EventsAdapter(ArrayList(), this, settingsManager.getEventPicRoot())

        // Setup recycler views
        binding.futureEventsView.apply {
            layoutManager = LinearLayoutManager(this@EventsActivity, RecyclerView.VERTICAL, false)
            addItemDecoration(DividerItemDecoration(this@EventsActivity).apply {
                // The !! throws if the divider drawable cannot be loaded.
                dividerDrawable = getDrawable(R.drawable.user_item_divider)!!
            })
            adapter = futureEventsAdapter
        }

        binding.pastEventsView.apply {
            layoutManager = LinearLayoutManager(this@EventsActivity, RecyclerView.VERTICAL, false)
            addItemDecoration(DividerItemDecoration(this@EventsActivity).apply {
                dividerDrawable = getDrawable(R.drawable.user_item_divider)!!
            })
            adapter = pastEventsAdapter
        }

        // Load events
        if (hasUserId && userId > 0) {
            binding.loadingBinding.root.setVisible(true)

            val request = storeOwner.api.getUserEvents(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
            val observer = LambdaObserver({ events ->
                binding.loadingBinding.root.setVisible(false)
                // Both lists come from the same response. Each filter reads the clock on its own,
                // so the two calls can use slightly different values of now.
                futureEventsAdapter.replaceItems(filterUpcomingEvents((events as Events).events))
                pastEventsAdapter.replaceItems(filterPastEvents(events.events))
            }, {
                binding.loadingBinding.root.setVisible(false)
                if (!handledCommonErrors(it as Throwable))
                    showSnackbar(binding.root, R.string.server_error)
            }, Functions.EMPTY_ACTION)
            request.subscribe(observer)
            disposables.add(observer)
        } else if (!hasUserId) {
            binding.emptyView.text = getString(R.string.no_upcoming_events)

            binding.loadingBinding.root.setVisible(true)

            // Make server call to get participating events
            val request = storeOwner.api.getEvents()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
            val observer = LambdaObserver({ events ->
                binding.loadingBinding.root.setVisible(false)
                // The general list goes into the upcoming adapter unfiltered, and the past list
                // stays empty in this mode.
                futureEventsAdapter.replaceItems((events as Events).events)
            }, {
                binding.loadingBinding.root.setVisible(false)
                if (!handledCommonErrors(it as Throwable))
                    showSnackbar(binding.root, R.string.server_error)
            }, Functions.EMPTY_ACTION)
            request.subscribe(observer)
            disposables.add(observer)

            showTooltip(5, getString(R.string.add_event_tooltip_message), "Event_Tip1")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning false shows no menu when viewing a user's events.
        if (hasUserId) return false
        menuInflater.inflate(R.menu.add_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The add action exists only in the general-list mode; false leaves the item unhandled.
        if (hasUserId) return false
        if (item.itemId == R.id.add) {
            val emailIntent = Intent(Intent.ACTION_SEND)
            // Read template from assets
            val contents = ByteArrayOutputStream()
            // The template is copied in chunks of up to 1024 bytes until read returns -1.
            val buffer = ByteArray(1024)
            try {
                val inputStream = assets.open("NewEventTemplate.htm")
                var bytesRead: Int
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    contents.write(buffer, 0, bytesRead)
                }
                contents.close()
                inputStream.close()
            } catch (ignored: IOException) {
            }
            // The bytes are decoded with the platform default charset.
            val body = contents.toString()
            emailIntent.type = "text/html"
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(contactEmail))
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "MIRATIA Event Listing")
            emailIntent.putExtra(Intent.EXTRA_TEXT,
                    Html.fromHtml(body))
            // The chooser lets the user pick which app sends the mail.
            startActivity(Intent.createChooser(emailIntent, getString(R.string.send_mail)))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        // Stored under EXTRA_USER_ID, the key onCreate reads from savedInstanceState.
        outState.putInt(EXTRA_USER_ID, userId)
        super.onSaveInstanceState(outState, outPersistentState)
    }
    // endregion

    companion object {
        const val EXTRA_USER_ID = "EXTRA_USER_ID"

        /**
         * Keeps events whose end time is strictly before now, and a null list gives an empty
         * result. With now = 1000, an event ending at 999 is past, one ending at 1001 is upcoming,
         * and one ending at exactly 1000 lands in neither list.
         */
        fun filterPastEvents(events: ArrayList<Event>?): ArrayList<Event> {
            val pastEvents = ArrayList<Event>()
            val now = System.currentTimeMillis()
            if (events != null) for (event in events) {
                if (event.endDateLong < now) pastEvents.add(event)
            }
            return pastEvents
        }

        /**
         * Mirror of filterPastEvents: it keeps events whose end time is strictly after now, so an
         * event that has started but not yet ended still counts as upcoming.
         */
        fun filterUpcomingEvents(events: ArrayList<Event>?): ArrayList<Event> {
            val futureEvents = ArrayList<Event>()
            val now = System.currentTimeMillis()
            if (events != null) for (event in events) {
                if (event.endDateLong > now) futureEvents.add(event)
            }
            return futureEvents
        }
    }
}
