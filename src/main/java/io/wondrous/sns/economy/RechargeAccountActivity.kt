/*
 * Screen that hosts a RechargeAccountFragment in the content container and hands it all of the
 * launching intent's extras. createIntent stores the RechargeMenuSource under the
 * "RechargeMenuSource" key, and start launches it, defaulting the source to UNKNOWN.
 */
package io.wondrous.sns.economy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.meetme.util.android.FragmentBuilder
import io.wondrous.sns.fragment.SnsActivity
import io.wondrous.sns.payments.RechargeAccountFragment

class RechargeAccountActivity : SnsActivity() {

    companion object {
        const val REQUEST_CODE = 1551
        @JvmStatic
        fun createIntent(context: Context, source: RechargeMenuSource): Intent {
            return Intent(context, RechargeAccountActivity::class.java)
                    .putExtra("RechargeMenuSource", source)
        }

        @JvmStatic
        @JvmOverloads
        fun start(context: Context, source: RechargeMenuSource = RechargeMenuSource.UNKNOWN) {
            context.startActivity(createIntent(context, source))
        }
    }

    private lateinit var rechargeFragment: RechargeAccountFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Extras are required: an intent built without any extras makes this throw.
        val args = intent.extras!!
        val fragment: Fragment = RechargeAccountFragment.newInstance(args)
        // The returned fragment is cast, so whatever occupies the content container must be a
        // RechargeAccountFragment.
        rechargeFragment = FragmentBuilder.builder(this)
            .parent(this)
            .child(fragment)
            .findOrAdd(android.R.id.content) as RechargeAccountFragment
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        // The Up arrow acts like the back button, returning to whichever screen launched this one.
        return if (itemId == android.R.id.home) {
            super.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
