/*
 * Gson-mapped template location holding a url string and an integer version, both nullable.
 */
package com.dratatia.miratia.serveralerts

import com.google.gson.annotations.SerializedName

data class ServerAlertTemplateLocationDTO(
    @field:SerializedName("url") val url: String? = null,
    @field:SerializedName("version") val version: Int? = null
)
