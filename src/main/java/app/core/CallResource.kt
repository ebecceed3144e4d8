/*
 * Gson-mapped call record: string id and state, integer caller and callee ids, and nullable end
 * reason, ring timeout in seconds and ICE server list.
 */
package app.core

import com.google.gson.annotations.SerializedName

data class CallResource(@field:SerializedName("CallId") val callId: String, @field:SerializedName("State") val state: String, @field:SerializedName("EndedReason") val endedReason: String?, @field:SerializedName("CallerId") val callerId: Int, @field:SerializedName("CalleeId") val calleeId: Int, @field:SerializedName("RingTimeoutSeconds") val ringTimeoutSeconds: Int?, @field:SerializedName("IceServers") val iceServers: List<IceServer>?)
