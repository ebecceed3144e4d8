package com.dratatia.miratia.serveralerts

import app.core.ak2
import app.core.t05

/**
 * Both lists default to null, so an absent key reads as null, not as an empty list.
 */
data class ServerAlertResponseDTO(
    @field:t05("results") val results: List<ak2>? = null,
    @field:t05("deactivated") val deactivated: List<Long>? = null
)
