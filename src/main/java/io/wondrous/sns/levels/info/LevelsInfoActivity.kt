/*
 * Shows the levels info screen by hosting LevelsInfoFragment, styled by a theme attribute passed
 * in the launching intent. createIntent stores that attribute as an extra. onCreate reads it back
 * and closes at once when it is absent; otherwise it places the fragment in its container. The
 * action bar's up arrow behaves like the back button.
 */
package io.wondrous.sns.levels.info

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.MenuItem

import com.meetme.util.android.Bundles
import com.meetme.util.android.FragmentBuilder

import io.wondrous.sns.core.R
import io.wondrous.sns.fragment.SnsActivity

class LevelsInfoActivity : SnsActivity() {

    companion object {

        private const val EXTRA_LEVELS_INFO_ATTR = "LevelsInfo.extra.attr"

        @JvmStatic
        fun createIntent(context: Context, levelsInfoStyleAttr: Int): Intent {
            return Intent(context, LevelsInfoActivity::class.java)
                    .putExtra(EXTRA_LEVELS_INFO_ATTR, levelsInfoStyleAttr)
        }
    }

    private lateinit var fragment: LevelsInfoFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sns_activity_levels_info)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // An intent without the extra yields the default Resources.ID_NULL, which sends the
        // activity down the finish branch with no fragment.
        val levelsInfoStyle = Bundles.getInt(intent.extras, EXTRA_LEVELS_INFO_ATTR, Resources.ID_NULL)
        if (levelsInfoStyle == Resources.ID_NULL) {
            finish()
        } else {
            fragment = FragmentBuilder
                    .builder(this)
                    .parent(this)
                    .child(LevelsInfoFragment.newInstance(levelsInfoStyle))
                    .findOrAdd(R.id.levels_info_fragment_container) as LevelsInfoFragment
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow is handled as back rather than as parent navigation.
        if (item.itemId == android.R.id.home) {
            super.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
