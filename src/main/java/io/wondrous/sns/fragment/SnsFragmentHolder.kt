/*
 * show calls createFragment and add only when find returns null, so a fragment that already exists
 * is kept.
 */
package io.wondrous.sns.fragment

import androidx.fragment.app.Fragment

abstract class SnsFragmentHolder<T : Fragment> {

    fun show() {
        if (find() == null) {
            add(createFragment())
        }
    }

    protected abstract fun find(): T?

    protected abstract fun add(fragment: T)

    abstract fun dismiss()

    protected abstract fun createFragment(): T

}
