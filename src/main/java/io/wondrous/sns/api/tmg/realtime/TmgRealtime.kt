/*
 * Runtime-retained javax.inject qualifier annotation for telling apart injected bindings.
 */
package io.wondrous.sns.api.tmg.realtime

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class TmgRealtime
