/*
 * Hosts the liveness verification flow by putting one LivenessFlowFragment into the content view,
 * built from the flow type carried in the launching intent. createIntent and start are the entry
 * points that put that type into the intent. onCreate reads it back to build the fragment. Back
 * presses are first offered to whatever fragment sits in the content view. That fragment may
 * swallow them.
 */
package io.wondrous.sns.verification.liveness

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.meetme.util.android.FragmentBuilder
import io.wondrous.sns.data.model.verification.VerificationFlowType
import io.wondrous.sns.fragment.SnsActivity
import io.wondrous.sns.util.OnBackPressedListener
import io.wondrous.sns.util.SnsTheme

/**
 * Base activity containing the [LivenessFlowFragment]. This activity provides some simple lifecycle methods to control the fragment
 *
 **/
class LivenessFlowActivity : SnsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate, so it is in place before any view is
        // created.
        SnsTheme.apply(this)

        super.onCreate(savedInstanceState)

        // Without a flow type extra the activity stays open but shows no fragment.
        val flowType = intent.getSerializableExtra(LIVENESS_FLOW_TYPE) ?: return

        // The fragment is registered under LIVENESS_FLOW_FRAGMENT_TAG and found or added in
        // android.R.id.content. onBackPressed looks it up in that same container.
        FragmentBuilder.builder(this)
            .parent(this)
            .child(LivenessFlowFragment.newInstance(flowType as VerificationFlowType))
            .tag(LIVENESS_FLOW_FRAGMENT_TAG)
            .findOrAdd<Fragment>(android.R.id.content)
    }

    override fun onBackPressed() {
        val fragment = FragmentBuilder.builder(this)
            .parent(this)
            .find<Fragment>(android.R.id.content)

        if (fragment is OnBackPressedListener) {
            // A false result from the fragment consumes the press, so the activity is not closed.
            if (!fragment.onBackPressed()) return
        }

        super.onBackPressed()
    }

    companion object {

        const val LIVENESS_FLOW_TYPE = "LIVENESS_FLOW_TYPE"

        const val LIVENESS_FLOW_FRAGMENT_TAG = "LIVENESS_FLOW_FRAGMENT_TAG"

        @JvmStatic
        fun createIntent(context: Context, flowType: VerificationFlowType): Intent =
            Intent(context, LivenessFlowActivity::class.java).apply {
                // VerificationFlowType travels as a Serializable extra, which onCreate casts back.
                putExtra(LIVENESS_FLOW_TYPE, flowType)
            }

        @JvmStatic
        fun start(context: Context, flowType: VerificationFlowType) =
            context.startActivity(createIntent(context, flowType))
    }
}
