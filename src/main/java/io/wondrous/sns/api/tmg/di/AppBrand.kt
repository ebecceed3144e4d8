package io.wondrous.sns.api.tmg.di

/**
 * Marks a value as the app's brand name, as it is sent in the user agent.
 */
@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
annotation class AppBrand
