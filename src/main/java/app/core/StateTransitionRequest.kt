/*
 * Wraps one state name for Gson to write under the key "state".
 */
package app.core

import com.google.gson.annotations.SerializedName

data class StateTransitionRequest(
    @SerializedName("state") private val state: String,
)
