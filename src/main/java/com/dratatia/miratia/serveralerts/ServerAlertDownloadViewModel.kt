/*
 * Reads alerts from the local store on demand and fetches template pages with the Retrofit client
 * from the app component. Both the template lookup and the page download block the calling thread.
 */
package com.dratatia.miratia.serveralerts

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.core.AlertApi
import app.core.ServerAlertStore
import com.dratatia.miratia.MiratiaApplication
import com.google.gson.Gson
import okhttp3.Request
import retrofit2.Retrofit
import java.io.File
import java.io.IOException

/**
 * Loads the stored server alert that a screen shows, by its remote id (a missing one throws), and
 * downloads the template page that shows it.
 */
class ServerAlertDownloadViewModel(application: Application) : AndroidViewModel(application) {
    private val store = ServerAlertStore(application, Gson())

    /**
     * Loads the whole store on each call and returns the first match when ids repeat.
     */
    fun getAlert(remoteId: Long): ServerAlert = store.loadAlerts().first { it.remoteId == remoteId }

    /**
     * The alert server tells where the alert's template (its name and version, on Android) is;
     * the page is saved as the template's index.html under the cache's templates directory.
     */
    fun downloadTemplate(alert: ServerAlert): File {
        val template = alert.template ?: throw IOException("The alert has no template")
        val name = template.templateName ?: throw IOException("The template has no name")
        // A template with no version is fetched and saved as version 0.
        val version = template.templateVersion ?: 0
        val app = getApplication<Application>()
        val retrofit = MiratiaApplication.from(app).appComponent.networkClientProvider.get() as Retrofit
        val location = retrofit.create(AlertApi::class.java)
            .fetchAlertTemplates(name, version, "android", emptyMap()).blockingFirst()
        // A template "promo" at version 3 lands at cacheDir/.cache/templates/promo/3/index.html,
        // overwriting any earlier download there.
        val file = File(app.cacheDir, ".cache/templates/$name/$version/index.html")
        file.parentFile?.mkdirs()
        val url = location.url ?: throw IOException("The server names no place for the template")
        // The download uses the same call factory as the API request; use closes the response even
        // when the status check throws.
        retrofit.callFactory().newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Template download failed: HTTP " + response.code())
            // A failure here can leave the directories created but no page written.
            file.writeBytes(response.body()!!.bytes())
        }
        return file
    }
}
