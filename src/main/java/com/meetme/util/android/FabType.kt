/*
 * Declares a documented marker annotation with no parameters, kept only in source code.
 */
package com.meetme.util.android

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
@MustBeDocumented
annotation class FabType
