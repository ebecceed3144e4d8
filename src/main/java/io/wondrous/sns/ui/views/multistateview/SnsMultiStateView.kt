/*
 * Once inflation ends, puts the children declared inside it into a SwipeRefreshLayout and stacks
 * the empty, error and loading views over it in the same frame. Every state change goes through
 * show, which makes exactly one of the four views visible and stops a running pull-to-refresh
 * whenever anything but the content is shown. The error button and the pull gesture both reach the
 * one listener given to setOnRefreshListener. When the view is built in code rather than inflated,
 * onFinishInflate is not called, and none of these views is attached.
 */
package io.wondrous.sns.ui.views.multistateview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.meetme.util.android.ui.EmptyView
import io.wondrous.sns.core.R

/**
 * Shows the content declared inside it in the layout (pull to refresh), or in its place a loading
 * indicator, an empty state or an error state whose button asks for a refresh. The specific empty
 * and error types are shown with the generic views; [errorView] lets the caller adapt them.
 */
class SnsMultiStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), SnsMultiStateViewContract {

    private val refreshLayout = SwipeRefreshLayout(context)
    private val loadingView = ProgressBar(context)
    private val emptyView = EmptyView(context)
    private val errorEmptyView = EmptyView(context)
    /**
     * Kept as well as passed to the refresh layout, because the error button's retry calls it
     * directly.
     */
    private var refreshListener: SwipeRefreshLayout.OnRefreshListener? = null

    override val errorView: View
        get() = errorEmptyView

    init {
        emptyView.setMessage(R.string.sns_empty_msv)
        emptyView.setButtonVisibility(View.GONE)
        errorEmptyView.setButtonText(R.string.sns_try_again)
        errorEmptyView.setButtonClickListener { refresh() }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The children from the layout become the content, inside the refresh layout.
        val children = (0 until childCount).map { getChildAt(it) }
        // A view can have only one parent, so the children are detached here before they are added
        // again.
        removeAllViews()
        // One child is used as it is; several, such as a list and a header, go into a new
        // FrameLayout in their original order; no children gives an empty FrameLayout.
        val content = children.singleOrNull() ?: FrameLayout(context).apply { children.forEach { addView(it) } }
        refreshLayout.addView(content, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        addView(refreshLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(emptyView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(errorEmptyView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(loadingView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        showContent()
    }

    override fun showContent() {
        show(refreshLayout)
    }

    /**
     * While a pull to refresh runs its own indicator stays and the content remains.
     */
    override fun showLoading() {
        if (!refreshLayout.isRefreshing) {
            show(loadingView)
        }
    }

    override fun hideLoading() {
        refreshLayout.isRefreshing = false
        // Only the full-screen indicator is swapped for the content; an empty or error state that
        // is showing stays.
        if (loadingView.visibility == View.VISIBLE) {
            showContent()
        }
    }

    override fun showEmptyGeneric() {
        show(emptyView)
    }

    override fun showEmptySpecific(viewType: Int) {
        show(emptyView)
    }

    override fun showErrorGeneric() {
        // Both error kinds share errorEmptyView, so each sets its own message before showing it,
        // and showErrorSpecific keeps whichever message was set last.
        errorEmptyView.setMessage(R.string.errors_generic_default_try_again)
        show(errorEmptyView)
    }

    override fun showErrorNetwork() {
        errorEmptyView.setMessage(R.string.error_network_msv)
        show(errorEmptyView)
    }

    override fun showErrorSpecific(viewType: Int) {
        show(errorEmptyView)
    }

    override fun setOnRefreshListener(listener: SwipeRefreshLayout.OnRefreshListener?) {
        refreshListener = listener
        refreshLayout.setOnRefreshListener(listener)
    }

    override fun enableRefreshing(enabled: Boolean) {
        refreshLayout.isEnabled = enabled
    }

    private fun refresh() {
        // With no listener set the retry button does nothing; otherwise the full-screen indicator
        // replaces the error before the listener runs.
        refreshListener?.let {
            show(loadingView)
            it.onRefresh()
        }
    }

    private fun show(view: View) {
        for (state in listOf(refreshLayout, loadingView, emptyView, errorEmptyView)) {
            state.visibility = if (state === view) View.VISIBLE else View.GONE
        }
        if (view !== refreshLayout) {
            refreshLayout.isRefreshing = false
        }
    }
}
