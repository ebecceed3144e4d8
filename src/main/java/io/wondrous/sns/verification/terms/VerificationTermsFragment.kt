/*
 * Shows the verification terms page in a WebView above two checkboxes and a get-started button.
 * Each checkbox change is passed to the view model. The view model combines both checks into the
 * button's enabled flag and supplies the terms URL, which is loaded when it arrives. onViewCreated
 * runs the setup methods before it registers observers, because the observers use the lateinit
 * webView and button that those methods assign.
 */
package io.wondrous.sns.verification.terms

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.squareup.phrase.Phrase
import io.wondrous.sns.core.R
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.fragment.SnsDaggerFragment
import io.wondrous.sns.ui.views.multistateview.SnsMultiStateView
import io.wondrous.sns.ui.views.multistateview.SnsMultiStateWebViewClient
import io.wondrous.sns.util.Truss
import javax.inject.Inject

class VerificationTermsFragment : SnsDaggerFragment<VerificationTermsFragment>() {

    @Inject
    lateinit var factory: ViewModelProvider.Factory
    /**
     * Lazy, so the view model is only built on first use in onViewCreated, after injection has set
     * factory.
     */
    private val viewModel by lazy { ViewModelProviders.of(this, factory).get(VerificationTermsViewModel::class.java) }

    /**
     * Assigned in setupWebView and destroyed in onDestroyView, so each new view gets a new
     * WebView.
     */
    private lateinit var webView: WebView
    private lateinit var button: View

    override fun createInjector(): SnsInjector<VerificationTermsFragment> =
        SnsInjector { snsComponent().inject(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_verification_terms_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupWebView(view)
        setupCheckBoxes(view)
        setupButton(view)

        // The view model posts false at creation, so the button stays disabled until both boxes
        // are checked.
        viewModel.button.observe(viewLifecycleOwner, Observer {
            button.isEnabled = it
        })
        viewModel.termsUrl.observe(viewLifecycleOwner, Observer {
            webView
                .loadUrl(it)
        })
    }

    override fun onDestroyView() {
        // The WebView is destroyed together with the view, and it must not be used after this.
        webView.webViewClient = null
        webView.destroy()
        super.onDestroyView()
    }

    private fun setupWebView(view: View) {
        val multiStateView = view.findViewById<SnsMultiStateView>(R.id.sns_verification_terms_multi_state_view)
        webView = view.findViewById(R.id.sns_verification_terms_web_view)
        webView.settings.run {
            javaScriptEnabled = true
        }
        webView.webViewClient = SnsMultiStateWebViewClient(multiStateView)
    }

    private fun setupCheckBoxes(view: View) {
        val termsCheckBox = view.findViewById<CheckBox>(R.id.sns_verification_terms_check_box_terms)
        val consentsCheckBox = view.findViewById<CheckBox>(R.id.sns_verification_terms_check_box_consents)
        // Styles the consents phrase bold and blue with no underline. A click on it scrolls the
        // terms page to the end instead of changing the checkbox.
        val termsSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.typeface = ResourcesCompat.getFont(requireContext(), R.font.lato_bold)
                ds.color = ContextCompat.getColor(requireContext(), R.color.sns_button_color_blue)
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                // Keep the click on the link from checking the box
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    consentsCheckBox.cancelPendingInputEvents()
                } else {
                    consentsCheckBox.toggle()
                }
                // Passing true jumps straight to the bottom of the page rather than moving down
                // one page.
                webView.pageDown(true)
            }
        }
        // The span covers only the appended consents text, not the rest of the label.
        val termsSpanned = Truss()
            .pushSpan(termsSpan)
            .append(getString(R.string.sns_verification_terms_consents))
            .popSpan()
            .build()
        // Phrase fills the {consents} placeholder in the label string with the clickable span.
        consentsCheckBox.text = Phrase
            .from(context, R.string.sns_verification_terms_checkbox_consents)
            .put("consents", termsSpanned)
            .format()
        // Without LinkMovementMethod the ClickableSpan would never receive clicks.
        consentsCheckBox.movementMethod = LinkMovementMethod.getInstance()
        termsCheckBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.toggleTerms(isChecked)
        }
        consentsCheckBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.toggleConsents(isChecked)
        }
    }

    private fun setupButton(view: View) {
        button = view.findViewById(R.id.sns_verification_terms_get_started_btn)
        // The button is only enabled when both boxes are checked, so this result means the user
        // accepted both.
        button.setOnClickListener {
            requireActivity().run {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    companion object {

        @JvmStatic
        fun newInstance() = VerificationTermsFragment()
    }
}
