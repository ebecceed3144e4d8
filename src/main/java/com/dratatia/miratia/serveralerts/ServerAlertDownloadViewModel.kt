package com.dratatia.miratia.serveralerts

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.core.ServerAlertStore
import com.google.gson.Gson

/**
 * Loads the stored server alert that a screen shows, by its remote id (a missing one throws).
 */
class ServerAlertDownloadViewModel(application: Application) : AndroidViewModel(application) {
    private val store = ServerAlertStore(application, Gson())

    fun getAlert(remoteId: Long): ServerAlert = store.loadAlerts().first { it.remoteId == remoteId }
}
