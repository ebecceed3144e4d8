/*
 * Lets the view model re-run a failed load through the current data source.
 */
package io.wondrous.sns

interface Retryable {
    fun retry()
}
