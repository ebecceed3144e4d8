/*
 * Shows a no-title panel dialog about the next-date game. Its close icon only dismisses, while its
 * play button reports RESULT_OK to the target fragment and then dismisses. The companion creates
 * and shows the dialog under its simple class name, and dismissIfNeed finds it again by that same
 * tag.
 */
package io.wondrous.sns.nextdate.streamer

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.meetme.util.android.FragmentUtils
import com.meetme.util.android.Fragments
import io.wondrous.sns.core.R
import io.wondrous.sns.fragment.SnsDialogFragment

class StreamerNextDateInfoDialog : SnsDialogFragment() {

    companion object {

        @JvmStatic
        fun newInstance(): StreamerNextDateInfoDialog {
            return StreamerNextDateInfoDialog()
        }

        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            val dialog = newInstance()
            dialog.setTargetFragment(dialog.targetFragment, R.id.sns_request_next_date_play_game)
            // The tag must match the lookup in dismissIfNeed, or that call will not find the
            // dialog.
            dialog.show(fragmentManager, StreamerNextDateInfoDialog::class.java.simpleName)
        }

        @JvmStatic
        fun dismissIfNeed(activity: AppCompatActivity) {
            // The safe cast makes this a no-op when no fragment has the tag or the fragment is of
            // another type.
            val dialog =
                Fragments.findFragment(activity, StreamerNextDateInfoDialog::class.java.simpleName) as? StreamerNextDateInfoDialog
            dialog?.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Sns_Dialog_Panel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_next_date_info_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.sns_next_date_info_dialog_title).setText(R.string.sns_next_date_info_dialog_title)
        requireView().findViewById<TextView>(R.id.sns_next_date_info_dialog_message).setText(R.string.sns_next_date_info_dialog_message)
        requireView().findViewById<ImageView>(R.id.sns_next_date_info_dialog_close_btn)
            .setOnClickListener { dismiss() }
        requireView().findViewById<Button>(R.id.sns_next_date_info_dialog_play_btn)
            .setOnClickListener { dismissWithResult(Activity.RESULT_OK, null) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Taps outside the panel do not close it, so the close icon and the play button are the
        // visible ways out.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    private fun dismissWithResult(resultCode: Int, result: Intent?) {
        // Notifies the target before dismissing. The close icon skips this step, so only the play
        // button produces a result.
        FragmentUtils.notifyTarget(this, resultCode, result)
        dismiss()
    }
}
