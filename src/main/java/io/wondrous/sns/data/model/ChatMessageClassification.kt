/*
 * A documented marker annotation with no members, kept only in source and dropped at compile time.
 */
package io.wondrous.sns.data.model

@Retention(AnnotationRetention.SOURCE)
@MustBeDocumented
annotation class ChatMessageClassification()
