/*
 * Holds one page of list items together with a nextPage string, which may be null.
 */
package io.wondrous.sns.data.model.userslist

data class SnsUsersListPage<out U : AbsUserListItem>(
        val users: List<@UnsafeVariance U>,
        val nextPage: String?
)
