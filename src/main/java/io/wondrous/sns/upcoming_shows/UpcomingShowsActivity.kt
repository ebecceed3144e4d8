/*
 * Shows UpcomingShowsFragment full screen in the content area, with an up arrow that acts as back.
 * The companion builds the launch intent and recognises web links to upcoming shows by their path.
 */
package io.wondrous.sns.upcoming_shows

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import com.meetme.util.android.FragmentBuilder
import io.wondrous.sns.fragment.SnsActivity

/**
 * Hosts the upcoming shows list; the live feed opens it for upcoming shows banners.
 */
class UpcomingShowsActivity : SnsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        FragmentBuilder.builder(this)
            .parent(this)
            .child(UpcomingShowsFragment.newInstance())
            .tag("UpcomingShowsFragment")
            .findOrAdd<UpcomingShowsFragment>(android.R.id.content)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up behaves exactly like back, returning to whatever opened this screen rather
                // than to a fixed parent.
                super.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {

        /**
         * Matches upcomingshows, upcoming-shows or upcoming_shows in any letter case anywhere in
         * the path, so /Upcoming_Shows/today matches.
         */
        private val UPCOMING_SHOWS_PATH = Regex("upcoming[-_]?shows", RegexOption.IGNORE_CASE)

        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, UpcomingShowsActivity::class.java)

        /**
         * A web link whose path names the upcoming shows, e.g. https://example.com/live/upcoming-shows.
         */
        @JvmStatic
        fun isUpcomingShowsUrl(url: String?): Boolean {
            // A null URL, or one whose parsed path is null, gives false.
            val path = url?.let { Uri.parse(it).path } ?: return false
            return UPCOMING_SHOWS_PATH.containsMatchIn(path)
        }
    }
}
