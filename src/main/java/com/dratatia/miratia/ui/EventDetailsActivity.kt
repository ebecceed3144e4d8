/*
 * Shows one event fetched by the id passed in the intent and lets the user change whether they
 * attend it. onCreate reads the id and shows the loading view, then asks the API for the event on
 * an io thread and handles the reply on the main thread. On success the reply is stored in event
 * before showEvent runs, because showEvent reads that lateinit field. Errors go to
 * handledCommonErrors first, and only unhandled ones show the server-error snackbar. Every
 * observer, including each one created when attendance is toggled, is added to disposables.
 */
package com.dratatia.miratia.ui

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import android.os.Bundle

import com.dratatia.miratia.R

import com.miratia.api.data.Event
import app.core.EventDetailsBinding
import io.wondrous.sns.util.extensions.setVisible

import app.core.LambdaObserver
import app.core.NotifyAction
import java.text.DateFormat
import java.util.Date
import app.core.InsetsPaddingListener
import androidx.core.view.ViewCompat

class EventDetailsActivity : BaseActivity() {
    private lateinit var event: Event
    private lateinit var binding: EventDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate
        binding = EventDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Intent
        val eventId = intent?.extras?.getInt(EXTRA_EVENTID)
        // The id is null only when the intent has no extras at all; if extras exist without the
        // key, getInt yields 0 and event 0 is requested.
        if (eventId != null) {
            binding.loadingBinding.root.setVisible(true)

            // Fetch the event and keep the subscription for disposal
            val request = storeOwner.api.getEvent(eventId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
            val observer = LambdaObserver({ eventInfo ->
                binding.loadingBinding.root.setVisible(false)
                // Assigned before showEvent is called so the lateinit field is set when it is
                // read.
                event = eventInfo as Event
                showEvent()
            }, {
                binding.loadingBinding.root.setVisible(false)
                if (!handledCommonErrors(it as Throwable))
                    showSnackbar(binding.root, R.string.server_error)
            }, Functions.EMPTY_ACTION)
            request.subscribe(observer)
            disposables.add(observer)
        }

        // Compat view setup for the description label
        ViewCompat.setOnApplyWindowInsetsListener(binding.descriptionLabel, InsetsPaddingListener(1))
    }

    /**
     * Shows the loaded event (its name as the title, place, dates and description) and whether the
     * user attends; changing that sends the RSVP, whose result NotifyAction shows.
     */
    private fun showEvent() {
        setupToolbar(event.name)
        val format = DateFormat.getDateInstance(DateFormat.SHORT)
        val start = format.format(Date(event.startDateLong))
        val end = format.format(Date(event.endDateLong))
        // Dates are compared after SHORT formatting, so a start and end on the same day show as
        // one date; otherwise both are joined as "start - end" under the location line.
        binding.infoLabel.text = event.location + "\n" + (if (start == end) start else "$start - $end")
        binding.descriptionLabel.text = event.description
        // A null attending value leaves the box unchecked.
        binding.attendingBox.isChecked = event.attending == true
        // The listener is attached after the initial isChecked, so filling in the stored state
        // sends no RSVP; each later toggle sends one with the new state.
        binding.attendingBox.setOnCheckedChangeListener { _, attending ->
            val request = storeOwner.api.setRSVP(event.eventId, attending)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
            // The server's reply is passed to NotifyAction together with the state the user just
            // chose.
            val observer = LambdaObserver({ result -> NotifyAction(attending, this).invoke(result) }, {
                if (!handledCommonErrors(it as Throwable))
                    showSnackbar(binding.root, R.string.server_error)
            }, Functions.EMPTY_ACTION)
            request.subscribe(observer)
            disposables.add(observer)
        }
    }

    companion object {
        const val EXTRA_EVENTID = "EXTRA_EVENTID"
        const val DEFAULT_MODE = 0
    }
}
