/*
 * Handles taps on the auth screen by branching on a fixed clickType: 0 opens the terms page, 1 the
 * privacy page, 2 starts sign-up, and any other value opens the password page. The web branches
 * build a URL from the remote config's baseUrl and start an ACTION_VIEW intent from the fragment.
 * The sign-up branch stacks a CreateAccountFragment over the current screen.
 */
package app.core

import android.content.Intent
import android.content.Intent.ACTION_VIEW
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.net.toUri
import com.dratatia.miratia.R
import com.dratatia.miratia.ui.BaseActivity
import com.dratatia.miratia.ui.account.AccountActivity

/**
 * clickType is fixed per instance, so each listener always performs one action; for example 3 or
 * -1 both reach the password page.
 */
class AuthClickListener(
    val fragment: AuthFragment,
    val clickType: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickType) {
            1 -> {
                fragment.startActivity(
                    Intent(
                        ACTION_VIEW,
                        "${fragment.remoteConfig().baseUrl}/privacy/".toUri()
                    )
                )
            }

            0 -> {
                fragment.startActivity(
                    Intent(
                        ACTION_VIEW,
                        "${fragment.remoteConfig().baseUrl}/tos/".toUri()
                    )
                )
            }

            2 -> {
                val accountActivity = fragment.activity as AccountActivity
                // The network check comes first, so without a connection nothing is logged, the
                // flag is left unchanged and only a long toast appears.
                if (!accountActivity.isNetworkAvailable()) {
                    Toast.makeText(
                        fragment.activity,
                        fragment.getString(R.string.no_inernet_connection_error_msg),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    BaseActivity.analyticsTracker.firebaseAnalytics.logEvent(
                        "sign_up_start",
                        Bundle()
                    )
                    val activity = fragment.activity as AccountActivity
                    AccountActivity.accountCreated = true

                    val transaction = activity.supportFragmentManager.beginTransaction()
                    // Using add rather than replace keeps the current fragment beneath the new
                    // one, and the back-stack entry lets Back remove the sign-up fragment again.
                    transaction.add(
                        R.id.fragment,
                        CreateAccountFragment(),
                        "AccountCreateFragment"
                    )
                    transaction.addToBackStack("AccountCreateFragment")
                    transaction.commit()
                }
            }

            else -> {
                fragment.startActivity(
                    Intent(
                        ACTION_VIEW,
                        "${fragment.remoteConfig().baseUrl}/password".toUri()
                    )
                )
            }
        }
    }
}
