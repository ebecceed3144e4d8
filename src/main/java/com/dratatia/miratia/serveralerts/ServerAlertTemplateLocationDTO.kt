package com.dratatia.miratia.serveralerts

import app.core.t05

/**
 * Both fields are nullable with null defaults, so a missing url or version must be handled by the
 * caller.
 */
data class ServerAlertTemplateLocationDTO(
    @field:t05("url") val url: String? = null,
    @field:t05("version") val version: Int? = null
)
