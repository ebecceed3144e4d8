/*
 * Lists users found in a search of previous streamers, using an array-list backed RecyclerView
 * adapter. Each row shows a photo, the full name, and a details line built by
 * Users.formatUserInfo. A tap reports the item at the row's current position to clickListener.
 */
package io.wondrous.sns.blockedusers.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selvetor.widget.adapter.ArrayListRecyclerAdapter
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.util.Users
import io.wondrous.sns.util.extensions.inflate

typealias PreviousStreamerSearchResultClickListener = ((item: SnsUserDetails) -> Unit)

class PreviousStreamerSearchResultsAdapter(
    private val imageLoader: SnsImageLoader,
    private val clickListener: PreviousStreamerSearchResultClickListener
) : ArrayListRecyclerAdapter<PreviousStreamerSearchResultsAdapter.ViewHolder, SnsUserDetails>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getItem(position).also { item ->
            holder.bind(item)
        }
    }

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        parent.inflate(R.layout.sns_previous_stremaer_search_result_item, false)
    ) {
        /**
         * Looked up once when the holder is created, so bind does no view searches.
         */
        private val streamerPhoto: ImageView = itemView.findViewById(R.id.sns_previous_streamer_search_photo)
        private val streamerName: TextView = itemView.findViewById(R.id.sns_previous_streamer_search_name)
        private val streamerDetails: TextView = itemView.findViewById(R.id.sns_previous_streamer_search_details)

        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                // The position is checked at click time; NO_POSITION means the holder has no valid
                // item, so the click is dropped.
                if (position != RecyclerView.NO_POSITION) {
                    val item = getItem(position)
                    clickListener.invoke(item)
                }
            }
        }

        fun bind(item: SnsUserDetails) {
            // Loading the photo and falling back to a default are left to Users.loadProfilePhoto,
            // using the options below.
            Users.loadProfilePhoto(item.profilePicSquare, imageLoader, streamerPhoto, imageOptions)
            streamerName.text = item.fullName
            streamerDetails.text = Users.formatUserInfo(itemView.context, item)
        }
    }

    // Built once per adapter. It is read only from bind, so it is set before any row uses it. The
    // default profile drawable is the error image.
    private val imageOptions =
        SnsImageLoader.Options.ROUNDED.buildUpon().error(R.drawable.sns_ic_default_profile_50).build()

}
