/*
 * Source-only documented marker annotation with no members, absent from compiled classes.
 */
package io.wondrous.sns.chat.input.view

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention

@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
annotation class InputActions
