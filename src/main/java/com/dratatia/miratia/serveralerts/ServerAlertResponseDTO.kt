/*
 * Gson-mapped response holding alerts under results and Long ids under deactivated; either list
 * may be null.
 */
package com.dratatia.miratia.serveralerts

import com.google.gson.annotations.SerializedName

data class ServerAlertResponseDTO(
    @field:SerializedName("results") val results: List<ServerAlertDTO>? = null,
    @field:SerializedName("deactivated") val deactivated: List<Long>? = null
)
