/*
 * Callers drive the view only through these calls. The Int passed to the specific variants is a
 * type code chosen by the caller, and the refresh listener parameter accepts null.
 */
package io.wondrous.sns.ui.views.multistateview

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * A view that shows one of: its content, a loading indicator, an empty state or an error state.
 */
interface SnsMultiStateViewContract {

    /**
     * The view shown for the error states.
     */
    val errorView: View

    fun showContent()

    fun showLoading()

    /**
     * Stops the loading indicators and keeps the state shown.
     */
    fun hideLoading()

    fun showEmptyGeneric()

    fun showEmptySpecific(viewType: Int)

    fun showErrorGeneric()

    fun showErrorNetwork()

    fun showErrorSpecific(viewType: Int)

    fun setOnRefreshListener(listener: SwipeRefreshLayout.OnRefreshListener?)

    fun enableRefreshing(enabled: Boolean)
}
