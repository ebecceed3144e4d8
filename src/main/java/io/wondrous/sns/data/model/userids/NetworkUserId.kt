/*
 * A marker annotation with no members; SOURCE retention drops it at compile time, so reflection
 * cannot see it.
 */
package io.wondrous.sns.data.model.userids

import java.lang.annotation.Inherited

@Inherited
@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
annotation class NetworkUserId
