/*
 * Collects a question, two answers and a price chosen from a spinner filled with the view model's
 * vote prices. It then asks the view model to create the poll for the broadcast held by the
 * activity's BroadcastViewModel. The catalog is fetched only while no prices are loaded. The
 * dialog dismisses itself on the created-poll signal and shows a generic toast on errors.
 * votePrices mirrors the spinner entries, so a selected position maps back to its raw price.
 */
package io.wondrous.sns.polls.start

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.meetme.util.android.Toaster
import io.wondrous.sns.broadcast.BroadcastViewModel
import io.wondrous.sns.core.R
import io.wondrous.sns.di.Injector
import io.wondrous.sns.fragment.SnsDialogFragment
import javax.inject.Inject

/**
 * Lets the broadcaster start a poll: a question, two answers and the diamonds one vote costs.
 * The poll itself shows up on the broadcast through the poll update that follows.
 */
class PollsStartDialog : SnsDialogFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: PollsStartViewModel
    private lateinit var broadcastViewModel: BroadcastViewModel

    /**
     * Kept in the same order as the spinner rows. It is empty until the catalog arrives, and while
     * empty the chosen price is null.
     */
    private var votePrices: List<Float> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get(requireContext()).inject(this)
        // Shared with the broadcast screen, which owns the broadcast this poll is for.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)[PollsStartViewModel::class.java]
        broadcastViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)[BroadcastViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.sns_dialog_polls_start, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val priceSpinner = view.findViewById<Spinner>(R.id.sns_polls_start_price)

        viewModel.votePrices.observe(viewLifecycleOwner, Observer { prices ->
            votePrices = prices
            priceSpinner.adapter = ArrayAdapter(
                requireContext(),
                android.R.layout.simple_spinner_dropdown_item,
                prices.map { viewModel.formatPrice(it) }
            )
        })
        // Dismisses only after the server has created the poll; on failure the dialog stays open
        // with what was typed.
        viewModel.pollCreated.observe(viewLifecycleOwner, Observer { dismiss() })
        viewModel.error.observe(viewLifecycleOwner, Observer {
            Toaster.toast(requireContext(), R.string.errors_generic_default_try_again)
        })
        // The view model lives with the activity, so loaded prices survive reopening the dialog or
        // recreating its view. After a failed fetch the value is still null, so the next view
        // creation tries again.
        if (viewModel.votePrices.value == null) {
            viewModel.fetchCatalog()
        }

        view.findViewById<View>(R.id.sns_polls_start_btn).setOnClickListener {
            // Inputs are trimmed, so text made only of spaces counts as empty.
            val title = view.findViewById<EditText>(R.id.sns_polls_start_title).text.toString().trim()
            val options = listOf(
                view.findViewById<EditText>(R.id.sns_polls_start_first_option).text.toString().trim(),
                view.findViewById<EditText>(R.id.sns_polls_start_second_option).text.toString().trim()
            )
            // Null until the broadcast data has loaded, and then the click does nothing.
            val broadcastId = broadcastViewModel.broadcastData.value?.objectId
            // A poll needs its question, both answers and a broadcast to run on.
            if (title.isEmpty() || options.any { it.isEmpty() } || broadcastId == null) {
                return@setOnClickListener
            }
            // getOrNull covers an empty spinner, whose selectedItemPosition is -1 and gives a null
            // price. For example, with prices [10, 50] and the second row selected, 50 is sent.
            viewModel.createPoll(broadcastId, title, options, votePrices.getOrNull(priceSpinner.selectedItemPosition))
        }
    }
}
