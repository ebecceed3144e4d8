/*
 * Hosts the streamer level progress screen. The base activity calls createFragment with a user id,
 * and the companion builds the launching intent with that id under the extra.user_id key.
 */
package io.wondrous.sns.levels.progress.streamer

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import io.wondrous.sns.levels.progress.common.AbsLevelProgressActivity

class LevelStreamerProgressActivity : AbsLevelProgressActivity() {

    override fun createFragment(userId: String): Fragment {
        return LevelStreamerProgressFragment.newInstance(userId)
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, userId: String): Intent {
            return Intent(context, LevelStreamerProgressActivity::class.java)
                .putExtra("extra.user_id", userId)
        }

        /**
         * Shorthand that starts the intent built by createIntent.
         */
        @JvmStatic
        fun start(context: Context, userId: String) {
            context.startActivity(createIntent(context, userId))
        }
    }
}
