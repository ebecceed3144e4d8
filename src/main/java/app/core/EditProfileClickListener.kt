/*
 * Handles clicks on the profile editing screen, running one of twelve behaviors chosen by the
 * index fixed at construction. These open settings or the photo viewer, open video or image
 * pickers, and open dialogs for height, weight, race, status and two multi-choice fields. Each
 * branch reads the activity's current profile to preselect a dialog's starting value. Branches
 * that open a picker first set the activity's picType. The edits themselves are left to separate
 * listener classes, which receive the activity, the dialog views and a mode number.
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
import com.dratatia.miratia.ui.PhotoViewerActivity
import com.dratatia.miratia.ui.SettingsActivity
import com.dratatia.miratia.ui.user.EditProfileActivity
import com.dratatia.miratia.ui.user.EditProfileActivity.PicType
import java.util.concurrent.atomic.AtomicInteger

/**
 * One instance is created for each clickable control. Any index outside 0 to 10, including a
 * negative one, falls through to the looking-for editor.
 */
class EditProfileClickListener(
    val activity: EditProfileActivity,
    val index: Int
) : View.OnClickListener {

    /**
     * The clicked view is never read; only index decides what happens.
     */
    override fun onClick(view: View?) {
        when (index) {
            0 -> {
                // Go to settings
                activity.startActivity(Intent(activity, SettingsActivity::class.java))
            }
            // The viewer opens only when a profile exists, has an image URL and its picture has
            // not been modified locally. In any other case the click does nothing.
            1 -> {
                if (activity.profile != null) {
                    if (activity.profile!!.imageUrl != null) {
                        if (!activity.profile!!.picModified) {
                            // The profile pic is set, invoke the larger image viewer
                            val privatePhotos =
                                if (null != activity.privatePhotoKeys) arrayOfNulls<String>(
                                    activity.privatePhotoKeys!!.size
                                ) else null
                            // privatePhotoKeys is copied into a String array of the same size,
                            // which goes out as EXTRA_PHOTOS. When there are no keys, the extra is
                            // null.
                            if (null != activity.privatePhotoKeys)
                                activity.privatePhotoKeys!!.toArray(privatePhotos)
                            var username: String? = null
                            if (activity.profile != null)
                                username = activity.profile!!.name
                            val intent = Intent(activity, PhotoViewerActivity::class.java)
                            intent.putExtra("EXTRA_USERNAME", username)
                            intent.putExtra("EXTRA_LOCAL", false)
                            intent.putExtra("EXTRA_PHOTOS", privatePhotos)
                            activity.startActivity(intent)
                        }
                    }
                }
            }
            2 -> {
                // picType is set before the dialog is built, so it is already in place when a
                // choice is handled.
                activity.picType = PicType.VIDEO_PRIVATE1
                var clearVideoCallback: VideoActionCallback? = VideoActionCallback(1, activity)
                var items =
                    arrayOf<CharSequence>(
                        activity.getString(R.string.choose_existing_video),
                        activity.getString(R.string.take_video),
                        activity.getString(R.string.clear_video)
                    )

                // Without a video there is nothing to clear
                if (activity.binding.privateVideoView.visibility == View.GONE) {
                    clearVideoCallback = null
                    items = arrayOf(
                        activity.getString(R.string.choose_existing_video),
                        activity.getString(R.string.take_video)
                    )
                }

                val dialogBuilder = AlertDialog.Builder(activity)
                // Passing -1 as the checked item means no option starts selected. When the clear
                // item was removed, the callback passed in is null.
                dialogBuilder.setTitle(R.string.select_action)
                    .setSingleChoiceItems(items, -1, DialogClickListener(activity, 2, clearVideoCallback))
                val dialog = dialogBuilder.create()
                dialog.show()
                // Styling happens after show(), when the dialog's views exist.
                AppUiUtils.styleDialogButtons(dialog, activity)
            }
            3 -> {
                activity.picType = PicType.PIC_PUBLIC
                var copyListener: PicPublicCallback? = null
                // The copy callback is supplied only when a public image already exists; otherwise
                // null is passed.
                if (activity.profile != null && activity.profile!!.imageUrl != null)
                    copyListener = app.core.PicPublicCallback(activity)
                val dialog =
                    ImagePickerHelper.showImageSourceDialog(activity, copyListener, -1, true, false)
                dialog.show()
                AppUiUtils.styleDialogButtons(dialog, activity)
            }
            4 -> {
                activity.picType = PicType.PIC_PRIVATE
                var copyIndex: Int? = null
                var dialog: AlertDialog? = null

                // Without a private adapter no dialog is built, and the click does nothing.
                if (activity.privateAdapter != null) {
                    copyIndex = -1
                    // copyIndex becomes the first photo whose slot is -1, or stays -1 if there is
                    // none. For example, slots [3, -1, -1] give 1.
                    for (i in activity.privateAdapter?.photos!!.indices) {
                        if (activity.privateAdapter?.photos!![i].slot == -1) {
                            copyIndex = i
                            break
                        }
                    }

                    // The !! cannot fail here, because copyIndex was set to -1 before the loop.
                    dialog =
                        ImagePickerHelper.showImageSourceDialog(activity, null, copyIndex!!, false, false)
                }
                if (dialog != null)
                    dialog.show()
            }
            5 -> {
                // Height
                val layoutInflater =
                    activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val sliderView = layoutInflater.inflate(R.layout.slider, null)

                val seekBar = sliderView!!.findViewById<View>(R.id.seekBar) as SeekBar

                val progress: Int

                // Slider progress is an offset from 48. With no stored height it starts at 21,
                // shown as 69. A stored height of 72 gives progress 24.
                if (activity.profile?.height == null)
                    progress = 21
                else {
                    val value = activity.profile?.height!!
                    progress = value - 48
                }

                val displayValue = progress + 48
                val readoutText =
                    sliderView.findViewById<View>(R.id.slider_readout) as TextView

                // This one StateCell is given to both the slider listener and
                // HeightDialogListener, so they share the formatted readout text.
                val edit = StateCell()
                edit.value = UserFormatter.formatHeight(displayValue, activity.showDistance)

                readoutText!!.text = edit.value

                // A one-element array gives the slider listener a mutable flag.
                val update = booleanArrayOf(false)

                // A max of 36 covers displayed heights 48 through 84. A SeekBar clamps any stored
                // height outside that range to the nearest end.
                seekBar.max = 36
                seekBar.progress = progress

                // showDistance is read through a lambda, so its current value is used at each
                // change rather than the value at dialog creation.
                val seekBarListener = SliderChangeListener(update, edit, { activity.showDistance }, readoutText, 0)
                seekBar.setOnSeekBarChangeListener(seekBarListener)

                val minusButton =
                    sliderView.findViewById<View>(R.id.slider_minus) as Button
                // The height buttons use modes 0 and 1 of ProfileAdjustClickListener; the weight
                // buttons use 2 and 3.
                minusButton.setOnClickListener(
                    ProfileAdjustClickListener(
                        seekBar,
                        activity,
                        readoutText,
                        0
                    )
                )

                val plusButton =
                    sliderView.findViewById<View>(R.id.slider_plus) as Button
                plusButton.setOnClickListener(
                    ProfileAdjustClickListener(
                        seekBar,
                        activity,
                        readoutText,
                        1
                    )
                )

                val alertDialog = AlertDialog.Builder(activity)
                alertDialog.setView(sliderView)
                alertDialog.setTitle(activity.getString(R.string.height_title))
                // Set and Clear share a single listener, which receives the readout, the seekbar
                // and the shared cell.
                val listener =
                    HeightDialogListener(activity, readoutText, seekBar, edit)
                alertDialog.setPositiveButton(activity.getString(R.string.set), listener)
                    .setNegativeButton(activity.getString(R.string.clear_btn), listener)
                alertDialog.create().show()
            }
            6 -> {
                // This branch repeats the private picker branch and then recolors the dialog
                // title.
                activity.picType = PicType.PIC_PRIVATE
                var copyIndex: Int? = null
                var dialog: AlertDialog? = null

                if (activity.privateAdapter != null) {
                    copyIndex = -1
                    for (i in activity.privateAdapter?.photos!!.indices) {
                        if (activity.privateAdapter?.photos!![i].slot == -1) {
                            copyIndex = i
                            break
                        }
                    }

                    dialog =
                        ImagePickerHelper.showImageSourceDialog(activity, null, copyIndex!!, false, false)
                }
                if (dialog != null)
                    dialog.show()

                // The title view is found through the framework id android:id/alertTitle. This
                // runs after show(), when that view exists. A missing dialog or view gives null,
                // and the recolor is skipped.
                val alertTitle = dialog?.context?.resources?.getIdentifier("android:id/alertTitle", null, null)
                val titleText = if (alertTitle != null) dialog?.findViewById<View>(alertTitle) as TextView? else null
                if (titleText != null)
                    activity.getColor(R.color.select_an_action_text_color)?.let {
                        titleText.setTextColor(
                            it
                        )
                    }
            }
            7 -> {
                // Weight
                val layoutInflater =
                    activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val sliderView = layoutInflater.inflate(R.layout.slider, null)

                val progress: Int
                // Weight progress is an offset from 100. The default of 125 is shown as 225, and a
                // stored 180 gives progress 80.
                if (activity.profile?.weight == null)
                    progress = 125
                else {
                    val value = activity.profile?.weight!!
                    progress = value - 100
                }

                val displayValue = progress + 100
                val readoutText =
                    sliderView.findViewById<View>(R.id.slider_readout) as TextView
                val edit =
                    StateCell()
                edit.value = UserFormatter.formatWeight(displayValue, activity.showDistance)
                readoutText.text = edit.value

                val seekBar = sliderView.findViewById<View>(R.id.seekBar) as SeekBar

                // max has to be set before progress. Otherwise the default max of 100 would clamp
                // the default progress of 125 down to 100. A max of 500 covers displayed weights
                // 100 through 600.
                seekBar.max = 500
                seekBar.progress = progress

                // Mode 1 marks the weight slider, and mode 0 marks the height slider.
                val seekBarListener = SliderChangeListener(
                    booleanArrayOf(false),
                    edit,
                    { activity.showDistance },
                    readoutText,
                    1
                )
                seekBar.setOnSeekBarChangeListener(seekBarListener)

                val minusButton =
                    sliderView.findViewById<View>(R.id.slider_minus) as Button
                minusButton.setOnClickListener(
                    ProfileAdjustClickListener(
                        seekBar,
                        activity,
                        readoutText,
                        2
                    )
                )

                val plusButton =
                    sliderView.findViewById<View>(R.id.slider_plus) as Button
                plusButton.setOnClickListener(
                    ProfileAdjustClickListener(
                        seekBar,
                        activity,
                        readoutText,
                        3
                    )
                )

                val alertDialog = AlertDialog.Builder(activity)
                alertDialog.setView(sliderView)
                alertDialog.setTitle(activity.getString(R.string.weight_title))
                val listener =
                    WeightDialogListener(activity, readoutText, seekBar, 0)
                alertDialog.setPositiveButton(activity.getString(R.string.set), listener)
                    .setNegativeButton(activity.getString(R.string.clear_btn), listener)
                alertDialog.create().show()
            }
            8 -> {
                // Race
                val races = activity.resources.getStringArray(R.array.Races)
                // The position is the last entry equal to the profile's race, or 0 if nothing
                // matches or race is null. So the first option is preselected by default.
                val racePosition = run {
                    var position = 0
                    for (i in races.indices) {
                        val race = races[i]
                        if (TextUtils.equals(race, activity.profile?.race)) {
                            position = i
                        }
                    }
                    position
                }

                val builder =
                    AlertDialog.Builder(activity, R.style.MiratiaAlertDialogTheme)
                builder.setTitle(activity.getString(R.string.select_your_ethnicity))

                // Race uses mode 0 and status uses mode 1 of SingleChoiceListener.
                val listener =
                    SingleChoiceListener(activity, races, 0)
                builder.setSingleChoiceItems(races, racePosition, listener)
                val dialog = builder.create()
                dialog.show()
            }
            9 -> {
                // Status
                val selectedPosition = AtomicInteger()

                val stati = activity.resources.getStringArray(R.array.Status)
                for (i in stati.indices) {
                    val status = stati[i]
                    if (TextUtils.equals(status, activity.profile?.relStatus))
                        selectedPosition.set(i)
                }

                val builder =
                    AlertDialog.Builder(activity, R.style.MiratiaAlertDialogTheme)
                builder.setTitle(activity.getString(R.string.select_your_status))

                val listener =
                    SingleChoiceListener(activity, stati, 1)
                builder.setSingleChoiceItems(stati, selectedPosition.get(), listener)
                val dialog = builder.create()
                dialog.show()
            }
            10 -> {
                // I am
                val iams = activity.resources.getStringArray(R.array.Iam)

                // Every entry starts unchecked, and stays unchecked when iAm is null.
                val checkedStates = BooleanArray(iams.size)
                val iamList = ArrayList<String>()
                if (activity.profile?.iAm != null) {
                    val iamString = activity.profile?.iAm

                    // The stored value is split on comma-space, and an option is checked if it
                    // equals one of the parts. For example, "A, C" checks A and C. A part that
                    // matches no option has no effect.
                    val parts = TextUtils.split(iamString, ", ")
                    for (part in parts) {
                        iamList.add(part)
                    }

                    for (i in iams.indices) {
                        val iam = iams[i]
                        checkedStates[i] = iamList.contains(iam)
                    }
                }

                val builder =
                    AlertDialog.Builder(activity, R.style.MiratiaAlertDialogTheme)
                builder.setTitle(activity.getString(R.string.i_am_title))

                val listener =
                    MultiChoiceListener(activity, checkedStates, iams, 1)
                // The dialog writes each toggle back into checkedStates, the same array the
                // listener holds. This keeps the listener's view of the current choices up to
                // date.
                builder.setMultiChoiceItems(iams, checkedStates, listener)
                val dialog = builder.create()
                dialog.show()
            }
            else -> {
                // Looking for
                val fors = activity.resources.getStringArray(R.array.LookingFor)

                // Looking-for uses the same split-and-match rule as iAm, with mode 0 of
                // MultiChoiceListener in place of 1.
                val checkedStates = BooleanArray(fors.size)
                val forList = ArrayList<String>()
                if (activity.profile?.lookingFor != null) {
                    val forString = activity.profile?.lookingFor

                    val parts = TextUtils.split(forString, ", ")
                    for (part in parts) {
                        forList.add(part)
                    }

                    for (i in fors.indices) {
                        val option = fors[i]
                        checkedStates[i] = forList.contains(option)
                    }
                }

                val builder =
                    AlertDialog.Builder(activity, R.style.MiratiaAlertDialogTheme)
                builder.setTitle(activity.getString(R.string.looking_for_title))

                val listener =
                    MultiChoiceListener(activity, checkedStates, fors, 0)
                builder.setMultiChoiceItems(fors, checkedStates, listener)
                val dialog = builder.create()
                dialog.show()
            }
        }
    }
}
