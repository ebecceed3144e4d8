/*
 * Lists the call's states as a closed hierarchy, so a when over CallState can cover every case
 * without else.
 */
package app.core

/**
 * The state of the one-to-one video call, published by VideoCallManager.stateSubject and shown by
 * VideoCallActivity (VideoCallStateHandler kind 1).
 */
sealed class CallState

/**
 * The states without data are objects, compared by identity; only EndedCallState carries a value.
 */
object IdleCallState : CallState()

object IncomingCallState : CallState()

object OutgoingCallState : CallState()

/** Accepted, the peer connection is being set up. */
object ConnectingCallState : CallState()

object ConnectedCallState : CallState()

/** The call is over; the screen shows why for a moment before the manager returns to idle. */
class EndedCallState(@JvmField val reason: CallEndReason) : CallState()

enum class CallEndReason { HUNG_UP, CANCELED, REJECTED, TIMEOUT, BUSY, NOT_ACCEPTING, CONNECTION_FAILED, ERROR }
