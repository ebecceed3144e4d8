/*
 * Describes an alert's template settings as Gson maps them from JSON, with every field nullable
 * and defaulting to null.
 */
package com.dratatia.miratia.serveralerts

import com.google.gson.annotations.SerializedName

/**
 * Several properties differ from their JSON keys: version_rn fills alertVersion, version_android
 * fills templateVersion, and template_md5_android fills templateMd5.
 */
data class ServerAlertTemplateConfigDTO(
    @field:SerializedName("enabled") val enabled: Boolean? = null,
    @field:SerializedName("version_rn") val alertVersion: String? = null,
    @field:SerializedName("template_name") val templateName: String? = null,
    @field:SerializedName("version_android") val templateVersion: Int? = null,
    @field:SerializedName("template_params") val templateParams: String? = null,
    @field:SerializedName("template_style") val templateStyle: Int? = null,
    @field:SerializedName("template_md5_android") val templateMd5: String? = null
)
