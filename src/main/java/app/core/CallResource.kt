package app.core

/**
 * The ring timeout and ICE servers may be absent, and so may the ended reason.
 */
data class CallResource(@field:JsonField("CallId") val callId: String, @field:JsonField("State") val state: String, @field:JsonField("EndedReason") val endedReason: String?, @field:JsonField("CallerId") val callerId: Int, @field:JsonField("CalleeId") val calleeId: Int, @field:JsonField("RingTimeoutSeconds") val ringTimeoutSeconds: Int?, @field:JsonField("IceServers") val iceServers: List<IceServer>?)
