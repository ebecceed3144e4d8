package app.core

import android.content.Intent
import android.view.View
import com.dratatia.miratia.ui.PhotoViewerActivity
import com.dratatia.miratia.ui.VideoPlayerActivity

/**
 * The profile page's media: kind 0 opens the photo viewer on the page's photos at url; kind 1
 * plays the private video at url (the private video root + path).
 */
class ProfileMediaClickListener(val fragment: BearPageFragment, val url: String?, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        val context = fragment.requireContext()
        if (kind == 0) {
            fragment.startActivity(Intent(context, PhotoViewerActivity::class.java)
                .putExtra("EXTRA_LOCAL", false)
                .putExtra("EXTRA_PHOTOS", fragment.options)
                .putExtra("EXTRA_SELECTEDPHOTO", url))
        } else {
            val videoRoot = fragment.settings.prefs.getString("VideoRoot", null)
            fragment.startActivity(Intent(context, VideoPlayerActivity::class.java)
                .putExtra("EXTRA_VIDEO", "$videoRoot$url"))
        }
    }
}
