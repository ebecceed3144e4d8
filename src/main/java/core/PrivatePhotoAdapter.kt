package core

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dratatia.miratia.R
import com.dratatia.miratia.ui.user.EditProfileActivity
import com.miratia.api.data.Photo
import com.miratia.api.data.user.UserDetails
import com.squareup.picasso.Picasso
import kotlin.math.roundToInt

/**
 * The private photo thumbnails of the profile form, one per slot, loaded from the private
 * picture root.
 */
class PrivatePhotoAdapter(
    val activity: EditProfileActivity,
    val profile: UserDetails?,
    val photos: List<Photo>?,
    val picRoot: String?,
    val editable: Boolean,
    val listener: Any?
) : RecyclerView.Adapter<PrivatePhotoAdapter.PhotoHolder>() {

    /** The slot a newly picked photo goes to. */
    var selectedSlot = -1

    /** The number of slots in use, as the server counts them; the photo count until it reports. */
    private var currentSlots = photos?.size ?: 0

    fun getCurrentSlots(): Int = currentSlots

    fun setCurrentSlots(slots: Int) {
        currentSlots = slots
    }

    fun refreshSlot(slot: Int) {
        if (slot in 0 until itemCount) notifyItemChanged(slot)
    }

    override fun getItemCount(): Int = photos?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoHolder {
        val res = parent.resources
        val size = res.getDimension(R.dimen.med_thumb_size_new).roundToInt()
        val view = ImageView(parent.context)
        view.layoutParams = ViewGroup.MarginLayoutParams(size, size).apply {
            rightMargin = res.getDimension(R.dimen.user_media_item_right_margin).toInt()
        }
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        return PhotoHolder(view)
    }

    override fun onBindViewHolder(holder: PhotoHolder, position: Int) {
        val photo = photos!![position]
        Picasso.get().load(picRoot + photo.thumbnail)
            .placeholder(R.drawable.edit_profile_no_photo_bg)
            .error(R.drawable.edit_profile_no_photo_bg)
            .into(holder.image)
    }

    class PhotoHolder(val image: ImageView) : RecyclerView.ViewHolder(image)
}
