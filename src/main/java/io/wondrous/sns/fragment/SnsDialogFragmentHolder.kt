/*
 * Finds, shows and dismisses a dialog fragment of type T through one FragmentManager, matching it
 * by the given tag.
 */
package io.wondrous.sns.fragment

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

abstract class SnsDialogFragmentHolder<T : DialogFragment>(
    private val fm: FragmentManager,
    private val tag: String
) : SnsFragmentHolder<T>() {

    override fun find(): T? {
        // Returns null when no fragment carries the tag. The cast to T is unchecked.
        return fm.findFragmentByTag(tag) as T?
    }

    override fun add(fragment: T) {
        fragment.show(fm, tag)
    }

    override fun dismiss() {
        find()?.dismiss()
    }
}
