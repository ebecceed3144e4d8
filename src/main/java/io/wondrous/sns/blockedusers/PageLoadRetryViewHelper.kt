/*
 * Shows one loading-or-retry row inside a RecyclerMergeAdapter according to the page NetworkState.
 * The row is registered once at construction under its own view type and starts inactive.
 * onPageStateChanged sets its mode and activates it for LOADING or FAILED, and deactivates it for
 * SUCCESS or CANCELED.
 */
package io.wondrous.sns.blockedusers

import android.content.Context

import com.meetme.util.android.recyclerview.merge.RecyclerMergeAdapter

import io.wondrous.sns.NetworkState
import io.wondrous.sns.blockedusers.adapter.LoadingRetryView
import io.wondrous.sns.blockedusers.adapter.LoadingRetryView.ViewMode
import io.wondrous.sns.core.R

class PageLoadRetryViewHelper(
    context: Context,
    private val mergeAdapter: RecyclerMergeAdapter,
    retryListener: () -> Unit
) {

    val loadingRetryView = LoadingRetryView(context)

    init {
        with(loadingRetryView) {
            onRetryClickListener = retryListener
            mergeAdapter.add(this, R.id.sns_load_retry_view_type)

            // start inactive, then activate later
            mergeAdapter.setActive(this, false)
        }
    }

    /**
     * A null state leaves the row exactly as it was.
     */
    fun onPageStateChanged(networkState: NetworkState?) {
        when (networkState?.status) {
            NetworkState.Status.LOADING -> showPageLoading()
            NetworkState.Status.SUCCESS,
            NetworkState.Status.CANCELED -> hidePageLoadRetryView()
            NetworkState.Status.FAILED -> showPageRetry()
            null -> Unit
        }
    }

    private fun showPageRetry() {
        loadingRetryView.viewMode = ViewMode.RETRY
        mergeAdapter.setActive(loadingRetryView, true)
    }

    private fun showPageLoading() {
        loadingRetryView.viewMode = ViewMode.LOADING
        mergeAdapter.setActive(loadingRetryView, true)
    }

    fun hidePageLoadRetryView() {
        mergeAdapter.setActive(loadingRetryView, false)
    }
}
