/*
 * Source-only annotation whose companion holds the accepted preference strings; note ANYONE maps
 * to "any".
 */
package io.wondrous.sns.data

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
@MustBeDocumented
annotation class WantsToMeet {

    companion object {
        const val WOMEN = "women"
        const val MEN = "men"
        const val BOTH = "both"
        const val ANYONE = "any"
    }
}
