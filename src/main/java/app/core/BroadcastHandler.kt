/*
 * Handles every broadcast the same way. Neither kind nor the intent is read, and target must be a
 * SubscriptionInterstitialFragment or the cast throws.
 */
package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dratatia.miratia.R
import com.dratatia.miratia.ui.BaseActivity

/**
 * Receives a screen's billing broadcasts; kind 11 is SubscriptionInterstitialFragment's
 * BILLING_UNAVAILABLE: the user is told and the purchase button is disabled.
 */
class BroadcastHandler(@JvmField val kind: Int, @JvmField val target: Any) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val fragment = target as SubscriptionInterstitialFragment
        // When the fragment is detached or its host is not a BaseActivity nothing happens and the
        // button keeps its state.
        val activity = fragment.activity as? BaseActivity ?: return
        activity.showErrorDialog(
            activity.getString(R.string.dialog_title),
            activity.getString(R.string.billing_not_supported_message)
        )
        fragment.binding?.getProBtn?.isEnabled = false
    }
}
