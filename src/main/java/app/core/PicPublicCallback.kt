/*
 * Clears the edited profile's thumbnail and image URL, marks its picture changed and shows the
 * no-photo image; with no profile loaded, only the image changes.
 */
package app.core

import com.dratatia.miratia.R
import com.dratatia.miratia.ui.user.EditProfileActivity

/**
 * The "clear photo" choice of the public photo dialog: the profile is saved without a photo (a changed photo
 * with no picture sent, which the server drops).
 */
class PicPublicCallback(val activity: EditProfileActivity) : UploadCallback {

    override fun onCancel() {
        activity.profile?.let {
            it.thumbnail = null
            it.imageUrl = null
            it.picModified = true
        }
        activity.binding.userImageView.setImageResource(R.drawable.edit_profile_no_photo_bg)
    }
}
