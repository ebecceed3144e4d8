/*
 * Manages one fragment in a single container of a FragmentManager: find looks it up by container
 * id, add commits a transaction placing it there, and dismiss removes whatever find returns.
 */
package io.wondrous.sns.fragment

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

abstract class SnsSimpleFragmentHolder<T : Fragment> constructor(
    private val fm: FragmentManager,
    @IdRes
    private val contentId: Int
) : SnsFragmentHolder<T>() {

    override fun find(): T {
        return fm.findFragmentById(contentId) as T
    }

    override fun add(fragment: T) {
        // commit is asynchronous, so find may not see the new fragment until the transaction runs.
        fm.beginTransaction()
            .add(contentId, fragment)
            .commit()
    }

    override fun dismiss() {
        find()?.let {
            fm.beginTransaction()
                .remove(it)
                .commit()
        }
    }
}
