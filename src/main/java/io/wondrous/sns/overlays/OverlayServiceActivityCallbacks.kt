/*
 * Connects activity lifecycle to the overlay service. When an activity is created, the service is
 * registered at once if the config accepts the activity. Otherwise fragment callbacks are
 * attached, so that individual fragments can trigger registration. When the activity is destroyed,
 * the service is unregistered and any attached fragment callbacks are removed.
 */
package io.wondrous.sns.overlays

import android.app.Activity
import android.os.Bundle

import androidx.fragment.app.FragmentManager

import com.meetme.util.android.ActivityLifecycleCallbacksAdapter

import androidx.fragment.app.FragmentActivity

class OverlayServiceActivityCallbacks(
    private val service: OverlayService
) : ActivityLifecycleCallbacksAdapter() {

    /**
     * Holds callbacks only for activities that were not registered directly, so they can be
     * detached on destroy.
     */
    private val fragmentCallbackMap = mutableMapOf<Activity, FragmentManager.FragmentLifecycleCallbacks>()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is FragmentActivity) {
            val config = service.config()
            if (config.shouldShowForActivity(activity)) {
                service.register(activity)
            } else {
                val callbacks = OverlayServiceFragmentCallbacks(service)
                // Passing true makes the callbacks also fire for nested child fragments.
                activity.supportFragmentManager.registerFragmentLifecycleCallbacks(callbacks, true)
                fragmentCallbackMap[activity] = callbacks
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is FragmentActivity) {
            // Called for every destroyed FragmentActivity, whether or not it was registered.
            service.unregister(activity)

            fragmentCallbackMap.remove(activity)?.let { callbacks ->
                activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(callbacks)
            }
        }
    }
}
