/*
 * Shows a streamer a dialog announcing a monthly bonus payout. getInstance packs the award month,
 * diamond count and percentage into the fragment arguments, and the dialog builds its message from
 * them once the view exists. It also subscribes to live config: if monthly bonus history is
 * enabled, the dismiss button is restyled and a second button is shown that opens the history
 * screen. The subscription is held in compositeDisposable and cleared in onDestroyView, so config
 * callbacks that use view!! stop once the view is torn down.
 */
package io.wondrous.sns.bonus.payout

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.meetme.utils.rxjava.plusAssign
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.bonus.StreamerBonusScreenType
import io.wondrous.sns.core.R
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.model.SnsStreamerBonusMonthData
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.fragment.SnsDialogDaggerFragment
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.TrackingEvent
import java.text.NumberFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

class StreamerBonusPayoutDialog : SnsDialogDaggerFragment<StreamerBonusPayoutDialog>() {

    @Inject lateinit var appSpecifics: SnsAppSpecifics
    @Inject lateinit var configRepository: ConfigRepository
    @Inject lateinit var tracker: SnsTracker

    private val numberFormat = NumberFormat.getInstance()
    private val compositeDisposable = CompositeDisposable()

    /**
     * Injection goes through the streamer bonus subcomponent, which declares an inject overload
     * for this dialog type.
     */
    override fun createInjector(): SnsInjector<StreamerBonusPayoutDialog> {
        return SnsInjector {
            snsComponent().streamerBonusComponent().inject(it)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Removes the window title so only the inflated layout is shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.sns_streamer_bonus_payout_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.sns_streamer_bonus_payout_dismiss).setOnClickListener {
            dismiss()
        }

        // A config error becomes an empty stream, so showViewBonusButton is simply never called.
        // Config is read on the io scheduler and handled on the main thread because the handler
        // changes views.
        compositeDisposable += configRepository.liveConfig
            .map(LiveConfig::isStreamerMonthlyBonusHistoryEnabled)
            .onErrorResumeNext(Observable.empty())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::handleIsMonthlyBonusHistoryEnabled, {})

        initDialogBody()
    }

    private fun handleIsMonthlyBonusHistoryEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            showViewBonusButton()
        }
    }

    override fun onDestroyView() {
        // Clearing before super disposes the config subscription, so a late emission cannot reach
        // showViewBonusButton and hit view!! after the view is gone.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    @SuppressLint("RestrictedApi")
    private fun showViewBonusButton() {
        // The button keeps its dismiss listener. Only its label and gray tint change once the
        // history button is shown beside it.
        view!!.findViewById<Button>(R.id.sns_streamer_bonus_payout_dismiss).apply {
            text = getString(R.string.sns_streamer_bonus_payout_dismiss)
            ViewCompat.setBackgroundTintList(this, ContextCompat.getColorStateList(requireContext(), R.color.sns_button_color_gray_light))
        }

        view!!.findViewById<Button>(R.id.sns_streamer_bonus_payout_view_bonus).apply {
            visibility = View.VISIBLE
            // Tracks the event, opens the history screen through appSpecifics, then dismisses so
            // the dialog is not left behind the new activity.
            setOnClickListener {
                tracker.track(TrackingEvent.MONTHLY_BONUS_PAYOUT_DIALOG_OPENED_BONUS_HISTORY)
                val intent = appSpecifics.getStreamerBonusActivityIntent(requireContext(), StreamerBonusScreenType.HISTORY)
                requireActivity().startActivity(intent)
                dismiss()
            }
        }
    }

    private fun initDialogBody() {
        // Without arguments, the message text stays as inflated.
        val bundle = arguments ?: return
        val awardMonthTimestamp = bundle.getLong(EXTRAS_AWARD_MONTH_TIMESTAMP)
        val bonusDiamonds = bundle.getInt(EXTRAS_BONUS_DIAMONDS)
        val bonusPercentage = bundle.getFloat(EXTRAS_BONUS_PERCENTAGE)

        // Reading the month in UTC means a timestamp at midnight UTC on 1 March shows March, even
        // on a device whose zone is behind UTC. A local calendar would give February.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        calendar.timeInMillis = awardMonthTimestamp

        @Suppress("LocalVariableName")
        val Month = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())

        view!!.findViewById<TextView>(R.id.sns_streamer_bonus_payout_content_message).apply {
            // The percentage goes through Float.toString, so 10 shows as "10.0". The diamonds go
            // through the default-locale NumberFormat, so 12345 shows as "12,345" in US English.
            text = getString(R.string.sns_streamer_bonus_payout_body, Month, bonusPercentage.toString(), numberFormat.format(bonusDiamonds))
        }
    }

    companion object {
        const val EXTRAS_AWARD_MONTH_TIMESTAMP = "award_month_timestamp"
        const val EXTRAS_BONUS_DIAMONDS = "bonus_diamonds"
        const val EXTRAS_BONUS_PERCENTAGE = "bonus_percentage"

        @JvmStatic
        fun getInstance(streamerBonusData: SnsStreamerBonusMonthData): StreamerBonusPayoutDialog {
            val dialog = StreamerBonusPayoutDialog()
            dialog.arguments = Bundle().apply {
                putLong(EXTRAS_AWARD_MONTH_TIMESTAMP, streamerBonusData.awardMonth.time)
                putInt(EXTRAS_BONUS_DIAMONDS, streamerBonusData.awardBonusDiamonds)
                putFloat(EXTRAS_BONUS_PERCENTAGE, streamerBonusData.bonusPercent)
            }
            return dialog
        }
    }
}
