/*
 * Shows the tabbed live feed fragment in the main content container and lets that fragment handle
 * back presses first. The feed style is applied to the theme before anything is inflated. The
 * fragment is registered under its class name as its tag when it is found or added.
 */
package com.dratatia.miratia.ui

import android.os.Bundle

import com.dratatia.miratia.R
import com.meetme.util.android.FragmentBuilder

import io.wondrous.sns.feed2.LiveFeedTabsFragment
import io.wondrous.sns.util.OnBackPressedListener

/**
 * The live feed screen: hosts the SDK's tabbed feed, which reads the starting tab from this
 * activity's intent (LiveFeedTabsFragment.EXTRA_STARTING_TAB).
 */
class LiveFeedActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and setContentView so the style overlay is already part of
        // the theme when the layout and fragment views inflate.
        theme.applyStyle(R.style.LiveDefaultFeedStyle, true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.default_activity)

        FragmentBuilder.builder(this)
                .parent(this)
                .child(LiveFeedTabsFragment())
                .tag(LiveFeedTabsFragment::class.java.simpleName)
                .findOrAdd<LiveFeedTabsFragment>(R.id.content_main)
    }

    override fun onBackPressed() {
        // The feed fragment consumes back while its search or a switched tab is showing.
        val fragment = supportFragmentManager.findFragmentById(R.id.content_main)
        // Back stops here only when the fragment in the container implements the listener and
        // returns true; any other fragment, or a false return, falls through to the inherited
        // handling.
        if (fragment is OnBackPressedListener && fragment.onBackPressed()) {
            return
        }
        super.onBackPressed()
    }
}
