/*
 * Records a loaded broadcast's active state, its source and its user.
 */
package io.wondrous.sns.broadcast.events

import io.wondrous.sns.data.model.SnsUserDetails

data class BroadcastLoadEvent(val isActive: Boolean, val source: String?, val user: SnsUserDetails?)
