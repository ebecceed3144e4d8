/*
 * Opens either the follower blast dialog or a "denied" dialog from a one-shot follower blast
 * event, and reopens the blast dialog after an error. showFollowerBlastDialog acts only when the
 * event still yields content. It first clears any earlier dialog under both tags, then picks a
 * dialog by canSendFollowerBlast. The denied path formats expirationInSeconds through
 * getBlastDeniedMessage into hours, minutes or less than a minute. Both public methods use the
 * "FollowerBlastDialogFragment" tag, so the error path can tell whether that dialog is already
 * open.
 */
package io.wondrous.sns.follower_blast

import android.content.res.Resources
import androidx.fragment.app.FragmentManager
import com.meetme.util.android.Fragments
import com.meetme.util.android.SimpleDialogFragment
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.SnsFollowerBlast
import java.util.concurrent.TimeUnit

class FollowerBlastHelper {
    companion object {
        const val DENIED_DIALOG_TAG: String = "FollowerBlastDeniedDialog"

        @JvmStatic
        fun showFollowerBlastDialog(
            event: LiveDataEvent<SnsFollowerBlast>,
            fragmentManager: FragmentManager,
            res: Resources
        ) {
            // When getContentIfNotHandled yields null, nothing is removed or shown.
            event.getContentIfNotHandled()?.let {
                // Removing both tags before either branch runs means only the dialog chosen for
                // this event remains afterwards.
                Fragments.remove(fragmentManager, "FollowerBlastDialogFragment")
                Fragments.remove(fragmentManager, DENIED_DIALOG_TAG)
                if (it.canSendFollowerBlast) {
                    FollowerBlastDialogFragment().show(fragmentManager, "FollowerBlastDialogFragment")
                } else {
                    SimpleDialogFragment.Builder()
                        .setTitle(R.string.sns_favorites_blast_denied_title)
                        .setMessage(getBlastDeniedMessage(it.expirationInSeconds, res))
                        .setPositiveButton(R.string.btn_ok)
                        .show(fragmentManager, DENIED_DIALOG_TAG)
                }
            }
        }

        @JvmStatic
        fun showFollowerBlastErrorDialog(error: Throwable?, fragmentManager: FragmentManager) {
            // Needs a non-null error and no fragment already under the tag, so repeated errors
            // never stack a second copy.
            if (error != null && !Fragments.hasFragment(fragmentManager, "FollowerBlastDialogFragment")) {
                FollowerBlastDialogFragment()
                    .show(fragmentManager, "FollowerBlastDialogFragment")
            }
        }

        @JvmStatic
        private fun getBlastDeniedMessage(expiration: Int, res: Resources): String {
            // Example: 5400 s gives hours 1 and minutes 90 % 60 = 30, which picks the "multiple"
            // body. 3600 s gives 1 and 0, which picks "single" with hours only. 59 s gives 0 and
            // 0, which picks the less-than-a-minute text. Leftover seconds are truncated, not
            // rounded.
            val hours = TimeUnit.SECONDS.toHours(expiration.toLong()).toInt()
            val minutes = TimeUnit.SECONDS.toMinutes(expiration.toLong()).toInt() % 60
            return if (hours > 0) {
                val timeString =
                    res.getQuantityString(R.plurals.sns_duration_hours_full, hours, hours)
                if (minutes > 0) {
                    val minutesStr =
                        res.getQuantityString(R.plurals.sns_duration_minutes_full, minutes, minutes)
                    res.getString(R.string.sns_favorites_blast_denied_body_multiple, timeString, minutesStr)
                } else {
                    res.getString(R.string.sns_favorites_blast_denied_body_single, timeString)
                }
            } else if (minutes > 0) {
                val timeString =
                    res.getQuantityString(R.plurals.sns_duration_minutes_full, minutes, minutes)
                res.getString(R.string.sns_favorites_blast_denied_body_single, timeString)
            } else {
                val timeString = res.getString(R.string.sns_duration_less_than_minute)
                res.getString(R.string.sns_favorites_blast_denied_body_single, timeString)
            }
        }
    }
}
