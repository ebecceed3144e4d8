/*
 * Sets up notifications for a context. On construction it gets the system NotificationManager and
 * schedules a setup task through Tasks. On Android O and later it also registers a channel named
 * from a string resource. The companion holds collections shared by the whole process.
 */
package app.core

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.util.LongSparseArray

class NotificationHelper(
    val context: Context
) {

    /**
     * Initialized before init runs, so the setup task and channel code already see it.
     */
    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE)
            as NotificationManager

    init {
        Tasks.run(
            NotificationSetupTask(
                14,
                this
            )
        )

        // Channel registration for Android O and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs before the channel is built from NotificationChannels.
            NotificationChannels.prepare()

            // Channel APIs need API 26, hence the version guard.
            manager.createNotificationChannels(
                listOf(NotificationChannels.create(context.getString(R.string.chucker_network_notification_category)))
            )
        }
    }

    companion object {
        /**
         * Exposed as static fields to Java callers.
         */
        @JvmField
        val channelsById = LongSparseArray<Any>()

        @JvmField
        val channelIds = HashSet<Any>()
    }
}
