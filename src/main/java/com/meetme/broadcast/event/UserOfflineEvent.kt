/*
 * Reports that the user with this uid went offline, with a reason code.
 */
package com.meetme.broadcast.event

data class UserOfflineEvent(val uid: Int, val reason: Int) : StreamingEvent
