/*
 * Shows paged date-night users as rows with a photo, name, an "age / gender / location" line and a
 * claim button. Clicks go to OnItemClickListener: a row click passes only the user, and a claim
 * click passes the whole entry. DiffUtil treats two entries with the same networkUserId as the
 * same row.
 */
package io.wondrous.sns.nextdate.datenight

import android.content.Context
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.SnsDateNightData
import io.wondrous.sns.data.model.SnsDateUser
import io.wondrous.sns.util.Users
import io.wondrous.sns.util.extensions.inflate

class DateNightDatesAdapter(
    private val imageLoader: SnsImageLoader,
    private val clickListener: DateNightDatesAdapter.OnItemClickListener
) : PagedListAdapter<SnsDateNightData, DateNightDatesAdapter.ViewHolder>(DateDiffItemCallback()) {

    /**
     * Rounded images that fall back to the empty round avatar if loading fails; bindPhoto uses the
     * same drawable when there is no photo URL.
     */
    private val options = SnsImageLoader.Options.ROUNDED.buildUpon()
        .error(R.drawable.sns_empty_avatar_round)
        .build()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(parent)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItem returns null for placeholder positions not yet loaded, so such a row is left
        // unbound and keeps whatever its recycled view last showed.
        getItem(position)?.let(holder::bind)
    }

    private class DateDiffItemCallback : DiffUtil.ItemCallback<SnsDateNightData>() {

        /**
         * Identity is the user's networkUserId, so a reloaded entry for the same user counts as a
         * change to an existing row rather than a removal plus an insert.
         */
        override fun areItemsTheSame(oldItem: SnsDateNightData, newItem: SnsDateNightData): Boolean =
            oldItem.userInfo.networkUserId == newItem.userInfo.networkUserId

        override fun areContentsTheSame(oldItem: SnsDateNightData, newItem: SnsDateNightData): Boolean =
            oldItem == newItem
    }

    /**
     * Inner so the holder can reach getItem, clickListener, imageLoader and options on the
     * adapter.
     */
    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.sns_date_night_user_item_view, false)) {

        private val photoImageView: ImageView = itemView.findViewById(R.id.sns_date_night_user_photo)
        private val fullNameTextView: TextView = itemView.findViewById(R.id.sns_date_night_user_name)
        private val informationTextView: TextView = itemView.findViewById(R.id.sns_date_night_user_information)
        private val claimButton: Button = itemView.findViewById(R.id.sns_date_night_claim_button)

        init {
            itemView.setOnClickListener {
                // adapterPosition is NO_POSITION while the row is being removed or the data is
                // pending layout, so the guard avoids a lookup with an invalid index.
                if(adapterPosition != RecyclerView.NO_POSITION) {
                    getItem(adapterPosition)?.userInfo?.let(clickListener::onItemClicked)
                }
            }

            // The position is read at click time, not captured in bind, so a recycled holder
            // always reports its current entry.
            claimButton.setOnClickListener {
                if(adapterPosition != RecyclerView.NO_POSITION) {
                    getItem(adapterPosition)?.let(clickListener::onClaimClicked)
                }
            }
        }

        fun bind(item: SnsDateNightData) {
            fullNameTextView.text = item.userInfo.fullName
            informationTextView.text = item.userInfo.format(itemView.context)
            claimButton.setText(if (item.isClaimed) R.string.sns_date_night_claimed else R.string.sns_date_night_claim)
            // A claimed entry disables the button, so onClaimClicked cannot fire for it again from
            // this row.
            claimButton.isEnabled = !item.isClaimed
            bindPhoto(item.userInfo.photo)
        }

        private fun bindPhoto(photo: String?) {
            // A null or empty URL sets the placeholder directly and skips the loader.
            if (photo.isNullOrEmpty()) {
                photoImageView.setImageResource(R.drawable.sns_empty_avatar_round)
            } else {
                imageLoader.loadImage(photo, photoImageView, options)
            }
        }

        /**
         * For age 25 this yields "25 / " followed by the gender abbreviation, " / " and the
         * formatted city, state and country.
         */
        private fun SnsDateUser.format(context: Context): String {
            val genderAbbreviation = Users.getGenderAbbreviation(context, this.gender)
            val formatedUserLocation = Users.getFormatedUserLocation(this.location.city, this.location.state, this.location.country)
            return "${this.age} / $genderAbbreviation / $formatedUserLocation"
        }
    }

    interface OnItemClickListener {
        fun onItemClicked(item: SnsDateUser)
        fun onClaimClicked(item: SnsDateNightData)
    }

}
