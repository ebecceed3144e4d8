/*
 * Shows FavoritesFragment opened on a chosen tab. createIntent stores the tab as a Serializable
 * extra, and onCreate reads it back, using FOLLOWING when it is absent, before attaching the
 * fragment.
 */
package com.dratatia.miratia.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.dratatia.miratia.R
import com.meetme.util.android.FragmentBuilder

import io.wondrous.sns.followers.FavoritesFragment
import io.wondrous.sns.followers.FavoritesTab

import java.io.Serializable

class LiveFollowersActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        theme.applyStyle(R.style.Miratia_Sns_ThemeOverlay, true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.default_activity)
        // A missing extra, or a null tab passed to createIntent, selects FOLLOWING.
        var openTab = intent.getSerializableExtra(ARG_TAB_TO_OPEN)
        if (openTab == null) {
            openTab = FavoritesTab.FOLLOWING
        }
        FragmentBuilder.builder(this)
                .parent(this)
                .child(FavoritesFragment.newInstance(openTab as FavoritesTab))
                .tag(FavoritesFragment::class.java.simpleName)
                .findOrAdd<FavoritesFragment>(R.id.content_main)
    }

    companion object {
        private const val ARG_TAB_TO_OPEN = "LiveFollowersActivity:args:tabToOpen"

        @JvmStatic
        fun createIntent(context: Context, tab: FavoritesTab?): Intent {
            val intent = Intent(context, LiveFollowersActivity::class.java)
            // The cast selects the Serializable overload of putExtra and still allows null.
            intent.putExtra(ARG_TAB_TO_OPEN, tab as Serializable?)
            return intent
        }
    }
}
