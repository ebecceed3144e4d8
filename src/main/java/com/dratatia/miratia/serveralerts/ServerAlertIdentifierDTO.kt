/*
 * Carries an alert's remote_id, non-null by type, and a nullable met_mailing_id, named for Gson.
 */
package com.dratatia.miratia.serveralerts

import com.google.gson.annotations.SerializedName

data class ServerAlertIdentifierDTO(
    @field:SerializedName("remote_id") val remoteId: Long,
    @field:SerializedName("met_mailing_id") val metMailingId: Long?
)
