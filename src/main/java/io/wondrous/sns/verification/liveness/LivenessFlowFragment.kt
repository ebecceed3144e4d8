/*
 * Prompts the user to verify their face and connects the screen to a view model and a
 * VerificationNavigator. The verify button opens the terms screen. Accepting the terms makes the
 * navigator launch liveness capture. The navigator's face map is passed to the view model for
 * validation, and a validated token goes back to the navigator before the activity finishes.
 * Capture and validation errors share one handler, which either relaunches capture or shows a
 * toast and reports the error.
 */
package io.wondrous.sns.verification.liveness

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.meetme.util.android.Toaster
import com.selvetor.verification.exception.VerificationException
import com.selvetor.verification.navigation.VerificationNavigator
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.verification.VerificationFlowType
import io.wondrous.sns.di.Injector
import io.wondrous.sns.fragment.SnsFragment
import io.wondrous.sns.util.OnBackPressedListener
import io.wondrous.sns.verification.terms.VerificationTermsActivity
import javax.inject.Inject

/**
 * Base UI fragment to prompt users to verify their identities
 *
 **/
internal class LivenessFlowFragment : SnsFragment(), OnBackPressedListener {

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    @Inject
    lateinit var navigator: VerificationNavigator

    private lateinit var viewModel: LivenessFlowViewModel

    /**
     * These lazy lookups need the fragment's view, so touching them before onCreateView returns,
     * or after the view is gone, fails requireNotNull.
     */
    private val header: TextView by lazy { requireNotNull(view).findViewById<TextView>(R.id.liveness_flow_face_verify_header) }
    private val info: TextView by lazy { requireNotNull(view).findViewById<TextView>(R.id.liveness_flow_face_verify_info) }
    private val verifyBtn: Button by lazy { requireNotNull(view).findViewById<Button>(R.id.liveness_flow_face_verify_btn) }
    private val skipBtn: TextView by lazy { requireNotNull(view).findViewById<TextView>(R.id.liveness_flow_face_verify_skip) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must run first, because the view model is built from the injected factory.
        Injector.get(requireContext()).inject(this)
        viewModel = ViewModelProviders.of(this, factory).get(LivenessFlowViewModel::class.java)

        // The cast is not null-safe, so a fragment created without newInstance arguments throws
        // here.
        val flowType = arguments?.getSerializable(ARG_FLOW_TYPE) as VerificationFlowType
        viewModel.setFlowType(flowType)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sns_liveness_flow_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.headerText.observe(viewLifecycleOwner, Observer {
            header.text = it
        })

        viewModel.infoText.observe(viewLifecycleOwner, Observer {
            info.text = it
        })

        viewModel.flowType.observe(viewLifecycleOwner, Observer {
            // The skip button only appears for a flow type whose dismissable flag is true.
            skipBtn.visibility = if (it.dismissable) View.VISIBLE else View.GONE
        })

        viewModel.livenessTokenError.observe(viewLifecycleOwner, Observer {
            onVerificationError(it)
        })

        // Results from the navigator go through the view model, and only its validated token or
        // error drives the next step.
        navigator.faceMap.observe(viewLifecycleOwner, Observer {
            viewModel.validateLiveness(it)
        })

        navigator.faceMapError.observe(viewLifecycleOwner, Observer {
            onVerificationError(it)
        })

        viewModel.livenessTokenValidated.observe(viewLifecycleOwner, Observer {
            navigator.onFaceMapValidated(it)

            // The host activity closes as soon as the validated token has been handed to the
            // navigator.
            requireActivity().finish()
        })

        verifyBtn.setOnClickListener {
            val intent = VerificationTermsActivity.createIntent(requireActivity())

            // Liveness capture starts only from onActivityResult, after the terms screen returns.
            startActivityForResult(intent, VERIFICATION_REQUEST_CODE)
        }

        skipBtn.setOnClickListener {
            requireActivity().finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any result other than RESULT_OK for this request, such as the user backing out of the
        // terms, leaves the prompt on screen.
        if (requestCode == VERIFICATION_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            navigator.launchLivenessVerification(requireActivity())
        }
    }

    private fun onVerificationError(t: Throwable?) {
        // Null emissions from either error source are ignored.
        if (t == null) return

        if (appSpecifics.isDebugging()) {
            Log.e(TAG, "Unable to verify facemap", t)
        }

        // Errors the VerificationException marks as auto-retryable relaunch capture through a post
        // on the header view's queue, so the user sees no toast.
        if (t is VerificationException && t.canAutoRetry) {
            header.post {
                navigator.launchLivenessVerification(requireActivity())
            }
        } else {
            Toaster.toast(requireContext(), R.string.sns_verification_failed)
            navigator.onFaceMapError(t)
        }
    }

    /**
     * The result is true only when isDismissable returns true. False or null makes
     * LivenessFlowActivity swallow the back press.
     */
    override fun onBackPressed(): Boolean = viewModel.isDismissable() == true

    override fun onDestroy() {
        // The navigator is torn down before the fragment's own destruction runs.
        navigator.onDestroy()
        super.onDestroy()
    }

    internal companion object {

        private const val TAG = "LivenessFlowFragment"

        private const val VERIFICATION_REQUEST_CODE: Int = 111

        private const val ARG_FLOW_TYPE = "$TAG.ARG_FLOW_TYPE"

        /**
         * Arguments are the only path for the flow type that onCreate reads back.
         */
        fun newInstance(flowType: VerificationFlowType): LivenessFlowFragment = LivenessFlowFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_FLOW_TYPE, flowType)
            }
        }
    }
}
