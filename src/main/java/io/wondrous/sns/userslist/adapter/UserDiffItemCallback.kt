/*
 * Tells DiffUtil that two user list items are the same entry when their ids match, and unchanged
 * when the items are equal.
 */
package io.wondrous.sns.userslist.adapter

import androidx.recyclerview.widget.DiffUtil

import io.wondrous.sns.data.model.userslist.AbsUserListItem

open class UserDiffItemCallback<U : AbsUserListItem> : DiffUtil.ItemCallback<U>() {

    override fun areItemsTheSame(oldItem: U, newItem: U): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: U, newItem: U): Boolean =
        oldItem == newItem
}
