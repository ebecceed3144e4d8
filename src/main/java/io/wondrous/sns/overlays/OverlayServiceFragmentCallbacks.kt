/*
 * Keeps the overlay registered on the host activity while at least one started fragment is
 * accepted by the config. It unregisters the overlay once no accepted fragment remains started.
 */
package io.wondrous.sns.overlays

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class OverlayServiceFragmentCallbacks(private val service: OverlayService) : FragmentManager.FragmentLifecycleCallbacks() {

    private val registeredFragments = mutableSetOf<Fragment>()

    override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
        if (service.config().shouldShowForFragment(f)) {
            // Only the first matching fragment registers; later ones are just added to the set.
            if (registeredFragments.isEmpty()) {
                service.register(f.requireActivity())
            }
            registeredFragments.add(f)
        }
    }

    override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
        registeredFragments.remove(f)
        // This check runs for every stopped fragment, so a non-matching fragment stopping while
        // the set is empty also triggers unregister.
        if (registeredFragments.isEmpty()) {
            service.unregister(f.requireActivity())
        }
    }
}
