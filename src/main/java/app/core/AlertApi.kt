package app.core

import com.dratatia.miratia.serveralerts.ServerAlertResponseDTO
import com.dratatia.miratia.serveralerts.ServerAlertTemplateLocationDTO
import app.core.cz1
import app.core.ef0
import app.core.gw3
import app.core.iu1
import app.core.pk1
import app.core.sk1
import app.core.tb4
import app.core.ub4
import app.core.v75

interface AlertApi {
    /**
     * Template lookup is keyed by name, version and platform plus shared query parameters.
     */
    @cz1("app/miratia_legacy/alerts/templates")
    fun fetchAlertTemplates(
        @tb4("name") name: String,
        @tb4("version") version: Int,
        @tb4("platform") platform: String,
        @ub4 standardParams: Map<String, String>,
    ): v75<ServerAlertTemplateLocationDTO>

    @cz1("app/miratia_legacy/alerts")
    fun fetchAlerts(
        @tb4("UserID") userId: Int,
        @tb4("signature") signature: String,
        @tb4("existing_alert_identifiers") existingAlertIdentifiers: String,
        @ub4 standardParams: Map<String, String>,
    ): v75<ServerAlertResponseDTO>

    /**
     * Sent as a form-encoded body instead of query parameters, reporting the count and time of
     * downloaded alerts.
     */
    @gw3("app/miratia_legacy/alerts")
    @iu1
    fun reportDownloadedAlerts(
        @pk1("UserID") userId: Int,
        @pk1("signature") signature: String,
        @pk1("downloaded_at") downloadedAt: String,
        @pk1("alert_count") alertCount: Int,
        @sk1 standardParams: Map<String, String>,
    ): ef0
}
