package com.dratatia.miratia.ui

import android.os.Bundle
import android.util.Patterns
import android.webkit.URLUtil
import android.webkit.WebSettings

import com.google.android.material.snackbar.Snackbar
import com.dratatia.miratia.R

import com.dratatia.miratia.databinding.ActivityCcpaBinding as CcpaBinding
import app.core.ClickDispatcher2
import app.core.ConsentWebViewClient

class CcpaActivity : BaseActivity() {
    // State
    private fun hasChanged() = settingsManager.isCcpaOptedOut() != binding.notSellMyInfoCheck.isChecked

    // Memory
    lateinit var binding: CcpaBinding

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CcpaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar(getString(R.string.personal_info_consent))

        val webView = binding.notSellMyInfoWebView
        val checkBox = binding.notSellMyInfoCheck

        showLoadingView()

        // Configure web view
        webView.settings.javaScriptEnabled = false
        webView.settings.allowFileAccess = false
        webView.settings.setGeolocationEnabled(false)
        webView.settings.allowContentAccess = false
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

        // Load user consent URL
        val url = "${settingsManager.getBaseUrl()}/ccpa/"
        // The page loads only when the built string is an http or https URL that also matches the
        // web URL pattern; otherwise the view stays empty.
        if (URLUtil.isNetworkUrl(url) && Patterns.WEB_URL.matcher(url).matches()) {
            webView.loadUrl(url)
        }
        // The client gets a reference back to this activity.
        webView.webViewClient = ConsentWebViewClient().apply { activity = this@CcpaActivity }
        webView.isHorizontalScrollBarEnabled = false
        webView.isVerticalScrollBarEnabled = false

        // Setup the checkbox values
        checkBox.isChecked = settingsManager.isCcpaOptedOut()

        // The snackbar shows only when the box now differs from the stored value; clicking back to
        // the stored value shows nothing. The SAVE action sends the value to the server, which stores
        // it on the phone once the server holds it (ClickDispatcher2 kind 0).
        checkBox.setOnClickListener {
            if (hasChanged()) {
                showSnackbar(binding.root, R.string.need_to_save, Snackbar.LENGTH_LONG) {
                    setAction(
                        "SAVE", ClickDispatcher2(0, this@CcpaActivity)
                    )
                }
            }
        }
    }
    // endregion
}
