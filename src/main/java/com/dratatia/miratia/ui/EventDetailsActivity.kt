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
import app.core.InsetsPaddingListener as ka6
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
        // With no extras the event is never fetched and the loading view is never shown, so event
        // stays uninitialized.
        if (eventId != null) {
            binding.loadingBinding.root.setVisible(true)

            // Fetch the event and keep the subscription for disposal
            val request = storeOwner.api.getEvent(eventId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
            val observer = LambdaObserver({ eventInfo ->
                binding.loadingBinding.root.setVisible(false)
                // Event is lateinit, so reading it before this callback runs throws.
                event = eventInfo as Event
            }, {
                binding.loadingBinding.root.setVisible(false)
                // Common errors are handled elsewhere; only the rest get the generic server error
                // snackbar.
                if (!handledCommonErrors(it as Throwable))
                    showSnackbar(binding.root, R.string.server_error)
            }, Functions.EMPTY_ACTION)
            request.subscribe(observer)
            // The observer is kept so it can be disposed with the activity's other subscriptions.
            disposables.add(observer)
        }

        // Compat view setup for the description label
        ViewCompat.setOnApplyWindowInsetsListener(binding.descriptionLabel, ka6(1))
    }

    companion object {
        const val EXTRA_EVENTID = "EXTRA_EVENTID"
        const val DEFAULT_MODE = 0
    }
}
