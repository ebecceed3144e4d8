/*
 * Receives a grid user's taps; the flag tells which part of the cell was tapped.
 */
package app.core

import com.miratia.api.data.User

/**
 * Taps on a user of a BearsAdapter grid; isThumbnailTap tells a tap on the picture from one on the
 * rest of the cell.
 */
interface BearItemClickListener {
    fun onBearClicked(user: User, isThumbnailTap: Boolean)
}
