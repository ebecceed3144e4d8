/*
 * Marker annotation kept only in source, so it leaves nothing in compiled classes.
 */
package io.wondrous.sns.ui

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
@MustBeDocumented
annotation class FansTab
