package io.wondrous.sns.data.model

/**
 * It's a blocked users page
 *
 * @param users list of [SnsBlockedUser]
 * @param nextPage is cursor (SK) for received task to get next page. The null means there are no next page
 */
data class SnsBlockedUsersPage(
    val users: List<SnsBlockedUser>,
    val nextPage: String?
)
