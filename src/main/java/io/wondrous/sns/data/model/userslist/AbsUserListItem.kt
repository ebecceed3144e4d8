/*
 * The shared contract for list rows: an id, an optional name and image, a date, and a mutable
 * selection flag.
 */
package io.wondrous.sns.data.model.userslist

import java.util.Date

interface AbsUserListItem {

    val name: String?

    val id: String

    val image: String?

    val date: Date

    var isSelected: Boolean

}
