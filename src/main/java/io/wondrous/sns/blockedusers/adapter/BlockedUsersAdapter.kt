/*
 * Shows a paged list of blocked users in a RecyclerView. PagedListAdapter supplies the
 * SnsBlockedUser items and compares them through the passed diff callback. Each row shows an
 * avatar, the name, a selection mark and when the user was blocked. A tap reports the user and its
 * adapter position to clickListener. Items can be null while their page is not yet loaded, so both
 * binding and clicks skip those positions.
 */
package io.wondrous.sns.blockedusers.adapter

import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.SnsBlockedUser
import io.wondrous.sns.util.extensions.inflate
import java.util.Calendar

private typealias BlockedUserClickListener = ((blockedUser: SnsBlockedUser, position: Int) -> Unit)

class BlockedUsersAdapter(
    private val imageLoader: SnsImageLoader,
    private val clickListener: BlockedUserClickListener,
    diffCallback: DiffUtil.ItemCallback<SnsBlockedUser>
) : PagedListAdapter<SnsBlockedUser, BlockedUsersAdapter.BlockedUserViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockedUserViewHolder {
        return BlockedUserViewHolder(parent)
    }

    override fun onBindViewHolder(holder: BlockedUserViewHolder, position: Int) {
        // A null placeholder item leaves the holder showing whatever it was last bound to.
        getItem(position)?.let(holder::bind)
    }

    inner class BlockedUserViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.sns_blocked_user_item, false)) {
        init {
            itemView.setOnClickListener {
                // The position is read at click time because the row may have moved since it was
                // bound. NO_POSITION means the holder is being removed or the data changed before
                // the next layout.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    getItem(position)?.also { blockedUser ->
                        clickListener.invoke(blockedUser, position)
                    }
                }
            }
        }

        fun bind(item: SnsBlockedUser) {
            // A null or empty icon shows the round placeholder directly and does not call the
            // image loader.
            if (item.icon.isNullOrEmpty()) {
                itemView.findViewById<ImageView>(R.id.sns_blocked_user_photo).setImageResource(R.drawable.sns_empty_avatar_round)
            } else {
                imageLoader.loadVideoProfileAvatar(
                    item.icon, itemView.findViewById(R.id.sns_blocked_user_photo), imageOptions)
            }

            itemView.findViewById<TextView>(R.id.sns_blocked_user_name).text = item.fullName
            // GONE rather than INVISIBLE, so the mark takes up no space when the user is not
            // selected.
            itemView.findViewById<ImageView>(R.id.sns_blocked_user_selected).visibility = if (item.isSelected) View.VISIBLE else View.GONE

            val blockedAt = item.blockedAt
            val calendar = Calendar.getInstance()
            // The cut-off is now minus one calendar month. For example, on 15 March it is 15
            // February: a block before that shows the fixed over-a-month text, and anything later
            // shows the formatted date.
            calendar.add(Calendar.MONTH, -1)
            val blockedOverAMonth = blockedAt.before(calendar.time)
            if (blockedOverAMonth) {
                itemView.findViewById<TextView>(R.id.sns_blocked_user_date).text =
                    itemView.resources.getString(R.string.sns_blocked_users_blocked_over_month)
            } else {
                // Formats the date with its year and no time, in the device's locale format.
                val blockedAtStr = DateUtils.formatDateTime(itemView.context, item.blockedAt.time,
                    DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR)
                itemView.findViewById<TextView>(R.id.sns_blocked_user_date).text =
                    itemView.resources.getString(R.string.sns_blocked_users_blocked_on, blockedAtStr)
            }
        }
    }

    companion object {
        /**
         * Shared by all holders: rounded images, with the round empty avatar as the error
         * drawable.
         */
        private val imageOptions =
            SnsImageLoader.Options.ROUNDED.buildUpon().error(R.drawable.sns_empty_avatar_round).build()
    }
}
