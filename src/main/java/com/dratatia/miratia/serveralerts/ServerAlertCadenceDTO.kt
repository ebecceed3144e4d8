package com.dratatia.miratia.serveralerts

import app.core.JsonName

/**
 * All fields are nullable, so a missing JSON key reads as null.
 */
data class ServerAlertCadenceDTO(
    @field:JsonName("min_time_seconds")
    val minTimeSeconds: Long? = null,
    @field:JsonName("min_actions")
    val minActions: Int? = null,
    @field:JsonName("min_initial_actions")
    val minInitialActions: Int? = null
)
