package com.dratatia.miratia.serveralerts

import app.core.t05

/**
 * Property names differ from their keys: alertVersion reads "version_rn" while templateVersion and
 * templateMd5 read the Android-specific keys. All fields are nullable.
 */
data class ServerAlertTemplateConfigDTO(
    @field:t05("enabled") val enabled: Boolean? = null,
    @field:t05("version_rn") val alertVersion: String? = null,
    @field:t05("template_name") val templateName: String? = null,
    @field:t05("version_android") val templateVersion: Int? = null,
    @field:t05("template_params") val templateParams: String? = null,
    @field:t05("template_style") val templateStyle: Int? = null,
    @field:t05("template_md5_android") val templateMd5: String? = null
)
