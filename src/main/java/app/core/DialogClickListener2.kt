/*
 * Handles clicks on several dialogs, picking the work by the integer action given at construction
 * and casting target to the screen type that action expects, so a mismatched pair throws
 * ClassCastException only when a click arrives. Within an action, the which value from
 * DialogInterface picks the step, either a list position such as 0, 1 or 2 or a button constant
 * such as -1.
 */
package app.core

import kotlin.jvm.functions.Function0

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.dratatia.miratia.R
import com.dratatia.miratia.ui.BaseActivity
import com.dratatia.miratia.ui.ChatActivity
import com.dratatia.miratia.ui.LoginActivity
import com.dratatia.miratia.ui.MeetPrefsActivity
import com.dratatia.miratia.ui.ShoutActivity
import com.dratatia.miratia.ui.VideoCallActivity
import com.dratatia.miratia.ui.user.EditProfileActivity
import java.util.Locale

class DialogClickListener2(
    val action: Int,
    val target: Any?
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            4 -> {
                val wrapper = target as ChatActivity
                when (which) {
                    0 -> wrapper.openGrowls()
                    1 -> {
                        val dialog2 = ImagePickerHelper.showBasicSourceDialog(wrapper)
                        dialog2.show()
                    }
                    2 -> wrapper.sendGrowl()
                }
            }
            // Action 6 runs target as a no-argument callback, and a null target makes the click do
            // nothing.
            6 -> {
                (target as Function0<*>?)?.invoke()
            }
            7 -> {
                val wrapper = target as EditProfileActivity
                dialog.dismiss()
                wrapper.onHomeClick(null)
                wrapper.finish()
            }
            9 -> {
                val wrapper = target as LoginActivity
                dialog.dismiss()
                wrapper.finish()
            }
            10 -> {
                val wrapper = target as MeetPrefsActivity
                // Progress is offset by 5, so progress 0 shows 5 miles and progress 20 shows 25.
                val currentValue = wrapper.rangeSeekBar.progress + 5
                // -1 is DialogInterface.BUTTON_POSITIVE, and only that button stores the value and
                // closes the dialog, while any other click just refreshes the label below.
                if (which == -1) {
                    val holder = wrapper.rangeHolder
                    if (holder != null) {
                        holder.distance = currentValue
                    } else {
                        wrapper.rangeSeekBar.setProgress(currentValue)
                    }
                    dialog.dismiss()
                }
                (wrapper.findViewById<TextView>(R.id.meet_range)).setText(
                    String.format(Locale.getDefault(), wrapper.getString(R.string.miles_count), currentValue)
                )
            }
            11 -> {
                val wrapper = target as ShoutActivity
                // Item 1 gives a radius of 10 and item 2 gives 20, while any other position falls
                // back to 5; the label, purchase label and sent shout all read this radius
                // afterwards.
                when (which) {
                    1 -> wrapper.shoutRequest.radius = 10
                    2 -> wrapper.shoutRequest.radius = 20
                    else -> wrapper.shoutRequest.radius = 5
                }
                val rangeText = wrapper.getString(R.string.miles_count, wrapper.shoutRequest.radius)
                wrapper.radiusText.setText(rangeText)
                wrapper.updatePurchaseLabel()
                wrapper.sendShout()
                dialog.dismiss()
            }
            13 -> {
                val wrapper = target as SubscriptionInterstitialFragment
                dialog.dismiss()
                wrapper.launchBillingFlow()
            }
            15 -> {
                val wrapper = target as BaseActivity
                dialog.dismiss()
                // Opens the system app-details screen for this app, addressed by a URI with the
                // package scheme and the app's own package name.
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                val uri = Uri.fromParts("package", wrapper.packageName, null)
                intent.data = uri
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                wrapper.startActivity(intent)
            }
            else -> {
                // Any action not listed above, including 0 to 3 and 5, is treated as a video call
                // menu: item 0 reports the peer with a fixed reason string and then ends the call,
                // and item 1 only blocks.
                val wrapper = target as VideoCallActivity
                when (which) {
                    0 -> {
                        val reason = wrapper.getString(R.string.video_call_report_reason)
                        wrapper.videoCallManager.reportPeer(reason)
                        wrapper.videoCallManager.endCall()
                    }
                    1 -> {
                        wrapper.videoCallManager.blockPeer()
                    }
                }
            }
        }
    }
}
