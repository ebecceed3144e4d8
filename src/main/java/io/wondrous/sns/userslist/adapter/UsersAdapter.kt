/*
 * Shows a paged list of users in a RecyclerView, with one row per item. The adapter passes each
 * loaded item to its holder, and bind fills in the photo, name, selection state, date and
 * description. The optional formatters and the long-click listener are checked once when each
 * holder is created, which decides which views are hidden and which gestures are wired.
 */
package io.wondrous.sns.userslist.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.userslist.AbsUserListItem
import io.wondrous.sns.util.extensions.inflate

import java.util.Date

class UsersAdapter<U : AbsUserListItem>(
    private val imageLoader: SnsImageLoader,
    private val clickListener: (U, Int) -> Unit,
    private val dateFormatter: ((Date) -> String)?,
    private val descriptionFormatter: ((U, Int) -> String?)?,
    private val longClickListener: ((U, Int) -> Unit)?,
    diffCallback: DiffUtil.ItemCallback<U>
) : PagedListAdapter<U, UsersAdapter<U>.UserViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        return UserViewHolder(parent)
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        // getItem returns null for a paged-list placeholder that has not loaded yet, so that row
        // is not bound.
        getItem(position)?.let { holder.bind(it) }
    }

    inner class UserViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        parent.inflate(R.layout.sns_users_list_item, false)
    ) {
        /**
         * Views for a missing formatter are hidden here, once per holder, because bind only sets
         * their text and never changes their visibility.
         */
        init {
            if (dateFormatter == null) {
                itemView.findViewById<TextView>(R.id.sns_user_in_list_date).visibility = View.GONE
            }
            if (descriptionFormatter == null) {
                itemView.findViewById<TextView>(R.id.sns_user_in_list_description).visibility = View.GONE
            }
            if (longClickListener != null) {
                itemView.setOnLongClickListener {
                    // The position is read when the press happens, so an item moved by a diff
                    // reports where it is now; NO_POSITION, as during a pending removal, is
                    // ignored.
                    when (adapterPosition) {
                        RecyclerView.NO_POSITION -> {
                            /* do nothing */
                        }
                        else -> getItem(adapterPosition)?.let { longClickListener(it, adapterPosition) }
                    }
                    // Returning true consumes the long press, so no regular click follows it.
                    return@setOnLongClickListener true
                }
            }
            itemView.setOnClickListener {
                when (adapterPosition) {
                    RecyclerView.NO_POSITION -> {
                        /* do nothing */
                    }
                    else -> getItem(adapterPosition)?.let { clickListener(it, adapterPosition) }
                }
            }
        }

        fun bind(item: U) {
            val image = item.image
            // A null or empty image URL shows the default round avatar without calling the loader.
            if (image.isNullOrEmpty()) {
                itemView.findViewById<ImageView>(R.id.sns_user_in_list_photo).setImageResource(R.drawable.sns_empty_avatar_round)
            } else {
                imageLoader.loadVideoProfileAvatar(image, itemView.findViewById<ImageView>(R.id.sns_user_in_list_photo), imageOptions)
            }

            itemView.findViewById<TextView>(R.id.sns_user_in_list_name).text = item.name
            // Both branches set visibility and background, so a recycled row never keeps the
            // previous item's selection look.
            if (item.isSelected==true) {
                itemView.findViewById<View>(R.id.sns_user_in_list_selected).visibility = View.VISIBLE
                itemView.setBackgroundResource(R.color.sns_users_selected_item_color)
            }
            else {
                itemView.findViewById<View>(R.id.sns_user_in_list_selected).visibility = View.GONE
                itemView.setBackgroundResource(R.color.sns_users_unselected_item_color)
            }
            itemView.findViewById<TextView>(R.id.sns_user_in_list_date).text = dateFormatter?.invoke(item.date)
            // The description formatter gets the holder's current adapter position, not the
            // position passed to onBindViewHolder.
            itemView.findViewById<TextView>(R.id.sns_user_in_list_description).text = descriptionFormatter?.invoke(item, adapterPosition)
        }
    }

    companion object {

        /**
         * Shared by every row: a rounded avatar that falls back to the empty avatar when loading
         * fails.
         */
        private val imageOptions = SnsImageLoader.Options.ROUNDED.buildUpon()
            .error(R.drawable.sns_empty_avatar_round)
            .build()
    }
}
