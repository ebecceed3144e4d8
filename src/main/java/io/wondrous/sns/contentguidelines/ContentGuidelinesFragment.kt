/*
 * Shows the content guidelines and terms, lets the user accept them, and reports accept or close
 * to its target through FragmentUtils.notifyTarget with RESULT_OK or RESULT_CANCELED. Arguments
 * from newInstance supply the two URLs, which become link spans inside the formatted terms
 * sentence. The checkbox gates the accept button and is preloaded from the stored acceptance flag.
 * The target request code is saved and restored with instance state, and startBroadcasting uses a
 * navigator built in onCreate, so it must not run before onCreate. A companion helper turns a
 * cooldown in seconds into an hours, minutes or under-a-minute string.
 */
package io.wondrous.sns.contentguidelines

import android.app.Activity
import android.content.res.Resources
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.TextView

import com.meetme.util.android.Displays
import com.meetme.util.android.FragmentUtils
import com.meetme.util.android.PreferenceHelper
import com.squareup.phrase.Phrase

import io.wondrous.sns.contentguidelines.ContentGuidelinesActivity.Companion.EXTRA_GUIDELINES_URL
import io.wondrous.sns.contentguidelines.ContentGuidelinesActivity.Companion.EXTRA_TOS_URL
import io.wondrous.sns.contentguidelines.ContentGuidelinesActivity.Companion.KEY_HAS_ACCEPTED
import io.wondrous.sns.core.R
import io.wondrous.sns.di.Injector
import io.wondrous.sns.fragment.SnsFragment
import io.wondrous.sns.util.Truss
import io.wondrous.sns.util.navigation.NavigationController

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.jvm.JvmStatic

class ContentGuidelinesFragment : SnsFragment() {

    @Inject
    lateinit var navigatorFactory: NavigationController.Factory
    lateinit var navigator: NavigationController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get(context)
            .inject(this)
        // navigatorFactory is set only by the inject call above, so the navigator has to be
        // created after it.
        navigator = navigatorFactory.create(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.sns_content_guidelines, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads the top by the status bar height so the content is not drawn under a translucent
        // bar.
        if (isTranslucentStatusBar()) {
            view.setPadding(
                view.paddingLeft,
                view.paddingTop + Displays.getStatusBarHeight(resources),
                view.paddingRight,
                view.paddingBottom
            )
        }

        view.findViewById<ImageButton>(R.id.sns_guidelines_close_btn).setOnClickListener {
            FragmentUtils.notifyTarget(this, Activity.RESULT_CANCELED, null)
        }

        val acceptButton = view.findViewById<Button>(R.id.sns_guidelines_accept_btn)
        acceptButton.setOnClickListener {
            PreferenceHelper.savePreference(requireContext(), KEY_HAS_ACCEPTED, true)
            FragmentUtils.notifyTarget(this, Activity.RESULT_OK, null)
        }

        val box = view.findViewById<CheckBox>(R.id.sns_guidelines_terms_cb)
        box.setOnCheckedChangeListener { _, isChecked ->
            acceptButton.isEnabled = isChecked
        }
        // Set after the listener is attached so a stored true also enables the accept button; a
        // stored false leaves the button as the layout defines it, since the listener fires only
        // on a change.
        box.isChecked = PreferenceHelper.getPreference(requireContext(), KEY_HAS_ACCEPTED, false)

        val termsView = view.findViewById<TextView>(R.id.sns_guidelines_terms)
        // Makes the URL spans in the text built below clickable.
        termsView.movementMethod = LinkMovementMethod.getInstance()

        val arguments = requireNotNull(arguments)

        val guidelinesText = Truss()
            .pushSpan(URLSpan(arguments.getString(EXTRA_GUIDELINES_URL)))
            .append(getString(R.string.sns_guidelines_code_of_conduct))
            .popSpan()
            .build()
        val tosText = Truss()
            .pushSpan(URLSpan(arguments.getString(EXTRA_TOS_URL)))
            .append(getString(R.string.sns_guidelines_terms_of_service))
            .popSpan()
            .build()

        // The template's tos and guidelines placeholders are filled with the linked texts built
        // above.
        termsView.text =
            Phrase.from(termsView.context, R.string.sns_guidelines_terms)
                .put("tos", tosText)
                .put("guidelines", guidelinesText)
                .format()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so onViewStateRestored can reapply the same request code after recreation.
        outState.putInt(STATE_REQUEST_CODE, targetRequestCode)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            // Keeps the current target and reapplies the saved code, falling back to the current
            // code if none was saved.
            setTargetFragment(
                targetFragment,
                savedInstanceState.getInt(STATE_REQUEST_CODE, targetRequestCode)
            )
        }
    }

    fun startBroadcasting() {
        navigator.startBroadcasting()
    }

    private fun isTranslucentStatusBar(): Boolean {
        // With no activity, window or attributes, the bar is treated as translucent and the
        // padding is applied.
        return activity?.window?.attributes?.flags?.let { it and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS != 0 } ?: true
    }

    companion object {
        private const val STATE_REQUEST_CODE = "ContentGuidelinesFragment:requestCode"

        @JvmStatic
        fun newInstance(guideLinesUrl: String, tosUrl: String?) = ContentGuidelinesFragment()
            .apply {
                arguments = Bundle().apply {
                    putString(EXTRA_TOS_URL, tosUrl)
                    putString(EXTRA_GUIDELINES_URL, guideLinesUrl)
                }
            }

        @JvmStatic
        fun getCooldownDurationString(resources: Resources, durationInSeconds: Long): String {
            // Both values are totals, not remainders: 5400 seconds gives hrs 1 and mins 90, so the
            // hours branch wins and shows one hour.
            val hrs = TimeUnit.SECONDS.toHours(durationInSeconds).toInt()
            val mins = TimeUnit.SECONDS.toMinutes(durationInSeconds).toInt()
            // Only when both are zero, as with 59 seconds, does it fall through to the
            // less-than-a-minute string; 120 seconds gives 2 minutes.
            return when {
                hrs > 0 -> resources.getQuantityString(R.plurals.sns_guidelines_hours, hrs, hrs)
                mins > 0 -> resources.getQuantityString(R.plurals.sns_guidelines_minutes, mins, mins)
                else -> resources.getString(R.string.sns_duration_less_than_minute)
            }
        }
    }
}
