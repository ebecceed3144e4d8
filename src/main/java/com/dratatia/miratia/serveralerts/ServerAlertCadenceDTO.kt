/*
 * Gson data holder for a minimum seconds value and two minimum action counts read from snake_case
 * keys; absent keys stay null.
 */
package com.dratatia.miratia.serveralerts

import com.google.gson.annotations.SerializedName

data class ServerAlertCadenceDTO(
    @field:SerializedName("min_time_seconds")
    val minTimeSeconds: Long? = null,
    @field:SerializedName("min_actions")
    val minActions: Int? = null,
    @field:SerializedName("min_initial_actions")
    val minInitialActions: Int? = null
)
