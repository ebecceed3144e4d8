/*
 * Base bottom sheet that shows a titled user list and switches among the list, a progress bar and
 * a message panel as content states arrive. Subclasses supply the title, the empty message,
 * optional icons and the retry action, and feed states in through onContentStateChanged. Every
 * state handler finds its views through requireView, so states may only be pushed while the
 * fragment's view exists.
 */
package io.wondrous.sns.streamhistory

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import com.meetme.util.android.ui.EmptyView

import io.wondrous.sns.bonus.ContentState
import io.wondrous.sns.core.R
import io.wondrous.sns.fragment.ModalBottomSheetFragment

abstract class UserListBottomSheetFragment<T : UserListBottomSheetFragment<T>> : ModalBottomSheetFragment<T>() {

    /**
     * A null icon hides the panel's image instead of leaving an earlier one showing; see
     * setupErrorView.
     */
    protected open val emptyIconRes: Int? = null

    protected open val noInternetIconRes: Int? = null

    protected open val generalErrorIconRes: Int? = null

    protected open val noInternetMsgRes = R.string.error_network_msv

    protected open val generalErrorMsgRes: Int = R.string.error_unexpected

    @StringRes
    protected abstract fun getEmptyMsgRes(): Int

    @StringRes
    protected abstract fun getTitleRes(): Int

    override val dialogHeightInPercentage = 0.8F

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            // Lets a tap outside the sheet dismiss it, on top of whatever the base dialog sets up.
            setCanceledOnTouchOutside(true)
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.sns_fragment_stream_user_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title and the retry hook are wired on each view creation; the panel's button calls
        // the subclass's onTryAgainClick.
        requireView().findViewById<TextView>(R.id.sns_stream_user_title).setText(this.getTitleRes())
        requireView().findViewById<EmptyView>(R.id.sns_stream_user_error).setButtonClickListener { this.onTryAgainClick() }
    }


    /**
     * Maps each state to one visibility change; null leaves the current layout untouched.
     */
    protected fun onContentStateChanged(state: ContentState?) {
        when (state) {
            ContentState.ERROR_NO_CONNECTION -> showNoInternet()
            ContentState.ERROR -> showGeneralError()
            ContentState.EMPTY_DATA -> showEmptyView()
            ContentState.LOADING -> showLoading()
            // Hides only the progress bar; the list and the message panel keep whatever visibility
            // the previous state gave them, so NO_LOADING after CONTENT still shows the list.
            ContentState.NO_LOADING -> hideLoading()
            ContentState.CONTENT -> showContent()
            null -> Unit
        }
    }

    private fun showContent() {
        requireView().findViewById<EmptyView>(R.id.sns_stream_user_error).visibility = View.GONE
        requireView().findViewById<ProgressBar>(R.id.sns_stream_user_progress_bar).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.sns_stream_user_recycler_view).visibility = View.VISIBLE
    }

    private fun showLoading() {
        requireView().findViewById<EmptyView>(R.id.sns_stream_user_error).visibility = View.GONE
        requireView().findViewById<ProgressBar>(R.id.sns_stream_user_progress_bar).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.sns_stream_user_recycler_view).visibility = View.GONE

    }

    private fun hideLoading() {
        requireView().findViewById<ProgressBar>(R.id.sns_stream_user_progress_bar).visibility = View.GONE
    }

    private fun showEmptyView() {
        requireView().findViewById<EmptyView>(R.id.sns_stream_user_error).visibility = View.VISIBLE
        // The empty state has nothing to retry, so its button is hidden.
        requireView().findViewById<EmptyView>(R.id.sns_stream_user_error).setButtonVisibility(View.GONE)
        setupErrorView(getEmptyMsgRes(), emptyIconRes)
        requireView().findViewById<ProgressBar>(R.id.sns_stream_user_progress_bar).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.sns_stream_user_recycler_view).visibility = View.GONE
    }

    private fun showGeneralError() {
        requireView().findViewById<EmptyView>(R.id.sns_stream_user_error).visibility = View.VISIBLE
        setupErrorView(generalErrorMsgRes, generalErrorIconRes)
        requireView().findViewById<ProgressBar>(R.id.sns_stream_user_progress_bar).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.sns_stream_user_recycler_view).visibility = View.GONE
    }

    private fun showNoInternet() {
        requireView().findViewById<EmptyView>(R.id.sns_stream_user_error).visibility = View.VISIBLE
        setupErrorView(noInternetMsgRes, noInternetIconRes)
        requireView().findViewById<ProgressBar>(R.id.sns_stream_user_progress_bar).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.sns_stream_user_recycler_view).visibility = View.GONE
    }

    /**
     * Runs when the message panel's button is tapped; subclasses reload their data here.
     */
    internal abstract fun onTryAgainClick()

    /**
     * Sets the message, and sets the image only when one is given; image visibility follows the
     * same null check, so a state without an icon never shows a stale image from an earlier state.
     */
    private fun setupErrorView(@StringRes message: Int, @DrawableRes imageRes: Int?) {
        requireView().findViewById<EmptyView>(R.id.sns_stream_user_error).setMessage(message)
        imageRes?.let {
            requireView().findViewById<EmptyView>(R.id.sns_stream_user_error).setImage(it)
        }
        requireView().findViewById<EmptyView>(R.id.sns_stream_user_error).setImageVisibility(
            if (imageRes != null) View.VISIBLE else View.GONE
        )
    }
}
