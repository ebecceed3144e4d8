/*
 * Holds one server alert as Gson maps it from JSON, nesting a template configuration and a cadence
 * object; every value is nullable and defaults to null, so a key absent from the JSON leaves its
 * property null.
 */
package com.dratatia.miratia.serveralerts

import com.google.gson.annotations.SerializedName

data class ServerAlertDTO(
    @field:SerializedName("id") val id: Long? = null,
    @field:SerializedName("alert_type") val alertType: Int? = null,
    @field:SerializedName("title") val title: String? = null,
    @field:SerializedName("expires_at") val expiresAt: String? = null,
    @field:SerializedName("met_mailing_id") val metMailingId: Long? = null,
    @field:SerializedName("display_required") val displayRequired: Boolean? = null,
    @field:SerializedName("priority") val priority: Int? = null,
    @field:SerializedName("display_location") val displayLocation: Int? = null,
    @field:SerializedName("undismissable_fullscreen") val undismissableFullscreen: Boolean? = null,
    @field:SerializedName("react_native") val template: ServerAlertTemplateConfigDTO? = null,
    @field:SerializedName("requested_display_count_free") val requestedDisplayCountFree: Int? = null,
    @field:SerializedName("requested_display_count_pro") val requestedDisplayCountPro: Int? = null,
    @field:SerializedName("cadence") val cadence: ServerAlertCadenceDTO? = null
)
