/*
 * A member-less marker annotation; since it has SOURCE retention, it exists only in source and
 * never reaches bytecode.
 */
package io.wondrous.sns.data.model.userids

import java.lang.annotation.Inherited

@Inherited
@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
annotation class ParseUserId
