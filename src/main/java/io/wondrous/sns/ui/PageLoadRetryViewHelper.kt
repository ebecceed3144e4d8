/*
 * Adds a LoadingRetryView as an extra item in a merge adapter and shows it in loading or retry
 * mode as the page network state changes, keeping it inactive otherwise.
 */
package io.wondrous.sns.ui

import android.content.Context

import com.meetme.util.android.recyclerview.merge.RecyclerMergeAdapter

import io.wondrous.sns.NetworkState
import io.wondrous.sns.NetworkState.Status
import io.wondrous.sns.core.R

class PageLoadRetryViewHelper(context: Context, private val mergeAdapter: RecyclerMergeAdapter, retryListener: () -> Unit) {

    val loadingRetryView = LoadingRetryView(context)

    init {
        loadingRetryView.onRetryClickListener = retryListener
        mergeAdapter.add(loadingRetryView, R.id.sns_load_retry_view_type)
        // Starts inactive, so the extra item stays hidden until a page load begins or fails.
        mergeAdapter.setActive(loadingRetryView, false)
    }


    fun onPageStateChanged(networkState: NetworkState?) {
        when (networkState?.status) {
            Status.LOADING -> showPageLoading()
            Status.FAILED -> showPageRetry()
            Status.SUCCESS, Status.CANCELED -> hidePageLoadRetryView()
            // A null state or status leaves the item as it is.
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
