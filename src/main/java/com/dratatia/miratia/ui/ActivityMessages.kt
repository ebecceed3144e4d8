/*
 * Adds two shared helpers to BaseActivity, one that sorts errors and one that shows a snackbar.
 */
package com.dratatia.miratia.ui

import android.view.View
import com.google.android.material.snackbar.Snackbar
import java.io.IOException

/**
 * Errors every screen treats alike: a failed connection shows the network error toast. Returns
 * false for anything else, which the screen then reports itself.
 */
fun BaseActivity.handledCommonErrors(error: Throwable): Boolean {
    // Offline, any error counts as a network error; online, only an IOException does, so any other
    // exception returns false.
    if (!isNetworkAvailable || error is IOException) {
        showNetworkError()
        return true
    }
    return false
}

/**
 * Shows the string [messageRes] in a snackbar on [view]; [configure] can add an action.
 */
fun BaseActivity.showSnackbar(
    view: View,
    messageRes: Int,
    duration: Int = Snackbar.LENGTH_LONG,
    configure: Snackbar.() -> Unit = {}
) {
    Snackbar.make(view, messageRes, duration).apply(configure).show()
}
