/*
 * Implements the bear click callback by starting UserActivity with the clicked user's id,
 * thumbnail and name as extras. isThumbnailTap is not consulted, so every tap opens the same
 * screen.
 */
package app.core

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.dratatia.miratia.ui.BaseActivity
import com.dratatia.miratia.ui.user.UserActivity
import com.miratia.api.data.User

/**
 * Taps on a gallery's pictures: the user is opened in UserActivity, as the search grid does.
 */
class GallerySetWriter(
    @JvmField val activity: BaseActivity,
    @JvmField val list: RecyclerView,
    @JvmField val flag: Boolean
) : BearItemClickListener {

    override fun onBearClicked(user: User, isThumbnailTap: Boolean) {
        val intent = Intent(activity, UserActivity::class.java)
        intent.putExtra("EXTRA_USER_ID", user.userId)
        intent.putExtra("EXTRA_THUMBNAIL", user.Thumbnail)
        intent.putExtra("EXTRA_NAME", user.name)
        activity.startActivity(intent)
    }
}
