/*
 * Hosts the verification terms screen: it applies the app theme, then puts one
 * VerificationTermsFragment under a fixed tag into the content view. When the user accepts, that
 * fragment sets RESULT_OK on this activity and finishes it, so a caller that started it for a
 * result gets RESULT_OK.
 */
package io.wondrous.sns.verification.terms

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.meetme.util.android.FragmentBuilder
import io.wondrous.sns.fragment.SnsActivity
import io.wondrous.sns.util.SnsTheme

class VerificationTermsActivity : SnsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate so that it is in place before any view is
        // inflated.
        SnsTheme.apply(this)
        super.onCreate(savedInstanceState)

        FragmentBuilder
            .builder(this)
            .parent(this)
            .child(VerificationTermsFragment.newInstance())
            .tag(VERIFICATION_TERMS_FRAGMENT_TAG)
            .findOrAdd<Fragment>(android.R.id.content)
    }

    companion object {

        const val VERIFICATION_TERMS_FRAGMENT_TAG = "VERIFICATION_TERMS_FRAGMENT_TAG"

        @JvmStatic
        fun createIntent(context: Context) = Intent(context, VerificationTermsActivity::class.java)
    }
}
