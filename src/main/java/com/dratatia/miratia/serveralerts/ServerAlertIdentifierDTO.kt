package com.dratatia.miratia.serveralerts

import app.core.t05

/**
 * Unlike the alert DTO, remoteId is non-null with no default, so a value must always be supplied;
 * metMailingId may be null.
 */
data class ServerAlertIdentifierDTO(
    @field:t05("remote_id") val remoteId: Long,
    @field:t05("met_mailing_id") val metMailingId: Long?
)
