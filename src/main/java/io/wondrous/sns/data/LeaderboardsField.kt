/*
 * Empty source-retained annotation; it declares no values, so it constrains nothing by itself.
 */
package io.wondrous.sns.data

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
@MustBeDocumented
annotation class LeaderboardsField {
}
