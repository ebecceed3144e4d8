/*
 * Hosts BouncersFragment2 in a screen with a toolbar and an up button. It also passes back presses
 * and dialog-dismiss results to that fragment.
 */
package io.wondrous.sns.bouncersV2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.wondrous.sns.core.R
import io.wondrous.sns.fragment.SnsActivity
import com.meetme.util.android.DialogDismissListener
import com.meetme.util.android.FragmentBuilder

class BouncersActivity2 : SnsActivity(), DialogDismissListener {
    companion object {
        @JvmStatic
        fun getIntent(context: Context) = Intent(context, BouncersActivity2::class.java)

        @JvmStatic
        fun start(context: Context) = context.startActivity(getIntent(context))
    }

    private lateinit var fragment: BouncersFragment2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.sns_activity_blocked_users)

        setSupportActionBar(findViewById(R.id.sns_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // findOrAdd reuses a fragment already in the container, so a recreated activity keeps the
        // existing instance instead of adding a second one.
        fragment = FragmentBuilder.builder(this)
            .parent(this)
            .child(BouncersFragment2.newInstance())
            .findOrAdd(R.id.fragment_container)
    }

    override fun onBackPressed() {
        // The fragment gets the first chance to handle back, and the activity falls back to
        // default behaviour only when it returns false.
        if(!fragment.onBackPressed()){
            super.onBackPressed()
        }
    }

    /**
     * Dialog results reach the activity as the listener and are forwarded unchanged to the
     * fragment.
     */
    override fun onDialogFragmentDismissed(requestCode: Int, resultCode: Int, data: Intent?) {
        fragment.onDialogFragmentDismissed(requestCode, resultCode, data)
    }
}
