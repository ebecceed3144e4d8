package io.wondrous.sns

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * A FragmentStatePagerAdapter that keeps track of the Fragments is manages, so that callers can
 * get a handle on active Fragment instances.
 */
abstract class SavedFragmentStatePageAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager) {

    /**
     * Holds only fragments currently attached to the pager, keyed by position; anything destroyed
     * is absent.
     */
    val registeredFragments: SparseArray<Fragment> = SparseArray()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Super may return a restored fragment rather than a new one; either way it is recorded.
        val fragment = super.instantiateItem(container, position) as Fragment
        registeredFragments.put(position, fragment)
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Dropped before the superclass saves and removes it, so no stale handle stays reachable.
        registeredFragments.remove(position)
        super.destroyItem(container, position, obj)
    }
}
