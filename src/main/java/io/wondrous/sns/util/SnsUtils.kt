/*
 * Null-safe accessors on an SnsVideo that return null when the video or its userDetails is null;
 * @JvmStatic exposes them to Java as static methods.
 */
package io.wondrous.sns.util

import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.SnsVideo
import kotlin.jvm.JvmStatic

object SnsUtils {

    @JvmStatic
    fun SnsVideo?.getVideoObjectId(): String? = this?.objectId

    @JvmStatic
    fun SnsVideo?.getUserObjectId(): String? = this?.userDetails?.objectId

    @JvmStatic
    fun SnsVideo?.getUserDetails(): SnsUserDetails? = this?.userDetails

    @JvmStatic
    fun SnsVideo?.getTmgUserNetworkId(): String? = this?.userDetails?.tmgUserId

}
