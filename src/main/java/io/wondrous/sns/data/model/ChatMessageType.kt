/*
 * A marker annotation with no members, kept only in source, so it never reaches bytecode.
 */
package io.wondrous.sns.data.model

@Retention(AnnotationRetention.SOURCE)
@MustBeDocumented
annotation class ChatMessageType()
