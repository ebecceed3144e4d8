/*
 * Hosts the sign-in screen. onCreateView inflates the binding. onViewCreated fetches the API
 * client and the host's features view model, then sends login clicks to ClickDispatcher kind 9 and
 * the other buttons to AuthClickListener kinds 0 to 3. The login path's callbacks, such as
 * AuthErrorListener, share disposables, setLoading and clearErrors to show and undo the busy and
 * error states. The binding, client and view model are lateinit, so nothing may read them before
 * these two methods have run.
 */
package app.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.dratatia.miratia.MiratiaApplication
import com.dratatia.miratia.R
import com.dratatia.miratia.ui.BaseActivity
import io.reactivex.disposables.CompositeDisposable

/**
 * The sign-in screen that AccountActivity shows first: email and password log in (ClickDispatcher
 * kind 9), the other buttons start sign-up or open the password, terms and privacy pages
 * (AuthClickListener).
 */
class AuthFragment : Fragment() {

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentAuthBinding

    /**
     * clear in onDestroyView keeps the container usable, so a recreated view can add new work to
     * it.
     */
    val disposables = CompositeDisposable()

    lateinit var mNewApiRepository: ApiClient

    /** The host screen's session features (BaseActivity.featuresViewModel). */
    lateinit var mViewModel: FeaturesViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAuthBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The provider's object is cast, so anything other than an ApiClient throws
        // ClassCastException here.
        mNewApiRepository = MiratiaApplication.from(requireContext()).appComponent.apiServiceProvider.get() as ApiClient
        // Only a BaseActivity host works; any other activity throws ClassCastException.
        mViewModel = (requireActivity() as BaseActivity).featuresViewModel
        binding.loginButton.setOnClickListener(ClickDispatcher(this, 9, binding.loginButton))
        binding.createAccountButton.setOnClickListener(AuthClickListener(this, 2))
        binding.terms.setOnClickListener(AuthClickListener(this, 0))
        binding.privacy.setOnClickListener(AuthClickListener(this, 1))
        binding.forgotPassword.setOnClickListener(AuthClickListener(this, 3))
    }

    override fun onDestroyView() {
        // A login still running when the view goes away is dropped with it.
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * Each call builds a new store with the same arguments as preferences(). requireContext throws
     * IllegalStateException once the fragment is detached.
     */
    fun remoteConfig(): PreferencesStore = PreferencesStore(requireContext(), 0)

    fun preferences(): PreferencesStore = PreferencesStore(requireContext(), 0)

    fun currentView(): View? = view

    fun viewOwner(): LifecycleOwner = viewLifecycleOwner

    fun hostActivity(): FragmentActivity? = activity

    /**
     * Undoes what a rejected email shows: the error line, and the error colour of the field and
     * its label.
     */
    fun clearErrors() {
        // Without a context nothing changes, which matches the early return in AuthErrorListener.
        val context = context ?: return
        binding.emailError.visibility = View.GONE
        binding.emailField.backgroundTintList =
            ContextCompat.getColorStateList(context, R.color.create_account_field_underline_color)
        binding.emailLabel.setTextColor(
            ContextCompat.getColorStateList(context, R.color.create_account_field_underline_color))
    }

    /**
     * While the login call runs, the button is disabled and the progress shows.
     */
    fun setLoading(loading: Boolean) {
        // A disabled button takes no clicks, so a second login cannot start while one is running.
        binding.loginButton.isEnabled = !loading
        binding.loading.visibility = if (loading) View.VISIBLE else View.GONE
    }
}
