/*
 * Shows a bottom sheet where a streamer edits next-date game filters (gender, game mode, closeness
 * in age, nearby people and round time) and submits them for one game. The filters read from the
 * injected preference go into a single FilterData object, which sets the initial view states;
 * every view listener then edits that same object and enables the save button. The view model
 * delivers the filters config once, which reveals the optional sections and builds the round-time
 * buttons, and it reports loading, success, errors and a request to confirm a game restart. A
 * confirmed restart comes back through onActivityResult, which saves the preferences and dismisses
 * with a result.
 */
package io.wondrous.sns.nextdate.streamer

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.meetme.util.android.Fragments
import com.meetme.util.android.Toaster
import com.meetme.util.android.Views
import com.meetme.util.androidx.lifecycle.observeOnce

import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.nextdate.SnsNextDateFiltersConfig
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.fragment.SnsBottomSheetDialogDaggerFragment
import io.wondrous.sns.fragment.modalDialog

import javax.inject.Inject

class StreamerNextDateFilterDialogFragment : SnsBottomSheetDialogDaggerFragment<StreamerNextDateFilterDialogFragment>() {

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics
    @Inject
    lateinit var nextDateFilterPreference: StreamerNextDateFilterPreference

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Must be set before the save button is pressed, or reading it throws; showDialog sets it on
     * each new instance.
     */
    lateinit var gameId: String

    /**
     * Each lazy view is looked up through requireView on first access, so it can only be read once
     * the view has been created.
     */
    private val loadingView: FrameLayout by lazy {
        requireView().findViewById<FrameLayout>(R.id.sns_next_date_filter_progress_bar)
    }
    private val gameModeTitle: TextView by lazy {
        requireView().findViewById<TextView>(R.id.sns_next_date_mode_title)
    }
    private val gameModeGroup: RadioGroup by lazy {
        requireView().findViewById<RadioGroup>(R.id.sns_next_date_filter_game_mode_group)
    }
    private val roundsTimeTitle: TextView by lazy {
        requireView().findViewById<TextView>(R.id.sns_next_date_filter_round_time_title)
    }
    private val roundsTimeRadioGroup: RadioGroup by lazy {
        requireView().findViewById<RadioGroup>(R.id.sns_next_date_filter_round_time_group)
    }
    private val saveBtn: Button by lazy {
        requireView().findViewById<Button>(R.id.sns_next_date_filter_save)
    }

    /**
     * Round-time button index taken from the config; it stays null until the config arrives, and
     * while it is null any round-time change enables save.
     */
    private var initialRoundTimeButton: Int? = null

