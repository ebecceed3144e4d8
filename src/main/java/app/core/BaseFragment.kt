/*
 * Gives the app's fragments a shared base: dependencies sit in fields set from outside, settings
 * open lazily on first read, and loading, error and dialog requests go to the host looked up at
 * call time. A call made while detached therefore does nothing.
 */
package app.core

import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dratatia.miratia.ui.BaseActivity

/**
 * Parent of the app's fragments: loading, error and dialog calls go to the hosting BaseActivity.
 */
abstract class BaseFragment : Fragment() {

    /** Set by the page when it is attached, from the application's graph. */
    lateinit var repository: StoreOwner
    /**
     * Kept apart from mViewModelFactory, which always reads the host's factory; this one stays
     * null until something assigns it.
     */
    var viewModelFactory: ViewModelProvider.Factory? = null

    /** The app's settings; read only once the fragment is attached. */
    val settings: PreferencesStore by lazy { PreferencesStore(requireContext()) }

    /** The page's root view once created. */
    var contentView: View? = null

    /** The host's view model factory (BaseActivity.viewModelFactory). */
    val mViewModelFactory: ViewModelProvider.Factory
        get() = (requireActivity() as BaseActivity).viewModelFactory

    /** Loads the page's data; pages that load on their own leave it empty. */
    open fun loadData() {
    }

    fun hideLoading() {
        (activity as? BaseActivity)?.hideLoadingView()
    }

    /** A null message shows the host's network error instead. */
    fun showError(message: String?) {
        // Without a host nothing is shown; a non-null message is toasted under any activity, while
        // the network error needs a BaseActivity host.
        val host = activity ?: return
        if (message == null) {
            (host as? BaseActivity)?.showNetworkError()
        } else {
            Toast.makeText(host, message, Toast.LENGTH_LONG).show()
        }
    }

    fun showErrorDialog(title: String?, message: String?) {
        (activity as? BaseActivity)?.showErrorDialog(title, message)
    }

    fun showResultMessage(result: com.miratia.api.data.Status?, message: String?) {
        (activity as? BaseActivity)?.showResultMessage(result, message)
    }
}
