package com.dratatia.miratia.serveralerts

import androidx.lifecycle.ViewModel

/**
 * The state of an alert's web page; ServerAlertActivity holds one (the page itself, a template
 * downloaded from the alert server, is not in the build).
 */
class ServerAlertWebViewModel : ViewModel()
