/*
 * Shows the streamer's monthly bonus progress screen by observing three LiveData streams from
 * StreamerBonusViewModel and redrawing views as each one emits. The config stream fills the bonus
 * view, the earned-diamond, hours and award labels, the table, and the period labels derived from
 * the server time. The content-state stream switches between the scroll content, the progress bar
 * and the error view. The history flag decides whether the options menu appears, and its item
 * hands off to screenNavigator, which the owner must assign because it is not injected.
 */
package io.wondrous.sns.bonus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.meetme.util.android.ui.EmptyView

import io.wondrous.sns.bonus.view.BonusTableView
import io.wondrous.sns.bonus.view.BonusView
import io.wondrous.sns.core.R
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.fragment.SnsDaggerFragment
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.TrackingEvent
import io.wondrous.sns.util.extensions.orFalse

import java.text.DecimalFormat
import java.util.Calendar
import java.util.Locale

import javax.inject.Inject

class StreamerBonusMainFragment : SnsDaggerFragment<StreamerBonusMainFragment>() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var tracker: SnsTracker

    @Inject
    lateinit var bonusProgressPreference: StreamerBonusProgressPreference

    /**
     * Created on first access, which happens in onViewCreated after injection has filled
     * viewModelFactory. ViewModelProviders scopes it to this fragment, so it and its loaded state
     * outlive view recreation.
     */
    private val viewModel : StreamerBonusViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(StreamerBonusViewModel::class.java)
    }

    /**
     * Uses the default locale's number pattern, so in a US locale 12345 is shown as "12,345".
     */
    private val decimalFormat = DecimalFormat()

    lateinit var screenNavigator: StreamerBonusScreenNavigator

    companion object {
        const val TAG = "StreamerBonusMainFragment"
        /**
         * Divisor that turns totalStreamed into the hours figure shown on screen.
         */
        private const val MINUTES_IN_HOUR = 60

        @JvmStatic
        fun getInstance() = StreamerBonusMainFragment()
    }

    override fun createInjector() = object : SnsInjector<StreamerBonusMainFragment> {
        override fun inject(it: StreamerBonusMainFragment) {
            // Goes through the streamer-bonus subcomponent, which fills the three @Inject fields
            // above.
            snsComponent().streamerBonusComponent().inject(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.sns_fragment_streamer_bonus, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The bonus view receives the stored progress preference before any config has arrived.
        view.findViewById<BonusView>(R.id.sns_bonus_view)
            .initView(bonusProgressPreference)

        // A null value counts as false through orFalse, and setHasOptionsMenu decides whether
        // onCreateOptionsMenu is invoked.
        viewModel.streamerHistoryEnabled.observe(this, Observer<Boolean> {
            it.orFalse().let { hasStreamerHistory ->
                setHasOptionsMenu(hasStreamerHistory)
            }
        })

        viewModel.streamerBonusConfig.observe(this, Observer<StreamerBonusConfigs> { config ->
            onStreamerBonusConfigChanged(config)
        })

        viewModel.contentState.observe(this, Observer<ContentState> { state ->
            onContentStateChanged(state)
        })

        // Content state will be null only when fragment created for initial time
        // If we recreate fragment we would keep loaded ContentState and only recreate UI
        if (viewModel.contentState.value == null) {
            viewModel.loadData()
        }

        // Error initialization
        requireView().findViewById<EmptyView>(R.id.sns_streamer_bonus_error_view).apply {
            // The retry button calls loadData again, and the contentState observer then redraws
            // the screen for whatever state results.
            setButtonText(R.string.try_again)
            setButtonVisibility(View.VISIBLE)
            setButtonClickListener(View.OnClickListener {
                viewModel.loadData()
            })
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart rather than once at creation.
        initActivityTitle()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.sns_streamer_bonus_history, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the history item is handled here, and the superclass result is returned for every
        // item, including the handled one.
        when (item.itemId) {
            R.id.menu_bonus_history -> {
                tracker.track(TrackingEvent.MONTHLY_BONUS_PROGRESS_SCREEN_OPENED_BONUS_HISTORY)
                screenNavigator.showScreen(StreamerBonusScreenType.HISTORY)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * A null config is ignored. Otherwise the whole object goes to BonusView and the labels and
     * table read from its nested bonusConfig.
     */
    private fun onStreamerBonusConfigChanged(bonusConfigs: StreamerBonusConfigs?) {
        bonusConfigs ?: return
        val bonusConfig = bonusConfigs.bonusConfig

        requireView().findViewById<BonusView>(R.id.sns_bonus_view)
            .setConfig(bonusConfigs)

        requireView().findViewById<TextView>(R.id.sns_streamer_bonus_diamonds_earned_value)
            .text = decimalFormat.format(bonusConfig.diamondsReceived)

        // For example, a totalStreamed of 120 divided by 60 is shown as 2.
        requireView().findViewById<TextView>(R.id.sns_streamer_bonus_streamed_hours_value)
            .text = decimalFormat.format(bonusConfig.totalStreamed / MINUTES_IN_HOUR)

        requireView().findViewById<TextView>(R.id.sns_streamer_bonus_award_label)
            .text = getString(R.string.sns_streamer_bonus_streaming_award)

        requireView().findViewById<TextView>(R.id.sns_streamer_bonus_award_value)
            .text = decimalFormat.format(bonusConfig.expectedBonusDiamonds)

        requireView().findViewById<BonusTableView>(R.id.sns_streamer_bonus_table)
            .fillTable(bonusConfig)

        // The period labels use the server time carried in the config, not the device clock.
        bonusConfig.currentServerTimeUtc()
            .let { currentDate ->
                setupPeriod(currentDate)
            }
    }

    private fun setupPeriod(calendar: Calendar) {
        // The short month name comes from the default locale and is then uppercased, so "Mar"
        // becomes "MAR".
        val monthName = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()).uppercase()
        requireView().findViewById<TextView>(R.id.sns_streamer_bonus_start_period)
            .text = getString(R.string.sns_streamer_bonus_start_period, monthName)

        // Counts the days after today in the current month. For example, April 27 gives 30 - 27 =
        // 3, so "3 days left" is shown. On the last day this gives 0 and falls through to the
        // hours branch.
        val daysLeft = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - calendar.get(Calendar.DAY_OF_MONTH)
        if (daysLeft > 0) {
            requireView().findViewById<TextView>(R.id.sns_streamer_bonus_remains_time)
                .text = resources.getQuantityString(R.plurals.sns_streamer_bonus_days_left, daysLeft, daysLeft)

        } else {
            // The actual maximum of HOUR_OF_DAY is 23. At 21:40 this gives 2, and at 23:xx it
            // gives 0, which selects the less-than-an-hour message. Minutes are ignored, so 22:59
            // still reads as 1 hour.
            val hoursLeft = calendar.getActualMaximum(Calendar.HOUR_OF_DAY) - calendar.get(Calendar.HOUR_OF_DAY)
            requireView().findViewById<TextView>(R.id.sns_streamer_bonus_remains_time)
                .text = if (hoursLeft != 0) {
                resources.getQuantityString(R.plurals.sns_streamer_bonus_hours_left, hoursLeft, hoursLeft)
            } else {
                getString(R.string.sns_streamer_bonus_less_than_hour_left)
            }
        }
    }

    private fun initActivityTitle() {
        requireActivity().title = getString(R.string.sns_streamer_bonus_activity_title)
    }

    /**
     * A null state is ignored. Each branch sets the visibility of all three views, so exactly one
     * of content, error or progress is visible afterwards.
     */
    private fun onContentStateChanged(contentState: ContentState?) {
        contentState ?: return

        when (contentState) {
            ContentState.LOADING -> {
                requireView().findViewById<NestedScrollView>(R.id.sns_screamer_bonus_content)
                    .visibility = View.GONE

                requireView().findViewById<EmptyView>(R.id.sns_streamer_bonus_error_view)
                    .visibility = View.GONE

                requireView().findViewById<ProgressBar>(R.id.sns_streamer_bonus_progress_bar)
                    .visibility = View.VISIBLE
            }

            ContentState.CONTENT -> {
                requireView().findViewById<NestedScrollView>(R.id.sns_screamer_bonus_content)
                    .visibility = View.VISIBLE

                requireView().findViewById<EmptyView>(R.id.sns_streamer_bonus_error_view)
                    .visibility = View.GONE

                requireView().findViewById<ProgressBar>(R.id.sns_streamer_bonus_progress_bar)
                    .visibility = View.GONE
            }

            // Both error states share one EmptyView. Each branch sets the image and message every
            // time, so switching between the two error states replaces the previous content.
            ContentState.ERROR -> {
                requireView().findViewById<NestedScrollView>(R.id.sns_screamer_bonus_content)
                    .visibility = View.GONE

                requireView().findViewById<ProgressBar>(R.id.sns_streamer_bonus_progress_bar)
                    .visibility = View.GONE

                requireView().findViewById<EmptyView>(R.id.sns_streamer_bonus_error_view)
                    .visibility = View.VISIBLE

                requireView().findViewById<EmptyView>(R.id.sns_streamer_bonus_error_view)
                    .setImage(R.drawable.sns_graphic_empty_generic)
                requireView().findViewById<EmptyView>(R.id.sns_streamer_bonus_error_view)
                    .setMessage(R.string.errors_generic_default_try_again)
            }

            ContentState.ERROR_NO_CONNECTION -> {
                requireView().findViewById<NestedScrollView>(R.id.sns_screamer_bonus_content)
                    .visibility = View.GONE

                requireView().findViewById<ProgressBar>(R.id.sns_streamer_bonus_progress_bar)
                    .visibility = View.GONE

                requireView().findViewById<EmptyView>(R.id.sns_streamer_bonus_error_view)
                    .visibility = View.VISIBLE

                requireView().findViewById<EmptyView>(R.id.sns_streamer_bonus_error_view)
                    .setImage(R.drawable.sns_empty_no_connection)
                requireView().findViewById<EmptyView>(R.id.sns_streamer_bonus_error_view)
                    .setMessage(R.string.error_network_msv)
            }
            else -> Unit
        }
    }
}
