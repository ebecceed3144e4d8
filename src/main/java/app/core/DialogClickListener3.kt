/*
 * Handles button clicks for three kinds of dialog, chosen by mode: a weight range picker, a height
 * range picker, or a confirmation for the pro switch on the settings screen. The three untyped
 * fields are reused across modes. For the pickers they hold the value text view, the seek bar and
 * the target text view. For the pro mode they hold a BooleanHolder, the switch's previous state
 * and the switch view, and onClick casts them back according to mode. In the pickers, isFirst
 * selects the minimum bound rather than the maximum. A positive click stores either the parsed
 * metric text or the seek progress plus an offset, and a negative click resets the bound to 0.
 */
package app.core

import android.content.DialogInterface
import android.view.View
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.TextView
import com.dratatia.miratia.R
import com.dratatia.miratia.ui.BaseActivity
import com.dratatia.miratia.ui.SearchProfileActivity
import com.dratatia.miratia.ui.SettingsActivity

class DialogClickListener3 : DialogInterface.OnClickListener {
    // 0 = weight picker, 1 = height picker, anything else = pro switch confirmation
    val mode: Int
    /**
     * Cast to SearchProfileActivity or SettingsActivity inside onClick, depending on mode.
     */
    val activity: BaseActivity
    val isFirst: Boolean
    val proTest: Any?
    val proState: Any?
    val anySwitch: View?

    constructor(
        activity: SearchProfileActivity,
        isFirst: Boolean,
        valueView: TextView,
        seekBar: SeekBar,
        targetView: TextView,
        mode: Int
    ) {
        // The caller picks mode 0 or 1 here, and that choice decides which casts onClick performs.
        this.mode = mode
        this.activity = activity
        this.isFirst = isFirst
        this.proTest = valueView
        this.proState = seekBar
        this.anySwitch = targetView
    }

    constructor(
        isFirst: Boolean,
        activity: SettingsActivity,
        proTest: BooleanHolder?,
        anySwitch: View?,
        proState: Boolean?
    ) {
        // Mode is fixed at 2, so this constructor always leads to the pro confirmation branch in
        // onClick.
        this.mode = 2
        this.isFirst = isFirst
        this.activity = activity
        this.proTest = proTest
        this.anySwitch = anySwitch
        this.proState = proState
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> {
                val activity = activity as SearchProfileActivity
                val minWeight: TextView = proTest as TextView
                val minWeightSeek: SeekBar = proState as SeekBar
                val minWeightTv: TextView = anySwitch as TextView
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        // Metric input is parsed from the value text with its " kg" suffix.
                        // Otherwise the seek progress is offset by 100, so progress 50 stores 150.
                        if (activity.useMetric) {
                            if (isFirst) {
                                activity.minWeight = UserFormatter.parseUnitValue(minWeight, " kg")
                            } else {
                                activity.maxWeight = UserFormatter.parseUnitValue(minWeight, " kg")
                            }
                        } else {
                            if (isFirst) {
                                activity.minWeight =
                                    minWeightSeek.progress + 100
                            } else {
                                activity.maxWeight =
                                    minWeightSeek.progress + 100
                            }
                        }
                        dialog.dismiss()
                    }
                    // A stored bound of 0 counts as unset, so the text update below clears the
                    // target view.
                    DialogInterface.BUTTON_NEGATIVE -> {
                        if (isFirst) {
                            activity.minWeight = 0
                        } else {
                            activity.maxWeight = 0
                        }

                    }
                }

                //set text with unit
                minWeightTv.text = if ((isFirst && activity.minWeight != 0) ||
                    (!isFirst && activity.maxWeight != 0)
                ) minWeight.text.toString() else null

            }
            1 -> {
                val activity = activity as SearchProfileActivity
                val minWeight: TextView = proTest as TextView
                val minWeightSeek: SeekBar = proState as SeekBar
                val minWeightTv: TextView = anySwitch as TextView
                // Any button other than positive or negative leaves the bounds unchanged, but the
                // target text is still refreshed afterwards.
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        // Metric heights are parsed with a " cm" suffix. Otherwise progress is
                        // offset by 48, so progress 20 stores 68.
                        if (activity.useMetric) {
                            if (isFirst) {
                                activity.minHeight = UserFormatter.parseUnitValue(minWeight, " cm")
                            } else {
                                activity.maxHeight = UserFormatter.parseUnitValue(minWeight, " cm")
                            }
                        } else {
                            if (isFirst) {
                                activity.minHeight =
                                    minWeightSeek.progress + 48
                            } else {
                                activity.maxHeight =
                                    minWeightSeek.progress + 48
                            }
                        }
                        dialog.dismiss()
                    }
                    DialogInterface.BUTTON_NEGATIVE -> {
                        if (isFirst) {
                            activity.minHeight = 0
                        } else {
                            activity.maxHeight = 0
                        }

                    }
                }

                //set text with unit
                minWeightTv.text = if ((isFirst && activity.minHeight != 0) ||
                    (!isFirst && activity.maxHeight != 0)
                ) minWeight.text.toString() else null

            }
            else -> {
                val activity = activity as SettingsActivity
                val proTest: BooleanHolder = proTest as BooleanHolder
                val proState = proState as Boolean?
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        // When isFirst is false, a positive click shows the activation message,
                        // marks proTest as true and flips the switch to the opposite of proState.
                        // When isFirst is true, it only marks proTest as false.
                        if (!isFirst) {
                            AppUiUtils.createMessageDialog(
                                activity,
                                activity.getString(R.string.dialog_title),
                                activity.getString(R.string.pro_activate_msg)
                            ).show()
                            proTest.value = true
                            (anySwitch as CompoundButton).isChecked = !proState!!
                        } else {
                            proTest.value = false
                        }

                    }
                    // Negative also sets proTest to true and flips the switch the same way as the
                    // activating path.
                    DialogInterface.BUTTON_NEGATIVE -> {
                        dialog.dismiss()
                        proTest.value = true
                        (anySwitch as CompoundButton).isChecked = !proState!!

                    }

                }
                // Runs after every button in this mode, including positive.
                dialog.dismiss()

            }

        }

    }
}
