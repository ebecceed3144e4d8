package com.dratatia.miratia.serveralerts

import androidx.lifecycle.ViewModel

/**
 * The state of an alert's web page; ServerAlertActivity holds one (the page itself is a template
 * downloaded from the alert server, ServerAlertDownloadViewModel.downloadTemplate).
 */
class ServerAlertWebViewModel : ViewModel()
