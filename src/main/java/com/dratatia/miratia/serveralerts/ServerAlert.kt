/*
 * Holds a Gson-mapped server alert: its raw json text, its counters and its timestamps. The parsed
 * ServerAlertDTO is passed in separately and is transient, so Gson neither reads nor writes it.
 * Every display decision reads through dto, which falls back to an empty DTO, so callers never
 * deal with null.
 */
package com.dratatia.miratia.serveralerts

import com.google.gson.annotations.SerializedName

data class ServerAlert(
    @SerializedName("remote_id")
    val remoteId: Long,
    @SerializedName("json")
    val json: String,
    @SerializedName("display_count")
    val displayCount: Int = 0,
    @SerializedName("template_download_count")
    val templateDownloadCount: Int = 0,
    @SerializedName("updated_at")
    val updatedAt: Long = 0,
    @SerializedName("expires_at")
    val expiresAt: Long = 0,
    @SerializedName("displayed_at")
    val displayedAt: Long? = null,
    @SerializedName("user_hidden")
    val userHidden: Boolean = false,
    @Transient
    val parsedDto: ServerAlertDTO? = null
) {
    val dto: ServerAlertDTO
        get() = parsedDto ?: EMPTY_DTO

    /**
     * Needs all three conditions. For example, displayRequired true with displayCount 1 gives
     * false.
     */
    val shouldShowModal: Boolean
        get() = dto.displayRequired == true && displayCount == 0 && !isExpired()

    val template: ServerAlertTemplateConfigDTO?
        get() = dto.template

    val title: String?
        get() = dto.title

    fun isExpired(): Boolean {
        // With the default expiresAt of 0, an alert that has no expiry set counts as expired.
        return expiresAt < System.currentTimeMillis()
    }

    fun isHtml(): Boolean {
        // A template whose enabled value is null counts as enabled.
        return dto.template != null && dto.template?.enabled != false
    }

    fun isInterstitialLocation(): Boolean {
        return dto.displayLocation == 2
    }

    fun isInGrid(): Boolean {
        return dto.alertType == 18
    }

    fun isTrayLocation(): Boolean {
        // A null displayLocation is treated as 0, so the tray is the default location.
        return (dto.displayLocation ?: 0) == 0
    }

    private companion object {
        private val EMPTY_DTO = ServerAlertDTO()
    }
}
