/*
 * Binds the given activity to MiratiaService and NewNotificationManager, reusing the connection
 * objects the activity already holds.
 */
package common

import android.content.Context
import android.content.Intent
import com.dratatia.miratia.manager.MiratiaService
import com.dratatia.miratia.manager.NewNotificationManager
import com.dratatia.miratia.ui.BaseActivity

/**
 * Binds the activity to the app's two services with its own connections, as BaseActivity.onStart
 * does; onStop's unbind releases these bindings too.
 */
fun bindServices(activity: BaseActivity) {
    // BIND_AUTO_CREATE starts the service if it is not running and keeps it alive while the
    // binding lasts.
    activity.bindService(Intent(activity, MiratiaService::class.java), activity.serviceConnection, Context.BIND_AUTO_CREATE)
    activity.bindService(
        Intent(activity, NewNotificationManager::class.java),
        activity.notificationServiceConnection,
        Context.BIND_AUTO_CREATE
    )
}
