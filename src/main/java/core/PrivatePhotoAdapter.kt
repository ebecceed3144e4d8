/*
 * RecyclerView adapter with one fixed-size, center-cropped ImageView per photo. Thumbnails load
 * with Picasso from picRoot plus each photo's thumbnail path, while urls holds picRoot plus each
 * full imageUrl for the viewer. Whether a cell opens the viewer is fixed by editable for the
 * adapter's lifetime. selectedSlot and currentSlots are state the edit screen reads and sets, and
 * currentSlots is kept apart from the item count.
 */
package core

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dratatia.miratia.R
import com.dratatia.miratia.ui.PhotoViewerActivity
import com.miratia.api.data.Photo
import com.miratia.api.data.user.UserDetails
import com.squareup.picasso.Picasso
import kotlin.math.roundToInt

/**
 * The private photo thumbnails of the profile form (editable), one per slot, or of a profile,
 * loaded from the private picture root; on a profile a tap opens the photo viewer on all of them
 * (urls, the full-size images).
 */
class PrivatePhotoAdapter(
    val context: Context,
    val profile: UserDetails?,
    val photos: List<Photo>?,
    val picRoot: String?,
    val editable: Boolean,
    val listener: Any?
) : RecyclerView.Adapter<PrivatePhotoAdapter.PhotoHolder>() {

    /**
     * The !! cannot fail: with null photos the size is 0 and the builder never runs. A picRoot of
     * p/ and an imageUrl of a.jpg give p/a.jpg.
     */
    val urls: Array<String?> = Array(photos?.size ?: 0) { picRoot + photos!![it].imageUrl }

    /** The slot a newly picked photo goes to. */
    var selectedSlot = -1

    /** The number of slots in use, as the server counts them; the photo count until it reports. */
    private var currentSlots = photos?.size ?: 0

    fun getCurrentSlots(): Int = currentSlots

    fun setCurrentSlots(slots: Int) {
        currentSlots = slots
    }

    /**
     * Out-of-range slots are ignored, such as the initial selectedSlot of -1 or a slot equal to
     * itemCount.
     */
    fun refreshSlot(slot: Int) {
        if (slot in 0 until itemCount) notifyItemChanged(slot)
    }

    override fun getItemCount(): Int = photos?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoHolder {
        val res = parent.resources
        // The pixel size is rounded, so 72.6 px makes a 73 px square, while the margin below is
        // truncated.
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
        if (!editable) {
            Picasso.get().load(picRoot + photo.thumbnail)
                .placeholder(R.drawable.default_profile_pic)
                .into(holder.image)
            holder.image.setOnClickListener {
                // The viewer gets every full-size url plus the tapped photo's url, even though the
                // cell shows only its thumbnail.
                context.startActivity(Intent(context, PhotoViewerActivity::class.java)
                    .putExtra("EXTRA_LOCAL", false)
                    .putExtra("EXTRA_PHOTOS", urls)
                    .putExtra("EXTRA_SELECTEDPHOTO", urls[position]))
            }
            return
        }
        // Editable cells get no click listener here, and a failed load also shows the empty-slot
        // background.
        Picasso.get().load(picRoot + photo.thumbnail)
            .placeholder(R.drawable.edit_profile_no_photo_bg)
            .error(R.drawable.edit_profile_no_photo_bg)
            .into(holder.image)
    }

    class PhotoHolder(val image: ImageView) : RecyclerView.ViewHolder(image)
}
