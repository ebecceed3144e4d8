package com.dratatia.miratia.serveralerts

import app.core.t05

/**
 * Every field is nullable with a null default, so a payload missing any key still maps; callers
 * must null-check each value. The template config arrives under the "react_native" key, not
 * "template", and expiresAt stays an unparsed string.
 */
data class ServerAlertDTO(
    @field:t05("id") val id: Long? = null,
    @field:t05("alert_type") val alertType: Int? = null,
    @field:t05("title") val title: String? = null,
    @field:t05("expires_at") val expiresAt: String? = null,
    @field:t05("met_mailing_id") val metMailingId: Long? = null,
    @field:t05("display_required") val displayRequired: Boolean? = null,
    @field:t05("priority") val priority: Int? = null,
    @field:t05("display_location") val displayLocation: Int? = null,
    @field:t05("undismissable_fullscreen") val undismissableFullscreen: Boolean? = null,
    @field:t05("react_native") val template: ServerAlertTemplateConfigDTO? = null,
    @field:t05("requested_display_count_free") val requestedDisplayCountFree: Int? = null,
    @field:t05("requested_display_count_pro") val requestedDisplayCountPro: Int? = null,
    @field:t05("cadence") val cadence: ServerAlertCadenceDTO? = null
)
