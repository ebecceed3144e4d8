/*
 * Shows FavoriteMarqueeMoreFragment inside the default activity layout with the live feed style
 * applied. The intent from createIntent carries no extras.
 */
package com.dratatia.miratia.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.dratatia.miratia.R
import com.meetme.util.android.FragmentBuilder

import io.wondrous.sns.feed2.FavoriteMarqueeMoreFragment

class LiveFeedFavoritesActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The style overlay is applied before super.onCreate so that views inflated afterwards
        // pick it up.
        theme.applyStyle(R.style.LiveDefaultFeedStyle, true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.default_activity)

        // The fragment is tagged with its class's simple name and placed in content_main.
        FragmentBuilder.builder(this)
                .parent(this)
                .child(FavoriteMarqueeMoreFragment.getInstance())
                .tag(FavoriteMarqueeMoreFragment::class.java.simpleName)
                .findOrAdd<FavoriteMarqueeMoreFragment>(R.id.content_main)
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, LiveFeedFavoritesActivity::class.java)
        }
    }
}
