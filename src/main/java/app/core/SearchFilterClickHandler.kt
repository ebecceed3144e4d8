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

internal class SearchFilterClickHandler(val activity: UserSearchActivity, val filterType: Int) : ViewClickCallback, io.reactivex.functions.Action {
    override fun onClick(dialog: View, `whichItem`: Boolean?) {
        val context = UserSearchActivity.DEFAULT_INT
        when (filterType) {
            0 -> {
                val intent = Intent(activity, LocationsActivity::class.java)
                activity.startActivityForResult(intent, 100)
            }
            1 -> {
                val builder = AlertDialog.Builder(activity)
                val inflater = activity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE
                ) as LayoutInflater
                val view = inflater.inflate(R.layout.slider, null)
                val currentValue = activity.minAge
                // A stored age of 0 means unset and starts the slider at progress 17, shown as 35;
                // otherwise progress is age minus 18, so age 30 gives 12.
                val min = if (currentValue == 0) 17 else currentValue - 18
                val readout = view.findViewById<View>(R.id.slider_readout) as TextView
                readout.text = String.format(Locale.getDefault(), "%d", min + 18)
                val seekBar = view.findViewById<View>(R.id.seekBar) as SeekBar
                // Progress 0 to 82 maps to ages 18 to 100 through the fixed offset of 18.
                seekBar.max = 82
                seekBar.progress = min
                seekBar.setOnSeekBarChangeListener(SeekBarChangeHandler(4, readout))
                (view.findViewById<View>(R.id.slider_minus) as Button).setOnClickListener(SliderStepClickListener(seekBar, 0))
                (view.findViewById<View>(R.id.slider_plus) as Button).setOnClickListener(SliderStepClickListener(seekBar, 1))
                builder.apply {
                    setView(view)
                    setTitle(R.string.minimum_age)
                    // One listener serves both buttons; its last argument 0 marks the minimum-age
                    // slider, where the maximum-age slider passes 1.
                    AgeSliderDialogListener(activity, seekBar, 0).let { listener ->
                        setPositiveButton(R.string.set, listener)
                        setNegativeButton(R.string.clear_btn, listener)
                    }
                    create().show()
                }
            }
            2 -> {
                val builder2 = AlertDialog.Builder(activity)
                val inflater2 = activity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE
                ) as LayoutInflater
                val view2 = inflater2.inflate(R.layout.slider, null)
                val currentValue = activity.maxAge
                // Same mapping as the minimum slider: 0 means unset and starts at progress 17,
                // otherwise age minus 18.
                val max = if (currentValue == 0) 17 else currentValue - 18
                val readout2 = view2.findViewById<View>(R.id.slider_readout) as TextView
                readout2.text = String.format(Locale.getDefault(), "%d", max + 18)
                val seekBar2 = view2.findViewById<View>(R.id.seekBar) as SeekBar
                seekBar2.max = 82
                seekBar2.progress = max
                seekBar2.setOnSeekBarChangeListener(SeekBarChangeHandler(3, readout2))
                (view2.findViewById<View>(R.id.slider_minus) as Button).setOnClickListener(SliderStepClickListener(seekBar2, 2))
                (view2.findViewById<View>(R.id.slider_plus) as Button).setOnClickListener(SliderStepClickListener(seekBar2, 3))
                builder2.apply {
                    setView(view2)
                    setTitle(R.string.maximum_age)
                    AgeSliderDialogListener(activity, seekBar2, 1).let { listener ->
                        setPositiveButton(R.string.set, listener)
                        setNegativeButton(R.string.clear_btn, listener)
                    }
                    create().show()
                }
            }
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
                val arrayList = ArrayList<String>()
                var selected = 0
                // Slot 0 is replaced by a literal "All" and the loop starts at 1, so array entry 0
                // is never shown and each array index equals its list position.
                arrayList.add("All")
                val builder3 = AlertDialog.Builder(activity)
                var i = 1;
                while (i < activity.resources.getStringArray(R.array.Races).size) {
                    arrayList.add(activity.resources.getStringArray(R.array.Races)[i])
                    // When no entry matches the stored race, selected stays 0 and "All" is
                    // checked.
                    if (TextUtils.equals(activity.resources.getStringArray(R.array.Races)[i], activity.mainFilters?.getString(SearchFilterKey.RACE))) {
                        selected = i
                    }
                    i++
                }
                val items = arrayList.toTypedArray()
                builder3.apply {
                    setTitle(R.string.select_ethnicity)
                    SingleChoiceFilterListener(activity, items, 1).let { listener ->
                        setSingleChoiceItems(items, selected, listener)
                    }
                    create().show()
                }
            }
            8 -> {
                val arrayList2 = ArrayList<String>()
                var selected2 = 0
                arrayList2.add("All")
                val builder4 = AlertDialog.Builder(activity)
                var i = 1;
                while (i < activity.resources.getStringArray(R.array.Status).size) {
                    arrayList2.add(activity.resources.getStringArray(R.array.Status)[i]);
                    // With the mode off the stored value is read from the secondary filters, with
                    // it on from the main filters; the type, looking-for, last-active and signup
                    // branches follow the same rule.
                    if (if (activity.settingsManager.shouldHideRace()) TextUtils.equals(activity.resources.getStringArray(R.array.Status)[i], activity.mainFilters?.getString(
                            SecondaryFilterKey.STATUS)
                    ) else TextUtils.equals(activity.resources.getStringArray(R.array.Status)[i], activity.mainFilters?.getString(
                            SearchFilterKey.STATUS))) {
                        selected2 = i
                    }
                    i++
                }
                val items2 = arrayList2.toTypedArray()
                builder4.apply {
                    setTitle(R.string.select_relationship_status)
                    SingleChoiceFilterListener(activity, items2, 0).let { listener ->
                        setSingleChoiceItems(items2, selected2, listener)
                    }
                    create().show()
                }
            }
            9 -> {
                val checkedItems = activity.resources.getStringArray(R.array.Iam)
                val types = BooleanArray(checkedItems.size)
                val ts = ArrayList<String>()
                val s = if (!activity.settingsManager.shouldHideRace()) activity.mainFilters?.getString(
                    SearchFilterKey.TYPE
                ).orEmpty() else activity.mainFilters?.getString(
                    SecondaryFilterKey.TYPE
                ).orEmpty()
                // An empty stored value leaves every box unchecked; otherwise the value is split
                // on a comma and space, so "A, B" checks the entries equal to "A" and "B".
                if (s.isNotEmpty()) {
                    for (t in TextUtils.split(s, ", ")) {
                        ts.add(t as String)
                    }
                    for (i in checkedItems.indices) {
                        // An entry is checked only on an exact match with a stored piece, so a
                        // stored piece with no matching array entry is dropped without notice.
                        types[i] = ts.contains(checkedItems[i])
                    }
                }
                val builder5 = AlertDialog.Builder(activity)
                builder5.setTitle(R.string.select_types)
                SearchFilterChoiceListener(types, checkedItems, activity, 1).let { listener ->
                    builder5.setMultiChoiceItems(checkedItems, types, listener)
                }
                builder5.create().show()
            }
            10 -> {
                val checkedItems2 = activity.resources.getStringArray(R.array.LookingFor)
                val types2 = BooleanArray(checkedItems2.size)
                val ts2 = ArrayList<String>()
                val s2 = if (!activity.settingsManager.shouldHideRace()) activity.mainFilters?.getString(
                    SearchFilterKey.LOOKING_FOR
                ).orEmpty() else activity.mainFilters?.getString(
                    SecondaryFilterKey.LOOKING_FOR
                ).orEmpty()
                if (s2.isNotEmpty()) {
                    for (t2 in TextUtils.split(s2, ", ")) {
                        ts2.add(t2 as String)
                    }
                    for (i2 in checkedItems2.indices) {
                        types2[i2] = ts2.contains(checkedItems2[i2])
                    }
                }
                val builder6 = AlertDialog.Builder(activity)
                builder6.setTitle(R.string.select_looking_for)
                SearchFilterChoiceListener(types2, checkedItems2, activity, 0).let { listener ->
                    builder6.setMultiChoiceItems(checkedItems2, types2, listener)
                }
                builder6.create().show()
            }
            11 -> {
                val filter: String = if (!activity.settingsManager.shouldHideRace()) activity.mainFilters?.getString(
                    SearchFilterKey.LAST_ACTIVE
                ).orEmpty() else activity.mainFilters?.getString(
                    SecondaryFilterKey.LAST_ACTIVE
                ).orEmpty()
                var selected3 = 0
                val arrayList3 = ArrayList<String>()
                // Unlike the race and status lists, "any time" is added before the loop and the
                // loop starts at 0, so list position is array index plus 1, hence selected3 = i +
                // 1.
                arrayList3.add(activity.getString(R.string.any_time))
                val builder7 = AlertDialog.Builder(activity)
                var i = 0
                while (i < activity.resources.getStringArray(R.array.LastActive).size) {
                    arrayList3.add(activity.resources.getStringArray(R.array.LastActive)[i]);
                    if (TextUtils.equals(activity.resources.getStringArray(R.array.LastActive)[i], filter)) {
                        selected3 = i + 1
                    }
                    i++
                }
                builder7.apply {
                    setTitle(R.string.last_active_title)
                    SearchSortDialogListener(activity, arrayList3, 1).let { listener ->
                        setSingleChoiceItems(
                            arrayList3.toTypedArray(), selected3, listener
                        )
                    }
                    create().show()
                }
            }
            else -> {
                val filter2: String = if (!activity.settingsManager.shouldHideRace()) activity.mainFilters?.getString(
                    SearchFilterKey.SIGNUP
                ).orEmpty() else activity.mainFilters?.getString(
                    SecondaryFilterKey.SIGNUP
                ).orEmpty()
                var selected4 = 0
                val arrayList4 = ArrayList<String>()
                arrayList4.add(activity.getString(R.string.any_time))
                val builder8 = AlertDialog.Builder(activity)
                var i = 0
                // Signup uses the same offset-by-one layout as last active: "any time" at 0 and
                // array entry i at position i + 1.
                while (i < activity.resources.getStringArray(R.array.Signup).size) {
                    arrayList4.add(activity.resources.getStringArray(R.array.Signup)[i]);
                    if (TextUtils.equals(activity.resources.getStringArray(R.array.Signup)[i], filter2)) {
                        selected4 = i + 1
                    }
                    i++
                }
                builder8.apply {
                    setTitle(R.string.signup_title)
                    SearchSortDialogListener(activity, arrayList4, 0).let { listener ->
                        setSingleChoiceItems(
                            arrayList4.toTypedArray(), selected4, listener
                        )
                    }
                    create().show()
                }
            }
        }
    }

    /**
     * After a search, a broadcast with this action is sent only inside the app's own package.
     */
    override fun run() {
        val context = UserSearchActivity.DEFAULT_INT
        val intent = Intent("com.dratatia.miratia.search.action.AFTER_SEARCH")
        intent.setPackage("com.dratatia.miratia")
        activity.sendBroadcast(intent)
    }
}
