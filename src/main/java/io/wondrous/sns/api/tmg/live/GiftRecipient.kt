/*
 * Documented marker annotation with no members, kept only in source.
 */
package io.wondrous.sns.api.tmg.live

@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
annotation class GiftRecipient
