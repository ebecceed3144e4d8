/*
 * Shows the guest list of one event in a divided vertical list with an empty view; the event id
 * must be in the extras under EXTRA_EVENTID. onCreate sets up the list with an empty adapter, then
 * fetches the guests on the io scheduler. On the main thread it either hands the guests to the
 * adapter or shows an error dialog.
 */
package com.dratatia.miratia.ui

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.GuestsAdapter
import app.core.DividerItemDecoration
import app.core.applyInsetsNoToolbar
import com.dratatia.miratia.R
import com.dratatia.miratia.databinding.ActivityGuestsBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.ArrayList

class GuestsActivity : BaseActivity() {
          companion object {
              const val EMPTY_ID = 0;
          }
    private lateinit var binding: ActivityGuestsBinding
    private var guests : ArrayList<Guest>? = null;
    private lateinit var guestsAdapter: GuestsAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityGuestsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar(getString(R.string.guests));

        binding.root.applyInsetsNoToolbar();

        // Set up the guest list
        binding.eventGuestsView.apply {
            setLayoutManager(LinearLayoutManager(this.context));
            addItemDecoration(DividerItemDecoration(this@GuestsActivity).apply {
                dividerDrawable = getDrawable(R.drawable.user_item_divider)!!
            })
            guestsAdapter = GuestsAdapter(ArrayList(), this@GuestsActivity, this@GuestsActivity);
            adapter = guestsAdapter;
            setEmptyView(binding.empty);
        }

        // Load guest list
        val eventId = intent.extras!!.getInt("EXTRA_EVENTID")
        showLoadingView()
        // observeOn placed before subscribeOn still moves the callbacks to the main thread, since
        // subscribeOn only picks where the fetch runs. The loading view is dismissed in all three
        // callbacks: success, error, and completion without a value.
        storeOwner.api.fetchGuests(eventId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).subscribeBy (onSuccess = {
                if (it.successful) {
                    guestsAdapter.setData(it.guests);
                }
                else {
                    // An unsuccessful response leaves the list empty and shows the response's own
                    // message instead.
                    errorDialog(this,message = it.message);
                }
                dismissLoadingView()
            }, onError = {
                Logger.error("guest list view", "Error", it)
                errorDialog(this,message = getString(R.string.error));
                dismissLoadingView()

            }, onComplete = { dismissLoadingView() }).let {
                disposables.add(it);
            }
    }
}
