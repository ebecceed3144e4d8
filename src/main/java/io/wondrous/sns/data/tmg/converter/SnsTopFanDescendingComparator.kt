/*
 * Orders top fans by amount, largest first, casting each compared element to SnsTopFan.
 */
package io.wondrous.sns.data.tmg.converter

import io.wondrous.sns.data.model.SnsTopFan

class SnsTopFanDescendingComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o2 as SnsTopFan).amount, (o1 as SnsTopFan).amount)
    }
}
