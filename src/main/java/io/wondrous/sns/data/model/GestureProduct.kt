/*
 * An unlockable product that also states which gesture type it represents.
 */
package io.wondrous.sns.data.model

interface GestureProduct : UnlockableProduct {

    val type: GestureType
}
