/*
 * Reports whether the user with this uid muted or unmuted audio.
 */
package com.meetme.broadcast.event

data class UserMuteAudioEvent(val uid: Int, val muted: Boolean) : StreamingEvent
