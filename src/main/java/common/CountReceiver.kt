/*
 * Each instance is registered for one kind and turns any broadcast it receives into work on
 * MoreMenuActivity; the intent's contents are never read.
 */
package common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dratatia.miratia.ui.more.MoreMenuActivity

/**
 * MoreMenuActivity's receivers: kinds 0, 1 and 2 (new followers, likes, meets) refresh the badges,
 * kind 3 tells that a video upload goes on in the background.
 */
class CountReceiver(private val activity: MoreMenuActivity, private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Only kind 3 shows the dialog; every other value, not just 0 to 2, refreshes the badges.
        if (kind == 3) {
            activity.showErrorDialog(
                "Upload Not Complete",
                "Your video is still uploading and will continue to do so in the background.  We will notify you when the upload is complete."
            )
        } else {
            activity.refreshBadgeCounts()
        }
    }
}
