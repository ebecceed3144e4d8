/*
 * Selects which child a LoadingRetryView shows: the progress bar or the retry label.
 */
package io.wondrous.sns.ui

enum class ViewMode {
    LOADING,

    RETRY
}
