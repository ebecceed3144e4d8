/*
 * Forwards every click in the chat's title bar to the chat screen's profile handler, passing the
 * clicked view; both kinds act alike.
 */
package shared

import android.view.View
import com.dratatia.miratia.ui.ChatActivity

/**
 * The chat's title bar: the arrow beside the partner's name (kind 0) and the partner's thumbnail
 * (kind 1) both open the partner's profile.
 */
class TitleClickListener(@JvmField val activity: ChatActivity, @JvmField val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.onProfileClick(v)
    }
}
