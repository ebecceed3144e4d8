/*
 * Lets DiffUtil match blocked users by userId, so a changed entry is updated in place, and treats
 * an entry as unchanged only when equals holds for the old and new objects.
 */
package io.wondrous.sns.blockedusers.adapter

import androidx.recyclerview.widget.DiffUtil
import io.wondrous.sns.data.model.SnsBlockedUser

class BlockedUserDiffItemCallback : DiffUtil.ItemCallback<SnsBlockedUser>() {

    override fun areItemsTheSame(oldItem: SnsBlockedUser, newItem: SnsBlockedUser): Boolean =
        oldItem.userId == newItem.userId

    override fun areContentsTheSame(oldItem: SnsBlockedUser, newItem: SnsBlockedUser): Boolean =
        oldItem == newItem
}
