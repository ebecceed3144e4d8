/*
 * Adapts user details and the time they were added into a selectable list row.
 */
package io.wondrous.sns.data.model.userslist

import io.wondrous.sns.data.model.SnsUserDetails
import java.util.Date

data class SnsBouncerUserListItem(val details: SnsUserDetails, val addedAt: Date) : AbsUserListItem {

    /**
     * Declared in the body, so it is left out of the data-class equals, hashCode, toString and
     * copy.
     */
    override var isSelected: Boolean = false

    /**
     * Each lazy property reads details on first access and then caches that value.
     */
    override val id: String by lazy { details.user.objectId }

    override val image: String? by lazy { details.profilePicSquare }

    override val name: String? by lazy { details.fullName }

    override val date: Date = addedAt

}
