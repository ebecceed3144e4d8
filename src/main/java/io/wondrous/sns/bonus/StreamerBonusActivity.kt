/*
 * Hosts the streamer bonus screens and shows either the progress fragment or the history fragment
 * in the content area. The start screen comes from an Intent extra holding a
 * StreamerBonusScreenType ordinal, which defaults to PROGRESS. The activity is the navigator for
 * the progress fragment, so that fragment can switch screens by calling showScreen.
 */
package io.wondrous.sns.bonus

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.meetme.util.android.FragmentBuilder
import com.meetme.util.android.Fragments
import io.wondrous.sns.fragment.SnsActivity
import io.wondrous.sns.fragment.SnsDaggerFragment

class StreamerBonusActivity : SnsActivity(), StreamerBonusScreenNavigator {

    companion object {
        const val EXTRAS_START_SCREEN_TYPE = "start_screen_type"

        @JvmStatic
        fun getIntent(context: Context,
                      startBonusScreenType: StreamerBonusScreenType = StreamerBonusScreenType.PROGRESS): Intent {
            return Intent(context, StreamerBonusActivity::class.java)
                .putExtra(EXTRAS_START_SCREEN_TYPE, startBonusScreenType.ordinal)
        }
    }

    /**
     * Sets the navigator as each fragment attaches, including fragments the system restores after
     * the activity is recreated.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        when (fragment) {
            is StreamerBonusMainFragment -> fragment.screenNavigator = this
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val startScreenTypeOrdinal = intent.getIntExtra(
            EXTRAS_START_SCREEN_TYPE,
            StreamerBonusScreenType.PROGRESS.ordinal
        )
        // An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException.
        showScreen (StreamerBonusScreenType.values()[startScreenTypeOrdinal])
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up acts the same as Back, so it returns to the previous screen or closes the
            // activity.
            super.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showScreen(screenType: StreamerBonusScreenType) {
        val fragment: SnsDaggerFragment<*> = when (screenType) {
            StreamerBonusScreenType.PROGRESS -> StreamerBonusMainFragment.getInstance()
            StreamerBonusScreenType.HISTORY -> StreamerBonusHistoryFragment.newInstance()
        }
        FragmentBuilder.builder(this)
            .parent(this)
                .child(fragment)
                .tag(screenType.tag)
                .apply {
                    val fragmentManager = supportFragmentManager
                    // When no fragment exists yet, the first screen is added in place. After that,
                    // a screen is swapped in only if no fragment has its tag, so repeated requests
                    // do nothing. This also keeps onCreate from adding a duplicate after
                    // recreation, when restored fragments already exist.
                    if (fragmentManager.fragments.isEmpty()) {
                        findOrAdd<Fragment>(android.R.id.content)
                    } else if (Fragments.findFragment<Fragment>(this@StreamerBonusActivity, screenType.tag) == null) {
                        pushReplace<Fragment>(android.R.id.content)
                    }
                }
    }
}
