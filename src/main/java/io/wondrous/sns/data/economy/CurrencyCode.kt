/*
 * Marker annotation for currency code strings, kept only in source.
 */
package io.wondrous.sns.data.economy

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
@MustBeDocumented
annotation class CurrencyCode
