/*
 * Starts the video call screen for the chat partner when the button is clicked.
 */
package shared

import android.app.Activity
import android.content.Intent
import android.view.View
import com.dratatia.miratia.ui.VideoCallActivity

/**
 * The chat's video call button (kind 0): opens the video call screen for the chat partner, with
 * the same extras as the profile's call button (UserActivityButtonClickListener).
 */
class VideoCallClickListener(@JvmField val userId: Int, @JvmField val kind: Int, @JvmField val activity: Activity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // The null is cast to String so that putExtra resolves to its String overload. The
        // partner's id travels as decimal text, so 42 becomes "42".
        val intent = Intent(activity, VideoCallActivity::class.java)
            .putExtra("EXTRA_CHANNEL_NAME", null as String?)
            .putExtra("EXTRA_USERID", userId.toString())
        activity.startActivity(intent)
    }
}
