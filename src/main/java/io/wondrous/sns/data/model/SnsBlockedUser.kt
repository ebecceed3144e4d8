package io.wondrous.sns.data.model

import java.util.Date

/**
 * It's a blocked users list item
 *
 * @param userId user id, blocked user identifier
 * @param icon photo (profile picture), nullable if not set
 * @param fullName full name (profile name), nullable if not set
 * @param blockedAt in past moment the user is blocked
 * @param isSelected whether is item selected. That used to unblock the users
 */
data class SnsBlockedUser(
    val userId: String,
    val icon: String?,
    val fullName: String?,
    val blockedAt: Date,
    var isSelected: Boolean = false
)
