package io.wondrous.sns.util

/**
 * Annotation to be used to denote a class, method, or field can be mocked during unit tests.
 *
 * This annotation is simply a marker annotation; it has no functionality during runtime.
 *
 *  @deprecated Use shared java-utils @Mockable
 */
@Deprecated("Use shared java-utils @Mockable", ReplaceWith("Mockable", "com.meetme.util.annotation.Mockable"), DeprecationLevel.ERROR)
@Retention(AnnotationRetention.RUNTIME)
annotation class Mockable()
