package io.wondrous.sns.data.comparator

import io.wondrous.sns.data.model.UnlockableProduct

import java.util.Comparator

/**
 * Compares unlock values: unlocked items go first and are compared by their sort weights,
 * locked items go second and are also compared by their sort weights
 */
class UnlockablesComparator : Comparator<UnlockableProduct> {

    /**
     * Unlocked products sort first; within the same lock state, lower sortWeight comes first.
     */
    override fun compare(o1: UnlockableProduct, o2: UnlockableProduct): Int {
        return if (o1.isUnlocked == o2.isUnlocked) {
            o1.sortWeight.compareTo(o2.sortWeight)
        } else {
            // Boolean compareTo orders false before true, so reversing the operands puts unlocked
            // items ahead of locked ones.
            o2.isUnlocked.compareTo(o1.isUnlocked)
        }
    }
}
