/*
 * A marker annotation without parameters, kept only in source code and discarded when compiling.
 */
package io.wondrous.sns.data.model.userids

import java.lang.annotation.Inherited

@Inherited
@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
annotation class TmgUserId
