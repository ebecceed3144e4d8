/*
 * Hosts the viewer level progress screen. The base activity gets its content from createFragment,
 * which builds a viewer progress fragment for the user id that createIntent and start pass along
 * as EXTRA_USER_ID.
 */
package io.wondrous.sns.levels.progress.viewer

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import io.wondrous.sns.levels.progress.common.AbsLevelProgressActivity

class LevelViewerProgressActivity : AbsLevelProgressActivity() {

    override fun createFragment(userId: String): Fragment = LevelViewerProgressFragment.newInstance(userId)

    companion object {

        @JvmStatic
        fun createIntent(context: Context, userId: String): Intent =
            Intent(context, LevelViewerProgressActivity::class.java)
                .putExtra(EXTRA_USER_ID, userId)

        @JvmStatic
        fun start(context: Context, userId: String) {
            context.startActivity(createIntent(context, userId))
        }
    }
}