    /**
     * Scoped to this fragment and built by the injected factory, so it lives as long as the
     * fragment does.
     */
    private val viewModel: StreamerNextDateFilterViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(StreamerNextDateFilterViewModel::class.java)
    }

    override fun createInjector(): SnsInjector<StreamerNextDateFilterDialogFragment> =
        SnsInjector { this.snsComponent().nextDateComponent().inject(it) }

    companion object {
        /**
         * Used both to find an existing instance before showing another and as the log tag.
         */
        const val TAG = "StreamerGameFilterDF"
        const val RESTART_GAME_DIALOG = "restart_game_dialog"
        /**
         * Key of the boolean extra that the result intent carries after a confirmed restart.
         */
        const val EXTRA_RESTART_GAME = "filters_restart_game"

        @JvmStatic
        fun newInstance() = StreamerNextDateFilterDialogFragment()

        @JvmStatic
        fun showDialog(fragmentManager: FragmentManager, gameId: String) {
            // Shows nothing if a dialog with this tag is already in the fragment manager.
            if (fragmentManager.findFragmentByTag(TAG) == null) {
                newInstance().apply {
                    setTargetFragment(targetFragment, R.id.sns_request_next_date_filter_dialog)
                    this.gameId = gameId
                }.show(fragmentManager, TAG)
            }
        }

        @JvmStatic
        fun dismissIfNeed(activity: AppCompatActivity) {
            // No-op when the dialog isn't currently attached.
            Fragments.findFragment<StreamerNextDateFilterDialogFragment>(activity, TAG)
                    ?.dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Expands the sheet fully each time it is shown; the non-null assertion throws if the
            // dialog has no design_bottom_sheet view.
            setOnShowListener { dialog: DialogInterface ->
                BottomSheetBehavior
                    .from((dialog as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!)
                    .state = BottomSheetBehavior.STATE_EXPANDED
            }
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.sns_fragment_next_date_filter, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val filterData = nextDateFilterPreference.get()

        // Runs before any listener is attached below, so the programmatic checks here do not
        // enable the save button.
        prepareFilterStates(filterData)

        viewModel.updateGameSuccess.observe(this, Observer { doOnUpdateGameSuccess() })
        viewModel.errorResponse.observe(this, Observer { doOnError() })
        // The loading overlay is hidden again only by an error or by the config arriving, while
        // success dismisses the whole dialog.
        viewModel.showLoadingProgressBar.observe(this, Observer { loadingView.visibility = View.VISIBLE })
        viewModel.restartGameDialog.observe(this, Observer { showRestartGameDialog() })

        // Handled once, so the round-time buttons are added a single time.
        viewModel.filtersConfigData.observeOnce(this, Observer { doOnGetFiltersConfigData(it) })

        requireView().findViewById<RadioGroup>(R.id.sns_next_date_filter_gender_group).setOnCheckedChangeListener { _, selectedId ->
            when (selectedId) {
                R.id.sns_next_date_filter_both -> {
                    filterData.gender = Gender.BOTH.name
                }
                R.id.sns_next_date_filter_female -> {
                    filterData.gender = Gender.FEMALE.name
                }
                R.id.sns_next_date_filter_male -> {
                    filterData.gender = Gender.MALE.name
                }
            }

            enableSaveButton()
        }
        gameModeGroup.setOnCheckedChangeListener { _, selectedId ->
            filterData.isBlindDateEnabled = selectedId == R.id.sns_next_date_filter_game_mode_blind_date
            enableSaveButton()
        }
        requireView().findViewById<Switch>(R.id.sns_next_date_filter_people_close_in_age).setOnCheckedChangeListener { _, isChecked ->
            filterData.peopleCloseInAge = isChecked
            enableSaveButton()
        }
        requireView().findViewById<Switch>(R.id.sns_next_date_filter_people_near_me).setOnCheckedChangeListener { _, isChecked ->
            filterData.peopleNearMe = isChecked
            enableSaveButton()
        }
        roundsTimeRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            val checkedButtonIndex = group.indexOfChild(group.findViewById(checkedId))
            // This relies on the buttons having been added in RoundTime.values() order; for
            // example, checking the third button gives index 2, so roundTime becomes
            // RoundTime.values()[2].timeInSec.
            filterData.roundTime = RoundTime.values()[checkedButtonIndex].timeInSec

            // When the config sets the initial button programmatically, the index equals
            // initialRoundTimeButton, so save stays disabled; only a different choice by the user
            // enables it.
            initialRoundTimeButton?.let { initialRoundTimeButtonIndex ->
                if (initialRoundTimeButtonIndex != checkedButtonIndex) {
                    enableSaveButton()
                }
            } ?: enableSaveButton()
        }
        saveBtn.setOnClickListener {

            if (filterData == nextDateFilterPreference.get()) {
                // Do nothing if saved data is equals with the present
                dismiss()
            } else {
                // The result comes back through the observers above: success, an error, or a
                // restart prompt.
                viewModel.saveChanges(gameId, filterData)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code matches the one passed when the restart dialog is shown, and a cancel
        // leaves the filters unsaved.
        if (requestCode == R.id.sns_request_reset_next_date_game_dialog && resultCode == Activity.RESULT_OK) {
            appSpecifics.isDebugging.takeIf { it }?.also {
                Log.v(TAG, "restarting of a game was confirmed")
            }
            // Filters are persisted before dismissing, so the caller sees the saved state together
            // with the restart extra.
            viewModel.saveFilterPreferencesChanges()
            dismissWithResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_RESTART_GAME, true))
        }
    }

    /**
     * Confirms the change with a long toast, then closes the sheet.
     */
    private fun doOnUpdateGameSuccess() {
        Toaster.toast(activity,
            R.string.sns_next_date_success_on_change_filters_popup,
            Toast.LENGTH_LONG
        )
        dismiss()
    }

    /**
     * Hides the loading overlay but keeps the dialog open, so the user can try saving again.
     */
    private fun doOnError() {
        loadingView.visibility = View.GONE
        Toaster.toast(activity, R.string.sns_blocked_users_snack_bar_error)
    }

    private fun doOnGetFiltersConfigData(data: SnsNextDateFiltersConfig) {
        appSpecifics.isDebugging.takeIf { it }?.also {
            Log.v(TAG, "get filters config: $data")
        }
        loadingView.visibility = View.GONE
        // Each optional section, with its title and group, follows its own flag from the config.
        Views.setVisible(data.isBlindModeEnabled, gameModeTitle, gameModeGroup)
        Views.setVisible(data.isRoundTimeEnabled, roundsTimeTitle, roundsTimeRadioGroup)
        if (data.isRoundTimeEnabled) {
            // The weight sum equals the number of round times and each button gets weight 1, so
            // with N values every button takes 1/N of the row.
            roundsTimeRadioGroup.weightSum = RoundTime.values().size.toFloat()
            val roundButtonParams = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1f
            )
            for (roundTime in RoundTime.values()) {
                roundsTimeRadioGroup.addView(createRoundRadioButton(roundTime.buttonResId), roundButtonParams)
            }
            // Assigned before the button is checked on the next line, because that check fires the
            // round-time listener, which compares against this index.
            initialRoundTimeButton = data.roundTimeButtonIndex
            (roundsTimeRadioGroup.getChildAt(data.roundTimeButtonIndex) as RadioButton).isChecked = true
        }
    }

    /**
     * The request code given to show is the one onActivityResult tests, and the dialog is attached
     * to the child fragment manager under RESTART_GAME_DIALOG.
     */
    private fun showRestartGameDialog() {
        requireContext().run {
            modalDialog(this) {
                        title = getString(R.string.sns_next_date_restart_game_dialog_title)
                        message = getString(R.string.sns_next_date_restart_game_dialog_body)
                        positiveBtn = getString(R.string.btn_okay)
                        negativeBtn = getString(R.string.sns_cancel)
                    }
        }.show(childFragmentManager, RESTART_GAME_DIALOG, R.id.sns_request_reset_next_date_game_dialog)
    }

    /**
     * Copies stored values into the views; a gender string matching none of BOTH, FEMALE or MALE
     * leaves no gender button checked.
     */
    private fun prepareFilterStates(filterData: FilterData) {
        if (filterData.isBlindDateEnabled) {
            gameModeGroup.check(R.id.sns_next_date_filter_game_mode_blind_date)
        } else {
            gameModeGroup.check(R.id.sns_next_date_filter_game_mode_standard)
        }

        when (filterData.gender) {
            Gender.BOTH.name -> {
                requireView().findViewById<RadioGroup>(R.id.sns_next_date_filter_gender_group).check(R.id.sns_next_date_filter_both)
            }
            Gender.FEMALE.name -> {
                requireView().findViewById<RadioGroup>(R.id.sns_next_date_filter_gender_group).check(R.id.sns_next_date_filter_female)
            }
            Gender.MALE.name -> {
                requireView().findViewById<RadioGroup>(R.id.sns_next_date_filter_gender_group).check(R.id.sns_next_date_filter_male)
            }
        }

        val peopleCloseInAge = requireView().findViewById<Switch>(R.id.sns_next_date_filter_people_close_in_age)
        peopleCloseInAge.isChecked = filterData.peopleCloseInAge
        val peopleNearMe = requireView().findViewById<Switch>(R.id.sns_next_date_filter_people_near_me)
        peopleNearMe.isChecked = filterData.peopleNearMe
    }

    /**
     * Nothing in this class disables the button again once it has been enabled.
     */
    private fun enableSaveButton() {
        saveBtn.isEnabled = true
    }

    /**
     * Each round button is created with the snsNextDateGenderFilterButtonStyle attribute and its
     * label taken from the given string resource.
     */
    private fun createRoundRadioButton(roundTitleResId: Int) = RadioButton(requireContext(), null, R.attr.snsNextDateGenderFilterButtonStyle)
                .apply {
                    text = getString(roundTitleResId)
                }
}
