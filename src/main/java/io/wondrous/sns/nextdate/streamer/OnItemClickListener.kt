/*
 * Lets a row pass the clicked close button's view to whoever owns the list.
 */
package io.wondrous.sns.nextdate.streamer

import android.view.View

interface OnItemClickListener {
    fun onCloseClicked(item: View)
}
