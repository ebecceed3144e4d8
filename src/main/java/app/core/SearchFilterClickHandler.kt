/*
 * Opens the editor for one search filter when a filter row of UserSearchActivity is clicked, and
 * sends an after-search broadcast when run as an Rx Action. The constructor's filterType picks the
 * onClick branch: 0 starts the location screen, 1 and 2 build age sliders, 3 to 6 defer to the
 * activity's height and weight pickers, 7 and 8 show single-choice lists, 9 and 10 multi-choice
 * lists, and 11 and any other value the last-active and signup lists. Each dialog is seeded from
 * the activity's current filter fields and hands the choice to a separate listener object that
 * also receives the activity.
 */
package app.core

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import com.dratatia.miratia.R
import com.dratatia.miratia.ui.LocationsActivity
import com.dratatia.miratia.ui.UserSearchActivity
import java.util.Locale

/**
 * filterType never changes after construction, so each handler always opens the same kind of
 * picker; run ignores it.
 */
internal class SearchFilterClickHandler(val activity: UserSearchActivity, val filterType: Int) : ViewClickCallback, io.reactivex.functions.Action {
    override fun onClick(view: View, isChecked: Boolean?) {
        when (filterType) {
            0 -> {
                val intent = Intent(activity, LocationsActivity::class.java)
                // The chosen location comes back through the activity's onActivityResult under
                // request code 100.
                activity.startActivityForResult(intent, 100)
            }
            1 -> {
                val builder = AlertDialog.Builder(activity)
                val inflater = activity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE
                ) as LayoutInflater
                val sliderView = inflater.inflate(R.layout.slider, null)
                val currentValue = activity.minAge
                // SeekBar progress is age minus 18; an unset minAge of 0 maps to progress 17,
                // shown as 35. For example minAge 25 gives progress 7 and readout 25.
                val min = if (currentValue == 0) 17 else currentValue - 18
                val readout = sliderView.findViewById<View>(R.id.slider_readout) as TextView
                readout.text = String.format(Locale.getDefault(), "%d", min + 18)
                val seekBar = sliderView.findViewById<View>(R.id.seekBar) as SeekBar
                // With max 82, progress 0 to 82 covers ages 18 to 100.
                seekBar.max = 82
                seekBar.progress = min
                // Change mode 4 and the readout go to the change handler; the minus and plus
                // buttons get step modes 0 and 1 on the same SeekBar.
                seekBar.setOnSeekBarChangeListener(SeekBarChangeHandler(4, readout))
                (sliderView.findViewById<View>(R.id.slider_minus) as Button).setOnClickListener(SliderStepClickListener(seekBar, 0))
                (sliderView.findViewById<View>(R.id.slider_plus) as Button).setOnClickListener(SliderStepClickListener(seekBar, 1))
                builder.apply {
                    setView(sliderView)
                    setTitle(R.string.minimum_age)
                    // One listener serves both Set and Clear, so it must tell them apart by the
                    // button id the dialog passes; its last argument 0 marks the minimum-age
                    // slider.
                    AgeSliderDialogListener(activity, seekBar, 0).let { listener ->
                        setPositiveButton(R.string.set, listener)
                        setNegativeButton(R.string.clear_btn, listener)
                    }
                    create().show()
                }
            }
            2 -> {
                val builder = AlertDialog.Builder(activity)
                val inflater = activity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE
                ) as LayoutInflater
                val sliderView = inflater.inflate(R.layout.slider, null)
                val currentValue = activity.maxAge
                // Same mapping as the minimum slider: maxAge 0 means unset and opens at progress
                // 17, age 35; maxAge 40 opens at progress 22.
                val max = if (currentValue == 0) 17 else currentValue - 18
                val readout = sliderView.findViewById<View>(R.id.slider_readout) as TextView
                readout.text = String.format(Locale.getDefault(), "%d", max + 18)
                val seekBar = sliderView.findViewById<View>(R.id.seekBar) as SeekBar
                seekBar.max = 82
                seekBar.progress = max
                // The maximum slider uses change mode 3, step modes 2 and 3, and dialog listener
                // argument 1, keeping it distinct from the minimum slider's 4, 0 and 1, and 0.
                seekBar.setOnSeekBarChangeListener(SeekBarChangeHandler(3, readout))
                (sliderView.findViewById<View>(R.id.slider_minus) as Button).setOnClickListener(SliderStepClickListener(seekBar, 2))
                (sliderView.findViewById<View>(R.id.slider_plus) as Button).setOnClickListener(SliderStepClickListener(seekBar, 3))
                builder.apply {
                    setView(sliderView)
                    setTitle(R.string.maximum_age)
                    AgeSliderDialogListener(activity, seekBar, 1).let { listener ->
                        setPositiveButton(R.string.set, listener)
                        setNegativeButton(R.string.clear_btn, listener)
                    }
                    create().show()
                }
            }
            // Height and weight are delegated to the activity; the boolean is false for the
            // minimum and true for the maximum picker.
            3 -> activity.showHeightPicker(
                activity.getString(R.string.minimum_height), activity.minHeight, false
            )
            4 -> activity.showHeightPicker(
                activity.getString(R.string.maximum_height), activity.maxHeight, true
            )
            5 -> activity.showWeightPicker(
                activity.getString(R.string.minimum_weight), activity.minWeight, false
            )
            6 -> activity.showWeightPicker(
                activity.getString(R.string.maximum_weight), activity.maxWeight, true
            )
            7 -> {
                // Position 0 is always the literal All; the loop starts at index 1, dropping the
                // array's first entry, so list position equals array index and selected = i needs
                // no offset.
                val choices = ArrayList<String>()
                var selected = 0
                choices.add("All")
                val builder = AlertDialog.Builder(activity)
                var i = 1;
                while (i < activity.resources.getStringArray(R.array.Races).size) {
                    choices.add(activity.resources.getStringArray(R.array.Races)[i])
                    // With mainFilters null or no stored race, the comparison is against null and
                    // fails, leaving All selected. If several entries matched, the last would win.
                    if (TextUtils.equals(activity.resources.getStringArray(R.array.Races)[i], activity.mainFilters?.getString(SearchFilterKey.RACE))) {
                        selected = i
                    }
                    i++
                }
                val items = choices.toTypedArray()
                builder.apply {
                    setTitle(R.string.select_ethnicity)
                    // Race passes 1 and status passes 0 to the shared listener, together with the
                    // same items array the dialog shows, so a tapped position indexes directly
                    // into items.
                    SingleChoiceFilterListener(activity, items, 1).let { listener ->
                        setSingleChoiceItems(items, selected, listener)
                    }
                    create().show()
                }
            }
            8 -> {
                val choices = ArrayList<String>()
                var selected = 0
                choices.add("All")
                val builder = AlertDialog.Builder(activity)
                var i = 1;
                while (i < activity.resources.getStringArray(R.array.Status).size) {
                    choices.add(activity.resources.getStringArray(R.array.Status)[i]);
                    // The stored status is read under the secondary key when shouldHideRace is
                    // true, otherwise under the main key; race itself always uses the main key.
                    if (if (activity.settingsManager.shouldHideRace()) TextUtils.equals(activity.resources.getStringArray(R.array.Status)[i], activity.mainFilters?.getString(
                            SecondaryFilterKey.STATUS)
                    ) else TextUtils.equals(activity.resources.getStringArray(R.array.Status)[i], activity.mainFilters?.getString(
                            SearchFilterKey.STATUS))) {
                        selected = i
                    }
                    i++
                }
                val items = choices.toTypedArray()
                builder.apply {
                    setTitle(R.string.select_relationship_status)
                    SingleChoiceFilterListener(activity, items, 0).let { listener ->
                        setSingleChoiceItems(items, selected, listener)
                    }
                    create().show()
                }
            }
            9 -> {
                val entries = activity.resources.getStringArray(R.array.Iam)
                // checked starts all false, one slot per entry, and stays so when nothing is
                // stored.
                val checked = BooleanArray(entries.size)
                val storedPieces = ArrayList<String>()
                // orEmpty turns a null mainFilters or missing value into an empty string, which
                // skips the restore block below.
                val storedValue = if (!activity.settingsManager.shouldHideRace()) activity.mainFilters?.getString(
                    SearchFilterKey.TYPE
                ).orEmpty() else activity.mainFilters?.getString(
                    SecondaryFilterKey.TYPE
                ).orEmpty()
                if (storedValue.isNotEmpty()) {
                    // The stored value is a comma-space joined list; for example "A, C" splits
                    // into A and C, and only entries equal to one of those pieces are checked.
                    // TextUtils.split treats the separator as a regex, which matches literally
                    // here since it has no special characters.
                    for (piece in TextUtils.split(storedValue, ", ")) {
                        storedPieces.add(piece as String)
                    }
                    for (i in entries.indices) {
                        checked[i] = storedPieces.contains(entries[i])
                    }
                }
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(R.string.select_types)
                // The same checked array goes to both the listener and the dialog; 1 marks the
                // type list, 0 the looking-for list below.
                SearchFilterChoiceListener(checked, entries, activity, 1).let { listener ->
                    builder.setMultiChoiceItems(entries, checked, listener)
                }
                builder.create().show()
            }
            10 -> {
                val entries = activity.resources.getStringArray(R.array.LookingFor)
                val checked = BooleanArray(entries.size)
                val storedPieces = ArrayList<String>()
                val storedValue = if (!activity.settingsManager.shouldHideRace()) activity.mainFilters?.getString(
                    SearchFilterKey.LOOKING_FOR
                ).orEmpty() else activity.mainFilters?.getString(
                    SecondaryFilterKey.LOOKING_FOR
                ).orEmpty()
                // Restores checks from the looking-for value exactly as the type list does; an
                // entry whose text differs even in spacing from a stored piece stays unchecked.
                if (storedValue.isNotEmpty()) {
                    for (piece in TextUtils.split(storedValue, ", ")) {
                        storedPieces.add(piece as String)
                    }
                    for (i in entries.indices) {
                        checked[i] = storedPieces.contains(entries[i])
                    }
                }
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(R.string.select_looking_for)
                SearchFilterChoiceListener(checked, entries, activity, 0).let { listener ->
                    builder.setMultiChoiceItems(entries, checked, listener)
                }
                builder.create().show()
            }
            11 -> {
                val filter: String = if (!activity.settingsManager.shouldHideRace()) activity.mainFilters?.getString(
                    SearchFilterKey.LAST_ACTIVE
                ).orEmpty() else activity.mainFilters?.getString(
                    SecondaryFilterKey.LAST_ACTIVE
                ).orEmpty()
                // If the stored value matches no entry, selected stays 0, the any-time row.
                var selected = 0
                val choices = ArrayList<String>()
                // Unlike the race and status lists, "any time" is added before the loop and the
                // loop starts at 0, so list position is array index plus 1, hence selected = i +
                // 1.
                choices.add(activity.getString(R.string.any_time))
                val builder = AlertDialog.Builder(activity)
                var i = 0
                while (i < activity.resources.getStringArray(R.array.LastActive).size) {
                    choices.add(activity.resources.getStringArray(R.array.LastActive)[i]);
                    if (TextUtils.equals(activity.resources.getStringArray(R.array.LastActive)[i], filter)) {
                        selected = i + 1
                    }
                    i++
                }
                builder.apply {
                    setTitle(R.string.last_active_title)
                    // The listener gets the list including the any-time row at 0; 1 marks
                    // last-active and 0 signup.
                    SearchSortDialogListener(activity, choices, 1).let { listener ->
                        setSingleChoiceItems(
                            choices.toTypedArray(), selected, listener
                        )
                    }
                    create().show()
                }
            }
            else -> {
                // Every filterType not handled above, including values past 11 or negative, lands
                // here and opens the signup list.
                val filter: String = if (!activity.settingsManager.shouldHideRace()) activity.mainFilters?.getString(
                    SearchFilterKey.SIGNUP
                ).orEmpty() else activity.mainFilters?.getString(
                    SecondaryFilterKey.SIGNUP
                ).orEmpty()
                var selected = 0
                val choices = ArrayList<String>()
                choices.add(activity.getString(R.string.any_time))
                val builder = AlertDialog.Builder(activity)
                var i = 0
                // Built like the last-active list: any time first, then each Signup entry, so a
                // match at array index 2 selects row 3.
                while (i < activity.resources.getStringArray(R.array.Signup).size) {
                    choices.add(activity.resources.getStringArray(R.array.Signup)[i]);
                    if (TextUtils.equals(activity.resources.getStringArray(R.array.Signup)[i], filter)) {
                        selected = i + 1
                    }
                    i++
                }
                builder.apply {
                    setTitle(R.string.signup_title)
                    SearchSortDialogListener(activity, choices, 0).let { listener ->
                        setSingleChoiceItems(
                            choices.toTypedArray(), selected, listener
                        )
                    }
                    create().show()
                }
            }
        }
    }

    override fun run() {
        // setPackage limits delivery to receivers in the app's own package, so only those
        // receivers get this after-search broadcast.
        val intent = Intent("com.dratatia.miratia.search.action.AFTER_SEARCH")
        intent.setPackage("com.dratatia.miratia")
        activity.sendBroadcast(intent)
    }
}
