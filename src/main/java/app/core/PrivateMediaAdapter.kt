/*
 * Shows one square thumbnail per photo in a view built in code rather than inflated, and a tap
 * starts PhotoViewerActivity. Full-size URLs are computed once at construction, in photos' order,
 * so a row's position indexes both photos and urls.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dratatia.miratia.R
import com.dratatia.miratia.ui.PhotoViewerActivity
import com.miratia.api.data.Photo
import com.miratia.api.data.user.UserDetails
import com.squareup.picasso.Picasso

/**
 * A profile's private photo thumbnails, loaded from the private picture root; a tap opens the
 * photo viewer on all of them (urls, the full-size images).
 */
class PrivateMediaAdapter(
    val context: Context,
    val profile: UserDetails?,
    val photos: List<Photo>?,
    val picRoot: String?,
    val editable: Boolean,
    val listener: Any?
) : RecyclerView.Adapter<PrivateMediaAdapter.PhotoHolder>() {

    /**
     * Each URL is picRoot followed by the photo's imageUrl, e.g. "root/" and "a.jpg" give
     * "root/a.jpg"; null photos give an empty array.
     */
    val urls: Array<String?> = Array(photos?.size ?: 0) { picRoot + photos!![it].imageUrl }

    /**
     * Null photos give no rows, so onBindViewHolder's !! is never reached.
     */
    override fun getItemCount(): Int = photos?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoHolder {
        val res = parent.resources
        // Pixel size, truncated to whole pixels and used for both width and height.
        val size = res.getDimension(R.dimen.med_thumb_size_new).toInt()
        val view = ImageView(parent.context)
        view.layoutParams = ViewGroup.MarginLayoutParams(size, size).apply {
            rightMargin = res.getDimension(R.dimen.user_media_item_right_margin).toInt()
        }
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        return PhotoHolder(view)
    }

    override fun onBindViewHolder(holder: PhotoHolder, position: Int) {
        val photo = photos!![position]
        // Thumbnails use the photo's thumbnail path under the same root; the placeholder shows
        // until loading ends.
        Picasso.get().load(picRoot + photo.thumbnail)
            .placeholder(R.drawable.default_profile_pic)
            .into(holder.image)
        // Set on every bind, so a recycled holder's listener takes the new position.
        holder.image.setOnClickListener {
            context.startActivity(Intent(context, PhotoViewerActivity::class.java)
                .putExtra("EXTRA_LOCAL", false)
                .putExtra("EXTRA_PHOTOS", urls)
                .putExtra("EXTRA_SELECTEDPHOTO", urls[position]))
        }
    }

    class PhotoHolder(val image: ImageView) : RecyclerView.ViewHolder(image)
}
