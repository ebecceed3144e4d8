/*
 * Hosts the content guidelines screen as a fragment filling the window and finishes once that
 * fragment reports a result. onCreate reads the guidelines and terms URLs from the launching
 * intent, which createInstance builds, and hands them to the fragment. The request code set on the
 * fragment is the one onDialogFragmentDismissed matches. On RESULT_OK the activity asks the
 * fragment to start broadcasting before finishing, and any other result for that code just
 * finishes.
 */
package io.wondrous.sns.contentguidelines

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.meetme.util.android.DialogDismissListener
import com.meetme.util.android.FragmentBuilder

import io.wondrous.sns.core.R
import io.wondrous.sns.fragment.SnsActivity

import kotlin.jvm.JvmStatic

/**
 * Activity to display the content guidelines modal to the user.
 */
class ContentGuidelinesActivity : SnsActivity(), DialogDismissListener {

    private lateinit var contentGuidelinesFragment: ContentGuidelinesFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = requireNotNull(intent)
        val tosUrl = intent.getStringExtra(EXTRA_TOS_URL)
        val guidelinesUrl = intent.getStringExtra(EXTRA_GUIDELINES_URL)

        val builder = FragmentBuilder.builder(this)
            .parent(this)

        val fragment = ContentGuidelinesFragment.newInstance(guidelinesUrl, tosUrl)
        // The target stays null and only the request code is attached, so the fragment carries
        // R.id.sns_request_content_guidelines for the dismiss callback to match.
        fragment.setTargetFragment(null, R.id.sns_request_content_guidelines)
        // The cast assumes any fragment already found in android.R.id.content is a
        // ContentGuidelinesFragment.
        contentGuidelinesFragment = builder.child(fragment).findOrAdd(android.R.id.content) as ContentGuidelinesFragment
    }

    override fun onDialogFragmentDismissed(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            R.id.sns_request_content_guidelines -> {
                when (resultCode) {
                    Activity.RESULT_OK -> contentGuidelinesFragment.startBroadcasting()
                }

                finish()
            }
        }
    }

    companion object {
        const val EXTRA_TOS_URL = "ContentGuidelinesActivity.EXTRA_TOS_URL"
        const val EXTRA_GUIDELINES_URL = "ContentGuidelinesActivity.EXTRA_GUIDELINES_URL"
        /**
         * Not an intent extra: the fragment uses it as the preference key that records the user's
         * acceptance.
         */
        const val KEY_HAS_ACCEPTED = "ContentGuidelinesActivity.KEY_HAS_ACCEPTED"

        @JvmStatic
        fun createInstance(context: Context, guideLinesUrl: String, tosUrl: String?): Intent =
            Intent(context, ContentGuidelinesActivity::class.java)
                .putExtra(EXTRA_GUIDELINES_URL, guideLinesUrl)
                .putExtra(EXTRA_TOS_URL, tosUrl)
    }
}
