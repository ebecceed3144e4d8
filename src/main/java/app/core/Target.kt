/*
 * Implemented by the screen that shows an alert; the page's bridge calls these three methods on
 * it.
 */
package app.core

/**
 * What an alert's page may ask of the screen that shows it (JsBridge's listener).
 */
interface Target {
    fun openUrl(url: String)

    /** The page says it has loaded: from then on it closes itself. */
    fun pageLoaded()

    /** The page's close. */
    fun closeAlert()
}
